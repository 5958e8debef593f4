/*
 * Shows one brand's page: a header with the banner, logo, name, sales count and shelf toggle,
 * above a list of the brand's goods that the server sends one page at a time. initView builds the
 * adapter, header and pull-to-refresh. initData requests the current page, and setDataForView
 * fills the header and then replaces or extends the goods list. The page counter is shared by
 * refresh (reset to 1), load-more (incremented) and failure handling (rolled back), and replies
 * for a page that is no longer current are dropped. The header buttons add or remove the brand
 * from the user's shelf, or fetch a share link that opens in a bottom popup.
 */
package com.ixdavio.activity.xuanpin;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.search.CategorySearchActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.adapter.xuanpin.BrandGoodsAdapter;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.customviews.popupwindow.BrandSharePopupwindow;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.brand.BrandEntity;
import com.ixdavio.utils.NetWorkUsefulUtils;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class BrandActivity extends BaseActivity {

    @BindView(R.id.brand_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.brand_recyclerviewId)
    RecyclerView recyclerview;
    /**
     * Created in initRecyclerview and given the header in initHeader; the refresh and response
     * handlers use it, so it must exist before either runs.
     */
    private BrandGoodsAdapter adapter;
    private int flag;//==1时请求带分类的品牌商品
    /**
     * Starts as the intent extra and is replaced by the brand id from each successful page reply;
     * the share and shelf requests send whatever value it holds then.
     */
    private String brand_id;//品牌id
    private String brand_name;//品牌名称
    private String cat_id;
    /**
     * "1" means the brand is on the shelf. It is set from the page data and after each successful
     * toggle, and the shelf button reads it to choose between confirming a removal and adding
     * directly.
     */
    private String is_onshelf;
    @BindView(R.id.brand_home_ID)
    View brandHome;
    @BindView(R.id.brand_blackId)
    View blackView;
    /**
     * Holds the last non-empty redirect url from the share request; an empty reply leaves the
     * previous value in place.
     */
    private String share_url;
    private BrandSharePopupwindow sharePopupwindow;
    /**
     * Handles the share popup's buttons. Both sharing cases close and drop the popup before
     * calling WXEntryActivity, and they differ only in the last argument. The copy case puts the
     * link on the clipboard and leaves the popup open. Closing the popup also fires its dismiss
     * listener, which restores the window brightness.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shareShop_wx_group:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    WXEntryActivity.shareToWeChatWithWebpage(BrandActivity.this, share_url, "" + brand_name, "",
                            null, 2);
                    break;
                case R.id.shareShop_popupFriend:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    WXEntryActivity.shareToWeChatWithWebpage(BrandActivity.this, share_url, "" + brand_name, "",
                            null, 1);
                    break;
                case R.id.shareShop_popupUrl:
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText("" + share_url);
                    ToastCommonUtils.showCommonToast(BrandActivity.this, "品牌链接复制成功");
                    break;
                case R.id.popupBrandShare_cancelImg:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private final String INFO = "===品牌详情===";
    /**
     * 1-based number of the goods page; each request sends the value it has when the request is
     * built.
     */
    private int page = 1;
    private ImageView brandImg;
    private ImageView headImg;
    private TextView brandName;
    private TextView brandNumber;
    private ImageView uploadImg;
    private boolean isUpload;
    /**
     * Set in onPause. It makes initView skip its setup, and makes initData skip one request, when
     * they run after a pause, so the built list and loaded data are kept.
     */
    private boolean isSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        setTitle("优选商城");
        showTitleRightImgRelative(true);
        // flag 1 selects the category-filtered endpoint and adds cat_id to the request.
        flag = getIntent().getIntExtra("flag", 0);
        brand_id = getIntent().getStringExtra("brand_id");
        cat_id = getIntent().getStringExtra("cat_id");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void onPause() {
        isSecond = true;
        super.onPause();
    }

    @Override
    protected void initData() {
        // After a pause, the first call only clears the flag and sends nothing; later calls from
        // refresh or load-more send a request as usual.
        if (isSecond) {
            isSecond = false;
        } else {
            String url = "https://m.shopapp.example/apps/index.php?url=home/brand&act=brand_view";
            if (flag == 1) {
                url = "https://m.shopapp.example/apps/index.php?url=home/buy_goods&act=brand_goods";
            }
            StringRequest request = new StringRequest(url, RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("brand_id", brand_id);
            request.add("page", page);
            if (flag == 1) {
                request.add("cat_id", cat_id);
            }
            Log.i(INFO, "url=" + url);
            Log.i(INFO, "brand_id=" + brand_id);
            Log.i(INFO, "cat_id=" + cat_id);
            // Records the page this request was sent for. If page changes before the reply
            // arrives, the reply is ignored. For example, a pull-to-refresh resets page to 1 while
            // page 3 is still loading; the page 3 reply then no longer matches and cannot be
            // appended to the fresh list.
            final int requestPage = page;
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onStart(int what) {
                    super.onStart(what);
                    // The blocking progress dialog is shown only for a first-page load that is not
                    // a pull-to-refresh, because refresh has its own spinner and load-more has its
                    // footer.
                    if (!refreshLayout.isRefreshing() && page == 1) {
                        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                    }
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i(INFO, response.get());
                    if (requestPage != page) {
                        return;
                    }
                    if (response.isSucceed()) {
                        dismissProgressDia();
                        setDataForView(response.get());
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    if (requestPage != page) {
                        return;
                    }
                    dismissProgressDia();
                    // After a first-page failure, load-more (turned off by refresh) is turned back
                    // on and the spinner is stopped. After a later-page failure the counter is
                    // rolled back, so the next load-more asks for the same page again: a failed
                    // page 3 leaves page at 2, and the next scroll raises it back to 3.
                    if (page == 1) {
                        adapter.setEnableLoadMore(true);
                        refreshLayout.setRefreshing(false);
                    } else {
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            });
        }
    }

    /**
     * Parses the reply and updates the header and list for the current page: page 1 replaces the
     * list and later pages append to it.
     */
    private void setDataForView(String s) {
        // Refresh turned load-more off and started the spinner, so any first-page result undoes
        // both before the body is parsed.
        if (page == 1) {
            adapter.setEnableLoadMore(true);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
        BrandEntity entity = JSON.parseObject(s, BrandEntity.class);
        // On a server error status, the first page shows the empty view, and a later page keeps
        // the list and ends load-more. In both cases a toast shows the error description.
        if (entity.getStatus().getSucceed() == 0) {
            if (page == 1) {
                showBlackView(true);
            } else {
                showBlackView(false);
                adapter.loadMoreEnd();
            }
            ToastCommonUtils.showCommonToast(this, entity.getStatus().getError_desc());
        } else {
            BrandEntity.DataBean data = entity.getData();
            if (data == null) {
                if (page == 1) {
                    showBlackView(true);
                } else {
                    adapter.loadMoreEnd();
                }
                return;
            }
            // The share and shelf requests read this id later.
            brand_id = data.getBrand_id();
            if (!StringUtils.isEmpty(data.getBrand_img())) {
                Glide.with(this).load(data.getBrand_img())
                        .apply(RequestOptions.placeholderOf(R.mipmap.banner_null_img).error(R.mipmap
                                .banner_null_img)).into(brandImg);
            }
            if (!StringUtils.isEmpty(data.getBrand_log())) {
                Glide.with(this).load(data.getBrand_log())
                        .apply(RequestOptions.placeholderOf(R.mipmap.head_default_grey).error(R.mipmap
                                .head_default_grey)).into(headImg);
            }
            if (!StringUtils.isEmpty(data.getSell_number())) {
                brandNumber.setText("在售人数 " + data.getSell_number());
            }
            if (!StringUtils.isEmpty(data.getBrand_name())) {
                brandName.setText(data.getBrand_name());
                brand_name = data.getBrand_name();
            }
            // Stored together with the icon update, so the shelf button and its icon agree.
            is_onshelf = data.getIs_onshelf();
            if ("1".equals(data.getIs_onshelf())) {
                uploadImg.setImageResource(R.mipmap.uploaded);
            } else {
                uploadImg.setImageResource(R.mipmap.upload);
            }

            // With no goods, the first page shows the empty view even though the header was just
            // filled; a later page only ends load-more.
            if (entity.getData() == null || entity.getData().getGoods() == null || entity.getData().getGoods()
                    .isEmpty()) {
                if (page == 1) {
                    showBlackView(true);
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                showBlackView(false);
                if (page == 1) {
                    adapter.setNewData(data.getGoods());
                } else {
                    adapter.addData(data.getGoods());
                }
                // A page with fewer than 10 items counts as the last one. For example, page 2 with
                // 7 goods ends load-more, while exactly 10 lets the footer request page 3.
                if (data.getGoods().size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    @OnClick({R.id.titleBar_leftId, R.id.titleBar_rightImgRelativeId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightImgRelativeId://进入分类搜索页面
                startActivity(new Intent(this, CategorySearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // Runs only when not returning from a pause. The order matters: initRecyclerview creates
        // the adapter that initHeader adds its header to and that the refresh listener calls, and
        // the header views must exist before setDataForView writes to them.
        if (!isSecond) {
            initRecyclerview();
            initHeader();
            initPtrFrame();
            brandImg.setFocusable(true);
            brandImg.setFocusableInTouchMode(true);
            if (isUpload) {
                uploadImg.setImageResource(R.mipmap.uploaded);
            } else {
                uploadImg.setImageResource(R.mipmap.upload);
            }
        }
    }

    /**
     * The header views belong to a separately inflated layout, not the bound views, so they are
     * found by id here. The banner is sized to the screen width and to the banner height from
     * ScreenLengthUtils.
     */
    private void initHeader() {
        // Inflated against the recycler's parent so it gets layout params, but not attached; the
        // adapter attaches it as a header.
        View headView = getLayoutInflater().inflate(R.layout.brand_header, (ViewGroup) recyclerview.getParent(), false);
        brandImg = (ImageView) headView.findViewById(R.id.brand_imgId);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) brandImg.getLayoutParams();
        layoutParams.width = ScreenLengthUtils.getScreenWidth(this);
        layoutParams.height = ScreenLengthUtils.getBannerHeight(this);
        brandImg.setLayoutParams(layoutParams);
        headImg = (ImageView) headView.findViewById(R.id.brand_headImg);
        brandName = (TextView) headView.findViewById(R.id.brand_nameTv);
        brandNumber = (TextView) headView.findViewById(R.id.brand_numberTv);

        uploadImg = (ImageView) headView.findViewById(R.id.brand_uploadImg);
        headView.findViewById(R.id.brand_uploadRelative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the brand is already on the shelf, removing it first asks for confirmation;
                // adding it sends the request straight away.
                boolean isUpload = "1".equals(is_onshelf);
                if (isUpload) {
                    //已经上传过了
                    final CustomBaseDialog dialog = new CustomBaseDialog(BrandActivity.this);
                    dialog.setTitle("温馨提示");
                    dialog.setContent("您确定要下架吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            offUpload(false, brand_id);
                            dialog.dismiss();
                        }

                        @Override
                        public void setNoOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    offUpload(true, brand_id);
                }
            }
        });
        headView.findViewById(R.id.brand_shareRelative).setOnClickListener(new View.OnClickListener() {//分享
            @Override
            public void onClick(View view) {
                getShareGoodsUrl(brand_id);
            }
        });
        adapter.addHeaderView(headView);
    }

    private void initRecyclerview() {
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrandGoodsAdapter(brandHome);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 200 ms and then gives up if a pull-to-refresh is running, so page is not
                // raised while refresh has reset it to 1.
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
        }, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BrandActivity.this, GoodsDetailActivity.class);
                // Items are GoodsBean; the id is passed on as goods_id.
                intent.putExtra("goods_id", ((BrandEntity.DataBean.GoodsBean) adapter.getItem(position)).getId());
                startActivity(intent);
            }
        });
        recyclerview.setAdapter(adapter);
    }

    private void initPtrFrame() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off during a refresh so the footer cannot request page 2 while
                // page 1 reloads; setDataForView or the failure handler turns it back on.
                adapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });
    }

    /**
     * blackView is made visible when there is nothing to list and hidden once goods arrive.
     */
    private void showBlackView(boolean isShow) {
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取分享的url
     */
    private void getShareGoodsUrl(String brand_id) {
        // The progress dialog cannot be cancelled, so both callbacks dismiss it.
        showUnCancelProgress(getResources().getString(R.string.loading_msg));
        StringRequest request = new StringRequest("https://m.shopapp.example/apps/index.php?url=share/share_brands", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("brand_id", brand_id);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===品牌分享链接===", response.get() + "");
                dismissProgressDia();
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(BrandActivity.this, "信息获取失败");
                    return;
                }
                // The popup opens only when the status is success and data is present. If the
                // redirect url is empty, the popup uses whatever share_url held before.
                if (entity.getStatus().getSucceed() == 1) {
                    if (entity.getData() != null) {
                        if (!StringUtils.isEmpty(entity.getData().getRedirect_url())) {
                            share_url = entity.getData().getRedirect_url();
                        }
                        showSharePopwindow();
                    }
                } else {
                    ToastCommonUtils.showCommonToast(BrandActivity.this, entity.getStatus().getError_desc());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                dismissProgressDia();
            }
        });
    }

    /**
     * 品牌上传/下架服务器
     */
    private void offUpload(final boolean isUpload, String brand_id) {
        // Checks the network and the brand id before any request; either failure shows a toast and
        // returns.
        if (!NetWorkUsefulUtils.getActiveNetwork(this)) {
            ToastCommonUtils.showCommonToast(this, getResources().getString(R.string.netNotUseful));
            return;
        }
        if (StringUtils.isEmpty(brand_id)) {
            ToastCommonUtils.showCommonToast(this, "品牌有误");
            return;
        }
        String url;
        // isUpload true calls the endpoint that adds the brand to the shelf; false calls the one
        // that removes it.
        if (isUpload) {
            url = "https://m.shopapp.example/apps/index.php?url=vuser/man_vshop/pickupShopItem";
        } else {
            url = "https://m.shopapp.example/apps/index.php?url=vuser/man_vshop/quickDropShopBrands";
        }
        StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("brand_id", brand_id);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    // On success the stored state and the icon change together, so the next tap on
                    // the shelf button takes the other branch.
                    if (entity.getStatus().getSucceed() == 1) {
                        if (isUpload) {
                            is_onshelf = "1";
                            ToastCommonUtils.showCommonToast(BrandActivity.this, "上架成功");
                            uploadImg.setImageResource(R.mipmap.uploaded);
                        } else {
                            is_onshelf = "0";
                            ToastCommonUtils.showCommonToast(BrandActivity.this, "下架成功");
                            uploadImg.setImageResource(R.mipmap.upload);
                        }
                    } else {
                        ToastCommonUtils.showCommonToast(BrandActivity.this, entity.getStatus()
                                .getError_desc());
                    }
                }
            }
        });
    }

    /**
     * 展示popwindow
     */
    private void showSharePopwindow() {
        sharePopupwindow = new BrandSharePopupwindow(this, onClickListener);
        sharePopupwindow.getContentView();
        //显示窗口
        sharePopupwindow.showAtLocation(brandHome, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the window to alpha 0.3 while the popup shows; the dismiss listener brings it back
        // to 1.
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的透明度
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        // 1f counts as fully restored and clears the dim flag; any other value sets it. The Float
        // is unboxed for this comparison.
        if (bgcolor == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

}
