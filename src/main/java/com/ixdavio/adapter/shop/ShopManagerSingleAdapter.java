/*
 * Binds a shop owner's goods rows and runs three actions per row: taking an item offline, sharing
 * it, and opening its material tab. Sharing is a chain of steps. A row's share click stores the
 * goods id and name in adapter fields and requests a share link into share_url. It then opens a
 * share popup whose clicks go to onClickListener, and that popup's QR button requests a poster
 * popup whose view becomes imgSaveView. These fields are shared by all rows, so each step reads
 * whatever the latest bind or click wrote. The context must be a ShopManagerActivity, since it is
 * cast for requests, progress dialogs and window dimming.
 */
package com.ixdavio.adapter.shop;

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
import com.ixdavio.activity.shop.ShopManagerActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.customviews.popupwindow.GoodDetailSharePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodErweimaPopupwindow;
import com.ixdavio.customviews.views.EllipsizingTextView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.good.GoodsShareEntity;
import com.ixdavio.entity.shop.ShopManagerSingleEntity;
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
 * Each row is a SingleGoodsBean from ShopManagerSingleEntity, shown through MyBaseViewHolder with
 * the item_shouye_category layout.
 */
public class ShopManagerSingleAdapter extends BaseQuickAdapter<ShopManagerSingleEntity.DataBean.SingleGoodsBean, MyBaseViewHolder> {
    /**
     * Shared by every row. Each bind overwrites it with the row's getId(), and a share click
     * overwrites it with getGoods_id() when that is non-empty. The QR request, the friend share
     * and the moments poster check all read it.
     */
    private String goods_id;
    /**
     * Set only by a successful share-link reply, to redirect_url or to an empty string. The friend
     * share, the moments share and the link copy read it.
     */
    private String share_url;
    /**
     * Anchor view for the QR poster popup, supplied by the constructor. The share popup is instead
     * anchored on the clicked row.
     */
    private View homeView;
    /**
     * The poster view from the latest QR popup, tagged with the goods id it was made for. It stays
     * set after that popup is dismissed.
     */
    private View imgSaveView;
    /**
     * Recreated on each share-link success and set to null after the share popup is dismissed from
     * onClickListener, so the null checks there skip a popup that is already gone.
     */
    private GoodDetailSharePopupwindow sharePopupwindow;
    /**
     * Title used for the moments share. Like goods_id, it is overwritten by every bind and by
     * every share click.
     */
    private String good_name;
    /**
     * Created only when a QR reply carries goods data. It is set to null after its close button is
     * pressed or after a granted save.
     */
    private GoodErweimaPopupwindow goodErweimaPopupwindow;
    /**
     * Called after a successful offline removal. It must be set through setOnOffUploadDelete
     * before that happens, because it is called without a null check.
     */
    private OnOffUploadDelete onOffUploadDelete;
    /**
     * Passes null as the initial data, so rows appear only once the owner supplies a list.
     */
    public ShopManagerSingleAdapter(View homeView) {
        super(R.layout.item_shouye_category, null);
        this.homeView=homeView;
    }

    @Override
    protected void convert(final MyBaseViewHolder viewHolder, final ShopManagerSingleEntity.DataBean.SingleGoodsBean data) {
        // A null bean leaves the row exactly as its recycled view was left, with no listeners
        // rebound.
        if (data!=null){
            // Position captured at bind time. A confirmed offline removes the item with this
            // row's id once the server replies.
            final int position = viewHolder.getAdapterPosition();
            // INVISIBLE rather than GONE keeps the stock area's space in the layout, even though
            // stockTv is still filled below.
            viewHolder.getView(R.id.item_shouye_category_stockLinear).setVisibility(View.INVISIBLE);

            // Writing the adapter-wide fields at bind time means they end up holding the last row
            // bound, not the row that was clicked.
            good_name = data.getGoods_name();
            goods_id =  data.getId();
            // Null and empty tag lists both hide all three labels and show the plain name. Three
            // or more tags fill the labels from the first three.
            if (data.getTag()==null||data.getTag().isEmpty()){
                viewHolder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.GONE);
                viewHolder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                viewHolder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                viewHolder.setText(R.id.item_shouye_category_titleId, data.getGoods_name());
            }else {
                List<String> tag = data.getTag();
                // The padding string built in each branch is passed to setText as its extra
                // argument. Its length depends on the tag text: one tag gives one ideographic
                // space (U+3000) per character of the tag, so a 2-character tag gives 2 spaces.
                if (tag.size()==1){
                    viewHolder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                    viewHolder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);

                    viewHolder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));

                    int length1 = tag.get(0).length();
                    String textStr="";
                    // Runs from 0 to length1-1, so it appends exactly length1 spaces.
                    for (int i=0;i<=length1-1;i++){
                        textStr+="　";
                    }
                    viewHolder.setText(R.id.item_shouye_category_titleId,"   " + data.getGoods_name(),textStr);
                }else if (tag.size()==2){
                    viewHolder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);

                    viewHolder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    viewHolder.setText(R.id.item_shouye_category_lable02Tv, tag.get(1));

                    int length1 = tag.get(0).length();
                    int length2 = tag.get(1).length();
                    String textStr="";
                    // The upper bound is inclusive, so this appends length1+length2+1 spaces. For
                    // example, two 2-character tags give 5 spaces. This prefix is a single ASCII
                    // space, not three.
                    for (int i=0;i<=length1+length2;i++){
                        textStr+="　";
                    }
                    viewHolder.setText(R.id.item_shouye_category_titleId," " + data.getGoods_name(),textStr);

                }else if (tag.size()>=3){
                    viewHolder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.VISIBLE);

                    viewHolder.setText(R.id.item_shouye_category_lable01Tv, tag.get(0));
                    viewHolder.setText(R.id.item_shouye_category_lable02Tv, tag.get(1));
                    viewHolder.setText(R.id.item_shouye_category_lable03Tv, tag.get(2));

                    int length1 = tag.get(0).length();
                    int length2 = tag.get(1).length();
                    int length3 = tag.get(2).length();

                    String textStr="";
                    // Again inclusive, so three 2-character tags give 7 spaces. Any tags after the
                    // third are ignored.
                    for (int i=0;i<=length1+length2+length3;i++){
                        textStr+="　";
                    }
                    viewHolder.setText(R.id.item_shouye_category_titleId, "   " + data.getGoods_name(),textStr);
                }
            }

            viewHolder.setImage(R.id.item_shouye_category_imgId, data.getGoods_thumb(), mContext,0);
            viewHolder.setImage(R.id.item_shouye_category_uploadImg, R.mipmap.uploaded);
            // Prefers the promotion price and falls back to the shop price only when the promotion
            // price is null or empty.
            if (!StringUtils.isEmpty(data.getPromote_price())){
                viewHolder.setText(R.id.item_shouye_category_priceTv, data.getPromote_price());
            }else {
                viewHolder.setText(R.id.item_shouye_category_priceTv,data.getShop_price());
            }
            if (!StringUtils.isEmpty(data.getSplit_money())){
                // Strips the yen sign so only the amount shows, e.g. "¥12.5" becomes "12.5". A
                // missing amount shows "0.0".
                viewHolder.setText(R.id.item_shouye_category_earnTv,data.getSplit_money().replace("¥",""));
            }else {
                viewHolder.setText(R.id.item_shouye_category_earnTv, "0.0");
            }
            viewHolder.setText(R.id.item_shouye_category_stockTv,data.getGoods_number());

            //下架
            viewHolder.setOnClickListener(R.id.item_shouye_category_uploadRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a confirmation dialog, and the offline request is sent only from its
                    // yes button. Both buttons dismiss the dialog.
                    final CustomBaseDialog dialog=new CustomBaseDialog(mContext);
                    dialog.setTitle("温馨提示");
                    dialog.setContent("您确定要下架吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            offUpload(data.getId(),viewHolder,position);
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
            viewHolder.setOnClickListener(R.id.item_shouye_category_shareRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the bean's goods id and name when they are present. Otherwise the
                    // adapter fields keep their last written values, which may belong to another
                    // row.
                    if (!StringUtils.isEmpty(data.getGoods_id())){
                        goods_id = data.getGoods_id();
                    }
                    if (!StringUtils.isEmpty(data.getGoods_name())){
                        good_name = data.getGoods_name();
                    }
                    // Uses the same yen-stripped amount as the earnings label, so the share popup
                    // shows the same figure as the row.
                    String splitMoney = StringUtils.isEmpty(data.getSplit_money()) ? "0.0" : data.getSplit_money().replace("¥","");
                    getShareGoodsUrl(mContext, goods_id,viewHolder,splitMoney);
                }
            });

            //素材
            viewHolder.setOnClickListener(R.id.item_shouye_category_materialRelative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // selectPosition 2 is passed alongside the bean's goods id, not the row id
                    // used for the offline request.
                    Intent intent=new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", data.getGoods_id());
                    intent.putExtra("selectPosition",2);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * The context must be a ShopManagerActivity, because it is cast for the progress dialog and
     * for the request. The progress dialog is closed in onSucceed or onFailed.
     */
    private void getShareGoodsUrl(final Context mContext, String goods_id, final MyBaseViewHolder viewHolder, final String split_money) {
        ((ShopManagerActivity) mContext).showUnCancelProgress(mContext.getResources().getString(R.string.loading_msg));
        // GET request with the session token header and the goods id as a parameter. The progress
        // dialog shown above cannot be cancelled until a reply arrives.
        StringRequest request=new StringRequest("https://m.mall.example/apps/index.php?url=share/share_goods", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id",goods_id);

        Log.i("===商品分享链接===","https://m.mall.example/apps/index.php?url=share/share_goods");
        Log.i("===商品分享链接===",""+goods_id);

        ((ShopManagerActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享链接===",""+response.get());
                ((ShopManagerActivity) mContext).dismissProgressDia();
                // The body is parsed without checking response.isSucceed(). An unparseable body or
                // a missing status shows the failure toast instead.
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                    return;
                }
                // A status other than 1 shows the server's error text. A success with null data
                // closes the progress dialog and shows nothing more.
                if (entity.getStatus().getSucceed()==1){
                    if (entity.getData()!=null){
                        // An empty redirect_url clears share_url so no earlier product's link
                        // is reused.
                        if (!StringUtils.isEmpty(entity.getData().getRedirect_url())){
                            share_url = entity.getData().getRedirect_url();
                        }else {
                            share_url = "";
                        }
                        // The popup is anchored on the clicked row's material button and shows the
                        // amount passed in from the share click.
                        showSharePopwindow(viewHolder.getView(R.id.item_shouye_category_materialRelative),""+split_money);
                    }
                }else {
                    ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((ShopManagerActivity) mContext).dismissProgressDia();
            }
        });
    }


    private void offUpload(final String goods_id, final MyBaseViewHolder viewHolder, final int position) {
        // Checks the network before the id, so with no network the user sees only the network
        // toast, even for an empty id.
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)){
            ToastCommonUtils.showCommonToast(mContext,mContext.getResources().getString(R.string.netNotUseful));
        }else if (StringUtils.isEmpty(goods_id)){
            ToastCommonUtils.showCommonToast(mContext, "商品有误");
        }else {
            // The offline request sends the row's own id, not its goods id, under the parameter
            // "id".
            StringRequest request=new StringRequest("https://m.mall.example/apps/index.php?url=vuser/man_vshop/dropShopItem", RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("id", goods_id);
            ((ShopManagerActivity)mContext).requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Only a successful HTTP response is parsed. Any other reply leaves the list
                    // and the listener untouched.
                    if (response.isSucceed()){
                        BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                        if (entity.getStatus().getSucceed()==1){
                            ToastCommonUtils.showCommonToast(mContext, "下架成功");
                            // Finds the item by id in the current data rather than by a stored
                            // position, because rows may have moved or been removed since binding.
                            // For example, if the list is now [A, B] and B is the item taken
                            // offline, pos becomes 1. If the id is absent, pos stays -1 and
                            // nothing is removed, but the listener still fires.
                            int pos = -1;
                            for (int i = 0; i < getData().size(); i++) {
                                if (goods_id.equals(getData().get(i).getId())) { pos = i; break; }
                            }
                            if (pos >= 0) {
                                remove(pos);
                            }
                            onOffUploadDelete.onOffUploadDelete();
                        }else {
                            ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                        }
                    }
                }
            });
        }
    }

    /**
     * Callback telling the owner that an item was taken offline and removed from this adapter.
     */
    public interface  OnOffUploadDelete{
        public void onOffUploadDelete();
    }

    public void setOnOffUploadDelete(OnOffUploadDelete onOffUploadDelete) {
        this.onOffUploadDelete = onOffUploadDelete;
    }
    /**
     * Builds a new share popup on every call, wires it to the shared onClickListener and fills
     * both earnings labels. For an amount of "12.5", the first label reads "赚12.5" and the second
     * reads "12.5".
     */
    private void showSharePopwindow(View materialRelative, String split_money) {
        sharePopupwindow = new GoodDetailSharePopupwindow(mContext,onClickListener);
        View contentView = sharePopupwindow.getContentView();
        TextView earnTv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        earnTv.setText("赚"+split_money);
        earn02Tv.setText(""+split_money);
        sharePopupwindow.showAtLocation(materialRelative, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        // Dims the window while the popup is open. The dismiss listener restores full opacity
        // however the popup is closed.
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the window's alpha and reapplies the attributes so the change takes effect. The Float
     * is unboxed for the comparison, so 1f clears FLAG_DIM_BEHIND and any other value, such as
     * 0.3f, adds it.
     */
    private void darkenBackgroud(Float bgcolor){
        WindowManager.LayoutParams lp = ((ShopManagerActivity)mContext).getWindow()
                .getAttributes();
        lp.alpha = bgcolor;
        if(bgcolor==1){
            ((ShopManagerActivity)mContext).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            ((ShopManagerActivity)mContext).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((ShopManagerActivity)mContext).getWindow().setAttributes(lp);
    }

    /**
     * One listener serves both the share popup and the QR popup and dispatches on the clicked
     * view's id. Ids that match no case are ignored.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                //取消
                case R.id.popupGoodDetailShare_cancelImg:
                    if (sharePopupwindow!=null){
                        sharePopupwindow.dismiss();
                        sharePopupwindow=null;
                    }
                    break;
                //二维码
                case R.id.shareShop_popupErweima:
                    // The share popup is closed before the QR request starts, so only the progress
                    // dialog shows while the request runs.
                    if (sharePopupwindow!=null){
                        sharePopupwindow.dismiss();
                        sharePopupwindow=null;
                    }
                    showGoodErweimaPopup();//生成二维码
                    break;
                //好友
                case R.id.shareShop_popupFriend:
                    if (sharePopupwindow!=null){
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // Shares goods_id and share_url, the values written by the latest share click
                    // and its reply.
                    WXShareUtil.shareGoodDetailToMiniProgram((BaseActivity) mContext,goods_id,share_url);
                    break;
                //朋友圈
                case R.id.shareShop_wx_group:
                    // Closing the share popup here also triggers its dismiss listener, which
                    // restores the window's opacity before WeChat opens.
                    if (sharePopupwindow!=null){
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // imgSaveView is only assigned when a QR popup is filled. Its poster is used only
                    // when it was made for the goods being shared; otherwise the app's icon is used.
                    Bitmap shareImage = BitmapGenerateUtil.getViewBitmap(imgSaveView != null && goods_id.equals(imgSaveView.getTag()) ? imgSaveView : null);
                    // Uses good_name as the title, with an empty description and share type 2.
                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, "" + good_name, "",shareImage,2);
                    break;
                //商品链接
                case R.id.shareShop_goodsUrl:
                    // Copies the link without closing the share popup, so the user can still pick
                    // another option afterwards.
                    ClipboardManager copy = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    copy.setText(""+share_url);
                    ToastCommonUtils.showCommonToast(mContext,"商品链接复制成功");
                    break;
                //关闭二维码
                case R.id.popupGoodErweima_cancelImg:
                    if (goodErweimaPopupwindow!=null){
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                    break;
                //保存到本地相册
                case R.id.popupGoodErweima_saveImgRelative:
                    // Saving needs storage permissions. Request code 300 ties the result to the
                    // check in listener.
                    AndPermission.with(mContext)
                            .requestCode(300)
                            .permission( Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(listener)
                            .start();
                    break;
            }
        }
    };
    /**
     * Handles the storage permission result for request code 300 only, and checks the permissions
     * again itself before saving.
     */
    private PermissionListener listener=new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Log.i("nnnnnnnn","=="+AndPermission.hasPermission(mContext,grantPermissions));
            if (requestCode==300){
                if (AndPermission.hasPermission(mContext,grantPermissions)){
                    // Renders the latest poster view to a bitmap and saves it, then shows a toast
                    // for the result. After saving, it closes the QR popup, whose dismiss listener
                    // undims the window.
                    Bitmap saveImgBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    boolean isSave = BitmapGenerateUtil.saveImageToGallery((ShopManagerActivity)mContext,saveImgBitmap);
                    if (isSave){
                        ToastCommonUtils.showCommonToast(mContext,"已保存到相册");
                    }else {
                        ToastCommonUtils.showCommonToast(mContext,"操作失败");
                    }
                    if (goodErweimaPopupwindow!=null){
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                }else {
                    // When the callback reports success but the permissions are still not held,
                    // the app's settings dialog is shown instead of saving.
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode==300){
                // The settings dialog appears only if the denied permissions are still not held.
                if (!AndPermission.hasPermission(mContext,deniedPermissions)){
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }
    };
    /**
     * 生成二维码
     */
    private void showGoodErweimaPopup() {
        ((ShopManagerActivity) mContext).showUnTouchOutsideProgress(mContext.getResources().getString(R.string.loading_msg));
        // Requests the poster with act=qrcode for the current goods_id field. The progress dialog
        // cannot be closed by touching outside it, and is dismissed on the first line of
        // onSucceed.
        StringRequest request=new StringRequest("https://m.mall.example/apps/index.php?url=share/qrcode", RequestMethod.GET);
        request.addHeader("token",IxdaVioApp.getApp().getToken());
        request.add("act","qrcode");
        request.add("goods_id", goods_id);

        ((ShopManagerActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享===","=="+response.get());
                ((ShopManagerActivity) mContext).dismissProgressDia();
                // A status of 1 with data but no goods view shows nothing and leaves the window
                // undimmed.
                if (response.isSucceed()){
                    GoodsShareEntity entity = JSON.parseObject(response.get(), GoodsShareEntity.class);
                    if (entity.getStatus().getSucceed()==1){
                        if (entity.getData()==null){
                            ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                        }else if (entity.getData().getGoodsView()!=null){
                            GoodsShareEntity.DataBean.GoodsViewBean goodsView = entity.getData().getGoodsView();

                            //显示二维码的Popup
                            goodErweimaPopupwindow=new GoodErweimaPopupwindow(mContext,onClickListener);
                            setErWeiMaPopupData(goodsView,entity.getData().getQrcode(),goodErweimaPopupwindow);
                            goodErweimaPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                            darkenBackgroud(0.3f);
                            goodErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    darkenBackgroud(1f);
                                }
                            });
                        }
                    }else {
                        ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    /**
     * Also sets imgSaveView, the view later turned into a bitmap for saving and for the moments
     * share of the same goods, tagged with the goods id the poster was requested for. Empty fields
     * leave the layout's defaults. Images show a placeholder while loading and on error.
     */
    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView, String qrCode, GoodErweimaPopupwindow goodErweimaPopupwindow) {
        View contentView = goodErweimaPopupwindow.getContentView();
        // Tagging the poster with the current goods_id lets a later moments share check that the
        // poster belongs to the goods being shared.
        imgSaveView = contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);
        imgSaveView.setTag(goods_id);
        ImageView img= (ImageView) contentView.findViewById(R.id.popupGoodErweima_img);
        ImageView ewmImg= (ImageView) contentView.findViewById(R.id.popupGoodErweima_ewmImg);
        EllipsizingTextView titleTv= (EllipsizingTextView) contentView.findViewById(R.id.popupGoodErweima_titleTv);
        TextView priceTv= (TextView) contentView.findViewById(R.id.popupGoodErweima_priceTv);
        TextView oldPriceTv= (TextView) contentView.findViewById(R.id.popupGoodErweima_oldPriceTv);

        if (!StringUtils.isEmpty(goodsView.getGoods_img())){
            // Loads the images at high priority into the popup's image views, skipping any empty
            // URL so the layout's default image stays.
            Glide.with(mContext).load(goodsView.getGoods_img()).apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(img);
        }
        if (!StringUtils.isEmpty(qrCode)){
            Glide.with(mContext).load(qrCode).apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(ewmImg);
        }
        // The name, price and market price texts are each set only when non-empty.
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
