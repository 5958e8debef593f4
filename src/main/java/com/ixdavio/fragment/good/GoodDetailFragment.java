/*
 * Renders one product's detail page and handles its buy, cart and share actions. The goods id from
 * the arguments drives a goods request whose JSON `setDataForView` spreads over the bound views
 * and over fields such as `specification`, `stockInt`, `limit_buy_num`, `shop_price`,
 * `suppliers_area` and `isUnStart`. The spec, promotion, share and QR popups read those fields
 * later. Every popup routes its clicks through the shared `onClickListener`. The three lower tabs
 * are child fragments built lazily in `setChioceFragment`, and each captures `data` as it stands
 * when that tab is first created. The static `goods_name`, `share_url` and `split_money` are
 * shared by every instance of this fragment.
 */
package com.ixdavio.fragment.good;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.common.WXShareUtil;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.goods.MyImagePreviewActivity;
import com.ixdavio.activity.order.CommitOrderActivity;
import com.ixdavio.activity.shoppingcart.ShoppingCartActivity;
import com.ixdavio.adapter.good.GooddetailActivityAdapter;
import com.ixdavio.adapter.good.GooddetailRulesAdapter;
import com.ixdavio.customviews.MyImageLoader;
import com.ixdavio.customviews.glideTransform.GlideNetImageLoader;
import com.ixdavio.customviews.glideTransform.GlideRoundTransform;
import com.ixdavio.customviews.popupwindow.GoodDetailActivityPopupwindow;
import com.ixdavio.customviews.popupwindow.GoodDetailSharePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodErweimaPopupwindow;
import com.ixdavio.customviews.popupwindow.GoodSizePopupwindow;
import com.ixdavio.customviews.views.EllipsizingTextView;
import com.ixdavio.customviews.views.SlideDetailsLayout;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.good.GoodDetailEntity;
import com.ixdavio.entity.good.GoodsShareEntity;
import com.ixdavio.fragment.BaseFragment;
import com.ixdavio.utils.BitmapGenerateUtil;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.TimeUtil;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面
 */
public class GoodDetailFragment extends BaseFragment {
    /**
     * Sized in `initBanner` to a square as wide as the screen, and filled from `listBannerImages`
     * once the goods data arrives.
     */
    @BindView(R.id.goodDetail_bannerId)
    Banner bannerLayout;
    @BindView(R.id.goodDetail_goodNameTv)
    TextView goodNameTv;
    @BindView(R.id.goodDetail_goodEarnTv)
    TextView goodEarnTv;
    @BindView(R.id.goodDetail_saleNumberTv)
    TextView saleNumberTv;
    @BindView(R.id.goodDetail_goodPriceTv)
    TextView goodPriceTv;
    @BindView(R.id.goodDetail_chinaImg)
    ImageView chinaImg;
    @BindView(R.id.goodDetail_chinaNameTv)
    TextView chinaTv;
    @BindView(R.id.goodDetail_stockTv)
    TextView stockTv;
    @BindView(R.id.goodDetail_fahuoAddressTv)
    TextView fahuoTv;
    @BindView(R.id.goodDetail_shouAddressTv)
    TextView shouhuoTv;
    @BindView(R.id.goodDetail_timeTv)
    TextView timeTv;
    /**
     * Container for the countdown view built in `showTimeView`. It is emptied before each new
     * timer is added, so reloading never stacks two timers.
     */
    @BindView(R.id.parent)
    LinearLayout timeParent;
    @BindView(R.id.goodDetail_limitNumTv)
    TextView limitNumTv;
    @BindView(R.id.goodDetail_activityTypeTv)
    TextView activityTypeTv;
    @BindView(R.id.goodDetail_activityNameTv)
    TextView activityNameTv;
    @BindView(R.id.goodDetail_cartNumTv)
    TextView cartNumTv;
    @BindView(R.id.goodDetail_introduceTvId)
    TextView introduceTv;
    @BindView(R.id.goodDetail_rulesTvId)
    TextView rulesTv;
    @BindView(R.id.goodDetail_knowsTvId)
    TextView knowTv;
    @BindView(R.id.goodDetail_introduceDivedeId)
    TextView intruduceDivide;
    @BindView(R.id.goodDetail_rulesDivideId)
    TextView rulesDivide;
    @BindView(R.id.goodDetail_knowsDivideId)
    TextView knowDivide;
    @BindView(R.id.goodDetail_totalMaterialTv)
    TextView materialNumTv;
    @BindView(R.id.goodDetail_materialNameTv)
    TextView materialNameTv;
    /**
     * Three fixed thumbnails for the material preview. `setDataForView` loads at most this many
     * images, so the index stays inside the list.
     */
    @BindViews({R.id.goodDetail_materialImg01Tv, R.id.goodDetail_materialImg02Tv, R.id.goodDetail_materialImg03Tv})
    List<ImageView> imgs;
    @BindView(R.id.goodDetail_slideDetailsLayout)
    SlideDetailsLayout slideDetailsLayout;
    @BindView(R.id.goodDetail_scrollView)
    ScrollView scrollView;
    @BindView(R.id.goodDetail_Id)
    RelativeLayout homeView;
    @BindView(R.id.goodDetail_fab_up)
    FloatingActionButton fabUp;
    @BindView(R.id.goodDetail_activityChooseLinear)
    View activityLinear;
    @BindView(R.id.fragment_materialLinear)
    View materialView;
    @BindView(R.id.goodDetail_timeLimitLinear)
    View timeLimitLinear;
    @BindView(R.id.goodDetail_saleTv)
    Button saleTv;
    @BindView(R.id.goodDetail_buyTv)
    TextView buyTv;
    @BindView(R.id.goodDetail_shippingPlaceLinear)
    View shippingPlaceView;
    @BindView(R.id.goodDetail_eranLinear)
    View eranLinear;
    @BindView(R.id.goodDetail_sizeChooseLinear)
    LinearLayout sizeLinear;
    /**
     * Tab fragments, null until `setChioceFragment` first adds them or `onCreate` recovers them by
     * tag.
     */
    private GoodIntroduceFragment fragment01, fragment03;
    private GoodDetailFormatFragment fragmentFormat;
    /**
     * Created in `initBanner`, filled in `setDataForView`, and read again by the banner click to
     * build the preview list.
     */
    private ArrayList<String> listBannerImages;
    /**
     * A fresh spec popup is made on each `showPopwindowBottom`. Buy, add-to-cart and cancel
     * dismiss it and reset this to null.
     */
    private GoodSizePopupwindow sizePopWin;
    private GoodDetailActivityPopupwindow activityPopWin;
    private PopupWindow popupWindow;
    private RecyclerView activityRecyclerview;
    /**
     * Spec adapter of the most recent spec popup, null until one has been opened. `onClick` reads
     * its stock back before a new popup replaces it.
     */
    private GooddetailRulesAdapter adapter;
    /**
     * Quantity text of the open spec popup. The minus and plus handlers parse it as an integer, so
     * it must keep holding plain digits.
     */
    private TextView addCartNumTv;
    /**
     * Set only when the response has promotions. While null, the promotion popup shows an empty
     * list.
     */
    private List<GoodDetailEntity.DataBean.PromotionBean> promotionList;
    private String goods_id;
    /**
     * Goods payload from the last successful response. Tab fragments receive it at creation and
     * keep the value they were given.
     */
    private GoodDetailEntity.DataBean data;
    /**
     * Null means the goods has no spec rows, and the buy and cart handlers then skip the
     * all-selected check. An empty list from the server is never stored here.
     */
    private List<GoodDetailEntity.DataBean.SpecificationBean> specification;
    private GoodDetailSharePopupwindow sharePopupwindow;
    private GoodErweimaPopupwindow goodErweimaPopupwindow;
    private int flag;//商品状态，3为失效
    private WindowManager.LayoutParams params;
    /**
     * Starts at the goods stock from the response. It is then overwritten by the spec adapter,
     * through `OnStockUpdate` and `getStockInt`, and the plus, buy and cart checks cap quantities
     * against it.
     */
    public int stockInt;//库存
    private String default_attr_img;
    private String suppliers_area;//商品货源地
    /**
     * Poster area of the QR popup, assigned in `setErWeiMaPopupData`. It is rendered to a bitmap
     * for timeline sharing and for saving to the gallery.
     */
    private View imgSaveView;
    /**
     * Zero means no purchase limit. The spec popup hides its limit label, and the plus button
     * skips the limit check.
     */
    private int limit_buy_num;//限制购买数量
    private String shop_price;//商品价格
    /**
     * True once `showTimeView` finds the timed sale has not opened yet. Sharing, buying and the
     * add-to-cart button are then blocked or hidden.
     */
    private boolean isUnStart = false;
    /**
     * Static, so the last loaded goods name is visible to every instance and used as the share
     * title.
     */
    public static String goods_name;//分享商品名字
    /**
     * Static and only replaced by a non-empty redirect url, so an empty reply keeps the previous
     * link.
     */
    public static String share_url;
    public static String split_money;//分享赚

    /**
     * Packs the goods id, flag and times into arguments. `getBundles` reads `goods_id` and `flag`
     * back under the same keys.
     */
    public static GoodDetailFragment newInstance(String goodId, int flag, String startTime, String endTime) {
        GoodDetailFragment fragment = new GoodDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goodId);
        bundle.putString("start_time", startTime);
        bundle.putString("end_time", endTime);
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.goodDetail_shopcartId, R.id.goodDetail_fab_up, R.id.goodDetail_buyTv, R.id.goodDetail_saleTv, R.id.goodDetail_pullUp, R.id.goodDetail_introduceRelaId, R.id.goodDetail_rulesRelaId, R.id.goodDetail_knowsRelaId, R.id.goodDetail_activityChooseLinear, R.id.goodDetail_materialAllLinear, R.id.goodDetail_sizeChooseLinear})
    void onClick(View view) {
        // Both the buy button and the spec row first pull the stock last chosen in the previous
        // spec adapter into `stockInt`. The new popup's adapter is then seeded with that value, so
        // the displayed stock matches the last selection.
        switch (view.getId()) {
            case R.id.goodDetail_shopcartId:
                startActivity(new Intent(getContext(), ShoppingCartActivity.class));
                break;
            case R.id.goodDetail_buyTv://立即购买
                if (adapter!=null) {
                    stockInt = adapter.getStockInt();
                }
                showPopwindowBottom();
                break;
            case R.id.goodDetail_saleTv:
                //分享赚
                if (flag != 3 && !isUnStart ) {
                    getShareGoodsUrl();
                }
                break;
            case R.id.goodDetail_activityChooseLinear://活动
                showActivityPopupwindow();
                break;
            case R.id.goodDetail_sizeChooseLinear://商品详情里面的选择属性
                if (adapter!=null) {
                    stockInt = adapter.getStockInt();
                }
                showPopwindowBottom();
                break;
            case R.id.goodDetail_materialAllLinear://素材页面
                ((GoodsDetailActivity) getActivity()).setSelectPosition(1);
                break;
            case R.id.goodDetail_pullUp://跳转图文详情
                // Slides the lower detail panel open. The slide listener in `initView` then shows
                // the back-to-top button.
                slideDetailsLayout.smoothOpen(true);
                break;
            case R.id.goodDetail_introduceRelaId://商品简介
                // Each tab click switches the child fragment first and then restyles the three tab
                // labels to mark the same index.
                setChioceFragment(0);
                changeTextview(0);
                break;
            case R.id.goodDetail_rulesRelaId://规格参数
                setChioceFragment(1);
                changeTextview(1);
                break;
            case R.id.goodDetail_knowsRelaId://新手必读
                setChioceFragment(2);
                changeTextview(2);
                break;
            case R.id.goodDetail_fab_up://回到顶部
                // Scrolls the upper part to the top and closes the detail panel, which hides the
                // floating button again through the slide listener.
                scrollView.smoothScrollTo(0, 0);
                slideDetailsLayout.smoothClose(true);
                break;
        }
    }

    /**
     * Fetches the share link with a progress dialog the user cannot cancel. On status 1 it stores
     * the redirect url and opens the share popup. On failure it only closes the progress dialog.
     */
    private void getShareGoodsUrl() {
        ((GoodsDetailActivity) getActivity()).showUnCancelProgress(getResources().getString(R.string.loading_msg));
        StringRequest request = new StringRequest("https://m.mall.example/apps/index.php?url=share/share_goods", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        Log.i("===商品分享链接===", "goods_id=====" + goods_id);
        ((GoodsDetailActivity) getActivity()).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享链接===", response.get() + "");
                ((GoodsDetailActivity) getActivity()).dismissProgressDia();
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                // A reply missing its entity or status ends with a generic failure toast and no
                // popup.
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(getContext(), "信息获取失败");
                    return;
                }
                if (entity.getStatus().getSucceed() == 1) {
                    if (entity.getData() != null) {
                        // An empty redirect url leaves the static `share_url` as it was, but the
                        // share popup still opens because the payload is present.
                        if (!StringUtils.isEmpty(entity.getData().getRedirect_url())) {
                            share_url = entity.getData().getRedirect_url();
                        }
                        showSharePopwindow();
                    }
                } else {
                    ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((GoodsDetailActivity) getActivity()).dismissProgressDia();
            }
        });
    }

    /**
     * Builds a new promotion popup on each call and lists `promotionList` in it. It dims the
     * window to 0.3 alpha, and the dismiss listener restores 1.0.
     */
    private void showActivityPopupwindow() {
        activityPopWin = new GoodDetailActivityPopupwindow(getContext(), onClickListener);
        activityRecyclerview = (RecyclerView) activityPopWin.getContentView().findViewById(R.id.popupActivity_recyclerView);
        activityRecyclerview.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        activityRecyclerview.setLayoutManager(manager);
        // Item clicks are accepted and ignored, so the popup only lists promotions.
        GooddetailActivityAdapter adapter = new GooddetailActivityAdapter(new ArrayList<GoodDetailEntity.DataBean.PromotionBean>(), getContext(), new GooddetailActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        // With no promotions loaded, the adapter stays empty and the popup shows no rows.
        if (promotionList != null) {
            adapter.addAll(promotionList);
        }
        activityRecyclerview.setAdapter(adapter);
        activityPopWin.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        params = getActivity().getWindow().getAttributes();
        darkenBackgroud(0.3f);
        activityPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }

    /**
     * 获取数据
     */
    @Override
    protected void getBundles() {
        // Reads the id and status flag from the arguments. These views are touched here, so
        // binding in `initView` has to have happened first.
        goods_id = getArguments().getString("goods_id");
        flag = getArguments().getInt("flag");
        // Flag 3 hides the earn row and disables the share button, which matches the flag 3 guard
        // in `onClick`.
        if (flag == 3) {//商品已失效
            eranLinear.setVisibility(View.GONE);
            saleTv.setEnabled(false);
        }
    }

    /**
     * Same share request as the no-argument overload, but without the progress dialog and popup.
     * On status 1 with a non-empty url, only `share_url` changes.
     */
    private void getShareGoodsUrl(String goods_id) {
        StringRequest request = new StringRequest("https://m.mall.example/apps/index.php?url=share/share_goods", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        ((GoodsDetailActivity) getActivity()).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享链接===", response.get() + "");
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(getContext(), "信息获取失败");
                    return;
                }
                if (entity.getStatus().getSucceed() == 1) {
                    if (entity.getData() != null) {
                        if (!StringUtils.isEmpty(entity.getData().getRedirect_url())) {
                            share_url = entity.getData().getRedirect_url();
                        }
                    }
                } else {
                    ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Styles the first tab label as selected before any data exists. The tab fragment itself
        // is only added once the goods data arrives.
        changeTextview(0);
        // Without an id, no request is made and the page keeps its empty layout.
        if (StringUtils.isEmpty(goods_id)) {
            ToastCommonUtils.showCommonToast(getContext(), "商品ID不能为空");
        } else {
            StringRequest request = new StringRequest("https://m.mall.example/apps/index.php?url=goods", RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            // Appending an empty string sends the id as text, so a null id would go out as the
            // text "null". The empty check above keeps that from happening.
            request.add("goods_id", goods_id + "");
            ((GoodsDetailActivity) getActivity()).requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i("===商品详情===", "==" + response.get());
                    // The progress dialog opened in `onStart` is closed inside this branch, and
                    // the view is filled only for a succeeded response.
                    if (response.isSucceed()) {
                        ((GoodsDetailActivity) getActivity()).dismissProgressDia();
                        setDataForView(response.get());
                    }
                }

                @Override
                public void onStart(int what) {
                    super.onStart(what);
                    ((GoodsDetailActivity) getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
                }
            });
        }
    }

    private void setDataForView(String s) {
        // Status 0 shows the server's message. Otherwise, a non-null payload is spread over the
        // page in the order below.
        GoodDetailEntity entity = JSON.parseObject(s, GoodDetailEntity.class);
        if (entity.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
        } else if (entity.getData() != null) {
            data = entity.getData();
            // `data` must be assigned before this call, because the first tab fragment is built
            // from it. A tab recovered in `onCreate` is only shown and keeps its own data.
            setChioceFragment(0);
            suppliers_area = data.getSuppliers_area();
            // Stored before any popup opens, because the spec popup hides add-to-cart when the
            // value is "1".
            showViewEncordingSuppliers();
            if (!StringUtils.isEmpty(data.getLimited_buy_num())) {
                // `Integer.valueOf` needs a plain decimal string here. An empty value means no
                // limit (0).
                limit_buy_num = Integer.valueOf(data.getLimited_buy_num());
            } else {
                limit_buy_num = 0;
            }
            // Only a non-empty list replaces `specification`. On first load, an empty list
            // therefore leaves it null, and the goods is treated as having no specs.
            if (data.getSpecification() != null && !data.getSpecification().isEmpty()) {
                specification = data.getSpecification();
            }
            showTimeView(data.getSpecial_buy_status());
            //查看用户购物车商品数量
            if (!StringUtils.isEmpty(data.getCart_number()) && !"0".equals(data.getCart_number())) {
                cartNumTv.setVisibility(View.VISIBLE);
                cartNumTv.setText(data.getCart_number() + "");
            } else {
                cartNumTv.setVisibility(View.GONE);
                cartNumTv.setText("0");
            }
            if (!StringUtils.isEmpty(data.getGoods_name())) {
                // Kept in the static share title and also handed to the host activity's title.
                goods_name = data.getGoods_name();
                ((GoodsDetailActivity) getActivity()).setGoodsName(goods_name);
                goodNameTv.setText(data.getGoods_name());
            }
            // The promotion price wins over the shop price. With promote "59.00" and shop "79.00",
            // "59.00" is shown and kept as `shop_price` for the spec popup.
            if (!StringUtils.isEmpty(data.getPromote_price())) {
                shop_price = data.getPromote_price();
                goodPriceTv.setText(data.getPromote_price());
            } else if (!StringUtils.isEmpty(data.getShop_price())) {
                shop_price = data.getShop_price();
                goodPriceTv.setText(data.getShop_price());
            }
            // The value is turned into text before the check, and stored in the static
            // `split_money` that the share popup shows.
            if (!StringUtils.isEmpty(data.getSplit_money() + "")) {
                split_money = data.getSplit_money() + "";
                goodEarnTv.setText(data.getSplit_money() + "");
            }
            if (!StringUtils.isEmpty(data.getSell_number())) {
                saleNumberTv.setText(data.getSell_number());
            }
            if (!StringUtils.isEmpty(data.getGoods_number())) {
                // Seeds `stockInt` from the goods stock. A missing stock gives 0, which makes the
                // buy and cart checks refuse.
                stockInt = Integer.valueOf(data.getGoods_number());
                stockTv.setText(data.getGoods_number());
            } else {
                stockInt = 0;
            }
            // A limit such as "5" is shown inside the label text. A missing value or "0" hides the
            // label.
            if (!StringUtils.isEmpty(data.getLimit_number()) && !"0".equals(data.getLimit_number())) {
                limitNumTv.setVisibility(View.VISIBLE);
                limitNumTv.setText("限量" + data.getLimit_number() + "组");
            } else {
                limitNumTv.setVisibility(View.GONE);
            }
            default_attr_img = data.getDefault_attr_img();
            // Hidden first and shown only when a shipping depot is present. The receiving text is
            // set only inside that case, so it can keep an earlier value.
            shippingPlaceView.setVisibility(View.GONE);
            if (data.getShipping() != null) {
                GoodDetailEntity.DataBean.ShippingBean shippingBean = data.getShipping();
                if (!StringUtils.isEmpty(shippingBean.getShipping_depot())) {
                    shippingPlaceView.setVisibility(View.VISIBLE);
                    fahuoTv.setText(shippingBean.getShipping_depot());
                    if (!StringUtils.isEmpty(shippingBean.getReceive_goods())) {
                        shouhuoTv.setText(shippingBean.getReceive_goods());
                    }
                }
            }
            // Banner images are replaced only when the response has some. Otherwise the banner
            // keeps whatever it showed before.
            if (data.getImg() != null && !data.getImg().isEmpty()) {//商品轮播图
                listBannerImages.clear();
                listBannerImages.addAll(data.getImg());
                bannerLayout.setImages(listBannerImages);
                bannerLayout.start();
            }
            // The row summarises the first promotion only. The full list is shown by
            // `showActivityPopupwindow`.
            if (data.getPromotion() != null && !data.getPromotion().isEmpty()) {
                activityLinear.setVisibility(View.VISIBLE);//活动
                promotionList = data.getPromotion();
                GoodDetailEntity.DataBean.PromotionBean promotionBean = promotionList.get(0);
                if (!StringUtils.isEmpty(promotionBean.getAct_type())) {
                    activityTypeTv.setText(promotionBean.getAct_type());
                }
                if (!StringUtils.isEmpty(promotionBean.getTime())) {
                    activityNameTv.setText(promotionBean.getTime());
                }
            } else {
                activityLinear.setVisibility(View.GONE);
            }
            // The material section is hidden when the material is missing, its total is empty, or
            // its total is below 1. The total must parse as an integer.
            if (data.getMaterial() == null) {
                showNoMaterial(true);
            } else {
                GoodDetailEntity.DataBean.MaterialBean material = data.getMaterial();
                if (StringUtils.isEmpty(material.getTotal())) {
                    showNoMaterial(true);
                } else {
                    String total = material.getTotal();
                    if (Integer.valueOf(total) < 1) {
                        showNoMaterial(true);
                    } else {
                        showNoMaterial(false);
                        materialNumTv.setText(total);
                        if (!StringUtils.isEmpty(material.getMaterial_desc())) {
                            materialNameTv.setText(material.getMaterial_desc());
                        }
                        // Clamps the loop to the three thumbnail views. Five images give 3, two
                        // give 2, and a null list is skipped by the next check.
                        int size = 3;
                        if (material.getMaterial_img() != null && material.getMaterial_img().size() <= 3) {
                            size = material.getMaterial_img().size();
                        }
                        if (material.getMaterial_img() != null && !material.getMaterial_img().isEmpty()) {
                            for (int i = 0; i < size; i++) {
                                // An empty url leaves that thumbnail slot with whatever it already
                                // showed.
                                if (!StringUtils.isEmpty(material.getMaterial_img().get(i))) {
                                    Glide.with(getContext())
                                            .load(material.getMaterial_img().get(i))
                                            .apply(RequestOptions.centerCropTransform())
                                            .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                                            .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                                            .into(imgs.get(i));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示限时购标志
     *
     * @param special_buy_status
     */
    private void showTimeView(GoodDetailEntity.DataBean.SpecialBuyStatusBean special_buy_status) {
        // A null status hides the time row. Otherwise the row is shown, and the checks below pick
        // one of three outcomes: hidden, not yet open, or a countdown.
        if (special_buy_status == null) {
            timeLimitLinear.setVisibility(View.GONE);
        } else {
            timeLimitLinear.setVisibility(View.VISIBLE);
            special_buy_status.getStart_time();
            String end_time = special_buy_status.getEnd_time();
            String allow_buy_time = special_buy_status.getAllow_buy_time();
            // This first comparison decides the ended case and hides the row again. `isUnStart`
            // stays unchanged.
            if (TimeUtil.comTwoTime(end_time, TimeUtil.getTime())) {
                timeLimitLinear.setVisibility(View.GONE);//活动结束，隐藏
            } else {
                // Not open yet: both `timeTv` and the share button show the opening time, the buy
                // button is hidden, and `isUnStart` blocks buying and sharing.
                if (TimeUtil.comTwoTime(TimeUtil.getTime(), allow_buy_time)) {//活动没开始
                    isUnStart = true;
                    timeTv.setText(TimeUtil.dateFormat6(allow_buy_time) + " 开卖");
                    buyTv.setVisibility(View.GONE);
                    saleTv.setText(TimeUtil.dateFormat6(allow_buy_time) + " 开卖");
                } else {//正在活动
                    // The countdown is built only when this second comparison holds. Otherwise the
                    // row keeps its layout text.
                    if (TimeUtil.comTwoTime(allow_buy_time, TimeUtil.getTime())) {
                        //开始活动显示倒计时
                        timeTv.setText("距结束 ");
                        // The count is multiplied by 1000 as a long before reaching the timer, for
                        // example 3600 becomes 3600000, so a large count cannot overflow int
                        // arithmetic.
                        long countTimt = TimeUtil.countTimt(TimeUtil.getTime(), end_time);
                        TextView tv2 = TimeUtil.getTimer(3, getContext(), countTimt * 1000L, "dd天HH:mm:ss", 0)
                                .setTimerTextColor(0xFF0000FF).setTimerGapColor(R.color.timeColor).getmDateTv();
                        // Clears a timer left by an earlier load, so only one countdown is ever
                        // shown.
                        if (timeParent.getChildCount() > 0) {
                            timeParent.removeAllViews();
                        }
                        timeParent.addView(tv2);
                        // Called after `addView`, because the view's layout params are only
                        // present, and of the LinearLayout type, once it sits in `timeParent`.
                        setmLayoutParams(tv2);
                    }
                }
            }
        }
    }

    private void setmLayoutParams(TextView tv) {
        // The cast below expects `tv` to already belong to a LinearLayout. Before that,
        // `getLayoutParams` has nothing to cast.
        tv.setTextColor(getResources().getColor(R.color.timeColor));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        tv.setLayoutParams(layoutParams);
    }

    /**
     * 显示国内还是国外货源页面
     */
    private void showViewEncordingSuppliers() {
        // "1" shows both the image and the name. Any other value, null included, removes the image
        // and makes the name invisible while keeping its space.
        if ("1".equals(suppliers_area)) {
            chinaImg.setVisibility(View.VISIBLE);
            chinaTv.setVisibility(View.VISIBLE);
        } else {
            chinaImg.setVisibility(View.GONE);
            chinaTv.setVisibility(View.INVISIBLE);
        }
    }

    public void showPopwindowBottom() {
        // Builds a fresh spec popup on each call. It hides add-to-cart when the source area is "1"
        // or the sale has not opened, and fills the popup before showing it with the background
        // dimmed.
        sizePopWin = new GoodSizePopupwindow(getContext(), onClickListener);
        View contentView = sizePopWin.getContentView();
        View addTv = contentView.findViewById(R.id.popupGoodRule_addCart);
        if ("1".equals(suppliers_area)) {//货源地为1时没有加入购物车功能
            addTv.setVisibility(View.GONE);
        }
        if (isUnStart) { //秒杀未开始，没有加入购物车
            addTv.setVisibility(View.GONE);
            TextView buyTv = (TextView) contentView.findViewById(R.id.popupGoodRule_buy);
            // Before opening, the popup's buy button copies the share button's opening-time label
            // set by `showTimeView`.
            buyTv.setText(saleTv.getText().toString());
        }
        // Must run before showing, because it creates the adapter and quantity view that the click
        // handlers read.
        setRulesPopupwindowData(contentView);
        sizePopWin.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        params = getActivity().getWindow().getAttributes();
        darkenBackgroud(0.3f);
        sizePopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }

    private void setRulesPopupwindowData(View contentView) {
        // `addCartNumTv` is reset to this popup's quantity view, so the minus and plus handlers
        // act on the popup currently open.
        addCartNumTv = (TextView) contentView.findViewById(R.id.goodsRule_numTv);
        ImageView img = (ImageView) contentView.findViewById(R.id.goodsRule_img);//图片
        TextView priceTv = (TextView) contentView.findViewById(R.id.goodsRule_priceTv);
        TextView stockTv = (TextView) contentView.findViewById(R.id.goodsRule_stockTv);//库存
        TextView chooseTv = (TextView) contentView.findViewById(R.id.goodsRule_chooseTv);
        TextView limitNumTv = (TextView) contentView.findViewById(R.id.goodsRule_limitNumberTv);
        // A zero limit hides the label. Otherwise it shows the limit, for example 2 becomes "(限购 2
        // 件)".
        if (limit_buy_num == 0) {
            limitNumTv.setVisibility(View.GONE);
        } else {
            limitNumTv.setText("(限购 " + limit_buy_num + " 件)");
            limitNumTv.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.goodsRule_recyclerviewId);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter replaces the previous one on every popup. It is given the popup's image,
        // price, stock and choice views, along with a no-op item listener.
        adapter = new GooddetailRulesAdapter(new ArrayList<GoodDetailEntity.DataBean.SpecificationBean>(), getContext(), img, priceTv, stockTv, chooseTv, new GooddetailRulesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        adapter.setGoods_id(goods_id);
        // Seeded with the stock that `onClick` just read from the previous adapter, or with the
        // goods stock on the first open.
        adapter.setStockInt(stockInt);
        // Keeps `stockInt` in step with the stock the adapter reports, so the plus, buy and cart
        // checks use the current selection's stock.
        adapter.setOnStockUpdate(new GooddetailRulesAdapter.OnStockUpdate() {
            @Override
            public void onStockUpdate(int stock) {
                stockInt = stock;
            }
        });
        if (specification != null) {
            adapter.clear();
            adapter.addAll(specification);
            // Spec names in the same order as the spec rows. Specs "颜色" and "尺码" give `names[0]` =
            // "颜色" and `names[1]` = "尺码".
            String[] names = new String[specification.size()];
            for (int i = 0; i < specification.size(); i++) {
                names[i] = specification.get(i).getName();
            }
            adapter.setNames(names);
        }
        recyclerView.setAdapter(adapter);
        //加载商品图片
        Glide.with(getContext())
                .load(default_attr_img)
                .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                .apply(RequestOptions.fitCenterTransform())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(getContext(), 6)))
                .into(img);
        // The adapter gets the default image url as text, and the price next, only when a price
        // was loaded.
        adapter.setImgUrl(default_attr_img + "");
        if (!StringUtils.isEmpty(shop_price)) {
            priceTv.setText(shop_price);
            adapter.setGoodPrice(shop_price);
        }
        // The stock label reflects `stockInt` at the moment the popup opens.
        stockTv.setText("库存 " + stockInt);
    }

    /**
     * 背景阴影
     *
     * @param bgcolor
     */
    private void darkenBackgroud(Float bgcolor) {
        // An alpha of 0.3 dims the activity window and adds `FLAG_DIM_BEHIND`. 1.0 restores full
        // opacity and clears the flag. Every popup pairs 0.3 on show with 1.0 in its dismiss
        // listener.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        // `bgcolor` is a boxed `Float`, and comparing it with `1f` unboxes it, so a null argument
        // would throw here.
        if (bgcolor == 1f) {//若为全透明模式，清除mFlgs变量
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {//其他模式，如半透明模式
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 立即购买
     *
     * @param number
     */
    private void buyGoodsNow(String number) {
        // Opens order confirmation in buy-now mode (flag 2) with the goods id, the quantity text
        // and the selected spec ids, then dismisses the spec popup.
        Intent intent = new Intent(getContext(), CommitOrderActivity.class);
        intent.putExtra("flag", 2);//2,为立即购买
        intent.putExtra("goodId", goods_id);
        intent.putExtra("number", number);
        StringBuffer sb = new StringBuffer();
        String spec = "";
        if (specification != null && adapter != null) {
            String[] selectedIds = adapter.getSelectedIds();
            // Joins the selected ids with commas and no trailing comma: {"12","34"} gives "12,34".
            // With no specs or no adapter, `spec` stays empty.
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
        // The popup is dismissed after the order screen starts, and nulling it lets the next click
        // build a new one.
        if (sizePopWin != null) {
            sizePopWin.dismiss();
            sizePopWin = null;
        }
    }

    /**
     * 添加购物车
     *
     * @param number
     */
    private void addShoppingcart(final String number) {
        // Builds the same comma-joined spec string as `buyGoodsNow`, then posts goods id, spec and
        // quantity to the cart endpoint with the user token.
        StringBuffer sb = new StringBuffer();
        String spec = "";
        if (specification != null && adapter != null) {
            String[] selectedIds = adapter.getSelectedIds();
            for (int i = 0; i < selectedIds.length; i++) {
                if (i == selectedIds.length - 1) {
                    sb.append(selectedIds[i]);
                } else {
                    sb.append(selectedIds[i] + ",");
                }
            }
            spec = sb.toString().trim();
        }
        StringRequest request = new StringRequest("https://m.mall.example/apps/index.php?url=cart/create", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        request.add("spec", spec + "");
        request.add("number", number);
        ((GoodsDetailActivity) getActivity()).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only a succeeded response is parsed. On status 1 the badge is bumped, the server
                // message is shown and the spec popup closes. Any other status shows the server's
                // error text.
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        // The badge is bumped from its text ("0" when hidden), e.g. "2" plus
                        // number "3" becomes "5". number must be a decimal string, as the counter
                        // text is.
                        if (!StringUtils.isEmpty(cartNumTv.getText().toString())) {
                            cartNumTv.setVisibility(View.VISIBLE);
                            int cartCount = Integer.valueOf(cartNumTv.getText().toString());
                            int addNum = Integer.valueOf(number);
                            cartCount += addNum;
                            cartNumTv.setText(cartCount + "");
                            if (cartCount == 1) {
                                cartNumTv.setVisibility(View.VISIBLE);
                            }
                        }
                        // The server's description text is shown on success too.
                        ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                        if(sizePopWin != null){
                            sizePopWin.dismiss();
                            sizePopWin = null;
                        }
                    } else {
                        ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Binding must come first, because `initBanner` and the slide listener use the bound
        // views.
        View view = inflater.inflate(R.layout.fragment_good_detail, container, false);
        ButterKnife.bind(this, view);
        initBanner();
        // The back-to-top button starts hidden and is shown only while the detail panel is open.
        fabUp.hide();
        slideDetailsLayout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatusChanged(SlideDetailsLayout.Status status) {
                //回到顶部
                if (status == SlideDetailsLayout.Status.OPEN) {
                    fabUp.show();
                    ((GoodsDetailActivity) getActivity()).operaTitleBar(true, true, false);
                } else {
                    fabUp.hide();
                    ((GoodsDetailActivity) getActivity()).operaTitleBar(false, false, true);
                }
            }
        });
        return view;
    }

    /**
     * 轮播图
     */
    private void initBanner() {
        // Sets up the shared image picker, a click-to-preview handler, manual paging and a square
        // size for the banner.
        initImagePickerMulti();
        bannerLayout.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Each banner click rebuilds the preview list from `listBannerImages` and opens
                // the preview at the clicked position.
                ArrayList<ImageItem> selImageList = new ArrayList<>();//当前已选中的图片路径集合
                for (int i = 0; i < listBannerImages.size(); i++) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = listBannerImages.get(i);
                    selImageList.add(imageItem);
                }
                Intent intentPreview = new Intent(getContext(), MyImagePreviewActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selImageList);
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra("extra_from_items", true);
                startActivity(intentPreview);
            }
        });

        //使viewpager不获取焦点
        bannerLayout.setFocusableInTouchMode(true);
        bannerLayout.requestFocus();
        //设置图片加载器
        bannerLayout.setImageLoader(new MyImageLoader());
        //设置自动轮播，默认为true
        bannerLayout.isAutoPlay(false);
        //设置指示器位置（当banner模式中有指示器时）
        bannerLayout.setIndicatorGravity(6);
        // Created here, so `initView` has to run before `setDataForView` clears and fills it.
        listBannerImages = new ArrayList<>();
        if (listBannerImages != null) {
            listBannerImages.clear();
        }
        // The cast requires the banner's parent to be a RelativeLayout. Width and height both take
        // the screen width, so a 1080-pixel screen gives a 1080×1080 banner.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
        layoutParams.width = ScreenLengthUtils.getScreenWidth(getContext());
        layoutParams.height = ScreenLengthUtils.getScreenWidth(getContext());
        bannerLayout.setLayoutParams(layoutParams);
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePickerMulti() {
        // `ImagePicker.getInstance` is a process-wide instance, so these settings also apply
        // wherever else the picker is used.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideNetImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setMultiMode(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On first creation each lookup returns null, and `setChioceFragment` then builds the tab
        // on demand.
        super.onCreate(savedInstanceState);
        // Tabs restored on recreation are taken back, so none is added twice.
        fragment01 = (GoodIntroduceFragment) getChildFragmentManager().findFragmentByTag("introduce01");
        fragmentFormat = (GoodDetailFormatFragment) getChildFragmentManager().findFragmentByTag("format");
        fragment03 = (GoodIntroduceFragment) getChildFragmentManager().findFragmentByTag("introduce03");
    }

    /**
     * 0,商品简介，1，规格参数，2，新手必读
     *
     * @param id
     */
    public void setChioceFragment(int id) {
        // Hides every existing tab, then adds or shows the requested one in a single transaction.
        // Tags match the lookups in `onCreate`. An id outside 0–2 leaves all tabs hidden.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (id) {
            case 0:
                if (fragment01 == null) {
                    // The tab keeps `data` as it is now. A tab opened before the goods response
                    // arrives therefore holds null.
                    fragment01 = GoodIntroduceFragment.newInstance(1, data);
                    transaction.add(R.id.goodDetail_contentFrameId, fragment01, "introduce01");
                } else {
                    transaction.show(fragment01);
                }
                break;
            case 1:
                if (fragmentFormat == null) {
                    fragmentFormat = GoodDetailFormatFragment.newInstance(data);
                    transaction.add(R.id.goodDetail_contentFrameId, fragmentFormat, "format");
                } else {
                    transaction.show(fragmentFormat);
                }
                break;
            case 2:
                if (fragment03 == null) {
                    fragment03 = GoodIntroduceFragment.newInstance(3, data);
                    transaction.add(R.id.goodDetail_contentFrameId, fragment03, "introduce03");
                } else {
                    transaction.show(fragment03);
                }
                break;
        }
        // The hide and the add or show are committed together, so two tabs never appear at once.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Only tabs that already exist are hidden. One not yet created has nothing to hide.
        if (fragment01 != null) {
            transaction.hide(fragment01);
        }
        if (fragmentFormat != null) {
            transaction.hide(fragmentFormat);
        }
        if (fragment03 != null) {
            transaction.hide(fragment03);
        }
    }

    private void changeTextview(int i) {
        // Colours the chosen label with `textColor03` and the others with `textColor08`. Only the
        // chosen divider is visible, and the rest are made invisible so the tab row keeps its
        // layout. Other values change nothing.
        switch (i) {
            case 0:
                introduceTv.setTextColor(getResources().getColor(R.color.textColor03));
                rulesTv.setTextColor(getResources().getColor(R.color.textColor08));
                knowTv.setTextColor(getResources().getColor(R.color.textColor08));
                intruduceDivide.setVisibility(View.VISIBLE);
                rulesDivide.setVisibility(View.INVISIBLE);
                knowDivide.setVisibility(View.INVISIBLE);
                break;
            case 1:
                rulesTv.setTextColor(getResources().getColor(R.color.textColor03));
                introduceTv.setTextColor(getResources().getColor(R.color.textColor08));
                knowTv.setTextColor(getResources().getColor(R.color.textColor08));
                rulesDivide.setVisibility(View.VISIBLE);
                intruduceDivide.setVisibility(View.INVISIBLE);
                knowDivide.setVisibility(View.INVISIBLE);
                break;
            case 2:
                knowTv.setTextColor(getResources().getColor(R.color.textColor03));
                rulesTv.setTextColor(getResources().getColor(R.color.textColor08));
                introduceTv.setTextColor(getResources().getColor(R.color.textColor08));
                knowDivide.setVisibility(View.VISIBLE);
                rulesDivide.setVisibility(View.INVISIBLE);
                intruduceDivide.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void showNoMaterial(boolean isHide) {
        // True removes the material section from layout, and false shows it.
        if (isHide) {
            materialView.setVisibility(View.GONE);
        } else {
            materialView.setVisibility(View.VISIBLE);
        }
    }

    private void showSharePopwindow() {
        // Creates the share popup, fills both earn labels from the static `split_money`, and dims
        // the window until it is dismissed.
        sharePopupwindow = new GoodDetailSharePopupwindow(getContext(), onClickListener);
        View contentView = sharePopupwindow.getContentView();
        TextView earnTv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        // With `split_money` "5.00", the first label reads "赚5.00" and the second "5.00".
        earnTv.setText("赚" + split_money);
        earn02Tv.setText("" + split_money);
        sharePopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the spec, promotion, share and QR popups, told apart by the
            // clicked view's id. Each dismiss case nulls its popup field, so the next open builds
            // a new one.
            switch (v.getId()) {
                case R.id.popupActivity_cancel:
                    if (activityPopWin != null) {
                        activityPopWin.dismiss();
                        activityPopWin = null;
                    }
                    break;
                case R.id.goodsRule_minusRelative://减号
                    // Lowers the quantity but never below 1. At 1 a toast is shown and the text
                    // stays.
                    int num = Integer.valueOf((String) addCartNumTv.getText());
                    if (num != 1) {
                        num--;
                        addCartNumTv.setText(num + "");
                    } else {
                        ToastCommonUtils.showCommonToast(getContext(), "不能再减了哦");
                    }
                    break;
                case R.id.goodsRule_addRelative://加号
                    // The daily limit is checked before stock. With limit 2 and stock 10, quantity
                    // 2 gives the limit toast. With no limit and stock 3, quantity 3 gives the
                    // stock toast. Otherwise the quantity rises by one.
                    int numAdd = Integer.valueOf((String) addCartNumTv.getText());
                    if (limit_buy_num > 0 && numAdd >= limit_buy_num) {//限制购买
                        ToastCommonUtils.showCommonToast(getContext(), "您已达到每日购买最大值哦~");
                    } else {
                        //判断库存
                        if (numAdd >= stockInt) {
                            ToastCommonUtils.showCommonToast(getContext(), "商品库存不足");
                        } else {
                            numAdd++;
                            addCartNumTv.setText(numAdd + "");
                        }
                    }
                    break;
                case R.id.popupGoodRule_cancel:
                    if (sizePopWin != null) {
                        sizePopWin.dismiss();
                        sizePopWin = null;
                    }
                    break;
                case R.id.popupGoodRule_addCart://加入购物车
                    // Without specs, only stock is checked. With specs, every choice flag from the
                    // adapter must be true before the stock check and the cart request.
                    if (specification == null) {
                        if (stockInt < 1) {
                            ToastCommonUtils.showCommonToast(getContext(), "商品库存不足");
                        } else {
                            addShoppingcart(addCartNumTv.getText().toString());
                        }
                    } else {
                        // `adapter` is the one created by the open spec popup, and it supplies one
                        // choice flag per spec row.
                        boolean[] chooseds = adapter.getChooseds();
                        boolean isAllSelected = true;
                        for (int i = 0; i < chooseds.length; i++) {
                            if (!chooseds[i]) {
                                isAllSelected = false;
                                break;
                            }
                        }
                        if (!isAllSelected) {
                            ToastCommonUtils.showCommonToast(getContext(), "请选择商品属性");
                        } else {
                            if (stockInt < 1) {
                                ToastCommonUtils.showCommonToast(getContext(), "商品库存不足");
                            } else {
                                addShoppingcart(addCartNumTv.getText().toString());
                            }
                        }
                    }
                    break;
                case R.id.popupGoodRule_buy://立即购买
                    // Buy-now is ignored while the timed sale has not opened. Otherwise it follows
                    // the same spec and stock checks as add-to-cart.
                    if (!isUnStart) {
                        if (specification == null) {
                            if (stockInt < 1) {
                                ToastCommonUtils.showCommonToast(getContext(), "商品库存不足");
                            } else {
                                buyGoodsNow(addCartNumTv.getText().toString());
                            }
                        } else {
                            boolean[] chooseds = adapter.getChooseds();
                            boolean isAllSelected = true;
                            for (int i = 0; i < chooseds.length; i++) {
                                if (!chooseds[i]) {
                                    isAllSelected = false;
                                    break;
                                }
                            }
                            if (!isAllSelected) {
                                ToastCommonUtils.showCommonToast(getContext(), "请选择商品属性");
                            } else {
                                if (stockInt < 1) {
                                    ToastCommonUtils.showCommonToast(getContext(), "商品库存不足");
                                } else {
                                    Log.i("===商品详情===", "stock==" + stockInt);
                                    buyGoodsNow(addCartNumTv.getText().toString());
                                }
                            }
                        }
                    }
                    break;
                case R.id.popupGoodDetailShare_cancelImg://取消
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
                case R.id.shareShop_popupFriend://微信好友
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // Passes the goods id and link to the share helper. The context cast requires
                    // the host to be a `BaseActivity`.
                    WXShareUtil.shareGoodDetailToMiniProgram(((BaseActivity)getContext()),goods_id,share_url);
                    break;
                case R.id.shareShop_wx_group://微信朋友圈
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // Renders the stored QR poster area to a bitmap as the webpage thumbnail, with
                    // the static goods name as the title.
                    Bitmap viewBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    WXEntryActivity.shareToWeChatWithWebpage(getContext(), share_url, goods_name + "", "", viewBitmap, 2);
                    break;
                case R.id.shareShop_goodsUrl://复制商品链接
                    // Copies the current share link to the system clipboard and leaves the share
                    // popup open.
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里
                    cm.setText(share_url + "");
                    ToastCommonUtils.showCommonToast(getContext(), "商品链接复制成功");
                    break;
                case R.id.shareShop_popupErweima://二维码
                    if (sharePopupwindow != null) {
                        // The share popup is closed first. The QR popup appears only after its own
                        // request succeeds.
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    showGoodErweimaPopup();
                    break;
                case R.id.popupGoodErweima_saveImgRelative://保存到相册
                    // Requests both storage permissions with request code 300. The outcome arrives
                    // in `listener`, which saves the poster.
                    AndPermission.with(getContext())
                            .requestCode(300)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(listener)
                            .start();
                    break;
                case R.id.popupGoodErweima_cancelImg://取消
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                    break;
            }
        }
    };

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            Log.i("nnnnnnnn", "==" + AndPermission.hasPermission(getContext(), grantedPermissions));
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 300) {
                // If the permissions are held, the QR poster area is rendered to a bitmap and
                // saved to the gallery, a toast reports the result, and the QR popup closes.
                // Otherwise the app settings dialog is offered.
                if (AndPermission.hasPermission(getContext(), grantedPermissions)) {
                    Bitmap viewBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    boolean succeed = BitmapGenerateUtil.saveImageToGallery(getContext(), viewBitmap);
                    if (succeed) {
                        ToastCommonUtils.showCommonToast(getContext(), "已保存到相册");
                    } else {
                        ToastCommonUtils.showCommonToast(getContext(), "操作失败");
                    }
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                } else {
                    AndPermission.defaultSettingDialog(getContext()).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 300) {
                // When the permissions are still not held after a denial, the settings dialog is
                // offered so the user can grant them there.
                if (!AndPermission.hasPermission(getContext(), deniedPermissions)) {
                    // 显示一个设置的对话框
                    AndPermission.defaultSettingDialog(getContext()).show();
                }
            }
        }
    };

    private final String INFO = "===商品详情===";

    /**
     * Shows a progress dialog that cannot be touched away, then requests the QR data for this
     * goods. On status 1 with a goods view present, it builds, fills and shows the QR popup with
     * the background dimmed.
     */
    private void showGoodErweimaPopup() {
        ((GoodsDetailActivity) getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
        StringRequest request = new StringRequest("https://m.mall.example/apps/index.php?url=share/qrcode", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "qrcode");
        request.add("goods_id", goods_id);
        ((GoodsDetailActivity) getActivity()).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品详情分享===", "==" + response.get());
                ((GoodsDetailActivity) getActivity()).dismissProgressDia();
                if (response.isSucceed()) {
                    GoodsShareEntity entity = JSON.parseObject(response.get(), GoodsShareEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        if (entity.getData() == null) {
                            ToastCommonUtils.showCommonToast(getContext(), "信息获取失败");
                        } else {
                            if (entity.getData().getGoodsView() != null) {
                                GoodsShareEntity.DataBean.GoodsViewBean goodsView = entity.getData().getGoodsView();
                                // The popup is built before `setErWeiMaPopupData`, which reads its
                                // content view and stores the poster area in `imgSaveView`.
                                goodErweimaPopupwindow = new GoodErweimaPopupwindow(getContext(), onClickListener);
                                setErWeiMaPopupData(goodsView, entity.getData().getQrcode(), goodErweimaPopupwindow);
                                goodErweimaPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                darkenBackgroud(0.3f);
                                goodErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        darkenBackgroud(1.0f);
                                    }
                                });
                            }
                        }
                    } else {
                        ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView, String qrCode, GoodErweimaPopupwindow goodErweimaPopupwindow) {
        // Keeps the poster container in `imgSaveView` for the timeline share and for gallery
        // saving. Both images load at high priority with the goods placeholder, and each text is
        // set only when non-empty.
        View contentView = goodErweimaPopupwindow.getContentView();
        imgSaveView = contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);
        ImageView img = (ImageView) contentView.findViewById(R.id.popupGoodErweima_img);
        ImageView ewmImg = (ImageView) contentView.findViewById(R.id.popupGoodErweima_ewmImg);
        EllipsizingTextView titleTv = (EllipsizingTextView) contentView.findViewById(R.id.popupGoodErweima_titleTv);
        TextView priceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_priceTv);
        TextView oldPriceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_oldPriceTv);
        if (!StringUtils.isEmpty(goodsView.getGoods_img())) {
            Glide.with(getContext())
                    .load(goodsView.getGoods_img())
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .into(img);
        }
        if (!StringUtils.isEmpty(qrCode)) {
            Glide.with(getContext())
                    .load(qrCode)
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .into(ewmImg);
        }
        if (!StringUtils.isEmpty(goodsView.getGoods_name())) {
            titleTv.setText(goodsView.getGoods_name());
        }
        if (!StringUtils.isEmpty(goodsView.getShop_price())) {
            priceTv.setText(goodsView.getShop_price());
        }
        if (!StringUtils.isEmpty(goodsView.getMarket_price())) {
            oldPriceTv.setText(goodsView.getMarket_price());
        }
    }

}
