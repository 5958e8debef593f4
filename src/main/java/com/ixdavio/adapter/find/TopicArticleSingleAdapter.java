/*
 * Binds discovery-group article rows (author, text, save and share counts, an optional linked
 * product and the post images) and runs each row's save and share actions. Save copies the post
 * text to the clipboard, reports the save to the server, asks for storage permission and then
 * downloads every post image into a folder on external storage. Share reports the share, fetches a
 * share link for the row's product and opens a share popup, whose buttons lead to a WeChat friend
 * share, a moments share, a link copy, or a QR-code poster popup that can be saved to the gallery.
 * These steps pass data through instance fields (goods_id, goods_name, share_url, imgs,
 * imgSaveView and the popups) rather than per row, so each callback reads whatever the latest step
 * wrote. Every network, dialog and window call casts mContext to GroupDetailSingleActivity, so the
 * adapter only works inside that activity.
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
import com.ixdavio.activity.common.WXShareUtil;
import com.ixdavio.activity.find.GroupDetailSingleActivity;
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
 * Rows use the item_find_tuijian layout, and the view passed in becomes the anchor for the QR-code
 * poster popup.
 */
public class TopicArticleSingleAdapter extends BaseQuickAdapter<GroupArticleEntity.DataBean, MyBaseViewHolder> {
    private View homeView;
    public TopicArticleSingleAdapter(View view){
        // With null as data, BaseQuickAdapter starts with an empty list, and rows appear once
        // items are added through its data methods.
        super(R.layout.item_find_tuijian, null);
        this.homeView = view;
   }

    @Override
    protected void convert(MyBaseViewHolder holder, GroupArticleEntity.DataBean data) {
        if (data != null) {
            int position = holder.getAdapterPosition();
            holder.setImage(R.id.item_findTuijian_headId, data.getWriter_head_img(), mContext, 7);
            holder.setText(R.id.item_findTuijian_nameId, data.getWriter_name());
            holder.setText(R.id.item_findTuijian_timeId, data.getCreate_time());
            holder.setText(R.id.item_findTuijian_titleTv, data.getTitle());
            holder.setText(R.id.item_findTuijian_contentTv, data.getContent());
            // The counts go in as raw strings, and updateShareNumber later reads these TextViews
            // back and parses them as integers, so they must hold plain digits (or be empty) for
            // the increment to work.
            holder.setText(R.id.item_findTuijian_saveCountTv, data.getDown_num());
            holder.setText(R.id.item_findTuijian_shareCountTv, data.getShare_num());
            // With no linked product the share icon turns grey and the product strip is hidden.
            // The share click still runs, but it then finds no goods_id and shows the "not
            // supported" toast.
            if (data.getGoods() == null) {
                holder.setImage(R.id.item_findTuijian_shareImgId, R.mipmap.share_grey);
                holder.getView(R.id.item_findTuijian_goodLinear).setVisibility(View.GONE);
            } else {
                holder.setImage(R.id.item_findTuijian_shareImgId, R.mipmap.share);
                GroupArticleEntity.DataBean.GoodsBean goodsBean = data.getGoods();
                // Each bound row that has a product overwrites the shared goods_id and goods_name,
                // so between binds these fields hold the most recently bound product rather than
                // the tapped one. The share click reloads them from its own row before using them.
                if (goodsBean != null && !StringUtils.isEmpty(goodsBean.getGoods_id())) {
                    this.goods_id = goodsBean.getGoods_id();
                    this.goods_name = goodsBean.getGoods_name();
                }
                holder.getView(R.id.item_findTuijian_goodLinear).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_findTuijian_goodName, goodsBean.getGoods_name());
                // The price is shown with a yen sign before it, e.g. 19.9 becomes "¥19.9".
                holder.setText(R.id.item_findTuijian_goodPrice, "¥" + goodsBean.getNow_price());
                holder.setImage(R.id.item_findTuijian_goodImg, goodsBean.getGoods_thumb(), mContext, 0);
            }
            // The image area and the click handlers are rebuilt on every bind, because the holder
            // may have last shown another item.
            initRecyclerview(holder, data);
            setViewOnClickLinstener(position, data, holder);
        }
    }

    /**
     * 设置recyclerview 帖子图片
     *
     * @param holder
     * @param dataBean
     */
    private void initRecyclerview(MyBaseViewHolder holder, final GroupArticleEntity.DataBean dataBean) {
        // Reapplies settings to the process-wide ImagePicker singleton on each bind, so it holds
        // the Glide network loader whenever a preview below is opened.
        initImagePickerMulti();
        RecyclerView recyclerView = holder.getView(R.id.item_findTuijian_recyclerView);
        GridLayoutManager mManagerLayout = new GridLayoutManager(mContext, 3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mManagerLayout);
        final List<ImageItem> selImageList = new ArrayList<>();
        // The visibility is reset before branching because rows are recycled: a holder that last
        // showed a single image needs its grid restored.
        holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.VISIBLE);
        holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.GONE);
        if (dataBean.getImg() != null && !dataBean.getImg().isEmpty()) {
            if (dataBean.getImg().size() == 1) {
                holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.GONE);
                holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.VISIBLE);
                holder.setImage(R.id.item_findTuijian_oneImg, dataBean.getImg().get(0), mContext);
                // The single-image click builds its own one-item list and opens the preview at
                // index 0, independent of selImageList.
                holder.setOnClickListener(R.id.item_findTuijian_oneImg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<ImageItem> selImageList2 = new ArrayList<>();
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = dataBean.getImg().get(0);
                        selImageList2.add(imageItem);
                        Intent intentPreview = new Intent(mContext, MyImagePreviewActivity.class);
                        intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) selImageList2);
                        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
                        intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                        mContext.startActivity(intentPreview);
                    }
                });
                // Returns before any grid adapter is built, since the grid stays hidden for a
                // single image.
                return;
            }
            holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.GONE);
            // The ImageItems are added in the same order as getImg, so a grid tap position can be
            // passed straight through as the preview index.
            for (int i = 0; i < dataBean.getImg().size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = dataBean.getImg().get(i);
                selImageList.add(imageItem);
            }
        }
        // A new grid adapter is created on every bind. It starts empty and gets the URLs through
        // addAll below. Its click listener captures this bind's selImageList.
        FindGoodImgsAdapter imgsAdapter = new FindGoodImgsAdapter(new ArrayList<String>(), mContext, new FindGoodImgsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intentPreview = new Intent(mContext, MyImagePreviewActivity.class);
                // The cast holds because selImageList was created as an ArrayList.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) selImageList);
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                mContext.startActivity(intentPreview);
            }
        });
        if (dataBean.getImg() != null && !dataBean.getImg().isEmpty()) {
            imgsAdapter.addAll(dataBean.getImg());
        }
        recyclerView.setAdapter(imgsAdapter);
    }

    /**
     * Sets the shared picker to multi-select mode with a limit of 9, a camera entry, no cropping
     * and rectangle saving.
     */
    private void initImagePickerMulti() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideNetImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);              //选中数量限制
        imagePicker.setMultiMode(true);
    }

    /**
     * Wires the row's save and share buttons. Save passes the goods_id field as it stands at click
     * time, while share first reloads goods_id from its own row's product.
     */
    private void setViewOnClickLinstener(final int position, final GroupArticleEntity.DataBean dataBean, final MyBaseViewHolder holder) {
        holder.setOnClickListener(R.id.item_findTuijian_saveImgLinearId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadImgs(goods_id, holder, dataBean);
            }
        });
        holder.setOnClickListener(R.id.item_findTuijian_shareLinearId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupArticleEntity.DataBean.GoodsBean goodsBean = dataBean.getGoods();
                if (goodsBean != null && !StringUtils.isEmpty(goodsBean.getGoods_id())) {
                    goods_id = goodsBean.getGoods_id();
                    goods_name = goodsBean.getGoods_name();
                } else {
                    // The field is cleared when this row has no product, so an id left over from
                    // another row cannot pass the check below.
                    goods_id = null;
                }
                if (!StringUtils.isEmpty(goods_id)) {
                    // Flag 2 marks a share. The link fetch and the share popup follow from
                    // updateShareNumber's response.
                    updateShareNumber(2, goods_id, holder, dataBean);
                } else {
                    ToastCommonUtils.showCommonToast(mContext, "该内容不支持分享");
                }
            }
        });
    }

    /*下载图片*/
    private void downloadImgs(String goods_id, MyBaseViewHolder holder, GroupArticleEntity.DataBean dataBean) {
        // The post text is copied first, whatever happens to the images.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(dataBean.getContent() + "");
        List<String> img = dataBean.getImg();
        // With no images, the toast appears now. The save is still reported, and the later
        // download step finds imgs empty and only closes the progress dialog.
        if (img == null || img.isEmpty()) {
            ToastCommonUtils.showCommonToast(mContext, "保存成功");
        }
        updateShareNumber(1, goods_id, holder, dataBean);
    }

    /**
     * Handles both storage-permission requests made with callback(listener): code 300 saves the QR
     * poster view as a bitmap, and code 400 downloads the post images held in imgs.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            Log.i("nnnnnnnn", "==" + AndPermission.hasPermission(mContext, grantedPermissions));
            if (requestCode == 300) {
                // The granted list is checked again, and if the permissions are not actually held
                // the user is sent to the system settings dialog.
                if (AndPermission.hasPermission(mContext, grantedPermissions)) {
                    // imgSaveView is set by setErWeiMaPopupData, and code 300 is only requested
                    // from the poster popup's save button, so the poster is in place by the time
                    // this runs.
                    Bitmap bitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    boolean isSucceed = BitmapGenerateUtil.saveImageToGallery((GroupDetailSingleActivity) mContext, bitmap);
                    if(isSucceed){
                        ToastCommonUtils.showCommonToast(mContext, "已保存到相册");
                    }else {
                        ToastCommonUtils.showCommonToast(mContext, "操作失败");
                    }
                    // The poster popup is closed after any save attempt, whether it succeeded or
                    // failed.
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                } else {
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }else if (requestCode == 400) {
                if (AndPermission.hasPermission(mContext, grantedPermissions)) {
                    String folderName = mContext.getResources().getString(R.string.imgSaveFolderName);
                    // A fallback folder name, used if the resource lookup returns null.
                    if(folderName==null){
                        folderName = "saveImgs";
                    }
                    // Images go to a folder directly under the external storage root. mkdir
                    // creates only that last level, which is enough here.
                    String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName;
                    File destDir = new File(destFileDir);
                    if (!destDir.exists()) {
                        destDir.mkdir();
                    }
                    // imgs was set from the row in updateShareNumber just before the code 400
                    // request, so it holds that row's image URLs.
                    if(imgs!=null && !imgs.isEmpty()){
                        // These lists act as counters, because the anonymous callbacks can only
                        // capture effectively final locals. The size of each list is its count.
                        final ArrayList<Boolean> hasDownSucceed = new ArrayList<>();
                        final ArrayList<Boolean> hasDownError = new ArrayList<>();
                        for (int i = 0; i < imgs.size(); i++) {
                            // Each file name joins the current millis, "img", the index and
                            // ".jpg". The index keeps names in one batch apart even when the
                            // millis match, e.g. the first of three images becomes
                            // "<millis>img0.jpg".
                            DownloadRequest request = NoHttp.createDownloadRequest(imgs.get(i), RequestMethod.GET, destFileDir, System.currentTimeMillis() + "img" + i + ".jpg", true, true);
                            ((GroupDetailSingleActivity) mContext).getQueue().add(i, request, new DownloadListener() {
                                @Override
                                public void onDownloadError(int what, Exception exception) {
                                    hasDownError.add(false);
                                    // The failure toast and the dialog close happen only when
                                    // failures reach the image count, e.g. 3 of 3. If any file has
                                    // already finished, the success branch has closed the dialog
                                    // by then.
                                    if(hasDownError.size()>=imgs.size()) {
                                        Log.i("===ppppp====", "onDownloadError有六张失败=" + what + "  " + hasDownError.size());
                                        ((GroupDetailSingleActivity) mContext).dismissProgressDia();
                                        ToastCommonUtils.showCommonToast(mContext, "保存失败");
                                    }
                                }

                                @Override
                                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

                                }

                                @Override
                                public void onProgress(int what, int progress, long fileCount, long speed) {

                                }

                                @Override
                                public void onFinish(int what, String filePath) {
                                    // Asks the media scanner to index each saved file so it
                                    // appears in the gallery.
                                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                                    // Only the first finished download closes the dialog and shows
                                    // the success toast. Later ones only get scanned.
                                    if (hasDownSucceed.size() <= 0) {
                                        hasDownSucceed.add(true);
                                        ((GroupDetailSingleActivity) mContext).dismissProgressDia();
                                        ToastCommonUtils.showCommonToast(mContext, "保存成功");
                                    }
                                }

                                @Override
                                public void onCancel(int what) {

                                }
                            });
                        }
                    }else{
                        ((GroupDetailSingleActivity) mContext).dismissProgressDia();
                    }
                }else {
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            ((GroupDetailSingleActivity) mContext).dismissProgressDia();
            if(requestCode == 300 || requestCode==400){
                // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                if (!AndPermission.hasPermission(mContext, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }
    };

    /**
     * 下载文件监听器
     */
    private DownloadListener downloadListener = new DownloadListener() {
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
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
            if (what == 0) {
                ((GroupDetailSingleActivity) mContext).dismissProgressDia();
                ToastCommonUtils.showCommonToast(mContext, "保存成功");
            }
        }

        @Override
        public void onCancel(int what) {

        }
    };

    /*更新分享或者保存图片 的个数*/
    private void updateShareNumber(final int flag, final String goods_id, final MyBaseViewHolder holder, final GroupArticleEntity.DataBean dataBean) {
        ((GroupDetailSingleActivity) mContext).showUnCancelProgress(mContext.getResources().getString(R.string.loading_msg));
        // flag 1 records a save and flag 2 a share, sent as the action "download" or "share". The
        // progress dialog shown here cannot be cancelled; it is closed by the share-link response
        // or by the download callbacks, or when a request fails.
        String act = "download";
        if (flag == 2) {//分享
            act = "share";
        }
        // Sends the action and the article's info_id with the app token header. A status succeed
        // value of 1 in the reply means the action was recorded.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=discovery", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", act);
        request.add("info_id", dataBean.getInfo_id());
        ((GroupDetailSingleActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===个数===", "" + response.get());
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                if (entity.getStatus().getSucceed() == 1) {
                    if (flag == 2) {
                        // The new count is computed from the visible text, not from the entity,
                        // and written to both, e.g. "12" becomes "13". Empty text leaves both
                        // unchanged. Text that is not an integer makes Integer.valueOf throw
                        // NumberFormatException.
                        String number = ((TextView) holder.getView(R.id.item_findTuijian_shareCountTv)).getText().toString();
                        if (!StringUtils.isEmpty(number)) {
                            int n = Integer.valueOf(number);
                            dataBean.setShare_num("" + (n + 1));
                            ((TextView) holder.getView(R.id.item_findTuijian_shareCountTv)).setText("" + (n + 1));
                        }
                    } else {
                        String number = ((TextView) holder.getView(R.id.item_findTuijian_saveCountTv)).getText().toString();
                        if (!StringUtils.isEmpty(number)) {
                            int n = Integer.valueOf(number);
                            dataBean.setDown_num("" + (n + 1));
                            ((TextView) holder.getView(R.id.item_findTuijian_saveCountTv)).setText("" + (n + 1));
                        }
                        // imgs is set before the permission request so that code 400 in listener
                        // downloads this row's images. The progress dialog stays open across the
                        // request.
                        imgs = dataBean.getImg();
                        AndPermission.with(mContext)
                                .requestCode(400)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .callback(listener)
                                .start();
                    }

                } else if (flag != 2) {
                    ((GroupDetailSingleActivity) mContext).dismissProgressDia();
                    ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                }
                // A share always continues to the link fetch, whatever the counter result.
                // split_money stays 0 when the row has no product.
                if (flag == 2) {//分享
                    float split_money = 0;
                    if (dataBean.getGoods() != null) {
                        split_money = dataBean.getGoods().getSplit_money();
                    }
                    getShareGoodsUrl(mContext, goods_id, holder, split_money);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((GroupDetailSingleActivity) mContext).dismissProgressDia();
            }
        });
    }

    /**
     * The current share popup, created anew for each share and set to null when one of its buttons
     * closes it.
     */
    private GoodDetailSharePopupwindow sharePopupwindow;
    private GoodDetailSavePopupwindow savePopupwindow;
    /**
     * The poster layout inside the QR popup. It is tagged with the goods_id it was built for, so
     * the moments share can tell whether it belongs to the current product.
     */
    private View imgSaveView;
    /**
     * The image URLs waiting for the code 400 download, taken from the row being saved.
     */
    private List<String> imgs;
    /**
     * The last share link received. It is replaced only by a non-empty reply, so an empty one
     * keeps the previous link.
     */
    private String share_url;
    /**
     * The product that the share, QR and copy actions act on. It is written by convert and by the
     * share click.
     */
    private String goods_id;
    private String goods_name;

    /*获取分享的链接地址*/
    private void getShareGoodsUrl(final Context context, final String goods_id, final MyBaseViewHolder holder, final float split_money) {
        // Fetches the product's share link. Both the success and failure paths close the progress
        // dialog opened by updateShareNumber.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/share_goods", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id", goods_id);
        ((GroupDetailSingleActivity) context).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享链接===", "" + response.get());
                ((GroupDetailSingleActivity) context).dismissProgressDia();
                BaseCommonEntity messageEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                // A null entity or status from the parse ends the action with a toast.
                if (messageEntity == null || messageEntity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(context, "信息获取失败");
                    return;
                }
                if (messageEntity.getStatus().getSucceed() == 1) {
                    if (messageEntity.getData() != null) {
                        if (!StringUtils.isEmpty(messageEntity.getData().getRedirect_url())) {
                            share_url = messageEntity.getData().getRedirect_url();
                        }
                        // The popup is anchored to this row's share button. A successful status
                        // with null data shows no popup.
                        showSharePopwindow(holder.getView(R.id.item_findTuijian_shareLinearId), split_money + "");
                    }
                } else {
                    String statusDesc = messageEntity.getStatus().getError_desc();
                    ToastCommonUtils.showCommonToast(context, statusDesc);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((GroupDetailSingleActivity) context).dismissProgressDia();
            }
        });
    }

    /*显示分享框*/
    private void showSharePopwindow(View materialRelative, String split_money) {
        // Builds a new share popup each time and shows split_money in two labels, e.g. "2.5"
        // becomes "赚2.5" and "2.5".
        sharePopupwindow = new GoodDetailSharePopupwindow(mContext, onClickListener);
        View contentView = sharePopupwindow.getContentView();
        TextView earnTv = contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv = contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        earnTv.setText("赚" + split_money);
        earn02Tv.setText(split_money + "");
        sharePopupwindow.showAtLocation(materialRelative, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed to alpha 0.3 while the popup is open, and the dismiss listener
        // restores it to 1.0.
        darkenBackgroud(0.3f);
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }

    /**
     * Sets the window alpha. The Float is unboxed for the comparison, so 1.0f matches 1 and clears
     * FLAG_DIM_BEHIND, while any other value adds it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = ((GroupDetailSingleActivity) mContext).getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1) {
            ((GroupDetailSingleActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((GroupDetailSingleActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((GroupDetailSingleActivity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * The open QR poster popup. It is set to null after its cancel button or after a save attempt
     * under code 300.
     */
    private GoodErweimaPopupwindow goodErweimaPopupwindow;

    private void showGoodErweimaPopup() {
        ((GroupDetailSingleActivity) mContext).showUnTouchOutsideProgress(mContext.getResources().getString(R.string.loading_msg));
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/qrcode", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "qrcode");
        // Uses the goods_id field, which the share click set for the tapped row.
        request.add("goods_id", goods_id);
        ((GroupDetailSingleActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享===", "==" + response.get());
                ((GroupDetailSingleActivity) mContext).dismissProgressDia();
                // A non-successful HTTP response only closes the dialog, which has already
                // happened above.
                if (response.isSucceed()) {
                    GoodsShareEntity entity = JSON.parseObject(response.get(), GoodsShareEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        // Null data gives a toast. Data with a null goods view shows nothing at
                        // all.
                        if (entity.getData() == null) {
                            ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                        } else if (entity.getData().getGoodsView() != null) {
                            GoodsShareEntity.DataBean.GoodsViewBean goodsView = entity.getData().getGoodsView();
                            goodErweimaPopupwindow = new GoodErweimaPopupwindow(mContext, onClickListener);
                            setErWeiMaPopupData(goodsView, entity.getData().getQrcode(), goodErweimaPopupwindow);
                            // The poster popup is anchored to the view given to the constructor,
                            // not to the row.
                            goodErweimaPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//显示窗口
                            darkenBackgroud(0.3f);
                            goodErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    darkenBackgroud(1.0f);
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

    /**
     * Fills the poster from the product details. Each text or image is set only when its value is
     * non-empty, so otherwise the layout's defaults stay. The poster view is kept in imgSaveView
     * for saving and for the moments share.
     */
    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView, String qrCode, final GoodErweimaPopupwindow erweimaPopupwindow) {
        View contentView = erweimaPopupwindow.getContentView();
        imgSaveView = contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);
        // Tags the poster with the goods_id it was built for. The moments share compares this tag
        // with the current goods_id.
        imgSaveView.setTag(goods_id);
        ImageView img = contentView.findViewById(R.id.popupGoodErweima_img);
        ImageView ewmImg = contentView.findViewById(R.id.popupGoodErweima_ewmImg);
        EllipsizingTextView titleTv = contentView.findViewById(R.id.popupGoodErweima_titleTv);
        TextView priceTv = contentView.findViewById(R.id.popupGoodErweima_priceTv);
        TextView oldPriceTv = contentView.findViewById(R.id.popupGoodErweima_oldPriceTv);
        if (!StringUtils.isEmpty(goodsView.getGoods_img())) {
            // Product and QR images load at high priority, with the same placeholder and error
            // image.
            Glide.with(mContext)
                    .load(goodsView.getGoods_img())
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .into(img);
        }
        if (!StringUtils.isEmpty(qrCode)) {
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

    /*点击监听器*/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves the buttons of both popups and dispatches them by view id.
            switch (view.getId()) {
                case R.id.popupGoodErweima_cancelImg://二维码取消
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                    break;
                case R.id.popupGoodErweima_saveImgRelative://保存二维码橱窗图片
                    // On a grant, code 300 leads listener to render imgSaveView to a bitmap and
                    // save it to the gallery.
                    AndPermission.with(mContext)
                            .requestCode(300)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(listener)
                            .start();
                    break;
                case R.id.shareShop_popupErweima://二维码按钮
                    // The share popup is closed before the QR request starts, so only one popup is
                    // on screen at a time.
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    showGoodErweimaPopup();
                    break;
                case R.id.popupGoodDetailShare_cancelImg://分享模块
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
                case R.id.shareShop_popupFriend://分享框内 微信好友
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // Shares to a WeChat mini program using the current goods_id and the last
                    // share link.
                    WXShareUtil.shareGoodDetailToMiniProgram((BaseActivity) mContext, goods_id, share_url);
                    break;
                case R.id.shareShop_wx_group://分享框内 朋友圈
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // The poster is used as the share image only when it exists and its tag
                    // matches the current goods_id. Otherwise null is passed, e.g. when no poster
                    // has been opened for this product.
                    Bitmap imgSharebitMap = BitmapGenerateUtil.getViewBitmap(imgSaveView != null && goods_id != null && goods_id.equals(imgSaveView.getTag()) ? imgSaveView : null);
                    // Appending an empty string gives "null" as the title when goods_name is null.
                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, goods_name + "", "", imgSharebitMap, 2);
                    break;
                case R.id.shareShop_goodsUrl://分享框内 复制链接
                    // Copies the last share link. Unlike the other share buttons, this one leaves
                    // the share popup open.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(share_url + "");
                    ToastCommonUtils.showCommonToast(mContext, "商品链接复制成功");
                    break;
                default:
                    break;
            }
        }
    };
}
