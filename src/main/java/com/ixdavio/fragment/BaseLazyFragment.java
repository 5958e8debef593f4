/*
 * Loads data at most once per view lifetime, the first time the fragment is both created and
 * shown. Two flags gate lazyLoad. onActivityCreated, setUserVisibleHint and onHiddenChanged all
 * call into it, and only the first call that finds the view built and nothing loaded runs
 * initData. onDestroyView resets both flags, so a rebuilt view loads again. Hiding through either
 * path calls onInvisible, even when nothing was ever loaded.
 */
package com.ixdavio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdavio.eventBus.BindEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 懒加载Fragment基类：第一次对用户可见时才initData。
 * ViewPager里靠setUserVisibleHint，add/show/hide时靠onHiddenChanged
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * Set in onCreateView; blocks loads requested before any view exists.
     */
    private boolean isViewCreated;//布局已创建
    /**
     * Set before initData runs, so a second visibility callback never loads twice.
     */
    private boolean isLoaded;//数据已加载

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void getBundles();

    protected abstract void initData();

    /**
     * 不可见时回调
     */
    protected abstract void onInvisible();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container);
        getBundles();
        isViewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is visible from the start: a visible hint that arrived before the
        // view was built was ignored by lazyLoad and is caught here.
        if (getUserVisibleHint() && !isHidden()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can fire before onCreateView, in which case lazyLoad does nothing and onActivityCreated
        // picks it up.
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    private void lazyLoad() {
        // Example: a visible hint before the view exists is skipped, onActivityCreated then loads
        // and sets isLoaded, and a later visible hint is skipped.
        if (isViewCreated && !isLoaded) {
            isLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 布局重建后要重新加载
        isViewCreated = false;
        // Cleared with isViewCreated, so the next showing reloads into the new views.
        isLoaded = false;
    }

    @Override
    public void onDestroy() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
