/*
 * Shows one product's detail screen: two pager pages, details and material, under a tab indicator,
 * plus share actions built on server responses. onCreate reads the product id, start page, flag
 * and time range from the launching intent. initView builds the pages and the indicator. The share
 * button fetches a share link, then opens a share popup whose buttons all go to one shared click
 * listener. The QR-code choice fetches product and code data for a second popup; saving that
 * popup's image first needs storage permission, granted through a permission callback. share_url,
 * imgSaveView and the two popup fields are the state these steps pass between them.
 */
package com.ixdavio.activity.goods;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.common.WXShareUtil;
import com.ixdavio.adapter.XuanpinViewpagerAdapter;
import com.ixdavio.customviews.popupwindow.GoodDetailSharePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodErweimaPopupwindow;
import com.ixdavio.customviews.views.EllipsizingTextView;
import com.ixdavio.customviews.views.NoScrollViewPager;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.good.GoodsShareEntity;
import com.ixdavio.fragment.BaseFragment;
import com.ixdavio.fragment.good.GoodDetailFragment;
import com.ixdavio.fragment.good.GooddetailMaterialFragment;
import com.ixdavio.utils.BitmapGenerateUtil;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 *商品详情
 */
 public class GoodsDetailActivity extends BaseActivity {
    /**
     * Share entry; made invisible, and its clicks ignored, when flag is 3.
     */
    @BindView(R.id.goodDetail_shareId)
    View shareRelative; //分享
    @BindView(R.id.goodDetail_tabLayoutId)
    MagicIndicator tabLayout; //magic标题
    /**
     * Pager for the two pages; operaTitleBar switches its swiping on or off.
     */
    @BindView(R.id.goodDetail_viewpagerId)
    NoScrollViewPager viewPager;
    @BindView(R.id.goodDetail_homeID)
    View homeView;

    private XuanpinViewpagerAdapter viewpagerAdapter;
    /**
     * Tab labels; their order must match the fragment order in initTablayoutView, and their length
     * sets the tab count.
     */
    private String[] titles = {"详情", "素材"};
    /**
     * Page index to open, read from the intent extra "selectPosition" with 0 as the default.
     */
    public int selectPosition;
    /**
     * Set in onPause so the next initData and initView calls skip work already done on first
     * display.
     */
    private boolean isOnPause;

    /**
     * Download queue owned by this screen: started in onCreate, cancelled and stopped in
     * onDestroy.
     */
    private DownloadQueue queue;//下载
    private String goods_id;
    /**
     * Intent extra with default 0; the value 3 hides sharing and also reaches both fragments.
     */
    private int flag;
    /**
     * Optional time range, handed on only to the detail fragment.
     */
    private String start_time,end_time;
    private GoodDetailSharePopupwindow sharePopupwindow;
    //二维码
    private GoodErweimaPopupwindow goodErweimaPopupwindow;
    //用于图片保存
    private View imgSaveView;
    /**
     * Static, so the last value set is shared by every instance of this screen and any class that
     * reads it.
     */
    public static String goodsName; //商品名称

    public static String getGoodsName() {
        return goodsName;
    }

    public static void setGoodsName(String goodsName) {
        GoodsDetailActivity.goodsName = goodsName;
    }

    /**
     * Gives fragments access to the shared queue; it is running only between onCreate and
     * onDestroy.
     */
    public DownloadQueue getQueue() {
        return queue;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Keeps the field and the visible page in step; viewPager must already be bound and have its
     * adapter for the page change to show.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        viewPager.setCurrentItem(selectPosition);
    }

    private String share_url;  //分享链接

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        showTitleBar(false);
        // Created with 9 as its size argument and started at once so downloads can be queued
        // before the pages load.
        queue=new DownloadQueue(9);
        queue.start();
        Intent intent = getIntent();
        // Without an intent every extra keeps its default: goods_id and the times stay null,
        // selectPosition and flag stay 0.
        if (intent != null) {
            goods_id = intent.getStringExtra("goods_id");
            selectPosition = intent.getIntExtra("selectPosition", 0);
            flag = intent.getIntExtra("flag", 0);
            start_time=intent.getStringExtra("start_time");
            end_time=intent.getStringExtra("end_time");
        }
    }

    @Override
    protected void onDestroy() {
        // Pending downloads are cancelled before the queue is stopped, so nothing still queued
        // runs once the screen is gone.
        queue.cancelAll(); // 取消所有下载。
        queue.stop(); // 停止队列
        super.onDestroy();
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the pause so the following initData and initView calls skip page selection and
        // rebuilding.
        isOnPause=true;
    }
    @Override
    protected void initData() {
        // After a pause the flag is only cleared, so the page the user left stays selected; on
        // first display the pager jumps to selectPosition.
        if(isOnPause==true){
            isOnPause=false;
        }else{
            viewPager.setCurrentItem(selectPosition);
        }
    }
    @Override
    protected void initView() {
        // Runs only while no pause is pending, so the fragments and indicator are not rebuilt on
        // return. For example, flag 3 hides the share entry, and flag 0 shows it.
        if(isOnPause==false){
            if(flag==3){
                //flag 为 3 时隐藏分享
                shareRelative.setVisibility(View.INVISIBLE);
            }else {
                shareRelative.setVisibility(View.VISIBLE);
            }
            initTablayoutView();
        }
    }

    /**
     * Back closes the screen; share fetches a link unless flag is 3.
     */
    @OnClick({R.id.goodDetail_leftId, R.id.goodDetail_shareId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.goodDetail_leftId:
                finish();
                break;
            case R.id.goodDetail_shareId:  //分享
                if(flag!=3){
                    getShareGoodsUrl(goods_id);
                }
                break;
            default:
                break;
        }
    }

    /**
     *加载商品分享链接
     */
    private void getShareGoodsUrl(String goods_id) {
        // The progress dialog cannot be cancelled; both onSucceed and onFailed dismiss it.
        showUnCancelProgress(getResources().getString(R.string.loading_msg));
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/share_goods", RequestMethod.GET);
        // Sends the app's stored token as a header, with the product id as a query parameter.
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        Log.i("===商品分享链接===", "goods_id=====" + goods_id);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享链接===", "" + response.get());
                dismissProgressDia();
                BaseCommonEntity entity = JSON.parseObject(response.get(),BaseCommonEntity.class);
                // A body that does not parse, or has no status block, ends in a generic failure
                // toast.
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(GoodsDetailActivity.this, "信息获取失败");
                    return;
                }
                // Status 1 means success; any other value shows the server's error description.
                if (entity.getStatus().getSucceed() == 1) {
                    if(entity.getData()!=null){
                        // An empty redirect URL leaves share_url as it was, null on the first
                        // call, yet the popup still opens.
                        if(!StringUtils.isEmpty(entity.getData().getRedirect_url())){
                            share_url=entity.getData().getRedirect_url();
                        }
                        showSharePopwindow();
                    }
                } else {
                    ToastCommonUtils.showCommonToast(GoodsDetailActivity.this, entity.getStatus().getError_desc());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                dismissProgressDia();
            }
        });
    }

    /**
     * 显示分享
     */
    private void showSharePopwindow() {
        // A new popup is built on every share tap; its buttons report to onClickListener.
        sharePopupwindow = new GoodDetailSharePopupwindow(GoodsDetailActivity.this, onClickListener);
        View contentView = sharePopupwindow.getContentView();
        TextView earnTv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        // The commission text comes from the static split_money field of GoodDetailFragment, so it
        // shows whatever value that field holds at this moment.
        earnTv.setText("赚"+ GoodDetailFragment.split_money);
        earn02Tv.setText(""+ GoodDetailFragment.split_money);
        // tabLayout serves only as the window anchor; the popup is pinned to the bottom centre.
        sharePopupwindow.showAtLocation(tabLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.3f);
        // Restores full window opacity whenever the popup closes, however it was closed.
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }
    //popwindow显示时设置背景颜色
    private void darkenBackgroud(Float bgcolor) {
        // Sets window alpha and toggles FLAG_DIM_BEHIND together: 0.3f gives alpha 0.3 with
        // dimming on, and 1f gives alpha 1 with dimming off.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        // Only exactly 1f clears dimming; any other value keeps it.
        if(bgcolor==1f){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * 初始化tablayout
     */
    private void initTablayoutView() {
        // Page 0 is the detail fragment and page 1 the material fragment, matching titles.
        List<BaseFragment> fragments=new ArrayList<>();
        fragments.add(GoodDetailFragment.newInstance(goods_id,flag,start_time,end_time));
        fragments.add(GooddetailMaterialFragment.newInstance(flag,goods_id));
        viewpagerAdapter = new XuanpinViewpagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(viewpagerAdapter);
        // The indicator is built after the adapter is set, so it is bound to a pager that already
        // has its pages.
        initMagicIndicator(titles, tabLayout);
    }

    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicator(final String[] titles, MagicIndicator magicIndicator) {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.backgroundWhite));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the width; with the two titles here, 2 ≤ 5,
        // it is always on.
        if (titles.length <= 5) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour blends from the normal to the selected colour as the pager
                // scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textColor06));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.textColor03));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(15);
                // Tapping a title moves the pager straight to that page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline width follows the title text width, with a height of 4.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.mainColor));
                indicator.setLineHeight(4);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps indicator and pager scrolling in step both ways.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Shared by the share popup and the QR popup. Each branch that leaves a popup dismisses it and
     * nulls the field, so later null checks skip the stale popup.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shareShop_popupFriend:  //微信好友
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    WXShareUtil.shareGoodDetailToMiniProgram(GoodsDetailActivity.this,goods_id,share_url);
                    break;
                case R.id.shareShop_wx_group: //微信朋友圈
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // Renders imgSaveView to a bitmap for the share thumbnail; that view is
                    // assigned only in setErWeiMaPopupData, when a QR popup is filled.
                    Bitmap bitmap2 = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    // Shares share_url as a web page, titled with GoodDetailFragment's static
                    // goods_name and with an empty description; the final 2 selects the share
                    // target.
                    WXEntryActivity.shareToWeChatWithWebpage(GoodsDetailActivity.this, share_url, "" + GoodDetailFragment.goods_name, "", bitmap2, 2);
                    break;
                case R.id.popupGoodErweima_cancelImg:
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                    break;
                case R.id.popupGoodErweima_saveImgRelative:
                    // Saving the QR image first asks for storage read and write permission; the
                    // result goes to listener, tagged with REQUEST_ADAPTER.
                    AndPermission.with(GoodsDetailActivity.this)
                            .requestCode(REQUEST_ADAPTER)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(listener)
                            .start();
                    break;
                case R.id.shareShop_popupErweima:  //生成二维码
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // Dismisses the share popup first, then loads QR data, which opens its own
                    // popup on success.
                    showGoodErweimaPopup();
                    break;
                case R.id.popupGoodDetailShare_cancelImg:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
                case R.id.shareShop_goodsUrl: //商品链接
                    ClipboardManager cm = (ClipboardManager) GoodsDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Concatenating with an empty string turns a null share_url into the text
                    // "null" rather than failing.
                    cm.setText(""+share_url);
                    ToastCommonUtils.showCommonToast(GoodsDetailActivity.this,"商品链接复制成功");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Tags the permission request so both callbacks can ignore results meant for other requests.
     */
    private static final int REQUEST_ADAPTER = 300;
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            Log.i("nnnnnnnn","=="+AndPermission.hasPermission(GoodsDetailActivity.this,grantedPermissions));
            if (requestCode == REQUEST_ADAPTER) {
                // Granted permissions are checked again before saving; if they are not in effect,
                // the system settings dialog is offered instead.
                if (AndPermission.hasPermission(GoodsDetailActivity.this, grantedPermissions)) {
                    // Captures the filled QR card, picture, code, title and prices, as one bitmap.
                    Bitmap bitmap3= BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    boolean succeed = BitmapGenerateUtil.saveImageToGallery(GoodsDetailActivity.this, bitmap3);
                    if (succeed == true) {
                        ToastCommonUtils.showCommonToast(GoodsDetailActivity.this, "已保存到相册");
                    } else {
                        ToastCommonUtils.showCommonToast(GoodsDetailActivity.this, "操作失败");
                    }
                    // The QR popup closes after any save attempt, whether it succeeded or failed.
                    if(goodErweimaPopupwindow!=null){
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow=null;
                    }
                } else {
                    AndPermission.defaultSettingDialog(GoodsDetailActivity.this).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == REQUEST_ADAPTER) {
                // The settings dialog appears only when the denied permissions are still missing.
                if (!AndPermission.hasPermission(GoodsDetailActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(GoodsDetailActivity.this).show();
                }
            }
        }
    };

    /**
     * 加载商品二维码
     */
    private void showGoodErweimaPopup() {
        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/qrcode", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        // The qrcode endpoint takes an "act" parameter besides the product id and token.
        request.add("act", "qrcode");
        request.add("goods_id", goods_id);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The response can arrive after the screen is destroyed; the guard then skips all
                // UI work, including dismissing the dialog.
                if(!isDestroyed()){
                    Log.i("===商品详情分享===", "==" + response.get());
                    dismissProgressDia();
                    // A transport failure leaves the progress dialog as it is; only a successful
                    // response goes on to parsing.
                    if (response.isSucceed()) {
                        GoodsShareEntity entity = JSON.parseObject(response.get(),GoodsShareEntity.class);
                        if (entity == null || entity.getStatus() == null) {
                            ToastCommonUtils.showCommonToast(GoodsDetailActivity.this, "信息获取失败");
                            return;
                        }
                        if (entity.getStatus().getSucceed() == 1) {
                            if (entity.getData() != null) {
                                // Without a goods view block nothing is shown and no toast
                                // appears.
                                if (entity.getData().getGoodsView() != null) {
                                    GoodsShareEntity.DataBean.GoodsViewBean goodsView = entity.getData().getGoodsView();
                                    goodErweimaPopupwindow = new GoodErweimaPopupwindow(GoodsDetailActivity.this, onClickListener);
                                    // The popup is filled before it is shown, which also sets
                                    // imgSaveView for the later save and share steps.
                                    setErWeiMaPopupData(goodsView,entity.getData().getQrcode(), goodErweimaPopupwindow);
                                    // homeView serves only as the window anchor; dimming is undone
                                    // by the dismiss listener below.
                                    goodErweimaPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    darkenBackgroud(0.3f);
                                    goodErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            darkenBackgroud(1f);
                                        }
                                    });
                                }
                            } else {
                                ToastCommonUtils.showCommonToast(GoodsDetailActivity.this, "信息获取失败");
                            }
                        } else {
                            ToastCommonUtils.showCommonToast(GoodsDetailActivity.this, entity.getStatus().getError_desc());
                        }
                    }
                }
            }
        });
    }

    /**
     *二维码分享
     */
    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView,String qrCode, GoodErweimaPopupwindow goodErweimaPopupwindow) {
        View contentView = goodErweimaPopupwindow.getContentView();
        // This container is what save and timeline share later turn into a bitmap, so it must
        // include every part of the card.
        imgSaveView=contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);
        ImageView img=(ImageView)contentView.findViewById(R.id.popupGoodErweima_img);  //商品图标
        ImageView ewmImg=(ImageView)contentView.findViewById(R.id.popupGoodErweima_ewmImg); //二维码
        EllipsizingTextView titleTv=(EllipsizingTextView) contentView.findViewById(R.id.popupGoodErweima_titleTv); //商品标题
        TextView priceTv=(TextView)contentView.findViewById(R.id.popupGoodErweima_priceTv);  //价格
        TextView oldPriceTv=(TextView)contentView.findViewById(R.id.popupGoodErweima_oldPriceTv); //原价
        // Each field is set only when its value is non-empty, so missing data leaves the layout's
        // own default.
        if(!StringUtils.isEmpty(goodsView.getGoods_img())){
            // High priority, and the same fallback image as both placeholder and error image, so a
            // failed load never leaves a blank space.
            Glide.with(this).load(goodsView.getGoods_img())
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(img);
        }
        if(!StringUtils.isEmpty(qrCode)){
            Glide.with(this).load(qrCode)
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(ewmImg);
        }
        if(!StringUtils.isEmpty(goodsView.getGoods_name())){
            titleTv.setText( goodsView.getGoods_name());
        }
        if(!StringUtils.isEmpty(goodsView.getShop_price())){
            priceTv.setText(goodsView.getShop_price());
        }
        if(!StringUtils.isEmpty(goodsView.getMarket_price())){
            oldPriceTv.setText(goodsView.getMarket_price());
        }
    }

    public void operaTitleBar(boolean scroAble,boolean titleVisiable,boolean tanVisiable){
        // Only scroAble reaches the pager, as its no-scroll switch.
        viewPager.setNoScroll(scroAble);
    }
}
