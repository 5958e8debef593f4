/*
 * Lists the brands of one shop in a pull-to-refresh RecyclerView, opens a brand page when a row is
 * tapped, and shows an empty-state placeholder when there are no brands. newInstance stores the
 * shop id in the arguments and getBundles reads it back. initView binds the views and builds the
 * adapter and the refresh listener. initData sends a GET request through the host
 * ShopManagerActivity, and its callback fills the adapter. The fragment must be hosted by
 * ShopManagerActivity, because the request and the progress dialog both go through casts to it.
 * The isOnPause flag, set in onPause, makes the next initData call skip the request once.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.shop.ShopManagerActivity;
import com.ixdavio.activity.xuanpin.BrandActivity;
import com.ixdavio.adapter.shop.ShopManagerBrandAdapter;
import com.ixdavio.entity.shop.ShopManagerBrandEntity;
import com.ixdavio.fragment.BaseFragment;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :店铺管理品牌的fragment
 */

public class ShopManagerBrandFragment extends BaseFragment {

    @BindView(R.id.shopManagerBrand_homeID)
    View homeView;
    //空缺view
    @BindView(R.id.shopManagerBrand_blackId)
    View blackView;
    //空缺TV
    @BindView(R.id.shopManagerBrand_blackTvId)
    TextView blackTv;
    //空缺img
    @BindView(R.id.shopManagerBrand_blackImg)
    ImageView blackImg;
    //recyclerview
    @BindView(R.id.shopManagerBrand_recyclerviewId)
    RecyclerView recyclerView;
    //刷新框
    @BindView(R.id.shopManagerBrand_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Set by onPause and cleared by the next initData call, which then sends no request, so the
     * list on screen is kept rather than reloaded.
     */
    private boolean isOnPause;
    protected View mRootView;
    private String shop_id;
    /**
     * Created in initRecyclerview; the response callback and the item callbacks act on it.
     */
    private ShopManagerBrandAdapter adapter;
    //页数
    private int page = 1;
    private final String INFO = "===店铺品牌===";

    /**
     * Stores the shop id under the same "shop_id" key that getBundles reads; an instance made
     * another way has no arguments, and getBundles then fails on it.
     */
    public static ShopManagerBrandFragment newInstance(String shop_id) {
        ShopManagerBrandFragment shopManagerBrandFragment = new ShopManagerBrandFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shop_id);
        shopManagerBrandFragment.setArguments(bundle);
        return shopManagerBrandFragment;
    }

    @Override
    protected void getBundles() {
        shop_id = getArguments().getString("shop_id");
    }

    @Override
    protected void initData() {

        // Example: onPause sets the flag, the next initData call only resets it, and the call
        // after that sends the request.
        if (isOnPause) {

            isOnPause = false;
        } else {

            StringRequest stringRequest = new StringRequest("https://m.mall.example/apps/index.php?url=vuser/man_vshop/brandGoodsPage",
                    RequestMethod.GET);
            // The app's token travels as a header, while shop_id and page are added as request
            // parameters.
            stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
            stringRequest.add("shop_id", shop_id);
            stringRequest.add("page", page);
            ((ShopManagerActivity) getActivity()).requestData(stringRequest, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i(INFO, "--" + response.get());
                    // isSucceed reflects only the transport; whether the server accepted the
                    // request is read from the status object of the parsed body below.
                    if (response.isSucceed()) {
                        // Stops the swipe spinner if a swipe started this load, then closes the
                        // progress dialog that onStart may have opened.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        ((ShopManagerActivity) getActivity()).dismissProgressDia();
                        ShopManagerBrandEntity shopManagerBrandEntity = JSON.parseObject(response.get(), ShopManagerBrandEntity.class);
                        // A status succeed of 0 means the server refused the request: its
                        // error_desc is shown as a toast, and the list and placeholder are left as
                        // they were.
                        if (shopManagerBrandEntity.getStatus().getSucceed() == 0) {

                            ToastCommonUtils.showCommonToast(getContext(), shopManagerBrandEntity.getStatus().getError_desc());
                        } else {
                            // A missing data object is treated like an empty brand list; the early
                            // return keeps the getData call below from dereferencing null.
                            if (shopManagerBrandEntity.getData() == null) {
                                adapter.setNewData(new ArrayList<ShopManagerBrandEntity.DataBean.BrandListBean>());
                                showBlackView(true);
                                return;
                            }
                            List<ShopManagerBrandEntity.DataBean.BrandListBean> brandList = shopManagerBrandEntity.getData().getBrandList();
                            //空缺
                            if (brandList == null || brandList.isEmpty()) {

                                adapter.setNewData(new ArrayList<ShopManagerBrandEntity.DataBean.BrandListBean>());
                                showBlackView(true);
                            } else {
                                showBlackView(false);
                                // setNewData replaces the whole list rather than appending to it.
                                adapter.setNewData(brandList);
                            }
                        }
                    }
                }

                // Opens the activity's progress dialog only for a first-page load that a swipe did
                // not start, since a swipe already shows the refresh spinner.
                @Override
                public void onStart(int what) {
                    if (!refreshLayout.isRefreshing() && page == 1) {
                        ((ShopManagerActivity) getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
                    }
                }
            });
        }

    }

    @Override
    public void onPause() {
        isOnPause = true;
        super.onPause();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_shop_manager_brand, container, false);
        // Views must be bound here before any of the setup below touches blackImg, blackTv, the
        // RecyclerView or the refresh layout.
        ButterKnife.bind(this, view);

        blackImg.setImageResource(R.mipmap.brand_black);
        blackTv.setText(getContext().getResources().getString(R.string.brandList_black_msg));
        // initRecyclerview creates the adapter that the refresh listener and the request callbacks
        // use.
        initRecyclerview();
        initSwipeRefreshLayout();
        return view;
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor,R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe turns load-more off, goes back to the first page and reissues the
                // request; the success callback then stops the spinner.
                adapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });
    }

    private void initRecyclerview(){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ShopManagerBrandAdapter();
        // Load-more stays off, so the list shows only what one request returns.
        adapter.setEnableLoadMore(false);
        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), BrandActivity.class);
                // The tapped row's brand_id is passed to BrandActivity together with flag 2.
                intent.putExtra("brand_id",((ShopManagerBrandEntity.DataBean.BrandListBean)adapter.getItem(position)).getBrand_id());
                intent.putExtra("flag",2);
                startActivity(intent);
            }
        });
        //下架删除品牌
        adapter.setOnOffUploadDelete(new ShopManagerBrandAdapter.OnOffUploadDelete() {
            @Override
            public void onOffUploadDelete() {
                // Called back by the adapter after a row is taken down or deleted: the list is
                // redrawn, and the placeholder appears once the adapter reports fewer than one
                // item.
                adapter.notifyDataSetChanged();
                showBlackView(adapter.getItemCount() < 1);
            }
        });
        recyclerView.setAdapter(adapter);
    }
    /**
     * Shows or hides the empty-state view; its image and text are set once in initView.
     */
    private void showBlackView(boolean isShow) {

        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }

}
