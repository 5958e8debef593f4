package com.ixdavio.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixdavio.fragment.BaseLazyFragment;

import java.util.List;

/**
 * 懒加载Fragment的ViewPager：每页一个Fragment，标题对应titles
 */
public class LazyViewpagerAdapter extends FragmentPagerAdapter {
    private List<BaseLazyFragment> fragments;
    private String[] titles;

    public LazyViewpagerAdapter(FragmentManager fm, List<BaseLazyFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public BaseLazyFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
