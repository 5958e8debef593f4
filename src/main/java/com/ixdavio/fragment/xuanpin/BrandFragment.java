/*
 * Loads the paged brand list inside MainActivity, with pull-to-refresh, load-more, and opening
 * BrandActivity for a tapped brand. initView shows a blocking progress dialog and sets up the
 * adapter and refresh layout, and initData then calls requestBrandData, which sends the current
 * page through the host activity. Each request keeps the page it asked for, so its callbacks
 * choose between replacing, appending or rolling back by that page rather than by the field, which
 * may have moved since. Some server error codes hand over to the activity's showExpried instead of
 * showing a toast.
 */
package com.ixdavio.fragment.xuanpin;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.ixdavio.activity.xuanpin.BrandActivity;
import com.ixdavio.adapter.xuanpin.BrandListAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreDivideView;
import com.ixdavio.entity.brand.BrandListEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 品牌列表
 */
public class BrandFragment extends BaseLazyFragment{
    @BindView(R.id.fragmentNormalList_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.fragmentNormalList_blackView)
    View blackView;
    @BindView(R.id.fragmentNormalList_blackTv)
    TextView blackTv;
    @BindView(R.id.fragmentNormalList_blackImg)
    ImageView blackImg;
    @BindView(R.id.fragmentNormalList_refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private View homeView;

    /**
     * 1-based page of the latest request: load-more raises it, refresh resets it to 1, and
     * onLoadMoreFailed lowers it.
     */
    private int page = 1;

    private BrandListAdapter brandsAdapter;

    public static BrandFragment newInstance() {
        return new BrandFragment();
    }

    @Override
    protected void getBundles() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        requestBrandData();
    }

    /**
     * 请求品牌数据
     */
    private void requestBrandData() {
        StringRequest request = new StringRequest("https://api.shop.example/apps/index.php?url=home/brand", RequestMethod.GET);
        // The list is fetched from the network, and the cached response is read only when the
        // network request fails.
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("page", page);
        // The page is captured because the field can change before the reply arrives, e.g. a
        // refresh resets it to 1 while a page-3 request is still running.
        final int requestPage = page;
        ((MainActivity) getActivity()).requestData(1, request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (requestPage == 1) {
                    brandsAdapter.setEnableLoadMore(true);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                Log.i("===品牌团==", "==" + response.get());
                // The dialog shown in initView is dismissed for each delivered response, but only
                // while the fragment still has an activity.
                if ((MainActivity) getActivity() != null) {
                    ((MainActivity) getActivity()).dismissProgressDia();
                }
                // A response not marked as succeeded is neither parsed nor shown; only the steps
                // above run for it.
                if (response.isSucceed()) {
                    BrandListEntity entity = JSON.parseObject(response.get(), BrandListEntity.class);
                    if (entity.getStatus().getSucceed() == 0) {
                        // A server failure on a later page is handled like a network failure,
                        // rolling the page back before the error is reported.
                        onLoadMoreFailed(requestPage);
                        // Error code "100" and error code "1984" each call showExpried with
                        // different flags. Any other error code toasts error_desc.
                        if ("100".equals(entity.getStatus().getError_code())) {//token过期
                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).showExpried(true, false);
                            }
                        } else if ("1984".equals(entity.getStatus().getError_code())) {
                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).showExpried(false, true);
                            }
                        } else {//其他情况
                            ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                        }
                    } else {
                        // Null or empty data: page 1 shows the blank view, and a later page ends
                        // load-more.
                        if (entity.getData() == null || entity.getData().isEmpty()) {
                            if (requestPage == 1) {
                                showBlackView(true);
                            } else {
                                brandsAdapter.loadMoreEnd();
                            }
                        } else {
                            showBlackView(false);
                            if (requestPage == 1) {
                                brandsAdapter.setNewData(entity.getData());
                            } else {
                                brandsAdapter.addData(entity.getData());
                            }
                            // The same 10-item rule marks the last page: e.g. 4 brands end
                            // load-more, while 10 keep it on.
                            if (entity.getData().size() < 10) {
                                brandsAdapter.loadMoreEnd();
                            } else {
                                brandsAdapter.loadMoreComplete();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Network failures roll back only later pages; onLoadMoreFailed ignores page 1.
                onLoadMoreFailed(requestPage);
            }
        });
    }

    /**
     * Undoes a failed load-more. The page is lowered only if it still equals the failed request's
     * page, so a refresh that reset it to 1 in between is left as it is. For example, page 3
     * failing while page is still 3 gives 2, and the next load-more retries page 3.
     */
    private void onLoadMoreFailed(int requestPage) {
        if (requestPage > 1) {
            if (page == requestPage) {
                page--;
            }
            brandsAdapter.loadMoreFail();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        ((MainActivity) getActivity()).showUnTouchOutsideProgress("");
        View view = inflater.inflate(R.layout.fragment_normal_list, container, false);
        ButterKnife.bind(this, view);
        homeView = view.findViewById(R.id.fragmentNormalList_homeID);
        initRecyclerview(view);
        initSwipeRefreshLayout();
        // The layout serves other lists as well, so the blank view's image and text are set here
        // for brands.
        blackImg.setImageResource(R.mipmap.brand_black);
        blackTv.setText(getContext().getResources().getString(R.string.brandList_black_msg));
        return view;
    }

    /**
     * 显示隐藏黑色view
     */
    private void showBlackView(boolean isShow) {
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化recyclerview adapter
     */
    private void initRecyclerview(View view) {
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        brandsAdapter = new BrandListAdapter();
        brandsAdapter.setLoadMoreView(new CustomLoadMoreDivideView());
        brandsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), BrandActivity.class);
                // The id of the brand in the tapped row is passed to BrandActivity as "brand_id".
                intent.putExtra("brand_id", brandsAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });

        brandsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested 200 ms later, unless a pull-to-refresh has started by
                // then, in which case page is left unchanged.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            return;
                        }
                        page++;
                        requestBrandData();
                    }
                }, 200);
            }
        }, recyclerview);
        recyclerview.setAdapter(brandsAdapter);
    }


    /**
     * 初始化swiperefreshlayout
     */
    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while the list reloads from page 1; the page-1
                // response switches it back on.
                brandsAdapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });
    }

}
