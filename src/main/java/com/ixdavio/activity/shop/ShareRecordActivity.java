/*
 * Shows a paged list of invite-log records fetched with a token-authenticated GET. Pull-to-refresh
 * resets to page 1, and the adapter's load-more callback moves to the next page. Refresh and
 * load-more set the shared page field and then call initData. The response handler reads that
 * field to decide whether to replace or append the data, and it rolls the field back when a later
 * page fails. An isOnPause flag, set in onPause, makes the next initData call skip its request and
 * makes initView skip list setup, so the existing list is kept rather than reloaded.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.mine.setting.AboutUsActivity;
import com.ixdavio.adapter.shop.ShareRecordAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.shop.ShareRecordEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class ShareRecordActivity extends BaseActivity{

    @BindView(R.id.shareRecord_recyclerviewId)
    RecyclerView recyclerView;
    @BindView(R.id.shareRecord_swipeRefreshlayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.shareRecord_blackId)
    View blackView;

    /**
     * Created in initRecyclerview. The response handler and the refresh listener both dereference
     * it, so the list must be built before any response arrives.
     */
    private ShareRecordAdapter adapter;
    /**
     * The 1-based page being requested. Load-more increments it before the request, and a failure
     * decrements it again: after page 3 fails it returns to 2, and the next load-more retries page
     * 3.
     */
    private int page = 1;
    /**
     * Set by onPause and cleared by the next initData call, which then skips its request.
     */
    private boolean isOnPause;

    @OnClick({R.id.titleBar_leftId, R.id.titleBar_rightBtnId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightBtnId: //菜单
                // Opens AboutUsActivity with flag 3. What that value means is decided by the
                // opened activity.
                Intent intent = new Intent(this,AboutUsActivity.class);
                intent.putExtra("flag",3);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_record);
        setTitle("分享记录");
        showTitlebarRightBtn(true);
        showTitleRightImgRelative(true);
        setTitlebarRightBtn(R.mipmap.menu);
    }
    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void onPause() {
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void initData() {
        // The first call after a pause only clears the flag and leaves the list as it is. Every
        // other call requests the current page.
        if(isOnPause){
            isOnPause = false;
        }else {

            StringRequest request = new StringRequest("https://m.mall.example/apps/index.php?url=vuser/achievement", RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("act", "invite_log");
            // Sends whatever page the caller set: 1 on first load or refresh, or the incremented
            // value on load-more.
            request.add("page", page);

            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // A page-1 response ends a refresh. Load-more was disabled when the refresh
                    // started and is re-enabled here, whatever the outcome.
                    if (page == 1) {
                        adapter.setEnableLoadMore(true);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    Log.i("===分享记录==", "=page=" + page + "  " + response.get());
                    // Closes the dialog opened in onStart. It runs before the status checks, so it
                    // also closes on server errors and unparsed responses.
                    dismissProgressDia();

                    if (response.isSucceed()) {
                        ShareRecordEntity shareRecordEntity = JSON.parseObject(response.get(), ShareRecordEntity.class);
                        // A succeed value of 0 means the server rejected the request. Its error
                        // text is shown, and for a later page the counter is rolled back so
                        // load-more can retry.
                        if (shareRecordEntity.getStatus().getSucceed() == 0) {
                            ToastCommonUtils.showCommonToast(NoHttp.getContext(), shareRecordEntity.getStatus().getError_desc());
                            if (page > 1) {
                                page--;
                                adapter.loadMoreFail();
                            }
                        } else {
                            if (shareRecordEntity.getData() != null && !shareRecordEntity.getData().isEmpty()) {
                                showBlackView(false);

                                if (page == 1) {
                                    adapter.setNewData(shareRecordEntity.getData());
                                } else {
                                    adapter.addData(shareRecordEntity.getData());
                                }

                                // Fewer than 10 rows counts as the last page. With 7 rows
                                // load-more ends; with exactly 10 it stays open for another
                                // request.
                                if (shareRecordEntity.getData().size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page clears the list and shows the empty-state
                                // view. An empty later page only ends load-more.
                                if (page == 1) {
                                    Log.i("===分享记录==", "=page=" + page);
                                    adapter.setNewData(shareRecordEntity.getData());
                                    showBlackView(true);
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    // On a transport failure, only later pages roll back the counter and mark
                    // load-more as failed; page 1 has no earlier page to return to.
                    if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onStart(int what) {
                    // The blocking progress dialog appears only for a first-page load that is not
                    // a pull-to-refresh, because the refresh spinner already shows progress.
                    if (page == 1 && !refreshLayout.isRefreshing()) {
                        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                    }
                }
            });
        }
    }

    @Override
    protected void initView() {
        // Skipped while the pause flag is set, so the adapter and listeners are not created again.
        if(!isOnPause) {
            initRecyclerview();
            initSwipeRefreshLayout();
        }
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off until the page-1 response turns it back on, so scrolling
                // cannot advance the page during a refresh.
                adapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });

    }

    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareRecordAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 200 ms before loading. If a refresh has started in the meantime, the page
                // is left unchanged and no request is sent.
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
        recyclerView.setAdapter(adapter);
    }

    /**
     * blackView acts as the empty-state view. GONE, unlike INVISIBLE, gives its space back to the
     * layout.
     */
    private void showBlackView(boolean isShow) {
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }

}
