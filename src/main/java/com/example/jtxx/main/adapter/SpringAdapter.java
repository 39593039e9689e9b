/*
 * Fills a RecyclerView with placeholder cards: each row inflates item_spring and nothing is bound,
 * so every card shows only what the layout itself holds.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jtxx.R;

/**
 * 商品推荐 (placeholder cards: no data is given, the count is fixed)
 */
public class SpringAdapter extends RecyclerView.Adapter<SpringAdapter.MyViewHodeler> {

    private Context mContext;

    public SpringAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyViewHodeler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout's own LayoutParams and
        // leaves adding the view to the RecyclerView.
        return new MyViewHodeler(LayoutInflater.from(mContext).inflate(R.layout.item_spring, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHodeler holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count is fixed at four; no list or setter changes it.
        return 4;
    }

    class MyViewHodeler extends RecyclerView.ViewHolder {

        public MyViewHodeler(View itemView) {
            super(itemView);
        }
    }
}
