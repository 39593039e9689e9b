/*
 * Shows user names, one per row, in the platform's single-text row layout. The rows and the row
 * count come straight from the list given to the constructor, not from the base class's data list.
 */
package com.example.jtxx.view.search.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

/**
 * 用户列表（圈子成员 / 搜索用户）：每行一个用户昵称
 */
public class MainUserSearchAdapter extends ListBaseAdapter {

    private List<String> list;

    public MainUserSearchAdapter(Context context, List<String> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getLayoutId(int viewType) {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tv_name = holder.getView(android.R.id.text1);
        // The position indexes the constructor's list, which matches getItemCount below.
        tv_name.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
