/*
 * Builds the user profile tab: initValues reads the current login record from MyApplication and
 * fills in the avatar, nickname and gender icon, and initListener gives the entry views their
 * click handlers, most of which open another screen. The four order-status entries all open
 * MyOrderActivity with an "orderCode" extra of 0 to 3, which that activity turns into tab index
 * orderCode+1, so tab 0 stays the unfiltered list. A scroll listener on the NestedScrollView
 * cross-fades the two header layouts over the first 180dp of scrolling. Both init methods use the
 * @ViewInject fields, so those must already be bound when they run.
 */
package com.example.jtxx.my.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.main.activity.NotificationActivity;
import com.example.jtxx.order.activity.ApplyForSaleActivity;
import com.example.jtxx.my.activity.FanceActivity;
import com.example.jtxx.my.activity.MyCollectionActivity;
import com.example.jtxx.my.activity.MyCouponActivity;
import com.example.jtxx.my.activity.MySettingActivity;
import com.example.jtxx.my.activity.PersonalDataActivity;
import com.example.jtxx.order.activity.MyOrderActivity;
import com.example.jtxx.test.StatusBarUtil;
import com.example.jtxx.util.DisplayUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.CircleImageView;

import org.xutils.view.annotation.ViewInject;

public class MyFragment extends BaseFragment{

    /**
     * Source of the scroll offsets that drive the header fade in initListener.
     */
    @ViewInject(R.id.nestedScrollView)
    private NestedScrollView nestedScrollView;
    /**
     * Faded in, alpha 0 to 1, as the page scrolls through the first 180dp.
     */
    @ViewInject(R.id.ll_top)
    private RelativeLayout ll_top; //顶部布局
    @ViewInject(R.id.rl_top_content)
    private RelativeLayout rl_top_content;//下面布局
    /**
     * Bound from the layout but not read by any method here.
     */
    @ViewInject(R.id.ll_setStatusBar)
    private LinearLayout ll_setStatusBar;//设置状态栏
    @ViewInject(R.id.ll_setting)
    private LinearLayout ll_setting;//设置
    @ViewInject(R.id.ll_message)
    private LinearLayout ll_message;//消息
    /**
     * Faded out while its white background goes from transparent to opaque, the opposite of
     * ll_top.
     */
    @ViewInject(R.id.rl_top)
    private RelativeLayout rl_top;//顶部

    @ViewInject(R.id.img_head)
    private CircleImageView img_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.img_sex)
    private ImageView img_sex;
    /**
     * Opens FanceActivity with key 1; fance opens the same screen with key 2.
     */
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.fance)
    private TextView fance;
    @ViewInject(R.id.img_bg)
    private ImageView img_bg;

    @ViewInject(R.id.all_order)
    private TextView all_order;
    /**
     * The four order-status entries dfk, dfh, dsh and dpj send orderCode 0, 1, 2 and 3 to
     * MyOrderActivity.
     */
    @ViewInject(R.id.dfk)
    private LinearLayout dfk;
    @ViewInject(R.id.dfh)
    private LinearLayout dfh;
    @ViewInject(R.id.dsh)
    private LinearLayout dsh;
    @ViewInject(R.id.dpj)
    private LinearLayout dpj;
    @ViewInject(R.id.thtk)
    private LinearLayout thtk;
    @ViewInject(R.id.collection)
    private LinearLayout collection;
    @ViewInject(R.id.coupon)
    private LinearLayout coupon;
    @ViewInject(R.id.myRelease)
    private LinearLayout myRelease;
    @ViewInject(R.id.applyForShop)
    private LinearLayout applyForShop;


    /**
     * Left empty; each view gets its own listener in initListener instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initValues() {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(),rl_top_content);
        // The record or any nested part may be missing, so each lookup below sits in its own try
        // and one failure does not stop the others.
        LoginBean bean= MyApplication.getCurrentUser();
        try {
            // The stored avatar value goes through QiNiuUpImageUtil.getUrl before Glide loads it
            // into img_head; if any lookup throws, img_head keeps whatever image it already had.
            Glide.with(getActivity()).load(QiNiuUpImageUtil.
                    getUrl(bean.getResult().getAccountInfo().getAvatar())).into(img_head);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing record or account info throws here, and the catch shows "未知" instead.
            tv_name.setText(bean.getResult().getAccountInfo().getNickName());
        } catch (Exception e) {
            tv_name.setText("未知");
        }
        try {
            // Only "1" or "男" gives the male icon; any other value, null included, gives the
            // female icon, while an exception in the lookup leaves the icon unset.
            if ("1".equals(bean.getResult().getAccountInfo().getGender())||
                    "男".equals(bean.getResult().getAccountInfo().getGender())){
                img_sex.setImageResource(R.mipmap.general_male_icon);
            }else{
                img_sex.setImageResource(R.mipmap.general_female_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersonalDataActivity.class));
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            // Computed once, when the listener is created: 180dp in pixels, the scroll distance
            // the fade runs over.
            int height = DisplayUtil.dip2px(getActivity(), 180);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // At the top, ll_top is hidden and rl_top is fully visible on a transparent
                // background.
                if (scrollY <= 0) {  //设置标题的背景颜色
                    rl_top.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    ll_top.setAlpha(0);
                    rl_top.setAlpha(1);
                } else if (scrollY > 0 && scrollY <= height) { //滑动距离小于180dp时，设置背景和字体颜色颜色透明度渐变
                    // Example: if height is 540px and scrollY is 135, scale is 0.25, so ll_top
                    // gets alpha 0.25, rl_top 0.75, and the background alpha is (int) 63.75 = 63.
                    float scale = (float) scrollY / height;
                    float alpha = (255 * scale);
                    ll_top.setAlpha(scale);
                    rl_top.setAlpha(1-scale);
                    rl_top.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    // Past the range everything is set to its end state, so a fast fling that
                    // jumps beyond height still leaves the header fully switched.
                    ll_top.setAlpha(1);
                    rl_top.setAlpha(0);
                    rl_top.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MySettingActivity.class));
            }
        });
        // No extra is sent, so MyOrderActivity falls back to its default code and stays on tab 0.
        all_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyOrderActivity.class));

            }
        });
        dfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),MyOrderActivity.class);
                // MyOrderActivity selects tab orderCode+1, so 0 opens index 1 and skips the
                // unfiltered tab.
                intent.putExtra("orderCode",0);
                startActivity(intent);
            }
        });
        dfh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),MyOrderActivity.class);
                intent.putExtra("orderCode",1);
                startActivity(intent);
            }
        });
        dsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),MyOrderActivity.class);
                intent.putExtra("orderCode",2);
                startActivity(intent);
            }
        });
        dpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),MyOrderActivity.class);
                intent.putExtra("orderCode",3);
                startActivity(intent);
            }
        });
        thtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the after-sale chooser, which leads on to the refund form.
                startActivity(new Intent(getActivity(), ApplyForSaleActivity.class));
            }
        });

        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),MyCollectionActivity.class);
                startActivity(intent);
            }
        });
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), MyCouponActivity.class);

                startActivity(it);
            }
        });
        myRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        applyForShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //消息通知
        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),NotificationActivity.class);
                startActivity(intent);
            }
        });


        tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FanceActivity gets key 1 from tv_info and key 2 from fance, which is the only
                // way the two entry points differ.
                Intent intent=new Intent(getContext(),FanceActivity.class);
                intent.putExtra("key", 1);
                startActivity(intent);
            }
        });
        fance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),FanceActivity.class);
                intent.putExtra("key", 2);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {

    }


}
