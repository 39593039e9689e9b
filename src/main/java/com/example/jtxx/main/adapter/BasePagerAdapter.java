/*
 * Serves fragments to a ViewPager from two parallel lists, pairing each fragment with its tab
 * title by index.
 */
package com.example.jtxx.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 分页，标题给 TabLayout.setupWithViewPager 用
 */
public class BasePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists together, so one index holds a fragment and its title; the third call,
     * for example, makes position 2 return that fragment and that title.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The count comes from fragments alone, which matches titles as long as pages are added only
     * through addFragment.
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
