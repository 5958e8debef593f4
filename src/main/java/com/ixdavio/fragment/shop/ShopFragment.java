/*
 * Shows the shop home screen and routes its tiles to other screens. initData fetches the store
 * details once through MainActivity.requestData, and setDataToView fills the header views and
 * caches store fields that later click handlers pass on as intent extras. onClick either starts an
 * activity, logs into the IM service to open a customer-service chat, or opens the share popup.
 * Both popups use the one shared onClickListener: the share popup can open the QR popup, which
 * sets imgSaveView, and saving that image first asks for storage permission (code 300) and is
 * finished in listener. darkenBackgroud dims the window while a popup is open and restores it when
 * the popup is dismissed.
 */
package com.ixdavio.fragment.shop;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.address.AddressManagerActivity;
import com.ixdavio.activity.message.MessageCenterActivity;
import com.ixdavio.activity.order.MyOrdersActivity;
import com.ixdavio.activity.shop.AchievementManagerActivity;
import com.ixdavio.activity.shop.ClientManagerActivity;
import com.ixdavio.activity.shop.CustomerServiceActivity;
import com.ixdavio.activity.shop.SaleCountActivity;
import com.ixdavio.activity.shop.ShareGiftActivity;
import com.ixdavio.activity.shop.ShopManagerActivity;
import com.ixdavio.activity.shop.ShopMessageActivity;
import com.ixdavio.activity.shop.TeacherActivity;
import com.ixdavio.activity.shop.VisitActivity;
import com.ixdavio.activity.tebi.TebiListActivity;
import com.ixdavio.activity.xuanpin.BabysActivity;
import com.ixdavio.customviews.CustomPopupwindow;
import com.ixdavio.customviews.popupwindow.ShopErweimaPopupwindow;
import com.ixdavio.customviews.popupwindow.ShopSharePopupwindow;
import com.ixdavio.customviews.views.EllipsizingTextView;
import com.ixdavio.entity.shop.ShopEntity;
import com.ixdavio.fragment.BaseFragment;
import com.ixdavio.utils.BitmapGenerateUtil;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * <pre>
 *     desc  : 店铺首页
 *
 * </pre>
 */

public class ShopFragment extends BaseFragment {

    /**
     * Root layout used as the anchor view when either popup is shown at the bottom of the screen.
     */
    @BindView(R.id.shopFragment_homeID)
    LinearLayout homeView;
    @BindView(R.id.shop_headImg)
    ImageView headImg;
    @BindView(R.id.shop_nameId)
    TextView nameTv;
    @BindView(R.id.shop_numberId)
    TextView shopCodeTv;
    /**
     * Unread-message badge, made visible only when the server returns a non-empty count other than
     * "0".
     */
    @BindView(R.id.shop_msgNumTv)
    TextView msgNumTv;

    /**
     * These store fields stay null until a successful detail response sets them, so a click before
     * that passes null extras to the next screen.
     */
    private String shop_id;
    private String shop_headImg;
    private String shop_name;
    private String shop_desc;
    private String shop_code;
    private String vip_nums;
    private String my_trainee_teacher;

    /**
     * Overwritten only with a non-empty value, so an empty value in a later response keeps the
     * previous QR image address.
     */
    private String qrcodeimg;
    /**
     * Both popup fields are set back to null after dismiss, so the next open builds a fresh popup
     * and the null checks stop a second dismiss.
     */
    private ShopErweimaPopupwindow shopErweimaPopupwindow;
    private ShopSharePopupwindow sharePopupwindow;

    //分享弹出框布局中生成图片的容器View
    private View imgSaveView;
    private CustomPopupwindow popupWindow;

    //弹出框点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popupShopShare_cancelImg:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
                // The share popup is closed before the QR popup opens, because both are shown from
                // the same anchor at the bottom.
                case R.id.shareShop_popupErweima:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    showErweimaPopup();
                    break;
                case R.id.popupGoodErweima_saveImgRelative:
                    // Request code 300 must match the checks in both permission callbacks, or the
                    // save result is ignored.
                    AndPermission.with(getActivity())
                            .requestCode(300)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(listener)
                            .start();
                    break;
                case R.id.popupGoodErweima_cancelImg:
                    if (shopErweimaPopupwindow != null) {
                        shopErweimaPopupwindow.dismiss();
                        shopErweimaPopupwindow = null;
                    }
                    break;
                //微信朋友圈分享
                case R.id.shareShop_wx_group:
                    // Closes the share popup, then renders imgSaveView to a bitmap and sends it
                    // with the share; imgSaveView is assigned only in showErweimaPopup.
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    Log.e("SharePic", ">>>>>2 imgSaveView:" + imgSaveView);
                    Bitmap shareImg2 = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    WXEntryActivity.shareToWeChatWithWebpage(getContext(),
                            "url",
                            shop_name + "", "", shareImg2, 2);
                    break;
                //店铺链接复制
                case R.id.shareShop_popupUrl:
                    // Copies the link to the clipboard and leaves the share popup open, unlike the
                    // other share actions.
                    ClipboardManager cm2 = (ClipboardManager) getContext().getSystemService
                            (Context.CLIPBOARD_SERVICE);
                    cm2.setText("url");
                    ToastCommonUtils.showCommonToast(getContext(), "店铺链接复制成功");
                    break;
                //微信好友
                case R.id.shareShop_popupFriend:
                    // Friend share sends no thumbnail (null) and passes 1 as the last argument,
                    // where the group share above passes a bitmap and 2.
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    WXEntryActivity.shareToWeChatWithWebpage(getContext(),
                            "url",
                            shop_name + "", "", null, 1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 权限请求回调
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Log.i("nnnnnnnn", "==" + AndPermission.hasPermission(getContext(), grantPermissions));
            if (requestCode == 300) {
                // Rechecks the granted list because a callback can arrive with only some of the
                // permissions actually held; if any is missing, the system settings dialog is
                // shown instead of saving.
                if (AndPermission.hasPermission(getContext(), grantPermissions)) {
                    //保存图片
                    Bitmap shareImg = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    Log.e("SharePic", ">>>>>1 imgSaveView:" + imgSaveView);
                    // Renders the QR container view to a bitmap and writes it to the gallery; the
                    // popup is dismissed after the attempt whether or not the save succeeded.
                    boolean isSucess = BitmapGenerateUtil.saveImageToGallery((MainActivity) getActivity(), shareImg);
                    if (isSucess) {
                        ToastCommonUtils.showCommonToast(getContext(), "已保存到相册");
                    } else {
                        ToastCommonUtils.showCommonToast(getContext(), "操作失败");
                    }
                    if (shopErweimaPopupwindow != null) {
                        shopErweimaPopupwindow.dismiss();
                        shopErweimaPopupwindow = null;
                    }
                } else {
                    AndPermission.defaultSettingDialog(getActivity()).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Shows the settings dialog only when the denied permissions are still not held.
            if (requestCode == 300 && !AndPermission.hasPermission(getContext(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getContext()).show();
            }
        }
    };

    /**
     * Takes no arguments; the store data is loaded later by initData.
     */
    public static ShopFragment newInstance() {

        ShopFragment fragment = new ShopFragment();

        return fragment;
    }

    /**
     * Butter Knife binds every tile id listed here to this one dispatcher.
     */
    @OnClick({R.id.shop_msgId, R.id.shop_serviceId, R.id.shop_shopMsgId, R.id.shop_shopShareId,
            R.id.shop_shopManagerId, R.id.shop_orderId, R.id.shop_saleId, R.id.shop_askId,
            R.id.shop_fansId, R.id.shop_myOrderId, R.id.shop_waitPayId, R.id.shop_waitFaId,
            R.id.shop_waitShouId, R.id.shop_orderDoneId, R.id.shop_tebiId, R.id.shop_clientManagerId,
            R.id.shop_achievementId, R.id.shop_saleManagerId, R.id.shop_customerServiceId,
            R.id.shop_addressId, R.id.shop_teacherId, R.id.shop_sharegiftId})
    void onClick(View view) {
        switch (view.getId()) {
            //消息中心
            case R.id.shop_msgId:
                startActivity(new Intent(getContext(), MessageCenterActivity.class));
                break;
            //店铺客服
            case R.id.shop_serviceId:

                ((MainActivity) getActivity())
                        .showUnCancelProgress(getContext()
                                .getResources()
                                .getString(R.string.loading_msg));

                final IYWLoginService loginService = IxdaVioApp.getApp().getImCore().getLoginService();
                YWLoginParam param = YWLoginParam.createLoginParam(IxdaVioApp.getApp().getUserIMID(),
                        IxdaVioApp.getApp().getUserIMPwd());
                // On success the app marks IM as logged in and opens a chat with the service
                // contact; on error it marks IM as logged out and shows the error code in a toast.
                loginService.login(param, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {

                        ((MainActivity) getActivity()).dismissProgressDia();

                        Log.i(INFO, "==客服登录成功==");
                        IxdaVioApp.getApp().setIMLogined(true);
                        EServiceContact contact = new EServiceContact("抱抱微店", 0);
                        //第一个参数为客服帐号名
                        contact.setNeedByPass(false);
                        //0全部分流，1指定去重分流服务
                        Intent intentS = IxdaVioApp.getApp().getmIMKit().getChattingActivityIntent(contact);
                        startActivity(intentS);//开始会话
                    }

                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onError(int errCode, String description) {

                        ((MainActivity) getActivity()).dismissProgressDia();
                        Log.i(INFO, "==客服登录失败==" + errCode);
                        ToastCommonUtils.showCommonToast(getContext(), "客服登录失败==" + errCode);
                        IxdaVioApp.getApp().setIMLogined(false);
                    }
                });

                break;
            //店铺资料
            case R.id.shop_shopMsgId:
                Intent intent = new Intent(getContext(), ShopMessageActivity.class);
                startActivity(intent);
                break;
            //分享店铺
            case R.id.shop_shopShareId:
                showSharePopwindow();
                break;
            //店铺管理
            case R.id.shop_shopManagerId:
                Intent intentShopManager = new Intent(getContext(), ShopManagerActivity.class);
                // Passes the id, name and image cached by setDataToView; they are null if the
                // detail request has not succeeded yet.
                intentShopManager.putExtra("shop_id", shop_id);
                intentShopManager.putExtra("shop_name", shop_name);
                intentShopManager.putExtra("shop_headImg", shop_headImg);
                startActivity(intentShopManager);
                break;
            //订单中心
            case R.id.shop_orderId:
                Intent orderIntnet = new Intent(getContext(), MyOrdersActivity.class);
                // Each order tile opens the same activity with a different flag from 1 to 5; this
                // tile and shop_myOrderId both pass 1.
                orderIntnet.putExtra("flag", 1);
                startActivity(orderIntnet);
                break;
            //销售统计
            case R.id.shop_saleId:
                startActivity(new Intent(getContext(), SaleCountActivity.class));
                break;
            case R.id.shop_askId:
                startActivity(new Intent(getContext(), VisitActivity.class));
                break;
            case R.id.shop_fansId:
                startActivity(new Intent(getContext(), BabysActivity.class));
                break;
            //我的订单
            case R.id.shop_myOrderId:
                Intent order2Intnet = new Intent(getContext(), MyOrdersActivity.class);
                order2Intnet.putExtra("flag", 1);
                startActivity(order2Intnet);
                break;
            //待付款
            case R.id.shop_waitPayId:
                Intent order3Intnet = new Intent(getContext(), MyOrdersActivity.class);
                order3Intnet.putExtra("flag", 2);
                startActivity(order3Intnet);
                break;
            //待发货
            case R.id.shop_waitFaId:
                Intent order4Intnet = new Intent(getContext(), MyOrdersActivity.class);
                order4Intnet.putExtra("flag", 3);
                startActivity(order4Intnet);
                break;
            //待收货
            case R.id.shop_waitShouId:
                Intent order5Intnet = new Intent(getContext(), MyOrdersActivity.class);
                order5Intnet.putExtra("flag", 4);
                startActivity(order5Intnet);
                break;
            //已完成
            case R.id.shop_orderDoneId:
                Intent order6Intnet = new Intent(getContext(), MyOrdersActivity.class);
                order6Intnet.putExtra("flag", 5);
                startActivity(order6Intnet);
                break;
            //特币中心
            case R.id.shop_tebiId:
                startActivity(new Intent(getContext(), TebiListActivity.class));
                break;
            //客户管理
            case R.id.shop_clientManagerId:
                Intent clientIntent = new Intent(getContext(), ClientManagerActivity.class);
                // shop_code and vip_nums come straight from the last response and may be null or
                // empty.
                clientIntent.putExtra("shop_code", shop_code);
                clientIntent.putExtra("vip_nums", vip_nums);
                startActivity(clientIntent);
                break;
            //业绩管理
            case R.id.shop_achievementId:
                startActivity(new Intent(getContext(), AchievementManagerActivity.class));
                break;
            //销售情况
            case R.id.shop_saleManagerId:
                startActivity(new Intent(getContext(), SaleCountActivity.class));
                break;
            case R.id.shop_customerServiceId:
                startActivity(new Intent(getContext(), CustomerServiceActivity.class));
                break;
            //收货地址
            case R.id.shop_addressId:
                Intent addIntent = new Intent(getContext(), AddressManagerActivity.class);
                addIntent.putExtra("flag", 1);
                startActivity(addIntent);
                break;
            //我的老师
            case R.id.shop_teacherId:
                Intent teacherIntent = new Intent(getContext(), TeacherActivity.class);
                teacherIntent.putExtra("imgUrl", my_trainee_teacher);
                startActivity(teacherIntent);
                break;
            //赠送好友
            case R.id.shop_sharegiftId:
                Intent shareIntent = new Intent(getContext(), ShareGiftActivity.class);
                shareIntent.putExtra("shop_name", shop_name);
                startActivity(shareIntent);
                break;

            default:
                break;
        }
    }

    /**
     * Reads no arguments, which matches newInstance creating the fragment without a bundle.
     */
    @Override
    protected void getBundles() {

    }

    @Override
    protected void initData() {
        // GET request for the store detail; on a network failure the cached response is read
        // instead, and the token header comes from the app's stored login.
        StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index" +
                ".php?url=vuser/v_shop/detail",
                RequestMethod.GET);
        stringRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());

        ((MainActivity) getActivity()).requestData(1, stringRequest,
                new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {

                        Log.i(INFO, "===" + response.get());

                        setDataToView(response);

                    }
                });

    }

    /**
     * Does nothing when the HTTP response failed; otherwise parses the JSON and branches on the
     * status block before touching the views.
     */
    private void setDataToView(Response<String> response) {

        if (response.isSucceed()) {

            ShopEntity shopEntity = JSON.parseObject(response.get(), ShopEntity.class);
            // A succeed value of 0 marks a server-side error; two specific error codes call
            // showExpried with opposite flag pairs, and any other code shows the server's error
            // text.
            if (shopEntity.getStatus().getSucceed() == 0) {
                if ("100".equals(shopEntity.getStatus().getError_code())) {
                    ((MainActivity) getActivity()).showExpried(true, false);
                } else if ("1984".equals(shopEntity.getStatus().getError_code())) {
                    ((MainActivity) getActivity()).showExpried(false, true);
                } else {
                    ToastCommonUtils.showCommonToast(getContext(),
                            shopEntity.getStatus().getError_desc());
                }
            } else {
                ShopEntity.DataBean data = shopEntity.getData();
                if (data != null) {

                    // Example: "3" shows the badge with 3, while "0", null or "" hide it.
                    if (!StringUtils.isEmpty(data.getUnread_news()) && !"0".equals(data
                            .getUnread_news())) {

                        msgNumTv.setVisibility(View.VISIBLE);
                        msgNumTv.setText(data.getUnread_news());
                    } else {
                        msgNumTv.setVisibility(View.GONE);
                    }

                    ShopEntity.DataBean.StoreInfoBean storeInfo = data.getStoreInfo();

                    if (!StringUtils.isEmpty(storeInfo.getShop_id())) {

                        shop_id = storeInfo.getShop_id();
                    }

                    // The image address is cached and loaded with immediate priority only when
                    // present; otherwise the previous head image stays.
                    if (!StringUtils.isEmpty(storeInfo.getShop_img())) {

                        shop_headImg = storeInfo.getShop_img();
                        Glide.with(getContext()).load(storeInfo.getShop_img())
                                .apply(RequestOptions.priorityOf(Priority.IMMEDIATE))
                                .into(headImg);
                    }

                    if (!StringUtils.isEmpty(storeInfo.getShop_name())) {

                        nameTv.setText(storeInfo.getShop_name());
                        shop_name = storeInfo.getShop_name();
                    }

                    // The label is updated only for a non-empty code, but shop_code below is
                    // assigned unconditionally, so the field can be empty while the label keeps an
                    // older value.
                    if (!StringUtils.isEmpty(storeInfo.getShop_code())) {

                        shopCodeTv.setText("店铺序列号：" + storeInfo.getShop_code());
                    }

                    shop_desc = storeInfo.getShop_desc();

                    shop_code = storeInfo.getShop_code();

                    vip_nums = storeInfo.getVip_nums();

                    // Passed later to TeacherActivity under the "imgUrl" key.
                    my_trainee_teacher = storeInfo.getMy_trainee_teacher();

                    if (!StringUtils.isEmpty(storeInfo.getQrcodeimg())) {
                        qrcodeimg = storeInfo.getQrcodeimg();
                    }

                }
            }

        }

    }

    /**
     * Log tag used by the request and IM login messages.
     */
    private final String INFO = "===店铺首页===";

    /**
     * Caches the inflated layout so initView inflates and binds views only on the first call;
     * later calls return the same view with its bindings intact.
     */
    protected View mRootView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {

        if (mRootView == null) {
            View view = inflater.inflate(R.layout.fragment_shop, container, false);
            //初始化控件
            ButterKnife.bind(this, view);
            mRootView = view;
        }

        return mRootView;
    }

    /**
     * 分享
     */
    private void showSharePopwindow() {

        // A new popup is built on every share click, wired to the shared click listener.
        sharePopupwindow = new ShopSharePopupwindow(getContext(), onClickListener);

        sharePopupwindow.getContentView();

        sharePopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the window to 0.3 while the popup shows; the dismiss listener restores alpha 1,
        // covering both button dismissal and outside touches.
        darkenBackgroud(0.3f);

        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the window alpha; exactly 1f clears FLAG_DIM_BEHIND and any other value adds it.
     * Example: 0.3f gives alpha 0.3 with the dim flag, 1f gives full opacity without it.
     */
    private void darkenBackgroud(Float bgcolor) {

        WindowManager.LayoutParams lp = ((MainActivity) getActivity()).getWindow()
                .getAttributes();
        lp.alpha = bgcolor;
        // The boxed Float is unboxed for this comparison, so only a value equal to 1f counts as
        // the restore case.
        if (bgcolor == 1f) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams
                    .FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_DIM_BEHIND);
        }

        ((MainActivity) getActivity()).getWindow().setAttributes(lp);

    }

    private void showErweimaPopup() {

        shopErweimaPopupwindow = new ShopErweimaPopupwindow(getContext(), onClickListener);

        View view = shopErweimaPopupwindow.getContentView();

        // This container is what both the save and the group-share actions render into a bitmap,
        // so it must be set before either runs.
        imgSaveView = view.findViewById(R.id.popupShopErweima_generateImgRelative);

        TextView nameTv = (TextView) view.findViewById(R.id.popupShopErweima_nameTv);

        // Name and description come from the last detail response.
        nameTv.setText(shop_name + "");

        EllipsizingTextView descTv = (EllipsizingTextView) view.findViewById(R.id
                .popupShopErweima_descTv);

        descTv.setText(shop_desc);

        ImageView erweimaImg = (ImageView) view.findViewById(R.id.popupShopErweima_img);

        // The QR image loads only when the server supplied an address; otherwise the view keeps
        // its layout default.
        if (!StringUtils.isEmpty(qrcodeimg)) {

            Glide.with(getContext())
                    .load(qrcodeimg)
                    .into(erweimaImg);
        }

        shopErweimaPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Same dimming and restore on dismiss as the share popup.
        darkenBackgroud(0.3f);

        shopErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

}
