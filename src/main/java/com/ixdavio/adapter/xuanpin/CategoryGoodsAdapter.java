/*
 * Binds goods rows for a category list and handles each row's shelve, share and material buttons.
 * Each bind copies the row's id, name and share link into shared fields, and the share click
 * resets them from its own row before use. Sharing first fetches a share link, then opens a share
 * popup. That popup's buttons, and those of the QR poster popup it can open, all route through one
 * click listener: mini program share, Moments share, copy link, show poster, save poster and
 * close. The poster layout is kept in imgSaveView so saving and Moments sharing can render it to a
 * bitmap. The code casts mContext to MainActivity in many places, so the adapter only works inside
 * that activity.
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
 * Items are CategoryListEntity.DataBean shown in the item_shouye_category layout. The adapter also
 * owns the share popup and the QR popup state for whichever row was last shared.
 */
public class CategoryGoodsAdapter extends BaseQuickAdapter<CategoryListEntity.DataBean, MyBaseViewHolder> {

    /**
     * Anchor view for the QR poster popup. It comes from the constructor because the popup is
     * shown after a network reply, not from a row view.
     */
    private View homeView;
    /**
     * goods_id, share_url and good_name are overwritten by every convert call, so at any moment
     * they hold the last bound row. They name the shared item only after a share click refreshes
     * them; share_url may then be replaced by the server's redirect_url.
     */
    private String goods_id;
    private String share_url;
    private String good_name;
    /**
     * Created fresh by each showSharePopwindow call. Handlers set it to null after dismissing, so
     * a null value means no share popup is open.
     */
    private GoodDetailSharePopupwindow sharePopupwindow;
    /**
     * Set only when a QR response carries goods data. It is nulled on close and after a save
     * attempt.
     */
    private GoodErweimaPopupwindow goodErweimaPopupwindow;
    /**
     * Stays pointing at the last poster layout even after its popup is dismissed and nulled. Both
     * the save callback and the tag check in the Moments case read it later.
     */
    private View imgSaveView;

    /**
     * One listener serves both popups; the view id picks the action. Share actions read the shared
     * goods_id, share_url and good_name fields.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Closes the share popup before handing off to the mini program share, so the dim
                // is restored by that popup's dismiss listener.
                case R.id.shareShop_popupFriend://小程序分享
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    WXShareUtil.shareGoodDetailToMiniProgram((BaseActivity) mContext, goods_id, share_url);
                    break;
                case R.id.shareShop_wx_group://朋友圈分享
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // The poster is used only when it was made for the goods being shared;
                    // otherwise the app's icon is the thumbnail.
                    Bitmap bitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView != null && goods_id.equals(imgSaveView.getTag()) ? imgSaveView : null);
                    // The "" + prefix turns a null good_name into the text "null" instead of
                    // passing null.
                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, "" + good_name, "", bitmap, 2);
                    break;
                // Dismissing triggers the OnDismissListener set in showGoodErweimaPopup, which
                // sets the window alpha back to 1.
                case R.id.popupGoodErweima_cancelImg://关闭二维码-----
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                    break;
                case R.id.popupGoodErweima_saveImgRelative://保存图片---
                    // Request code 300 is the value both PermissionListener callbacks check.
                    // Results with any other code are ignored.
                    AndPermission.with(mContext)
                            .requestCode(300)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(listener)
                            .start();

                    break;
                // The share popup closes before the QR request starts. The request uses the
                // goods_id set by the share click.
                case R.id.shareShop_popupErweima://显示商品二维码
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    showGoodErweimaPopup();
                    break;
                case R.id.popupGoodDetailShare_cancelImg://分享关闭
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
                // Copies share_url, which may already hold the redirect_url from getShareGoodsUrl;
                // a null link is copied as "null".
                case R.id.shareShop_goodsUrl://复制分享链接
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText("" + share_url);
                    ToastCommonUtils.showCommonToast(mContext, "商品链接复制成功");
                    break;
            }
        }

    };
    /**
     * Handles the storage permission result for saving the poster. onSucceed checks again with
     * hasPermission before saving. When that check fails, it sends the user to the settings dialog
     * instead of saving.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Log.i("nnnnnnnn", "==" + AndPermission.hasPermission(mContext, grantPermissions));
            if (requestCode == 300) {
                if (AndPermission.hasPermission(mContext, grantPermissions)){
                    // imgSaveView was set by setErWeiMaPopupData when the QR popup was built,
                    // which must happen before its save button can be tapped.
                    Bitmap bitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    // saveImageToGallery returns false on failure, which picks the failure toast.
                    // The QR popup closes in both cases.
                    boolean bl = BitmapGenerateUtil.saveImageToGallery((MainActivity) mContext, bitmap);
                    if (bl) {
                        ToastCommonUtils.showCommonToast(mContext, "已保存到相册");
                    } else {
                        ToastCommonUtils.showCommonToast(mContext, "操作失败");
                    }
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                }else{
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 300) {
                boolean isContain = AndPermission.hasPermission(mContext, deniedPermissions);
                if (!isContain) {
                    //用户拒绝后，不再提示，提示打开设置界面
                    AndPermission.defaultSettingDialog(mContext).show();
                }

            }

        }
    };


    /**
     * Starts with a null data list, so rows appear only once data is supplied to the base adapter.
     */
    public CategoryGoodsAdapter(View homeView) {
        super(R.layout.item_shouye_category, null);
        this.homeView = homeView;
    }

    /**
     * Fills one row: tag labels with a title padding string, thumbnail, on-shelf icon, price,
     * earnings and stock. It then wires the shelve, share and material buttons. Each listener
     * captures this row's data, so clicks act on the bound item and not on the shared fields.
     */
    @Override
    protected void convert(final MyBaseViewHolder holder, final CategoryListEntity.DataBean data) {
        if (data == null)
            return;
        // The position is captured at bind time and passed to offUpload.
        final int position = holder.getAdapterPosition();
        // These assignments happen on every bind, so after a scroll they hold whichever row bound
        // last.
        good_name = data.getGoods_name();
        share_url = data.getShare_url();
        goods_id = data.getId();

        // Up to three labels are shown. A padding string of full-width U+3000 spaces, sized from
        // the label lengths, is passed with the title as a third argument.
        List<String> tag_list;
        String tag = "";
        if (data.getTag() != null && !data.getTag().isEmpty()) {
            tag_list = data.getTag();
            if (tag_list.size() == 1) {
                holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);

                holder.setText(R.id.item_shouye_category_lable01Tv, tag_list.get(0));

                int str_len = tag_list.get(0).length();


                // Runs once per tag character. For a single tag "AB", i goes 0..1 and tag becomes
                // two full-width spaces.
                for (int i = 0; i <= str_len - 1; i++) {
                    tag = tag + "\u3000";
                }

                holder.setText(R.id.item_shouye_category_titleId, "   " + data.getGoods_name(), tag);

            } else if (tag_list.size() == 2) {
                holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);

                holder.setText(R.id.item_shouye_category_lable01Tv, tag_list.get(0));
                holder.setText(R.id.item_shouye_category_lable02Tv, tag_list.get(1));

                int str_len = tag_list.get(0).length();
                int len2 = tag_list.get(1).length();


                // The <= bound adds one extra space. For tags of lengths 2 and 3, i goes 0..5,
                // giving 6 spaces.
                for (int i = 0; i <= str_len + len2; i++) {
                    tag = tag + "\u3000";
                }

                holder.setText(R.id.item_shouye_category_titleId, " " + data.getGoods_name(), tag);

            } else if (tag_list.size() >= 3) {
                holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.VISIBLE);

                holder.setText(R.id.item_shouye_category_lable01Tv, tag_list.get(0));
                holder.setText(R.id.item_shouye_category_lable02Tv, tag_list.get(1));
                holder.setText(R.id.item_shouye_category_lable03Tv, tag_list.get(2));

                int str_len = tag_list.get(0).length();
                int len2 = tag_list.get(1).length();
                int len3 = tag_list.get(2).length();

                for (int i = 0; i <= str_len + len2 + len3; i++) {
                    tag = tag + "\u3000";
                }

                holder.setText(R.id.item_shouye_category_titleId, "   " + data.getGoods_name(), tag);

            }
        } else {
            // A null or empty tag list hides all three labels and sets the plain title with no
            // padding.
            holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.GONE);
            holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
            holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
            holder.setText(R.id.item_shouye_category_titleId, data.getGoods_name());

        }


        holder.setImage(R.id.item_shouye_category_imgId, data.getGoods_thumb(), mContext, 0);

        // Only the exact string "1" counts as on shelf; null or any other value shows the upload
        // icon. Writing "1".equals keeps a null flag from throwing.
        if ("1".equals(data.getIs_onshelf())) {
            holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.uploaded);
        } else {
            holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.upload);
        }
        //传价格显示促销
        if (!StringUtils.isEmpty(data.getPromote_price())) {
            holder.setText(R.id.item_shouye_category_priceTv, data.getPromote_price());
        } else {
            holder.setText(R.id.item_shouye_category_priceTv, data.getShop_price());
        }
        Log.i("===dslkj==", "promote_price=" + data.getPromote_price() + "==" + data.getShop_price() + "==");
        // split_money is a float, so "" + turns it into text; for example, 3.5f shows as "3.5".
        holder.setText(R.id.item_shouye_category_earnTv, data.getSplit_money() + "");
        holder.setText(R.id.item_shouye_category_stockTv, data.getGoods_number());

        // The flag is read at click time, not bind time, so it reflects any change offUpload
        // already wrote to the model.
        holder.setOnClickListener(R.id.item_shouye_category_uploadRelative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//上架+下架
                final boolean isUpload = "1".equals(data.getIs_onshelf());

                // Taking an item off the shelf needs confirmation in a dialog. Putting it on the
                // shelf calls offUpload at once.
                if (isUpload) {
                    final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                    dialog.setTitle("温馨提示");
                    dialog.setContent("您确定要下架吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            // offUpload starts its request before the dialog closes. The confirm
                            // path passes false, meaning take off the shelf.
                            offUpload(false, data.getId(), holder, position);
                            dialog.dismiss();
                        }

                        @Override
                        public void setNoOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    offUpload(true, data.getId(), holder, position);
                }


            }
        });

        // Resets the shared fields from this row before the request, because binding other rows
        // may have overwritten them. The name and id are only replaced when non-empty.
        holder.setOnClickListener(R.id.item_shouye_category_shareRelative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享

                if (!StringUtils.isEmpty(data.getId())) {
                    goods_id = data.getId();
                }
                if (!StringUtils.isEmpty(data.getGoods_name())) {
                    good_name = data.getGoods_name();
                }
                share_url = data.getShare_url();
                // split_money travels through to the share popup's earnings labels.
                getShareGoodsUrl(mContext, goods_id, holder, data.getSplit_money(), good_name);
            }
        });
        // Opens the goods detail screen with selectPosition 2 for this row's id.
        holder.setOnClickListener(R.id.item_shouye_category_materialRelative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //素材
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("goods_id", data.getId());
                intent.putExtra("selectPosition", 2);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 获取当前商品分享连接
     *
     * @param goods_id
     */
    private void getShareGoodsUrl(final Context mContext, String goods_id, final MyBaseViewHolder holder, final float
            split_money, final String good_name) {
        ((MainActivity) mContext).showUnCancelProgress(mContext.getResources().getString(R.string.loading_msg));
        // Shows a progress dialog that cannot be cancelled, then sends a GET with the token header
        // and goods_id. Both callbacks dismiss the dialog. On success the share popup opens,
        // anchored on this row's material button.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/share_goods", RequestMethod.GET);

        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);

        ((MainActivity) mContext).requestData(request, new SimpleHttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {

                Log.i("===商品分享链接===", "" + response.get());
                ((MainActivity) mContext).dismissProgressDia();

                // A reply that fails to parse or has no status shows a failure toast. A succeed
                // value of 1 means success; any other value shows the server's error_desc.
                BaseCommonEntity baseMessageEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                if (baseMessageEntity == null || baseMessageEntity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                    return;
                }
                if (baseMessageEntity.getStatus().getSucceed() == 1) {

                    // With no data the method returns quietly and no popup opens.
                    if (baseMessageEntity.getData() == null)
                        return;

                    // An empty redirect_url leaves share_url as the row's own link, set by the
                    // share click.
                    if (!StringUtils.isEmpty(baseMessageEntity.getData().getRedirect_url())) {
                        share_url = baseMessageEntity.getData().getRedirect_url();
                    }
                    showSharePopwindow(holder.getView(R.id.item_shouye_category_materialRelative),"" + split_money);

                } else {
                    ToastCommonUtils.showCommonToast(mContext, baseMessageEntity.getStatus().getError_desc());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((MainActivity) mContext).dismissProgressDia();
            }
        });

    }

    /**
     * 上传下架
     *
     * @param isUpload   true上架，反之
     * @param position
     * @param goods_id
     */
    private void offUpload(final boolean isUpload, final String goods_id, final MyBaseViewHolder holder, final int
            position) {
        // The network check runs before the id check, so with no network the id is never checked.
        // No progress dialog is shown for this request.
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
            return;
        }

        if (StringUtils.isEmpty(goods_id)) {
            ToastCommonUtils.showCommonToast(mContext, "商品有误");
            return;
        }

        // isUpload picks the endpoint: true for the shelve call, false for the quick-drop call.
        // Both send the same token header and goods_id.
        String url = "";
        if (isUpload) {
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
                Log.i("===dkalsjfoi===", "=" + response.get());
                // Only HTTP-successful responses are parsed; a succeed value other than 1 shows
                // the server's error_desc.
                if (response.isSucceed()) {
                    BaseCommonEntity baseCommonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (baseCommonEntity.getStatus().getSucceed() == 1) {
                        // The model flag and the icon are both set here. The icon changes on the
                        // holder right away while it still shows this item, and the flag keeps a
                        // later rebind showing the same state.
                        CategoryListEntity.DataBean item = findItemById(goods_id);
                        // The holder may have been recycled to another row before the reply
                        // arrives. For example, if the item sits at index 4 but the holder now
                        // shows position 9, only the model flag changes and the icon is left
                        // alone.
                        boolean sameRow = item != null && holder.getAdapterPosition() == getData().indexOf(item);
                        if (isUpload) {
                            if (item != null) item.setIs_onshelf("1");
                            ToastCommonUtils.showCommonToast(mContext, "上架成功");
                            if (sameRow) holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.uploaded);
                        } else {
                            if (item != null) item.setIs_onshelf("0");
                            ToastCommonUtils.showCommonToast(mContext, "下架成功");
                            if (sameRow) holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.upload);
                        }
                    } else {
                        ToastCommonUtils.showCommonToast(mContext, baseCommonEntity.getStatus().getError_desc());

                    }
                }


            }
        });

    }

    /**
     * Scans the current data in order and returns the first item whose id matches, skipping null
     * entries. It returns null when the item is no longer in the list. It is called only after
     * offUpload's empty-id check.
     */
    private CategoryListEntity.DataBean findItemById(String id) {
        for (CategoryListEntity.DataBean item : getData()) {
            if (item != null && id.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 显示分享界面
     *
     * @param materialRelative
     * @param split_money
     */
    private void showSharePopwindow(View materialRelative, String split_money) {
        // A new popup is built on every call and wired to the shared click listener. Both earnings
        // labels show split_money, one with a leading earn prefix.
        sharePopupwindow = new GoodDetailSharePopupwindow(mContext, onClickListener);
        View contentView = sharePopupwindow.getContentView();

        TextView earnTv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        earnTv.setText("赚" + split_money);
        earn02Tv.setText("" + split_money);

        // Shows the popup at the bottom centre, then dims the window to alpha 0.3. The dismiss
        // listener set next restores alpha 1, however the popup closes.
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
     * 添加黑色半透明背景
     *
     * @param bgcolor
     */
    private void darkenBackgroud(Float bgcolor) {
        // Callers pass only 0.3f and 1f. Exactly 1f clears FLAG_DIM_BEHIND, and any other value
        // adds it. The changed attributes take effect only once they are written back to the
        // window.
        WindowManager.LayoutParams lp = ((MainActivity) mContext).getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            ((MainActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((MainActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((MainActivity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 显示商品二维码emwPopupWindow
     */
    private void showGoodErweimaPopup() {

        ((MainActivity) mContext).showUnTouchOutsideProgress("");

        // Requests the poster data with act=qrcode and the shared goods_id, behind a progress
        // dialog that blocks outside touches. The popup is anchored on homeView, since no row view
        // is passed in.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/qrcode", RequestMethod.GET);

        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "qrcode");
        request.add("goods_id", goods_id);

        ((MainActivity) mContext).requestData(request, new SimpleHttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享===", "==" + response.get());
                ((MainActivity) mContext).dismissProgressDia();
                // The progress dialog is dismissed before the response is checked, so it closes
                // even when the reply is not a success.
                if (response.isSucceed()) {
                    GoodsShareEntity baseMessageEntity = JSON.parseObject(response.get(), GoodsShareEntity.class);
                    if (baseMessageEntity.getStatus().getSucceed() == 1) {

                        // Missing data shows a failure toast. Data without goodsView opens no
                        // popup and shows no toast.
                        if (baseMessageEntity.getData() == null) {
                            ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                            return;
                        }
                        if (baseMessageEntity.getData().getGoodsView() != null) {
                            GoodsShareEntity.DataBean.GoodsViewBean goodsView = baseMessageEntity.getData().getGoodsView();
                            // The popup has to be filled before it is shown, so imgSaveView and
                            // its tag are set before the save or Moments buttons can be tapped.
                            goodErweimaPopupwindow = new GoodErweimaPopupwindow(mContext, onClickListener);
                            setErWeiMaPopupData(goodsView, baseMessageEntity.getData().getQrcode(),
                                    goodErweimaPopupwindow);

                            goodErweimaPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            // The dim is applied after showing. The dismiss listener set next
                            // restores full opacity whether the popup is closed by its cancel
                            // button or after a save.
                            darkenBackgroud(0.3f);
                            //添加pop窗口关闭事件
                            goodErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                                @Override
                                public void onDismiss() {
                                    darkenBackgroud(1f);
                                }
                            });


                        }


                    } else {
                        ToastCommonUtils.showCommonToast(mContext, baseMessageEntity.getStatus().getError_desc());
                    }
                }
            }

        });
    }

    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView, String qrCode,
                                     GoodErweimaPopupwindow goodErweimaPopupwindow) {
        // Finds the poster views, starts Glide loads for the goods image and the QR code, and
        // fills the title and prices. Each image has a high priority and the goods_null_img
        // placeholder and error image.
        View contentView = goodErweimaPopupwindow.getContentView();
        // imgSaveView has to be set here before the save or Moments share buttons capture it as a
        // bitmap. Its tag is the goods id the poster was requested for.
        imgSaveView = contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);
        imgSaveView.setTag(goods_id);

        ImageView img = (ImageView) contentView.findViewById(R.id.popupGoodErweima_img);//商品图片
        ImageView ewmImg = (ImageView) contentView.findViewById(R.id.popupGoodErweima_ewmImg);//二维码
        EllipsizingTextView titleTv = (EllipsizingTextView) contentView
                .findViewById(R.id.popupGoodErweima_titleTv);
        TextView priceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_priceTv);
        TextView oldPriceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_oldPriceTv);

        // An empty image URL skips the load, so the view keeps whatever the layout sets.
        if (!StringUtils.isEmpty(goodsView.getGoods_img())) {
            Glide.with(mContext).load(goodsView.getGoods_img())
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
            .into(img);
        }
        if (!StringUtils.isEmpty(qrCode)) {
            Glide.with(mContext).load(qrCode)
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
            .into(ewmImg);
        }
        // Each text field is set only when non-empty. Otherwise the layout's own text stays in
        // place.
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
