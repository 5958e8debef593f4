/*
 * Drives a discovery screen: one list of items loaded page by page with pull-to-refresh and
 * load-more, plus a header holding a horizontal strip of recommended groups. initView inflates the
 * layout once and caches it, building the item list before the group header because the header is
 * attached to that list's adapter. initData sends a GET for the current page through the hosting
 * MainActivity, and the parsed response goes to setDataForView. setDataForView either handles an
 * error status or fills the header and list and decides whether more pages remain. The page
 * counter is shared by these paths: refresh resets it to 1, load-more increments it, and failures
 * step it back.
 */
package com.ixdavio.fragment.find;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.find.GroupDetailActivity;
import com.ixdavio.activity.find.GroupDetailSingleActivity;
import com.ixdavio.activity.find.GroupsActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.message.MessageCenterActivity;
import com.ixdavio.activity.vip.VipShareActivity;
import com.ixdavio.adapter.find.FindGoodsAdapter;
import com.ixdavio.adapter.find.FindGroupAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreDivideView;
import com.ixdavio.entity.find.FindEntity;
import com.ixdavio.fragment.BaseFragment;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现首页
 */
public class FindFragment extends BaseFragment {
    /**
     * Cached root view. initView returns it unchanged after the first inflate, so bindings and
     * adapters are created only once per fragment instance.
     */
    protected View mRootView;
    /**
     * RecyclerView的头部，用布局设置
     */
    View groupLinear;
    private RecyclerView findRecyclerview;
    @BindView(R.id.find_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.find_no_linearId)
    View noLinear;
    @BindView(R.id.find_homeID)
    View homeId;

    private RecyclerView tuijianRecyclerview;
    private FindGroupAdapter findGroupAdapter;
    private FindGoodsAdapter findGoodsAdapter;
    /**
     * 1-based number of the page being requested. Each failure on a later page undoes the
     * increment, so the same page is asked for again next time.
     */
    private int page = 1;
    private final String INFO = "===发现首页===";

    /**
     * Handles the three views bound by id. A click on any other view never reaches this switch.
     */
    @OnClick({R.id.find_msgId, R.id.find_vipId, R.id.find_lookBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_msgId:
                startActivity(new Intent(getContext(), MessageCenterActivity.class));
                break;
            case R.id.find_vipId:
                //邀请码
                startActivity(new Intent(getContext(), VipShareActivity.class));
                break;
            case R.id.find_lookBtn:
                //去首页
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ((MainActivity) getActivity()).goPosition(0);
                    }
                }.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    /**
     * 实例化方法
     */
    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    protected void getBundles() {

    }

    private boolean isOnPause;//记录是否进入过onPause，如果有，就不再请求了

    /**
     * The first call after onPause only clears the flag and keeps the loaded list. Every other
     * call requests the page already set by the caller: 1 for refresh, or the incremented value
     * for load-more.
     */
    @Override
    protected void initData() {
        if (isOnPause) {
            isOnPause = false;
        } else {
            // For a load-more request, keep load-more enabled. Page 1 turns it back on only once
            // the response or failure arrives.
            if (page != 1) {
                findGoodsAdapter.setEnableLoadMore(true);
            }
            Log.i(INFO, "page=" + page);
            Log.i(INFO, "findGoodsAdapter=" + findGoodsAdapter.getItemCount());
            // The page number goes out as a query parameter and the app token as a header.
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=discovery", RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("act", "group_index");
            request.add("page", page);
            ((MainActivity) getActivity()).requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Only a page-1 response ends the pull-to-refresh spinner and re-enables
                    // load-more, which the refresh listener turned off.
                    if (page == 1) {
                        findGoodsAdapter.setEnableLoadMore(true);
                        if (refreshLayout.isRefreshing()) {//关闭加载刷新界面
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    ((MainActivity) getActivity()).dismissProgressDia();
                    Log.i(INFO, "" + response.get());
                    // Parse first, then hand off. setDataForView reads the status before touching
                    // any data.
                    FindEntity findEntity = JSON.parseObject(response.get(), FindEntity.class);
                    setDataForView(findEntity);

                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    ((MainActivity) getActivity()).dismissProgressDia();
                    // A failed page 1 just re-enables load-more. A failed later page steps page
                    // back, for example from 3 to 2, so the next load-more asks for 3 again.
                    if (page == 1) {
                        findGoodsAdapter.setEnableLoadMore(true);
                    } else {
                        page--;
                        findGoodsAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onStart(int what) {
                    // The blocking progress dialog appears only for a page-1 load, only while the
                    // adapter counts fewer than 2 items, and only when no refresh spinner is
                    // showing.
                    if (findGoodsAdapter != null)
                        if (findGoodsAdapter.getItemCount() < 2 && !refreshLayout.isRefreshing() && page == 1) {
                            ((MainActivity) getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
                        }
                }
            });
        }
    }

    /**
     * 设置数据
     *
     * @param findEntity
     */
    private void setDataForView(FindEntity findEntity) {

        // The status is checked first. On failure the error code picks an expiry dialog variant or
        // a toast, and a later page is rolled back the same way as a network failure.
        if (findEntity.getStatus().getSucceed() == 0) {

            // Calling equals on the literal tolerates a null error_code, which falls through to
            // the toast.
            if ("100".equals(findEntity.getStatus().getError_code())) {
                //分享码登录失效
                ((MainActivity) getActivity()).showExpried(true, false);
            } else if ("1984".equals(findEntity.getStatus().getError_code())) {
                //token失效
                ((MainActivity) getActivity()).showExpried(false, true);
            } else {
                ToastCommonUtils.showCommonToast(getContext(), findEntity.getStatus().getError_desc());
            }
            if (page != 1) {
                page--;
                findGoodsAdapter.loadMoreFail();
            }
        } else {
            // A success status with no data: page 1 shows the empty placeholder, and a later page
            // marks the list as fully loaded.
            if (findEntity.getData() == null) {
                if (page == 1) {
                    noLinear.setVisibility(View.VISIBLE);
                } else {
                    noLinear.setVisibility(View.GONE);
                    findGoodsAdapter.loadMoreEnd();
                }
                return;
            }
            FindEntity.DataBean.GroupBean group = findEntity.getData().getGroup();
            List<FindEntity.DataBean.InfoBean> groupList = findEntity.getData().getInfo();

            // On page 1 the placeholder appears only when both the group strip and the item list
            // are empty or missing, and in that case nothing else is updated.
            if (page == 1) {
                if ((group == null || group.getRecommend() == null || group.getRecommend().isEmpty()) && (groupList == null || groupList.isEmpty())) {
                    noLinear.setVisibility(View.VISIBLE);
                    return;//如果都是空，终止方法执行
                } else {
                    noLinear.setVisibility(View.GONE);
                }
            }

            // The group strip is replaced wholesale by any response that carries groups, including
            // later pages.
            if (group != null && group.getRecommend() != null && !group.getRecommend().isEmpty()) {
                groupLinear.setVisibility(View.VISIBLE);
                if (findGroupAdapter != null) {
                    findGroupAdapter.clear();
                    findGroupAdapter.addAll(group.getRecommend());
                }
            } else {//没有群，只有商品
                if (page == 1) {//第一次，隐藏
                    groupLinear.setVisibility(View.GONE);
                } else {//加载更多，显示
                    groupLinear.setVisibility(View.VISIBLE);
                }
            }
            // Page 1 replaces the list contents, and later pages append to them.
            if (groupList != null && !groupList.isEmpty()) {
                if (page == 1) {
                    findGoodsAdapter.setNewData(groupList);
                } else {
                    findGoodsAdapter.addData(groupList);
                }
                // Fewer than 10 items counts as the last page. For example, 7 items ends
                // load-more, while exactly 10 leaves it open for another request.
                if (groupList.size() < 10) {//判断是否加载完毕
                    findGoodsAdapter.loadMoreEnd();
                } else {
                    findGoodsAdapter.loadMoreComplete();
                }
            } else {
                // An empty later page ends paging. An empty page 1 leaves the load-more state
                // unchanged.
                if (page != 1)
                    findGoodsAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onPause() {
        // Makes the next initData skip its request, so coming back to this screen keeps the
        // current list instead of reloading.
        isOnPause = true;
        super.onPause();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Order matters on the first call: the item list must exist before the group header is
        // added to its adapter, and the refresh listener uses that adapter too.
        if (mRootView == null) {
            Log.i(INFO, "===initView===");
            View view = inflater.inflate(R.layout.fragment_find, container, false);
            ButterKnife.bind(this, view);
            initTuijianRecyclerview(view);
            initGroupRecyclerview();
            initSwipeRefreshLayout();
            mRootView = view;
        }
        return mRootView;

    }

    /**
     * 设置下拉刷新方法
     */
    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off during a refresh. The page-1 success or failure handler
                // turns it back on.
                findGoodsAdapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });
    }

    /**
     * 设置列表显示
     *
     * @param view
     */
    private void initTuijianRecyclerview(View view) {
        tuijianRecyclerview = (RecyclerView) view.findViewById(R.id.find_tuijianRecyclerviewId);
        tuijianRecyclerview.setNestedScrollingEnabled(false);//关闭RecyclerView嵌套的滑动功能

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tuijianRecyclerview.setHasFixedSize(true);
        tuijianRecyclerview.setLayoutManager(linearLayoutManager);


        // The adapter receives homeId, a view bound by ButterKnife, so bind must run before this
        // method.
        findGoodsAdapter = new FindGoodsAdapter(homeId);
        findGoodsAdapter.setLoadMoreView(new CustomLoadMoreDivideView());
        findGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 200 ms, then gives up if a refresh started meanwhile, so load-more never
                // bumps page while page 1 is in flight.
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
        }, tuijianRecyclerview);
        findGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items with a goods object and a non-empty goods_id open the detail screen.
                // Taps on other items do nothing.
                if (findGoodsAdapter.getItem(position).getGoods() != null&&!StringUtils.isEmpty(findGoodsAdapter.getItem(position).getGoods().getGoods_id())) {
                    String goods_id = findGoodsAdapter.getItem(position).getGoods().getGoods_id();
                    Log.i("===askjdflkds===", "goods_id==" + goods_id);
                    Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                    intent.putExtra("goods_id", goods_id);
                    startActivity(intent);
                }
            }
        });
        tuijianRecyclerview.setAdapter(findGoodsAdapter);
    }

    /**
     * 设置群列表
     */
    private void initGroupRecyclerview() {

        // Inflated against the list's parent so it gets layout params, but not attached here.
        // addHeaderView at the end attaches it.
        View headView = getActivity()
                .getLayoutInflater().inflate(R.layout.find_header,
                        (ViewGroup) tuijianRecyclerview.getParent(), false);
        //添加查看全部监听
        headView.findViewById(R.id.find_allGroupLinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), GroupsActivity.class));
            }
        });
        groupLinear = headView.findViewById(R.id.find_groupLinear);
        findRecyclerview = (RecyclerView) headView.findViewById(R.id.find_recyclerviewId);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        findRecyclerview.setHasFixedSize(true);
        findRecyclerview.setLayoutManager(linearLayoutManager);

        // Starts with an empty list. setDataForView fills it through clear and addAll.
        findGroupAdapter = new FindGroupAdapter(new ArrayList<FindEntity.DataBean.GroupBean.RecommendBean>(), getContext(), new FindGroupAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                String str = findGroupAdapter.getDatas().get(position).getIs_join();
                Log.i("===askjdflkds===", "isJoin:" + str + " " + findGroupAdapter.getDatas().get(position).getId());
                // An is_join of "1" opens one screen, and any other value, null included, opens
                // the other. Both receive the same group_id extra.
                if ("1".equals(str)) {
                    Intent intent = new Intent(getContext(), GroupDetailActivity.class);
                    //点击跳转到群详情
                    intent.putExtra("group_id", findGroupAdapter.getDatas().get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), GroupDetailSingleActivity.class);
                    //点击跳转到加入群
                    intent.putExtra("group_id", findGroupAdapter.getDatas().get(position).getId());
                    startActivity(intent);
                }
            }
        });
        findRecyclerview.setAdapter(findGroupAdapter);
        // Needs findGoodsAdapter from initTuijianRecyclerview, which initView calls first.
        findGoodsAdapter.addHeaderView(headView);
    }
}
