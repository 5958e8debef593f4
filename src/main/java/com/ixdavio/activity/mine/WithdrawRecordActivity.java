/*
 * Lists withdrawal records ten at a time, with pull-to-refresh and load-more. The page field is
 * the shared cursor: refresh resets it to 1, the load-more listener increments it after a 200 ms
 * delay, and initData sends it with each request. The response handler either replaces the list
 * (page 1) or appends to it, and uses the batch size to decide whether more pages exist.
 * initRecyclerview must have created the adapter before any response arrives, because the
 * callbacks use it directly.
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
import com.ixdavio.adapter.mine.WithdrawRecordAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.WithdrawEntity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 提现记录页面
 */
public class WithdrawRecordActivity extends BaseActivity{

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @BindView(R.id.fragmentNormalList_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.fragmentNormalList_blackView) View blackView;
    @BindView(R.id.fragmentNormalList_blackTv) TextView blackTv;
    @BindView(R.id.fragmentNormalList_blackImg) ImageView blackImg;
    @BindView(R.id.fragmentNormalList_refreshLayout) SwipeRefreshLayout refreshLayout;//下拉刷新

    private WithdrawRecordAdapter adapter;
    /**
     * Next page to request, starting at 1. Page 1 means replace the list; any higher value means
     * append.
     */
    private int page = 1;
    /**
     * Holds the delayed load-more runnables so that a refresh can cancel them.
     */
    private final Handler loadMoreHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_normal_list);
        setTitle("提现记录");
    }

    @OnClick({R.id.titleBar_leftId}) void onClick(View view){
        switch (view.getId()){
            case R.id.titleBar_leftId:
                finish();
                break;
        }
    }
    @Override
    protected void initData() {
        //提现记录列表
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/getCash&act=get_cash_list", RequestMethod.GET);
        request.addHeader("token",IxdaVioApp.getApp().getToken());
        // The size is sent as "10", and the handler below treats any batch under 10 as the last
        // page, so the two values must change together.
        request.add("page",page);
        request.add("size","10");
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===提现记录===", response.get());
                if (response.isSucceed()){
                    dismissProgressDia();
                    // Only a first-page response re-enables load-more, which is turned off during
                    // a refresh, and stops the refresh spinner.
                    if (page == 1){
                        adapter.setEnableLoadMore(true);
                        if (refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    WithdrawEntity entity = JSON.parseObject(response.get(),WithdrawEntity.class);
                    // A server status of 0, a missing list or an empty list all count as no data.
                    // On page 1 the list is cleared and the empty view is shown; on later pages
                    // the footer switches to "no more".
                    if (entity.getStatus().getSucceed() == 0 || entity.getData() == null || entity.getData().isEmpty()){
                        if (page == 1){
                            adapter.setNewData(null);
                            showNoView(true);
                        }else{
                            //没有更多了
                            adapter.loadMoreEnd();
                        }
                    }else{
                        showNoView(false);
                        if (page == 1){
                            adapter.setNewData(entity.getData());
                        }else{
                            adapter.addData(entity.getData());
                        }
                        // Example: 25 records arrive as batches of 10, 10 and 5. The third batch
                        // is under 10, so load-more ends and no fourth request is made.
                        if (entity.getData().size() < 10) {
                            //没有更多了
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                }
            }

            @Override
            public void onStart(int what) {
                // The blocking dialog appears only for a first load that is not a pull-to-refresh.
                // A refresh shows its own spinner, and later pages show the load-more footer.
                if (page == 1 && !refreshLayout.isRefreshing()){
                    showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                }
            }
        });
    }

    @Override
    protected void initView() {
        initRecyclerview();
        blackImg.setImageResource(R.mipmap.order_black);
        blackTv.setText(getResources().getString(R.string.withdraw_black_msg));
        initSwipeRefreshLayout();
    }
    //添加下拉刷新（SwipeRefreshLayout）
    private void initSwipeRefreshLayout() {
        //设置颜色
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                // Dropping pending runnables stops a queued page++ from firing after page is
                // reset. Otherwise a second-page request could run alongside the page-1 reload.
                loadMoreHandler.removeCallbacksAndMessages(null);
                page = 1;
                initData();
            }
        });
    }
    //初始化RecyclerView
    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawRecordAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The 200 ms delay goes through loadMoreHandler so that a refresh can cancel it
                // before page is incremented.
                loadMoreHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        initData();
                    }
                }, 200);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    //没有记录时的处理
    private void showNoView(boolean isShow){
        if (isShow){
            blackView.setVisibility(View.VISIBLE);
        }else{
            blackView.setVisibility(View.GONE);
        }
    }
}
