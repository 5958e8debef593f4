/*
 * Binds goods rows in a second-level category list and wires three actions on each row: putting
 * the goods on or off the shelf, sharing it, and opening its detail screen. Each row shows up to
 * three tag labels, a thumbnail, a price, earnings, stock and a shelf icon. Shelf changes go
 * through offUpload, which updates the row's model and icon only after the server confirms.
 * Sharing runs getShareGoodsUrl, then showSharePopwindow, whose buttons onClickListener handles;
 * the QR choice runs showGoodErweimaPopup and setErWeiMaPopupData, and saving the poster passes
 * through the permission listener. The share flow carries goods id, name, url and poster view in
 * adapter fields, and every request and window change casts the context to
 * SecondCategorySearchActivity, so the adapter must be hosted there.
 */
package com.ixdavio.adapter.search;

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
import com.ixdavio.activity.common.WXShareUtil;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.search.SecondCategorySearchActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.customviews.popupwindow.GoodDetailSharePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodErweimaPopupwindow;
import com.ixdavio.customviews.views.EllipsizingTextView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.good.GoodsShareEntity;
import com.ixdavio.entity.home.CategoryListEntity;
import com.ixdavio.utils.BitmapGenerateUtil;
import com.ixdavio.utils.NetWorkUsefulUtils;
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
 * Created with a null list, which the base adapter treats as empty, so rows appear only after the
 * host supplies data; each row inflates item_shouye_category.
 */
public class CategorySecondGoodsAdapter extends BaseQuickAdapter<CategoryListEntity.DataBean, MyBaseViewHolder> {
    /**
     * The share popup currently open, or null. Each share reply creates a new one, and each share
     * button that closes it also sets this field back to null.
     */
    private GoodDetailSharePopupwindow sharePopupwindow;//分享

    /**
     * Anchor for the QR poster popup, which opens at the bottom centre of the window this view is
     * attached to.
     */
    private View homeView;
    /**
     * The QR poster popup currently open, or null. Its cancel button and a save with granted
     * permission both dismiss it and clear this field.
     */
    private GoodErweimaPopupwindow goodErweimaPopupwindow;
    /**
     * Null until the first QR popup has been filled in.
     */
    private View imgSaveView;
    /**
     * Goods id sent with the share-link and QR requests and to the mini program share. It is also
     * written into the poster view's tag.
     */
    private String goods_id;
    /**
     * Starts as the row's own url and is replaced by the server's redirect url when one comes
     * back. Both WeChat shares and the link copy read it.
     */
    private String share_url;
    /**
     * Title for the group share. A null here becomes the text "null" when it is joined with an
     * empty string.
     */
    private String good_name;

    /**
     * homeView must be attached to the host activity's window by the time a QR popup opens,
     * because that popup is shown against it.
     */
    public CategorySecondGoodsAdapter(View homeView) {
        super(R.layout.item_shouye_category, null);
        this.homeView = homeView;
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, final CategoryListEntity.DataBean data) {
        if (data != null) {
            // This position is captured at bind time. The shelf click passes it to offUpload
            // with this row's item, which offUpload updates after the server confirms the change.
            final int position = holder.getAdapterPosition();
            // These three fields are shared by every row and are overwritten on each bind, so they
            // hold the values of whichever row was bound last. The share click reassigns the id,
            // name and url before it uses them.
            good_name = data.getGoods_name();
            share_url = data.getShare_url();
            goods_id = data.getId();
            // The tag count decides how many of the three label views are visible. The title then
            // gets a run of full-width spaces built from the tag lengths, which is passed as the
            // third argument of the holder's setText.
            if (data.getTag() != null && !data.getTag().isEmpty()) {
                List<String> tag = data.getTag();
                if (tag.size() == 1) {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));

                    // With one tag, the loop adds one full-width space per character, so a
                    // two-character tag gives two spaces. The name gets three ASCII spaces in
                    // front.
                    int length = tag.get(0).length();
                    String textStr = "";
                    for (int i = 0; i <= length - 1; i++) {
                        textStr = textStr + "　";
                    }

                    holder.setText(R.id.item_shouye_category_titleId, "   " + data.getGoods_name(), textStr);

                } else if (tag.size() == 2) {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    holder.setText(R.id.item_shouye_category_lable02Tv, tag.get(1));

                    // With two tags, the loop runs from zero up to the summed length inclusive, so
                    // it adds one space more than the characters. Two two-character tags give five
                    // spaces, and the name gets a single leading space.
                    int length = tag.get(0).length();
                    int length02 = tag.get(1).length();
                    String textStr = "";
                    for (int i = 0; i <= length + length02; i++) {
                        textStr = textStr + "　";
                    }

                    holder.setText(R.id.item_shouye_category_titleId, " " + data.getGoods_name(), textStr);

                } else {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    holder.setText(R.id.item_shouye_category_lable02Tv, tag.get(1));
                    holder.setText(R.id.item_shouye_category_lable03Tv, tag.get(2));

                    // As with two tags, the padding is the summed length plus one. Lengths 2, 2
                    // and 3 give eight spaces, and the name gets three leading spaces.
                    int length = tag.get(0).length();
                    int length02 = tag.get(1).length();
                    int length03 = tag.get(2).length();
                    String textStr = "";
                    for (int i = 0; i <= length + length02 + length03; i++) {
                        textStr = textStr + "　";
                    }
                    holder.setText(R.id.item_shouye_category_titleId, "   " + data.getGoods_name(), textStr);
                }

            } else {
                // A null or empty tag list hides all three labels and shows the plain name. This
                // also clears labels left over from a recycled row.
                holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.GONE);
                holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                holder.setText(R.id.item_shouye_category_titleId, data.getGoods_name());
            }


            holder.setImage(R.id.item_shouye_category_imgId, data.getGoods_thumb(), mContext, 0);

            // Only "1" counts as on the shelf. Null or any other value shows the upload icon, and
            // the "1".equals form handles null without throwing.
            if ("1".equals(data.getIs_onshelf())) {
                holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.uploaded);
            } else {
                holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.upload);
            }

            // The promote price wins when it is non-empty. Otherwise the shop price is shown, even
            // when that is empty too.
            if (!StringUtils.isEmpty(data.getPromote_price())) {
                holder.setText(R.id.item_shouye_category_priceTv, data.getPromote_price());

            } else {
                holder.setText(R.id.item_shouye_category_priceTv, data.getShop_price());
            }

            holder.setText(R.id.item_shouye_category_earnTv, data.getSplit_money() + "");
            holder.setText(R.id.item_shouye_category_stockTv, data.getGoods_number());
            //上架
            holder.setOnClickListener(R.id.item_shouye_category_uploadRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shelf state is read at click time rather than bind time. That way the value
                    // offUpload writes back after a success is what the next click sees.
                    final boolean isUpload = "1".equals(data.getIs_onshelf());
                    // Taking goods off the shelf asks for confirmation first. Putting goods on the
                    // shelf starts the request at once, with no dialog.
                    if (isUpload) {
                        final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                        dialog.setTitle("温馨提示");
                        dialog.setContent("您确定要下架吗?");
                        dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                            @Override
                            public void setYesOnclick() {
                                // Passes the position captured at bind time, so that when the
                                // reply arrives offUpload can check that the holder still shows
                                // this row.
                                offUpload(false, data.getId(), holder, position, data);
                                dialog.dismiss();
                            }

                            @Override
                            public void setNoOnclick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    } else {
                        offUpload(true, data.getId(), holder, position, data);
                    }
                }
            });

            //分享
            holder.setOnClickListener(R.id.item_shouye_category_shareRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the tapped row's id, name and url into the shared fields. The share popup,
                    // the QR request and the WeChat shares all read these fields rather than the
                    // row.
                    if (!StringUtils.isEmpty(data.getId())) {
                        goods_id = data.getId();
                    }
                    if (!StringUtils.isEmpty(data.getGoods_name())) {
                        good_name = data.getGoods_name();
                    }
                    share_url = data.getShare_url();
                    // The holder goes along so the popup can reach this row's window, and the
                    // split money goes along for the popup's earnings text.
                    getShareGoodsUrl(mContext, goods_id, holder, data.getSplit_money());

                }
            });
            //素材页面
            holder.setOnClickListener(R.id.item_shouye_category_materialRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen with this row's id and a constant selectPosition of
                    // 2.
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", data.getId());
                    intent.putExtra("selectPosition", 2);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 获取分享地址
     * ===========================参数====================================
     * goods_id：商品id
     * ===========================参数====================================
     */
    private void getShareGoodsUrl(final Context mContext, String goods_id, final MyBaseViewHolder holder, final float split_money) {
        ((SecondCategorySearchActivity) mContext).showUnCancelProgress(mContext.getResources().getString(R.string.loading_msg));

        // The share popup opens only when the reply has status succeed 1 and non-null data. Any
        // other status shows the server's error text, and a body with no status shows nothing.
        String url = "https://m.shop.example/apps/index.php?url=share/share_goods";
        StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);

        ((SecondCategorySearchActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享链接===", "" + response.get());
                ((SecondCategorySearchActivity) mContext).dismissProgressDia();
                // When the body parses to null or has no status, the callback returns quietly,
                // with the progress dialog already closed.
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                if (entity == null || entity.getStatus() == null) {
                    return;
                }
                if (entity.getStatus().getSucceed() == 1) {
                    if (entity.getData() != null) {
                        // The redirect url replaces share_url only when it is non-empty. Otherwise
                        // the row url set by the share click stays in place.
                        if (!StringUtils.isEmpty(entity.getData().getRedirect_url())) {
                            share_url = entity.getData().getRedirect_url();
                        }
                        // The row's material view serves only to reach its window. The popup
                        // itself sits at the bottom centre of that window.
                        showSharePopwindow(holder.getView(R.id.item_shouye_category_materialRelative), split_money + "");
                    }
                } else {
                    ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                }
            }

            // A failed request only closes the progress dialog and shows nothing else.
            @Override
            public void onFailed(int what, Response<String> response) {
                ((SecondCategorySearchActivity) mContext).dismissProgressDia();
            }
        });
    }


    /**
     * 上下架
     * ===========================参数====================================
     * goods_id：商品id
     * ===========================参数====================================
     */
    private void offUpload(final boolean isUpload, final String goods_id, final MyBaseViewHolder holder, final int position, final CategoryListEntity.DataBean item) {
        // Checks run in order: no active network, then an empty id. Each one ends with a toast and
        // sends no request.
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
        } else if (StringUtils.isEmpty(goods_id)) {
            ToastCommonUtils.showCommonToast(mContext, "商品有误");
        } else {
            String url;
            // isUpload picks the endpoint: true asks to put the goods on the shelf, false asks for
            // a quick drop. Both send the login token as a header and the id as goods_id.
            if (isUpload) {
                url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/pickupShopItem";
            } else {
                url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/quickDropShopGoods";
            }
            StringRequest request = new StringRequest(url, RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("goods_id", goods_id);

            ((SecondCategorySearchActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // A reply is acted on only when the HTTP request succeeded. Status 1 updates
                    // the model flag and shows a toast, and any other status shows the server's
                    // error text.
                    if (response.isSucceed()) {
                        BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                        if (entity.getStatus().getSucceed() == 1) {
                            if (isUpload) {
                                // Updates the model, and the icon while the holder still shows this
                                // row, so a later rebind and the next click both see the new shelf
                                // state.
                                item.setIs_onshelf("1");
                                ToastCommonUtils.showCommonToast(mContext, "上架成功");
                                // While the request was running, the holder may have been recycled
                                // for another row. Comparing its current adapter position with the
                                // one from bind time keeps the icon change off that other row. The
                                // model update above happens either way, so this row shows the
                                // right icon when it is next bound.
                                if (holder.getAdapterPosition() == position) {
                                    holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.uploaded);
                                }
                            } else {
                                // Off the shelf is stored as "0", which convert and the shelf
                                // click treat like any value other than "1".
                                item.setIs_onshelf("0");
                                ToastCommonUtils.showCommonToast(mContext, "下架成功");
                                if (holder.getAdapterPosition() == position) {
                                    holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.upload);
                                }
                            }
                        } else {
                            ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                        }
                    }
                }
            });
        }
    }

    /******************************显示分享popupwindow***********************************/
    private void showSharePopwindow(View materialRelative, String split_money) {
        // Builds a new popup on each call, wired to the shared onClickListener, which also handles
        // the QR popup's buttons.
        sharePopupwindow = new GoodDetailSharePopupwindow(mContext, onClickListener);
        View contentView = sharePopupwindow.getContentView();
        TextView earnTv = contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv = contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        // Both texts come from the same string. A split of "12.5" shows as "赚12.5" in the first
        // view and "12.5" in the second.
        earnTv.setText("赚" + split_money);
        earn02Tv.setText(split_money + "");

        sharePopupwindow.showAtLocation(materialRelative, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the activity window to alpha 0.3 while the popup is open. The dismiss listener
        // restores alpha 1 whichever path closes the popup.
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /*************************************背景变暗********************************************/
    private void darkenBackgroud(Float bgcolor) {
        // The alpha applies to the host activity's window, and the change takes effect only
        // through the setAttributes call at the end.
        WindowManager.LayoutParams lp = ((SecondCategorySearchActivity) mContext).getWindow().getAttributes();
        lp.alpha = bgcolor;
        // The boxed Float is unboxed for this comparison, so a null argument would throw. Exactly
        // 1 clears the dim flag and any other value sets it; callers pass only 0.3 and 1.
        if (bgcolor == 1f) {
            ((SecondCategorySearchActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((SecondCategorySearchActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((SecondCategorySearchActivity) mContext).getWindow().setAttributes(lp);
    }

    /******************************分享的点击事件*****************************************/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the buttons of both popups, which are told apart by view id. An
            // id that matches no case does nothing.
            switch (v.getId()) {
                case R.id.shareShop_popupFriend://微信朋友
                    // Dismissing fires the popup's dismiss listener, which restores the window
                    // alpha. Clearing the field means the next share reply creates a fresh popup.
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // The mini program share takes the id and url from the adapter fields and
                    // casts the context to BaseActivity.
                    WXShareUtil.shareGoodDetailToMiniProgram((BaseActivity) mContext, goods_id, share_url);
                    break;

                case R.id.shareShop_wx_group://微信群聊
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // imgSaveView is assigned only in setErWeiMaPopupData. It holds the poster
                    // view of the most recently filled QR popup, used only if made for this goods.
                    Bitmap viewBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView != null && goods_id != null && goods_id.equals(imgSaveView.getTag()) ? imgSaveView : null); //分享二维码地址
                    //具体分享地址
                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, "" + good_name, "", viewBitmap, 2);
                    break;
                case R.id.shareShop_popupErweima: //微信朋友二维码
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // The QR poster needs a separate request, which reuses the goods_id field set
                    // by the share click.
                    showGoodErweimaPopup();
                    break;

                // Copying the link leaves the share popup open, and a null url is copied as the
                // text "null".
                case R.id.shareShop_goodsUrl://商品链接
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(share_url + "");
                    ToastCommonUtils.showCommonToast(mContext, "商品链接复制成功");
                    break;
                case R.id.popupGoodDetailShare_cancelImg://取消分享popupwindow
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
                case R.id.popupGoodErweima_cancelImg://取消二维码分享popupwindow
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                    break;
                case R.id.popupGoodErweima_saveImgRelative://保存图片 到相册
                    // Saving needs storage read and write permissions. Request code 300 routes the
                    // result to the matching case in the permission listener.
                    AndPermission.with(mContext).requestCode(300)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(listener).start();

                    break;

            }

        }
    };
    /*********************************请求权限监听********************************************/
    private PermissionListener listener = new PermissionListener() {


        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            Log.i("nnnnnnnn", "==" + AndPermission.hasPermission(mContext, grantedPermissions));
            // Only request code 300 is handled; results for any other code are ignored.
            switch (requestCode) {
                case 300:
                    // The grant is checked again before anything is written. If the check fails,
                    // the settings dialog is offered instead.
                    if (AndPermission.hasPermission(mContext, grantedPermissions)) {
                        Bitmap viewBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                        // Renders the poster view of the open QR popup into a bitmap and saves it
                        // to the gallery. A toast reports the outcome, and the popup closes
                        // whether the save worked or not.
                        boolean isSave = BitmapGenerateUtil.saveImageToGallery((SecondCategorySearchActivity) mContext, viewBitmap);
                        if (isSave) {
                            ToastCommonUtils.showCommonToast(mContext, "已保存到相册");
                        } else {
                            ToastCommonUtils.showCommonToast(mContext, "操作失败");
                        }
                        if (goodErweimaPopupwindow != null) {
                            goodErweimaPopupwindow.dismiss();
                            goodErweimaPopupwindow = null;
                        }
                    } else {
                        AndPermission.defaultSettingDialog(mContext).show();
                    }
                    break;
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 300:
                    // The settings dialog is offered only when the denied permissions are still
                    // not held.
                    if (!AndPermission.hasPermission(mContext, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(mContext).show();
                    }
                    break;

            }
        }
    };

    /******************************商品详情二维码分享***********************************/
    private void showGoodErweimaPopup() {
        ((SecondCategorySearchActivity) mContext).showUnTouchOutsideProgress(mContext.getResources().getString(R.string.loading_msg));

        // Shows a progress dialog that ignores outside touches. The request sends act=qrcode
        // together with the goods id from the field.
        String url = "https://m.shop.example/apps/index.php?url=share/qrcode";
        StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "qrcode");
        request.add("goods_id", goods_id);
        ((SecondCategorySearchActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享===", "==" + response.get());
                ((SecondCategorySearchActivity) mContext).dismissProgressDia();
                // Only a successful HTTP reply is parsed. Status 1 with null data shows a toast,
                // while status 1 with data but no goods view shows nothing.
                if (response.isSucceed()) {
                    GoodsShareEntity entity = JSON.parseObject(response.get(), GoodsShareEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        if (entity.getData() == null) {
                            ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                        } else if (entity.getData().getGoodsView() != null) {
                            GoodsShareEntity.DataBean.GoodsViewBean goodsView = entity.getData().getGoodsView();
                            // The field is assigned before the popup is filled and shown, so the
                            // cancel case and the save listener can dismiss it later.
                            goodErweimaPopupwindow = new GoodErweimaPopupwindow(mContext, onClickListener);
                            setErWeiMaPopupData(goodsView, entity.getData().getQrcode(), goodErweimaPopupwindow);
                            // Unlike the share popup, this one is anchored on homeView and appears
                            // at the bottom centre of that view's window.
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
                        ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    //商品详情二维码分享数据显示
    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView, String qrCode, GoodErweimaPopupwindow goodErweimaPopupwindow) {
        // Each poster part is set only when its value is non-empty. An empty value leaves whatever
        // the layout shows by default.
        View contentView = goodErweimaPopupwindow.getContentView();
        // Stores the poster view, tagged with its goods, that the gallery save and the group
        // share of that goods turn into a bitmap.
        imgSaveView = contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);
        // The tag is the goods_id field at fill time, which is the goods whose QR was requested.
        // The group share compares against it.
        imgSaveView.setTag(goods_id);

        ImageView img = contentView.findViewById(R.id.popupGoodErweima_img);
        ImageView ewmImg = contentView.findViewById(R.id.popupGoodErweima_ewmImg);

        EllipsizingTextView titleTv = contentView.findViewById(R.id.popupGoodErweima_titleTv);
        TextView priceTv = contentView.findViewById(R.id.popupGoodErweima_priceTv);
        TextView oldPriceTv = contentView.findViewById(R.id.popupGoodErweima_oldPriceTv);
        if (!StringUtils.isEmpty(goodsView.getGoods_img())) {
            // Glide loads the goods image at high priority, with goods_null_img as both
            // placeholder and error image. The QR image below loads the same way.
            Glide.with(mContext).load(goodsView.getGoods_img()).apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img)).apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(img);
        }
        if (!StringUtils.isEmpty(qrCode)) {
            Glide.with(mContext).load(qrCode).apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img)).apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(ewmImg);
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
