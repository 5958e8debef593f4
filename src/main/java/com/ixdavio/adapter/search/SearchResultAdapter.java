/*
 * Binds goods search results into list rows and handles each row's three actions: putting goods on
 * or off the shelf, sharing, and opening the goods detail screen. convert fills a row and attaches
 * click listeners that close over that row's data item. A shelf click runs offUpload. A share
 * click runs getShareGoodsUrl and then showSharePopwindow, and the popup's buttons go through one
 * shared onClickListener, which can lead on to the QR popup and the storage-permission save path.
 * goods_id, good_name, share_url, imgSaveView and the two popups are state shared across these
 * steps, and every network request and window change casts the context to GoodSearchActivity.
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
import com.ixdavio.activity.search.GoodSearchActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.customviews.popupwindow.GoodDetailSharePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodErweimaPopupwindow;
import com.ixdavio.customviews.views.EllipsizingTextView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.good.GoodsShareEntity;
import com.ixdavio.entity.search.SearchResultEntity;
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
 * Each row is a SearchResultEntity.DataBean; no data is passed to the constructor, so rows come
 * from whatever the caller sets on the adapter later.
 */
public class SearchResultAdapter extends BaseQuickAdapter<SearchResultEntity.DataBean, MyBaseViewHolder> {
    /**
     * Link used by the WeChat web-page share, the copy-link button and the mini-program share; it
     * is replaced by the server's redirect_url when the share request returns a non-empty one.
     */
    private String share_url;
    /**
     * Goods id sent with the QR request and the mini-program share, and used to tag the QR poster
     * view so the group share can check the poster matches.
     */
    private String goods_id;
    /**
     * Title passed to the WeChat web-page share.
     */
    private String good_name;

    /**
     * QR poster popup; it is set to null after cancel or after a granted save.
     */
    private GoodErweimaPopupwindow goodErweimaPopupwindow;
    /**
     * Anchor for the QR popup, which is shown against this view rather than against a row.
     */
    private View homeView;
    /**
     * Share popup; a new one is built on each successful share request and is set to null when a
     * share button dismisses it.
     */
    private GoodDetailSharePopupwindow sharePopupwindow;

    public SearchResultAdapter(View homeView) {
        // Every row inflates item_shouye_category.
        super(R.layout.item_shouye_category, null);
        this.homeView = homeView;
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, final SearchResultEntity.DataBean data) {
        // A null item leaves the row's views as the previous bind left them.
        if (data != null) {
            // Position read at bind time; offUpload later uses it with getItem to pick the item
            // whose shelf state it changes.
            final int position = holder.getAdapterPosition();
            // These three fields are overwritten by every row that binds, so between binds they
            // hold the last bound row's values. The share click below writes the clicked row's id,
            // name and link back before they are used.
            good_name = data.getName();
            share_url = data.getShare_url();
            goods_id = data.getGoods_id();
            // Tag lists of one to three entries set the labels here. A longer list shows its
            // first three tags.
            if (data.getTag() != null && !data.getTag().isEmpty()) {
                List<String> tag = data.getTag();
                if (tag.size() == 1) {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    int tag0Length = tag.get(0).length();
                    // The padding has one full-width space per tag character, so a tag such as
                    // "新品" of length 2 gives two spaces.
                    String textStr = "";
                    for (int i = 0; i <= tag0Length - 1; i++) {
                        textStr += "　";
                    }
                    holder.setText(R.id.item_shouye_category_titleId, "   " + data.getName(), textStr);
                } else if (tag.size() == 2) {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    holder.setText(R.id.item_shouye_category_lable02Tv, tag.get(1));
                    int tag0Length = tag.get(0).length();
                    int tag1Length = tag.get(1).length();
                    String textStr = "";
                    // The bound is inclusive, so the loop runs tag0Length + tag1Length + 1 times;
                    // two tags of length 2 give five full-width spaces.
                    for (int i = 0; i <= tag0Length + tag1Length; i++) {
                        textStr += "　";
                    }
                    holder.setText(R.id.item_shouye_category_titleId, " " + data.getName(), textStr);

                } else if (tag.size() >= 3) {
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    holder.setText(R.id.item_shouye_category_lable02Tv, tag.get(1));
                    holder.setText(R.id.item_shouye_category_lable03Tv, tag.get(2));
                    int tag0Length = tag.get(0).length();
                    int tag1Length = tag.get(1).length();
                    int tag2Length = tag.get(2).length();
                    String textStr = "";
                    // Runs the summed length plus one times; tags of lengths 2, 2 and 3 give eight
                    // full-width spaces, and tags past the third add nothing.
                    for (int i = 0; i <= tag0Length + tag1Length + tag2Length; i++) {
                        textStr += "　";
                    }
                    holder.setText(R.id.item_shouye_category_titleId, "   " + data.getName(), textStr);
                }

            } else {
                // With a null or empty tag list every label is hidden and the name is set without
                // padding.
                holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.GONE);
                holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                holder.setText(R.id.item_shouye_category_titleId, data.getName());
            }

            holder.setImage(R.id.item_shouye_category_imgId, data.getImg(), mContext, 0);
            // Only the exact string "1" counts as on the shelf; null or any other value shows the
            // not-uploaded icon.
            if ("1".equals(data.getIs_onshelf())) {
                holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.uploaded);
            } else {
                holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.upload);
            }

            // The promotion price wins whenever it is non-empty; otherwise the shop price is
            // shown.
            if (!StringUtils.isEmpty(data.getPromote_price())) {
                holder.setText(R.id.item_shouye_category_priceTv, data.getPromote_price());
            } else {
                holder.setText(R.id.item_shouye_category_priceTv, data.getShop_price());
            }
            holder.setText(R.id.item_shouye_category_earnTv, "" + data.getMake_money());
            holder.setText(R.id.item_shouye_category_stockTv, data.getNumber());

            holder.setOnClickListener(R.id.item_shouye_category_uploadRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shelf state is read at click time, not at bind time, so after offUpload
                    // flips the item's is_onshelf the next click takes the other branch.
                    boolean isUpload = "1".equals(data.getIs_onshelf());
                    if (isUpload) {
                        // Taking goods off the shelf asks for confirmation first; putting them on
                        // goes straight to offUpload.
                        final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                        dialog.setTitle("温馨提示");
                        dialog.setContent("您确定要下架吗?");
                        dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                            @Override
                            public void setYesOnclick() {
                                // The request is asynchronous, so the dialog is dismissed right
                                // away while the result arrives later.
                                offUpload(false, data.getGoods_id(), holder, position);
                                dialog.dismiss();
                            }

                            @Override
                            public void setNoOnclick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        offUpload(true, data.getGoods_id(), holder, position);
                    }

                }
            });
            holder.setOnClickListener(R.id.item_shouye_category_shareRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Id and name are only overwritten when non-empty, so an empty value keeps
                    // whatever the last bound row stored; share_url is always overwritten.
                    if (!StringUtils.isEmpty(data.getGoods_id())) {
                        goods_id = data.getGoods_id();
                    }
                    if (!StringUtils.isEmpty(data.getName())) {
                        good_name = data.getName();
                    }
                    share_url = data.getShare_url();
                    // The yuan sign is stripped because the popup adds its own prefix, so "¥12.50"
                    // becomes "12.50" and shows as "赚12.50". A null make_money gives an empty
                    // amount.
                    getShareGoodsUrl(mContext, data.getGoods_id(), holder, data.getMake_money() == null ? "" : data.getMake_money().replace("¥", ""));
                }
            });
            //素材
            holder.setOnClickListener(R.id.item_shouye_category_materialRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the goods id and selectPosition 2 to GoodsDetailActivity.
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", data.getGoods_id());
                    intent.putExtra("selectPosition", 2);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    //获取商品分享连接
    private void getShareGoodsUrl(final Context mContext, String goods_id, final MyBaseViewHolder holder, final String split_money) {
        ((GoodSearchActivity) mContext).showUnCancelProgress(mContext.getResources().getString(R.string.loading_msg));
        // GET with the user token header and goods_id; the loading dialog shown just before is
        // dismissed in both onSucceed and onFailed.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/share_goods", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        ((GoodSearchActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享链接===", "" + response.get());
                ((GoodSearchActivity) mContext).dismissProgressDia();
                // A null entity or a missing status gives a failure toast and stops before any
                // popup appears.
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                    return;
                }
                // Status 1 is success; any other value toasts the server's error_desc.
                if (entity.getStatus().getSucceed() == 1) {
                    if (entity.getData() != null) {
                        // Without a non-empty redirect_url the share link stays the one taken from
                        // the clicked row.
                        if (!StringUtils.isEmpty(entity.getData().getRedirect_url())) {
                            share_url = entity.getData().getRedirect_url();
                        }
                        // The popup anchors on the clicked row's material view; a success response
                        // with null data shows nothing.
                        showSharePopwindow(holder.getView(R.id.item_shouye_category_materialRelative), "" + split_money);
                    }
                } else {
                    ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                }
            }

            // A failed request only closes the loading dialog and shows no message.
            @Override
            public void onFailed(int what, Response<String> response) {
                ((GoodSearchActivity) mContext).dismissProgressDia();
            }
        });
    }

    //上下架
    private void offUpload(final boolean isUpload, String goods_id, final MyBaseViewHolder holder, final int position) {
        // No active network or an empty goods id each end in a toast and send no request.
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
        } else if (StringUtils.isEmpty(goods_id)) {
            ToastCommonUtils.showCommonToast(mContext, "商品有误");
        } else {
            String url = "";
            // true calls the pick-up endpoint to put goods on the shelf, false calls the
            // quick-drop endpoint to take them off.
            if (isUpload) {
                url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/pickupShopItem";
            } else {
                url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/quickDropShopGoods";
            }
            StringRequest request = new StringRequest(url, RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("goods_id", goods_id);
            // The item is fetched before the request, so the callback changes that object even if
            // the holder is reused by then.
            final SearchResultEntity.DataBean item = getItem(position);
            ((GoodSearchActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Responses that are not successful are dropped without a message; offUpload
                    // shows no loading dialog.
                    if (response.isSucceed()) {
                        // The holder may have been recycled to another row during the request; -1
                        // means it is detached.
                        int current = holder.getAdapterPosition();
                        // The icon is redrawn only when the holder still shows the same item,
                        // while the item's is_onshelf is always updated so the next bind shows the
                        // right icon.
                        boolean sameRow = current >= 0 && getData().indexOf(item) == current;
                        BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                        if (entity.getStatus().getSucceed() == 1) {
                            //更改上下架状态
                            if (isUpload) {
                                item.setIs_onshelf("1");
                                ToastCommonUtils.showCommonToast(mContext, "上架成功");
                                if (sameRow) holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.uploaded);
                            } else {
                                item.setIs_onshelf("0");
                                ToastCommonUtils.showCommonToast(mContext, "下架成功");
                                if (sameRow) holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.upload);
                            }
                        } else {
                            ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                        }
                    }
                }
            });

        }
    }

    //分享视图
    private void showSharePopwindow(View materialRelative, String split_money) {
        // The click handler passed in is the shared onClickListener, which handles this popup's
        // buttons.
        sharePopupwindow = new GoodDetailSharePopupwindow(mContext, onClickListener);
        View contentView = sharePopupwindow.getContentView();
        TextView earnTv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        // The first label gets the "赚" prefix, the second shows the plain amount; an empty amount
        // leaves only "赚".
        earnTv.setText("赚" + split_money);
        earn02Tv.setText(""+split_money);
        // Shown at the bottom centre of the anchor's window with no offset.
        sharePopupwindow.showAtLocation(materialRelative, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The screen is dimmed to 0.3 while the popup is up, and the dismiss listener restores
        // full opacity, so the dim is undone however the popup closes.
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgcolor
     */
    private void darkenBackgroud(Float bgcolor) {
        // Alpha is written into the activity window's attributes, and setAttributes at the end
        // applies both the alpha and the dim flag.
        WindowManager.LayoutParams lp = ((GoodSearchActivity) mContext).getWindow().getAttributes();
        lp.alpha = bgcolor;
        // Exactly 1f clears FLAG_DIM_BEHIND; any other value, such as 0.3f, adds it.
        if (bgcolor == 1f) {
            ((GoodSearchActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((GoodSearchActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((GoodSearchActivity) mContext).getWindow().setAttributes(lp);
    }

    //展示商品二维码分享视图
    private void showGoodErweimaPopup() {
        ((GoodSearchActivity) mContext).showUnTouchOutsideProgress(mContext.getResources().getString(R.string.loading_msg));
        // Uses the goods_id field, which the last share click set, with act=qrcode and the token
        // header.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/qrcode", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "qrcode");
        request.add("goods_id", goods_id);
        ((GoodSearchActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享===", "==" + response.get());
                ((GoodSearchActivity) mContext).dismissProgressDia();
                // The loading dialog is already closed here, so a failed or empty response leaves
                // no dialog behind.
                if (response.isSucceed()) {
                    GoodsShareEntity entity = JSON.parseObject(response.get(), GoodsShareEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        // Null data toasts a failure; data whose goodsView is null shows nothing
                        // at all.
                        if (entity.getData() == null) {
                            ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                        } else {
                            if (entity.getData().getGoodsView() != null) {
                                GoodsShareEntity.DataBean.GoodsViewBean goodsView = entity.getData().getGoodsView();
                                // A new QR popup is built on each request and filled before it is
                                // shown, so imgSaveView and its tag point at this poster.
                                goodErweimaPopupwindow = new GoodErweimaPopupwindow(mContext, onClickListener);
                                setErWeiMaPopupData(goodsView, entity.getData().getQrcode(), goodErweimaPopupwindow);
                                // Dimmed while shown, with the same restore-on-dismiss pairing as
                                // the share popup.
                                goodErweimaPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                darkenBackgroud(0.3f);
                                goodErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        darkenBackgroud(1f);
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

    //设置二维码
    private View imgSaveView;
    /**
     * Each text or image is set only when its value is non-empty; otherwise the layout's own
     * default stays.
     */
    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView, String qrCode, GoodErweimaPopupwindow goodErweimaPopupwindow) {
        View contentView = goodErweimaPopupwindow.getContentView();
        // imgSaveView is assigned only here, when a QR popup is filled in, and tagged with its
        // goods. The gallery save and the WeChat group share of that goods draw from it.
        imgSaveView = contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);
        // Tagging with the current goods_id lets the group share tell whether this poster belongs
        // to the goods being shared.
        imgSaveView.setTag(goods_id);
        ImageView img = (ImageView) contentView.findViewById(R.id.popupGoodErweima_img);
        ImageView ewmImg = (ImageView) contentView.findViewById(R.id.popupGoodErweima_ewmImg);
        EllipsizingTextView titleTv = (EllipsizingTextView) contentView.findViewById(R.id.popupGoodErweima_titleTv);
        TextView priceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_priceTv);
        TextView oldPriceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_oldPriceTv);

        // Goods image and QR code load at high priority, with goods_null_img shown while loading
        // and on error.
        if (!StringUtils.isEmpty(goodsView.getGoods_img())) {
            Glide.with(mContext)
                    .load(goodsView.getGoods_img())
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .into(img);
        }

        if (!StringUtils.isEmpty(qrCode)) {
            // The QR value is loaded by Glide as an image source, so the server returns it as a
            // URL or path, not as raw data.
            Glide.with(mContext)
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

    /**
     * 分享视图的点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Most share buttons dismiss the share popup first; copy-link leaves it open.
            switch (v.getId()) {
                // Nulling the reference after dismiss lets later clicks skip the dismiss safely.
                case R.id.popupGoodDetailShare_cancelImg:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
                case R.id.shareShop_wx_group:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // The bitmap comes from the QR popup view, not from the share popup that was
                    // just dismissed, and only when that poster was made for this goods.
                    Bitmap viewBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView != null && goods_id != null && goods_id.equals(imgSaveView.getTag()) ? imgSaveView : null);
                    // Shares share_url as a WeChat web page titled with good_name; "" + turns a
                    // null name into text.
                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, "" + good_name, "", viewBitmap, 2);

                    break;
                case R.id.shareShop_goodsUrl://复制商品链接
                    // Copies share_url to the system clipboard and keeps the popup open for
                    // another choice.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText("" + share_url);
                    ToastCommonUtils.showCommonToast(mContext, "商品链接复制成功");
                    break;
                case R.id.shareShop_popupErweima://二维码
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // Opens a second request; the QR popup appears only after it succeeds.
                    showGoodErweimaPopup();
                    break;
                case R.id.shareShop_popupFriend://好友
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // Shares the goods as a WeChat mini-program card using the goods_id and
                    // share_url fields.
                    WXShareUtil.shareGoodDetailToMiniProgram((BaseActivity) mContext, goods_id, share_url);
                    break;

                case R.id.popupGoodErweima_cancelImg:
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                    break;
                case R.id.popupGoodErweima_saveImgRelative:
                    // Requests both storage permissions under request code 300; the result is
                    // handled by the listener below.
                    AndPermission.with(mContext)
                            .requestCode(300)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(listener)
                            .start();
                    break;
            }
        }
    };
    //保存图片的回调
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Logs whether the granted permissions are really held.
            Log.i("nnnnnnnn", "==" + AndPermission.hasPermission(mContext, grantPermissions));
            if (requestCode == 300) {
                // Permission is checked again inside the success callback; if any is still
                // missing, the settings dialog is shown instead of saving.
                if (AndPermission.hasPermission(mContext, grantPermissions)) {
                    //保存商品图到本地
                    Bitmap viewBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    boolean isSave = BitmapGenerateUtil.saveImageToGallery(((GoodSearchActivity) mContext), viewBitmap);
                    if (isSave) {
                        ToastCommonUtils.showCommonToast(mContext, "已保存到相册");
                    } else {
                        ToastCommonUtils.showCommonToast(mContext, "操作失败");
                    }
                    // The QR popup is closed whether the save worked or failed.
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
            // Only request code 300 is handled; the settings dialog appears only while the denied
            // permissions are still missing.
            if (requestCode == 300) {
                //申请存储卡权限失败
                if (!AndPermission.hasPermission(mContext, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }
    };
}
