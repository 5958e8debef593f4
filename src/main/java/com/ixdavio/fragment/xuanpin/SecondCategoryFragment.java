/*
 * Shows one category's goods as a paged list, like CategoryFragment, but in an order chosen by the
 * host SecondCategorySearchActivity. The host's sortPosition picks the act, sort and order
 * parameters of each request. refreshData lets the host reload from page 1 after the sort changes.
 * A sortVersion counter is raised on each such reload and captured by each request, so the success
 * callback can drop replies sent under an older sort. Load-more and pull-to-refresh share the page
 * counter: a later page that fails steps the counter back, and page 1 replaces the list.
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
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.search.SecondCategorySearchActivity;
import com.ixdavio.adapter.search.CategorySecondGoodsAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.home.CategoryListEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class SecondCategoryFragment extends BaseLazyFragment  {

    private View homeView;
    private CategorySecondGoodsAdapter categoryGoodsAdapter;
    /**
     * 1-based page to request; load-more raises it before sending, and a failed later page lowers
     * it again.
     */
    private int page = 1;
    /**
     * Raised by every refreshData call; each request keeps its own copy and compares it when its
     * reply arrives.
     */
    private int sortVersion = 0;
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

    public static SecondCategoryFragment newInstance(String cat_id) {
        SecondCategoryFragment f = new SecondCategoryFragment();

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

    /**
     * Called by the host when the sort changes: the list is loaded again from page 1 in the new
     * order.
     */
    public void refreshData(){
        // Raising sortVersion first makes any reply still in flight under the old sort fail the
        // check in onSucceed; for example, a page-2 request is sent with version 0, then
        // refreshData sets 1, so that reply is dropped instead of appending old-order items after
        // the new page 1.
        sortVersion++;
        page = 1;
        requestGoods();
    }

    /**
     * Asks for the current page with the host's current sort.
     */
    private void requestGoods(){
        // Declared final so the anonymous listener can compare the version as it stood when this
        // request was built.
        final int requestSortVersion = sortVersion;
        StringRequest request  = new StringRequest("https://m.shop.example/apps/index.php?url=goods_list", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken()) ;
        request.add("cat_id",cat_id) ;
        request.add("page",page) ;
        // The host must be a SecondCategorySearchActivity or this cast throws ClassCastException.
        // sortPosition is read at send time, so a load-more after a sort change already uses the
        // new order, and any value other than 1, 2 or 3 takes the default branch.
        switch (((SecondCategorySearchActivity)getActivity()).sortPosition){
            case 1:
                //返利
                request.add("act","sort_split_money") ;
                break;
            case 2:
                //价格从高到底
                request.add("act","goods_sort") ;
                request.add("sort","shop_price") ;
                request.add("order","DESC") ;
                break;
            case 3:
                //价格从低到高
                request.add("act","goods_sort") ;
                request.add("sort","shop_price") ;
                request.add("order","ASC") ;
                break;
            default:
                //默认排序
                request.add("act","goods_sort") ;
                request.add("sort","last_update") ;
                break;
        }

        Log.i("===分类:二级==url=","https://m.shop.example/apps/index.php?url=goods_list") ;
        Log.i("===分类:二级==cat_id=",""+cat_id) ;

        ((SecondCategorySearchActivity)getActivity()).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // A response sent before the last sort change belongs to the old order.
                if (requestSortVersion != sortVersion){
                    return;
                }
                // A page-1 reply turns load-more back on, since onRefresh switched it off, and
                // stops the refresh spinner.
                if (page == 1){
                    categoryGoodsAdapter.setEnableLoadMore(true);
                    if (refreshLayout.isRefreshing()){
                        refreshLayout.setRefreshing(false);
                    }
                }
                Log.i("===分类:二级===",""+response.get()) ;
                // Closes the loading dialog opened in initView, and only while the fragment still
                // has an activity.
                if ((SecondCategorySearchActivity)getActivity() != null){
                    ((SecondCategorySearchActivity)getActivity()).dismissProgressDia();
                }
                if(response.isSucceed()) {
                    CategoryListEntity categoryListEntity = JSON.parseObject(response.get(), CategoryListEntity.class);
                    // Every failure code here just shows error_desc as a toast, with no special
                    // handling of particular codes; a later page also marks load-more failed.
                    if(categoryListEntity.getStatus().getSucceed() == 0) {
                        // Steps page back so the next load-more asks again for the page that
                        // failed.
                        if (page > 1){
                            page-- ;
                            categoryGoodsAdapter.loadMoreFail();
                        }
                        ToastCommonUtils.showCommonToast(getContext(),categoryListEntity.getStatus().getError_desc());
                    } else {
                        if (categoryListEntity.getData() != null && !categoryListEntity.getData().isEmpty()){
                            showBlackView(false);
                            if (page == 1){
                                categoryGoodsAdapter.setNewData(categoryListEntity.getData());
                            }else {
                                categoryGoodsAdapter.addData(categoryListEntity.getData());
                            }
                            // A page of fewer than 10 items ends load-more; 10 or more lets the
                            // next page be requested, and if that page comes back empty it ends
                            // load-more below.
                            if(categoryListEntity.getData().size() < 10){
                                categoryGoodsAdapter.loadMoreEnd();
                            } else {
                                categoryGoodsAdapter.loadMoreComplete();
                            }
                        }else {
                            // An empty page 1 shows the blank-state view; an empty later page
                            // keeps the list and ends load-more.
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
                // A network failure on a later page also steps page back, so the next load-more
                // retries that page.
                if (page > 1){
                    page-- ;
                    categoryGoodsAdapter.loadMoreFail();
                }
            }
        }) ;
    }

    @Override
    protected void initData() {
        requestGoods();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        ((SecondCategorySearchActivity)getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
        View view = inflater.inflate(R.layout.fragment_normal_list, container, false);
        ButterKnife.bind(this,view);
        blackImg.setImageResource(R.mipmap.goods_list_black);
        blackTv.setText(getContext().getResources().getString(R.string.goodsList_black_msg));
        // homeView is found before initRecyclerview because the adapter is built with it.
        homeView = view.findViewById(R.id.fragmentNormalList_homeID);
        initRecyclerview(view) ;
        initSwipeRefreshLayout();
        return view ;
    }

    private void initSwipeRefreshLayout(){
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off until the page-1 reply turns it on again, so no later page
                // is requested while page 1 reloads.
                categoryGoodsAdapter.setEnableLoadMore(false);
                page = 1 ;
                initData();
            }
        });
    }

    private void initRecyclerview(View view ){
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        categoryGoodsAdapter = new CategorySecondGoodsAdapter(homeView);
        categoryGoodsAdapter.setLoadMoreView(new CustomLoadMoreView());
        categoryGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                // Opens the detail screen with the tapped item's id as the goods_id extra.
                intent.putExtra("goods_id",categoryGoodsAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });

        categoryGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After 200 ms it does nothing if a pull-to-refresh is running, so page 1 and a
                // later page are not loaded together; otherwise it moves on to the next page.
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
    /**
     * Toggles the blank-state view that is shown when the first page comes back empty.
     */
    private void showBlackView(boolean isShow){
        if (isShow){
            blackView.setVisibility(View.VISIBLE);
        }else {
            blackView.setVisibility(View.GONE);
        }
    }
}
