/*
 * Binds share targets into rows that show each bean's icon resource and label. The constructor
 * loads the list through the base class's setDataList. Each row's click listener reports the index
 * that row was bound with, so the caller can map it back to its own list.
 */
package com.example.jtxx.view.share.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.example.jtxx.view.share.bean.ShareBean;

import java.util.List;

/**
 * The share sheet's row of targets (icon above label); a tap reports the target's position.
 */
public class ShareTypeAdapter extends ListBaseAdapter<ShareBean> {

    /**
     * May be null, in which case clicks are ignored.
     */
    private OnItemListener onItemListener;

    public interface OnItemListener {
        void onItemClick(int position);
    }

    public ShareTypeAdapter(Context context, List<ShareBean> data, OnItemListener onItemListener) {
        super(context);
        this.onItemListener = onItemListener;
        // setDataList copies the entries into the base list and notifies; a null list leaves the
        // adapter empty.
        setDataList(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_share_type;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ImageView img_shareIcon = holder.getView(R.id.img_shareIcon);
        TextView tv_shareName = holder.getView(R.id.tv_shareName);
        ShareBean bean = mDataList.get(position);
        img_shareIcon.setImageResource(bean.getIcon());
        tv_shareName.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    // The position is the one captured at bind time; a rebind after the data
                    // changes installs a new listener with the current index.
                    onItemListener.onItemClick(position);
                }
            }
        });
    }
}
