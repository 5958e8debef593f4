/*
 * Fills each discovery feed row with the writer, text, save and share counters, an optional goods
 * card and an image grid, and wires the row's save and share buttons. Both buttons go through
 * updateShareNumber, which reports the action to the server and bumps the on-screen counter.
 * Saving, and the group share chosen from the share popup, then request storage permission.
 * Sharing from the row first fetches a share link and opens the share popup, whose options all run
 * through one click listener. Fields such as goods_id, goods_name, share_url, imgs, mCurHolder and
 * mCurDataBean carry state between these asynchronous steps, and the context is always cast to
 * MainActivity, so the adapter only works inside that activity.
 */
package com.ixdavio.adapter.find;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.common.WXShareUtil;
import com.ixdavio.activity.goods.MyImagePreviewActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.common.TBBListener;
import com.ixdavio.common.TBBSimpleListener;
import com.ixdavio.customviews.glideTransform.GlideNetImageLoader;
import com.ixdavio.customviews.popupwindow.GoodDetailSharePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodErweimaPopupwindow;
import com.ixdavio.customviews.views.EllipsizingTextView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.find.FindEntity;
import com.ixdavio.entity.good.GoodsShareEntity;
import com.ixdavio.utils.BitmapGenerateUtil;
import com.ixdavio.utils.BitmapUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FindGoodsAdapter extends BaseQuickAdapter<FindEntity.DataBean.InfoBean, MyBaseViewHolder> {
    /**
     * Row whose share popup is open, saved by showSharePopwindow and read back when the
     * group-share option calls updateShareNumber with flag 3; being a weak reference, get() can
     * return null once the holder is no longer strongly held.
     */
    private  WeakReference<MyBaseViewHolder> mCurHolder = null;
    /**
     * Item paired with mCurHolder, saved at the same moment so that the flag 3 request reports the
     * same info_id.
     */
    private  FindEntity.DataBean.InfoBean mCurDataBean = null;
    /**
     * Anchor view for the QR-code popup; the share popup is anchored to the row's share button
     * instead.
     */
    private  View homeView;
    /**
     * View inside the QR-code popup that the permission listener renders to a bitmap for request
     * code 300; it is set only in setErWeiMaPopupData, so saving must follow showing that popup.
     */
    private  View imgSaveView;
    /**
     * Image URLs of the item whose save or group share most recently got a successful server
     * reply; the permission listener reads it for request codes 400 and 500.
     */
    private  List<String> imgs;
    private  GoodErweimaPopupwindow goodErweimaPopupwindow;
    /**
     * Goods id written by binding, by the save click and by the share click, so it holds whichever
     * of these ran last; the mini-program share and the QR-code request both read it.
     */
    private String goods_id;
    /**
     * Goods name used as the webpage title when a group share has no images; it is only
     * overwritten by non-empty names.
     */
    private String goods_name;
    /**
     * Set back to null after every dismiss, so the null checks in onClickListener stop a second
     * dismiss.
     */
    private  GoodDetailSharePopupwindow sharePopupwindow;
    /**
     * Redirect URL from the share endpoint; an empty redirect leaves the previous value in place,
     * and the copy-link and share actions read whatever is stored.
     */
    private String share_url;
    /**
     * Starts with no data and the item_find_tuijian row layout; homeView must be a view attached
     * to the window, because the QR-code popup is shown at its location.
     */
    public FindGoodsAdapter(View homeView){
        super(R.layout.item_find_tuijian,null);
        this.homeView = homeView;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, FindEntity.DataBean.InfoBean data) {
        int position = holder.getAdapterPosition();
        holder.setText(R.id.item_findTuijian_nameId,data.getWriter_name());
        holder.setText(R.id.item_findTuijian_timeId,data.getCreate_time());
        holder.setText(R.id.item_findTuijian_titleTv,data.getTitle());
        holder.setText(R.id.item_findTuijian_contentTv, StringUtils.toDBC(data.getContent()));
        // The counters are shown as raw strings, and updateShareNumber later parses this displayed
        // text to increment it, so it must stay integer text.
        holder.setText(R.id.item_findTuijian_saveCountTv,data.getDown_num());
        holder.setText(R.id.item_findTuijian_shareCountTv,data.getShare_num());
        holder.setImage(R.id.item_findTuijian_headId,data.getWriter_head_img(), mContext, 7);

        // Items without goods get a grey share icon and text and no goods card; a share click on
        // such a row shows a toast instead of sharing, because no goods id is found.
        if(data.getGoods()==null){
            holder.setImage(R.id.item_findTuijian_shareImgId,R.mipmap.share_grey);
            TextView shareTv = holder.getView(R.id.item_findTuijian_shareTvId);
            shareTv.setTextColor(mContext.getResources().getColor(R.color.textColor08));
            holder.getView(R.id.item_findTuijian_goodLinear).setVisibility(View.GONE);
        }else {
            holder.setImage(R.id.item_findTuijian_shareImgId,R.mipmap.share);
            TextView shareTv = holder.getView(R.id.item_findTuijian_shareTvId);
            shareTv.setTextColor(mContext.getResources().getColor(R.color.textShouAdver_grey));

            FindEntity.DataBean.InfoBean.GoodsBean goodsBean = data.getGoods();
            // An empty id leaves goods_id and goods_name as they were, so these fields can still
            // hold an earlier row's goods after this row is bound.
            if(!StringUtils.isEmpty(goodsBean.getGoods_id()))
            {
                goods_id = goodsBean.getGoods_id();
                goods_name = goodsBean.getGoods_name();
            }

            holder.getView(R.id.item_findTuijian_goodLinear).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_findTuijian_goodName,goodsBean.getGoods_name());
            // The price is prefixed with the yuan sign, e.g. now_price "39.9" is shown as "¥39.9".
            holder.setText(R.id.item_findTuijian_goodPrice,"¥"+goodsBean.getNow_price());
            holder.setImage(R.id.item_findTuijian_goodImg,goodsBean.getGoods_thumb(), mContext,0);
        }

        // Runs on every bind, so a recycled row always gets a new grid adapter or the single-image
        // view for the new item.
        initRecyclerview(holder, data);

        setViewOnClickLinstener(position,data,holder);

    }

    /**
     * Chooses one of three layouts: no images leaves the grid visible with an empty adapter;
     * exactly one image shows a single ImageView with its own preview click and returns before any
     * grid adapter is set; two or more fill a three-column grid whose taps open the preview at the
     * tapped index.
     */
    private void initRecyclerview(final MyBaseViewHolder holder, final FindEntity.DataBean.InfoBean dataBean) {
        // Sets options on the ImagePicker singleton on every bind; because the instance is global,
        // these options also apply to any other screen that uses the picker later.
        initImagePickerMulti();

        final RecyclerView recyclerView = holder.getView(R.id.item_findTuijian_recyclerView);
        GridLayoutManager mManagerLayout = new GridLayoutManager(mContext, 3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mManagerLayout);

        // Filled only in the multi-image branch; the grid's click handler captures this list, so
        // the preview always gets the full set of images for this row.
        final List<ImageItem> selImageList = new ArrayList<>();
        if(dataBean.getImg()==null||dataBean.getImg().isEmpty()){
            holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.GONE);
        }else{
                // Returns early, so the recycled grid keeps whatever adapter it had, but it stays
                // hidden.
                if(dataBean.getImg().size()==1){
                    holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.GONE);
                    holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.VISIBLE);
                    holder.setImage(R.id.item_findTuijian_oneImg,dataBean.getImg().get(0),mContext);
                    holder.setOnClickListener(R.id.item_findTuijian_oneImg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Builds a one-element list so the preview activity gets the same
                            // extras as the grid path, with position 0.
                            List<ImageItem> selImageList = new ArrayList<>();
                            ImageItem imageItem = new ImageItem();
                            imageItem.path = dataBean.getImg().get(0);
                            selImageList.add(imageItem);
                            Intent intentPreview = new Intent(mContext, MyImagePreviewActivity.class);
                            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList) selImageList);
                            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
                            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS,true);
                            mContext.startActivity(intentPreview);
                        }
                    });
                    return;
                }else {
                    holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.GONE);
                }

                // One ImageItem per URL, in the same order as the URLs, so the grid index passed
                // on tap points at the matching image in the preview.
                for (int i = 0;i<dataBean.getImg().size();i++){
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = dataBean.getImg().get(i);
                    selImageList.add(imageItem);
                }
        }

        // Created empty and filled below; on a tap, the grid position is sent as the selected
        // index into selImageList, e.g. a tap on the third cell opens the preview at index 2.
        FindGoodImgsAdapter imgsAdapter = new FindGoodImgsAdapter(new ArrayList(), mContext, new FindGoodImgsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v)
            {
                Intent intentPreview = new Intent(mContext, MyImagePreviewActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList) selImageList);
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS,true);
                mContext.startActivity(intentPreview);
            }
        });
        // Leaving the adapter empty for an item with no images gives a visible but blank grid.
        if(dataBean.getImg()==null||dataBean.getImg().isEmpty()){

        }else{
            imgsAdapter.addAll(dataBean.getImg());

        }
        recyclerView.setAdapter(imgsAdapter);
    }

    /**
     * Multi-select up to 9 images with the camera tile and no cropping; it only sets options and
     * picks nothing itself.
     */
    private void initImagePickerMulti(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideNetImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setMultiMode(true);
    }

    /**
     * Each handler captures this row's holder and item, so the later network callbacks update the
     * row that was clicked.
     */
    private void setViewOnClickLinstener(final int position, final FindEntity.DataBean.InfoBean dataBean, final MyBaseViewHolder holder) {
        holder.setOnClickListener(R.id.item_findTuijian_saveImgLinearId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the text to the clipboard at once, before and regardless of the server
                // reply.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The concatenation turns null content into the literal text "null" rather than
                // throwing.
                cm.setText("" + dataBean.getContent());
                List<String> img = dataBean.getImg();
                // For a text-only item this is the only success toast: the later permission step
                // finds imgs empty and just closes the progress dialog.
                if(img==null||img.isEmpty()){
                    ToastCommonUtils.showCommonToast(mContext,"保存成功");
                }
                // Stores the id only when present, so a save on an item without goods leaves the
                // previous goods_id.
                if(dataBean.getGoods()!=null&&!StringUtils.isEmpty(dataBean.getGoods().getGoods_id())){
                    goods_id = dataBean.getGoods().getGoods_id();
                }
                updateShareNumber(1,holder,dataBean);
            }
        });

        // The share button is wired on every row, including rows whose share icon is grey.
        holder.setOnClickListener(R.id.item_findTuijian_shareLinearId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local variable shadows the field, so an item with no goods id is refused
                // here even when the field still holds an id from another row.
                String goods_id = null;
                if(dataBean.getGoods()!=null){
                    if(!StringUtils.isEmpty(dataBean.getGoods().getGoods_id())){
                        goods_id = dataBean.getGoods().getGoods_id();
                    }
                    if(!StringUtils.isEmpty(dataBean.getGoods().getGoods_name())){
                        goods_name =dataBean.getGoods().getGoods_name();
                    }
                }
                if(StringUtils.isEmpty(goods_id)){
                    ToastCommonUtils.showCommonToast(mContext,"该内容不支持分享");
                }else{
                    // Writes the id back to the field only after the check passes, so the popup
                    // actions that follow use this row's goods.
                    FindGoodsAdapter.this.goods_id = goods_id;
                    updateShareNumber(2,holder,dataBean);
                }
            }
        });
    }

   /**
    * Flags: 1 = save from the row, 2 = share from the row, 3 = WeChat group from the share popup.
    * 1 and 3 send act=download, 2 sends act=share. The progress dialog opened here is closed by
    * getShareGoodsUrl for flag 2, or by the permission or download callbacks for 1 and 3, or when
    * a request fails.
    */
   private void updateShareNumber(final int flag, final MyBaseViewHolder holder, final FindEntity.DataBean.InfoBean dataBean) {
        ((MainActivity)mContext).showUnCancelProgress(mContext.getResources().getString(R.string.loading_msg));
        // Flags 1 and 3 both count as a download on the server; only flag 2 is sent as a share.
        String act = "download";
        if(flag==2){
            act= "share";
        }

        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=discovery",RequestMethod.GET);
        // The token is sent as a header on every request in this class, and the discovery request
        // identifies the item by info_id.
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act",act);
        request.add("info_id",dataBean.getInfo_id());
        ((MainActivity)mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===个数===", "" + response.get());
                // getStatus() is dereferenced without a null check here, unlike in
                // getShareGoodsUrl.
                BaseCommonEntity entity = JSON.parseObject(response.get(),BaseCommonEntity.class);
                if(entity.getStatus().getSucceed()==1){
                    // Increments by parsing the shown text, e.g. "12" becomes 13; the item is
                    // updated too, so a later rebind shows 13. Empty text skips the increment.
                    if(flag==2){
                        String number = ((TextView)holder.getView(R.id.item_findTuijian_shareCountTv)).getText().toString();
                        if(!StringUtils.isEmpty(number)) {
                            int n = Integer.valueOf(number);
                            dataBean.setShare_num("" + (n + 1));
                            ((TextView) holder.getView(R.id.item_findTuijian_shareCountTv)).setText("" + (n + 1));
                        }
                    }else{
                        // The save and group-share paths bump the save counter, because both were
                        // reported as a download.
                        String number = ((TextView)holder.getView(R.id.item_findTuijian_saveCountTv)).getText().toString();
                        if(!StringUtils.isEmpty(number)) {
                            int n = Integer.valueOf(number);
                            dataBean.setDown_num("" + (n + 1));
                            ((TextView) holder.getView(R.id.item_findTuijian_saveCountTv)).setText("" + (n + 1));
                        }
                            // Snapshots this item's images into the field, because the permission
                            // callback has no other way to reach the item.
                            List<String> imgs = dataBean.getImg();
                            FindGoodsAdapter.this.imgs = imgs;
                        // Code 400 means save to the gallery and 500 means share to the WeChat
                        // group; the permission listener dispatches on this value.
                        int reqCode = 400;
                        if(flag==3){
                            reqCode = 500;
                        }
                        // The progress dialog stays open here; the permission listener is
                        // responsible for closing it on every branch it takes.
                        AndPermission.with(mContext).
                                requestCode(reqCode).
                                permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                                callback(listener).
                                start();
                    }
                }else if(flag!=2){
                    ((MainActivity)mContext).dismissProgressDia();
                    // A failed report ends the save and group-share flows with the server's
                    // message. For flag 2 the dialog stays open, because the share-link request
                    // below runs whether or not the report succeeded.
                    ToastCommonUtils.showCommonToast(mContext,entity.getStatus().getError_desc());
                }
                if(flag==2) {
                    // With no goods, the split money defaults to 0 and the goods id passed on is
                    // null.
                    float d = 0;
                    String discount_id = null;
                    if (dataBean.getGoods() != null) {
                        d = dataBean.getGoods().getSplit_money();
                        discount_id = dataBean.getGoods().getGoods_id();
                    }
                    getShareGoodsUrl(mContext,discount_id,holder,d,dataBean);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((MainActivity)mContext).dismissProgressDia();
            }
        });
    }

    /**
     * 分享
     */
    private void getShareGoodsUrl(final Context context, String goods_id, final MyBaseViewHolder holder,final float split_money,final FindEntity.DataBean.InfoBean dataBean) {
        // Asks the share endpoint for a redirect link for this goods id.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/share_goods",RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id",goods_id);
        ((MainActivity)context).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享链接===", "" + response.get());
                ((MainActivity)context).dismissProgressDia();
                // The dialog is closed before parsing, so every return path below leaves it
                // closed.
                BaseCommonEntity entity = JSON.parseObject(response.get(),BaseCommonEntity.class);
                // A reply that can't be parsed, or that has no status, shows a toast and opens no
                // popup.
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(context, "信息获取失败");
                    return;
                }
                if(entity.getStatus().getSucceed()==1){
                    if(entity.getData()!=null){
                       // An empty redirect keeps the earlier share_url, so the popup can then copy
                       // or share a link taken from an earlier item.
                       if(!StringUtils.isEmpty(entity.getData().getRedirect_url())){
                           share_url = entity.getData().getRedirect_url();
                       }

                        // Anchored to the row's share button; the float is turned into text by
                        // concatenation, e.g. 5f is shown as "5.0".
                        showSharePopwindow(holder.getView(R.id.item_findTuijian_shareLinearId),""+split_money,holder,dataBean);
                    }
                }else{
                    ToastCommonUtils.showCommonToast(context,entity.getStatus().getError_desc());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((MainActivity)context).dismissProgressDia();
            }
        });
    }

    /**
     * Remembers the row and the item, so the group-share option can call updateShareNumber again
     * after this method has returned.
     */
    private void showSharePopwindow(View materialRelative, String split_money, MyBaseViewHolder holder, FindEntity.DataBean.InfoBean dataBean) {
        mCurHolder =  new WeakReference<>(holder);
        mCurDataBean = dataBean;

        // A new popup is built each time, but it shares the same click listener as the QR-code
        // popup.
        sharePopupwindow = new GoodDetailSharePopupwindow(mContext, onClickListener);
        View contentView = sharePopupwindow.getContentView();
        TextView earnTv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        // The same amount is shown twice, once with the "earn" prefix and once on its own.
        earnTv.setText("赚" + split_money);
        earn02Tv.setText("" + split_money);
        sharePopupwindow.showAtLocation(materialRelative, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed to alpha 0.3 while the popup is up, and the dismiss listener puts
        // it back to 1.
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });

    }
    /**
     * 点击后外层背景变暗
     */
    private void darkenBackgroud(Float bgcolor) {
        // Changes the whole activity window's alpha; an alpha of exactly 1 also clears
        // FLAG_DIM_BEHIND, and any other value sets it.
        WindowManager.LayoutParams lp = ((MainActivity)mContext).getWindow().getAttributes();
        lp.alpha = bgcolor;
        // The Float argument is unboxed for the comparison, so only the exact value 1f counts as
        // restoring.
        if (bgcolor == 1f) {
            ((MainActivity)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((MainActivity)mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        ((MainActivity)mContext).getWindow().setAttributes(lp);
    }

    /**
     * One handler serves both the share popup and the QR-code popup, choosing by the id of the
     * clicked view.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The share popup is dismissed and cleared before acting, so the dim it put on the
                // window is removed first.
                case R.id.shareShop_popupFriend:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // Uses the goods_id and share_url fields as left by the last share click and
                    // link fetch.
                    WXShareUtil.shareGoodDetailToMiniProgram((BaseActivity)mContext,goods_id,share_url);

                    break;
                case R.id.shareShop_wx_group:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // Reports again as flag 3 with the saved row and item, which leads to the
                    // permission request with code 500 and then the group share.
                    updateShareNumber(3,mCurHolder.get(),mCurDataBean);

                    break;

                // Closing the QR-code popup fires its dismiss listener, which restores the
                // window's brightness.
                case R.id.popupGoodErweima_cancelImg:
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                    break;

                case R.id.popupGoodErweima_saveImgRelative:
                    // Code 300 makes the permission listener render imgSaveView to a bitmap and
                    // save it to the gallery.
                    AndPermission.with(mContext).
                            requestCode(300).
                            permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                            callback(listener).
                            start();

                    break;

                // The QR-code popup opens only after its data request has returned, so there may
                // be a pause with only the progress dialog showing.
                case R.id.shareShop_popupErweima:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    showGoodErweimaPopup();
                    break;
                case R.id.popupGoodDetailShare_cancelImg:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;

                // Copies whatever share_url currently holds; if no link was ever fetched, the
                // concatenation copies the text "null".
                case R.id.shareShop_goodsUrl:
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText("" + share_url);
                    ToastCommonUtils.showCommonToast(mContext, "商品链接复制成功");
                    break;
            }
        }
    };
    /**
     * 获取商品图片
     */
    private void fetchGoodImg(final TBBListener<Bitmap> lis) {
        ((MainActivity)mContext).showUnTouchOutsideProgress("");
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/qrcode",RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act","qrcode");
        request.add("goods_id",goods_id);
        ((MainActivity)mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e("SharePic", ">>>onSucceed1:" + response.isSucceed());
                ((MainActivity)mContext).dismissProgressDia();
                if (response.isSucceed()) {
                    GoodsShareEntity entity = JSON.parseObject(response.get(), GoodsShareEntity.class);
                    Log.e("SharePic", ">>>onSucceed2:" +entity.getStatus().getSucceed());

                    if (entity.getStatus().getSucceed() == 1) {
                        if (entity.getData() != null &&entity.getData().getGoodsView()!=null&&!TextUtils.isEmpty(entity.getData().getGoodsView().getGoods_img())) {
                            String imgUri = entity.getData().getGoodsView().getGoods_img();
                            BitmapUtils.getBitmapFromUri((MainActivity)mContext, imgUri, lis);
                        } else {
                            Log.e("SharePic", ">>>url empt");

                            lis.onFailure();
                        }
                    }else {
                        lis.onFailure();
                    }
                }else {
                    lis.onFailure();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ((MainActivity)mContext).dismissProgressDia();
                lis.onFailure();
                Log.e("SharePic", ">>>onFailed");

            }
        });
    }
    /**
     * Fetches the QR code and goods view for the goods_id field, fills a new QR-code popup with
     * them, then shows it at homeView with the window dimmed.
     */
    private void showGoodErweimaPopup() {
        ((MainActivity)mContext).showUnTouchOutsideProgress("");
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/qrcode",RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act","qrcode");
        request.add("goods_id",goods_id);
        ((MainActivity)mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享===", "==" + response.get());
                ((MainActivity)mContext).dismissProgressDia();
                // Only a successful HTTP response with status 1 and a goods view opens the popup;
                // other outcomes show a toast or nothing.
                if (response.isSucceed()){
                    GoodsShareEntity entity = JSON.parseObject(response.get(), GoodsShareEntity.class);
                    if(entity.getStatus().getSucceed()==1){
                        if(entity.getData()==null){
                            ToastCommonUtils.showCommonToast(mContext,"信息获取失败");
                            return;
                        }
                        // A reply with data but no goods view shows nothing and gives no message.
                        if(entity.getData().getGoodsView()!=null){
                            GoodsShareEntity.DataBean.GoodsViewBean goodsView = entity.getData().getGoodsView();
                            // Assigned to the field before it is filled, so the cancel and save
                            // actions in onClickListener can reach it.
                            goodErweimaPopupwindow = new GoodErweimaPopupwindow(mContext, onClickListener);
                            setErWeiMaPopupData(goodsView,entity.getData().getQrcode(),goodErweimaPopupwindow);
                            goodErweimaPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            darkenBackgroud(0.3f);
                            goodErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    darkenBackgroud(1f);
                                }
                            });
                        }

                    }else{
                        ToastCommonUtils.showCommonToast(mContext,entity.getStatus().getError_desc());
                    }
                }else {

                }
            }
        });

    }
    private void shareImgsToWX(List<String> imguris, final TBBSimpleListener lis){
        // Files go into a folder named by the imgSaveFolderName resource, at the top of external
        // storage.
        String imgFolderName = mContext.getResources().getString(R.string.imgSaveFolderName);
        final String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + imgFolderName;
        File appDir = new File(storePath);
        // mkdir creates only the last folder level, which is enough because external storage's
        // root already exists.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The URL list must not be empty because of get(0); the only caller checks this first.
        // File names join the current time and the index, so two files saved in the same
        // millisecond still differ.
        Observable<List<String>> beginRx = RxDownImg(storePath + File.separator+System.currentTimeMillis()+"img0.jpg", imguris.get(0));
        for(int i=1; i< imguris.size();i++) {
            Observable<List<String>> curRx = RxDownImg(storePath + File.separator+System.currentTimeMillis()+"img"+i+".jpg", imguris.get(i));
            // zipWith waits for one emission from each side; every RxDownImg emits exactly once,
            // so the chain emits a single list only after all downloads are done.
            beginRx = beginRx.zipWith(curRx, new BiFunction<List<String>, List<String>, List<String>>() {
                @Override
                public List<String> apply(List<String> left, List<String> right) throws Exception {
                    // Left then right keeps the paths in URL order, e.g. three URLs give [img0,
                    // img1, img2] minus any that failed.
                    List<String> paths = new ArrayList<>();
                    paths.addAll(left);
                    paths.addAll(right);
                    return paths;
                }
            });
        }

        // The downloads run on the io scheduler, but the share call and the listener run on the
        // main thread.
        beginRx.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>(){
                    @Override
                    public void accept(List<String> paths) throws Exception {
                        // Failed images add empty lists, so only the files actually saved are
                        // shared; if all fail, an empty list is passed on.
                        WXEntryActivity.shareToWeChatMultiImg(mContext,paths);
                        lis.onSuccess();
                    }
                });
    }
    /**
     * Turns the callback-based bitmap load into an Observable that always emits exactly one list
     * and then completes: the saved path on success, or an empty list if loading or saving fails.
     */
    private Observable<List<String>> RxDownImg(final String path, final String url){
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<String>> e) throws Exception {
                // Emitting on failure too, rather than calling onError, keeps the zip chain in
                // shareImgsToWX from failing.
                BitmapUtils.getBitmapFromUri((MainActivity)mContext, url, new TBBListener<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap data) {
                        // The file is written at the path the caller chose; only a true result
                        // puts that path in the list.
                        boolean save = BitmapUtils.saveBitmapToFile(path, data);
                        if(save){
                            List<String> paths = new ArrayList<>();
                            paths.add(path);
                            e.onNext(paths);
                            e.onComplete();
                        }else {
                            e.onNext(new ArrayList<String>());
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onFailure() {
                        e.onNext(new ArrayList<String>());
                        e.onComplete();

                    }
                });

            }
        }).subscribeOn(Schedulers.io());
    }
    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView, String qrCode, GoodErweimaPopupwindow goodErweimaPopupwindow) {
        View contentView = goodErweimaPopupwindow.getContentView();
        // Kept in a field so that a later save with code 300 renders this part of the popup rather
        // than the whole window.
        imgSaveView = contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);

        ImageView img = (ImageView) contentView.findViewById(R.id.popupGoodErweima_img);
        ImageView ewmImg = (ImageView) contentView.findViewById(R.id.popupGoodErweima_ewmImg);

        EllipsizingTextView titleTv = (EllipsizingTextView) contentView.findViewById(R.id.popupGoodErweima_titleTv);
        TextView priceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_priceTv);
        TextView oldPriceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_oldPriceTv);
        // Images load only for non-empty URLs, with the placeholder also shown on error; an empty
        // URL leaves the view as the layout defines it.
        if (!StringUtils.isEmpty(goodsView.getGoods_img())) {
            Glide.with(mContext)
                    .load(goodsView.getGoods_img())
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))// 要加载的图片未加载出来前，显示这张图片。
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))// 加载错的加载这张图片
                    .into(img);
        }

        if (!StringUtils.isEmpty(qrCode)) {
            Glide.with(mContext)
                    .load(qrCode)
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))// 要加载的图片未加载出来前，显示这张图片。
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))// 加载错的加载这张图片
                    .into(ewmImg);
        }

        // The name and prices are set only when non-empty, so missing values leave the layout's
        // text in place.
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
     * Handles the results of three permission requests: 300 saves the rendered QR-code view, 400
     * downloads the item's images to the gallery, and 500 shares them to the WeChat group.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            Log.i("nnnnnnnn", "==" + AndPermission.hasPermission(mContext, grantedPermissions));

            // The bitmap is taken from imgSaveView, which setErWeiMaPopupData set for the popup
            // now on screen.
            if (requestCode == 300) {
                if (AndPermission.hasPermission(mContext, grantedPermissions)) {
                    Bitmap viewBitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    Log.e("SharePic", ">>>>>1 imgSaveView:"+String.valueOf(imgSaveView));
                    boolean succeed = BitmapGenerateUtil.saveImageToGallery((MainActivity) mContext, viewBitmap);
                    if (succeed) {
                        ToastCommonUtils.showCommonToast(mContext, "已保存到相册");
                    } else {
                        ToastCommonUtils.showCommonToast(mContext, "操作失败");
                    }
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                } else {
                    // A success callback can still arrive without the permission actually held;
                    // the settings dialog is then shown instead.
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }else if (requestCode == 400) {
                // Downloads each URL in imgs into the shared folder through the activity's queue,
                // using the index as the request's what value.
                if (AndPermission.hasPermission(mContext, grantedPermissions)) {
                    String imgFolderName =mContext.getResources().getString(R.string.imgSaveFolderName);

                    String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + imgFolderName;
                    File appDir = new File(storePath);
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    // The empty case only closes the dialog; the save click has already shown the
                    // success toast.
                    if (imgs == null||imgs.isEmpty()) {
                        ((MainActivity)mContext).dismissProgressDia();
                        return;
                    }

                    // These lists act as counters shared by all the download callbacks of this
                    // batch.
                    final ArrayList<Boolean> hasDownSucceed = new ArrayList<>();
                    final ArrayList<Boolean> hasDownError = new ArrayList<>();
                    for (int i =0;i<imgs.size();i++){
                        // The file name is the current time plus the index, e.g. "…img2.jpg" for
                        // the third image.
                        DownloadRequest request = NoHttp.createDownloadRequest(imgs.get(i), RequestMethod.GET, storePath, System.currentTimeMillis() + "img" + i + ".jpg", true, true);
                        ((MainActivity)mContext).getQueue().add(i, request, new DownloadListener(){
                            @Override
                            public void onDownloadError(int what, Exception exception) {
                                // The failure toast appears only once every image has failed, e.g.
                                // three errors for three images; a single failure among successes
                                // shows nothing.
                                hasDownError.add(false);
                                if(hasDownError.size()>=imgs.size()){
                                    ((MainActivity)mContext).dismissProgressDia();
                                    ToastCommonUtils.showCommonToast(mContext,"保存失败");
                                }}

                            @Override
                            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                                Log.i("===ppppp====","onStart="+what+"  "+isResume+"  "+rangeSize+" "+allCount);
                            }

                            @Override
                            public void onProgress(int what, int progress, long fileCount, long speed) {
                                Log.i("===ppppp====","onProgress="+what+"  "+fileCount+"  "+speed+" "+progress );
                            }

                            @Override
                            public void onFinish(int what, String filePath) {
                                // The broadcast asks the media scanner to index the new file so it
                                // shows in the gallery.
                                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                                // Only the first finished download closes the dialog and shows the
                                // success toast; later ones are only scanned.
                                if(hasDownSucceed.size()<=0){
                                    hasDownSucceed.add(true);
                                    ((MainActivity)mContext).dismissProgressDia();
                                    ToastCommonUtils.showCommonToast(mContext,"保存成功");
                                }
                            }

                            @Override
                            public void onCancel(int what) {
                            }
                        });
                    }

                } else {
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }else if (requestCode == 500) {
                // Code 500 shares to the group: with no images it shares the link as a webpage,
                // otherwise it downloads and shares the images.
                if (AndPermission.hasPermission(mContext, grantedPermissions)) {
                    // The dialog is closed before the webpage share starts; in the image path it
                    // is closed only when the zip chain delivers.
                    if(imgs==null|| imgs.isEmpty()){
                        ((MainActivity)mContext).dismissProgressDia();
                        // Shares share_url titled with goods_name, which is the value written by
                        // the last bind or share click.
                        WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, ""+goods_name, "", null, 2);
                    }else{
                        // The progress dialog stays open until every image download has reported
                        // back.
                        shareImgsToWX(imgs, new TBBSimpleListener() {
                            @Override
                            public void onSuccess() {
                                ((MainActivity)mContext).dismissProgressDia();
                            }
                        });
                    }
                } else {
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }

        // Any denial closes the dialog that updateShareNumber opened.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            ((MainActivity)mContext).dismissProgressDia();
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (requestCode == 300||requestCode == 400||requestCode == 500) {
                // The settings dialog appears only when the permissions are still not held.
                if (!AndPermission.hasPermission(mContext, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }
    };

    private DownloadListener downloadListener = new DownloadListener(){

        @Override
        public void onDownloadError(int what, Exception exception) {
            Log.i("===ppppp====","onDownloadError="+what);

        }

        @Override
        public void onStart(int what, boolean resume, long preLenght, Headers header, long count) {

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            Log.i("===ppppp====","onProgress=");

        }

        @Override
        public void onFinish(int what, String filePath) {
            Log.i("===ppppp====","what="+what+"  "+filePath);
            // 最后通知图库更新
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
            if(what==0){
                ((MainActivity)mContext).dismissProgressDia();
                ToastCommonUtils.showCommonToast(mContext,"保存成功");
            }
        }

        @Override
        public void onCancel(int what) {

        }
    };


}
