/*
 * Lists the single goods of one shop in a pull-to-refresh RecyclerView, opens the goods detail
 * page when a row is tapped, and shows an empty-state placeholder when there are none. It reuses
 * the brand fragment's layout and view ids and follows the same flow. newInstance stores the shop
 * id, getBundles reads it, initView binds the views and sets up the adapter and swipe listener,
 * and initData sends a GET request through the host ShopManagerActivity. Unlike the brand list,
 * the callbacks tell the first page apart from later ones, and a failed request also closes the
 * progress indicators. The isOnPause flag makes the first initData call after onPause send no
 * request.
 */
package com.ixdavio.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.shop.ShopManagerActivity;
import com.ixdavio.adapter.shop.ShopManagerSingleAdapter;
import com.ixdavio.entity.shop.ShopManagerSingleEntity;
import com.ixdavio.fragment.BaseFragment;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class ShopManagerSingleFragment extends BaseFragment {

    /**
     * Passed to the adapter's constructor in initRecyclerview.
     */
    @BindView(R.id.shopManagerBrand_homeID)
    View homeView;
    //空缺view
    @BindView(R.id.shopManagerBrand_blackId)
    View blackView;
    //空缺TV
    @BindView(R.id.shopManagerBrand_blackTvId)
    TextView blackTv;

    //recyclerview
    @BindView(R.id.shopManagerBrand_recyclerviewId)
    RecyclerView recyclerView;
    //刷新框
    @BindView(R.id.shopManagerBrand_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;


    private String shop_id;
    private ShopManagerSingleAdapter adapter;
    //页数
    int page = 1;
    /**
     * Set in onPause; the next initData call clears it instead of sending a request, so the list
     * on screen is kept.
     */
    private boolean isOnPause;
    private final String INFO = "===店铺单品===";

    public static ShopManagerSingleFragment newInstance(String shop_id) {
        ShopManagerSingleFragment shopManagerBrandFragment = new ShopManagerSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shop_id);
        shopManagerBrandFragment.setArguments(bundle);
        return shopManagerBrandFragment;
    }

    @Override
    protected void getBundles() {
        // getArguments is null unless the fragment came from newInstance, and in that case this
        // line throws.
        shop_id = getArguments().getString("shop_id");
    }

    @Override
    protected void initData() {
        if (isOnPause) {
            isOnPause = false;
        } else {

            // Logs the endpoint, the shop id and the page before the request is built.
            Log.i(INFO,"--https://m.mall.example/apps/index.php?url=vuser/man_vshop/singleGoodsPage");
            Log.i(INFO,"--"+shop_id);
            Log.i(INFO,"--"+page);
            StringRequest stringRequest = new StringRequest("https://m.mall.example/apps/index.php?url=vuser/man_vshop/singleGoodsPage",
                    RequestMethod.GET);
            stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
            stringRequest.add("shop_id", shop_id);
            stringRequest.add("page", page);
            ((ShopManagerActivity) getActivity()).requestData(stringRequest, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    ((ShopManagerActivity) getActivity()).dismissProgressDia();
                    // The progress dialog closes on every response, but the swipe spinner is
                    // stopped only for first-page loads, which are the only loads a swipe starts.
                    if (page == 1) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    Log.i(INFO, "--" + response.get());
                    if (response.isSucceed()) {
                        ShopManagerSingleEntity shopManagerBrandEntity = JSON.parseObject(response.get(), ShopManagerSingleEntity.class);
                        // A status succeed of 0 shows the placeholder as well as the server's
                        // error_desc toast, unlike the brand list, which leaves its placeholder
                        // alone.
                        if (shopManagerBrandEntity.getStatus().getSucceed() == 0) {
                            showBlackView(true);
                            ToastCommonUtils.showCommonToast(getContext(), shopManagerBrandEntity.getStatus().getError_desc());
                        } else {
                            // A missing data object, a missing list and an empty list all count as
                            // no results.
                            if (shopManagerBrandEntity.getData() == null||shopManagerBrandEntity.getData().getSingleGoods() == null||shopManagerBrandEntity.getData().getSingleGoods().isEmpty()) {
                                // On page 1 this means the shop has no goods, so the list is
                                // cleared and the placeholder shown; on a later page it only tells
                                // the adapter there is nothing more to load.
                                if (page == 1) {
                                    adapter.setNewData(new ArrayList<ShopManagerSingleEntity.DataBean.SingleGoodsBean>());
                                    showBlackView(true);
                                }else {
                                    adapter.loadMoreEnd();
                                }
                                return;
                            }

                            List<ShopManagerSingleEntity.DataBean.SingleGoodsBean> singleGoods = shopManagerBrandEntity.getData().getSingleGoods();

                            showBlackView(false);
                            // setNewData replaces the list with this page instead of appending to
                            // it.
                            adapter.setNewData(singleGoods);
                        }
                    }
                }

                @Override
                public void onStart(int what) {
                    // Only a first-page load that a swipe did not start opens the activity's
                    // progress dialog; the swipe spinner already covers a refresh.
                    if (page == 1) {
                        if (!refreshLayout.isRefreshing()) {
                            ((ShopManagerActivity) getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
                        }
                    }

                }

                // On failure the dialog and the spinner are closed so that neither stays on
                // screen; the list and placeholder are left unchanged.
                @Override
                public void onFailed(int what, Response<String> response) {
                    ((ShopManagerActivity) getActivity()).dismissProgressDia();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        }

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The brand layout is reused, which is why the bound ids carry the shopManagerBrand
        // prefix.
        View view = inflater.inflate(R.layout.fragment_shop_manager_brand, container, false);
        ButterKnife.bind(this, view);
        initRecyclerview();
        initSwipeRefreshLayout();
        return view;
    }

    @Override
    public void onPause() {
        isOnPause = true;
        super.onPause();
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe turns load-more off, goes back to page 1 and reissues the request.
                adapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });
    }

    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ShopManagerSingleAdapter(homeView);
        adapter.setEnableLoadMore(false);
        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                // Passes the tapped row's goods_id to GoodsDetailActivity.
                intent.putExtra("goods_id", ((ShopManagerSingleEntity.DataBean.SingleGoodsBean) adapter.getItem(position)).getGoods_id());
                startActivity(intent);
            }

        });
        //下架删除单品
        adapter.setOnOffUploadDelete(new ShopManagerSingleAdapter.OnOffUploadDelete() {
            @Override
            public void onOffUploadDelete() {
                // After the adapter takes a row down or deletes it, the list is redrawn, and the
                // placeholder appears once the adapter reports fewer than one item.
                adapter.notifyDataSetChanged();
                showBlackView(adapter.getItemCount() < 1);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Showing the placeholder also sets its text to the fixed message for an empty goods list,
     * replacing whatever text the shared layout holds.
     */
    private void showBlackView(boolean isShow) {

        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
            blackTv.setText("还没有单品哦~");
        } else {
            blackView.setVisibility(View.GONE);
        }
    }

}
