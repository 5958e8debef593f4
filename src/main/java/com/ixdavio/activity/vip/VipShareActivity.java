/*
 * Drives a members-only storefront page: one GET fills the footer totals, the banner ads, three
 * activity tiles and the goods list, and pull-to-refresh repeats that load. Buying runs through a
 * second chain. showGoodRules fetches a goods item's attributes, showPopwindowBottom opens the
 * spec popup, and setRulesPopupwindowData fills it. The popup's click listener then adds the item
 * to the cart by POST or opens the order screen. showGoodRules and the popup setup store goods_id,
 * limit_buy_num, stockInt, specification, goodRuleAdapter, priceTv and addCartNumTv, which the
 * later clicks read. After a successful add, the footer total is updated locally.
 */
package com.ixdavio.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.mine.setting.AboutUsActivity;
import com.ixdavio.activity.order.CommitOrderActivity;
import com.ixdavio.activity.shoppingcart.ShoppingCartActivity;
import com.ixdavio.activity.xuanpin.BrandActivity;
import com.ixdavio.adapter.good.GoodZuanshiRulesAdapter;
import com.ixdavio.adapter.vip.VipShareAdapter;
import com.ixdavio.customviews.glideTransform.GlideRoundTransform;
import com.ixdavio.customviews.popupwindow.GoodSizePopupwindow;
import com.ixdavio.customviews.views.MyBannerImageLoader;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.good.GoodRuleEntity;
import com.ixdavio.entity.vip.VipShareEntity;
import com.ixdavio.utils.CalculateUtils;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class VipShareActivity extends BaseActivity {
    /**
     * Root view used only as the anchor when the spec popup is shown at the bottom of the window.
     */
    @BindView(R.id.vipShare_homeId)
    View homeView;
    @BindView(R.id.vip_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.vipShare_bannerLayoutId)
    Banner bannerLayout;
    /**
     * Row showing how much is still missing to reach the minimum order amount. It is hidden once
     * the cart total is not below that minimum.
     */
    @BindView(R.id.vipShare_differLinear)
    View differView;
    @BindView(R.id.vipShare_bottomPriceTv)
    TextView bottomPriceTv;
    @BindView(R.id.vipShare_bottomLimitPriceTv)
    TextView bottomLimitPriceTv;
    @BindView(R.id.vipShare_activityImg01)
    ImageView activityImg01;
    @BindView(R.id.vipShare_activityImg02)
    ImageView activityImg02;
    @BindView(R.id.vipShare_activityImg03)
    ImageView activityImg03;
    @BindView(R.id.vipShare_recyclerviewId)
    RecyclerView recyclerView;
    /**
     * Set in onPause. initView skips its setup while this is true, and the next initData call
     * clears it instead of sending a request, so returning to the page does not reload or rebuild
     * it.
     */
    private boolean isOnPause;
    private VipShareAdapter adapter;
    /**
     * Created in initBannerView and cleared in setDataForView, so initBannerView must run before
     * the first data load is applied.
     */
    private ArrayList<String> listBannerImages;
    /**
     * Both amounts are kept as decimal strings and combined only through CalculateUtils. Each
     * becomes "0.00" when the server sends an empty value.
     */
    private String min_order_money;
    private String cart_money;
    /**
     * Stock of the goods in the current popup. It is set from goods_number, then overwritten by
     * the rules adapter's stock callback. It caps the plus button and blocks add and buy when
     * below 1.
     */
    private int stockInt = 0;
    /**
     * priceTv and addCartNumTv point into the most recently built popup. setRulesPopupwindowData
     * reassigns them, and the click listener and addShoppingcart read them.
     */
    private TextView priceTv;
    private TextView addCartNumTv;
    private GoodSizePopupwindow sizePopWin;//商品规格
    /**
     * goods_id from the last showGoodRules call with a non-empty id. It is sent by addShoppingcart
     * and buyGoodsNow.
     */
    private String goods_id;
    /**
     * Null means the current goods has no attributes, so add and buy skip the selection check and
     * send an empty spec.
     */
    private List<GoodRuleEntity.DataBean.AttrBean> specification;
    private GoodZuanshiRulesAdapter goodRuleAdapter;
    /**
     * 0 means no purchase limit; any positive value caps the quantity the plus button allows.
     */
    private int limit_buy_num;
    /**
     * Activity entries from the server. Entries 0, 1 and 2 back the three tile images and their
     * clicks.
     */
    private List<VipShareEntity.DataBean.ForumBean> forum;
    /**
     * Holds the ads in the same order as listBannerImages, so a banner click position indexes the
     * matching ad.
     */
    private List<VipShareEntity.DataBean.AdBean> bannerData = new ArrayList<>();

    @OnClick({R.id.vipShare_bottomId, R.id.vipShare_activityImg01, R.id.vipShare_activityImg02, R.id.vipShare_activityImg03, R.id.titleBar_leftId})
    void onClick(View view) {
        // Each tile opens VipGoodsActivity with its forum entry's category id and name. The size
        // and null checks make taps before data arrives, or on tiles without an entry, do nothing.
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.vipShare_activityImg01://活动图片1
                if (forum != null && forum.size() > 0 && forum.get(0) != null) {
                    Intent intent01 = new Intent(VipShareActivity.this, VipGoodsActivity.class);
                    intent01.putExtra("id", forum.get(0).getCate_id());
                    intent01.putExtra("name", forum.get(0).getCate_name());
                    startActivity(intent01);
                }
                break;
            case R.id.vipShare_activityImg02://活动图片2
                if (forum != null && forum.size() > 1 && forum.get(1) != null) {
                    Intent intent01 = new Intent(VipShareActivity.this, VipGoodsActivity.class);
                    intent01.putExtra("id", forum.get(1).getCate_id());
                    intent01.putExtra("name", forum.get(1).getCate_name());
                    startActivity(intent01);
                }
                break;
            case R.id.vipShare_activityImg03://活动图片3
                if (forum != null && forum.size() > 2 && forum.get(2) != null) {
                    Intent intent01 = new Intent(VipShareActivity.this, VipGoodsActivity.class);
                    intent01.putExtra("id", forum.get(2).getCate_id());
                    intent01.putExtra("name", forum.get(2).getCate_name());
                    startActivity(intent01);
                }
                break;
            // Opens the cart screen with isVip set to true.
            case R.id.vipShare_bottomId://购物车
                Intent intent = new Intent(VipShareActivity.this, ShoppingCartActivity.class);
                intent.putExtra("isVip", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Log tag shared by this screen's log calls.
     */
    private final String INFO = "===钻石共享===";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_share);
        setTitle("钻石专享");
    }

    @Override
    protected void onPause() {
        // The flag is raised before super.onPause so the next initView/initData pass sees it.
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected Activity getMyContext() {
        return VipShareActivity.this;
    }

    @Override
    protected void initData() {
        // Also called by pull-to-refresh. If a pause happened since the last call, this call only
        // clears the flag and no request goes out.
        if (isOnPause) {
            isOnPause = false;
        } else {
            Log.i(INFO, "=IxdavioApi.VIP_HOME=https://m.shop.example/apps/index.php?url=diamond");
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=diamond", RequestMethod.GET);
            // Every request here carries the app's current token header; act=index selects the
            // home data.
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("act", "index");
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // When the load came from a swipe, the swipe spinner is stopped; the dialog
                    // dismissal covers loads started without a swipe.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    dismissProgressDia();
                    Log.i(INFO, "" + response.get());
                    // fastjson maps the whole response body onto VipShareEntity before the views
                    // are filled.
                    VipShareEntity entity = JSON.parseObject(response.get(), VipShareEntity.class);
                    setDataForView(entity);
                }

                @Override
                public void onStart(int what) {
                    // A swipe refresh already shows its own spinner, so the blocking progress
                    // dialog is shown only for other loads.
                    if (refreshLayout.isRefreshing()) {

                    } else {
                        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                    }
                }
            });
        }
    }

    /**
     * Recomputes the footer, adding addPrice to cart_money first when it is non-empty. For
     * example, with min_order_money 50.00, cart_money 30.00 and addPrice 15.00, the cart becomes
     * 45.00. That is still below 50.00, so the row shows 5.00.
     */
    private void setBottomPrice(String addPrice) {
        if (!StringUtils.isEmpty(addPrice)) {
            cart_money = CalculateUtils.addCalculate(cart_money, addPrice);
        }
        // A compare result of -1 is treated as the cart being below the minimum; any other result
        // hides the difference row.
        if (CalculateUtils.compare(cart_money, min_order_money) == -1) {
            differView.setVisibility(View.VISIBLE);
            String differPrice = CalculateUtils.minusCalculate(min_order_money, cart_money);
            bottomLimitPriceTv.setText(differPrice);
        } else {
            differView.setVisibility(View.GONE);
        }
        bottomPriceTv.setText(cart_money);
    }

    private void setDataForView(VipShareEntity entity) {
        // succeed 0 marks a server-side failure. The error text is shown and every view keeps its
        // current content.
        if (entity.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(NoHttp.getContext(), entity.getStatus().getError_desc());
        } else if (entity.getData() != null) {
            VipShareEntity.DataBean data = entity.getData();
            //底部
            if (data.getBottom() != null) {
                if (!StringUtils.isEmpty(data.getBottom().getMin_order_money())) {
                    min_order_money = data.getBottom().getMin_order_money();
                } else {
                    min_order_money = "0.00";
                }
                if (!StringUtils.isEmpty(data.getBottom().getCart_money())) {
                    cart_money = data.getBottom().getCart_money();
                } else {
                    cart_money = "0.00";
                }
            }
            // Null adds nothing, so this only redraws the footer from the values just loaded.
            setBottomPrice(null);
            //Banner
            if (data.getAd() != null && !data.getAd().isEmpty()) {
                List<VipShareEntity.DataBean.AdBean> ad = data.getAd();
                listBannerImages.clear();
                bannerData.clear();
                // After clearing the old list, the field is repointed at the server's list so
                // click positions match the new images.
                bannerData = ad;
                for (int i = 0; i < ad.size(); i++) {
                    listBannerImages.add("" + ad.get(i).getAd_code());
                }
                // The image list is rebuilt from each ad's ad_code before the banner is restarted
                // with it.
                bannerLayout.setImages(listBannerImages);
                bannerLayout.start();
            }
            //活动图片
            if (data.getForum() != null) {
                Log.i(INFO, "活动==" + data.getForum().size());
            }
            // Entries are copied into this activity's own list, so a later load replaces them in
            // place.
            if (data.getForum() != null && !data.getForum().isEmpty()) {

                if (forum == null) {
                    forum = new ArrayList<>();
                } else {
                    forum.clear();
                }
                forum.addAll(data.getForum());
                Log.i(INFO, "活动forum==" + forum.size());
                // The three activity images map to forum entries 0, 1 and 2 by index; an image
                // with no entry keeps its placeholder.
                if (forum.get(0) != null && !StringUtils.isEmpty(forum.get(0).getDiamond_ad())) {
                    // Index 0 needs no size check because the list was just checked to be
                    // non-empty.
                    Glide.with(VipShareActivity.this).load(forum.get(0).getDiamond_ad())
                            .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                            .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(activityImg01);
                }
                if (forum.size() > 1 && forum.get(1) != null && !StringUtils.isEmpty(forum.get(1).getDiamond_ad())) {
                    Glide.with(VipShareActivity.this).load(forum.get(1).getDiamond_ad())
                            .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                            .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(activityImg02);
                }
                if (forum.size() > 2 && forum.get(2) != null && !StringUtils.isEmpty(forum.get(2).getDiamond_ad())) {
                    Glide.with(VipShareActivity.this).load(forum.get(2).getDiamond_ad())
                            .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                            .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(activityImg03);
                }
            }
            //商品展示
            if (data.getGoods() != null && !data.getGoods().isEmpty()) {
                adapter.clear();
                adapter.addAll(data.getGoods());
            }

        }
    }

    /**
     * 展示商品规格的popwindow
     *
     * @param buyMax : 为null则不限购;
     */
    public void showGoodRules(final String goods_id, String buyMax, String is_one_step) {
        // An empty goods_id does nothing: no dialog, no request, and the stored fields stay
        // unchanged.
        if (!StringUtils.isEmpty(goods_id)) {
            this.goods_id = goods_id;
            if (buyMax == null) {
                limit_buy_num = 0;
            } else {
                // Integer.valueOf throws NumberFormatException when buyMax is not a plain integer.
                limit_buy_num = Integer.valueOf(buyMax);
            }
            // A dialog that cannot be cancelled blocks the screen until the attribute request
            // finishes.
            showUnCancelProgress(getResources().getString(R.string.loading_msg));
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=goods_attr", RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("goods_id", goods_id);
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // The loading dialog is dismissed here on a successful response, and in
                    // onFailed when the request fails.
                    if (response.isSucceed()) {
                        dismissProgressDia();
                        Log.i("===商品规格===", "" + response.get());
                        GoodRuleEntity entity = JSON.parseObject(response.get(), GoodRuleEntity.class);
                        // goods_id and is_one_step come from this call's arguments, not from
                        // fields, when the popup is built.
                        showPopwindowBottom(goods_id, entity, is_one_step);
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    dismissProgressDia();
                }
            });
        }
    }

    @Override
    protected void initView() {
        // The banner, list and refresh setup run only when the activity has not been paused, so
        // listeners and the adapter are not rebuilt on return.
        if (!isOnPause) {
            initBannerView();
            initRecyclerview();
            initSwipeRefreshLayout();
        }
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe simply reruns the home load.
                initData();
            }
        });
    }

    private void initRecyclerview() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The goods adapter starts empty and is filled by setDataForView; its item-click callback
        // does nothing here.
        adapter = new VipShareAdapter(new ArrayList(), VipShareActivity.this, new VipShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initBannerView() {
        bannerLayout.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions come from the image list, so they are bounds-checked against
                // bannerData before use.
                if (bannerData != null && !bannerData.isEmpty() && position < bannerData.size()) {
                    VipShareEntity.DataBean.AdBean bannerBean = bannerData.get(position);
                    if (!StringUtils.isEmpty(bannerBean.getIs_belong())) {
                        String ad_link = bannerBean.getAd_link();
                        //{"0":"无", "1":"商品", "2":"品牌", "3":"文章"}
                        Intent intent = null;
                        // is_belong picks the target screen, and ad_link carries the id or link
                        // for it. Values other than "1", "2" and "3" leave intent null, so nothing
                        // opens.
                        switch (bannerBean.getIs_belong()) {
                            case "1":
                                intent = new Intent(VipShareActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("flag", 3);
                                intent.putExtra("goods_id", ad_link);
                                break;
                            case "2":
                                intent = new Intent(VipShareActivity.this, BrandActivity.class);
                                intent.putExtra("brand_id", ad_link);
                                break;
                            case "3":
                                intent = new Intent(VipShareActivity.this, AboutUsActivity.class);
                                //webview传值类型4 表示bannerLink有值
                                intent.putExtra("flag", 4);
                                intent.putExtra("bannerLink", ad_link);
                                intent.putExtra("name", bannerBean.getAd_name());
                                break;
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // The banner takes focus on setup.
        bannerLayout.setFocusableInTouchMode(true);
        bannerLayout.requestFocus();
        bannerLayout.setImageLoader(new MyBannerImageLoader());
        bannerLayout.isAutoPlay(true);
        // In auto-play, slides change every 2000 milliseconds.
        bannerLayout.setDelayTime(2000);
        bannerLayout.setIndicatorGravity(6);

        listBannerImages = new ArrayList<>();
        if (listBannerImages != null) {
            listBannerImages.clear();
        }
        // The cast needs the banner's parent to be a RelativeLayout. The banner is sized to the
        // screen width and the height given by ScreenLengthUtils.getBannerHeight.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
        layoutParams.width = ScreenLengthUtils.getScreenWidth(VipShareActivity.this);
        layoutParams.height = ScreenLengthUtils.getBannerHeight(VipShareActivity.this);
        bannerLayout.setLayoutParams(layoutParams);
    }

    /**
     * 展示商品规格
     *
     * @param goods_id
     * @param entity
     * @param is_one_step : 1,直接显示购买按钮；
     */
    public void showPopwindowBottom(String goods_id, GoodRuleEntity entity, String is_one_step) {
        // A failed attribute lookup shows the server's error and opens no popup.
        if (entity.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(VipShareActivity.this, entity.getStatus().getError_desc());
        } else {
            // A new popup is built on each call. It shares the single onClickListener field, which
            // already exists because field initializers run before any method.
            sizePopWin = new GoodSizePopupwindow(VipShareActivity.this, onClickListener);
            View contentView = sizePopWin.getContentView();
            // With is_one_step "1", the add-to-cart button is hidden, leaving only the direct-buy
            // path.
            if ("1".equals(is_one_step)) {
                contentView.findViewById(R.id.popupGoodRule_addCart).setVisibility(View.GONE);
            }
            setRulesPopupwindowData(goods_id, contentView, entity.getData());
            // Before showing, this runs setRulesPopupwindowData so the popup's fields are filled
            // first.
            sizePopWin.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            getWindow().getAttributes();
            // The window is dimmed to alpha 0.3 while the popup shows; the dismiss listener
            // restores alpha 1.
            darkenBackgroud(0.3f);//设置阴影
            sizePopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    darkenBackgroud(1f);
                }
            });
        }
    }

    private void setRulesPopupwindowData(String goods_id, View contentView, GoodRuleEntity.DataBean data) {
        // These assignments replace any references left from a previous popup, so later clicks act
        // on this popup's views.
        addCartNumTv = contentView.findViewById(R.id.goodsRule_numTv);
        ImageView img = contentView.findViewById(R.id.goodsRule_img);
        priceTv = contentView.findViewById(R.id.goodsRule_priceTv);
        TextView stockTv = contentView.findViewById(R.id.goodsRule_stockTv);
        TextView chooseTv = contentView.findViewById(R.id.goodsRule_chooseTv);//已选的数量
        TextView limitNumTv = contentView.findViewById(R.id.goodsRule_limitNumberTv);//限购
        // A limit of 0 hides the limit label; otherwise it shows the number of items allowed.
        if (limit_buy_num == 0) {
            limitNumTv.setVisibility(View.GONE);
        } else {
            limitNumTv.setText("(限购 " + limit_buy_num + " 件)");
            limitNumTv.setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = contentView.findViewById(R.id.goodsRule_recyclerviewId);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(NoHttp.getContext()));
        // The adapter receives the popup's image, price, stock and chosen-text views along with
        // its item data.
        goodRuleAdapter = new GoodZuanshiRulesAdapter(new ArrayList(), VipShareActivity.this, 1, img, priceTv, stockTv, chooseTv, new GoodZuanshiRulesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
            }
        });
        goodRuleAdapter.setGoods_id(goods_id);
        String default_attr_img = null;
        String shop_price = null;
        if (data.getGoods() != null) {
            GoodRuleEntity.DataBean.GoodsBean goods = data.getGoods();
            // An empty goods_number gives stock 0, which makes add and buy report insufficient
            // stock until the adapter reports another value.
            if (!StringUtils.isEmpty(goods.getGoods_number())) {
                stockInt = Integer.valueOf(goods.getGoods_number());
            } else {
                stockInt = 0;
            }
            if (!StringUtils.isEmpty(goods.getGoods_thumb())) {
                default_attr_img = goods.getGoods_thumb();
            }
            if (!StringUtils.isEmpty(goods.getGoods_price())) {
                shop_price = goods.getGoods_price();
            }
        }
        goodRuleAdapter.setStockInt(stockInt);
        // Keeps stockInt in step with whatever stock the rules adapter reports, so the quantity
        // and add/buy checks use the latest value.
        goodRuleAdapter.setOnStockUpdate(new GoodZuanshiRulesAdapter.OnStockUpdate() {
            @Override
            public void onStockUpdate(int stock) {
                stockInt = stock;
            }
        });
        specification = null;//上一件商品的规格不能留给没有规格的商品
        // Only a non-empty attribute list creates specification; otherwise it stays null and the
        // no-attribute paths are used.
        if (data.getAttr() != null && !data.getAttr().isEmpty()) {
            if (specification == null) {
                specification = new ArrayList<>();
            } else {
                specification.clear();
            }
            specification.addAll(data.getAttr());
            goodRuleAdapter.clear();
            goodRuleAdapter.addAll(data.getAttr());

            // names[i] is the name of attribute i, in the same order the adapter received the
            // attributes.
            String[] names = new String[specification.size()];
            for (int i = 0; i < specification.size(); i++) {
                names[i] = specification.get(i).getName();
            }
            goodRuleAdapter.setNames(names);
        }
        recyclerView.setAdapter(goodRuleAdapter);
        // The goods thumbnail is loaded center-cropped with GlideRoundTransform; the placeholder
        // is used while loading and on error.
        Glide.with(NoHttp.getContext()).load(default_attr_img)
                .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                .apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(NoHttp.getContext(), 6))).into(img);
        goodRuleAdapter.setImgUrl(default_attr_img + "");
        // The price text and the adapter's price are set only when the server sent a non-empty
        // price.
        if (!StringUtils.isEmpty(shop_price)) {
            priceTv.setText(shop_price);
            goodRuleAdapter.setGoodPrice(shop_price);
        }
        // Shows the stock as parsed here; later updates reach only stockInt and the adapter.
        stockTv.setText("库存 " + stockInt);
    }

    /**
     * Sets the window alpha. Exactly 1 clears FLAG_DIM_BEHIND, and any other value adds it, so the
     * dim is undone when the popup closes.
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

    //商品规格弹窗的点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popupGoodRule_cancel://关闭
                    if (sizePopWin != null) {
                        // The reference is nulled after dismiss, so a later close or a finished
                        // add-to-cart does not dismiss it again.
                        sizePopWin.dismiss();
                        sizePopWin = null;
                    }
                    break;
                case R.id.goodsRule_minusRelative://减
                    // The quantity lives only in the text view and is parsed back on each tap. It
                    // never goes below 1.
                    int numberNow = Integer.valueOf(addCartNumTv.getText() + "");
                    if (numberNow == 1) {
                        ToastCommonUtils.showCommonToast(NoHttp.getContext(), "不能再减了哦");
                    } else {
                        numberNow--;
                        addCartNumTv.setText(numberNow + "");
                    }
                    break;
                case R.id.goodsRule_addRelative://加
                    int numNow = Integer.valueOf(addCartNumTv.getText() + "");
                    // The purchase limit is checked before stock. With limit 3, stock 5 and
                    // quantity 3, the limit message shows. With limit 0, stock 2 and quantity 2,
                    // the stock message shows instead.
                    if (limit_buy_num > 0 && numNow >= limit_buy_num) {
                        ToastCommonUtils.showCommonToast(NoHttp.getContext(), "您已达到每日购买最大值哦~");
                    } else {
                        if (numNow >= stockInt) {
                            ToastCommonUtils.showCommonToast(NoHttp.getContext(), "商品库存不足");
                        } else {
                            numNow++;
                            addCartNumTv.setText(numNow + "");
                        }
                    }
                    break;
                case R.id.popupGoodRule_addCart://加入购物车
                    // A goods item without attributes needs only stock of at least 1. One with
                    // attributes also needs every attribute chosen.
                    if (specification == null) {
                        if (stockInt < 1) {
                            ToastCommonUtils.showCommonToast(NoHttp.getContext(), "商品库存不足");
                        } else {
                            addShoppingcart(addCartNumTv.getText().toString());
                        }
                    } else {
                        // One flag per attribute. A null array is treated as all chosen.
                        boolean[] chooseds = goodRuleAdapter.getChooseds();
                        boolean isAllSelected = true;
                        if (chooseds != null) {
                            for (int i = 0; i < chooseds.length; i++) {
                                if (!chooseds[i]) {
                                    isAllSelected = false;
                                    break;
                                }
                            }
                        }
                        if (!isAllSelected) {
                            ToastCommonUtils.showCommonToast(NoHttp.getContext(), "请选择商品属性");
                        } else {
                            if (stockInt < 1) {
                                ToastCommonUtils.showCommonToast(NoHttp.getContext(), "商品库存不足");
                            } else {
                                addShoppingcart(addCartNumTv.getText().toString());
                            }
                        }
                    }
                    break;
                // Same checks as add-to-cart, but it leads to buyGoodsNow instead of a request.
                case R.id.popupGoodRule_buy://直接购买
                    if (specification == null) {
                        if (stockInt < 1) {
                            ToastCommonUtils.showCommonToast(NoHttp.getContext(), "商品库存不足");
                        } else {
                            buyGoodsNow(addCartNumTv.getText().toString());
                        }
                    } else {
                        boolean[] chooseds = goodRuleAdapter.getChooseds();
                        boolean isAllSelected = true;
                        if (chooseds != null) {
                            for (int i = 0; i < chooseds.length; i++) {
                                if (!chooseds[i]) {
                                    isAllSelected = false;
                                    break;
                                }
                            }
                        }
                        if (!isAllSelected) {
                            ToastCommonUtils.showCommonToast(NoHttp.getContext(), "请选择商品属性");
                        } else {
                            if (stockInt < 1) {
                                ToastCommonUtils.showCommonToast(NoHttp.getContext(), "商品库存不足");
                            } else {
                                Log.i(INFO, "stock==" + stockInt);
                                buyGoodsNow(addCartNumTv.getText().toString());
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Posts the current goods, the joined attribute ids and the quantity to the cart. For example,
     * selected ids ["12","15"] become spec "12,15", and a goods item without attributes sends "".
     */
    private void addShoppingcart(final String number) {
        StringBuffer sb = new StringBuffer();
        String spec = "";
        if (specification != null && adapter != null) {
            String[] selectedIds = goodRuleAdapter.getSelectedIds();
            if (selectedIds != null) {
                for (int i = 0; i < selectedIds.length; i++) {
                    if (i == selectedIds.length - 1) {
                        sb.append(selectedIds[i]);
                    } else {
                        sb.append(selectedIds[i] + ",");
                    }
                }
            }
            spec = sb.toString().trim();
        }
        // The goods_id field from the last showGoodRules call is what gets posted.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=cart/create", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        request.add("spec", spec);
        request.add("number", number);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        //"加购物车",传递加入购物车的商品价格
                        String addPrice = CalculateUtils.multiplicate(priceTv.getText().toString().replace("\u00a5", ""), number);
                        ToastCommonUtils.showCommonToast(NoHttp.getContext(), entity.getStatus().getError_desc());
                        if (sizePopWin != null) {
                            sizePopWin.dismiss();
                            sizePopWin = null;
                        }
                        // The footer total is raised locally from the added price, without
                        // reloading the home data.
                        setBottomPrice(addPrice);
                    } else {
                        ToastCommonUtils.showCommonToast(NoHttp.getContext(), entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    private void buyGoodsNow(String number) {
        // No request is sent here. CommitOrderActivity receives flag 2 with the goods id, quantity
        // and spec, built the same way as in addShoppingcart.
        Intent intent = new Intent(NoHttp.getContext(), CommitOrderActivity.class);
        intent.putExtra("flag", 2);//判断传参方式是否为直接购买
        intent.putExtra("goodId", goods_id);
        intent.putExtra("number", number);
        StringBuffer sb = new StringBuffer();
        String spec = "";
        if (specification != null && adapter != null) {
            String[] selectedIds = goodRuleAdapter.getSelectedIds();
            for (int i = 0; i < selectedIds.length; i++) {
                if (i == selectedIds.length - 1) {
                    sb.append(selectedIds[i]);
                } else {
                    sb.append(selectedIds[i] + ",");
                }
            }
            spec = sb.toString().trim();
        }
        intent.putExtra("spec", spec);
        startActivity(intent);
        // The popup closes right after the order screen is started.
        if (sizePopWin != null) {
            sizePopWin.dismiss();
            sizePopWin = null;
        }
    }
}
