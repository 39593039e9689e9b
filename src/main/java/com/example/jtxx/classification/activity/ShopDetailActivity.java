/*
 * Shows one shop's detail screen. A header holds the logo, name, about text, follower count and a
 * follow button, and below it sits a four-tab ViewPager whose pages all get the shop id from the
 * launching intent. initValues builds the tabs and the adapter, ininListener fades the two top
 * bars as the drag layout scrolls, onWindowFocusChanged sizes the bars and the pager from the
 * status bar height and the screen size, and initData requests the header. Replies come to
 * myHandler, which tells them apart by arg1 (1 for the header, 2 for the follow toggle). Both
 * paths end in setInfo, which redraws from the shared bean.
 */
package com.example.jtxx.classification.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.classification.bean.ShopHeadBean;
import com.example.jtxx.classification.fragment.ShopCircleFragment;
import com.example.jtxx.classification.fragment.ShopDesignFragment;
import com.example.jtxx.classification.fragment.ShopIndexFragment;
import com.example.jtxx.classification.fragment.ShopProductsFragment;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.DisplayUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.StatusBarUtil;
import com.example.jtxx.view.CircleImageView;
import com.example.jtxx.view.DragDetailFragmentPagerAdapter;
import com.example.jtxx.view.DragScrollDetailsLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 品牌店铺详情
 */
public class ShopDetailActivity extends BaseActivity {

    @ViewInject(R.id.container)
    private DragScrollDetailsLayout container;
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;
    @ViewInject(R.id.ll_top_top)
    private LinearLayout ll_top_top;
    @ViewInject(R.id.ll_second)
    private LinearLayout ll_second;
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;
    @ViewInject(R.id.ll_top_content)
    private LinearLayout ll_top_content;
    @ViewInject(R.id.img_logo)
    private CircleImageView img_logo;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_about)
    private TextView tv_about;
    @ViewInject(R.id.tv_fanceCount)
    private TextView tv_fanceCount;
    @ViewInject(R.id.tv_guanzhu)
    private TextView tv_guanzhu;

    /**
     * Last header reply. It is null until the tag-1 request succeeds, and the follow reply changes
     * it in place instead of fetching the header again.
     */
    private ShopHeadBean bean;

    /**
     * Tab labels in page order. Their count is the adapter's page count, and label i belongs to
     * case i of getItem.
     */
    private List<String> title;
    /**
     * Shop id from the "id" extra. It is sent as shopId and relationId and passed to every page
     * fragment.
     */
    private long id;
    private int topContentHeight;
    private int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the window draws under a translucent status bar, so onWindowFocusChanged
        // pads the top bars by the status bar height to keep their content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initValues() {
        StatusBarUtil.setTranslucentForImageView(this, img_logo);

        // If the extra is absent this is 0, and 0 is still sent as the shop id.
        id = getIntent().getLongExtra("id", 0);
        title = new ArrayList<String>();
        title.add("店铺首页");
        title.add("全部商品");
        title.add("签约设计师");
        title.add("时尚圈子");

        // setupWithViewPager below rebuilds the tabs from the adapter's getPageTitle, so the
        // labels shown come from title through the adapter.
        for (String str : title) {
            TabLayout.Tab tab = tab_layout.newTab().setText(str);
            tab_layout.addTab(tab);
        }
        // The adapter reads title and id, so both must be set before it is created.
        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(
                getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        tab_layout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void ininListener() {
        container.setOnScrollChangedListener(new DragScrollDetailsLayout.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int y, int oldl, int oldt) {
                // At the top, ll_top is fully shown over a transparent background and ll_top_top
                // is hidden.
                if (y <= 0) { //设置标题的背景颜色
                    ll_top.setBackgroundColor(Color.argb(0,255,255,255));
                    ll_top_top.setAlpha(0);
                    ll_top.setAlpha(1);
                } else if (y > 0 && y <= 200) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                    float scale = (float) y / 200;
                    float alpha = (255 * scale);
                    ll_top_top.setAlpha(scale);
                    ll_top.setAlpha(1 - scale);
                    ll_top.setBackgroundColor(Color.argb((int)alpha,255,255,255));
                } else {    //滑动到banner下面设置普通颜色
                    ll_top_top.setAlpha(1);
                    ll_top.setAlpha(0);
                    ll_top.setBackgroundColor(Color.argb(255,255,255,255));
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect rect = new Rect();
        // The top edge of the visible display frame is taken as the status bar height in pixels.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // This is reset from rect on every focus change before the padding is added, so repeated
        // calls do not add up.
        statusBarHeight = rect.top;

        // Padding rather than margin lets the bar backgrounds reach under the status bar while
        // their content starts below it.
        ll_top.setPadding(0, statusBarHeight, 0, 0);
        ll_top_top.setPadding(0, statusBarHeight, 0, 0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_second.getLayoutParams();
        // From here on statusBarHeight also holds the padding. It is the offset for ll_second and
        // is subtracted from the ViewPager height. getDimension is already in pixels.
        statusBarHeight += (int) getResources().getDimension(R.dimen.padding_def);
        params.setMargins(0, statusBarHeight, 0, 0);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        ViewGroup.MarginLayoutParams paramsViewPager = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
        // The pager is given the full display width.
        paramsViewPager.width = point.x;
        // For example, with a 1920 px tall display, a 60 px status bar, 30 px of padding_def and
        // 40 dp converting to 120 px, the height is 1920 − 90 − 120 = 1710.
        paramsViewPager.height = point.y - statusBarHeight - DisplayUtil.dip2px(getContext(), 40);
        mViewPager.setLayoutParams(paramsViewPager);
    }

    @Override
    protected void initData() {
        // Only the header is requested here. Its reply comes to myHandler with arg1 = 1.
        getShopDetailsHead();
    }

    @Override
    public void click(View v) {
        // ll_back, ll_shopCar and ll_other all just close the screen. Only tv_guanzhu sends a
        // request.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_shopCar:
                finish();
                break;
            case R.id.ll_other:
                finish();
                break;
            case R.id.tv_guanzhu:
                collectionShop();
                break;
        }
    }

    /**
     * 获取店铺详情头部
     */
    private void getShopDetailsHead() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("accountId", MyApplication.getCurrentUserId());
        map.put("shopId", id);
        map.put("type", 1);
        // The trailing 1 matches case 1 of myHandler's arg1 switch.
        Http.post(getContext(),
                CallUrls.GETSHOPHEAD,
                map,
                myHandler,
                ShopHeadBean.class, 1);
    }

    /**
     * 收藏/取消收藏店铺
     */
    private void collectionShop() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("accountId", MyApplication.getCurrentUserId());
        map.put("relationId", id);
        map.put("type", 11);
        // One endpoint both follows and unfollows. Type 11 and tag 2 send the reply to case 2 of
        // myHandler.
        Http.post(getContext(),
                CallUrls.COLLECTIONORUNCOLLECTIONRELACTION,
                map,
                myHandler,
                BaseBean.class, 2);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // In both branches, msg.what == 0 marks a successful request. Any other value leaves
            // the bean and the views untouched in the header branch.
            switch (msg.arg1) {
                case 1://店铺头部信息
                    switch (msg.what) {
                        case 0:
                            bean = (ShopHeadBean) msg.obj;
                            setInfo();
                            break;
                        default:
                            break;
                    }
                    break;
                case 2://关注/取消关注
                    if (msg.what == 0) {
                        BaseBean baseBean = (BaseBean) msg.obj;
                        // On code 0 the follow state flips locally. If the shop was followed, the
                        // count drops by one, otherwise it rises by one, and then the flag is
                        // inverted. For example, 10 followers while not followed becomes 11 and
                        // followed. If bean is still null, the exception is caught and printed and
                        // nothing is redrawn.
                        if (baseBean.getCode() == 0) {
                            try {
                                if (bean.getResult().isFollow()) {
                                    bean.getResult().setFollowNum(bean.getResult().getFollowNum() - 1);
                                } else {
                                    bean.getResult().setFollowNum(bean.getResult().getFollowNum() + 1);
                                }
                                bean.getResult().setFollow(!bean.getResult().isFollow());
                                setInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-zero code shows the server's message. A failed request shows
                            // the fixed text below instead.
                            toast(baseBean.getMsg());
                        }
                    } else {
                        toast("关注失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Does nothing until bean is set. Each field is in its own try, so a missing result or field
     * affects only that view: name and about go blank, and the count shows 0.
     */
    private void setInfo() {
        if (bean != null) {
            try {
                Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(bean.getResult().getAvatar())).into(img_logo);
            } catch (Exception e) {
            }

            try {
                tv_name.setText(bean.getResult().getName());
            } catch (Exception e) {
                tv_name.setText("");
            }

            try {
                tv_about.setText(bean.getResult().getAbout());
            } catch (Exception e) {
                tv_about.setText("");
            }

            try {
                tv_fanceCount.setText("粉丝 " + bean.getResult().getFollowNum());
            } catch (Exception e) {
                tv_fanceCount.setText("粉丝 0" );
            }

            try {
                // Followed shows white text on shape_black_2px, and not followed shows titleText
                // on the bordered shape, so both branches set all three properties.
                if (bean.getResult().isFollow()) {
                    tv_guanzhu.setText("已关注");
                    tv_guanzhu.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                    tv_guanzhu.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_2px));
                } else {
                    tv_guanzhu.setText("+ 关注");
                    tv_guanzhu.setTextColor(ContextCompat.getColor(getContext(), R.color.titleText));
                    tv_guanzhu.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_border_2px));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds each page from the activity's id and keeps the view of the page currently shown,
     * which getPrimaryItem returns.
     */
    class TabFragmentPagerAdapter extends DragDetailFragmentPagerAdapter {
        private View mCurrentView;
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            // Positions 0 to 3 follow the order of title.
            switch (position) {
                case 0:
                    ft = ShopIndexFragment.newInstance(id);
                    break;
                case 1:
                    ft = ShopProductsFragment.newInstance(id);
                    break;
                case 2:
                    ft = ShopDesignFragment.newInstance(id);
                    break;
                case 3:
                    ft = ShopCircleFragment.newInstance(id);
                    break;
            }
            return ft;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                mCurrentView = (View) object;
            } else if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                // A fragment's getView is null until its view is created, so mCurrentView can be
                // null.
                mCurrentView = fragment.getView();
            }
        }

        @Override
        public View getPrimaryItem() {
            return mCurrentView;
        }

        @Override
        public int getCount() {
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range. With 4 titles, position 5 maps to 1.
            return title.get(position % title.size());
        }
    }

}
