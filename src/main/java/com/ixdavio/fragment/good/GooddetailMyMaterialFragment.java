/*
 * Lists materials for one goods item page by page, either the official selection (flag 1) or the
 * user's own (flag 2). The host must be GoodsDetailActivity: requests, the progress dialog and the
 * adapter's activity all go through it. initView builds the adapter and refresh layout, getBundles
 * then configures the adapter from the arguments, and initData posts a request for the current
 * page. Pull-to-refresh resets page to 1, scrolling to the end increments it, and onSucceed
 * replaces or appends rows and shows a per-flag placeholder when nothing is left.
 */
package com.ixdavio.fragment.good;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.goods.MaterialAddActivity;
import com.ixdavio.adapter.good.GoodDetailMaterialAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreDivideView;
import com.ixdavio.entity.mine.MyMaterialEntity;
import com.ixdavio.fragment.BaseFragment;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 创建商品详情->创建素材->我的素材库
 */

public class GooddetailMyMaterialFragment extends BaseFragment {


    @BindView(R.id.myMaterial_addRelativeId)
    RelativeLayout addRelative;
    @BindView(R.id.myMaterial_recyclerviewId)
    RecyclerView recyclerView;
    @BindView(R.id.myMaterial_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.myMaterial_blackGuanfangId)
    View blackGuanfang;
    @BindView(R.id.myMaterial_blackMyId)
    View blackMy;
    @BindView(R.id.myMaterial_homeID)
    View homeID;


    /**
     * One-based page of the next request; 1 means replace the list, higher values append to it.
     */
    private int page=1;
    private GoodDetailMaterialAdapter adapter;
    /**
     * getBundles uses the adapter, so initView runs first and builds the adapter with this default
     * of 1; setFlag later passes the real value.
     */
    private int flag=1;
    private String goods_id;
    private final String INFO="===商品详情===";
    private int isVipGoods;


    public static GooddetailMyMaterialFragment newInstance(int flag, String goods_id, int isVipGoods){
        GooddetailMyMaterialFragment fragment = new GooddetailMyMaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag",flag);
        bundle.putString("goods_id",goods_id);
        bundle.putInt("isVipGoods",isVipGoods);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * 绑定事件监听
     * @param v
     */
    @OnClick({R.id.myMaterial_addRelativeId})
    void onClick(View v){
        switch (v.getId()) {
            case R.id.myMaterial_addRelativeId:     //添加素材
                Intent intent = new Intent(getContext(), MaterialAddActivity.class);
                intent.putExtra("goods_id",goods_id);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取上一个Fragment传递过来的值
     */
    @Override
    protected void getBundles() {
        flag = getArguments().getInt("flag");
        goods_id = getArguments().getString("goods_id");
        isVipGoods = getArguments().getInt("isVipGoods");
        // adapter is dereferenced here, so initView must already have created it. A value of 3
        // switches the adapter on through setVipGoods(true); any other value leaves the adapter as
        // it is.
        if (isVipGoods == 3) {
            adapter.setVipGoods(true);
        }
        // Only the user's own library (flag 2) shows the add-material row; flag 1 hides it and
        // other values keep the layout's default.
        if (flag == 1) {
            addRelative.setVisibility(View.GONE);   //官方素材库的时候隐藏添加素材
        }else if (flag == 2) {
            addRelative.setVisibility(View.VISIBLE);
        }
        adapter.setFlag(flag);
        adapter.setGoods_id(goods_id);
        if (adapter != null) {
            // Syncs the placeholder with whatever rows the adapter already holds.
            if (adapter.getItemCount() < 1) {
                showBlackView(true);
            }else{
                showBlackView(false);
            }
        }
    }

    @Override
    protected void initData() {
        // Any flag other than 2 falls back to the official selection action.
        String act = "goods_material_choiceness_show";      //官方素材
        if (flag == 1) {
            act = "goods_material_choiceness_show";
        }else if (flag == 2) {      //我的素材
            act = "my_material_show";
        }
        StringRequest sr = new StringRequest("https://m.shop.example/apps/index.php?url=material", RequestMethod.POST);
        sr.addHeader("token", IxdaVioApp.getApp().getToken());
        sr.add("act", act);
        sr.add("goods_id",goods_id);
        sr.add("page",page);
        ((GoodsDetailActivity) getActivity()).requestData(sr, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
                // The blocking progress dialog only covers a first-page load not started by
                // pull-to-refresh; a refresh has its own spinner and later pages use the load-more
                // footer.
                if (!refreshLayout.isRefreshing() && page == 1) {
                    ((GoodsDetailActivity) getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
                }

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO,"===" + response.get());
                if (page == 1) {
                    // Load-more was disabled by onRefresh; a page-1 response re-enables it and
                    // stops the spinner, even when the response failed.
                    adapter.setEnableLoadMore(true);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                if (response.isSucceed()) {
                    ((GoodsDetailActivity) getActivity()).dismissProgressDia();
                    MyMaterialEntity entity = JSON.parseObject(response.get(), MyMaterialEntity.class);
                    // A failed status or an empty list counts as "no rows". On page 1 this clears
                    // earlier rows and shows the placeholder; on later pages it ends
                    // loading.
                    if (entity.getStatus().getSucceed() == 0 || entity.getData() == null || entity.getData().isEmpty()) {
                        if (page == 1) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            showBlackView(true);
                        }else{
                            adapter.loadMoreEnd();
                        }
                    }else {
                        showBlackView(false);
                        if (page == 1) {
                            adapter.setNewData(entity.getData());
                        }else{
                            adapter.addData(entity.getData());
                        }

                        // Fewer than 10 rows is taken as the last page. Example: page 2 returning
                        // 7 rows appends them and ends load-more; 10 rows marks loading complete
                        // so the next scroll requests page 3.
                        if (entity.getData().size() < 10) {
                            adapter.loadMoreEnd();
                        }else{
                            adapter.loadMoreComplete();
                        }
                    }

                }
            }
        });
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_gooddetail_my_material,container,false);
        ButterKnife.bind(this,view);
        initRecyclerview();
        initSwipeRefreshLayout();
        return view;
    }



    /***************************************
     * 初始化RecyclerView
     ***************************************/
    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives flag as it stands now, plus homeID; getBundles later updates flag
        // and goods_id through setters.
        adapter = new GoodDetailMaterialAdapter(flag,homeID);
        adapter.setLoadMoreView(new CustomLoadMoreDivideView());
        adapter.setActivity((GoodsDetailActivity)getActivity());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request runs 200 ms later and is dropped if a pull-to-refresh started
                // meanwhile, so a refresh's reset to page 1 is not overtaken by page++.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            return;
                        }
                        page++;
                        initData();
                    }
                }, 200L);
            }
        }, recyclerView);

        // After the adapter reports a deletion, the list is redrawn and the placeholder shown once
        // no rows remain.
        adapter.setOnDeleteClick(new GoodDetailMaterialAdapter.OnDeleteClick() {
            @Override
            public void onDeleteClick() {
                adapter.notifyDataSetChanged();
                showBlackView(adapter.getItemCount() < 1);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /***************************************
     * 初始化SwipeRefreshLayout
     ***************************************/
    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off during a refresh so no later page can be requested alongside
                // page 1; onSucceed turns it back on.
                adapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });
    }
    /**
     * true shows the placeholder for the current flag and hides the other; with any flag besides 1
     * or 2 nothing changes. false hides both.
     */
    private void showBlackView(boolean isShow) {
        if (isShow) {
            if (flag == 1) {
                blackGuanfang.setVisibility(View.VISIBLE);
                blackMy.setVisibility(View.GONE);
            }else if (flag == 2) {
                blackMy.setVisibility(View.VISIBLE);
                blackGuanfang.setVisibility(View.GONE);
            }
        }else{
            blackMy.setVisibility(View.GONE);
            blackGuanfang.setVisibility(View.GONE);
        }
    }
}
