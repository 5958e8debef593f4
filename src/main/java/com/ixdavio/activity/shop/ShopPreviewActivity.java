/*
 * Shows a shop's public page: a list of the shop's goods under a header holding its name,
 * description, avatar, background image, an ad banner and a horizontal brand row. initView builds
 * the list, pull-to-refresh and header once. initData sends a paged GET for the shop_id received
 * in the intent, and setDataForView fills the header and adds goods to the list. The page field is
 * shared by refresh (reset to 1), load-more (incremented) and the failure paths (stepped back).
 * Taps on goods, brands and banner slides open their detail screens.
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
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.mine.setting.AboutUsActivity;
import com.ixdavio.activity.xuanpin.BrandActivity;
import com.ixdavio.adapter.shop.ShopPreviewBrandAdapter;
import com.ixdavio.adapter.shop.ShopPreviewGoodsAdapter;
import com.ixdavio.customviews.views.MyBannerImageLoader;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.ShopPreviewEntity;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/*
* 店铺预览
* */

public class ShopPreviewActivity extends BaseActivity {

    @BindView(R.id.shopPreview_recyclerviewId)
    RecyclerView recyclerView;
    @BindView(R.id.shopPreview_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Shown only when the first page comes back with no goods.
     */
    @BindView(R.id.shopPreview_blackTv)
    View blackView;

    /**
     * Header views are found in initHeaderView rather than bound, because they live in a
     * separately inflated header layout that the adapter holds.
     */
    private RelativeLayout backImgRelative;
    private ImageView shopMsgImg, headImg;
    private TextView shopNameTv, shopDescTv;
    private Banner bannerLayout;
    private RecyclerView brandRecyclerview;
    private View brandLinear;

    private ShopPreviewGoodsAdapter adapter;
    private ShopPreviewBrandAdapter brandAdapter;

    /**
     * One-based page number sent with each request; a failed later page is stepped back so the
     * next load-more asks for it again.
     */
    private int page = 1;

    private String shop_id;

    /**
     * Set in onPause; the next initData call only clears it and sends no request.
     */
    private boolean isSecond;//判断是不是第二次请求

    /**
     * Image URLs handed to the banner, rebuilt whenever a non-empty slideshow arrives. bannerData
     * holds the matching slides so a banner click position can be mapped back to its link.
     */
    private ArrayList<String> listBannerImages;
    private List<ShopPreviewEntity.DataBean.SlideshowBean> bannerData = new ArrayList<>();


    @OnClick({R.id.titleBar_leftId})
    void onClick(View view) {
        // Only the title bar's left view is handled here; it closes the screen.
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_preview);
        setTitle("店铺预览");

        // Read once; every request from this screen sends this value as shop_id.
        shop_id = getIntent().getStringExtra("shop_id");
    }

    @Override
    protected void onPause() {
        super.onPause();

        isSecond = true;
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // After a pause, one initData call is swallowed here and only resets the flag.
        if (isSecond) {
            isSecond = false;
        } else {
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=vuser/vshop_display", RequestMethod.GET);
            // Each request carries the app's token as a header plus the shop_id and page
            // parameters.
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("shop_id", shop_id);
            request.add("page", page);

            Log.i("===店铺预览===", "url==https://m.shop.example/apps/index.php?url=vuser/vshop_display");
            Log.i("===店铺预览===", "shop_id==" + shop_id);

            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {

                    // Only a first-page reply turns load-more back on (refresh switched it off)
                    // and stops the refresh spinner.
                    if (page == 1) {
                        adapter.setEnableLoadMore(true);
                        //刷新完毕
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    dismissProgressDia();

                    Log.i("===店铺预览===", "" + response.get());

                    // Parsed with fastjson into ShopPreviewEntity; all view updates happen in
                    // setDataForView.
                    ShopPreviewEntity entity = JSON.parseObject(response.get(), ShopPreviewEntity.class);

                    setDataForView(entity);
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    // Rolls back the load-more increment. For example, a failed request for page 3
                    // leaves page at 2, so the next load-more asks for 3 again. A failed first
                    // page changes nothing.
                    if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onStart(int what) {
                    // The blocking progress dialog appears only for a first-page load that
                    // pull-to-refresh did not start (that has its own spinner), and never for
                    // load-more.
                    if (!refreshLayout.isRefreshing() && page == 1) {
                        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                    }
                }
            });
        }
    }

    /*
    * 显示数据
    * */
    private void setDataForView(ShopPreviewEntity entity) {
        // A succeed value of 0 shows the server's error text. Other views stay as they were, and
        // a later page marks load-more as failed.
        if (entity.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(this, entity.getStatus().getError_desc());
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        } else {
            // With no data object only a later page's load-more footer changes, to failed.
            if (entity.getData() != null) {

                // Each header field is overwritten only by a non-empty value, so a blank value
                // from the server keeps whatever the header showed before.
                ShopPreviewEntity.DataBean.StoreInfoBean storeInfo = entity.getData().getStoreInfo();
                //店铺名字
                if (!StringUtils.isEmpty(storeInfo.getShop_name())) {
                    shopNameTv.setText(storeInfo.getShop_name());
                }
                //店铺描述
                if (!StringUtils.isEmpty(storeInfo.getShop_desc())) {
                    shopDescTv.setText(storeInfo.getShop_desc());
                }
                //头像
                if (!StringUtils.isEmpty(storeInfo.getShop_img())) {
                    // Glide shows the default head image while loading and the grey one if loading
                    // fails.
                    Glide.with(this).load(storeInfo.getShop_img()).apply(RequestOptions.placeholderOf(R.mipmap.head_default)).apply(RequestOptions.errorOf(R.mipmap.head_default_grey)).into(headImg);
                }
                //背景图片
                if (!StringUtils.isEmpty(storeInfo.getShop_headimg())) {
                    Glide.with(this).load(storeInfo.getShop_headimg()).apply(RequestOptions.placeholderOf(R.mipmap.shop_manager_bg)).apply(RequestOptions.errorOf(R.mipmap.shop_manager_bg)).into(shopMsgImg);
                }

                //广告
                List<ShopPreviewEntity.DataBean.SlideshowBean> banner = entity.getData().getSlideshow();
                // A missing or empty slideshow leaves the banner on its previous slides, and
                // bannerData still matches those slides for click handling.
                if (banner != null && !banner.isEmpty()) {
                    bannerData.clear();
                    // bannerData now refers to the server's list itself, which is the list
                    // OnBannerClick reads.
                    bannerData = banner;

                    listBannerImages.clear();

                    for (int i = 0; i < banner.size(); i++) {
                        // Concatenating with an empty string turns a null image URL into the text
                        // "null" rather than adding a null entry.
                        listBannerImages.add("" + banner.get(i).getAd_img());
                    }

                    //设置图片集合
                    bannerLayout.setImages(listBannerImages);
                    //banner设置方法全部调用完毕时最后调用
                    bannerLayout.start();
                }

                //旗舰店
                if (entity.getData().getBrand_group() != null && !entity.getData().getBrand_group().isEmpty()) {
                    // Unlike the banner, the brand row is hidden when no brand group comes back.
                    brandLinear.setVisibility(View.VISIBLE);
                    brandAdapter.clear();
                    brandAdapter.addAll(entity.getData().getBrand_group());
                }else {
                    brandLinear.setVisibility(View.GONE);
                }


                //商品列表
                List<ShopPreviewEntity.DataBean.SingleGoodsBean> singleGoods = entity.getData().getSingleGoods();

                if (singleGoods != null && !singleGoods.isEmpty()) {

                    // The empty-shop notice is hidden whenever any goods arrive.
                    showBlackView(false);
                    //设置数据
                    if (page == 1) {
                        // The first page replaces the list, so a refresh drops earlier pages;
                        // later pages are appended.
                        adapter.setNewData(singleGoods);
                    } else {
                        adapter.addData(singleGoods);
                    }

                    //判断是否加载完毕
                    if (singleGoods.size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }

                } else {
                    // No goods on page 1 means an empty shop and shows the notice; no goods on a
                    // later page means the previous page was the last one.
                    if (page == 1) {
                        showBlackView(true);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }

            } else if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }

        }
    }

    @Override
    protected void initView() {
        //初始化适配器
        if (adapter == null || brandAdapter == null) {
            // Order matters: initRecyclerview creates adapter, which initHeaderView needs for
            // addHeaderView. initHeaderView in turn finds backImgRelative, which the height step
            // below resizes.
            initRecyclerview();
            initSwipeRefreshLayout();
            initHeaderView();

            //初始化高度
            ViewGroup.LayoutParams params = backImgRelative.getLayoutParams();
            params.height = ScreenLengthUtils.getShopBackImgHeight(this);
            backImgRelative.setLayoutParams(params);
        }
    }

    /*
    * 初始化头部
    * */
    private void initHeaderView() {
        // The list's parent is used only to build the header's layout params; attachFalse leaves
        // attaching to the adapter.
        View headView = getLayoutInflater().inflate(R.layout.shop_preview_header, (ViewGroup) recyclerView.getParent(), false);
        backImgRelative = (RelativeLayout) headView.findViewById(R.id.shopPreview_shopImgBackRelative);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) backImgRelative.getLayoutParams();
        // The background area spans the full screen width, with a height taken from
        // ScreenLengthUtils.
        layoutParams2.width = ScreenLengthUtils.getScreenWidth(this);
        layoutParams2.height = ScreenLengthUtils.getShopBackImgHeight(this);
        backImgRelative.setLayoutParams(layoutParams2);

        shopMsgImg = (ImageView) headView.findViewById(R.id.shopManager_shopMsgImg);
        headImg = (ImageView) headView.findViewById(R.id.shopPreview_headImg);
        shopNameTv = (TextView) headView.findViewById(R.id.shopPreview_nameTv);
        shopDescTv = (TextView) headView.findViewById(R.id.shopPreview_descTv);
        bannerLayout = (Banner) headView.findViewById(R.id.shopPreview_bannerLayoutId);
        brandLinear = headView.findViewById(R.id.shopPreview_brandLinear);
        brandRecyclerview = (RecyclerView) headView.findViewById(R.id.shopPreview_brandRecyclerviewId);

        //初始化控件
        initBannerView();
        initBrandRecyclerview();

        // The header sits above the goods and scrolls with them inside the same RecyclerView.
        adapter.addHeaderView(headView);
    }

    /*
    * 下拉刷新
    * */
    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);//设置刷新颜色
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during a refresh so a scroll can't advance page while
                // page 1 is reloading; the first-page reply switches it back on.
                adapter.setEnableLoadMore(false);//刷新的时候不能加载
                page = 1;
                initData();
            }
        });
    }

    private void initBrandRecyclerview() {
        brandRecyclerview.setNestedScrollingEnabled(false);
        brandRecyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brandRecyclerview.setLayoutManager(linearLayoutManager);

        brandAdapter = new ShopPreviewBrandAdapter(new ArrayList(),
                this, new ShopPreviewBrandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent(ShopPreviewActivity.this,
                        BrandActivity.class);
                // position indexes brandAdapter's own data, which holds the latest brand group.
                intent.putExtra("brand_id", ((ShopPreviewEntity.DataBean.BrandGroupBean) brandAdapter.getDatas().get(position)).getBrand_id());
                startActivity(intent);
            }
        });

        brandRecyclerview.setAdapter(brandAdapter);


    }

    /*
   * 初始化recyclerview
   * */
    private void initRecyclerview() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ShopPreviewGoodsAdapter();
        //设置加载更多的视图
        adapter.setLoadMoreView(new CustomLoadMoreView());

        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //延时加载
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

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ShopPreviewActivity.this,
                        GoodsDetailActivity.class);
                intent.putExtra("goods_id", ((ShopPreviewEntity.DataBean.SingleGoodsBean) adapter.getItem(position)).getGoods_id());
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /*
      * 初始化banner
      * */
    private void initBannerView() {
        //设置点击事件监听
        bannerLayout.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Ignores a position past the current slides; for example, position 3 with three
                // slides opens nothing.
                if (bannerData != null && !bannerData.isEmpty() && position < bannerData.size()) {
                    ShopPreviewEntity.DataBean.SlideshowBean bannerBean = bannerData.get(position);

                    if (!StringUtils.isEmpty(bannerBean.getIs_belong())) {

                        Intent intent = null;
                        String ad_link = bannerBean.getAd_link();

                        // is_belong picks the target: 1 opens goods detail and 2 a brand page,
                        // each using ad_link as the id; 3 opens AboutUsActivity with ad_link and
                        // the slide name. Any other value leaves intent null, so nothing opens.
                        switch (bannerBean.getIs_belong()) {
                            case "1":
                                intent = new Intent(ShopPreviewActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goods_id", ad_link);
                                break;
                            case "2":
                                intent = new Intent(ShopPreviewActivity.this,
                                        BrandActivity.class);
                                intent.putExtra("brand_id", ad_link);
                                break;
                            case "3":
                                intent = new Intent(ShopPreviewActivity.this,
                                        AboutUsActivity.class);
                                intent.putExtra("flag", 4);
                                intent.putExtra("bannerLink", ad_link);
                                intent.putExtra("name", bannerBean.getAd_name());
                                break;
                            default:
                                break;
                        }

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        //设置banner获取焦点
        bannerLayout.setFocusableInTouchMode(true);
        bannerLayout.requestFocus();
        bannerLayout.setImageLoader(new MyBannerImageLoader());
        //设置不是自动播放
        bannerLayout.isAutoPlay(false);
        bannerLayout.setDelayTime(2000);
        bannerLayout.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片资源:url或本地资源
        listBannerImages = new ArrayList<>();
        if (listBannerImages != null) {
            listBannerImages.clear();
        }

        //动态设置banner高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
        // The banner's size is set from the screen width and the banner height helper, overriding
        // the layout file's values.
        layoutParams.width = ScreenLengthUtils.getScreenWidth(this);
        layoutParams.height = ScreenLengthUtils.getBannerHeight(this);
        bannerLayout.setLayoutParams(layoutParams);
    }

    /*
    * 提示框显示与隐藏
    * */
    private void showBlackView(boolean isShow) {
        // Called from setDataForView: shown for an empty first page, hidden whenever goods arrive.
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }
}
