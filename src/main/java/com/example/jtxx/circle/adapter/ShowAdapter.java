/*
 * Binds each post in a feed list to an item_show row: author name and round avatar, relative
 * creation time, text, like and comment counts, hashtag labels, a nested image grid and a
 * collapsible products panel. The list is either an empty one created here or the caller's own
 * list, which the caller fills and then notifies. For each row, onBindItemHolder normalises the
 * post's image list and hands it to a new ShowImgsAdapter. It then picks a one-, two- or
 * three-column layout from the image count, matching the sizes ShowImgsAdapter gives each image.
 * The two panel animations are loaded once per adapter and shared by every row.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.ShowBean;
import com.example.jtxx.main.adapter.NoItemProductAdapter;
import com.example.jtxx.util.DisplayUtil;
import com.example.jtxx.util.GirdSpaceItemDecoration;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.date.DateUtil;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShowAdapter extends ListBaseAdapter {

    private Context context;
    private List<ShowBean.ResultBean> data;
    /**
     * Only passed on to each ShowImgsAdapter, which sizes its images from it.
     */
    private int screenWidth = 0;
    private Animation animation_in;
    private Animation animation_out;

    public ShowAdapter(Context context, int screenWidth) {
        super(context);
        this.context = context;
        this.data = new ArrayList<>();
        this.screenWidth = screenWidth;

        // setFillAfter(true) keeps each animation's end state applied to the view after it
        // finishes.
        animation_in = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_in);
        animation_in.setFillAfter(true);
        animation_out = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_out);
        animation_out.setFillAfter(true);
    }

    /**
     * Keeps the caller's list itself, so getItemCount and binding see whatever the caller adds
     * before it calls notifyDataSetChanged.
     */
    public ShowAdapter(Context context, List<ShowBean.ResultBean> data, int screenWidth) {
        super(context);
        this.context = context;
        this.data = data;
        this.screenWidth = screenWidth;
        animation_in = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_in);
        animation_in.setFillAfter(true);
        animation_out = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_out);
        animation_out.setFillAfter(true);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_show;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final ShowBean.ResultBean bean = data.get(position);
        final RecyclerView rv_img = holder.getView(R.id.rv_imgs);

        final TextView tv_name = holder.getView(R.id.tv_name);
        final TextView tv_fanceCount = holder.getView(R.id.tv_fanceCount);
        final TextView tv_createTime = holder.getView(R.id.tv_createTime);
        final TextView tv_description = holder.getView(R.id.tv_description);
        final TextView tv_like = holder.getView(R.id.tv_like);
        final TextView tv_communtiyCount = holder.getView(R.id.tv_communtiyCount);
        final TextView tv_shopBageCount = holder.getView(R.id.tv_shopBageCount);

        final ImageView img_headPic = holder.getView(R.id.img_headPic);
        ImageView img_underShopBag = holder.getView(R.id.img_underShopBag);
        final ImageView img_showProducts = holder.getView(R.id.img_showProducts);
        // For type 2 posts, the image list is replaced by a one-element list holding only the
        // cover image, whatever images the content carried. Because this runs before the null
        // check below, such posts never reach that check.
        if (bean.getType() == 2) {
            bean.getContent().setImages(new ArrayList<String>());
            bean.getContent().getImages().add(bean.getContent().getCoverImage());
        }
            // Each field is set in its own try block, so a failing getter leaves only that view
            // unset and the rest of the bind goes on. The time falls back to empty text and the
            // bag count to "0"; the other views keep whatever text the recycled row already held.
            try {
                tv_createTime.setText(DateUtil.getIntervalFromNowTime(bean.getCreateTime()));
            } catch (Exception e) {
                e.printStackTrace();
                tv_createTime.setText("");
            }
            try {
                tv_description.setText(bean.getContent().getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_like.setText(bean.getLikeNum() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_communtiyCount.setText(bean.getCommentNum() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The bag count is the number of goods ids; if getGoodsIds() returns null, the
                // size call throws and the catch shows "0".
                tv_shopBageCount.setText(bean.getContent().getGoodsIds().size() + "");
            } catch (Exception e) {
                e.printStackTrace();
                tv_shopBageCount.setText("0");
            }

            // Posts with no image list get a one-element list holding getImage(), so the switch
            // below sees a size of 1.
            if (bean.getContent().getImages() == null) {
                bean.getContent().setImages(new ArrayList<String>());
                bean.getContent().getImages().add(bean.getContent().getImage());
            }

        try {
            tv_name.setText(bean.getNickName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Glide.with(context).load(QiNiuUpImageUtil.getUrl(bean.getAvatar())).transform(new GlideCircleTransform(context)).into(img_headPic);

        // A new ShowImgsAdapter is created on every bind, so a recycled row never shows the
        // previous post's images.
        ShowImgsAdapter showImgsAdapter = new ShowImgsAdapter(context, bean.getContent().getImages(), screenWidth);
        rv_img.setAdapter(showImgsAdapter);
        // The column count must agree with ShowImgsAdapter's sizing: 1 image uses a vertical list,
        // 2 and 4 use a 2-column grid (4 forms a 2x2 square), and 3 and 5 to 9 use a 3-column
        // grid. Counts such as 0 or 10 match no case, so no layout manager is set in this call.
        switch (bean.getContent().getImages().size()) {
            case 1:
                rv_img.setLayoutManager(new LinearLayoutManager(context));
                break;
            case 2:
            case 4:
                rv_img.setLayoutManager(new GridLayoutManager(context, 2));
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                rv_img.setLayoutManager(new GridLayoutManager(context, 3));
                break;
        }

        FlowLayout fl_cards = holder.getView(R.id.fl_cards);
        // Rows are recycled, so labels added for an earlier post are removed before this post's
        // labels are added.
        fl_cards.removeAllViews();
        // One MarginLayoutParams object, with a 5 px right margin, is shared by every label view
        // in the row.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 5;
        if (bean.getLabelList() != null) {
            for (String s : bean.getLabelList()) {
                TextView textView = new TextView(context);
                textView.setText("#" + s);
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(context.getResources().getColor(R.color.redText));
                textView.setTextSize(12);
                fl_cards.addView(textView);
            }
        }

        //计算购物袋中item个数文字宽度
        TextPaint paint = new TextPaint();
        // The bag icon's right margin is the pixel width of the count text set above plus 18 dp,
        // so the icon shifts with the number of digits. The text is measured at 10 sp, that is 10
        // × scaledDensity px; for example, with scaledDensity 3 the paint uses 30 px. If the count
        // then measures 34 px, the margin is 34 + dip2px(18).
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(10.f * scaledDensity);
        float offset = paint.measureText(tv_shopBageCount.getText().toString());

        RelativeLayout.LayoutParams bagLayoutParams = (RelativeLayout.LayoutParams) img_underShopBag.getLayoutParams();
        bagLayoutParams.setMargins(0, 0, (int) offset + DisplayUtil.dip2px(context, 18), 0);
        img_underShopBag.setLayoutParams(bagLayoutParams);

        final RecyclerView rv_producks = holder.getView(R.id.rv_producks);
        final LinearLayout ll_products = holder.getView(R.id.ll_products);
        final LinearLayout ll_showProducts = holder.getView(R.id.ll_showProducts);
        // The listener is replaced on every bind. Visibility is switched before the shared
        // animation starts, and img_showProducts is marked selected exactly while the panel is
        // visible.
        ll_showProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_products.getVisibility() == View.VISIBLE) {
                    ll_products.setVisibility(View.GONE);
                    ll_products.startAnimation(animation_out);
                    img_showProducts.setSelected(false);
                } else {
                    ll_products.setVisibility(View.VISIBLE);
                    ll_products.startAnimation(animation_in);
                    img_showProducts.setSelected(true);
                }
            }
        });

        // The products strip gets a fresh horizontal adapter over an empty list on every bind.
        NoItemProductAdapter noItemProductAdapter = new NoItemProductAdapter(mContext, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_producks.setLayoutManager(linearLayoutManager);
        rv_producks.setAdapter(noItemProductAdapter);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This setup runs once per created holder rather than in onBindItemHolder, because
        // addItemDecoration appends to the RecyclerView's decoration list; repeating it on each
        // bind would stack the 30 spacing. Nested scrolling is turned off so the image grid does
        // not scroll inside the outer list.
        SuperViewHolder superViewHolder = super.onCreateViewHolder(parent, viewType);
        final RecyclerView rv_img = superViewHolder.getView(R.id.rv_imgs);
        rv_img.addItemDecoration(new GirdSpaceItemDecoration(30));
        rv_img.setNestedScrollingEnabled(false);
        rv_img.setHasFixedSize(false);
        return superViewHolder;
    }
}
