/*
 * Shows the properties list of a single goods DataBean in a RecyclerView. The fragment takes the
 * DataBean as a Serializable argument, reads it back in getBundles, and fills the adapter from it
 * in initData. initView must run before initData, because initData uses the adapter that
 * initRecyclerview creates.
 */
package com.ixdavio.fragment.good;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdavio.R;
import com.ixdavio.adapter.good.GoodDetailFormatAdapter;
import com.ixdavio.entity.good.GoodDetailEntity;
import com.ixdavio.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: com.ixdavio.fragment.good
 */
public class GoodDetailFormatFragment extends BaseFragment {


    @BindView(R.id.goodsDetailFormat_recyclerview)
    RecyclerView recyclerView;

    private GoodDetailFormatAdapter adapter;
    /**
     * Null when the argument is missing; initData then leaves the list empty.
     */
    private GoodDetailEntity.DataBean data;

    public GoodDetailFormatFragment() {

    }

    /**
     * Accepts any Serializable, but getBundles casts it to GoodDetailEntity.DataBean, so a value
     * of another type throws a ClassCastException there.
     */
    public static GoodDetailFormatFragment newInstance(Serializable serializable) {

        GoodDetailFormatFragment fragment = new GoodDetailFormatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", serializable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundles() {
        data = (GoodDetailEntity.DataBean) getArguments().getSerializable("data");
    }

    @Override
    protected void initData() {
        // Clearing before adding means a repeated initData call shows the properties once rather
        // than twice; a null data, null properties or an empty list leaves the adapter empty.
        adapter.clear();
        if (data != null && data.getProperties() != null && !data.getProperties().isEmpty()) {
            adapter.addAll(data.getProperties());
        }

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_good_detail_format, container, false);
        ButterKnife.bind(this, view);
        initRecyclerview();
        return view;
    }

    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts from an empty list; initData fills it later.
        adapter = new GoodDetailFormatAdapter(new ArrayList(), getContext(), new GoodDetailFormatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        recyclerView.setAdapter(adapter);
    }
}
