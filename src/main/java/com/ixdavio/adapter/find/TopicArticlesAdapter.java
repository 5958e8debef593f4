/*
 * Binds each article row of a group's article list: author, time, text, save and share counts, an
 * optional product card, and either a single image or a grid of images. Save copies the text to
 * the clipboard, posts a "download" count request, then asks for storage permission and downloads
 * every image into a folder on external storage. Share posts a "share" count request, fetches the
 * product's share link and opens a share popup that can copy the link, open a QR poster popup, or
 * share to a WeChat mini program or web page. The steps share state through fields (goods_id,
 * goods_name, share_url, imgs, the popups, imgSaveView), and every step casts mContext to
 * GroupDetailActivity for progress dialogs, requests and the window.
 */
package com.ixdavio.adapter.find;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.ixdavio.activity.common.WXShareUtil;
import com.ixdavio.activity.find.GroupDetailActivity;
import com.ixdavio.activity.goods.MyImagePreviewActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.customviews.glideTransform.GlideNetImageLoader;
import com.ixdavio.customviews.popupwindow.GoodDetailSavePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodDetailSharePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodErweimaPopupwindow;
import com.ixdavio.customviews.views.EllipsizingTextView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.find.GroupArticleEntity;
import com.ixdavio.entity.good.GoodsShareEntity;
import com.ixdavio.utils.BitmapGenerateUtil;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表
 * */
public class TopicArticlesAdapter extends BaseQuickAdapter<GroupArticleEntity.DataBean,MyBaseViewHolder> {
    /**
     * Holds the id of the most recent row that had a product with a non-empty id, written both on
     * bind and on a share click; the save, QR poster and share actions read it rather than the
     * clicked row's product, so it matches the clicked row only when one of those writes ran for
     * that row last.
     */
    private String goods_id;
    private String goods_name;
    private GoodDetailSharePopupwindow sharePopupwindow;
    private GoodErweimaPopupwindow goodErweimaPopupwindow;
    /**
     * The poster layout inside the QR popup; it is set and tagged with goods_id in
     * setErWeiMaPopupData, and is later turned into a bitmap to save to the gallery or to use as
     * the WeChat share thumbnail.
     */
    private View imgSaveView;
    private GoodDetailSavePopupwindow savePopupwindow;
    /**
     * Display mode; 2 hides the title and the save/share row on every bound item, and any other
     * value leaves the layout's own visibility as it is.
     */
    private int flag;
    private View homeView;
    /**
     * Keeps the last non-empty redirect URL from getShareGoodsUrl; a later response without one
     * leaves the old link in place, and the copy and share actions read whatever is stored here.
     */
    private String share_url;//分享链接

    /**
     * Rebinds every visible row, so the new mode takes effect at once instead of only on rows
     * bound later.
     */
    public void setFlag(int flag){
        this.flag=flag;
        notifyDataSetChanged();
    }

    /**
     * Starts with no data; homeView is the anchor the QR poster popup is shown against at the
     * bottom of the screen.
     */
    public TopicArticlesAdapter(View homeView) {
        super(R.layout.item_find_tuijian2,null);
        this.homeView=homeView;
    }

    /**
     * Fills one row from its bean; a null bean leaves the recycled view untouched, so it keeps
     * whatever the previous item put there.
     */
    @Override
    protected void convert(final MyBaseViewHolder holder, final GroupArticleEntity.DataBean dataBean) {
        if(dataBean!=null){
            final int position=holder.getAdapterPosition();
            holder.setImage(R.id.item_findTuijian_headId,dataBean.getWriter_head_img(),mContext,7);
            holder.setText(R.id.item_findTuijian_nameId,dataBean.getWriter_name());
            holder.setText(R.id.item_findTuijian_timeId,dataBean.getCreate_time());
            holder.setText(R.id.item_findTuijian_contentTv,dataBean.getContent());
            holder.setText(R.id.item_findTuijian_saveCountTv,dataBean.getDown_num());
            holder.setText(R.id.item_findTuijian_shareCountTv,dataBean.getShare_num());
            holder.setText(R.id.item_findTuijian_titleTv,dataBean.getTitle());

            // Only hides views; no branch sets them back to visible, so showing them again relies
            // on the layout's defaults.
            if(flag==2){
                holder.getView(R.id.item_findTuijian_titleTv).setVisibility(View.GONE);
                holder.getView(R.id.item_findTuijian_saveShareLinear).setVisibility(View.GONE);
            }

            // The share icon is grey and the product card hidden when the article has no product;
            // a share click on such a row only shows a "not supported" toast.
            if(dataBean.getGoods()==null){
                holder.setImage(R.id.item_findTuijian_shareImgId,R.mipmap.share_grey);
                holder.getView(R.id.item_findTuijian_goodLinear).setVisibility(View.GONE);

            }else{
                holder.setImage(R.id.item_findTuijian_shareImgId,R.mipmap.share);
                GroupArticleEntity.DataBean.GoodsBean goodsBean=dataBean.getGoods();
                holder.getView(R.id.item_findTuijian_goodLinear).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_findTuijian_goodName,goodsBean.getGoods_name());
                holder.setText(R.id.item_findTuijian_goodPrice,"¥"+goodsBean.getNow_price());
                holder.setImage(R.id.item_findTuijian_goodImg,goodsBean.getGoods_thumb(),mContext,0);
            }

            // Records this row's product in the shared fields only when the id is non-empty, so
            // binding a row without a product leaves the previous row's id and name in place.
            GroupArticleEntity.DataBean.GoodsBean goodsBean=dataBean.getGoods();
            if(goodsBean!=null && !StringUtils.isEmpty(goodsBean.getGoods_id())){
                goods_id=goodsBean.getGoods_id();
                goods_name=goodsBean.getGoods_name();
            }
            // Click handlers are reattached on every bind because the holder is recycled and the
            // listeners capture this row's bean.
            initRecyclerview(holder,dataBean);

            setViewOnClickLinstener(position,dataBean,holder);

        }
    }

    /**
     * Chooses between two layouts: exactly one image shows the single ImageView and returns early
     * without touching the grid adapter; more images fill selImageList for the preview screen and
     * the grid; no images leave the grid visible with an empty adapter.
     */
    private void initRecyclerview(MyBaseViewHolder holder, final GroupArticleEntity.DataBean dataBean) {
        GridView recyclerView=(GridView)holder.getView(R.id.item_findTuijian_recyclerView);
        // Asks the grid to redraw and lay out again, since a recycled row may still be sized for
        // the previous item's image count.
        recyclerView.postInvalidate();
        recyclerView.forceLayout();
        final List<ImageItem> selImageList=new ArrayList<>();

        // Runs on every bind and reconfigures the global ImagePicker singleton, including its
        // Glide-based loader, which the preview activity then uses to load the network paths.
        initImagePickerMulti();
        // Resets to the grid layout first, so a recycled single-image row does not keep its single
        // ImageView when the new item has several images.
        holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.VISIBLE);
        holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.GONE);
        if(dataBean.getImg()!=null && !dataBean.getImg().isEmpty()) {
            // For example, a list with one URL takes this branch, and the preview opens with a
            // one-item list at index 0.
            if(dataBean.getImg().size()==1){
                holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.GONE);
                holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.VISIBLE);
                holder.setImage(R.id.item_findTuijian_oneImg, dataBean.getImg().get(0),mContext);

                holder.setOnClickListener(R.id.item_findTuijian_oneImg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<ImageItem> selImageList2=new ArrayList<>();
                        ImageItem imageItem=new ImageItem();
                        imageItem.path=dataBean.getImg().get(0);
                        selImageList2.add(imageItem);
                        Intent intentPreview = new Intent(mContext, MyImagePreviewActivity.class);
                        intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) selImageList2);
                        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
                        intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                        mContext.startActivity(intentPreview);
                    }
                });
                // Returning here keeps the grid's old adapter and item click listener, which is
                // harmless only because the grid is GONE in this branch.
                return;
            }else{
                holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.GONE);
                // Wraps each URL in an ImageItem with only the path set, in list order, so a grid
                // position maps directly to the same index in the preview list.
                for(int i=0;i<dataBean.getImg().size();i++){
                    ImageItem imageItem=new ImageItem();
                    imageItem.path=dataBean.getImg().get(i);
                    selImageList.add(imageItem);
                }
            }

        }

        // A new adapter for every bind, so no image list carries over from the row this holder
        // showed before.
        GroupDetailImgsAdapter gridviewAdapter = new GroupDetailImgsAdapter(new ArrayList<String>(), mContext);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //查看大图
                Intent intentPreview = new Intent(mContext, MyImagePreviewActivity.class);
                // The preview gets the whole list and starts at the tapped cell; tapping the third
                // of five images opens it at index 2.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) selImageList);
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                mContext.startActivity(intentPreview);
            }
        });
        if (gridviewAdapter != null) {
            gridviewAdapter.clear();
        }
        // Adds the same URLs that were wrapped into selImageList above, keeping grid cells and
        // preview items aligned.
        if(dataBean.getImg()!=null && !dataBean.getImg().isEmpty()){
            gridviewAdapter.addAll(dataBean.getImg());
        }


        recyclerView.setAdapter(gridviewAdapter);
    }



    /**
     * Multi-select with a limit of nine, camera shown and no crop; the crop flag has no effect in
     * multi-select mode.
     */
    private void initImagePickerMulti() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideNetImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setMultiMode(true);
    }

    /**
     * Wires the save and share rows; position is passed in but neither handler reads it.
     */
    private void setViewOnClickLinstener(final int position, final GroupArticleEntity.DataBean dataBean, final MyBaseViewHolder holder) {
        holder.setOnClickListener(R.id.item_findTuijian_saveImgLinearId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the shared goods_id field, not this row's product id; the save count
                // request only sends info_id, so goods_id is not used for it.
                downloadImgs(goods_id,holder,dataBean);
            }
        });
        holder.setOnClickListener(R.id.item_findTuijian_shareLinearId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the shared id and name from this row before sharing, so the share
                // link, QR poster and WeChat share below all use this article's product.
                GroupArticleEntity.DataBean.GoodsBean goodsBean=dataBean.getGoods();

                if(goodsBean!=null && !StringUtils.isEmpty(goodsBean.getGoods_id())){
                    goods_id=goodsBean.getGoods_id();
                    goods_name=goodsBean.getGoods_name();
                }
                // Both checks test the same condition; only a row with a product id goes on to the
                // count request and link fetch, and any other row only gets a toast.
                if(goodsBean!=null && !StringUtils.isEmpty(goodsBean.getGoods_id())){
                    updateShareNumber(2,goods_id,holder,dataBean);

                }else{
                    ToastCommonUtils.showCommonToast(mContext,"该内容不支持分享");
                }
            }
        });
    }

    /**
     * Runs the whole save action: clipboard copy, count request, then the permission request and
     * image downloads started from updateShareNumber's success callback.
     */
    private void downloadImgs(String goods_id,MyBaseViewHolder holder,GroupArticleEntity.DataBean dataBean) {


        //copy文案到剪切板
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // String concatenation turns a null content into the text "null" rather than throwing.
        cm.setText(""+dataBean.getContent());


        List<String> img=dataBean.getImg();
        // With no images the success toast appears at once; the count request still runs, and the
        // request-code 400 callback then only dismisses the progress dialog, because imgs is
        // empty.
        if(img==null || img.isEmpty()){
            ToastCommonUtils.showCommonToast(mContext,"保存成功");
        }
        // Mode 1 marks this as a save; the progress dialog shown in updateShareNumber stays up
        // until a later callback dismisses it.
        updateShareNumber(1,goods_id,holder,dataBean);
    }

    /**
     * 1为保存次数，2为分享次数
     * */
    private void updateShareNumber(final int flag, final String goods_id, final MyBaseViewHolder holder, final GroupArticleEntity.DataBean dataBean){

        ((GroupDetailActivity)mContext).showUnCancelProgress(mContext.getResources().getString(R.string.loading_msg));

        // The progress shown above can't be cancelled. It is dismissed by getShareGoodsUrl when
        // sharing, or by the permission and download callbacks when saving, or when a request
        // fails.
        String act="download";//下载
        // Maps mode 2 to "share" and anything else to "download"; the server tells the two
        // counters apart by this act parameter and the article by info_id.
        if(flag==2){
            act="share";//分享
        }

        StringRequest request=new StringRequest("https://m.shop.example/apps/index.php?url=discovery", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act",act);
        request.add("info_id",dataBean.getInfo_id());

        ((GroupDetailActivity)mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                Log.i("===个数===",""+response.get());
                // Both outcomes below read the parsed status, so each reply is expected to carry
                // one.
                BaseCommonEntity entity= JSON.parseObject(response.get(),BaseCommonEntity.class);
                if(entity.getStatus().getSucceed()==1){
                    // Only on success does the visible counter go up, based on the text now on
                    // screen; "5" becomes "6", and the same value is written back into the bean so
                    // a rebind shows it too.
                    if(flag==2){
                        String number=((TextView)holder.getView(R.id.item_findTuijian_shareCountTv)).getText().toString();
                        if(!StringUtils.isEmpty(number)){
                            int n=Integer.valueOf(number);
                            dataBean.setShare_num(""+(n+1));
                            ((TextView)holder.getView(R.id.item_findTuijian_shareCountTv)).setText(""+(n+1));
                        }
                    }else{
                        // The save count is taken from the view and not the bean, so the on-screen
                        // value is the source for the increment.
                        String number=((TextView)holder.getView(R.id.item_findTuijian_saveCountTv)).getText().toString();
                        if(!StringUtils.isEmpty(number)){
                            int n=Integer.valueOf(number);
                            dataBean.setDown_num(""+(n+1));
                            ((TextView)holder.getView(R.id.item_findTuijian_saveCountTv)).setText(""+(n+1));
                        }


                        //保存（下载）
                        imgs=dataBean.getImg();
                        // imgs is set just before the permission request, because the shared
                        // permission callback reads the field rather than getting the list passed
                        // in; the dialog is dismissed there once the downloads report back.
                        AndPermission.with(mContext).
                                requestCode(400).
                                permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE).
                                callback(listener)
                                .start();
                    }

                }else if(flag!=2){
                    ((GroupDetailActivity)mContext).dismissProgressDia();
                    ToastCommonUtils.showCommonToast(mContext,entity.getStatus().getError_desc());
                }

                // Runs whether or not the count request succeeded, so a failed share count still
                // goes on to fetch the link and show the popup.
                if(flag==2){
                    // Split money defaults to 0 when the article has no product, which shows as
                    // "0.0" in the popup.
                    float d=0;
                    if(dataBean.getGoods()!=null){
                        d=dataBean.getGoods().getSplit_money();
                    }
                    // The progress dialog from the count request stays up until this link request
                    // returns.
                    getShareGoodsUrl(mContext,goods_id,holder,d);
                }
            }

            // Closes the dialog on a network failure in either mode; the share popup is not shown
            // then.
            @Override
            public void onFailed(int what, Response<String> response) {
                ((GroupDetailActivity)mContext).dismissProgressDia();
            }
        });
    }

    /**
     * Fetches the redirect URL for goods_id with the user's token; the mContext parameter hides
     * the adapter's field of the same name.
     */
    private void getShareGoodsUrl(final Context mContext, String goods_id, final MyBaseViewHolder holder, final float split_money) {

        StringRequest request=new StringRequest("https://m.shop.example/apps/index.php?url=share/share_goods", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id",goods_id);

        ((GroupDetailActivity)mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享链接===",""+response.get());

                ((GroupDetailActivity)mContext).dismissProgressDia();

                // Closes the dialog before parsing, so every path below leaves no dialog behind.
                BaseCommonEntity entity= JSON.parseObject(response.get(),BaseCommonEntity.class);
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                    return;
                }
                if(entity.getStatus().getSucceed()==1){
                    if(entity.getData()!=null){
                        // An empty redirect URL keeps the previous share_url, and the popup still
                        // opens, so copy and share then use the older link.
                        if(!StringUtils.isEmpty(entity.getData().getRedirect_url())){
                            share_url=entity.getData().getRedirect_url();
                        }
                        // The float is turned into text with Java's default form: 12.5f becomes
                        // "12.5" and 3f becomes "3.0".
                        showSharePopwindow(holder.getView(R.id.item_findTuijian_shareLinearId),""+split_money);
                    }
                }else{
                    ToastCommonUtils.showCommonToast(mContext,entity.getStatus().getError_desc());
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((GroupDetailActivity)mContext).dismissProgressDia();
            }
        });

    }

    /**
     * A new popup is built on each call, replacing the reference to the previous one; the shared
     * onClickListener handles its buttons.
     */
    private void showSharePopwindow(View materialRelative, String split_money) {
        sharePopupwindow=new GoodDetailSharePopupwindow(mContext,onClickListener);
        View contentView=sharePopupwindow.getContentView();
        TextView earnTv=(TextView) contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv=(TextView) contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        // The first label gets a prefix in front of the amount and the second shows the amount
        // alone.
        earnTv.setText("赚"+split_money);
        earn02Tv.setText(""+split_money);
        sharePopupwindow.showAtLocation(materialRelative, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        // Dims the activity window to 30% alpha while the popup is up; the dismiss listener sets
        // it back to 1, so the window is restored however the popup closes.
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }


    /**
     * Sets the window alpha and adds or clears FLAG_DIM_BEHIND; only an exact 1f clears the flag,
     * and any other value such as 0.3f adds it.
     */
    private void darkenBackgroud(Float bgcolor) {
       WindowManager.LayoutParams lp=((GroupDetailActivity)mContext).getWindow().getAttributes();
        lp.alpha=bgcolor;
        if (bgcolor == 1f) {
            ((GroupDetailActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((GroupDetailActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((GroupDetailActivity)mContext).getWindow().setAttributes(lp);
    }

    /**
     * Handles both permission requests: code 300 saves the QR poster bitmap, and code 400
     * downloads the article images stored in imgs.
     */
    private PermissionListener listener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Log.i("nnnnnnnn","=="+AndPermission.hasPermission(mContext, grantPermissions));

            // Permission grants are checked again here and the settings dialog is shown if they
            // are not actually held.
            if(requestCode==300){
                if(AndPermission.hasPermission(mContext, grantPermissions)){
                    // Draws the poster view as it looks on screen, so the Glide images in it must
                    // have finished loading for the saved picture to include them.
                    Bitmap bmp= BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    boolean isSucceed=BitmapGenerateUtil.saveImageToGallery((GroupDetailActivity)mContext,bmp);
                    if(isSucceed){
                        ToastCommonUtils.showCommonToast(mContext,"已保存到相册");
                    }else{
                        ToastCommonUtils.showCommonToast(mContext,"操作失败");
                    }

                    // The QR popup is closed after the save whether the save worked or failed.
                    if(goodErweimaPopupwindow!=null){
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow=null;
                    }
                }else{
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }else if(requestCode==400){
                // Path for the save action; the progress dialog from updateShareNumber is still
                // showing at this point.
                if(AndPermission.hasPermission(mContext, grantPermissions)){

                    //保存图片操作
                    String imgFolderName=mContext.getResources().getString(R.string.imgSaveFolderName);
                    // The folder sits at the root of external storage and is named by a string
                    // resource.
                    String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + imgFolderName;

                    File appDir = new File(storePath);
                    // mkdir creates only the last folder, which is enough here because the
                    // external storage root already exists.
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }

                    // Each download is queued with its index as the request what, and completions
                    // are counted in the two lists below, which are shared by all of this batch's
                    // callbacks.
                    if(imgs!=null && !imgs.isEmpty()){
                        // These lists act as counters: the success list ensures the toast and
                        // dismiss happen on the first finished file only, and the error list
                        // counts failures.
                        final List<Boolean> hasDownSucceed=new ArrayList<>();
                        final List<Boolean> hasDownError=new ArrayList<>();
                        for(int i=0;i<imgs.size();i++){
                            // The file name joins the current milliseconds, "img", the index and
                            // ".jpg", so millis 1000 and index 2 give "1000img2.jpg", and images
                            // in one batch do not clash even when the millis repeat.
                            DownloadRequest downloadRequest = NoHttp.createDownloadRequest(imgs.get(i), RequestMethod.GET, storePath, System.currentTimeMillis()+"img"+i+".jpg", true, true);
                            ((GroupDetailActivity)mContext).getQueue().add(i, downloadRequest, new DownloadListener() {
                                @Override
                                public void onDownloadError(int what, Exception exception) {
                                    // The failure toast needs every image to fail: with three
                                    // images, three errors show it, while one success and two
                                    // errors give the success toast and no failure toast.
                                    hasDownError.add(false);
                                    if(hasDownError.size()>=imgs.size()){
                                        Log.i("===ppppp====","onDownloadError有六张失败="+what+"  "+hasDownError.size());
                                        ((GroupDetailActivity)mContext).dismissProgressDia();
                                        ToastCommonUtils.showCommonToast(mContext,"保存失败");
                                    }

                                }

                                @Override
                                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {}

                                @Override
                                public void onProgress(int what, int progress, long fileCount, long speed) {}

                                @Override
                                public void onFinish(int what, String filePath) {
                                    //启动系统图库扫描新下载的图片
                                    mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(filePath))));
                                    // The first finished file dismisses the dialog and shows the
                                    // success toast; later files only send the media scan
                                    // broadcast.
                                    if(hasDownSucceed.size()<=0){
                                        hasDownSucceed.add(true);
                                        ((GroupDetailActivity)mContext).dismissProgressDia();
                                        ToastCommonUtils.showCommonToast(mContext,"保存成功");

                                    }

                                }

                                @Override
                                public void onCancel(int what) {}
                            });

                        }

                    }else{
                        ((GroupDetailActivity)mContext).dismissProgressDia();
                    }

                }else{
                    AndPermission.defaultSettingDialog(mContext).show();
                }

            }
        }

        // On denial the dialog is always dismissed, but the settings dialog is offered only for
        // the poster save code 300.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            ((GroupDetailActivity)mContext).dismissProgressDia();
            if(requestCode==300){
                if(!AndPermission.hasPermission(mContext, deniedPermissions)){
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }

        }
    };

    /**
     * Article image URLs for the pending save, shared between updateShareNumber and the permission
     * callback; a second save started before the first gets permission replaces this list.
     */
    private List<String> imgs;
    /**
     * One click handler for the share popup and the QR poster popup, both built with it, so the
     * view id tells which button was pressed.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every share target first closes the share popup so it does not stay under the next
            // popup or the WeChat screen.
            switch (view.getId()){
                case R.id.popupGoodDetailShare_cancelImg:
                    if(sharePopupwindow!=null){
                        sharePopupwindow.dismiss();
                        sharePopupwindow=null;
                    }
                    break;
                //复制链接
                case R.id.shareShop_goodsUrl:
                    // Copies the last fetched share_url; if no link has been fetched yet the
                    // concatenation puts "null" on the clipboard.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(""+share_url);
                    ToastCommonUtils.showCommonToast(mContext,"商品链接复制成功");
                    break;
                //二维码
                case R.id.shareShop_popupErweima:
                    if(sharePopupwindow!=null){
                        sharePopupwindow.dismiss();
                        sharePopupwindow=null;
                    }
                    // Opens the poster popup only after the request in showGoodErweimaPopup
                    // returns, using the shared goods_id.
                    showGoodErweimaPopup();
                    break;
                case R.id.popupGoodErweima_cancelImg:
                    if(goodErweimaPopupwindow!=null){
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow=null;
                    }
                    break;
                case R.id.shareShop_popupFriend:
                    if(sharePopupwindow!=null){
                        sharePopupwindow.dismiss();
                        sharePopupwindow=null;
                    }
                    // Uses the shared goods_id and share_url, which the share click and
                    // getShareGoodsUrl set for the row being shared.
                    WXShareUtil.shareGoodDetailToMiniProgram((BaseActivity)mContext,goods_id,share_url);
                    break;
                case R.id.shareShop_wx_group:
                    if(sharePopupwindow!=null){
                        sharePopupwindow.dismiss();
                        sharePopupwindow=null;
                    }
                    // imgSaveView is only assigned in setErWeiMaPopupData, so the last QR poster
                    // built is used only when it was made for this goods; else the app icon.
                    Bitmap bmp= BitmapGenerateUtil.getViewBitmap(imgSaveView!=null && goods_id.equals(imgSaveView.getTag()) ? imgSaveView : null);
                    // Sends a web page card with the link, the product name as title, an empty
                    // description and the bitmap as thumbnail; the last argument selects the
                    // WeChat target.
                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, ""+goods_name, "", bmp, 2);
                    break;
                // Saving needs storage permission, so the bitmap is drawn only in the request-code
                // 300 callback.
                case R.id.popupGoodErweima_saveImgRelative:
                    //保存图片权限判断
                    AndPermission.with(mContext).
                            requestCode(300).
                            permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE).
                            callback(listener)
                            .start();
                    break;
                default:
                    break;
            }
        }
    };

    private DownloadListener downloadListener=new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {

        }

        @Override
        public void onStart(int what, boolean resume, long preLenght, Headers header, long count) {

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {

        }

        @Override
        public void onFinish(int what, String filePath) {

            //启动系统图库扫描新下载的图片
            mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(filePath))));
            if(what==0){
                ((GroupDetailActivity)mContext).dismissProgressDia();
                ToastCommonUtils.showCommonToast(mContext,"保存成功");

            }
        }

        @Override
        public void onCancel(int what) {

        }
    };
    /**
     * Shows a progress dialog that ignores outside taps, requests the QR code for goods_id, and
     * builds and shows the poster popup when a goods view comes back.
     */
    private void showGoodErweimaPopup() {
        ((GroupDetailActivity)mContext).showUnTouchOutsideProgress(mContext.getResources().getString(R.string.loading_msg));

        StringRequest request=new StringRequest("https://m.shop.example/apps/index.php?url=share/qrcode", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act","qrcode");
        request.add("goods_id",goods_id);

        ((GroupDetailActivity)mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享===",""+"=="+response.get());
                ((GroupDetailActivity)mContext).dismissProgressDia();

                // Only a successful HTTP response is parsed; otherwise the dialog is closed and
                // nothing else happens.
                if(response.isSucceed()){
                    GoodsShareEntity goodsShareEntity= JSON.parseObject(response.get(),GoodsShareEntity.class);
                    // A success status with null data shows a toast; data without a goods view
                    // shows nothing at all.
                    if(goodsShareEntity.getStatus().getSucceed()==1){
                        if(goodsShareEntity.getData()==null){
                            ToastCommonUtils.showCommonToast(mContext,"信息获取失败");
                        }else{
                            if(goodsShareEntity.getData().getGoodsView()!=null){
                                GoodsShareEntity.DataBean.GoodsViewBean goodsView=goodsShareEntity.getData().getGoodsView();
                                // The new popup replaces the field, so the cancel button and the
                                // code-300 save act on this poster.
                                goodErweimaPopupwindow=new GoodErweimaPopupwindow(mContext,onClickListener);
                                // The poster is filled before being shown, so imgSaveView and its
                                // tag are in place before any save or share can read them.
                                setErWeiMaPopupData(goodsView,goodsShareEntity.getData().getQrcode(),goodErweimaPopupwindow);
                                goodErweimaPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                                darkenBackgroud(0.3f);
                                goodErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        darkenBackgroud(1f);
                                    }
                                });
                            }

                        }
                    }else{
                        ToastCommonUtils.showCommonToast(mContext,goodsShareEntity.getStatus().getError_desc());
                    }

                }

            }
        });
    }

    /**
     * Fills the poster from the server data and records its root view in imgSaveView; empty fields
     * leave the layout's default text or image in place.
     */
    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView, String qrcode, GoodErweimaPopupwindow goodErweimaPopupwindow) {
        View contentView=goodErweimaPopupwindow.getContentView();
        imgSaveView=contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);
        // The tag records which product this poster belongs to; the WeChat web page share compares
        // it with goods_id before using the poster as its thumbnail.
        imgSaveView.setTag(goods_id);
        ImageView img=(ImageView)contentView.findViewById(R.id.popupGoodErweima_img);
        ImageView ewmImg=(ImageView)contentView.findViewById(R.id.popupGoodErweima_ewmImg);
        EllipsizingTextView titleTv=(EllipsizingTextView)contentView.findViewById(R.id.popupGoodErweima_titleTv);
        TextView priceTv=(TextView)contentView.findViewById(R.id.popupGoodErweima_priceTv);
        TextView oldPriceTv=(TextView)contentView.findViewById(R.id.popupGoodErweima_oldPriceTv);

        // The product image and QR code load at high priority with the same placeholder and error
        // image, so a failed load still leaves a picture in the poster.
        if(!StringUtils.isEmpty(goodsView.getGoods_img())){
            Glide.with(mContext).load(goodsView.getGoods_img()).apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(img);
        }
        if(!StringUtils.isEmpty(qrcode)){
            Glide.with(mContext).load(qrcode).apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(ewmImg);
        }
        if(!StringUtils.isEmpty(goodsView.getGoods_name())){
            titleTv.setText(goodsView.getGoods_name());
        }
        // Prices are shown as the server sends them, with no currency sign added, unlike the row's
        // price, which gets one in convert.
        if(!StringUtils.isEmpty(goodsView.getShop_price())){
            priceTv.setText(goodsView.getShop_price());
        }
        if(!StringUtils.isEmpty(goodsView.getMarket_price())){
            oldPriceTv.setText(goodsView.getMarket_price());
        }
    }
}
