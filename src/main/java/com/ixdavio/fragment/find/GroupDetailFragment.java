/*
 * Lazily loaded fragment that lists a group's articles one page at a time, requesting each page
 * through the host GroupDetailActivity. The fields page, flag and group_id feed every request.
 * Pull-to-refresh resets page to 1, load-more increments it, and a failed later page decrements it
 * again. A successful response replaces the list for page 1 and appends for later pages. initView
 * must run before getBundles, because getBundles calls adapter.setFlag and the adapter is created
 * inside initView.
 */
package com.ixdavio.fragment.find;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.find.GroupDetailActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.adapter.find.TopicArticlesAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreDivideView;
import com.ixdavio.entity.find.GroupArticleEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * Description: com.ixdavio.fragment.find
 * group 小组文章列表
 */
public class GroupDetailFragment extends BaseLazyFragment {

    /**
     * One-based page number sent with the next request; onRefresh sets it back to 1 and the
     * load-more runnable raises it before calling initData.
     */
    private int page = 1;
    /**
     * Chooses the request's act parameter: 2 asks for "group_shopkeeper", any other value for
     * "group_official"; it is also handed to the adapter in getBundles.
     */
    private int flag=1;
    private final String INFO = "===小组文章===";

    /**
     * The bound fields are package-visible rather than private because
     * GroupDetailFragment_ViewBinding assigns them directly.
     */
    @BindView(R.id.groupDetailFragment_recyclerviewId)
    RecyclerView recyclerview;
    /**
     * Empty-state view, made visible only when the first page comes back with no items.
     */
    @BindView(R.id.groupDetailFragment_blackView)
            View blackLinear;
    /**
     * Passed into the TopicArticlesAdapter constructor in initRecyclerview.
     */
    @BindView(R.id.groupDetailFragment_homeID)
            View homeID;
    @BindView(R.id.groupDetailFragment_swipeRefreshLayout)
            SwipeRefreshLayout refreshLayout;

    /**
     * Created in initRecyclerview; stays null until initView has run.
     */
    private TopicArticlesAdapter adapter;
    private String group_id;
    /**
     * Delays load-more requests by 200 ms; its pending callbacks are dropped in onDestroy.
     */
    private final Handler loadMoreHandler = new Handler();


    /**
     * Stores flag and group_id as arguments so getBundles can read them back when the fragment is
     * created.
     */
    public static GroupDetailFragment newInstance(int flag, String group_id) {
        GroupDetailFragment fragment = new GroupDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("group_id", group_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundles() {
        flag = getArguments().getInt("flag");
        group_id = getArguments().getString("group_id");
        // Relies on the adapter already existing, so this method has to be called after initView.
        adapter.setFlag(flag);
    }



    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroy() {
        // Removing queued runnables stops a delayed load-more from raising page and firing a
        // request after the fragment is destroyed.
        loadMoreHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {

        // Refresh, load-more and the initial load all reach the network through this single call,
        // so the current value of page decides which page is fetched.
        askData();
    }

    /**
     * Builds a GET request carrying the user token as a header plus act, group_id and page, then
     * hands it to GroupDetailActivity, which must be the host or the cast throws.
     */
    private void askData() {
        String act="group_official";
        if(flag==2){
            act="group_shopkeeper";
        }
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=discovery", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", act);
        request.add("group_id", group_id);
        request.add("page", page);
        ((GroupDetailActivity) getActivity()).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                ((GroupDetailActivity) getActivity()).dismissProgressDia();
                Log.i(INFO, "=flag=" + flag + "==" + response.get());
                // A page-1 answer ends a refresh: load-more, switched off in onRefresh, is turned
                // back on, and the spinner is stopped.
                if (page == 1) {
                    adapter.setEnableLoadMore(true);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                // A succeed value of 0 in the status counts as a failure and shows the server's
                // error_desc.
                GroupArticleEntity entity = JSON.parseObject(response.get(), GroupArticleEntity.class);
                if (entity.getStatus().getSucceed() == 0) {//失败
                    ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                    // Rolling page back lets the next load-more ask for the same page again, e.g.
                    // page 3 fails, page becomes 2, and the next scroll raises it to 3 again.
                    if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }
                } else {
                    if (entity.getData() != null && !entity.getData().isEmpty()) {
                        showBlackView(false);
                        if (page == 1) {//第一页
                            adapter.setNewData(entity.getData());
                        } else {
                            adapter.addData(entity.getData());
                        }

                        // Fewer than 10 items marks the last page: 7 items calls loadMoreEnd,
                        // while exactly 10 calls loadMoreComplete. A final page of exactly 10
                        // therefore triggers one more request, whose empty answer ends loading in
                        // the else branch below.
                        if (entity.getData().size() < 10) {//加载到最后了
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }

                    } else {
                        // An empty first page clears the list and shows blackLinear. An empty later
                        // page only ends loading.
                        if (page == 1) {
                            adapter.setNewData(null);
                            showBlackView(true);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((GroupDetailActivity) getActivity()).dismissProgressDia();
                // A failed first page only finishes the refresh state and keeps the current list;
                // a failed later page is rolled back like a server-reported failure.
                if (page == 1) {
                    adapter.setEnableLoadMore(true);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Binding must come before initRecyclerview and initSwipeRefreshlayout, which use the
        // bound views.
        View view = inflater.inflate(R.layout.fragment_group_detail, container, false);
        ButterKnife.bind(this, view);
        initRecyclerview(view);
        initSwipeRefreshlayout();
        // The blocking progress dialog appears only for the first load, and is skipped when the
        // swipe spinner is already showing. onSucceed or onFailed dismisses it.
        if (page == 1 && !refreshLayout.isRefreshing()) {
            ((GroupDetailActivity) getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
        }
        return view;
    }

    private void initRecyclerview(View view) {
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here, so getBundles and askData depend on initView having run
        // first.
        adapter = new TopicArticlesAdapter(homeID);

        adapter.setLoadMoreView(new CustomLoadMoreDivideView());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the goods detail screen only when the item has goods with a non-empty
                // goods_id; other items ignore the click.
                GroupArticleEntity.DataBean bean = (GroupArticleEntity.DataBean) adapter.getItem(position);
                if (bean.getGoods() != null && !StringUtils.isEmpty(bean.getGoods().getGoods_id())) {
                    String goods_id = bean.getGoods().getGoods_id();
                    Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                    intent.putExtra("goods_id", goods_id);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The 200 ms delay runs the page change on a later message. The run is skipped
                // while a refresh is spinning, so a refresh that reset page to 1 is not followed
                // by a stray increment.
                loadMoreHandler.postDelayed(new Runnable() {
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
        }, recyclerview);
        // The adapter is attached only after its load-more view and listeners are set.
        recyclerview.setAdapter(adapter);
    }

    private void initSwipeRefreshlayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor,
                R.color.btn_pressed);
        // Load-more stays off during a refresh until the page-1 response turns it back on in
        // onSucceed or onFailed.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });
    }

    /**
     * Shows the empty-state view when isShow is true and removes it from layout (GONE) otherwise.
     */
    private void showBlackView(boolean isShow) {
        Log.i("======ddd====", "showBlackView==" + page);
        if (isShow) {
            blackLinear.setVisibility(View.VISIBLE);
        } else {
            blackLinear.setVisibility(View.GONE);
        }
    }
}
