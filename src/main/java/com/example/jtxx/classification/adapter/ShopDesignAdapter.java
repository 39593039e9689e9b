/*
 * Binds the shop's signed designers onto item_shop_design rows. ListBaseAdapter supplies the
 * context and a SuperViewHolder that finds views by id. Each field is set in its own try, so an
 * exception on one field only skips that view and is printed.
 */
package com.example.jtxx.classification.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.classification.bean.ShopDesignerBean;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

/**
 * 签约设计师适配器
 */

public class ShopDesignAdapter extends ListBaseAdapter {

    /**
     * The caller's list, not a copy. Its size is the item count.
     */
    private List<ShopDesignerBean.ResultBean> designerList;

    public ShopDesignAdapter(Context context,
                             List<ShopDesignerBean.ResultBean> designerList) {
        super(context);
        this.designerList = designerList;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_shop_design;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // The bean is read once and shared by the four setters below.
        ShopDesignerBean.ResultBean bean = designerList.get(position);

        ImageView img_head = holder.getView(R.id.img_head);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_from = holder.getView(R.id.tv_from);
        TextView tv_productCount = holder.getView(R.id.tv_productCount);

        try {
            Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(bean.getPhoto())).into(img_head);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_name.setText(bean.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The about text is shown after the prefix "来自". Java string concatenation turns a
            // null about into "null".
            tv_from.setText("来自" + bean.getAbout() );
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // getShopGoods is appended to the "商品 " prefix as the product count.
            tv_productCount.setText("商品 " + bean.getShopGoods());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return designerList.size();
    }
}
