/*
 * Base for fragments. A subclass carrying BindEventBus is registered on the default bus in
 * onCreate and unregistered in onDestroy. onCreateView builds the view first and then reads
 * arguments. initData runs on every onResume, so data reloads each time the fragment comes back to
 * the foreground, not only the first time.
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
 * Fragment基类：onCreateView里先initView再getBundles，每次onResume时initData
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void getBundles();

    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the identical check in onDestroy, so register and unregister happen for the
        // same fragments.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container);
        // Runs after initView, so the views already exist when arguments are read.
        getBundles();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so initData should tolerate being called repeatedly.
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered during teardown.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
