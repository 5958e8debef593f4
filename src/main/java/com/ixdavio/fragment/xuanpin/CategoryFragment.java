/*
 * Shows one category's goods as a list that grows as the user scrolls and starts over on
 * pull-to-refresh. The category id arrives through newInstance's arguments. initView builds the
 * list, the adapter and both listeners. initData sends one GET for the current page through the
 * host MainActivity. The refresh and load-more listeners change the shared page counter and then
 * call initData. The reply callback reads the same counter to decide whether to replace the list,
 * append to it, or show the blank-state view, and it steps a failed later page back so the next
 * load-more asks for it again.
 */
package com.ixdavio.fragment.xuanpin;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.adapter.xuanpin.CategoryGoodsAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.home.CategoryListEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class CategoryFragment extends BaseLazyFragment  {

    private View homeView;
    private CategoryGoodsAdapter categoryGoodsAdapter;
    /**
     * 1-based page to request; load-more raises it before sending, refresh resets it to 1, and a
     * failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Read from the arguments by getBundles and sent unchanged with every request.
     */
    private String cat_id = "";
    @BindView(R.id.fragmentNormalList_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.fragmentNormalList_refreshLayout)
    SwipeRefreshLayout refreshLayout ;
    @BindView(R.id.fragmentNormalList_blackView)
    View blackView ;
    @BindView(R.id.fragmentNormalList_blackTv)
    TextView blackTv ;
    @BindView(R.id.fragmentNormalList_blackImg)
    ImageView blackImg ;

    /**
     * Puts cat_id in the argument bundle so getBundles can read it back, including when Android
     * recreates the fragment.
     */
    public static CategoryFragment newInstance(String cat_id) {
        CategoryFragment f = new CategoryFragment();

        Bundle bundle = new Bundle();
        bundle.putString("cat_id", cat_id);

        f.setArguments(bundle);

        return f;
    }

    @Override
    protected void getBundles() {
        cat_id = getArguments().getString("cat_id");
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        StringRequest request  = new StringRequest("https://m.shop.example/apps/index.php?url=goods_list", RequestMethod.GET);
        // NoHttp tries the network first and serves the cached reply only if that fails, so an
        // offline user may see an older list.
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        request.addHeader("token", IxdaVioApp.getApp().getToken()) ;
        request.add("act","get_all_goods") ;
        request.add("cat_id",cat_id) ;
        // page is copied into the request here, but the callback below reads the field again when
        // the reply arrives.
        request.add("page",page) ;

        ((MainActivity)getActivity()).requestData(1, request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // A page-1 reply turns load-more back on, since onRefresh switched it off, and
                // stops the refresh spinner.
                if (page == 1){
                    categoryGoodsAdapter.setEnableLoadMore(true);
                    if (refreshLayout.isRefreshing()){
                        refreshLayout.setRefreshing(false);
                    }
                }
                Log.i("===分类商品==","==https://m.shop.example/apps/index.php?url=goods_list") ;
                Log.i("===分类商品==","=cat_id="+cat_id) ;
                Log.i("===分类商品==","=="+response.get()) ;
                // Closes the progress dialog opened in initView, and only while the fragment is
                // still attached to an activity.
                if ((MainActivity)getActivity() != null){
                    ((MainActivity)getActivity()).dismissProgressDia();
                }
                if(response.isSucceed()) {
                    CategoryListEntity categoryListEntity = JSON.parseObject(response.get(), CategoryListEntity.class);
                    // A succeed value of 0 is a failure reported by the server even though the
                    // HTTP call worked.
                    if(categoryListEntity.getStatus().getSucceed() == 0) {
                        // Undoes the load-more increment so the same page is asked for next time;
                        // for example, page 3 fails, page goes back to 2, and the next load-more
                        // asks for 3 again.
                        if (page > 1){
                            page-- ;
                            categoryGoodsAdapter.loadMoreFail();
                        }
                        // Two error codes make the host show its expiry prompt with different flag
                        // pairs; any other code shows the server's error text as a toast.
                        if ("100".equals(categoryListEntity.getStatus().getError_code())){
                            ((MainActivity)getActivity()).showExpried(true,false);
                        }else if ("1984".equals(categoryListEntity.getStatus().getError_code())){
                            ((MainActivity)getActivity()).showExpried(false,true);
                        }else {
                            ToastCommonUtils.showCommonToast(getContext(),categoryListEntity.getStatus().getError_desc());
                        }
                    } else {
                        if (categoryListEntity.getData() != null && !categoryListEntity.getData().isEmpty()){
                            showBlackView(false);
                            if (page == 1){
                                categoryGoodsAdapter.setNewData(categoryListEntity.getData());
                            }else {
                                categoryGoodsAdapter.addData(categoryListEntity.getData());
                            }
                            // A page of fewer than 10 items counts as the last one: 7 items ends
                            // load-more, while 10 allows another request, and if that page comes
                            // back empty it ends load-more below.
                            if(categoryListEntity.getData().size() < 10){
                                categoryGoodsAdapter.loadMoreEnd();
                            } else {
                                categoryGoodsAdapter.loadMoreComplete();
                            }
                        }else {
                            // An empty first page shows the blank-state view; an empty later page
                            // keeps the list and only ends load-more.
                            if (page == 1){
                                showBlackView(true);
                            }else {
                                showBlackView(false);
                                categoryGoodsAdapter.loadMoreEnd();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A failed first page needs no rollback because page is already 1.
                if (page > 1){
                    page-- ;
                    categoryGoodsAdapter.loadMoreFail();
                }
            }
        }) ;
    }

    /**
     * Opens a progress dialog that the first successful reply closes, then binds the views and
     * sets the blank-state picture and text.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        ((MainActivity)getActivity()).showUnTouchOutsideProgress("");
        View view = inflater.inflate(R.layout.fragment_normal_list, container, false);
        ButterKnife.bind(this,view);
        blackImg.setImageResource(R.mipmap.goods_list_black);
        blackTv.setText(getContext().getResources().getString(R.string.goodsList_black_msg));
        // homeView must be found before initRecyclerview, because the adapter is built with it.
        homeView = view.findViewById(R.id.fragmentNormalList_homeID);
        initRecyclerview(view) ;
        // Runs after initRecyclerview because onRefresh calls the adapter created there.
        initSwipeRefreshLayout();
        return  view ;
    }

    private void initRecyclerview(View view ){
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        categoryGoodsAdapter = new CategoryGoodsAdapter(homeView);
        categoryGoodsAdapter.setLoadMoreView(new CustomLoadMoreView());
        categoryGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                // Opens the detail screen with the tapped item's id under the goods_id extra.
                intent.putExtra("goods_id",categoryGoodsAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });

        categoryGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 200 ms and then does nothing if a pull-to-refresh has started, so a later
                // page is not loaded alongside the page-1 reload; otherwise it moves on to the
                // next page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()){
                            return;
                        }
                        page++ ;
                        initData();
                    }
                },200);
            }
        }, recyclerview);
        recyclerview.setAdapter(categoryGoodsAdapter);
    }
    private void initSwipeRefreshLayout(){
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off until the page-1 reply turns it on again, so scrolling
                // cannot request page 2 while page 1 reloads.
                categoryGoodsAdapter.setEnableLoadMore(false);
                page = 1 ;
                initData();
            }
        });
    }

    /**
     * Shows or hides the blank-state view that covers an empty first page.
     */
    private void showBlackView(boolean isShow){
        if (isShow){
            blackView.setVisibility(View.VISIBLE);
        }else {
            blackView.setVisibility(View.GONE);
        }
    }
}
