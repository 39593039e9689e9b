/*
 * Adapter that reads counts, items and names straight from the bean on every call and keeps no
 * copy, so the bean must not change without notifying the adapter. Groups and children use the
 * platform's one-line row layouts, with text1 set to the category name.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.jtxx.classification.bean.ProductOneTypeBean;

/**
 * 商品分类：一级分类为组，其二级分类为子项（顺序与 bean 相同）
 */
public class ExSelectProductAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ProductOneTypeBean bean;

    public ExSelectProductAdapter(Context context, ProductOneTypeBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getGroupCount() {
        // No null check is made, so the bean's result list must be present; an empty list gives
        // zero groups.
        return bean.getResult().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return bean.getResult().get(groupPosition).getGoodsTwoSorts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return bean.getResult().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return bean.getResult().get(groupPosition).getGoodsTwoSorts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so the list does not track rows across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and only its text is reset each time, so a reused row
        // never keeps an old name.
        if (convertView == null) {
            // Passing parent with attach false gives the row the parent's layout params without
            // adding it to the parent twice.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(android.R.id.text1);
        tv_name.setText(bean.getResult().get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(android.R.id.text1);
        tv_name.setText(bean.getResult().get(groupPosition).getGoodsTwoSorts().get(childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 子项可点，ExpandableListView 才会回调 onChildClick
        return true;
    }
}
