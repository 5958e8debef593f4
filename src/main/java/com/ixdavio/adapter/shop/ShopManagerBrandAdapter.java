/*
 * Lists the brands recommended in a shop-management screen and lets the user take a brand down or
 * share it. convert binds the logo, name and uploaded icon, then wires two click targets on each
 * row. Take-down asks for confirmation, sends a GET with the token and brand id, removes the
 * matching row and notifies the OnOffUploadDelete listener. Share fetches a share URL and opens a
 * BrandSharePopupwindow whose buttons send brand_name and share_url to WeChat or copy the URL;
 * these two fields are shared by all rows. The context must be a ShopManagerActivity, because
 * requests, progress dialogs and window dimming are cast to it.
 */
package com.ixdavio.adapter.shop;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.shop.ShopManagerActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.customviews.popupwindow.BrandSharePopupwindow;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.shop.ShopManagerBrandEntity;
import com.ixdavio.utils.NetWorkUsefulUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 微店管理——品牌推荐——列表item
 */

public class ShopManagerBrandAdapter extends BaseQuickAdapter<ShopManagerBrandEntity.DataBean.BrandListBean, MyBaseViewHolder> {

    /**
     * offUpload calls this with no null check after each successful take-down, so it has to be set
     * before the user can confirm one.
     */
    private OnOffUploadDelete onOffUploadDelete;

    public void setOnOffUploadDelete(OnOffUploadDelete onOffUploadDelete) {
        this.onOffUploadDelete = onOffUploadDelete;
    }

    public ShopManagerBrandAdapter() {
        super(R.layout.item_shop_brand, null);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final ShopManagerBrandEntity.DataBean.BrandListBean item) {
        if (item != null) {
            // The position is captured at bind time. The take-down reply removes the row with
            // this brand's id.
            int position = helper.getAdapterPosition();
            // Each bound row overwrites these shared fields, so until the next share tap they hold
            // the values of whichever row was bound last, not the row on screen.
            brand_name = item.getBrand_name();
            share_url = item.getBrand_url();
            helper.setImage(R.id.itemShopBrand_img, item.getBrand_logo(), mContext, 4);
            helper.setText(R.id.itemShopBrand_nameTv, item.getBrand_name());
            // Every row shows the same uploaded icon, because only brands already on shelf are
            // listed here.
            helper.setImage(R.id.itemShopBrand_uploadImg, R.mipmap.uploaded);
            setViewClickListener(item, position, helper);
        }

    }

    /**
     * The listeners are replaced on every bind. They therefore capture this bind's item and holder
     * rather than those of an earlier row that used the same view.
     */
    private void setViewClickListener(final ShopManagerBrandEntity.DataBean.BrandListBean item, final int position, final MyBaseViewHolder helper) {

        //下架
        helper.setOnClickListener(R.id.itemShopBrand_uploadRelative, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // offUpload runs only on the confirm button, and both buttons close the dialog.
                final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                dialog.setTitle("温馨提示");
                dialog.setContent("您确定要下架吗?");
                dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                    @Override
                    public void setYesOnclick() {
                        //下架
                        offUpload(item.getId(), position);
                        dialog.dismiss();
                    }
                    @Override
                    public void setNoOnclick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        //分享
        helper.setOnClickListener(R.id.itemShopBrand_shareRelative, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title and URL come from the tapped item. The URL is replaced again if the
                // share request returns one.
                if (!StringUtils.isEmpty(item.getBrand_name())) {
                    brand_name = item.getBrand_name();
                }
                share_url = item.getBrand_url();
                getShareGoodsUrl(mContext, item.getBrand_id(), helper);
            }
        });
    }


    /**
     * These hold the title and link used by the share popup. They are set by binding and by share
     * taps, and share_url is also set by the share request.
     */
    private String brand_name;
    private String share_url;

    /**
     * Shows a progress dialog that cannot be cancelled, then requests the share link with the
     * token and brand_id. The progress dialog is dismissed on both success and failure. On success
     * it may replace share_url and then anchors the popup to this holder's share view.
     */
    private void getShareGoodsUrl(final Context context, String brand_id, final MyBaseViewHolder holder) {
        ((ShopManagerActivity) context).showUnCancelProgress(context.getResources().getString(R.string.loading_msg));
        String url = "https://m.shop.example/apps/index.php?url=share/share_brands";
        StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("brand_id", brand_id);
        ((ShopManagerActivity) context).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===品牌分享链接===", "" + response.get());
                ((ShopManagerActivity) context).dismissProgressDia();
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                // If the body does not parse into an entity, or the entity has no status, the user
                // sees a toast and no popup opens.
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(context, "信息获取失败");
                    return;
                }
                // A success status with null data shows neither a popup nor a toast. A non-empty
                // redirect_url replaces share_url, and an empty one keeps the item's brand URL.
                if (entity.getStatus().getSucceed() == 1) {
                    if (entity.getData() != null) {
                        if (!StringUtils.isEmpty(entity.getData().getRedirect_url())) {
                            share_url = entity.getData().getRedirect_url();
                        }
                        showSharePopwindow(holder.getView(R.id.itemShopBrand_shareRelative));
                    }
                } else {
                    ToastCommonUtils.showCommonToast(context, entity.getStatus().getError_desc());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((ShopManagerActivity) context).dismissProgressDia();
            }
        });
    }


    /**
     * Checks the network first and the brand id second, and sends the request only when both pass.
     * No progress dialog is shown and a failed request is not handled.
     */
    private void offUpload(final String brand_id, final int position) {
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
            return;
        }
        if (StringUtils.isEmpty(brand_id)) {
            ToastCommonUtils.showCommonToast(mContext, "品牌有误");
        } else {
            String url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/dropShopItem";
            StringRequest request = new StringRequest(url, RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("id", brand_id);
            ((ShopManagerActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i("lllll", "" + response.get());
                    // The body is parsed only when the response succeeded. Otherwise the tap ends
                    // silently.
                    if (response.isSucceed()) {
                        BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                        if (entity.getStatus().getSucceed() == 1) {
                            ToastCommonUtils.showCommonToast(mContext, "下架成功");
                            // The row is found by id rather than by the position captured at bind
                            // time, because removing rows shifts positions. For example, if rows 3
                            // and 4 are both taken down, after row 3 is removed the second brand
                            // sits at 3, and removing position 4 would hit the wrong row.
                            int pos = -1;
                            for (int i = 0; i < getData().size(); i++) {
                                if (brand_id.equals(getData().get(i).getId())) { pos = i; break; }
                            }
                            // A pos of -1 means the brand is no longer in the list, so nothing is
                            // removed, but the listener below is still called.
                            if (pos >= 0) {
                                remove(pos);
                            }
                            onOffUploadDelete.onOffUploadDelete();
                        } else {
                            ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                        }
                    }
                }
            });
        }
    }

    private BrandSharePopupwindow sharePopupwindow;

    /**
     * Builds a new popup on every call, bottom-centered over the anchor view. It dims the window
     * to 0.3 alpha and restores full alpha when the popup is dismissed by any path.
     */
    private void showSharePopwindow(View materialRelative) {
        // 创建弹出式菜单对象
        sharePopupwindow = new BrandSharePopupwindow(mContext, onClickListener);
        sharePopupwindow.getContentView();
        // 设置menu显示的位置
        sharePopupwindow.showAtLocation(materialRelative, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置背景颜色变暗
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * An alpha of exactly 1 clears FLAG_DIM_BEHIND and any other value adds it. The attributes are
     * then written back so the change takes effect.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = ((ShopManagerActivity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            ((ShopManagerActivity) mContext).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((ShopManagerActivity) mContext).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((ShopManagerActivity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * One listener serves every popup button and chooses the action by view id. It reads the
     * shared brand_name and share_url at the moment of the click.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.popupBrandShare_cancelImg:
                    // The field is set to null after dismissal so that a later click does not
                    // dismiss a popup that is already gone.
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
                    //微信群
                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, "" + brand_name, "", null, 2);

                    break;
                case R.id.shareShop_popupFriend:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    //微信好友

                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, "" + brand_name, "", null, 1);

                    break;
                // Copying the link leaves the popup open, unlike the other three buttons.
                case R.id.shareShop_popupUrl:
                    //url
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
                    //复制
                    cm.setText("" + share_url);
                    ToastCommonUtils.showCommonToast(mContext, "品牌链接复制成功");
                    break;

            }

        }
    };

    /**
     * Called after a successful take-down so that the host screen can react to the removed row.
     */
    public interface OnOffUploadDelete {
        void onOffUploadDelete();
    }
}
