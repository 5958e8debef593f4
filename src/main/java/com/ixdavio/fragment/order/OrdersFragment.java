/*
 * Shows one tab of the user's orders, fetched page by page from the server, with pull-to-refresh
 * and load-more. newInstance stores a tab flag in the arguments, and getBundles reads it back.
 * askData turns the flag into a composite_status and asks the host MyOrdersActivity to send the
 * request for the current page. The response handlers then either replace or append the adapter's
 * orders, or show the empty view. The page counter is shared: the delayed load-more runnable
 * raises it, refresh resets it to 1, and a failed later page lowers it again. The host must be a
 * MyOrdersActivity, because requests, the progress dialog and the check button all cast
 * getActivity() to it.
 */
package com.ixdavio.fragment.order;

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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.order.MyOrdersActivity;
import com.ixdavio.activity.order.OrderDetailActivity;
import com.ixdavio.adapter.order.OrdersAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreDivideView;
import com.ixdavio.entity.order.OrdersEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

public class OrdersFragment extends BaseLazyFragment {

    /**
     * Filled in by ButterKnife.bind in initView and set back to null by the binding's unbind, so
     * these are only usable while the view exists.
     */
    @BindView(R.id.fragmentNormalList_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.fragmentNormalList_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.fragmentNormalList_blackView)
    View blackView;
    @BindView(R.id.fragmentNormalList_blackTv)
    TextView blackTv;
    @BindView(R.id.fragmentNormalList_blackImg)
    ImageView blackImg;

    /**
     * Created in initRecyclerview; it holds the shown orders and the load-more state that the
     * response handlers drive.
     */
    private OrdersAdapter adapter;

    /**
     * One-based page sent to the server; page 1 means reload and replace, any higher page means
     * append.
     */
    private int page = 1;
    /**
     * Tab selector, 1 until getBundles reads the arguments; also passed to the adapter and to the
     * detail screen.
     */
    private int flag = 1;

    /**
     * Runs the delayed load-more step; onRefresh clears its queue so a pending page++ cannot run
     * after the reset to page 1.
     */
    private final Handler loadMoreHandler = new Handler();

    @OnClick({R.id.fragmentNormalList_checkRelative})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragmentNormalList_checkRelative:
                // The cast fails with ClassCastException if this fragment is hosted by any
                // activity other than MyOrdersActivity.
                MainActivity.position = 0;
                ((MyOrdersActivity) getActivity()).finish();
                break;
        }
    }

    /**
     * The flag goes under the key "flag", the same key getBundles reads.
     */
    public static OrdersFragment newInstance(int flag) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundles() {
        flag = getArguments().getInt("flag");
        // When the adapter does not exist yet, the flag reaches it through the OrdersAdapter
        // constructor in initRecyclerview instead.
        if (adapter != null)
            adapter.setFlag(flag);
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initData() {
        askData();
    }

    private final String INFO = "===订单===";

    private void askData() {
        // A flag outside 1 to 5 keeps this default, so for example flag 7 sends the same status as
        // flag 1.
        String composite_status = "911";

        switch (flag) {
            case 1://全部
                composite_status = "911";
                break;
            case 2://待发货
                composite_status = "100";
                break;
            case 3://待收货
                composite_status = "101";
                break;
            case 4://待评价
                composite_status = "105";
                break;
            case 5://已取消
                composite_status = "102";
                break;
        }
        StringRequest request = new StringRequest("https://m.store.example/apps/index.php?url=order/list/getOrder",
                RequestMethod.GET);
        // Every order request carries the app's current token as a header.
        request.addHeader("token", IxdaVioApp.getApp().getToken());

        request.add("composite_status", composite_status);
        // The response handlers compare page with this value and drop a response whose page has
        // changed since the request was sent.
        final int requestPage = page;
        request.add("page", page);

        Log.i(INFO, "-url-https://m.store.example/apps/index.php?url=order/list/getOrder");
        Log.i(INFO, "-composite_status-" + composite_status);
        ((MyOrdersActivity) getActivity()).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                ((MyOrdersActivity) getActivity()).dismissProgressDia();
                if (requestPage != page) {
                    return;
                }
                Log.i(INFO, "-flag-" + flag + "--" + response.get());
                OrdersEntity entity = JSON.parseObject(response.get(), OrdersEntity.class);
                // Only a page-1 answer turns load-more back on (onRefresh turned it off) and stops
                // the refresh spinner.
                if (page == 1) {
                    adapter.setEnableLoadMore(true);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                // A successful reply has three outcomes: no data or an empty list shows the empty
                // view on page 1 and ends load-more on later pages, and otherwise the orders are
                // shown.
                if (entity.getStatus().getSucceed() == 1) {
                    if (entity.getData() == null) {
                        if (page == 1) {
                            showBlackView(true);
                        } else {
                            showBlackView(false);
                            adapter.loadMoreEnd();
                        }
                    } else {
                        List<OrdersEntity.DataBean.OrderListBean> orderList = entity.getData().getOrderList();
                        if (orderList == null || orderList.isEmpty()) {
                            if (page == 1) {
                                showBlackView(true);
                            } else {
                                showBlackView(false);
                                adapter.loadMoreEnd();
                            }
                        } else {
                            showBlackView(false);

                            // Page 1 replaces whatever the list held before; later pages are added
                            // after the existing rows.
                            if (page == 1) {
                                adapter.setNewData(orderList);
                            } else {
                                adapter.addData(orderList);
                            }

                            // A short page counts as the last one. For example, 7 orders ends
                            // load-more, while exactly 10 allows another request, which may come
                            // back empty and end it at the branch above.
                            if (orderList.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                } else {
                    // On a server failure page 1 shows the empty view; a later page marks
                    // load-more failed. Appending "" makes a null error_desc print as "null".
                    if (page == 1) {
                        showBlackView(true);
                    } else {
                        // Undoes the page++ from the load-more runnable, so the next load-more
                        // attempt asks for the same page again.
                        page--;
                        adapter.loadMoreFail();
                    }
                    ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc() + "");
                }
            }

            @Override
            public void onStart(int what) {

            }

            // A transport failure only resets the loading state; the rows already shown and the
            // empty view are left as they are.
            @Override
            public void onFailed(int what, Response<String> response) {
                ((MyOrdersActivity) getActivity()).dismissProgressDia();
                if (requestPage != page) {
                    return;
                }
                if (page == 1) {
                    adapter.setEnableLoadMore(true);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    // Same rollback as the server-failure branch: a failed page 3 sets page back
                    // to 2, and the next load-more asks for page 3 again.
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_normal_list, container, false);
        ButterKnife.bind(this, view);

        // Shows the check button in the shared list layout; its click is handled by onClick above.
        view.findViewById(R.id.fragmentNormalList_checkRelative).setVisibility(View.VISIBLE);

        // The progress dialog opened after this setup is closed by either response handler in
        // askData.
        initRecyclerview(view);

        initSwipeRefreshLayout();

        ((MyOrdersActivity) getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));

        return view;
    }

    private void initRecyclerview(View view) {
        recyclerview.setHasFixedSize(true);

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter gets the flag as it is at this moment; getBundles updates it later if it
        // runs after this.
        adapter = new OrdersAdapter(flag);
        adapter.setLoadMoreView(new CustomLoadMoreDivideView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("flag", flag);
                // Each item is cast to OrderListBean, the element type given to setNewData and
                // addData.
                intent.putExtra("order_id", ((OrdersEntity.DataBean.OrderListBean) adapter.getItem(position)).getOrder_id());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After 200 ms the page moves on (for example 2 to 3) and initData calls askData
                // for it.
                loadMoreHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        initData();
                    }
                }, 200);
            }
        }, recyclerview);
        // After the adapter cancels or deletes an order, the list is redrawn and the empty view
        // appears once no items remain.
        adapter.setOnOrderCancel(new OrdersAdapter.OnOrderCancel() {
            @Override
            public void onOrderCancel() {
                adapter.notifyDataSetChanged();
                showBlackView(adapter.getItemCount() < 1);
            }
        });
        adapter.setOnOrderDelete(new OrdersAdapter.OnOrderDelete() {
            @Override
            public void onOrderDelete() {
                adapter.notifyDataSetChanged();
                showBlackView(adapter.getItemCount() < 1);
            }
        });
        recyclerview.setAdapter(adapter);
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(
                R.color.mainColor,
                R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off and its queued step dropped before page is reset, so a
                // load-more cannot run against the page-1 reload; the page-1 response switches it
                // back on.
                adapter.setEnableLoadMore(false);
                loadMoreHandler.removeCallbacksAndMessages(null);
                page = 1;
                askData();
            }
        });
    }

    /**
     * Only changes whether the empty-state view is visible; the list itself stays as it is.
     */
    private void showBlackView(boolean isShow) {
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }
}
