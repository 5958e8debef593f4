/*
 * Shows a paged list of the user's VIP members (宝宝), with a header image, a footer that shows the
 * count, pull-to-refresh and load-more. initView builds the list, header and footer. Both
 * pull-to-refresh and the load-more callback set page and call initData, which requests that page
 * and either replaces or appends the adapter data. The page counter is shared between these paths
 * and tracks which page the next response belongs to. The title-bar invite button calls inviteVip,
 * which fetches a share link, title and description and then opens a share popup whose buttons
 * either share or copy the link.
 */
package com.ixdavio.activity.xuanpin;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.xuanpin.BabysAdapter;
import com.ixdavio.customviews.popupwindow.BrandSharePopupwindow;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.BabysListEntity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 宝宝列表
 */
public class BabysActivity extends BaseActivity {
    @BindView(R.id.babys_blackView)
    View blackView;
    @BindView(R.id.babys_homeID)
    View homeView;
    @BindView(R.id.babys_swipeRefreshlayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.babys_recyclerviewId)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerview; initHeader and the request callbacks use it, so it must exist
     * before they run.
     */
    private BabysAdapter adapter;
    private ImageView titleImg;
    private View footerView;
    private TextView babyNumTv;
    /**
     * Page number of the next or current request, starting at 1; refresh sets it back to 1,
     * load-more adds 1, and a failed later page subtracts 1.
     */
    private int page = 1;


    //分享相关
    private BrandSharePopupwindow sharePopupwindow;
    private String shareUrl;        //分享链接
    private String title;           //分享标题
    private String content;         //分享内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babys);
        showTitleRightTv(true);
        setTitleRightText("邀请");
        setTitle("宝宝列表");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    /**
     * Requests the page held in page. On success, page 1 replaces the adapter data and later pages
     * append to it.
     */
    @Override
    protected void initData() {
        String getZuanshiSelectUrl = "https://m.shop.example/apps/index.php?url=my_vip";
        StringRequest request = new StringRequest(getZuanshiSelectUrl, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        // The page number goes in the request parameters together with the act value.
        request.add("page", page);
        request.add("act", "my_vip");
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Load-more is switched off during a pull refresh, and a first-page response
                // switches it back on and stops the spinner.
                if (page == 1) {    //只有在第一页的时候直接关闭就行
                    adapter.setEnableLoadMore(true);
                    //刷新还没完成，先判断在关闭
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                Log.i("===宝宝列表====", "==" + response.get());
                if (response.isSucceed()) {
                    dismissProgressDia();
                    BabysListEntity babysListEntity = JSON.parseObject(response.get(), BabysListEntity.class);
                    // succeed is 0 on an error. For a later page, page is stepped back and
                    // load-more is marked failed, so the next load-more request asks for the same
                    // page again.
                    if (babysListEntity.getStatus().getSucceed() == 0) { //0 为错误 1为正确
                        ToastCommonUtils.showCommonToast(getMyContext(), babysListEntity.getStatus().getError_desc());
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    } else {
                        // An empty first page clears the list and shows the empty view. An empty
                        // later page means the previous page was the last one, so the list shows
                        // its end with the count footer.
                        if (babysListEntity.getData() == null || babysListEntity.getData().isEmpty()) {
                            if (page == 1) {    //空页
                                adapter.removeAllFooterView();
                                adapter.setNewData(null);
                                showBlackView(true);
                            } else {      //后面没有了
                                showBlackView(false);
                                adapter.loadMoreEnd(true);
                                addFooter();
                            }
                        } else {
                            showBlackView(false);
                            if (page == 1) {
                                adapter.setNewData(babysListEntity.getData());
                            } else {
                                adapter.addData(babysListEntity.getData());
                            }


                            // Fewer than 10 rows marks the last page. For example, with 23
                            // members, pages 1 and 2 return 10 each, page 3 returns 3, loading
                            // ends and the footer reads 23位宝宝.
                            if (babysListEntity.getData().size() < 10) {  //加载完了
                                adapter.loadMoreEnd(true);
                                addFooter();
                            } else {
                                adapter.loadMoreComplete();
                            }

                        }
                    }
                }
            }

            @Override
            public void onStart(int what) {
                // The blocking progress dialog is shown only for a first-page load that is not a
                // pull refresh, which already shows its own spinner.
                if (page == 1 && !refreshLayout.isRefreshing()) {
                    showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                }
            }
        });
    }

    /**
     * Builds the footer if it is missing. Otherwise it detaches the footer by emptying its current
     * parent, because a view can have only one parent. Then it writes the current row count and
     * adds the footer again.
     */
    private void addFooter() {
        if (footerView == null) {
            initFoolter();
        } else {
            ViewGroup parent = (ViewGroup) footerView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        // The count comes from the adapter's data, so it includes every page loaded so far.
        babyNumTv.setText(adapter.getData().size() + "位宝宝");
        adapter.addFooterView(footerView);
    }

    @Override
    protected void initView() {
        // Resetting page here means the list built below starts from the first page.
        page = 1;//每次onStart都建新的列表，从第一页加载
        // initRecyclerview must run before initHeader, because the header is added to the adapter
        // it creates.
        initRecyclerview();
        initHeader();
        initFoolter();
        initSwipeRefreshLayout();
    }

    private void initFoolter() {
        // Passing the list's parent with attachToRoot false gives the footer layout params without
        // attaching it yet.
        footerView = getLayoutInflater().inflate(R.layout.babys_footer, (ViewGroup) recyclerView.getParent(), false);
        babyNumTv = (TextView) footerView.findViewById(R.id.babys_numTvId);
    }


    /**
     * 初始化头部
     */
    private void initHeader() {
        View headView = getLayoutInflater().inflate(R.layout.babys_header, (ViewGroup) recyclerView.getParent(), false);
        titleImg = (ImageView) headView.findViewById(R.id.babys_imgId);
        adapter.addHeaderView(headView);
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new BabysAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The load-more callback is tied to recyclerView, so it fires when the list reaches its
        // end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a 200 ms delay, load-more is skipped if a pull refresh is under way, so a
                // refresh's page 1 cannot mix with an increment to page.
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
     * 初始化下拉刷新控件
     */
    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off until the page-1 response turns it back on in initData.
                adapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });
    }

    @OnClick({R.id.titleBar_leftId, R.id.titleBar_rightTvRelativeId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightTvRelativeId:
                //邀请
                inviteVip();
                break;
        }
    }

    /**
     * Opens the share popup at the bottom of homeView and dims the window to 0.3 alpha. The
     * dismiss listener restores full opacity however the popup is closed.
     */
    private void showSharePopwindow() {
        sharePopupwindow = new BrandSharePopupwindow(getMyContext(), onClickListener);
        sharePopupwindow.getContentView();
        sharePopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Handles the popup's buttons. The two share buttons close the popup and pass shareUrl, title
     * and content to the share helper with scene 1 or 2. Copy leaves the popup open.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.shareShop_popupFriend:
                    if (sharePopupwindow != null) {//分享到朋友圈
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    WXEntryActivity.shareToWeChatWithWebpage(getMyContext(), shareUrl, title, content, null, 1);
                    break;
                case R.id.shareShop_wx_group:
                    if (sharePopupwindow != null) {//分享到微信群
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    WXEntryActivity.shareToWeChatWithWebpage(getMyContext(), shareUrl, title, content, null, 2);
                    break;
                case R.id.shareShop_popupUrl:// 复制链接
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Concatenating with an empty string copies the text "null" when shareUrl is
                    // unset, instead of passing null.
                    cm.setText("" + shareUrl);
                    ToastCommonUtils.showCommonToast(getMyContext(), "品牌链接复制成功");
                    break;
                case R.id.popupBrandShare_cancelImg://取消按钮
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
            }
        }
    };

    /**
     * alpha sets the window's opacity. At exactly 1 the dim-behind flag is cleared; any other
     * value sets it. The change takes effect only when the attributes are written back.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        getWindow().setAttributes(lp);
    }

    /**
     * 邀请
     */
    private void inviteVip() {
        // The dialog is shown before the request starts and is closed when the success callback
        // runs.
        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
        String inviteVipUrl = "https://m.shop.example/apps/index.php?url=vuser/invite_vip";
        StringRequest request = new StringRequest(inviteVipUrl, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());

        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                dismissProgressDia();
                Log.i("===宝宝===", "=邀请=" + response.get());
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    // Only succeed equal to 1 with non-null data fills the share fields and opens
                    // the popup, so the popup never opens with values from a failed call.
                    if (entity.getStatus().getSucceed() == 1) {
                        if (entity.getData() == null) {
                            ToastCommonUtils.showCommonToast(getMyContext(), "分享链接获取失败");
                        } else {
                            shareUrl = entity.getData().getRedirect_url();
                            title = entity.getData().getInvite_vip_title();
                            content = entity.getData().getInvite_vip_desc();
                            showSharePopwindow();
                        }

                    } else {
                        ToastCommonUtils.showCommonToast(getMyContext(), entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }


    /**
     * 显示空页
     *
     * @param isShow
     */
    private void showBlackView(boolean isShow) {
        // The empty-page view is shown only for an empty first page; every other outcome of
        // initData hides it.
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }
}
