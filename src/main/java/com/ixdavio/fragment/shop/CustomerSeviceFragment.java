/*
 * Shows a paged list of orders for one tab, chosen by an integer flag, in a RecyclerView with
 * pull-to-refresh and load-more. newInstance stores the flag in the arguments, getBundles reads it
 * back, and initView binds the views, resets paging and wires the adapter and refresh layout.
 * initData maps the flag to a status string and sends a POST through the host
 * CustomerServiceActivity, whose listener replaces or appends rows depending on the page. The page
 * field is shared by refresh, load-more and the callbacks: refresh sets it to 1, load-more
 * increments it, and failures on later pages step it back. The host activity must be a
 * CustomerServiceActivity, since every request and progress dialog goes through a cast to it.
 */
package com.ixdavio.fragment.shop;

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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.shop.CustomerServiceActivity;
import com.ixdavio.activity.shop.CustomerServiceDetailActivity;
import com.ixdavio.adapter.shop.CustomerServiceAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreDivideView;
import com.ixdavio.entity.shop.CustomerServiceEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

public class CustomerSeviceFragment extends BaseLazyFragment {

    @BindView(R.id.fragmentNormalList_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fragmentNormalList_blackView)
    LinearLayout blackLinear;
    @BindView(R.id.fragmentNormalList_refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private CustomerServiceAdapter adapter;

    /**
     * Tab selector from the "flag" argument; values 1 to 4 each pick a composite_status.
     */
    private int flag;
    /**
     * One-based page sent with each request; page 1 replaces the list, higher pages append to it.
     */
    private int page = 1;

    /**
     * Keeps the flag in the arguments Bundle so getBundles can read it back.
     */
    public static CustomerSeviceFragment newInstance(int flag) {
        CustomerSeviceFragment ret = new CustomerSeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    protected void getBundles() {
        // A missing key falls back to 1, so it behaves like the first tab; the adapter gets the
        // same value.
        flag = getArguments().getInt("flag", 1);
        adapter.setFlag(flag);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // The initial value also covers any flag outside 1 to 4, so such a flag sends the same
        // status as flag 1.
        String composite_status = "123";
        switch (flag) {
            case 1:
                composite_status = "123";
                break;
            case 2:
                composite_status = "124";
                break;
            case 3:
                composite_status = "125";
                break;
            case 4:
                composite_status = "126";
                break;
        }

        StringRequest sNoHttpRequest = new StringRequest("https://m.shop.example/apps/index.php?url=user/list/getOrder", RequestMethod.POST);
        sNoHttpRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        sNoHttpRequest.add("composite_status", composite_status);
        // The page value is read when the request is built; the callbacks below read the field
        // again when the response arrives.
        sNoHttpRequest.add("page", page);
        ((CustomerServiceActivity) getActivity()).requestData(sNoHttpRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===售后===", response.get());
                // On a first-page response, load-more is switched back on (refresh switches it
                // off) and the refresh spinner is stopped.
                if (page == 1) {
                    adapter.setEnableLoadMore(true);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                ((CustomerServiceActivity) getActivity()).dismissProgressDia();
                // A response that is not isSucceed does nothing past dismissing the progress
                // dialog.
                if (response.isSucceed()) {
                    CustomerServiceEntity entity = JSON.parseObject(response.get(), CustomerServiceEntity.class);
                    // Server-reported failure shows the empty view and the error text; on a later
                    // page the counter steps back so the next load-more asks for the same page
                    // again, e.g. failing page 3 sets page to 2 and the next load-more makes it 3
                    // again.
                    if (entity.getStatus().getSucceed() == 0) { // 失败
                        showBlackView(true);
                        ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    } else {
                        // With no data object, page 1 shows the empty view and later pages end
                        // load-more.
                        if (entity.getData() == null) {
                            if (page == 1) { // 空视图
                                showBlackView(true);
                            } else {
                                adapter.loadMoreEnd();
                            }
                            return;
                        }
                        List<CustomerServiceEntity.DataBean.OrderListBean> list = entity.getData().getOrderList();
                        if (list == null || list.isEmpty()) {
                            if (page == 1) {
                                showBlackView(true);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            showBlackView(false);
                            if (page == 1) {
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }
                            // Fewer than 10 rows is treated as the last page: 7 rows ends
                            // load-more, while exactly 10 allows one more request, which may
                            // return empty and end through the branch above.
                            if (list.size() < 10) { // 没有数据了
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A transport failure rolls back the page like the server-failure branch; a
                // first-page failure leaves the list as it was.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onStart(int what) {
                super.onStart(what);
                // The blocking dialog appears only for a first page not started by
                // pull-to-refresh, which shows its own spinner; later pages use the load-more
                // footer.
                if (page == 1) {
                    if (!refreshLayout.isRefreshing()) {
                        ((CustomerServiceActivity) getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
                    }
                }
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_normal_list, container, false);
        ButterKnife.bind(this, view);
        page = 1;//每次建视图都建新的列表，从第一页加载
        initRecyclerview();
        initSwipeRefreshLayout();
        return view;
    }

    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CustomerServiceAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreDivideView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The 200 ms delay and the refresh check keep a load-more that fires during a
                // refresh from bumping page while page 1 reloads.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            return;
                        }
                        page++;
                        initData();
                    }
                }, 200);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), CustomerServiceDetailActivity.class);
                // The clicked item is cast to an order row and its user-info URL goes to the
                // detail screen; the flag extra is always 1, whatever this fragment's tab.
                intent.putExtra("url", ((CustomerServiceEntity.DataBean.OrderListBean) adapter.getItem(position)).getUser_info().getUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
     */
    private void showBlackView(boolean isShow) {
        if (isShow) {
            blackLinear.setVisibility(View.VISIBLE);
        } else {
            blackLinear.setVisibility(View.GONE);
        }
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off during the refresh so the footer cannot raise page while
                // page 1 reloads; the first-page success turns it back on.
                adapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });
    }
}
