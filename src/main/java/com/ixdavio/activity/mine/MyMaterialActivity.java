/*
 * Shows the user's saved materials as a paged list with pull-to-refresh and load-more. The page
 * field is shared by every path: refresh resets it to 1, load-more increments it after a 200 ms
 * delay, and both then call initData, which posts the page number. The reply replaces the list for
 * page 1 and appends to it for later pages. A page with fewer than 10 items ends paging. A
 * DownloadQueue is started in onCreate, exposed through getQueue and cancelled and stopped in
 * onDestroy. isOnPause makes the next initData and initView skip their work after a pause, so the
 * loaded pages survive a return to this screen.
 */
package com.ixdavio.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.good.GoodDetailMaterialAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreDivideView;
import com.ixdavio.entity.mine.MyMaterialEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * Description: 我的素材
 */

public class MyMaterialActivity extends BaseActivity {

    private final String INFO = "===我的素材===";

    @BindView(R.id.fragmentNormalList_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.fragmentNormalList_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fragmentNormalList_blackView)
    View blackView;
    @BindView(R.id.fragmentNormalList_blackImg)
    ImageView blackImg;
    @BindView(R.id.fragmentNormalList_blackTv)
    TextView blackTv;
    /**
     * Passed to the adapter along with the type value 3.
     */
    @BindView(R.id.fragmentNormalList_homeID)
    View homeId;

    /**
     * 1-based page number sent to the server; a failed load-more lowers it again so that the retry
     * asks for the same page.
     */
    private int page = 1;
    /**
     * Holds the delayed load-more runnables so that a refresh can cancel any that are still
     * pending.
     */
    private final Handler loadMoreHandler = new Handler();
    private GoodDetailMaterialAdapter adapter;
    /**
     * Set in onPause and consumed by the next initData, which then skips its request; initView
     * also skips setup while it is set.
     */
    private boolean isOnPause;
    /**
     * Download queue started in onCreate and available to other code through getQueue.
     */
    private DownloadQueue queue;

    public DownloadQueue getQueue() {
        return queue;
    }

    @OnClick({R.id.titleBar_leftId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId://返回
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_normal_list);
        setTitle("我的素材");
        queue = new DownloadQueue(9);
        queue.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // Returning from a pause only clears the flag and sends no request, so the list keeps
        // every page loaded so far.
        if (isOnPause) {
            isOnPause = false;
        } else {
            StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=material", RequestMethod.POST);
            stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
            stringRequest.add("act","my_material_show");
            stringRequest.add("page",page);
            // Sent with what=1, the same value for first loads, refreshes and load-more.
            requestData(1, stringRequest, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i(INFO, "===" + response.get() + "");
                    // On page 1 this re-enables the load-more that a refresh disabled and stops
                    // the refresh spinner, before the result is even checked.
                    if (page == 1) {
                        adapter.setEnableLoadMore(true);
                        if (refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    if (response.isSucceed()) {
                        // The progress dialog is dismissed only on a successful HTTP response.
                        dismissProgressDia();
                        MyMaterialEntity entity = JSON.parseObject(response.get(), MyMaterialEntity.class);
                        // A status of 0 shows a toast on any page, and the blank view only on the
                        // first.
                        if (entity.getStatus().getSucceed() == 0) {
                            if (page == 1) {
                                adapter.setNewData(null);
                                showNoListView(true);
                            } else {
                                // Example: a failure while loading page 3 sets page back to 2, so
                                // the next load-more increments it to 3 again.
                                page--;
                                adapter.loadMoreFail();
                            }
                            ToastCommonUtils.showCommonToast(MyMaterialActivity.this, entity.getStatus().getError_desc());
                        } else {
                            if (entity.getData() != null && !entity.getData().isEmpty()) {
                                showNoListView(false);
                                if (page == 1) {
                                    adapter.setNewData(entity.getData());
                                } else {
                                    adapter.addData(entity.getData());
                                }
                                // Fewer than 10 items is taken as the last page. For example, 7
                                // items calls loadMoreEnd, while 10 calls loadMoreComplete and
                                // allows another load.
                                if (entity.getData().size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty reply clears the list and shows the placeholder on page
                                // 1; on later pages it only ends load-more.
                                if (page == 1) {
                                    adapter.setNewData(null);
                                    showNoListView(true);
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onStart(int what) {
                    super.onStart(what);
                    // The blocking dialog appears only for a first-page load that is not a
                    // pull-to-refresh, because the refresh spinner already shows progress.
                    if (!refreshLayout.isRefreshing() && page == 1) {
                        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Pending downloads are cancelled before the queue is stopped.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Skipped after a pause so that the adapter and its loaded data are not rebuilt.
        if (!isOnPause) {
            initRecyclerview();
            initSwipeRefreshLayout();
            blackImg.setImageResource(R.mipmap.material_black);
            blackTv.setText(getResources().getString(R.string.myMaterial_black_msg));
        }
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is disabled and pending page increments are dropped, so no delayed
                // runnable can raise page after the reset to 1.
                adapter.setEnableLoadMore(false);
                loadMoreHandler.removeCallbacksAndMessages(null);
                page = 1;
                initData();
            }
        });
    }

    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodDetailMaterialAdapter(3,homeId);
        adapter.setLoadMoreView(new CustomLoadMoreDivideView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After 200 ms the runnable increments page and calls initData, which appends the
                // reply to the list.
                loadMoreHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        initData();
                    }
                }, 200);
            }
        }, recyclerView);
        adapter.setOnDeleteClick(new GoodDetailMaterialAdapter.OnDeleteClick() {
            @Override
            public void onDeleteClick() {//点击列表的删除按钮
                // A delete redraws the list, and the placeholder appears once no items remain.
                adapter.notifyDataSetChanged();
                showNoListView(adapter.getItemCount() < 1);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * GONE removes the placeholder from the layout while items are shown.
     */
    private void showNoListView(boolean isShow) {
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }

}
