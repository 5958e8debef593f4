/*
 * Serves one fragment per page from a fixed list, with titles taken by page index from a parallel
 * array.
 */
package com.ixdavio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的页面：每页一个Fragment（BaseFragment或BaseLazyFragment），标题对应titles（如商品详情的 详情、素材）
 */
public class XuanpinViewpagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments;
    private String[] titles;

    public XuanpinViewpagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, and
        // the list always returns the same instance.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for each fragment; a shorter array throws for the later pages.
        return titles[position];
    }
}
