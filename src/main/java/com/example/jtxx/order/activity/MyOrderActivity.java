/*
 * Lists the user's orders as five pages in a ViewPager linked to a TabLayout, and each page is an
 * AllOrderFragment told its index through a "position" argument. initValues builds the title list,
 * which supplies both the tab labels and the adapter's page count, then links the tabs to the
 * pager and picks the first tab to show from the "orderCode" extra. The back action in the top
 * view closes the screen.
 */
package com.example.jtxx.order.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.order.fragment.AllOrderFragment;
import com.example.jtxx.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MyOrderActivity extends BaseActivity {


    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    /**
     * Tab labels in page order; its size is the page count, so it must be filled before the
     * adapter is attached.
     */
    List<String> title;
    @ViewInject(R.id.topView)
    private TopView topView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initValues() {
        title = new ArrayList<>();
        title.add("全部");
        title.add("待付款");
        title.add("待发货");
        title.add("待收货");
        title.add("待评价");

        for (String tabTitle : title) {
            // setupWithViewPager below removes these tabs and rebuilds them from the adapter's
            // getPageTitle, so the labels shown come from the adapter.
            tab_layout.addTab(tab_layout.newTab().setText(tabTitle));
        }
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        //标签可横向滚动
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //TabLayout与ViewPager联动
        tab_layout.setupWithViewPager(mViewPager);
        // Defaults to 9 when the extra is missing, which fails the check so the pager stays on tab
        // 0. Example: orderCode 2 selects index 3, titled 待收货.
        int orderCode = getIntent().getIntExtra("orderCode",9);
        if(orderCode  <= 3){
            setSelect(orderCode+1);
        }
    }
    /**
     * Moves both the tab strip and the pager; index must be 0 to 4, since getTabAt returns null
     * outside the tab range.
     */
    private void setSelect(int index){
        tab_layout.getTabAt(index).select();
        mViewPager.setCurrentItem(index);
    }
    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                // Back simply finishes the activity.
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

    }

    @Override
    public void click(View v) {

    }


    //ViewPage适配器
    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every non-negative position gets a new AllOrderFragment holding its index;
            // FragmentPagerAdapter calls this only when it has no fragment for that position yet.
            Fragment ft = null;
            if (position >= 0) {
                ft = new AllOrderFragment();
                Bundle bd = new Bundle();
                bd.putInt("position", position);
                ft.setArguments(bd);
            }
            return ft;
        }

        @Override
        public int getCount() {
            // Tied to title, so adding a label adds both a tab and a page.
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the list, though position is already below
            // getCount.
            return title.get(position % title.size());
        }
    }


}
