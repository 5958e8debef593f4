/*
 * Shows one paged list of coupons inside a CouponActivity, which sends the request and owns the
 * progress dialog. The page counter drives the flow. Pull-to-refresh and a coupon-received event
 * reset it to 1, and load-more raises it. The response handler reads it to choose between
 * replacing the list, appending to it, or showing the empty view. The flag from the arguments goes
 * to the server as the request type and is also given to the adapter. The views and adapter must
 * exist before a response arrives, because the handler uses them.
 */
package com.ixdavio.fragment.mine;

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

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.mine.CouponActivity;
import com.ixdavio.adapter.mine.CouponAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.TebiEntity;
import com.ixdavio.eventBus.BindEventBus;
import com.ixdavio.eventBus.CustomEvent;
import com.ixdavio.eventBus.EventCode;
import com.ixdavio.eventBus.EventMessageEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠券 Fragment
 */
@BindEventBus
public class CouponFragment
        extends BaseLazyFragment {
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
    
    /**
     * Log tag printed with the raw response text.
     */
    private final String INFO = "===优惠券===";
    private CouponAdapter adapter;
    /**
     * Read from the arguments and sent as the "type" parameter. It also gates the coupon-received
     * reload, which runs only when the flag is 1.
     */
    private int flag = 1;
    /**
     * One-based page of the current request. It is reset to 1 for a reload and rolled back when a
     * later page fails.
     */
    private int page = 1;
    
    public CouponFragment() {
    }
    
    /**
     * The flag travels in the arguments bundle rather than through a setter, so getBundles can
     * read it back after the system recreates the fragment.
     */
    public static CouponFragment newInstance(int flag) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected void getBundles() {
        flag = getArguments().getInt("flag");
        // The adapter exists only after initRecyclerview has run; until then only the field is
        // updated.
        if (adapter != null) {
            adapter.setFlag(flag);
        }
    }
    
    @Override
    protected void onInvisible() {
    
    }
    
    @Override
    protected void initData() {
        requestData();
    }
    
    @Override
    public View initView(LayoutInflater inflater,
                         ViewGroup container) {
        View mRootView = inflater.inflate(R.layout.fragment_normal_list, container, false);
        ButterKnife.bind(this, mRootView);
        blackImg.setImageResource(R.mipmap.coupon_black);
        blackTv.setText(getContext().getResources().getString(R.string.couponList_black_msg));
        
        initRecyclerview();
        initSwipeRefreshLayout();
    
        return mRootView;
    }
    
    /**
     * Builds a GET request with the user token, the list action, the flag and the current page,
     * then hands it to the host activity. That activity must be a CouponActivity or the cast
     * fails.
     */
    private void requestData() {
        StringRequest request = new StringRequest("https://api.shop.example/apps/index.php?url=user/info", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "bonus_list");
        request.add("type", flag + "");
        request.add("page", page);
        ((CouponActivity) getActivity()).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
                // Only a first-page load that did not start from a swipe gets the blocking dialog.
                // A swipe refresh shows its own spinner, and later pages show the load-more
                // footer.
                if (page == 1 && !refreshLayout.isRefreshing()) {
                    ((CouponActivity) getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
                }
            }
        
            @Override
            public void onSucceed(int what,
                                  Response<String> response) {
                ((CouponActivity) getActivity()).dismissProgressDia();
    
                // Load-more is turned back on here because onRefresh switches it off while page 1
                // reloads.
                if (page == 1) {
                    adapter.setEnableLoadMore(true);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                Log.i(INFO, "" + response.get());
                TebiEntity entity = JSON.parseObject(response.get(), TebiEntity.class);
                // A succeed value of 0 is a server-side failure. Page 1 shows the empty view and a
                // later page marks load-more failed, both with the server's error text.
                if (entity.getStatus().getSucceed() == 0) {
                    if (page == 1) {
                        showBlackView(true);
                    } else {
                        // Roll the page back so the next load-more retries the same page instead
                        // of skipping it.
                        page--;
                        adapter.loadMoreFail();
                    }
                    ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                } else {
                    // A success status with no data block is treated like an empty first page.
                    if (entity.getData() == null) {
                        showBlackView(true);
                    } else {
                        List<TebiEntity.DataBean.BonusBean> bonusBeen = entity.getData().getBonus();
                        if (bonusBeen != null && !bonusBeen.isEmpty()) {
                            showBlackView(false);
                            if (page == 1) {
                                adapter.setNewData(bonusBeen);
                            } else {
                                adapter.addData(bonusBeen);
                            }
                            // A page with fewer than 10 items counts as the last one. With 7 items
                            // load-more ends; with exactly 10 it stays open, and scrolling
                            // requests the next page.
                            if (bonusBeen.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // An empty page 1 means there are no coupons at all. An empty later
                            // page means the previous page was the last full one.
                            if (page == 1) {
                                showBlackView(true);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Sets up the list and creates the adapter. This must happen before any response arrives,
     * since the response handler calls the adapter.
     */
    private void initRecyclerview() {
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CouponAdapter();
    
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page bump waits 200 ms and is dropped if a pull-to-refresh is running, so a
                // load-more that fires during a refresh does not raise the page the refresh has
                // just reset to 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            return;
                        }
                        page++;
                        // initData only calls requestData, so this fetches the page that was just
                        // advanced to.
                        initData();
                    }
                }, 200);
            }
        }, recyclerview);
        recyclerview.setAdapter(adapter);
    }
    
    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor,
                R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during the reload so a scroll cannot request page 2
                // before page 1 returns. The page-1 success branch turns it back on.
                adapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });
    }
    
    /**
     * 收到领取优惠券的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(CustomEvent<EventMessageEntity> event) {
        // Reloads from the first page only when the claim succeeded and this list's flag is 1.
        // Lists with other flags ignore the event.
        if (event != null) {
            if (event.getCode() == EventCode.RECEIVE_COUPON) {
                EventMessageEntity data = event.getData();
                if (data.getSucceed() == 1 && flag == 1) {
                    page = 1;
                    requestData();
                }
            }
        }
    }
    
    /**
     * Toggles the empty-state view. It is hidden whenever a non-empty page arrives.
     */
    private void showBlackView(boolean isShow) {
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }
}
