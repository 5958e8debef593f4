/*
 * Binds each goods row of the home list and runs the actions behind its buttons. A row shows tag
 * labels, a padded title, an image, a price, a commission, a stock figure and a shelf icon. Its
 * buttons toggle the shelf state, open the detail screen, or start sharing. Sharing first fetches
 * a link (getShareGoodsUrl), then opens a share popup whose choices all go through
 * onClickListener: copy the link, share to WeChat, or request a QR poster (showGoodErweimaPopup
 * then setErWeiMaPopupData), which can then be saved through the permission listener. goods_id,
 * good_name, share_url, both popups and imgSaveView are single adapter-wide fields, so the row
 * clicked last supplies the values, and every cast assumes mContext is a MainActivity.
 */
package com.ixdavio.adapter.xuanpin;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.common.WXShareUtil;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.customviews.popupwindow.GoodDetailSharePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodErweimaPopupwindow;
import com.ixdavio.customviews.views.EllipsizingTextView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.good.GoodsShareEntity;
import com.ixdavio.entity.home.HomeTimeContentEntity;
import com.ixdavio.utils.BitmapGenerateUtil;
import com.ixdavio.utils.NetWorkUsefulUtils;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Function:首页商品列表
 */

public class HomeBottomAdapter extends BaseQuickAdapter<HomeTimeContentEntity.DataBean.InfoBean.GoodsBean, MyBaseViewHolder> {

    public static final int IMG_WIDTH = 100;
    private static final int IMG_HEIGHT = 100;
    /**
     * These fields are shared by all rows. goods_id changes only on a share click and is then read
     * by the QR request and every share choice. share_url changes only when a share-link response
     * succeeds.
     */
    private String goods_id;
    private String good_thumb;
    private String good_name;
    private String share_url;
    /**
     * Both popups are kept in fields so the one shared click listener can dismiss them. Each is
     * set back to null after dismissing, and its null check then skips a second dismiss.
     */
    private GoodDetailSharePopupwindow sharePopupwindow;
    private GoodErweimaPopupwindow goodErweimaPopupwindow;
    private View imgSaveView;
    /**
     * Anchor for the QR popup. That popup opens from an async response, so it is anchored to this
     * view rather than to a row view that may have been recycled by then.
     */
    private View homeView;

    /**
     * Replaces the anchor and rebinds every visible row.
     */
    public void setHomeView(View homeView) {
        this.homeView = homeView;
        notifyDataSetChanged();
    }

    /**
     * Passes null data, so the adapter starts with an empty list until data is supplied. The home
     * view is kept only as the popup anchor.
     */
    public HomeBottomAdapter(View homeView) {
        super(R.layout.item_shouye_bottom,null);
        this.homeView=homeView;
    }

    /**
     * Rows are recycled, so each branch below sets the visibility of all three label views again
     * instead of relying on the state a previous row left behind.
     */
    @Override
    protected void convert(MyBaseViewHolder holder, HomeTimeContentEntity.DataBean.InfoBean.GoodsBean data) {
        if (data != null) {
            //商品图片宽高按屏幕计算
            ImageView imageView = holder.getView(R.id.item_shouyeBottom_img);
            // The cast assumes the image sits in a RelativeLayout. The image then takes the full
            // screen width and the banner height, whatever size the picture is.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = ScreenLengthUtils.getScreenWidth(mContext);
            layoutParams.height = ScreenLengthUtils.getBannerHeight(mContext);
            imageView.setLayoutParams(layoutParams);

            // Captured at bind time. offUpload compares it with the holder's position when its
            // response arrives, to tell whether the holder now shows another row.
            final int position = holder.getAdapterPosition();

            int length=0;
            int length02=0;
            int length03=0;
            String textStr = "";

            //标题前按标签字数留出全角空格
            if (data.getTag() != null && !data.getTag().isEmpty()) {
                List<String> tag = data.getTag();
                // With one tag, one full-width space is added per tag character, so a 2-character
                // tag gives 2 spaces. The padding is passed as the third argument of the holder's
                // setText.
                if (tag.size() == 1) {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    length=tag.get(0).length();
                    for (int i = 0; i <= length-1; i++) {
                        textStr=textStr+"　";
                    }
                    holder.setText(R.id.item_shouyeBottom_titleId,"   "+ data.getGoods_name(),textStr);
                } else if (tag.size() == 2) {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    holder.setText(R.id.item_shouye_category_lable02Tv, tag.get(1));
                    length=tag.get(0).length();
                    length02=tag.get(1).length();
                    // The loop runs from 0 to the summed length inclusive, so it adds one more
                    // space than there are tag characters; tags of 2 and 3 characters give 6
                    // spaces.
                    for (int i = 0; i <= length+length02; i++) {
                        textStr=textStr+"　";
                    }
                    // In this two-tag case the title gets a single leading space, while the
                    // one-tag and three-tag cases get three.
                    holder.setText(R.id.item_shouyeBottom_titleId," "+ data.getGoods_name(),textStr);
                } else if (tag.size() >= 3) {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    holder.setText(R.id.item_shouye_category_lable02Tv, tag.get(1));
                    holder.setText(R.id.item_shouye_category_lable03Tv, tag.get(2));
                    length=tag.get(0).length();
                    length02=tag.get(1).length();
                    length03=tag.get(2).length();
                    // Only the first three tags are shown, even when the list holds more. Three
                    // 2-character tags give 2+2+2+1 = 7 spaces.
                    for (int i = 0; i <= length+length02+length03; i++) {
                        textStr=textStr+"　";
                    }
                    holder.setText(R.id.item_shouyeBottom_titleId,"   "+ data.getGoods_name(),textStr);
                }
            } else {
                // A null or empty tag list hides every label, and the title is set without
                // padding.
                holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.GONE);
                holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                holder.setText(R.id.item_shouyeBottom_titleId,data.getGoods_name());
            }
            holder.setImage(R.id.item_shouyeBottom_img, data.getGoods_thumb(), mContext,3);

            //有促销价时显示促销价
            if (!StringUtils.isEmpty(data.getPromote_price())){
                // The promotion price replaces the shop price only when it is non-empty.
                holder.setText(R.id.item_shouyeBottom_priceTv, data.getPromote_price());
            }else{
                holder.setText(R.id.item_shouyeBottom_priceTv, data.getShop_price());
            }

            // Concatenating with an empty string turns the commission into text, so a null value
            // shows as "null".
            holder.setText(R.id.item_shouyeBottom_earnTv, "" + data.getSplit_money());
            holder.setText(R.id.item_shouyeBottom_stockTv, data.getGoods_number());

            // Overwritten by each row as it binds, so these hold the most recently bound row's
            // values until a share click resets good_name.
            good_name=data.getGoods_name();
            good_thumb=data.getGoods_thumb();

            //商品上下架
            if ("1".equals(data.getIs_onshelf())) {//是否上架 0未上架 1上架
                // Only the exact string "1" counts as on the shelf. Any other value, including
                // null, shows the upload icon.
                holder.setImage(R.id.item_shouyeBottom_uploadImg, R.mipmap.uploaded);
            } else {
                holder.setImage(R.id.item_shouyeBottom_uploadImg, R.mipmap.upload);
            }
            holder.setOnClickListener(R.id.item_shouyeBottom_uploadRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state is read at click time, not at bind time, because offUpload changes
                    // data's shelf flag after a successful toggle.
                    boolean isUpload = "1".equals(data.getIs_onshelf());

                    // Taking goods off the shelf asks for confirmation first, while putting them
                    // on sends the request straight away.
                    if (isUpload) {//下架- 做提醒
                        final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                        dialog.setTitle("温馨提示");
                        dialog.setContent("您确定要下架吗?");
                        dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                            @Override
                            public void setYesOnclick() {
                                // The request is started before the dialog closes. The result
                                // arrives later through offUpload's listener.
                                offUpload(false, data.getId(), holder, position, data);
                                dialog.dismiss();
                            }

                            @Override
                            public void setNoOnclick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {//上架-直接上架
                        offUpload(true, data.getId(), holder, position, data);
                    }
                }
            });

            //商品分享
            holder.setOnClickListener(R.id.item_shouyeBottom_shareRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies this row's id and name into the shared fields. The share request
                    // below and every later popup action read them from there.
                    if (!StringUtils.isEmpty(data.getId())){
                        goods_id=data.getId();
                    }
                    if (!StringUtils.isEmpty(data.getGoods_name())){
                        good_name=data.getGoods_name();
                    }
                    // The commission is passed along so the share popup can show it once the link
                    // request comes back.
                    getShareGoodsUrl(mContext,goods_id,holder,data.getSplit_money());
                }
            });

            //商品素材
            holder.setOnClickListener(R.id.item_shouyeBottom_materialRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen for this goods id with a fixed selectPosition of 2.
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", data.getId());
                    intent.putExtra("selectPosition", 2);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 获取商品分享链接
     */
    private void getShareGoodsUrl(final Context mContext, String goods_id, final MyBaseViewHolder holder, final String split_money) {
        ((MainActivity) mContext).showUnCancelProgress(mContext.getResources().getString(R.string.loading_msg));
        // A GET request for this goods id's share link, with the app's token sent as a header.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/share_goods", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        ((MainActivity)mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享链接===",""+response.get());
                ((MainActivity)mContext).dismissProgressDia();
                // Either a null body or a null status ends the flow with a failure toast, after
                // the progress dialog has already been closed.
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                    return;
                }
                // Success is status 1. share_url is replaced only when the redirect URL is
                // non-empty, otherwise the previous link stays. The popup opens whenever data is
                // present.
                if (entity.getStatus().getSucceed()==1){
                    if (entity.getData()!=null){
                        if (!StringUtils.isEmpty(entity.getData().getRedirect_url())){
                            share_url=entity.getData().getRedirect_url();
                        }
                        showSharePopwindow(holder.getView(R.id.item_shouyeBottom_shareRelative),split_money);
                    }
                }else{
                    ToastCommonUtils.showCommonToast(mContext,entity.getStatus().getError_desc());
                }
            }

            // On a network failure the progress dialog is closed and no message is shown.
            @Override
            public void onFailed(int what, Response<String> response) {
                ((MainActivity)mContext).dismissProgressDia();
            }
        });
    }

    /**
     * 商品上下架
     */
    private void offUpload(final boolean isUpload, String goods_id, final MyBaseViewHolder holder, final int position, final HomeTimeContentEntity.DataBean.InfoBean.GoodsBean data) {
        // The network check runs first, so with no network the id is never checked and no request
        // is sent.
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
            return;
        }
        if (StringUtils.isEmpty(goods_id)) {
            ToastCommonUtils.showCommonToast(mContext, "商品有误");
            return;
        }

        String url = "";
        // true calls the pick-up endpoint and false calls the drop endpoint. Both take the same
        // goods_id parameter and token header.
        if (isUpload) {//是否上架 0未上架 1上架
            url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/pickupShopItem";
        } else {
            url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/quickDropShopGoods";
        }
        StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        ((MainActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===首页上下架===", response.get());
                // The model's shelf flag is updated so the next bind shows the new state. The icon
                // is changed at once only when the holder still shows the same position. Otherwise
                // the holder has been reused for another row, and touching it would change that
                // row.
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        if (isUpload) {
                            data.setIs_onshelf("1");
                            ToastCommonUtils.showCommonToast(mContext, "上架成功");
                            if (holder.getAdapterPosition() == position) {
                                holder.setImage(R.id.item_shouyeBottom_uploadImg, R.mipmap.uploaded);
                            }
                        } else {
                            data.setIs_onshelf("0");
                            ToastCommonUtils.showCommonToast(mContext, "下架成功");
                            if (holder.getAdapterPosition() == position) {
                                holder.setImage(R.id.item_shouyeBottom_uploadImg, R.mipmap.upload);
                            }
                        }
                    } else {
                        // On a non-1 status the server's error text is shown, and the model and
                        // icon are left as they were.
                        ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    /**
     * 分享选择
     */
    private void showSharePopwindow(View materialRelative,String split_money) {
        // A new popup is built on each share, and its buttons report to the shared listener below.
        sharePopupwindow = new GoodDetailSharePopupwindow(mContext, onClickListener);
        View contentView = sharePopupwindow.getContentView();

        TextView earnTv = contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv = contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        // For a commission of "5.00" the two labels read "赚5.00" and "5.00".
        earnTv.setText("赚" + split_money);
        earn02Tv.setText("" + split_money);

        // The window is dimmed to 0.3 while the popup is open, and the dismiss listener restores
        // it to 1.
        sharePopupwindow.showAtLocation(materialRelative, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.3f);
        //添加pop窗口关闭事件
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the activity window's alpha. The value 1f clears the dim-behind flag; any other value
     * adds it. The boxed Float is unboxed for the comparison with 1f.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = ((MainActivity) mContext).getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            ((MainActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//取消后恢复默认背景
        } else {
            ((MainActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//启用背景变暗
        }
        ((MainActivity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 一键分享
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Serves both the share popup and the QR popup, routing each click by view id. A click
        // from a view not listed does nothing.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popupGoodDetailShare_cancelImg:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
                // Closes the share popup, then requests the QR poster for the current goods_id.
                // The QR popup appears only when that response arrives.
                case R.id.shareShop_popupErweima:
                    Log.i("===商品分享===","=good_id333="+goods_id);
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    showGoodErweimaPopup();
                    break;
                case R.id.popupGoodErweima_cancelImg:
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                    break;
                // Asks for storage read and write permission under request code 300. The result is
                // handled by listener, which saves the poster.
                case R.id.popupGoodErweima_saveImgRelative://保存图片到相册
                    AndPermission.with(mContext)
                            .requestCode(300)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(listener)
                            .start();
                    break;
                // Closes the share popup before sharing share_url and good_name as a webpage.
                case R.id.shareShop_wx_group:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // imgSaveView is the view saved by the most recently built QR popup. It stays
                    // null until setErWeiMaPopupData has run once, and is used only when its
                    // poster was made for the goods being shared; otherwise the app's icon is used.
                    Bitmap viewBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView != null && goods_id.equals(imgSaveView.getTag()) ? imgSaveView : null);

                    //分享并转换为网页链接地址
                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, "" + good_name, "", viewBitmap, 2);
                    break;
                case R.id.shareShop_goodsUrl://商品分享链接地址
                    ((ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE)).setText("" + share_url);
                    ToastCommonUtils.showCommonToast(mContext, "商品链接复制成功");
                    break;
                // Shares goods_id and share_url as a mini program card.
                case R.id.shareShop_popupFriend:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    Log.i("===dsakljdf==","name=="+good_name);
                    WXShareUtil.shareGoodDetailToMiniProgram((BaseActivity)mContext,goods_id,share_url);
                    break;
            }
        }
    };

    /**
     * Handles the permission result only for request code 300. When the permissions are held, it
     * renders the current poster view to a bitmap, saves it and reports the outcome. The QR popup
     * is closed whether or not the save worked; otherwise the settings dialog is shown.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            Log.i("nnnnnnnn","=="+AndPermission.hasPermission(mContext, grantedPermissions));
            if (requestCode == 300) {
                if (AndPermission.hasPermission(mContext, grantedPermissions)) {
                    Bitmap viewBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    boolean succeed=BitmapGenerateUtil.saveImageToGallery((MainActivity) mContext, viewBitmap);
                    if (succeed){
                        ToastCommonUtils.showCommonToast(mContext,"已保存到相册");
                    }else{
                        ToastCommonUtils.showCommonToast(mContext,"操作失败");
                    }
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                } else {
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 300) {
                if (!AndPermission.hasPermission(mContext, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }
    };

    /**
     * 显示二维码信息
     */
    private void showGoodErweimaPopup() {
        ((MainActivity) mContext).showUnTouchOutsideProgress("");
        // A GET request for the QR poster data of the current goods_id, with act=qrcode and the
        // token header.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/qrcode", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "qrcode");
        request.add("goods_id", goods_id);
        ((MainActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享===","=="+response.get());
                ((MainActivity) mContext).dismissProgressDia();
                // The popup is built only when the HTTP call succeeded, the status is 1, data is
                // present and a goods view is included. A missing goods view ends the flow with no
                // popup and no message.
                if (response.isSucceed()) {
                    GoodsShareEntity entity = JSON.parseObject(response.get(), GoodsShareEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        if (entity.getData()==null) {
                            ToastCommonUtils.showCommonToast(mContext,"信息获取失败");
                            return;
                        }else{
                            if (entity.getData().getGoodsView()!=null){
                                GoodsShareEntity.DataBean.GoodsViewBean goodsView = entity.getData().getGoodsView();
                                goodErweimaPopupwindow = new GoodErweimaPopupwindow(mContext, onClickListener);
                                setErWeiMaPopupData(goodsView,entity.getData().getQrcode(),goodErweimaPopupwindow);
                                // The popup is anchored to homeView because the row that started
                                // the share may have scrolled away by now.
                                goodErweimaPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                darkenBackgroud(0.3f);
                                //添加pop窗口关闭事件
                                goodErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        darkenBackgroud(1f);
                                    }
                                });
                            }
                        }
                    } else {
                        ToastCommonUtils.showCommonToast(mContext,entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    /**
     * Fills the poster view inside the QR popup. Each text or image is set only when its value is
     * non-empty, so an empty field keeps what the layout already shows. Both images load through
     * Glide at high priority, with the same placeholder used while loading and on error.
     */
    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView, String qrCode, GoodErweimaPopupwindow goodErweimaPopupwindow) {
        View contentView = goodErweimaPopupwindow.getContentView();
        // Kept in a field so the save button and the WeChat group share can render this view to a
        // bitmap later, tagged with the goods id the poster was requested for.
        imgSaveView = contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);
        imgSaveView.setTag(goods_id);
        ImageView img = contentView.findViewById(R.id.popupGoodErweima_img);
        ImageView ewmImg = contentView.findViewById(R.id.popupGoodErweima_ewmImg);
        EllipsizingTextView titleTv=contentView.findViewById(R.id.popupGoodErweima_titleTv);
        TextView priceTv=contentView.findViewById(R.id.popupGoodErweima_priceTv);
        TextView oldPriceTv=contentView.findViewById(R.id.popupGoodErweima_oldPriceTv);

        if (!StringUtils.isEmpty(goodsView.getGoods_img())){
            Glide.with(mContext).load(goodsView.getGoods_img())
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .into(img);
        }
        if (!StringUtils.isEmpty(qrCode)){
            Glide.with(mContext).load(qrCode)
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .into(ewmImg);
        }
        if (!StringUtils.isEmpty(goodsView.getGoods_name())){
            titleTv.setText(goodsView.getGoods_name());
        }
        if (!StringUtils.isEmpty(goodsView.getShop_price())){
            priceTv.setText(goodsView.getShop_price());
        }
        if (!StringUtils.isEmpty(goodsView.getMarket_price())){
            oldPriceTv.setText(goodsView.getMarket_price());
        }
    }
}
