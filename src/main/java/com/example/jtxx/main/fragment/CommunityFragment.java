/*
 * Builds the community home page: a five-tab pager of circle list pages, an image banner and a
 * block of up to four circle tiles. initValues gathers the four tiles' views into arrays and wires
 * up the pager, and initData posts the current account id to GETHOMECIRLE. The reply reaches
 * myHandler, which fills the banner and the tiles through the fragment's fields. Because the
 * handler indexes the tile arrays, initValues must have run before a reply is handled. Taps on the
 * message icon, the "my circles" text and each tile open other activities.
 */
package com.example.jtxx.main.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.CircleListActivity;
import com.example.jtxx.circle.activity.CircleListDetailsActivity;
import com.example.jtxx.circle.bean.CommunityBean;
import com.example.jtxx.circle.fragment.CircleListDetailsFragment;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.activity.NotificationActivity;
import com.example.jtxx.main.adapter.BasePagerAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GlideImageLoader;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CommunityFragment extends BaseFragment {
    @ViewInject(R.id.image_messge)
    private ImageView image_messge;
    @ViewInject(R.id.id_stickynavlayout_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.community_banner)
    private Banner community_banner;
    @ViewInject(R.id.rl_circle1)
    private RelativeLayout rl_circle1;
    @ViewInject(R.id.rl_circle2)
    private RelativeLayout rl_circle2;
    @ViewInject(R.id.rl_circle3)
    private RelativeLayout rl_circle3;
    @ViewInject(R.id.rl_circle4)
    private RelativeLayout rl_circle4;
    @ViewInject(R.id.tv_circleName1)
    private TextView tv_circleName1;
    @ViewInject(R.id.tv_circleName2)
    private TextView tv_circleName2;
    @ViewInject(R.id.tv_circleName3)
    private TextView tv_circleName3;
    @ViewInject(R.id.tv_circleName4)
    private TextView tv_circleName4;
    @ViewInject(R.id.tv_circleCount1)
    private TextView tv_circleCount1;
    @ViewInject(R.id.tv_circleCount2)
    private TextView tv_circleCount2;
    @ViewInject(R.id.tv_circleCount3)
    private TextView tv_circleCount3;
    @ViewInject(R.id.tv_circleCount4)
    private TextView tv_circleCount4;
    @ViewInject(R.id.mycircle)
    private TextView mycircle;
    @ViewInject(R.id.ll_circleContent)
    private LinearLayout ll_circleContent;
    @ViewInject(R.id.ll_circleContentTwo)
    private LinearLayout ll_circleContentTwo;
    /**
     * The same index in these three arrays is the same tile slot, so slot 0 is rl_circle1,
     * tv_circleName1 and tv_circleCount1. The handler relies on this pairing.
     */
    private RelativeLayout[] rl_circles;
    private TextView[] tv_circleNames;
    private TextView[] tv_circleCounts;
    /**
     * Holds the banner image addresses taken from the reply. The handler appends to this list and
     * then hands it to the banner.
     */
    private List<String> imageUrl = new ArrayList<>();
    /**
     * Created along with this fragment, but it holds the fragment only through a weak reference.
     */
    private Handler handler = new myHandler(this);
    List<String> title;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initValues() {
        rl_circles = new RelativeLayout[]{rl_circle1, rl_circle2, rl_circle3, rl_circle4};
        tv_circleNames = new TextView[]{tv_circleName1, tv_circleName2, tv_circleName3, tv_circleName4};
        tv_circleCounts = new TextView[]{tv_circleCount1, tv_circleCount2, tv_circleCount3, tv_circleCount4};

        BasePagerAdapter mAdapter = new BasePagerAdapter(getChildFragmentManager());
        // The first two tabs use the no-argument constructor, while the last three pass 0, 1 and 2
        // as the third argument to newInstance.
        mAdapter.addFragment(new CircleListDetailsFragment(), "精选");
        mAdapter.addFragment(new CircleListDetailsFragment(), "关注");
        mAdapter.addFragment(CircleListDetailsFragment.newInstance(0, false, 0), "搭配");
        mAdapter.addFragment(CircleListDetailsFragment.newInstance(0, false, 1), "show");
        mAdapter.addFragment(CircleListDetailsFragment.newInstance(0, false, 2), "专栏");
        // With five pages, a limit of 4 keeps every page alive while the user switches tabs, since
        // at most four pages lie on either side of the current one.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mAdapter);
        // Linking the tabs is posted to the tab layout's queue, so it runs after initValues
        // returns rather than inside it.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        mycircle.setOnClickListener(this);
    }


    /**
     * Configures and starts the banner in one pass, using the list the handler has filled.
     */
    private void setBannerImage(List<String> imageUrl) {
        community_banner.setDelayTime(3000);
        community_banner.setImages(imageUrl);
        community_banner.setIndicatorGravity(7);
        community_banner.setBannerAnimation(Transformer.Default);
        community_banner.setImageLoader(new GlideImageLoader());
        community_banner.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In the shown code only the "my circles" text registers this fragment as its
            // listener, so its id is the one case handled.
            case R.id.mycircle:
                Intent intent = new Intent(getContext(), CircleListActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void initListener() {
        //消息
        image_messge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NotificationActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getCurrentUserId());
        // The trailing 1 matches case 1 in myHandler, where the reply is read as a CommunityBean.
        Http.post(getContext(), CallUrls.GETHOMECIRLE, map, handler, CommunityBean.class, 1);
    }


    /**
     * Being static, the class holds no hidden reference to the fragment. The weak reference lets
     * the fragment be collected while a reply is still pending.
     */
    private static class myHandler extends Handler {
        private WeakReference<Fragment> weakReference;

        public myHandler(Fragment fragment) {
            weakReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final CommunityFragment fragment = (CommunityFragment) weakReference.get();
            super.handleMessage(msg);
            // The fragment may be gone (collected) before the reply arrives.
            if (fragment == null) {
                return;
            }
            // arg1 tells which request a reply belongs to. In case 1, only a reply with what == 0
            // is read.
            switch (msg.arg1) {
                case 1:
                    if (msg.what == 0) {
                        final CommunityBean communityBean = (CommunityBean) msg.obj;
                        // A failure while reading the banners is printed and skipped, so the
                        // circle tiles below are still filled.
                        try {
                            for (CommunityBean.ResultBean.BannersBean bannersBean :
                                    communityBean.getResult().getBanners()) {
                                fragment.imageUrl.add(QiNiuUpImageUtil.getUrl(bannersBean.getImage()));
                            }
                            fragment.setBannerImage(fragment.imageUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When there are no circles, the whole tile block is hidden and the
                        // handler leaves the switch at once.
                        if (EmptyUtil.isEmpty(communityBean.getResult().getCircles())) {
                            fragment.ll_circleContent.setVisibility(View.GONE);
                            break;
                        }
                        final List<CommunityBean.ResultBean.CirclesBean> list = communityBean.getResult().getCircles();
                        // One or two circles fit in the first row, so the second row is hidden.
                        if (list.size() <= 2) {
                            fragment.ll_circleContentTwo.setVisibility(View.GONE);
                        }
                        // Fills the slots in order and makes the rest invisible, which keeps their
                        // space. With three circles, slots 0 to 2 are filled and slot 3 is hidden.
                        // Circles after the fourth are not shown.
                        for (int i = 0; i < 4; i++) {
                            if ((i + 1) > list.size()) {
                                fragment.rl_circles[i].setVisibility(View.INVISIBLE);
                            } else {
                                // A final copy of i, so the click listener can read it.
                                final int index = i;
                                CommunityBean.ResultBean.CirclesBean circle = list.get(i);
                                fragment.tv_circleNames[i].setText(circle.getName());
                                fragment.tv_circleCounts[i].setText(circle.getFollowerNum() + "");
                                fragment.rl_circles[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(fragment.getActivity(), CircleListDetailsActivity.class);
                                        // The keys circleID, circleName and circleFllowerCount
                                        // must match the ones CircleListDetailsActivity reads.
                                        intent.putExtra("circleID", list.get(index).getCircleId());
                                        intent.putExtra("circleName", list.get(index).getName());
                                        intent.putExtra("circleFllowerCount", list.get(index).getFollowerNum());
                                        fragment.startActivity(intent);
                                    }
                                });
                            }

                        }
                    }
                    break;
                case 2:
                    if (msg.what == 0) {

                    }


                    break;
            }
        }
    }
}
