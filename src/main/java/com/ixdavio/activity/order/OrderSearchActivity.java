/*
 * Lets the user search their orders by typed text and page through the results. The search button
 * or a pull-to-refresh starts at page 1, and scrolling to the end fetches the next page after a
 * short delay. searchOrder sends the query with the app token and the current page, and its
 * response handler decides between replacing the list, appending to it, ending load-more or
 * showing the empty view. The shared page counter is moved by the click, refresh and load-more
 * paths and rolled back when a later page fails. isOnPause lets initView and initData tell a
 * return to the screen apart from the first setup, and tapping a result opens OrderDetailActivity
 * for that order.
 */
package com.ixdavio.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.order.OrderSearchAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreDivideView;
import com.ixdavio.entity.order.OrderSearchEntity;
import com.ixdavio.utils.EditTextConfig;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

public class OrderSearchActivity extends BaseActivity {

    /**
     * Empty-result view; it is shown or hidden only through showBlackView.
     */
    @BindView(R.id.ordersSearch_blackId)
    View blackView;

    @BindView(R.id.orderSearch_editText)
    EditText editText;//编辑框

    @BindView(R.id.orderSearch_clearImg)
    ImageView clearImg;//清除按钮

    @BindView(R.id.ordersSearch_recyclerviewId)
    RecyclerView recyclerview;

    @BindView(R.id.orderSearch_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;

    private OrderSearchAdapter adapter;
    /**
     * 1-based page number sent with each search. It is reset to 1 by a new search, a clear or a
     * refresh, raised by load-more, and lowered again when a later page fails.
     */
    private int page = 1;
    private final String INFO = "===订单搜索===";
    /**
     * Set in onPause and cleared only in initData; while it is set, initView skips building the
     * adapter and listeners a second time.
     */
    private boolean isOnPause;

    @OnClick({R.id.orderSearch_titleBar_leftId, R.id.orderSearch_clearImg, R.id.goodSearch_rightTvRelativeId})
    void onClick(View view) {
        // Clear sets page back to 1 and empties the box; the text watcher then clears the list and
        // shows the empty view, and no request is sent.
        switch (view.getId()) {
            case R.id.orderSearch_titleBar_leftId:
                finish();
                break;

            case R.id.orderSearch_clearImg:
                page = 1;
                editText.setText("");
                break;

            // The search button always restarts at page 1, so a new query replaces the list
            // instead of appending to the old results.
            case R.id.goodSearch_rightTvRelativeId://搜索
                page = 1;
                searchOrder();
                break;
        }
    }

    @Override
    protected void onPause() {
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        showTitleBar(false);
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // Closes the keyboard on every call and, if the screen had been paused, clears isOnPause
        // so the flag reflects only the latest pause.
        EditTextConfig.closeKeybord(editText, this);
        if (isOnPause) {
            if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
                EditTextConfig.closeKeybord(editText, this);
            }
            isOnPause = false;
        }
    }

    /**
     * 搜索订单
     */
    private void searchOrder() {
        // The input is trimmed, so a query of only spaces counts as empty and sends nothing.
        String info = editText.getText().toString().trim();

        if (StringUtils.isEmpty(info)) {
            ToastCommonUtils.showCommonToast(this, "请输入订单信息");
            // An empty query during pull-to-refresh must still stop the spinner and turn load-more
            // back on, since onRefresh disabled it.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
            }
        } else {
            EditTextConfig.closeKeybord(editText, this);
            //订单请求网络
            StringRequest mRequest = new StringRequest("https://m.mall.example/apps/index.php?url=order/search", RequestMethod.GET);
            // The token goes in a header and the text and page go as parameters; page is read
            // here, so every caller sets it before calling searchOrder.
            mRequest.addHeader("token", IxdaVioApp.getApp().getToken());
            mRequest.add("info", info);
            mRequest.add("page", page);

            requestData(mRequest, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    dismissProgressDia();
                    Log.i(INFO, response.get());
                    OrderSearchEntity entity = JSON.parseObject(response.get(), OrderSearchEntity.class);
                    // A first-page reply ends any pull-to-refresh and re-enables load-more, which
                    // onRefresh turned off.
                    if (page == 1) {
                        adapter.setEnableLoadMore(true);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    // Only succeed == 1 counts as success. Otherwise the empty view shows on a
                    // first page, a later page fails load-more and steps page back, and
                    // error_desc is toasted; appending "" turns a null description into the text
                    // "null".
                    if (entity.getStatus().getSucceed() == 1) {
                        // A successful but empty first page clears the earlier results and shows
                        // the empty view; an empty later page only ends load-more and keeps what
                        // is already listed.
                        if (entity.getData() == null || entity.getData().isEmpty()) {
                            if (page == 1) {
                                adapter.setNewData(null);//不留上次搜索的订单
                                showBlackView(true);
                            } else {
                                showBlackView(false);
                                adapter.loadMoreEnd();
                            }
                        } else {
                            List<OrderSearchEntity.DataBean> list = entity.getData();
                            showBlackView(false);
                            if (page == 1) {
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }
                            // Fewer than 10 items marks the last page: page 2 returning 7 items is
                            // appended and load-more stops. Exactly 10 keeps load-more open, and
                            // the following request, returning nothing, ends it through the empty
                            // branch above.
                            if (list.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    } else {
                        if (page == 1) {
                            showBlackView(true);
                        } else {
                            page--;
                            adapter.loadMoreFail();
                        }
                        ToastCommonUtils.showCommonToast(NoHttp.getContext(), entity.getStatus().getError_desc() + "");
                    }
                }

                @Override
                public void onStart(int what) {
                }
            });
        }
    }

    @Override
    protected void initView() {
        // On return after a pause the adapter and text watcher already exist, so only the empty
        // view and keyboard are brought in line with the current list; if no adapter exists yet,
        // the keyboard is opened instead.
        if (isOnPause) {
            if (adapter != null) {
                showBlackView((adapter.getData() == null || adapter.getData().isEmpty()));
                EditTextConfig.closeKeybord(editText, this);
            } else {
                EditTextConfig.openKeybord(editText, this);
            }
        } else {
            //初始化adapter
            initRecyclerview();

            //初始化下拉刷新的Layout
            initSwipeRefreshLayout();

            //打开键盘
            EditTextConfig.openKeybord(editText, this);
            //编辑框变化监听
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Typing only toggles the clear button, and searching waits for the button or a
                // refresh. Emptying the box, by hand or through the clear button, drops the listed
                // orders and shows the empty view.
                @Override
                public void afterTextChanged(Editable editable) {
                    String str = OrderSearchActivity.this.editText.getText().toString();

                    if (StringUtils.isEmpty(str)) {
                        clearImg.setVisibility(View.GONE);//清除按钮
                        if (adapter != null) {
                            adapter.setNewData(null);
                            showBlackView(true);
                        }
                    } else {
                        clearImg.setVisibility(View.VISIBLE);//清除按钮
                    }
                }
            });
        }
    }

    /**
     * 初始化下拉刷新Layout
     */
    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off for the refresh so a page request cannot run alongside
                // it; the page 1 reply or an empty query turns it back on.
                adapter.setEnableLoadMore(false);
                page = 1;
                searchOrder();
            }
        });
    }

    /**
     * 显示或隐藏空结果视图
     */
    private void showBlackView(boolean visibility) {
        if (visibility) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerview() {
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderSearchAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreDivideView());
        //item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                //跳转到订单详情界面
                Intent intent = new Intent(OrderSearchActivity.this, OrderDetailActivity.class);
                intent.putExtra("flag", "1");
                // The tapped item is cast to OrderSearchEntity.DataBean, the element type that
                // setNewData and addData fill the adapter with.
                intent.putExtra("order_id", ((OrderSearchEntity.DataBean) adapter.getItem(i)).getOrder_id());
                startActivity(intent);
            }
        });

        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The 200 ms delay runs on a new Handler for the calling thread. If a
                // pull-to-refresh started in the meantime, page is left alone so the refresh's
                // page 1 reply is not mixed with a later page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            return;
                        }
                        page++;
                        searchOrder();
                    }
                }, 200);
            }
        }, recyclerview);

        //设置取消订单接口回调
        adapter.setOnOrderCancel(new OrderSearchAdapter.OnOrderCancel() {
            @Override
            public void onOrderCancel() {
                // After an order is cancelled the whole list is redrawn, and the empty view shows
                // when the adapter's item count drops below 1.
                adapter.notifyDataSetChanged();
                showBlackView(adapter.getItemCount() < 1);
            }
        });

        //设置删除订单接口回调
        adapter.setOnOrderDelete(new OrderSearchAdapter.OnOrderDelete() {
            @Override
            public void onOrderDelete() {
                // A delete is handled the same way as a cancel: the list is redrawn and the empty
                // view follows the item count.
                adapter.notifyDataSetChanged();
                showBlackView(adapter.getItemCount() < 1);
            }
        });

        recyclerview.setAdapter(adapter);
    }
}
