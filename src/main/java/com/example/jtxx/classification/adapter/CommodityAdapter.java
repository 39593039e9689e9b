/*
 * Binds DesignerShopBean results onto item_spring rows. Each row shows the home image through
 * QiNiuUpImageUtil, the name as the title, the about text as the series and a price from the fen
 * field. The list is the caller's own object, not a copy, so its size at each layout sets the row
 * count.
 */
package com.example.jtxx.classification.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.main.bean.DesignerShopBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;

import java.util.List;

/**
 * 商品
 */
public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.MyViewHodeler> {

    private Context mContext;
    private List<DesignerShopBean.ResultBean> list;

    public CommodityAdapter(Context context, List<DesignerShopBean.ResultBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyViewHodeler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false, because RecyclerView attaches them itself.
        return new MyViewHodeler(LayoutInflater.from(mContext).inflate(R.layout.item_spring, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHodeler holder, final int position) {
        // The image URL is built from the item's home image key on every bind, so a recycled row
        // loads its new item's picture.
        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(list.get(position).getHomeImg()))
                .into(holder.img_spring);
        holder.tv_title.setText(list.get(position).getName());
        holder.tv_series.setText(list.get(position).getAbout());
        // If Long.valueOf throws, it is caught and the price is left empty, so a recycled holder
        // does not keep the price of its previous binding.
        try {
            // The priceFen value is parsed with Long.valueOf and passed to AmountUtils.changeF2Y,
            // and the result is shown as the price.
            holder.tv_price.setText(AmountUtils.changeF2Y(Long.valueOf(list.get(position).getPriceFen())));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_price.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four views once per inflated row, so binding does no findViewById calls.
     */
    class MyViewHodeler extends RecyclerView.ViewHolder {

        private ImageView img_spring;
        private TextView tv_title;
        private TextView tv_series;
        private TextView tv_price;

        public MyViewHodeler(View itemView) {
            super(itemView);
            img_spring = (ImageView) itemView.findViewById(R.id.img_spring);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_series = (TextView) itemView.findViewById(R.id.tv_series);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
