/*
 * Lists pending income page by page, with pull-to-refresh and load-more. The page field is shared
 * state: pull-to-refresh resets it to 1, load-more increments it after 200 ms, and a failed
 * load-more decrements it so the same page is requested again. initData records the page it asked
 * for, and its callbacks ignore any result whose page no longer matches. A first page replaces the
 * adapter's data and later pages are appended. A page of fewer than 10 rows ends load-more, and an
 * empty first page shows the blank view.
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
import com.ixdavio.adapter.mine.WaitIncome02Adapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreDivideView;
import com.ixdavio.entity.mine.WaitIncomeEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class WaitIncomeActivity extends BaseActivity {

    @BindView(R.id.fragmentNormalList_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fragmentNormalList_blackView)
    View blackView;
    @BindView(R.id.fragmentNormalList_blackTv)
    TextView blackTv;
    @BindView(R.id.fragmentNormalList_blackImg)
    ImageView blackImg;
    @BindView(R.id.fragmentNormalList_refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private WaitIncome02Adapter adapter;

    /**
     * The page to request next, starting at 1; each of refresh, load-more and failure handling
     * changes it.
     */
    private int page = 1;

    /**
     * Runs the delayed load-more step; clearing its queue on refresh cancels an increment that is
     * still waiting.
     */
    private final Handler handler = new Handler();


    @OnClick({
            R.id.titleBar_leftId
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_normal_list);
        setTitle("待收收益");
    }


    @Override
    protected Activity getMyContext() {
        return WaitIncomeActivity.this;
    }

    @Override
    protected void initData() {
        String url = "https://m.app.example/apps/index.php?url=user/info&act=uncomeview";
        StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("page", page);
        // Records the page this request asks for, so the callbacks can compare it with the field
        // when the response arrives.
        final int requestPage = page;
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===待收收益===", response.get());
                // A stale response: the page changed after sending. For example, a refresh reset
                // page from 3 to 1, so page 3's rows must not be added to the new list.
                if (requestPage != page) {
                    return;
                }
                // First-page responses turn load-more back on, since onRefresh turned it off, and
                // stop the pull-to-refresh spinner.
                if (page == 1) {
                    adapter.setEnableLoadMore(true);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }

                }
                dismissProgressDia();

                if (response.isSucceed()) {
                    WaitIncomeEntity entity = JSON.parseObject(response.get(), WaitIncomeEntity.class);
                    // On a server rejection the blank view and the message are shown. From page 2
                    // onward the page is rolled back, for example from 3 to 2, so the next
                    // load-more asks for page 3 again.
                    if (entity.getStatus().getSucceed() == 0) {
                        showNoView(true);
                        ToastCommonUtils.showCommonToast(WaitIncomeActivity.this, entity.getStatus().getError_desc());
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.setNewData(null);
                        }
                    } else {
                        if (entity.getData() != null && !entity.getData().isEmpty()) {
                            showNoView(false);
                            if (page == 1) {
                                adapter.setNewData(entity.getData());
                            } else {
                                adapter.addData(entity.getData());
                            }
                            // Ten rows count as a full page. With 7 rows the adapter shows its end
                            // state and stops asking; with 10 it waits for the next scroll to the
                            // bottom.
                            if (entity.getData().size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // An empty page after the first only ends load-more and keeps the rows
                            // already shown.
                            if (page == 1) {
                                adapter.setNewData(null);
                                showNoView(true);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Only a current load-more failure rolls the page back; page 1 failures and stale
                // failures leave the page unchanged.
                if (requestPage == page && page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onStart(int what) {
                super.onStart(what);
                // No dialog during pull-to-refresh, because the spinner already shows progress,
                // and none for later pages, which use the load-more footer.
                if (page == 1 && !refreshLayout.isRefreshing()) {
                    showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                }
            }
        });

    }




    @Override
    protected void initView() {
        // Sets the blank view's image and text once; showNoView afterwards only toggles its
        // visibility.
        blackImg.setImageResource(R.mipmap.wait_income_black);
        blackTv.setText(getResources().getString(R.string.waitIncome_black_msg));
        initRecyclerview();
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        //为SwipeRefreshLayout设置监听事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //在监听事件中重新获取网络请求更新界面数据和显示状态
                adapter.setEnableLoadMore(false);
                handler.removeCallbacksAndMessages(null);
                // Load-more is disabled and any pending page++ is dropped first, so it cannot
                // interleave with this reset.
                page = 1;
                // Requests page 1 again, and its response replaces the adapter's data.
                initData();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WaitIncome02Adapter();
        adapter.setLoadMoreView(new CustomLoadMoreDivideView());
        // Passing recyclerView ties load-more requests to scrolling near the end of this list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The 200 ms delay is posted through handler so that onRefresh can cancel it
                // before page is incremented.
                handler.postDelayed(new Runnable() {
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

    /**
     * 设置空view
     */
    private void showNoView(boolean isShow) {
        // Only the container is toggled; the list itself stays in place underneath.
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }



}
