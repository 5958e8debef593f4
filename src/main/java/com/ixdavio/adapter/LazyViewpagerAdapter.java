/*
 * Adds nothing over the parent adapter; its constructor only narrows the page list to
 * BaseLazyFragment pages.
 */
package com.ixdavio.adapter;

import android.support.v4.app.FragmentManager;

import com.ixdavio.fragment.BaseLazyFragment;

import java.util.List;

/**
 * 懒加载Fragment的ViewPager：每页一个Fragment，标题对应titles
 */
public class LazyViewpagerAdapter extends XuanpinViewpagerAdapter {

    public LazyViewpagerAdapter(FragmentManager fm, List<BaseLazyFragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
