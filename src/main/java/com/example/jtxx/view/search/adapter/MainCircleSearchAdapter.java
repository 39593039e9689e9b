/*
 * Binds circle search results into list rows, one row per entry of the list passed to the
 * constructor. Each row shows the circle's name in bold, its follower count and its content count.
 * The row count comes from that same list, so callers change rows by changing that list and then
 * notifying the adapter.
 */
package com.example.jtxx.view.search.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.circle.bean.CirlieListBean;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class MainCircleSearchAdapter extends ListBaseAdapter {

    private Context context;
    private List<CirlieListBean.ResultBean> list;

    public MainCircleSearchAdapter(Context context, List<CirlieListBean.ResultBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_my_circle;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // The position indexes this adapter's own list, which also supplies getItemCount, so the
        // two stay in step.
        final CirlieListBean.ResultBean bean = this.list.get(position);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_description = holder.getView(R.id.tv_description);
        TextView tv_userCount = holder.getView(R.id.tv_userCount);
        TextView tv_count = holder.getView(R.id.tv_count);
        ImageView img_pic = holder.getView(R.id.img_pic);
        tv_name.getPaint().setFakeBoldText(true);
        tv_name.setText(bean.getName());
        tv_userCount.setText(bean.getFollowerNum()+"");
        // Counts above 999 are capped for display: 999 shows as "999", while 1000 or 5230 shows as
        // "999+".
        if (bean.getContentNum() <= 999){
            tv_count.setText(bean.getContentNum()+"");
        }else {
            tv_count.setText("999+");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
