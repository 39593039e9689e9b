/*
 * Binds conversation summaries into swipeable rows: the last message, its time and the unread
 * count. Row taps and delete-button taps go to the one listener set through setOnDelListener. Both
 * report the adapter position captured when the row was bound. With no listener set, taps do
 * nothing.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.main.bean.MessageListBean;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.example.jtxx.view.recyclerview.SwipeMenuView;

public class TalkUserAdapter extends ListBaseAdapter<MessageListBean> {
    private Context context;
    private onSwipeListener mOnSwipeListener;

    public interface onSwipeListener {
        void onDel(int pos);
        void onTop(int pos);
        void onClick(int position);
    }

    public TalkUserAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_talk_user;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        final View contentView = holder.getView(R.id.swipe_content);

        ((SwipeMenuView) holder.itemView).setIos(false).setLeftSwipe(true);

        Button btnDelete = holder.getView(R.id.btnDelete);
        TextView tv_lastText = holder.getView(R.id.tv_lastText);//最新的消息
        TextView tv_lastTime = holder.getView(R.id.tv_lastTime);//最新的消息时间
        TextView tv_unReadCount = holder.getView(R.id.tv_unReadCount);//未读消息数量

        //得到数据
        MessageListBean messageListBean = mDataList.get(position);
        //赋值
        tv_lastText.setText(messageListBean.getLastMessage());
        tv_lastTime.setText(messageListBean.getLastTime());
        tv_unReadCount.setText(messageListBean.getUnReadCount());

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });


        // Only taps on the swipe_content child count as row clicks, which leaves the delete button
        // to its own handler.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClick(position);
                }
            }
        });

    }

    /**
     * Replaces any earlier listener. The one instance receives both delete and click callbacks.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        mOnSwipeListener = mOnDelListener;
    }
}
