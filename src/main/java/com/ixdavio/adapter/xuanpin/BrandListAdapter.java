/*
 * Binds each brand row of a list, showing a banner, a logo, the name, the sales count and an
 * on/off-shelf icon, and wires two row actions. The shelf button calls offUpload, either at once
 * when the brand is off the shelf or after a confirmation dialog when it is on, and on a success
 * status updates both the stored item and the icon. The share button fetches a link through
 * getShareGoodsUrl, keeps it in share_url, then opens a popup whose buttons go to onClickListener,
 * which reads share_url and brand_name. Showing and dismissing the popup darkens and restores the
 * host window through darkenBackgroud. mContext is cast to MainActivity for progress dialogs,
 * requests and window access.
 */
package com.ixdavio.adapter.xuanpin;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.customviews.popupwindow.BrandSharePopupwindow;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.brand.BrandListEntity;
import com.ixdavio.utils.NetWorkUsefulUtils;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class BrandListAdapter extends BaseQuickAdapter<BrandListEntity.DataBean, MyBaseViewHolder> {

    /**
     * These fields are shared by all rows. brand_id and brand_name are overwritten on every bind
     * and again on a share click. share_url keeps the last link received, and the popup listener
     * reads it and brand_name when a button is tapped.
     */
    private String share_url, brand_id, brand_name;
    /**
     * Replaced on each successful share fetch, and set to null when a popup button dismisses it.
     */
    private BrandSharePopupwindow sharePopupwindow;

    public BrandListAdapter() {
        // Every row uses the item_brand layout. The null data argument starts the adapter with no
        // rows.
        super(R.layout.item_brand, null);
    }

    /**
     * Runs for each row bind. A null entry leaves the recycled views exactly as they were.
     */
    @Override
    protected void convert(final MyBaseViewHolder holder, final BrandListEntity.DataBean data) {

        if (data != null) {
            // Captured at bind time. offUpload later uses it with getItem(position) to update the
            // model.
            final int position = holder.getAdapterPosition();

            ImageView item_brand_img = holder.getView(R.id.item_brand_imgId);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item_brand_img.getLayoutParams();
            // Sizes every banner to the full screen width and banner height, so rows share one box
            // whatever the image size.
            layoutParams.width = ScreenLengthUtils.getScreenWidth(mContext);
            layoutParams.height = ScreenLengthUtils.getBannerHeight(mContext);
            item_brand_img.setLayoutParams(layoutParams);

            brand_name = data.getName();
            brand_id = data.getId();

            holder.setImage(R.id.item_brand_imgId, data.getImg(), mContext, 1);
            holder.setImage(R.id.item_brand_headImgId, data.getLogo(), mContext, 2);
            holder.setText(R.id.item_brand_nameTv, data.getName());
            holder.setText(R.id.item_brand_sallNumTv, data.getSell_number());
            // Only the exact string "1" counts as on shelf. Null or any other value shows the
            // upload icon.
            if ("1".equals(data.getIs_onshelf())) {
                holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.uploaded);
            } else {
                holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.upload);
            }

            holder.setOnClickListener(R.id.item_shouye_category_uploadRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read again at click time rather than at bind, so a state flipped by an
                    // earlier offUpload success is seen.
                    boolean isUpload = "1".equals(data.getIs_onshelf());
                    if (isUpload) {
                        // Taking a brand off the shelf asks for confirmation first. Putting it on
                        // the shelf runs at once.
                        final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                        dialog.setTitle("温馨提示");
                        dialog.setContent("您确定要下架吗?");
                        dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                            @Override
                            public void setYesOnclick() {
                                // false selects the drop endpoint in offUpload. The dialog closes
                                // whether or not the request later succeeds.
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

            holder.setOnClickListener(R.id.item_shouye_category_shareRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // share the brand of this row, not the last one bound
                    brand_id = data.getId();
                    brand_name = data.getName();
                    getShareGoodsUrl(mContext, brand_id, holder);
                }
            });

        }
    }


    /**
     * 获取品牌分享链接
     *
     * @param mContext
     * @param brand_id
     */
    private void getShareGoodsUrl(final Context mContext, String brand_id, final MyBaseViewHolder holder) {

        ((MainActivity) mContext).showUnCancelProgress(mContext.getResources().getString(R.string.loading_msg));
        // GET request carrying the app token as a header and brand_id as a parameter. The progress
        // dialog opened above stays up until one of the callbacks closes it.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/share_brands", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("brand_id", brand_id);
        ((MainActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===品牌分享链接===", "" + response.get());
                ((MainActivity) mContext).dismissProgressDia();

                // The body is parsed with fastjson. A null result or a missing status shows a
                // failure toast and stops.
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                    return;
                }

                // A succeed value of 1 means success. Any other value shows the server's
                // error_desc.
                if (entity.getStatus().getSucceed() == 1) {
                    if (entity.getData() != null) {
                        // If redirect_url is empty, share_url keeps whatever value it held before,
                        // and the popup is still shown.
                        if (!StringUtils.isEmpty(entity.getData().getRedirect_url())) {
                            share_url = entity.getData().getRedirect_url();
                        }
                        // The shelf button view only supplies the window token. Bottom,
                        // horizontally centered gravity places the popup relative to the window.
                        showSharePopwindow(holder.getView(R.id.item_shouye_category_uploadRelative));
                    }
                } else {
                    ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                }
            }

            // On failure only the progress dialog is closed, and no message is shown.
            @Override
            public void onFailed(int what, Response<String> response) {
                ((MainActivity) mContext).dismissProgressDia();
            }
        });
    }

    /**
     * 上下架品牌
     *
     * @param isUpload  是否为上架
     * @param goods_id
     * @param holder
     * @param position
     */
    private void offUpload(final boolean isUpload, String goods_id, final MyBaseViewHolder holder, final int position) {
        // Connectivity is checked first. Without a network, the code shows a toast and sends no
        // request.
        if (NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            if (StringUtils.isEmpty(goods_id)) {
                ToastCommonUtils.showCommonToast(mContext, "商品有误");
            } else {

                String url;
                // true picks the pickup endpoint and false the quick-drop endpoint. Both receive
                // the id as brand_id.
                if (isUpload) {
                    url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/pickupShopItem";
                } else {
                    url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/quickDropShopBrands";
                }


                StringRequest request = new StringRequest(url, RequestMethod.GET);
                request.addHeader("token", IxdaVioApp.getApp().getToken());
                request.add("brand_id", goods_id);
                ((MainActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        // Both the transport result and a status succeed value of 1 are needed
                        // before the state changes. Otherwise only the server's message or nothing
                        // is shown.
                        if (response.isSucceed()) {
                            BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                            if (entity.getStatus().getSucceed() == 1) {
                                if (isUpload) {
                                    // Writing to the model item lets the next click and any rebind
                                    // see the new state. The icon is also set directly on the
                                    // bound holder.
                                    getItem(position).setIs_onshelf("1");
                                    ToastCommonUtils.showCommonToast(mContext, "上架成功");
                                    holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.uploaded);
                                } else {
                                    getItem(position).setIs_onshelf("0");
                                    ToastCommonUtils.showCommonToast(mContext, "下架成功");
                                    holder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.upload);
                                }
                            } else {
                                ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                            }
                        }
                    }
                });
            }
        } else {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
        }
    }


    private void showSharePopwindow(View materialRelative) {

        // A new popup is built each time, taking onClickListener for all of its buttons.
        sharePopupwindow = new BrandSharePopupwindow(mContext, onClickListener);

        sharePopupwindow.getContentView();
        // 设置好参数之后再show
        sharePopupwindow.showAtLocation(materialRelative, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the window to 0.3 while the popup is open. The dismiss listener restores it to 1.
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });

    }

    /**
     * Dispatches popup button taps by view id. Ids not listed here are ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.shareShop_popupUrl:
                    // Copies the link to the clipboard and leaves the popup open.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText("" + share_url);
                    ToastCommonUtils.showCommonToast(mContext, "品牌链接复制成功");
                    break;
                case R.id.shareShop_popupFriend:
                    // Dismissing first fires the dismiss listener, which restores the window alpha
                    // before the share call.
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // The friend and group buttons differ only in the final argument passed to
                    // shareToWeChatWithWebpage. Both share share_url with brand_name as the title.
                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, brand_name + "", "", null, 1);
                    break;
                case R.id.shareShop_wx_group:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }

                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, brand_name + "", "", null, 2);
                    break;
                // Cancel only dismisses the popup and clears the reference.
                case R.id.popupBrandShare_cancelImg:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
            }

        }
    };

    /**
     * 使得背景变暗
     *
     * @param bgcolor
     */
    private void darkenBackgroud(Float bgcolor) {
        // Changes the host window's alpha and then applies it with setAttributes. Without that
        // call the alpha change would not take effect.
        WindowManager.LayoutParams lp = ((MainActivity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgcolor;
        // The boxed Float is unboxed for this comparison. Exactly 1f clears FLAG_DIM_BEHIND, and
        // any other value, such as 0.3f, adds it.
        if (bgcolor == 1f) {
            ((MainActivity) mContext).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((MainActivity) mContext).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((MainActivity) mContext).getWindow().setAttributes(lp);
    }

}
