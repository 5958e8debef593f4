/*
 * Binds the goods rows of a list inside a BrandActivity and runs each row's shelf, share and
 * material actions. convert fills a row and sets its click listeners. The shelf button calls
 * offUpload, and the share button calls getShareGoodsUrl, which opens a share popup. That popup
 * and the QR popup both send clicks to onClickListener, which shares to WeChat, copies the link,
 * opens the QR poster popup or saves the poster once storage permission is granted. The share and
 * QR steps read fields shared by all rows (goods_id, share_url, good_name, imgSaveView and the two
 * popups), so they act on whichever row's share click ran last. mContext is cast to BrandActivity
 * for progress dialogs, requests and window dimming, so the adapter only works inside that
 * activity.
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
import com.ixdavio.activity.common.WXShareUtil;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.xuanpin.BrandActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.customviews.popupwindow.GoodDetailSharePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodErweimaPopupwindow;
import com.ixdavio.customviews.views.EllipsizingTextView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.brand.BrandEntity;
import com.ixdavio.entity.good.GoodsShareEntity;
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
 * Each row is a GoodsBean held in MyBaseViewHolder. All network calls go through the hosting
 * BrandActivity's requestData with the app token as a header.
 */
public class BrandGoodsAdapter extends BaseQuickAdapter<BrandEntity.DataBean.GoodsBean, MyBaseViewHolder> {


    /**
     * View the QR poster popup is anchored to at the bottom-centre. The share popup uses a view
     * from the clicked row instead.
     */
    private View homeView;

    /**
     * Starts with the item_shouye_category row layout and no data. Rows arrive later through the
     * base adapter's data methods.
     */
    public BrandGoodsAdapter(View homeView) {
        super(R.layout.item_shouye_category, null);
        this.homeView = homeView;
    }

    /**
     * These three fields are shared by every row, and convert overwrites them on each bind. Before
     * any share action reads them, the share click reassigns goods_id, good_name and share_url, and
     * the share response may replace share_url.
     */
    private String goods_id, share_url, good_name;


    /**
     * Runs for each row bound and rebinds. It fills the tags, title, image, shelf icon, price,
     * earning and stock, then replaces the three click listeners so they capture this row's bean
     * and holder.
     */
    @Override
    protected void convert(MyBaseViewHolder holder, final BrandEntity.DataBean.GoodsBean data) {
        if (data != null) {
            // The position at bind time is captured so offUpload's callback can check whether the
            // holder still shows this row before changing its icon.
            final int position = holder.getAdapterPosition();
            good_name = data.getGoods_name();
            share_url = data.getShare_url();
            goods_id = data.getId();

            // Tag lists of size 1 and 2 have their own branch. A list of 3 or more shows its first
            // three tags.
            if (data.getTag() != null && !data.getTag().isEmpty()) {
                List<String> tag = data.getTag();
                if (tag.size() == 1) {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);

                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    // The padding is one full-width space per character of the single tag. For a
                    // tag of length 2 the loop runs for i = 0 and 1, which gives two spaces.
                    int length = tag.get(0).length();
                    String textStr = "";
                    for (int i = 0; i <= length - 1; i++) {
                        textStr += "　";
                    }
                    // The title gets three ASCII spaces in front of the name and is passed along
                    // with the padding string built above.
                    holder.setText(R.id.item_shouye_category_titleId, "   " + data.getGoods_name(), textStr);
                } else if (tag.size() == 2) {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    holder.setText(R.id.item_shouye_category_lable02Tv, tag.get(1));
                    // The padding here comes from the combined length of both tags.
                    int length = tag.get(0).length();
                    int length2 = tag.get(1).length();
                    String textStr = "";
                    // The bound is inclusive, so the loop adds length + length2 + 1 spaces. Two
                    // tags of length 2 each give i = 0..4, which is five spaces.
                    for (int i = 0; i <= length + length2; i++) {
                        textStr += "　";
                    }
                    // The one-tag and three-tag branches prefix three ASCII spaces; this branch
                    // prefixes only one.
                    holder.setText(R.id.item_shouye_category_titleId, " " + data.getGoods_name(), textStr);
                } else {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    holder.setText(R.id.item_shouye_category_lable02Tv, tag.get(1));
                    holder.setText(R.id.item_shouye_category_lable03Tv, tag.get(2));
                    // Tags past the third are ignored. Only the lengths of the three shown tags
                    // count toward the padding.
                    int length = tag.get(0).length();
                    int length2 = tag.get(1).length();
                    int length3 = tag.get(2).length();
                    String textStr = "";
                    // Same inclusive bound as above. Three tags of length 2 give i = 0..6, which
                    // is seven full-width spaces.
                    for (int i = 0; i <= length + length2 + length3; i++) {
                        textStr += "　";
                    }
                    holder.setText(R.id.item_shouye_category_titleId, "   " + data.getGoods_name(), textStr);
                }
            } else {
                // With a null or empty tag list, all three labels are hidden and the title is the
                // bare goods name with no padding.
                holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.GONE);
                holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                holder.setText(R.id.item_shouye_category_titleId, data.getGoods_name());
            }


            // The thumbnail is loaded through the holder's setImage overload, with the context and
            // a trailing 0.
            holder.setImage(R.id.item_shouye_category_imgId, data.getGoods_thumb(), mContext, 0);
            // Only the exact string "1" counts as on shelf. Null, "0" or any other value shows the
            // off-shelf icon.
            if ("1".equals(data.getIs_onshelf())) {
                //上架状态下
                holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.uploaded);
            } else {
                //下架状态下
                holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.upload);
            }
            // A non-empty promote price wins. Otherwise the shop price is shown, even if it is
            // empty.
            if (!StringUtils.isEmpty(data.getPromote_price())) {
                holder.setText(R.id.item_shouye_category_priceTv, data.getPromote_price());
            } else {
                holder.setText(R.id.item_shouye_category_priceTv, data.getShop_price());
            }
            // The float split money is turned into text by string concatenation. For example,
            // 12.5f shows as "12.5".
            holder.setText(R.id.item_shouye_category_earnTv, "" + data.getSplit_money());
            holder.setText(R.id.item_shouye_category_stockTv, data.getGoods_number());

            // These listeners are set again on every bind. A recycled holder therefore always acts
            // on the bean it currently shows.
            holder.setOnClickListener(R.id.item_shouye_category_uploadRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shelf state is read from the bean at click time, not at bind time. After
                    // offUpload updates the bean, the next click picks the opposite action.
                    boolean isUpload = "1".equals(data.getIs_onshelf());
                    //已上架时先确认再下架
                    if (isUpload) {
                        // Only taking goods off the shelf asks for confirmation. Putting them on
                        // the shelf goes straight to offUpload.
                        final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                        dialog.setTitle("温馨提示");
                        dialog.setContent("您确定要下架吗?");
                        dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                            @Override
                            public void setYesOnclick() {
                                // Passing false picks the drop endpoint in offUpload. The dialog
                                // is closed after the request has been started.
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
                        // Passing true picks the pick-up endpoint. The network and id checks in
                        // offUpload still apply.
                        offUpload(true, data.getId(), holder, position, data);
                    }
                }
            });
            //分享
            holder.setOnClickListener(R.id.item_shouye_category_shareRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id and name fields are overwritten only when this row has non-empty
                    // values. Otherwise they keep whatever the last bind or share click left
                    // there. share_url is always overwritten, even with null.
                    if (!StringUtils.isEmpty(data.getId())) {
                        goods_id = data.getId();
                    }
                    if (!StringUtils.isEmpty(data.getGoods_name())) {
                        good_name = data.getGoods_name();
                    }
                    share_url = data.getShare_url();
                    // The shared goods_id field is passed here, so the request and every later
                    // share action work on the same id.
                    getShareGoodsUrl(mContext, goods_id, holder, data.getSplit_money());
                }
            });
            //素材
            holder.setOnClickListener(R.id.item_shouye_category_materialRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the goods detail for this row's id with a selectPosition extra of 2.
                    // No shared field is touched.
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", data.getId());
                    intent.putExtra("selectPosition", 2);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    //商品分享的链接
    private void getShareGoodsUrl(final Context mContext, String goods_id, final MyBaseViewHolder holder, final float split_money) {
        ((BrandActivity) mContext).showUnCancelProgress(mContext.getResources().getString(R.string.loading_msg));
        // Sends a GET with the token header and goods_id. The progress dialog shown above must be
        // dismissed on both success and failure, which both callbacks do first.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/share_goods", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        ((BrandActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The raw body is logged before parsing, so a bad response can still be seen in
                // the log.
                Log.i("===商品分享链接===", "" + response.get());
                ((BrandActivity) mContext).dismissProgressDia();
                // A parse failure is caught and leaves entity null. That case falls into the same
                // failure toast as a missing status block.
                BaseCommonEntity entity = null;
                try {
                    entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                } catch (RuntimeException e) {
                    Log.i("===商品分享链接===", "" + e);
                }
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                    return;
                }
                // A succeed value of 1 means success. Any other value shows the server's error
                // description.
                if (entity.getStatus().getSucceed() == 1) {
                    // With a null data block, nothing happens: no popup and no toast.
                    if (entity.getData() != null) {
                        // If the server returns no redirect_url, share_url keeps the value set
                        // by the share click from the row's data.
                        if (!StringUtils.isEmpty(entity.getData().getRedirect_url())) {
                            share_url = entity.getData().getRedirect_url();
                        }
                        // The popup is anchored to the clicked row's material button. The row's
                        // split money is passed as text for the two earning labels.
                        showSharePopwindow(holder.getView(R.id.item_shouye_category_materialRelative), "" + split_money);
                    }
                } else {
                    ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                }
            }

            // A transport failure only closes the progress dialog. The user gets no toast and no
            // popup.
            @Override
            public void onFailed(int what, Response<String> response) {
                ((BrandActivity) mContext).dismissProgressDia();
            }
        });
    }

    /**
     * Puts goods on the shelf when isUpload is true and takes them off otherwise. It stops early
     * with a toast when there is no active network or the id is empty, and no request is sent in
     * either case.
     */
    private void offUpload(final boolean isUpload, final String goods_id, final MyBaseViewHolder holder, final int position, final BrandEntity.DataBean.GoodsBean data) {
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
            return;
        }
        if (StringUtils.isEmpty(goods_id)) {
            ToastCommonUtils.showCommonToast(mContext, "商品有误");
            return;
        }

        String url;
        // The endpoint decides the action. Both requests carry the same token header and goods_id
        // parameter.
        if (isUpload) {
            url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/pickupShopItem";
        } else {
            url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/quickDropShopGoods";
        }
        StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        ((BrandActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Responses that NoHttp does not mark as succeeded are ignored without a toast.
                // There is no onFailed override here, so failures show nothing.
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        // The bean is updated, and the icon too while the holder still shows this
                        // row. A later rebind then shows the new shelf state, and the next click
                        // picks the opposite action.
                        if (isUpload) {
                            data.setIs_onshelf("1");
                            ToastCommonUtils.showCommonToast(mContext, "上架成功");
                            // If the holder has since been recycled for another position, the icon
                            // is left alone. Only the bean changes, and the correct icon appears
                            // when this row is bound again.
                            if (holder.getAdapterPosition() == position) {
                                holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.uploaded);
                            }
                        } else {
                            data.setIs_onshelf("0");
                            ToastCommonUtils.showCommonToast(mContext, "下架成功");
                            if (holder.getAdapterPosition() == position) {
                                holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.upload);
                            }
                        }
                    } else {
                        // On a server-side refusal, the bean and icon are left as they were and
                        // only the error text is shown.
                        ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                    }
                }
            }
        });

    }

    /**
     * Holds the share popup that is currently open. Each button that closes it sets it back to
     * null, so a later close is skipped safely.
     */
    private GoodDetailSharePopupwindow sharePopupwindow;

    private void showSharePopwindow(View materialRelative, String split_money) {
        // A new popup is built each time, with the shared onClickListener for its buttons. The
        // reference to any earlier popup is replaced, not dismissed.
        sharePopupwindow = new GoodDetailSharePopupwindow(mContext, onClickListener);
        View contentView = sharePopupwindow.getContentView();
        TextView earnTv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        // Both earning labels show the same value. The first adds a leading label character and
        // the second shows the bare amount.
        earnTv.setText("赚" + split_money);
        earn02Tv.setText("" + split_money);
        sharePopupwindow.showAtLocation(materialRelative, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed to 0.3 while the popup is open. The dismiss listener below sets it
        // back to 1 however the popup closes.
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BrandGoodsAdapter.this.darkenBackgroud(1f);
            }
        });


    }

    /**
     * Changes the alpha of the host activity's window. A value of exactly 1f also clears
     * FLAG_DIM_BEHIND, and any other value adds it. For example, 0.3f gives alpha 0.3 with dimming
     * on, and 1f gives full opacity with dimming off.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = ((BrandActivity) mContext).getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            ((BrandActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((BrandActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((BrandActivity) mContext).getWindow().setAttributes(lp);
    }


    /**
     * Holds the QR poster popup that is currently open. It is set in showGoodErweimaPopup and
     * cleared by its cancel button or after a poster save.
     */
    private GoodErweimaPopupwindow goodErweimaPopupwindow;

    /**
     * Asks for the QR code of the shared goods_id field, with act=qrcode. The popup only appears
     * if the response has both data and a goodsView.
     */
    private void showGoodErweimaPopup() {
        ((BrandActivity) mContext).showUnTouchOutsideProgress(mContext.getResources().getString(R.string.loading_msg));
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/qrcode", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "qrcode");
        request.add("goods_id", goods_id);
        ((BrandActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享===", "==" + response.get());
                ((BrandActivity) mContext).dismissProgressDia();
                // Responses that NoHttp does not mark as succeeded close the progress dialog and
                // show nothing more.
                if (response.isSucceed()) {
                    GoodsShareEntity entity = JSON.parseObject(response.get(), GoodsShareEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        if (entity.getData() == null) {
                            ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                        } else {
                            // When goodsView is null, no popup and no toast are shown, even though
                            // the request succeeded.
                            if (entity.getData().getGoodsView() != null) {
                                GoodsShareEntity.DataBean.GoodsViewBean goodsView = entity.getData().getGoodsView();
                                goodErweimaPopupwindow = new GoodErweimaPopupwindow(mContext, onClickListener);
                                // The popup is filled before it is shown. This also sets
                                // imgSaveView, which the WeChat share and the image save both
                                // read.
                                setErWeiMaPopupData(goodsView, entity.getData().getQrcode(), goodErweimaPopupwindow);
                                // Anchored to homeView rather than a row view, with the same 0.3
                                // dimming and restore on close as the share popup.
                                goodErweimaPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                darkenBackgroud(0.3f);
                                goodErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        BrandGoodsAdapter.this.darkenBackgroud(1f);
                                    }
                                });
                            }
                        }
                    } else {
                        ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    /**
     * The poster area of the last QR popup filled. It is tagged with the goods_id it was made for,
     * and nothing clears it, so it can outlive its popup.
     */
    private View imgSaveView;

    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView, String qrCode, GoodErweimaPopupwindow goodErweimaPopupwindow) {
        View contentView = goodErweimaPopupwindow.getContentView();
        // The tag records which goods this poster shows, so the WeChat share can tell whether it
        // matches the goods now being shared.
        imgSaveView = contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);
        imgSaveView.setTag(goods_id);

        ImageView img = (ImageView) contentView.findViewById(R.id.popupGoodErweima_img);
        ImageView ewmImg = (ImageView) contentView.findViewById(R.id.popupGoodErweima_ewmImg);
        EllipsizingTextView titleTv = (EllipsizingTextView) contentView.findViewById(R.id.popupGoodErweima_titleTv);
        TextView priceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_priceTv);
        TextView oldPriceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_oldPriceTv);


        // Each field is filled only when the server value is non-empty, so empty values leave the
        // layout defaults. Both images load at high priority, with goods_null_img as placeholder
        // and on error.
        if (!StringUtils.isEmpty(goodsView.getGoods_img())) {
            Glide.with(mContext).load(goodsView.getGoods_img()).apply(RequestOptions.priorityOf(Priority.HIGH)).apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img)).apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(img);
        }
        if (!StringUtils.isEmpty(qrCode)) {
            Glide.with(mContext).load(qrCode).apply(RequestOptions.priorityOf(Priority.HIGH)).apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img)).apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(ewmImg);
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

    /**
     * One listener serves the buttons of both popups and switches on the clicked view's id. Ids
     * from neither popup fall to default and do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //微信
                case R.id.shareShop_wx_group:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // imgSaveView is assigned only in setErWeiMaPopupData. Its poster is used only
                    // when it was made for the goods being shared; otherwise the app's icon is used.
                    Bitmap viewBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView != null && goods_id.equals(imgSaveView.getTag()) ? imgSaveView : null);
                    // Shares share_url as a web page titled with the goods name, with the chosen
                    // bitmap as thumbnail. The final argument is passed as 2.
                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, "" + good_name, "", viewBitmap, 2);

                    break;
                //朋友圈
                case R.id.shareShop_popupFriend:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // Shares to a WeChat mini program with the shared goods_id and share_url. The
                    // host activity is cast to BaseActivity for this call.
                    WXShareUtil.shareGoodDetailToMiniProgram((BaseActivity) mContext, goods_id, share_url);
                    break;
                //二维码
                case R.id.shareShop_popupErweima:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // The share popup is closed before the QR request starts, so only one popup is
                    // open at a time.
                    showGoodErweimaPopup();
                    break;
                //复制链接
                case R.id.shareShop_goodsUrl:
                    // Copying the link leaves the share popup open. A null share_url is copied as
                    // the text "null" because of the concatenation.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText("" + share_url);
                    ToastCommonUtils.showCommonToast(mContext, "商品链接复制成功");
                    break;
                //取消
                case R.id.popupGoodDetailShare_cancelImg:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
                //保存图片
                case R.id.popupGoodErweima_saveImgRelative:
                    // Request code 300 must match the checks in listener, which only act on that
                    // code. Both storage permissions are asked for together.
                    AndPermission.with(mContext).requestCode(300)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE).callback(listener).start();
                    break;
                //取消
                case R.id.popupGoodErweima_cancelImg:
                    // Closing through this button runs the dismiss listener set in
                    // showGoodErweimaPopup, which restores the window alpha.
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 权限申请回调
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            Log.i("nnnnnnnn", "==" + AndPermission.hasPermission(mContext, grantedPermissions));
            // Other request codes are ignored. Only 300 comes from this adapter.
            if (requestCode == 300) {
                // The grant is checked again because the callback alone is not relied on. If the
                // check fails, the settings dialog is shown instead of saving.
                if (AndPermission.hasPermission(mContext, grantedPermissions)) {
                    Bitmap viewBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    // The save result picks between a success toast and a failure toast. The QR
                    // popup is closed in both cases.
                    boolean b = BitmapGenerateUtil.saveImageToGallery(((BrandActivity)mContext), viewBitmap);
                    if (b) {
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
            }
        }

        // On denial with code 300, the settings dialog opens only when the denied permissions are
        // still missing.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 300) {
                if (!AndPermission.hasPermission(mContext, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }
    };


}
