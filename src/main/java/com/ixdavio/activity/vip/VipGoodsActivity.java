/*
 * Shows a paged two-column grid of member goods for one category, plus a bottom bar comparing the
 * cart total with a minimum order amount. onCreate reads the category id and title from the
 * Intent; initView builds the grid and pull-to-refresh, and initData fetches the page held in the
 * shared page field, which setDataForView then renders. A list item (through showGoodRules, called
 * from outside this file) loads a product's spec data and opens a bottom popup. In the popup,
 * onClickListener changes the quantity and either posts an add-to-cart request or opens order
 * confirmation. The fields stockInt, specification, goods_id, limit_buy_num, priceTv and
 * addCartNumTv are written when the popup opens and read by those click paths.
 */
package com.ixdavio.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.ixdavio.activity.order.CommitOrderActivity;
import com.ixdavio.activity.shoppingcart.ShoppingCartActivity;
import com.ixdavio.adapter.good.GoodZuanshiRulesAdapter;
import com.ixdavio.adapter.vip.VipGoodsAdapter;
import com.ixdavio.customviews.glideTransform.GlideRoundTransform;
import com.ixdavio.customviews.popupwindow.GoodSizePopupwindow;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.good.GoodRuleEntity;
import com.ixdavio.entity.vip.VipGoodsEntity;
import com.ixdavio.utils.CalculateUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout must provide every bound view id, including the bottom bar and the empty view,
 * because the callbacks use these views without null checks.
 */
public class VipGoodsActivity extends BaseActivity {

    private final String INFO = "===钻石共享商品===";

    @BindView(R.id.vipGoods_homeID)
    View homeView;

    // 会员商品列表
    @BindView(R.id.zuanshiSelect_recyclerviewId)
    RecyclerView recyclerView;
    private VipGoodsAdapter adapter;

    // 商品规格弹框
    private GoodSizePopupwindow sizePopWin;

    // 商品规格: 适配器
    private GoodZuanshiRulesAdapter goodRuleAdapter;
    private List<GoodRuleEntity.DataBean.AttrBean> specification;

    // 规格弹框: 价格和购买数量
    private TextView priceTv, addCartNumTv;

    /**
     * Stock count used to cap the quantity. The popup setup sets it from the goods data, and the
     * spec adapter overwrites it through onStockUpdate when the chosen spec changes.
     */
    private int stockInt = 0;
    /**
     * Minimum order amount and cart amount, kept as decimal strings and combined only through
     * CalculateUtils. Each defaults to "0.00" when the response leaves it empty.
     */
    private String min_order_money;
    private String cart_money;
    /**
     * One-based page index. Pull-to-refresh resets it to 1, load-more increments it, and a failed
     * later page decrements it again.
     */
    private int page = 1;

    private String id;
    /**
     * Set in onPause. While it is true, initView skips building views and initData skips the
     * request, so the list is not rebuilt or reloaded on return. Only initData clears it, so
     * initView has to run before initData for both to see it on the same pass.
     */
    private boolean isPause;

    @BindView(R.id.vipShare_differLinear)
    View differView;
    @BindView(R.id.vipShare_bottomLimitPriceTv)
    TextView bottomLimitPriceTv;
    @BindView(R.id.vipShare_bottomPriceTv)
    TextView bottomPriceTv;
    @BindView(R.id.vipGoods_blackId)
    View blackView;

    @BindView(R.id.vipGoods_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The bottom bar opens the cart with isVip set to true. The title-bar back button finishes
     * this screen.
     */
    @OnClick({R.id.vipShare_bottomId, R.id.titleBar_leftId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.vipShare_bottomId:
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                intent.putExtra("isVip", true);
                startActivity(intent);
                break;
            case R.id.titleBar_leftId:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_goods);
        // The category id is sent as cate_id on each list request. When no name extra is given, a
        // fixed default title is used.
        id = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        if (!StringUtils.isEmpty(name))
            setTitle(name);
        else
            setTitle("钻石精选");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }


    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    protected void initData() {
        // Returning from a pause only clears the flag, so the list already on screen is kept as it
        // was.
        if (isPause) {
            isPause = false;
        } else {
            StringRequest request = new StringRequest("https://m.vipmall.example/apps/index.php?url=diamond", RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("act", "diamond_forum");
            request.add("cate_id", id);
            // The token header comes from the application object, and the page value is read when
            // the request is built. A load-more sends the incremented value.
            request.add("page", page);

            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // A first-page result, from the first load or a pull-to-refresh, turns
                    // load-more back on after onRefresh disabled it, and stops the refresh
                    // spinner.
                    if (page == 1) { // 重新开启加载更多
                        adapter.setEnableLoadMore(true);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    dismissProgressDia();
                    Log.i(INFO, "" + response.get());
                    VipGoodsEntity entity = JSON.parseObject(response.get(), VipGoodsEntity.class);
                    setDataForView(entity);
                }

                @Override
                public void onStart(int what) {
                    // The blocking progress dialog appears only on the first page and only when
                    // the swipe spinner is not already showing. Load-more pages rely on the
                    // adapter's footer instead.
                    if (!refreshLayout.isRefreshing() && page == 1)
                        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                }
            });
        }
    }

    /**
     * Handles one page of the list response. A status of succeed == 0 shows the server's error
     * text and leaves the list, footer and empty view as they were; a later page steps back and
     * fails load-more.
     */
    private void setDataForView(VipGoodsEntity entity) {
        // A later page that fails sets page back, so the next load-more asks for the same page
        // again. For example, page 3 failing leaves page at 2, and the retry increments it to 3
        // again.
        if (entity.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(NoHttp.getContext(), entity.getStatus().getError_desc());
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        } else {
            if (entity.getData() == null) { // 显示空界面
                showBlackView(true);
            } else {
                VipGoodsEntity.DataBean data = entity.getData();
                //1.底部提示
                if (data.getBottom() != null) {
                    if (!StringUtils.isEmpty(data.getBottom().getMin_order_money()))
                        min_order_money = data.getBottom().getMin_order_money();
                    else
                        min_order_money = "0.00";
                    if (!StringUtils.isEmpty(data.getBottom().getCart_money()))
                        cart_money = data.getBottom().getCart_money();
                    else
                        cart_money = "0.00";
                }
                // With a null argument nothing is added, and the bottom bar is only redrawn from
                // the values just read.
                setBottomPrice(null);

                // 2. 商品
                if (data.getGoods_info() != null && !data.getGoods_info().isEmpty()) {
                    showBlackView(false);
                    List<VipGoodsEntity.DataBean.GoodsInfoBean> goodsInfo = data.getGoods_info();

                    // Page 1 replaces the adapter's data, which covers pull-to-refresh. Later
                    // pages append.
                    if (page == 1)
                        adapter.setNewData(goodsInfo);
                    else
                        adapter.addData(goodsInfo);

                    // Fewer than 10 items ends paging, so 7 items on page 2 show the end footer.
                    // Exactly 10 leaves load-more armed, and an empty page after that ends it.
                    if (goodsInfo.size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // An empty first page shows the empty view. An empty later page only ends
                    // paging and keeps the items already shown.
                    if (page == 1) {
                        showBlackView(true);
                    } else
                        adapter.loadMoreEnd();
                }
            }
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // Runs only when not returning from a pause, so the adapter and listeners are created once
        // and are not replaced.
        if (!isPause) {
            initRecyclerview();
            initSwipeRefreshLayout();
        }
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off during a refresh so the two requests do not both change
                // page. The page-1 success path turns it back on.
                adapter.setEnableLoadMore(false);
                page = 1;
                initData();
            }
        });
    }

    private void initRecyclerview() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);

        adapter = new VipGoodsAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 200 ms, then gives up if a pull-to-refresh started meanwhile. Otherwise it
                // moves to the next page and requests it.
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
                Intent intent = new Intent(VipGoodsActivity.this, GoodsDetailActivity.class);
                // The clicked item's goods_id goes to the detail screen with flag 3.
                intent.putExtra("goods_id", ((VipGoodsEntity.DataBean.GoodsInfoBean) adapter.getItem(position)).getGoods_id());
                intent.putExtra("flag", 3);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
    }


    /**
     * 商品规格View
     */
    private String goods_id;
    /**
     * Per-product purchase limit, where 0 means no limit. It hides the limit label and turns off
     * the limit check on the plus button.
     */
    private int limit_buy_num;

    /**
     * Stores the product id and limit before the request, because the popup's button handlers read
     * those fields later. An empty goods_id does nothing. A null buyMax means no limit. A
     * non-numeric buyMax makes Integer.valueOf throw NumberFormatException.
     */
    public void showGoodRules(final String goods_id, String buyMax, final String is_one_step) {
        if (StringUtils.isEmpty(goods_id))
            return;

        this.goods_id = goods_id;
        if (buyMax == null)
            limit_buy_num = 0;
        else
            limit_buy_num = Integer.valueOf(buyMax);

        showUnCancelProgress(getResources().getString(R.string.loading_msg));
        StringRequest request = new StringRequest("https://m.vipmall.example/apps/index.php?url=goods_attr", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);

        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The progress dialog is dismissed on this success path and in onFailed.
                if (response.isSucceed()) {
                    dismissProgressDia();
                    Log.i("===商品规格===", "" + response.get());
                    GoodRuleEntity entity = JSON.parseObject(response.get(), GoodRuleEntity.class);
                    showPopwindowBottom(goods_id, entity, is_one_step);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                dismissProgressDia();
            }
        });
    }

    /**
     * 商品规格的弹框
     */
    public void showPopwindowBottom(String goods_id, GoodRuleEntity entity, String is_one_step) {
        // A status of succeed == 0 only shows the server's message, and no popup is created.
        if (entity.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(this, entity.getStatus().getError_desc());
        } else {
            // A new popup is built for each product, so the views found in it and the fields bound
            // to them belong to the current product.
            sizePopWin = new GoodSizePopupwindow(this, onClickListener);
            View contentView = sizePopWin.getContentView();
            // An is_one_step value of "1" hides the add-to-cart button, which leaves only buy-now.
            if ("1".equals(is_one_step))
                contentView.findViewById(R.id.popupGoodRule_addCart).setVisibility(View.GONE);

            setRulesPopupwindowData(goods_id, contentView, entity.getData());
            sizePopWin.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Dims the window to 0.3 while the popup is open. The dismiss listener restores it to
            // 1 however the popup closes.
            darkenBackgroud(0.3f);
            sizePopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    darkenBackgroud(1f);
                }
            });
        }
    }

    private void setRulesPopupwindowData(String goods_id, View contentView, GoodRuleEntity.DataBean data) {
        // The quantity and price views are kept in fields because the click listener and the
        // add-to-cart callback read them after this method returns.
        addCartNumTv = (TextView) contentView.findViewById(R.id.goodsRule_numTv);
        ImageView img = (ImageView) contentView.findViewById(R.id.goodsRule_img);
        priceTv = (TextView) contentView.findViewById(R.id.goodsRule_priceTv);
        TextView stockTv = (TextView) contentView.findViewById(R.id.goodsRule_stockTv);
        TextView chooseTv = (TextView) contentView.findViewById(R.id.goodsRule_chooseTv);
        TextView limitNumTv = (TextView) contentView.findViewById(R.id.goodsRule_limitNumberTv);
        if (limit_buy_num == 0)
            limitNumTv.setVisibility(View.GONE);
        else {
            limitNumTv.setText("(限购 " + limit_buy_num + " 件)");
            limitNumTv.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.goodsRule_recyclerviewId);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(NoHttp.getContext()));

        goodRuleAdapter = new GoodZuanshiRulesAdapter(new ArrayList<>(), this, 2, img, priceTv, stockTv, chooseTv, new GoodZuanshiRulesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        goodRuleAdapter.setGoods_id(goods_id);

        String img_Url = null;
        String shop_price = null;
        if (data.getGoods() != null) {
            GoodRuleEntity.DataBean.GoodsBean goods = data.getGoods();
            // An empty stock string counts as 0, which makes both purchase buttons show the
            // out-of-stock message. A non-numeric value makes Integer.valueOf throw.
            if (!StringUtils.isEmpty(goods.getGoods_number()))
                stockInt = Integer.valueOf(goods.getGoods_number());
            else
                stockInt = 0;
            if (!StringUtils.isEmpty(goods.getGoods_thumb()))
                img_Url = goods.getGoods_thumb();
            if (!StringUtils.isEmpty(goods.getGoods_price()))
                shop_price = goods.getGoods_price();
        }
        // The adapter receives the starting stock, and the callback below keeps stockInt in line
        // with whatever spec the user selects.
        goodRuleAdapter.setStockInt(stockInt);
        goodRuleAdapter.setOnStockUpdate(new GoodZuanshiRulesAdapter.OnStockUpdate() {
            @Override
            public void onStockUpdate(int stock) {
                stockInt = stock;
            }
        });

        // After this reset, specification stays null for a product without attributes. The click
        // handlers read null as "no spec to choose", so they skip the all-selected check and send
        // an empty spec.
        specification = null;//上一件商品的规格不能留给没有规格的商品
        if (data.getAttr() != null && !data.getAttr().isEmpty()) {
            if (specification == null)
                specification = new ArrayList<>();
            else specification.clear();
            specification.addAll(data.getAttr());
            goodRuleAdapter.clear();
            goodRuleAdapter.addAll(data.getAttr());
            // The attribute names are passed to the adapter in the same order as the specification
            // list.
            String[] names = new String[specification.size()];
            for (int i = 0; i < specification.size(); i++) {
                names[i] = specification.get(i).getName();
            }
            goodRuleAdapter.setNames(names);
        }
        recyclerView.setAdapter(goodRuleAdapter);

        Glide.with(NoHttp.getContext())
                .load(img_Url)
                .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                .apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(NoHttp.getContext(), 6)))
                .into(img);

        // Appending "" turns a missing thumbnail into the string "null" instead of passing null.
        goodRuleAdapter.setImgUrl(img_Url + "");

        // The price view is set only when the goods price is present. add-to-cart later reads this
        // view to compute the amount it adds.
        if (!StringUtils.isEmpty(shop_price)) {
            priceTv.setText(shop_price);
            goodRuleAdapter.setGoodPrice(shop_price);
        }
        stockTv.setText("库存 " + stockInt);
    }

    /**
     * 调整背景透明度, 1 为恢复
     *
     * @param bgcolor
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        // A value of 1 also clears FLAG_DIM_BEHIND, so the window returns to normal. Any other
        // value sets the flag together with the alpha.
        if (bgcolor == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }


    /**
     * Handles the popup's buttons. The quantity cases cast the text to String and parse it, so
     * they assume addCartNumTv holds a plain integer.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popupGoodRule_cancel: // 取消
                    if (sizePopWin != null) {
                        sizePopWin.dismiss();
                        sizePopWin = null;
                    }
                    break;
                case R.id.goodsRule_minusRelative: // 数量-1
                    String numberValue = (String) addCartNumTv.getText();
                    int number = Integer.valueOf(numberValue);
                    // The quantity never goes below 1.
                    if (number == 1) {
                        ToastCommonUtils.showCommonToast(NoHttp.getContext(), "不能再减了哦");
                    } else {
                        number--;
                        addCartNumTv.setText(number + "");
                    }
                    break;
                case R.id.goodsRule_addRelative: // 数量+1
                    numberValue = (String) addCartNumTv.getText();
                    number = Integer.valueOf(numberValue);

                    // The purchase limit is checked before stock. For example, with a limit of 3,
                    // a stock of 10 and a count of 3, the limit message appears. With no limit, a
                    // stock of 2 and a count of 2, the out-of-stock message appears.
                    if (limit_buy_num > 0 && number >= limit_buy_num) {
                        ToastCommonUtils.showCommonToast(NoHttp.getContext(), "您已达到每日购买最大值哦~");
                        return;
                    } else if (number >= stockInt) {
                        ToastCommonUtils.showCommonToast(NoHttp.getContext(), "商品库存不足");
                    } else {
                        number++;
                        addCartNumTv.setText(number + "");
                    }
                    break;
                case R.id.popupGoodRule_addCart: // 加入购物车
                    // With no attributes only stock is checked. Otherwise every entry of the
                    // adapter's chooseds array must be true before the stock check runs.
                    if (specification == null) {
                        if (stockInt < 1) {
                            ToastCommonUtils.showCommonToast(NoHttp.getContext(), "商品库存不足");
                        } else
                            addShoppingcart(addCartNumTv.getText().toString());
                    } else {
                        boolean[] chooseds = goodRuleAdapter.getChooseds();
                        boolean isAllSelected = true;
                        for (int i = 0; i < chooseds.length; i++) {
                            if (!chooseds[i]) {
                                isAllSelected = false;
                                break;
                            }
                        }
                        if (!isAllSelected) {
                            ToastCommonUtils.showCommonToast(NoHttp.getContext(), "请选择商品属性");
                        } else {
                            if (stockInt < 1) {
                                ToastCommonUtils.showCommonToast(NoHttp.getContext(), "商品库存不足");
                            } else
                                addShoppingcart(addCartNumTv.getText().toString());
                        }
                    }
                    break;
                case R.id.popupGoodRule_buy: // 立即购买
                    // Same checks as add-to-cart, but the quantity goes to order confirmation
                    // instead of a cart request.
                    if (specification == null) {
                        if (stockInt < 1) {
                            ToastCommonUtils.showCommonToast(NoHttp.getContext(), "商品库存不足");
                        } else
                            buyGoodsNow(addCartNumTv.getText().toString());
                    } else {
                        boolean[] chooseds = goodRuleAdapter.getChooseds();
                        boolean isAllSelected = true;
                        for (int i = 0; i < chooseds.length; i++) {
                            if (!chooseds[i]) {
                                isAllSelected = false;
                                break;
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
                default:
                    break;
            }
        }
    };

    private void addShoppingcart(final String number) {
        StringBuffer sb = new StringBuffer();
        String selectAtt = "";

        // Joins the selected spec ids with commas and no trailing comma. For example, ids "12" and
        // "15" give "12,15". Without attributes the spec parameter is sent as an empty string.
        if (specification != null && adapter != null) {
            String[] selectedIds = goodRuleAdapter.getSelectedIds();
            for (int i = 0; i < selectedIds.length; i++) {
                if (i == selectedIds.length - 1) {
                    sb.append(selectedIds[i]);
                } else {
                    sb.append(selectedIds[i] + ",");
                }
            }
            selectAtt = sb.toString().trim();
        }

        StringRequest request = new StringRequest("https://m.vipmall.example/apps/index.php?url=cart/create", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        request.add("spec", selectAtt);
        request.add("number", number);

        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        // 加购成功后把本次金额计入底部购物车金额
                        String addPrice = CalculateUtils.multiplicate(priceTv.getText().toString().replace("¥", ""), number);
                        ToastCommonUtils.showCommonToast(NoHttp.getContext(), entity.getStatus().getError_desc());
                        if (sizePopWin != null) {
                            sizePopWin.dismiss();
                            sizePopWin = null;
                        }
                        // Adds that amount to cart_money and redraws the bottom bar, so this
                        // screen is updated without reloading the list.
                        setBottomPrice(addPrice);
                    } else {
                        ToastCommonUtils.showCommonToast(NoHttp.getContext(), entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    /**
     * Opens order confirmation with flag 2, the stored goods_id, the quantity and the same
     * comma-joined spec string that add-to-cart builds. It then closes the popup.
     */
    private void buyGoodsNow(String number) {
        Intent intent = new Intent(NoHttp.getContext(), CommitOrderActivity.class);
        intent.putExtra("flag", 2);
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
        if (sizePopWin != null) {
            sizePopWin.dismiss();
            sizePopWin = null;
        }
    }

    /**
     * 底部最低下单价格
     */
    private void setBottomPrice(String addPrice) {
        // A null or empty addPrice leaves cart_money unchanged. Otherwise addCalculate adds the
        // amount to it.
        if (!StringUtils.isEmpty(addPrice)) {
            cart_money = CalculateUtils.addCalculate(cart_money, addPrice);
        }

        // The shortfall row is shown only when CalculateUtils.compare returns -1 for the cart
        // amount against the minimum. The row displays minusCalculate of the minimum and the cart
        // amount.
        if (CalculateUtils.compare(cart_money, min_order_money) == -1) {
            differView.setVisibility(View.VISIBLE);
            String differPrice = CalculateUtils.minusCalculate(min_order_money, cart_money);
            bottomLimitPriceTv.setText(differPrice);
        } else
            differView.setVisibility(View.GONE);
        bottomPriceTv.setText(cart_money);
    }

    /**
     * The empty view and the refresh layout are always opposite in visibility, so only one of them
     * is shown at a time.
     */
    private void showBlackView(boolean isShow) {
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            blackView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

}
