/*
 * Feeds a RecyclerView that shows one circle post followed by its comments. Position 0 is a header
 * bound from circleContentDetailsBean, and positions 1 onward map to entries in list, shifted by
 * one. getItemViewType and getLayoutId work as a pair, so the header and the comment rows inflate
 * different layouts, and onCreateViewHolder prepares the header's nested image grid once per
 * holder. The header shows either a post, with avatar, labels and image grid, or, when type is 2,
 * an article built from text, image and product blocks. setCircleContentDetailsBean swaps the
 * header data and refreshes every row; the comment list is kept by reference, so changes to it
 * appear only after the adapter is notified.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.CircleContentDetailsBean;
import com.example.jtxx.circle.bean.CircleDetailCommmentBean;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GirdSpaceItemDecoration;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.date.DateUtil;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.example.jtxx.view.richview.RichTextEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleContentDatailsAdapter extends ListBaseAdapter {
    private Context mContext;
    private CircleContentDetailsBean circleContentDetailsBean;
    private List<CircleDetailCommmentBean.ResultBean> list;
    /**
     * Selects the header mode in onBindItemHolder: 2 renders the article container, and any other
     * value renders the post container.
     */
    private int type;
    /**
     * Passed to ShowImgsAdapter, and used in place of a view width when an article image's view
     * still reports width 0.
     */
    private int screenWidth;
    /**
     * Decoded article bitmaps, keyed by the raw image string from the article body and filled in
     * onResourceReady as each load completes.
     */
    private Map<String,Bitmap> imageMap=new HashMap<>();

    public CircleContentDatailsAdapter(Context mContext,int screenWidth,int type, CircleContentDetailsBean circleContentDetailsBean, List<CircleDetailCommmentBean.ResultBean> list) {
        super(mContext);
        this.mContext = mContext;
        this.screenWidth=screenWidth;
        this.type=type;
        this.circleContentDetailsBean = circleContentDetailsBean;
        this.list = list;
    }

    /**
     * Replaces only the header data; notifyDataSetChanged still rebinds every row, comments
     * included.
     */
    public void setCircleContentDetailsBean(CircleContentDetailsBean circleContentDetailsBean) {
        this.circleContentDetailsBean = circleContentDetailsBean;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        // Type 0 maps to the header layout; every other type maps to the comment row layout.
        return viewType == 0 ? R.layout.include_circle_content_datails : R.layout.item_circle_content_datails;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SuperViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType == 0) {
            RecyclerView rv_img = holder.getView(R.id.rv_imgs);
            // The decoration is added here rather than in onBindItemHolder because every bind of
            // the reused grid would add another one, stacking the 30 spacing.
            rv_img.addItemDecoration(new GirdSpaceItemDecoration(30));
            rv_img.setHasFixedSize(false);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header, so the adapter always has exactly one type-0 row,
        // followed by the comment rows.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        if (position == 0) {
            // With an empty result the header binds nothing and leaves its views as they were
            // inflated or last bound.
            if(!EmptyUtil.isEmpty(circleContentDetailsBean.getResult())) {
                LinearLayout ll_show=holder.getView(R.id.ll_show);
                RecyclerView rv_img = holder.getView(R.id.rv_imgs);
                ImageView imageView = holder.getView(R.id.imageView);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_description = (TextView) holder.getView(R.id.tv_description);
                FlowLayout fl_cards = (FlowLayout) holder.getView(R.id.fl_cards);
                LinearLayout ll_article = holder.getView(R.id.ll_article);
                RichTextEditor richText= holder.getView(R.id.richText);
                TextView tvArticle=holder.getView(R.id.tv_article);

                        // The two containers are toggled so that exactly one of post and article
                        // is visible.
                        if(type!=2) {/*如果不是文章详情*/
                            ll_show.setVisibility(View.VISIBLE);
                            ll_article.setVisibility(View.GONE);
//                            不是文章
                            try {
                                Glide.with(mContext)
                                        .load(QiNiuUpImageUtil.getUrl(circleContentDetailsBean.getResult()
                                                .getAccountInfoSimple().getAvatar()))
                                        .transform(new GlideCircleTransform(mContext))
                                        .into(imageView);
                            } catch (Exception e) {
                            }
                            // A missing account or nickname throws inside the try, and the name
                            // falls back to a fixed placeholder text.
                            try {
                                tv_name.setText(circleContentDetailsBean.getResult()
                                        .getAccountInfoSimple().getNickName());
                            } catch (Exception e) {
                                tv_name.setText("未知");
                            }
                            // The time is a fixed placeholder; the post's creation time is not
                            // read here.
                            tv_time.setText("暂无");
                            try {
                                tv_description.setText(circleContentDetailsBean.getResult().getContent().getContent());
                            } catch (Exception e) {
                                tv_description.setText("");
                            }
                            // Cleared first because the holder can be rebound, and appending again
                            // would duplicate the label chips.
                            fl_cards.removeAllViews();
                            // One params object is shared by every label view, and each gets a
                            // right margin of 5.
                            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.rightMargin = 5;
                            // A failure while reading labels is swallowed, which keeps any chips
                            // that were added before it.
                            try {

                                for (String lable:circleContentDetailsBean.getResult().getLabelList()) {
                                    TextView textView=new TextView(mContext);
                                    textView.setText("#"+lable);
                                    textView.setLayoutParams(layoutParams);
                                    textView.setTextColor(mContext.getResources().getColor(R.color.redText));
                                    textView.setTextSize(12);
                                    fl_cards.addView(textView);
                                }
                            } catch (Exception e) {
                            }
                            // When only the single image field is set, it is wrapped in a
                            // one-element list and written back into the bean, so later binds find
                            // images non-empty and skip this step.
                            if (EmptyUtil.isEmpty(circleContentDetailsBean.getResult().getContent().getImages())
                                    && !EmptyUtil.isEmpty(circleContentDetailsBean.getResult().getContent().getImage())) {
                                List<String> list = new ArrayList<>();
                                list.add(circleContentDetailsBean.getResult().getContent().getImage());
                                circleContentDetailsBean.getResult().getContent().setImages(list);
                            }
                            ShowImgsAdapter showImgsAdapter = new ShowImgsAdapter(mContext, circleContentDetailsBean.getResult().getContent().getImages(), screenWidth);
                            rv_img.setAdapter(showImgsAdapter);
                            rv_img.setHasFixedSize(true);
                            // Column count follows image count: 1 image gives a single-column
                            // list, 2 or 4 give two columns (4 forms a 2x2 square), and 3 or 5 to
                            // 9 give three columns. Counts outside 1 to 9 match no case and keep
                            // whatever layout manager the grid already had.
                            switch (circleContentDetailsBean.getResult().getContent().getImages().size()) {
                                case 1:
                                    rv_img.setLayoutManager(new LinearLayoutManager(mContext));
                                    break;
                                case 2:
                                case 4:
                                    rv_img.setLayoutManager(new GridLayoutManager(mContext, 2));
                                    break;
                                case 3:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                    rv_img.setLayoutManager(new GridLayoutManager(mContext, 3));
                                    break;
                            }
                            Button bt_1 = (Button) holder.getView(R.id.bt_1);
                            Button bt_2 = (Button) holder.getView(R.id.bt_2);
                            Button bt_3 = (Button) holder.getView(R.id.bt_3);
                            Button bt_4 = (Button) holder.getView(R.id.bt_4);
                            // A single leftDrawable instance is shared by the first three buttons,
                            // so its bounds apply to all of them.
                            Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.ic_launcher);
                            Drawable rightDrawable = mContext.getResources().getDrawable(R.mipmap.icon_share_copy_url);
                            // setCompoundDrawables draws with each drawable's own bounds, so
                            // without these calls the icons would have zero size: 60 square on the
                            // left of three buttons and 100 square on the right of the fourth.
                            leftDrawable.setBounds(0, 0, 60, 60);
                            rightDrawable.setBounds(0, 0, 100, 100);
                            bt_1.setCompoundDrawables(leftDrawable, null, null, null);
                            bt_2.setCompoundDrawables(leftDrawable, null, null, null);
                            bt_3.setCompoundDrawables(leftDrawable, null, null, null);
                            bt_4.setCompoundDrawables(null, null, rightDrawable, null);
                        }else{
//                            是文章
                            ll_article.setVisibility(View.VISIBLE);
                            ll_show.setVisibility(View.GONE);
                            // Cleared before rebuilding so that a rebind does not append the
                            // article blocks a second time.
                            ll_article.removeAllViews();
                            index=0;
                            StringBuffer sb=new StringBuffer("<html><head></head><body>");
                            for (CircleContentDetailsBean.ResultBean.ContentBean.ArticleBodyBean articleBody:
                                    circleContentDetailsBean.getResult().getContent().getArticleBody()) {
                                // Block type 0 is text, 1 an image and 2 a product card; any other
                                // type adds no view but still advances index.
                                switch (articleBody.getType()){
                                    case 0:
                                        // Inflated with a null parent, so the root layout
                                        // attributes of the item are dropped and ll_article
                                        // assigns default params when the view is added.
                                        TextView textView=(TextView) LayoutInflater.from(mContext).inflate(R.layout.item_article_text,null);
                                        textView.setText(articleBody.getContenet());
                                        ll_article.addView(textView);
                                        sb.append(articleBody.getContenet());
                                        break;
                                    case 1:
                                        /*设置图片高度*/
                                        final ImageView image=(ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_article_image,null);
                                        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(articleBody.getContenet())).into(image);
                                        // The second, bitmap load exists to size the view to the
                                        // image's aspect ratio. Height is viewWidth * bitmapHeight
                                        // / bitmapWidth, so a 1080-wide view with an 800x600
                                        // bitmap gets height 810. A view not yet laid out (a
                                        // bitmap from the memory cache) has width 0 and is sized
                                        // to the screen width.
                                        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(articleBody.getContenet())).asBitmap().into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                image.setImageBitmap(resource);
                                                int imageWidth = image.getWidth() == 0 ? screenWidth : image.getWidth();
                                                int imageHeight=(imageWidth*resource.getHeight())/resource.getWidth();
                                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
                                                image.setLayoutParams(lp);
                                                // Keyed by the raw content string, not the resolved
                                                // URL, so an image that appears twice overwrites its
                                                // earlier entry.
                                                imageMap.put(articleBody.getContenet(),resource);
                                            }
                                        });
                                        // The view is added at once, and its height changes later
                                        // when onResourceReady replaces its layout params.
                                        ll_article.addView(image);
                                        break;
                                    case 2:
                                        // Each product block is matched by id against every entry
                                        // in goodsSimples: every match adds a card, duplicate ids
                                        // give duplicate cards, and no match adds nothing.
                                        for (CircleContentDetailsBean.ResultBean.GoodSimplesBean goodSimple:circleContentDetailsBean.getResult().getGoodsSimples()) {
                                            if(goodSimple.getShopGoodsId()==articleBody.getGoodsId()){
                                                LinearLayout linearLayout=(LinearLayout)LayoutInflater.from(mContext).
                                                        inflate(R.layout.view_product,null);
                                                ImageView img_pic= linearLayout.findViewById(R.id.img_pic);
                                                TextView name=linearLayout.findViewById(R.id.name);
                                                TextView description=linearLayout.findViewById(R.id.tv_description);
                                                RelativeLayout rl_delete=linearLayout.findViewById(R.id.rl_delete);
                                                // The card's delete area is hidden in this view.
                                                rl_delete.setVisibility(View.GONE);
                                                Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(goodSimple.getHomeImg())).into(img_pic);
                                                name.setText(goodSimple.getName());
                                                description.setText(goodSimple.getAbout());
                                                ll_article.addView(linearLayout);
                                            }
                                        }
                                        break ;
                                }
                                // Advanced once per body block of any type, so after the loop it
                                // equals the block count.
                                index++;
                            }
                        }


            }
        } else {
            // Comment rows start at position 1, so position 1 reads list item 0.
            CircleDetailCommmentBean.ResultBean bean = list.get(position - 1);
            FrameLayout fl_product=(FrameLayout) holder.getView(R.id.fl_product);
            ImageView img_headPic = (ImageView) holder.getView(R.id.imageView);
            ImageView img_isLike = (ImageView) holder.getView(R.id.img_isLike);
            ImageView img_product= (ImageView) holder.getView(R.id.img_product);
            ImageView img_index= (ImageView) holder.getView(R.id.img_index);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            TextView tv_likeCount = (TextView) holder.getView(R.id.tv_likeCount);
            TextView tv_content = (TextView) holder.getView(R.id.tv_content);
            // Each field is bound in its own try, so one failure still leaves the other fields
            // set.
            try {
                Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(bean.getSendUserAvatar()))
                        .transform(new GlideCircleTransform(mContext)).into(img_headPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_name.setText(bean.getSendUserNickName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Shows the time relative to now; any failure shows a fixed placeholder text
                // instead.
                tv_time.setText(DateUtil.getIntervalFromNowTime(bean.getCreateTime()));
            } catch (Exception e) {
                tv_time.setText("未知");
            }
            // Both branches set an icon, so a recycled row never keeps the previous comment's like
            // state.
            if(bean.isIsLike()){
                img_isLike.setImageResource(R.mipmap.general_like_pressed_icon_3x);
            }else {
                img_isLike.setImageResource(R.mipmap.general_like_press_icon_3x);
            }
            try {
                tv_likeCount.setText(bean.getLikeNum());
            } catch (Exception e) {
            }

            try {
                tv_content.setText(bean.getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The product frame is shown only when the comment has an image, and the index
                // badge inside it is always hidden.
                if(EmptyUtil.isEmpty(bean.getImage())){
                    fl_product.setVisibility(View.GONE);
                }else {
                    fl_product.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(bean.getImage())).into(img_product);
                    img_index.setVisibility(View.GONE);
                }
            }catch (Exception e){
                // Any failure hides the frame, so the row shows no product image.
                fl_product.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Block counter for the article header, reset on each article bind and advanced for each body
     * block.
     */
    int index=0;
    @Override
    public int getItemCount() {
        // The added one is the header row, so an empty comment list still shows the post.
        return list.size() + 1;
    }



}
