/*
 * Lists circle categories as tabs. initData posts GETCIRCLESORTS, and the handler puts the result
 * into sorts. The pager adapter then makes one tab per category, and each page is a
 * CircleCategoryFragment built from that category's id. The handler and the adapter share sorts,
 * which starts empty, so the pager has no pages until the response arrives.
 */
package com.example.jtxx.circle.activity;

import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.CircleSortsBean;
import com.example.jtxx.circle.fragment.CircleCategoryFragment;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 全部圈子：每个圈子分类一个标签页，页内为该分类的圈子列表（CircleCategoryFragment）
 */
public class CircleCategoryActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    /**
     * Backing list for the adapter. It is only refilled in place (clear, then addAll), so the
     * adapter keeps reading the same object.
     */
    private List<CircleSortsBean.ResultBean> sorts = new ArrayList<>();
    private SortsPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_category;
    }

    @Override
    protected void initValues() {
        adapter = new SortsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // 标签随 adapter 的数据变化重建
        tab_layout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }
        });
    }

    @Override
    protected void initData() {
        Http.post(getContext(), CallUrls.GETCIRCLESORTS, null, handler, CircleSortsBean.class);
    }

    @Override
    public void click(View v) {

    }

    /**
     * Receives the outcome of Http.post, with the parsed CircleSortsBean as obj.
     */
    MyHandler handler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            CircleSortsBean bean = (CircleSortsBean) msg.obj;
            // A what of 0 is treated as success. Clearing first makes a repeated response replace
            // the tabs instead of appending to them, so 3 categories stay 3 tabs.
            if (msg.what == 0) {
                sorts.clear();
                sorts.addAll(bean.getResult());
                adapter.notifyDataSetChanged();
            } else {
                toast(bean.getMsg());
            }
        }
    };

    class SortsPagerAdapter extends FragmentPagerAdapter {

        public SortsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets only the category id; with tabs A (id 5) and B (id 7), position 1
            // makes a fragment for id 7.
            return CircleCategoryFragment.newInstance(sorts.get(position).getCircleSortsId());
        }

        @Override
        public int getCount() {
            return sorts.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sorts.get(position).getName();
        }
    }
}
