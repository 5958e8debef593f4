/*
 * Binds material entries, each a description, a creation time and a list of image URLs, to rows of
 * a grid-style list, and handles the save, share, delete and "more" actions on each row. The
 * integer flag selects the mode. In mode 1 save and share counts are shown. Mode 2 turns the share
 * button into delete. Mode 3 hides both buttons and offers a "more" popup instead. Click handlers,
 * network callbacks and the single permission listener share state through fields: imgs, goods_id,
 * share_url, imgSaveView, myMaterialContent, isMyMaterial and the popup references. Whichever
 * handler wrote a field last decides what a later callback uses. mContext is cast to
 * GoodsDetailActivity or MyMaterialActivity depending on the mode, tag or request code, so the
 * hosting activity must match the mode the adapter is used in.
 */
package com.ixdavio.adapter.good;

import android.Manifest;
import android.app.Activity;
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
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.goods.MyImagePreviewActivity;
import com.ixdavio.activity.mine.MyMaterialActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.adapter.find.FindGoodImgsAdapter;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.customviews.glideTransform.GlideNetImageLoader;
import com.ixdavio.customviews.popupwindow.GoodDetailSavePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodDetailSharePopupwindow;
import com.ixdavio.customviews.popupwindow.GoodErweimaPopupwindow;
import com.ixdavio.customviews.popupwindow.MyMaterialMorePopupwindow;
import com.ixdavio.customviews.views.EllipsizingTextView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.good.GoodsShareEntity;
import com.ixdavio.entity.mine.MyMaterialEntity;
import com.ixdavio.fragment.good.GoodDetailFragment;
import com.ixdavio.utils.BitmapGenerateUtil;
import com.ixdavio.utils.NetWorkUsefulUtils;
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
 * 商品详情图文素材适配器
 */

public class GoodDetailMaterialAdapter extends BaseQuickAdapter<MyMaterialEntity.DataBean, MyBaseViewHolder> {
    /**
     * Stores the goods id used by the share report chain, the share URL request and the goods code
     * request, then rebinds every row. The "more" click later overwrites this field with the
     * clicked item's own goods id.
     */
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
        notifyDataSetChanged();
    }

    /**
     * This activity is used only to build the delete confirmation dialog in mode 2, so it must be
     * set before a delete can be confirmed there.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Receives the callback that deleteMaterial invokes right after the server confirms a deletion
     * and the row is removed. It is called directly, so it must be set before any deletion in mode
     * 2 or 3 can succeed.
     */
    public void setOnDeleteClick(GoodDetailMaterialAdapter.OnDeleteClick onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    /**
     * Mode selector with values 1, 2 or 3. Besides the row layout, it decides which activity
     * darkenBackgroud dims and which activity deleteMaterial sends its request through. Other
     * values match none of the switch cases.
     */
    private int flag;
    /**
     * Reassigned on every bind to the image grid of the row being bound, so it only ever refers to
     * the last row bound.
     */
    private RecyclerView recyclerView;
    private GoodDetailSavePopupwindow savePopupwindow;
    private GoodDetailSharePopupwindow sharePopupwindow;
    private GoodErweimaPopupwindow goodErweimaPopupwindow;
    private MyMaterialMorePopupwindow mymaterialMorePopupwindow;
    /**
     * Only the "more" click sets this to true, and nothing in this class clears it. Once set,
     * request code 300 saves through MyMaterialActivity instead of GoodsDetailActivity.
     */
    private boolean isMyMaterial;//判断是否是我的素材模块的操作
    /**
     * Read by updateShareNumber, getShareGoodsUrl, the mini-program share action and
     * showGoodErweimaPopup.
     */
    private String goods_id;
    /**
     * Captured by setErWeiMaPopupData from the most recently built goodErweimaPopupwindow. It is
     * rendered to a bitmap both for the gallery save (request code 300) and for the webpage share
     * thumbnail.
     */
    private View imgSaveView;
    /**
     * Filled by getShareGoodsUrl only when the response carries a non-empty redirect URL;
     * otherwise it keeps its earlier value. The share popup actions read it when copying or
     * sharing the link.
     */
    private String share_url;
    private Activity activity;
    /**
     * When true, binding greys the share icon and text, and a share click in mode 1 shows a toast
     * and stops before any request is sent.
     */
    private boolean isVipGoods;

    /**
     * Rebinds all rows so the greyed share button appears at once.
     */
    public void setVipGoods(boolean vipGoods) {
        isVipGoods = vipGoods;
        notifyDataSetChanged();
    }

    /**
     * Lets the host react, for example by refreshing a count, after a material has been deleted on
     * the server and removed from this list.
     */
    public interface OnDeleteClick {
        void onDeleteClick();
    }

    private OnDeleteClick onDeleteClick;

    /**
     * Rebinds every row because the mode changes which buttons and counts each row shows.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Anchor for goodErweimaPopupwindow. That popup is opened from other popups' clicks, where no
     * row holder is available to anchor to.
     */
    private View homeView;

    /**
     * Starts without a data list; rows come from data set later through the base adapter. Every
     * row uses the item_find_tuijian layout.
     */
    public GoodDetailMaterialAdapter(int flag, View homeView) {
        super(R.layout.item_find_tuijian, null);
        this.flag = flag;
        this.homeView = homeView;
    }

    /**
     * Order of binding: grey the share button for VIP goods, hide the title and first divider, set
     * the time, apply the mode layout, build the image area, set the description with its optional
     * label, record the images and wire the clicks. A null entry is skipped entirely and leaves
     * the recycled row as it was.
     */
    @Override
    protected void convert(final MyBaseViewHolder holder, final MyMaterialEntity.DataBean dataBean) {
        if (dataBean != null) {
            if (isVipGoods){
                holder.setImage(R.id.item_findTuijian_shareImgId,R.mipmap.share_grey);
                ((TextView) holder.getView(R.id.item_findTuijian_shareTvId)).setTextColor(mContext.getResources().getColor(R.color.textColor08));
            }
            // The position is captured at bind time and passed on to the delete paths, which
            // remove exactly that adapter position once the server confirms.
            final int position = holder.getAdapterPosition();
            holder.getView(R.id.item_findTuijian_titleLinearId).setVisibility(View.GONE);
            holder.getView(R.id.item_findTuijian_divideId).setVisibility(View.GONE);
            holder.getView(R.id.item_findTuijian_divide02Id).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_findTuijian_titleTv).setVisibility(View.GONE);
            holder.setText(R.id.item_findTuijian_timeTv, dataBean.getCreate_time());
            // Mode 2 reuses the share slot as a delete button, matching the share click handler,
            // which treats a click in mode 2 as delete. Mode 3 swaps the whole save/share bar for
            // the "more" bar.
            switch (flag) {
                case 1:
                    holder.setText(R.id.item_findTuijian_saveImgTvId, "保存图文");
                    holder.getView(R.id.item_findTuijian_saveCountTv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_findTuijian_shareCountTv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_findTuijian_saveCountTv, dataBean.getSave_count());
                    holder.setText(R.id.item_findTuijian_shareCountTv, dataBean.getShare_count());
                    break;
                case 2:
                    holder.setText(R.id.item_findTuijian_saveImgTvId, "保存图文");
                    holder.getView(R.id.item_findTuijian_shareCountTv).setVisibility(View.GONE);
                    holder.getView(R.id.item_findTuijian_saveCountTv).setVisibility(View.GONE);
                    holder.setImage(R.id.item_findTuijian_shareImgId, R.mipmap.material_delete);
                    holder.setText(R.id.item_findTuijian_shareTvId, "删除图文");
                    break;
                case 3:
                    holder.getView(R.id.item_findTuijian_saveShareLinear).setVisibility(View.GONE);
                    holder.getView(R.id.item_findTuijian_myMaterialLinear).setVisibility(View.VISIBLE);
                    break;
            }
            initRecyclerView(dataBean, holder);
            // With a non-empty description, setFlagImg decides whether a label goes in front. An
            // empty description hides the label and clears the text, so a recycled row does not
            // keep the previous entry's text.
            if (!StringUtils.isEmpty(dataBean.getMaterial_desc())) {
                setFlagImg(holder, dataBean);
            } else {
                holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.GONE);
                holder.setText(R.id.item_findTuijian_contentTv, "");
            }

            // Only updated when the entry has images. The save and "more" click handlers assign
            // imgs again before it is used, so this value matters only until one of them runs.
            if (dataBean.getMaterial_img() != null && !dataBean.getMaterial_img().isEmpty())
                imgs = dataBean.getMaterial_img();
            // The same bound position, entry and holder are captured by every click listener for
            // this row.
            setViewOnClickLinstener(position, dataBean, holder);
        }
    }

    /**
     * Type 1 entries get a visible label whose text depends on the mode: mode 1 uses one string
     * resource, and modes 2 and 3 use another. The description is then set together with a padding
     * string built from the label length. Any other type hides the label and sets the plain
     * description.
     */
    private void setFlagImg(MyBaseViewHolder holder, final MyMaterialEntity.DataBean dataBean) {
        if (dataBean.getType() == 1) {
            //有标
            holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
            // Stays empty for a mode outside 1 to 3, which makes the label empty and the padding
            // string empty too.
            String flagText = "";
            switch (flag) {
                case 1:
                    flagText = mContext.getResources().getString(R.string.material_user);
                    break;
                case 2:
                    flagText = mContext.getResources().getString(R.string.material_guanfang);
                    break;
                case 3:
                    flagText = mContext.getResources().getString(R.string.material_guanfang);
                    break;
            }
            holder.setText(R.id.item_shouye_category_lable01Tv, flagText);
            int length = flagText.length();
            String textStr = "";
            // Appends the padding character once per label character. For example, a 4-character
            // label gives 4 padding characters, and a 2-character label gives 2.
            for (int i = 0; i <= length - 1; i++) {
                textStr = textStr + "　";
            }
            // The description is also prefixed with a single ordinary space.
            holder.setText(R.id.item_findTuijian_contentTv, " " + dataBean.getMaterial_desc(), textStr);

        } else {
            holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.GONE);
            holder.setText(R.id.item_findTuijian_contentTv, dataBean.getMaterial_desc());
        }
    }

    /**
     * Uses a three-column grid. Exactly one image shows a single ImageView and returns before any
     * grid adapter is attached. Two or more images, or none at all, show the grid. With no images
     * the grid gets an empty adapter, so a recycled row shows no old images.
     */
    private void initRecyclerView(final MyMaterialEntity.DataBean dataBean, MyBaseViewHolder holder) {

        recyclerView = holder.getView(R.id.item_findTuijian_recyclerView);
        GridLayoutManager mManagerLayout = new GridLayoutManager(mContext, 3);
        // The grid's size does not depend on its adapter contents, which lets RecyclerView skip
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mManagerLayout);

        // Built in the same order as the URL list, so a grid click at position p opens the preview
        // at the same image. It is captured by the grid click listener created below.
        final List<ImageItem> selImageList = new ArrayList<>();
        // Reconfigures the shared ImagePicker instance on every bind, before any preview intent is
        // built.
        initImagePickerMulti();
        if (dataBean.getMaterial_img() != null && !dataBean.getMaterial_img().isEmpty()) {
            if (dataBean.getMaterial_img().size() == 1) {
                holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.GONE);
                holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.VISIBLE);
                holder.setImage(R.id.item_findTuijian_oneImg, dataBean.getMaterial_img().get(0), mContext);
                holder.setOnClickListener(R.id.item_findTuijian_oneImg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds a fresh one-item list on each click, so the preview always opens
                        // the single image at index 0.
                        List<ImageItem> selImageList2 = new ArrayList<>();
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = dataBean.getMaterial_img().get(0);
                        selImageList2.add(imageItem);
                        Intent intentPreview = new Intent(mContext,
                                MyImagePreviewActivity.class);
                        intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS,
                                (ArrayList<ImageItem>) selImageList2);
                        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION,
                                0);
                        intentPreview.putExtra("extra_from_items",
                                true);
                        mContext.startActivity(intentPreview);
                    }
                });

                // Skips the grid adapter. The hidden grid keeps whatever adapter a previous
                // binding of this row left on it.
                return;
            } else {
                holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.GONE);
                for (int i = 0; i < dataBean.getMaterial_img().size(); i++) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = dataBean.getMaterial_img().get(i);
                    selImageList.add(imageItem);
                }
            }
        } else {
            // With no images the single ImageView is hidden and the grid below receives an adapter
            // with no URLs.
            holder.getView(R.id.item_findTuijian_recyclerView).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_findTuijian_oneImg).setVisibility(View.GONE);
        }
        //创建素材适配器
        FindGoodImgsAdapter imgsAdapter = new FindGoodImgsAdapter(new ArrayList<String>(), mContext, new FindGoodImgsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intentPreview = new Intent(mContext,
                        MyImagePreviewActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS,
                        (ArrayList<ImageItem>) selImageList);
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION,
                        position);
                intentPreview.putExtra("extra_from_items",
                        true);
                mContext.startActivity(intentPreview);
            }
        });
        if (dataBean.getMaterial_img() != null && !dataBean.getMaterial_img().isEmpty()) {
            imgsAdapter.addAll(dataBean.getMaterial_img());
        }
        recyclerView.setAdapter(imgsAdapter);
    }

    private List<String> imgs;

    /**
     * Sets the global ImagePicker to the Glide network loader, with the camera button shown, no
     * cropping, rectangular saving, a limit of 9 and multi-select. Because it is the shared
     * instance, these settings also apply to any later picker use elsewhere in the app.
     */
    private void initImagePickerMulti() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideNetImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setMultiMode(true);
    }

    /**
     * Wires three buttons per row: share or delete, save, and "more". Each one captures the row's
     * position, entry and holder.
     */
    private void setViewOnClickLinstener(final int position, final MyMaterialEntity.DataBean dataBean, final MyBaseViewHolder holder) {
        holder.setOnClickListener(R.id.item_findTuijian_shareLinearId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享
                if (flag == 1) {
                    if (isVipGoods){
                        ToastCommonUtils.showCommonToast(mContext,"该内容不支持分享");
                        return;
                    }
                    updateShareNumber(2, goods_id, holder, dataBean);
                } else if (flag == 2) {
                    //删除
                    CustomBaseDialog dialog = new CustomBaseDialog(activity);
                    dialog.setContent("确定要删除该素材吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            deleteMaterial(dataBean, position);
                            dialog.dismiss();
                        }

                        @Override
                        public void setNoOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }
        });

        // Resets imgs to this entry's images, or to null when there are none, so the permission
        // callback downloads only this entry. The description is copied to the clipboard before
        // saving starts.
        holder.setOnClickListener(R.id.item_findTuijian_saveImgLinearId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存图文
                if (dataBean.getMaterial_img() != null && !dataBean.getMaterial_img().isEmpty())
                    imgs = dataBean.getMaterial_img();
                else
                    imgs = null;
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText("" + dataBean.getMaterial_desc());
                saveImages(holder, dataBean);
            }
        });
        // Copies this entry's goods id, images and description into the shared fields that the
        // "more" popup's actions read later: the goods code request, the request-500 download and
        // the clipboard copy. isMyMaterial makes a later request-300 save use MyMaterialActivity.
        holder.setOnClickListener(R.id.item_findTuijian_materailMoreRelative, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMyMaterial = true;
                goods_id = dataBean.getGoods_id();
                imgs = dataBean.getMaterial_img();
                myMaterialContent = dataBean.getMaterial_desc();
                showMyMaterialMorePopwindow(holder, dataBean, position);
            }
        });
    }

    /**
     * In mode 1 the save is first reported with tag 1, and only entries with images send it; the
     * permission request follows on success. Without images only the clipboard copy done by the
     * caller happens. Mode 2 skips the report and asks for storage permission directly with code
     * 400, which closes the progress shown here. Mode 3 hides this button.
     */
    private void saveImages(MyBaseViewHolder holder, final MyMaterialEntity.DataBean dataBean) {
        if (flag == 1) {
            List<String> img = dataBean.getMaterial_img();
            if (img != null && !img.isEmpty()) {
                updateShareNumber(1, goods_id, holder, dataBean);
            }
        } else if (flag == 2) {
            ((GoodsDetailActivity) mContext).showUnCancelProgress("保存中...");
            AndPermission.with(mContext)
                    .requestCode(400)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(listener)
                    .start();
        }
    }

    /**
     * tag 1 reports a save and tag 2 reports a share, sent as act "save" or "share". On success
     * the matching counter on screen goes up by one. The progress shown here is closed by the
     * permission callback for saves and by getShareGoodsUrl for shares, or when a request fails.
     */
    private void updateShareNumber(final int tag, final String goods_id, final MyBaseViewHolder holder, final MyMaterialEntity.DataBean dataBean) {
        ((GoodsDetailActivity) mContext).showUnCancelProgress(mContext.getResources().getString(R.string.loading_msg));
        String act = "save";
        if (tag == 2)
            act = "share";
        // GET request carrying the login token header, the act value and the material id.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=material", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", act);
        request.add("material_id", dataBean.getMaterial_id());
        ((GoodsDetailActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===个数===", "" + response.get());
                // A status succeed value of 1 means the server accepted the report; any other
                // value is treated as a failure.
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                if (entity.getStatus().getSucceed() == 1) {
                    if (tag == 2) {
                        // The new count comes from the text currently shown rather than from the
                        // entry. For example, a shown "12" becomes 13 in both the entry and the
                        // view. Empty text skips the increment, and non-numeric text would make
                        // Integer.valueOf throw.
                        String number = ((TextView) holder.getView(R.id.item_findTuijian_shareCountTv)).getText().toString();
                        if (!StringUtils.isEmpty(number)) {
                            int n = Integer.valueOf(number);
                            dataBean.setShare_count(n + 1 + "");
                            ((TextView) holder.getView(R.id.item_findTuijian_shareCountTv)).setText((n + 1) + "");
                        }

                    } else {
                        String number = ((TextView) holder.getView(R.id.item_findTuijian_saveCountTv)).getText().toString();
                        if (!StringUtils.isEmpty(number)) {
                            int n = Integer.valueOf(number);
                            dataBean.setSave_count(n + 1 + "");
                            ((TextView) holder.getView(R.id.item_findTuijian_saveCountTv)).setText((n + 1) + "");
                        }
                        // Reassigned right before the permission request, so the request-400
                        // callback downloads this entry's images even if another handler changed
                        // imgs in the meantime.
                        imgs = dataBean.getMaterial_img();
                        // Request code 400 routes to the GoodsDetailActivity branch of listener,
                        // which closes the progress opened at the start of updateShareNumber.
                        AndPermission.with(GoodDetailMaterialAdapter.this.mContext)
                                .requestCode(400)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .callback(listener)
                                .start();
                    }
                } else if (tag == 1) {
                    ((GoodsDetailActivity) mContext).dismissProgressDia();
                    // A rejected save closes the progress here. A rejected share leaves the
                    // progress open for getShareGoodsUrl to close.
                    ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                }
                // For a share in mode 1, the share URL is fetched whether or not the report itself
                // succeeded.
                if (tag == 2) {
                    if (flag == 1) {
                        // split_money is parsed from the string kept on GoodDetailFragment, and a
                        // null value gives 0. For example, "3.5" becomes 3.5f and is later shown
                        // as "3.5". Non-numeric text would throw.
                        float split_money = 0;
                        if (GoodDetailFragment.split_money != null) {
                            split_money = Float.valueOf(GoodDetailFragment.split_money);
                        }
                        getShareGoodsUrl(mContext, goods_id, holder, split_money);
                    }

                }
            }

            // Any transport failure only closes the progress; no counter changes and no toast is
            // shown.
            @Override
            public void onFailed(int what, Response<String> response) {
                ((GoodsDetailActivity) mContext).dismissProgressDia();
            }
        });

    }

    /**
     * A single PermissionListener serves every storage request in this adapter. Code 300 renders
     * imgSaveView to a bitmap and saves it to the gallery. Code 400 downloads imgs through the
     * GoodsDetailActivity queue. Code 500 does the same through the MyMaterialActivity queue. In
     * each case the grant is checked again before doing anything.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            Log.i("nnnnnnnn", "==" + AndPermission.hasPermission(mContext, grantedPermissions));

            if (requestCode == 300) {
                if (AndPermission.hasPermission(mContext, grantedPermissions)) {
                    Bitmap bitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    boolean succeed = false;
                    // isMyMaterial is what selects the activity cast for the gallery save, so it
                    // must reflect which screen opened the popup.
                    if (isMyMaterial) {
                        succeed = BitmapGenerateUtil.saveImageToGallery((MyMaterialActivity) mContext, bitmap);
                    } else {
                        succeed = BitmapGenerateUtil.saveImageToGallery((GoodsDetailActivity) mContext, bitmap);
                    }
                    if (succeed) {
                        ToastCommonUtils.showCommonToast(mContext, "已保存到相册");
                    } else {
                        ToastCommonUtils.showCommonToast(mContext, "操作失败");
                    }
                    // The popup is closed after the attempt whether or not it succeeded, and the
                    // field is cleared so the next goods code request builds a new one.
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }

                } else {
                    // Callback reached without the permissions actually held, so the library's
                    // default dialog pointing to the app settings is shown.
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            } else if (requestCode == 400 || requestCode == 500) {
                if (AndPermission.hasPermission(mContext, grantedPermissions)) {
                    // Code 400 closes GoodsDetailActivity's progress and code 500 closes
                    // MyMaterialActivity's progress. Each is closed before downloads start, and
                    // the outcome is reported later by a toast.
                    if (requestCode == 400) {
                        ((GoodsDetailActivity) mContext).dismissProgressDia();
                    } else {
                        ((MyMaterialActivity) mContext).dismissProgressDia();
                    }
                    // Images go into a folder named by a string resource, placed directly under
                    // the external storage root.
                    String imgSaveFolderName = mContext.getResources().getString(R.string.imgSaveFolderName);
                    //图片要保存的文件夹
                    if (imgSaveFolderName == null) {
                        imgSaveFolderName = "saveImgs";
                    }
                    final String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + imgSaveFolderName;
                    final File appDir = new File(storePath);
                    // mkdir creates only the last folder level, which is enough here because the
                    // storage root already exists.
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    // Single-element lists used as counters that the anonymous download listeners
                    // can change through final references. hasDownSucceed makes the success toast
                    // appear once, on the first finished file. hasDownError shows the failure
                    // toast only when the error count reaches the image count. For example, with 3
                    // images where 1 succeeds and 2 fail, only the success toast appears.
                    final ArrayList<Boolean> hasDownSucceed = new ArrayList<Boolean>();
                    final ArrayList<Boolean> hasDownError = new ArrayList<Boolean>();
                    // A null list means the entry had no images. Only the text, already copied to
                    // the clipboard, counts as saved, and no download is queued.
                    if (imgs == null) {
                        ToastCommonUtils.showCommonToast(mContext, "文案保存成功");
                        return;
                    }
                    if (requestCode == 400) {
                        for (int i = 0; i < imgs.size(); i++) {
                            // Each file is named from the current time in milliseconds, "img", the
                            // index and ".jpg", so the third image becomes <millis>img2.jpg. The
                            // final two arguments are passed as true to the download request.
                            DownloadRequest downloadRequest = NoHttp.createDownloadRequest(imgs.get(i), RequestMethod.GET,
                                    storePath, System.currentTimeMillis() + "img" + i + ".jpg", true, true);

                            ((GoodsDetailActivity) mContext).getQueue().add(i, downloadRequest, new DownloadListener() {
                                @Override
                                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                                }

                                @Override
                                public void onDownloadError(int what, Exception exception) {
                                    // Failures are counted across all images of this save, and the
                                    // toast fires once the count reaches imgs.size().
                                    hasDownError.add(false);
                                    if (hasDownError.size() >= imgs.size()) {
                                        Log.i("===ppppp====", "onDownloadError有六张失败=" + what + "  " + hasDownError.size());
                                        ((GoodsDetailActivity) mContext).dismissProgressDia();
                                        ToastCommonUtils.showCommonToast(mContext, "保存失败");
                                    }
                                }

                                @Override
                                public void onProgress(int what, int progress, long fileCount, long speed) {
                                }

                                @Override
                                public void onFinish(int what, String filePath) {
                                    //刷新相册
                                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(new File(filePath))));
                                    // Only the first finished file closes the progress and shows
                                    // the success toast; later completions only trigger the media
                                    // scan.
                                    if (hasDownSucceed.size() <= 0) {
                                        hasDownSucceed.add(true);
                                        ((GoodsDetailActivity) mContext).dismissProgressDia();
                                        ToastCommonUtils.showCommonToast(mContext, "图文保存成功");
                                    }
                                }

                                @Override
                                public void onCancel(int what) {
                                }

                            });

                        }
                    } else if (requestCode == 500) {
                        // Same download flow as code 400, but the requests are queued on
                        // MyMaterialActivity, which started this save from the "more" popup.
                        for (int i = 0; i < imgs.size(); i++) {
                            DownloadRequest downloadRequest = NoHttp.createDownloadRequest(imgs.get(i), RequestMethod.GET,
                                    storePath, System.currentTimeMillis() + "img" + i + ".jpg", true, true);

                            ((MyMaterialActivity) mContext).getQueue().add(i, downloadRequest, new DownloadListener() {
                                @Override
                                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                                }

                                @Override
                                public void onDownloadError(int what, Exception exception) {
                                    hasDownError.add(false);
                                    if (hasDownError.size() >= imgs.size()) {
                                        Log.i("===ppppp====", "onDownloadError有六张失败=" + what + "  " + hasDownError.size());
                                        ((MyMaterialActivity) mContext).dismissProgressDia();
                                        ToastCommonUtils.showCommonToast(mContext, "保存失败");
                                    }
                                }

                                @Override
                                public void onProgress(int what, int progress, long fileCount, long speed) {
                                }

                                @Override
                                public void onFinish(int what, String filePath) {
                                    //刷新相册
                                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(new File(filePath))));
                                    if (hasDownSucceed.size() <= 0) {
                                        hasDownSucceed.add(true);
                                        ((MyMaterialActivity) mContext).dismissProgressDia();
                                        ToastCommonUtils.showCommonToast(mContext, "图文保存成功");
                                    }
                                }

                                @Override
                                public void onCancel(int what) {
                                }

                            });

                        }
                    }

                } else {
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }

        // Code 400 closes the progress and offers the settings dialog when the permissions are
        // still missing. Code 500 only closes the progress. Code 300 opened no progress, so
        // nothing happens here for it.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 500) {
                ((MyMaterialActivity) mContext).dismissProgressDia();
            }
            if (requestCode == 400) {
                ((GoodsDetailActivity) mContext).dismissProgressDia();
                // 没有权限时提示去设置。
                if (!AndPermission.hasPermission(mContext, deniedPermissions)) {
                    // 用默认的提示语。
                    AndPermission.defaultSettingDialog(mContext).show();
                }
            }
        }
    };
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean resume, long preLenght, Headers header, long count) {
        }

        @Override
        public void onDownloadError(int what, Exception exception) {

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
        }

        @Override
        public void onFinish(int what, String filePath) {
            //刷新相册
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(filePath))));
            if (what == 0) {
                ((GoodsDetailActivity) mContext).dismissProgressDia();
                ToastCommonUtils.showCommonToast(mContext, "保存成功");
            }
        }

        @Override
        public void onCancel(int what) {
        }
    };

    private void delete(int position, String material_id) {
    }

    /**
     * Set from the "more" click and copied to the clipboard by that popup's save action.
     */
    private String myMaterialContent;
    /**
     * A single listener shared by the save, share, goodErweimaPopupwindow and "more" popups,
     * dispatching on the clicked view id. After dismissing, each popup field is set to null so the
     * null checks know no popup of that kind is open.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.popupGoodDetailSave_cancelImg:
                    if (savePopupwindow != null) {
                        savePopupwindow.dismiss();
                        savePopupwindow = null;
                    }
                    break;
                case R.id.popupGoodDetailShare_cancelImg:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    break;
                // Closes the share popup, then requests the goods code popup with tag 1, so
                // progress and request go through GoodsDetailActivity.
                case R.id.shareShop_popupErweima:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    showGoodErweimaPopup(1);
                    break;
                // Hands the current goods_id and share_url to WXShareUtil's mini-program share.
                case R.id.shareShop_popupFriend:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    WXShareUtil.shareGoodDetailToMiniProgram((BaseActivity) mContext, goods_id, share_url);
                    break;
                case R.id.shareShop_wx_group:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        sharePopupwindow = null;
                    }
                    // imgSaveView holds the view of the most recently built
                    // goodErweimaPopupwindow, so the thumbnail comes from that popup. The field
                    // stays null until one has been built.
                    Bitmap bitmap = BitmapGenerateUtil.getViewBitmap(imgSaveView);
                    WXEntryActivity.shareToWeChatWithWebpage(mContext, share_url, GoodsDetailActivity.getGoodsName() + "", "", bitmap, 2);
                    break;
                case R.id.shareShop_goodsUrl:
                    // Copies the share link to the clipboard and leaves the share popup open.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText("" + share_url);
                    ToastCommonUtils.showCommonToast(mContext, "商品链接复制成功");
                    break;
                case R.id.popupGoodErweima_cancelImg:
                    if (goodErweimaPopupwindow != null) {
                        goodErweimaPopupwindow.dismiss();
                        goodErweimaPopupwindow = null;
                    }
                    break;
                case R.id.popupGoodErweima_saveImgRelative:
                    // Code 300 routes to the branch of listener that renders imgSaveView and saves
                    // it to the gallery.
                    AndPermission.with(mContext)
                            .requestCode(300)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(listener)
                            .start();
                    break;
                case R.id.popupMymaterialMore_erweimalTv:
                    if (mymaterialMorePopupwindow != null) {
                        mymaterialMorePopupwindow.dismiss();
                        mymaterialMorePopupwindow = null;
                    }
                    // Tag 2 runs progress and request through MyMaterialActivity, using the
                    // goods_id set by the "more" click.
                    showGoodErweimaPopup(2);
                    break;
                case R.id.popupMymaterialMore_saveTv:
                    if (mymaterialMorePopupwindow != null) {
                        mymaterialMorePopupwindow.dismiss();
                        mymaterialMorePopupwindow = null;
                    }
                    //保存素材
                    ClipboardManager cm2 = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm2.setText("" + myMaterialContent);
                    ((MyMaterialActivity) mContext).showUnCancelProgress("保存中...");
                    AndPermission.with(mContext)
                            .requestCode(500)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(listener)
                            .start();
                    break;
                case R.id.popupMymaterialMore_deleteTv:
                    // Built with mContext here, unlike the mode-2 dialog, which uses the activity
                    // field.
                    CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                    dialog.setContent("确定要删除该素材吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            // The entry and position are read from the popup before the popup
                            // field is cleared below. Reversing these steps would leave no popup
                            // to read them from.
                            deleteMaterial(mymaterialMorePopupwindow.getDataBean(), mymaterialMorePopupwindow.getPosition());
                            if (mymaterialMorePopupwindow != null) {
                                mymaterialMorePopupwindow.dismiss();
                                mymaterialMorePopupwindow = null;
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void setNoOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                case R.id.popupMymaterialMore_cancelTv:
                    if (mymaterialMorePopupwindow != null) {
                        mymaterialMorePopupwindow.dismiss();
                        mymaterialMorePopupwindow = null;
                    }
                    break;
            }

        }
    };

    /**
     * 显示更多操作（包括保存素材、生成二维码、删除素材）
     *
     * @param holder
     * @param dataBean
     * @param position
     */
    private void showMyMaterialMorePopwindow(final MyBaseViewHolder holder, final MyMaterialEntity.DataBean dataBean, final int position) {

        // The popup carries the entry and its bind-time position so that its delete action can
        // pass them to deleteMaterial.
        mymaterialMorePopupwindow = new MyMaterialMorePopupwindow(mContext, dataBean, position, onClickListener);
        mymaterialMorePopupwindow.showAtLocation(((View) holder.getView(R.id.item_findTuijian_shareLinearId)), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
                , 0, 0);
        // Dims the window to 0.3 while the popup is open; the dismiss listener below restores full
        // opacity.
        darkenBackgroud(0.3f);

        mymaterialMorePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }

    /**
     * 保存图文
     */
    private void showSavePopwindow(MyBaseViewHolder holder) {
        savePopupwindow = new GoodDetailSavePopupwindow(mContext, onClickListener);
        View contentView = savePopupwindow.getContentView();
        savePopupwindow.showAtLocation(((View) holder.getView(R.id.item_findTuijian_shareLinearId)), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
                , 0, 0);
        darkenBackgroud(0.3f);

        savePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }

    /**
     * 分享商品
     */
    private void showSharePopwindow(View view, String split_money) {
        // Shows the share amount in two text views, one with a prefix and one bare. For example,
        // "3.5" gives the prefixed text followed by 3.5, and the bare 3.5.
        sharePopupwindow = new GoodDetailSharePopupwindow(mContext, onClickListener);
        View contentView = sharePopupwindow.getContentView();
        TextView earnTv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earnTv);
        TextView earn02Tv = (TextView) contentView.findViewById(R.id.popupGoodDetailShare_earn02Tv);
        earnTv.setText("赚" + split_money);
        earn02Tv.setText(split_money + "");
        sharePopupwindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
                , 0, 0);
        darkenBackgroud(0.3f);

        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }

    /***
     * 获取商品分享链接
     */
    private void getShareGoodsUrl(final Context mContext, String goods_id, final MyBaseViewHolder holder, final float split_money) {

        // The mContext parameter shadows the field. This request closes the progress that
        // updateShareNumber opened.
        String url = "https://m.shop.example/apps/index.php?url=share/share_goods";
        StringRequest stringRequest = new StringRequest(url, RequestMethod.GET);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        stringRequest.add("goods_id", goods_id);
        ((GoodsDetailActivity) mContext).requestData(stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品分享链接===", "" + response.get());
                ((GoodsDetailActivity) mContext).dismissProgressDia();
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                // A missing entity or status gives a failure toast instead of a null dereference.
                if (entity == null || entity.getStatus() == null) {
                    ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                    return;
                }
                if (entity.getStatus().getSucceed() == 1) {
                    // The share popup opens whenever data is present, even with an empty redirect
                    // URL; in that case share_url keeps its previous value.
                    if (entity.getData() != null) {
                        if (!StringUtils.isEmpty(entity.getData().getRedirect_url())) {
                            share_url = entity.getData().getRedirect_url();

                        }
                        showSharePopwindow(holder.getView(R.id.item_findTuijian_shareLinearId), split_money + "");
                    }
                } else {
                    ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((GoodsDetailActivity) mContext).dismissProgressDia();
            }
        });
    }

    /**
     * Mode 3 acts on MyMaterialActivity's window and every other mode on GoodsDetailActivity's
     * window. An alpha of 0.3 sets FLAG_DIM_BEHIND, and 1.0 clears it. The Float argument is
     * unboxed for the comparison with 1f.
     */
    private void darkenBackgroud(Float bgcolor) {
        if (flag == 3) {
            WindowManager.LayoutParams lp = ((MyMaterialActivity) mContext).getWindow().getAttributes();
            lp.alpha = bgcolor;
            if (bgcolor == 1f) {
                ((MyMaterialActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                ((MyMaterialActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            ((MyMaterialActivity) mContext).getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = ((GoodsDetailActivity) mContext).getWindow().getAttributes();
            lp.alpha = bgcolor;
            if (bgcolor == 1f) {
                ((GoodsDetailActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                ((GoodsDetailActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            ((GoodsDetailActivity) mContext).getWindow().setAttributes(lp);
        }

    }


    /**
     * 删除素材
     *
     * @param dataBean
     */
    private void deleteMaterial(final MyMaterialEntity.DataBean dataBean, final int position) {
        // Checks the network and then the material id before sending a POST with act
        // delete_material. Mode 3 sends it through MyMaterialActivity and mode 2 through
        // GoodsDetailActivity. Other modes build the request but never send it.
        final String material_id = dataBean.getMaterial_id();
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
            return;
        }
        if (StringUtils.isEmpty(material_id)) {
            ToastCommonUtils.showCommonToast(mContext, "素材id有误");
        } else {
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=material", RequestMethod.POST);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("act", "delete_material");
            request.add("material_id", material_id);
            if (flag == 3) {
                ((MyMaterialActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> restult) {
                        Log.i("===删除素材===", "==" + restult.get());
                        // Requires both transport success and a status succeed of 1. Only then is
                        // the row removed at the captured position and the host notified.
                        if (restult.isSucceed()) {
                            BaseCommonEntity entity = JSON.parseObject(restult.get(), BaseCommonEntity.class);
                            if (entity.getStatus().getSucceed() == 1) {
                                ToastCommonUtils.showCommonToast(mContext, "删除成功");
                                remove(position);
                                onDeleteClick.onDeleteClick();
                            } else {
                                ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                            }
                        }
                    }
                });
            }
            if (flag == 2) {
                ((GoodsDetailActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> restult) {
                        // Same handling as the mode-3 branch above, with the request queued on
                        // GoodsDetailActivity instead.
                        Log.i("===删除素材===", "==" + restult.get());
                        if (restult.isSucceed()) {
                            BaseCommonEntity entity = JSON.parseObject(restult.get(), BaseCommonEntity.class);
                            if (entity.getStatus().getSucceed() == 1) {
                                ToastCommonUtils.showCommonToast(mContext, "删除成功");
                                remove(position);
                                onDeleteClick.onDeleteClick();
                            } else {
                                ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
                            }
                        }
                    }
                });
            }
        }


    }

    /***
     * 显示二维码弹出框
     * @param tag 1是从商品详情转发二维码\2是从我的素材二维码
     */
    private void showGoodErweimaPopup(int tag) {
        // The tag picks the host activity for both the progress dialog and the request. The
        // request sends the current goods_id field with act qrcode.
        if (tag == 1) {
            ((GoodsDetailActivity) mContext).showUnTouchOutsideProgress("");
        } else {
            ((MyMaterialActivity) mContext).showUnTouchOutsideProgress("");
        }
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=share/qrcode", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "qrcode");
        request.add("goods_id", goods_id);
        if (tag == 1) {
            ((GoodsDetailActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> restult) {
                    showErweimaContent(tag, restult);
                }
            });
        } else {
            ((MyMaterialActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> restult) {
                    showErweimaContent(tag, restult);
                }
            });
        }


    }

    /**
     * Closes the progress opened by showGoodErweimaPopup on the same activity, then parses
     * GoodsShareEntity. The popup is built and shown only when goodsView is present, anchored to
     * homeView, with the background dimmed until it is dismissed.
     */
    private void showErweimaContent(int tag, Response<String> restult) {
        Log.i("===商品分享===", "=tag=" + tag + restult.get());
        if (tag == 1)
            ((GoodsDetailActivity) mContext).dismissProgressDia();
        else
            ((MyMaterialActivity) mContext).dismissProgressDia();
        if (restult.isSucceed()) {
            GoodsShareEntity entity = JSON.parseObject(restult.get(), GoodsShareEntity.class);
            if (entity.getStatus().getSucceed() == 1) {
                if (entity.getData() == null)
                    ToastCommonUtils.showCommonToast(mContext, "信息获取失败");
                else {
                    if (entity.getData().getGoodsView() != null) {

                        GoodsShareEntity.DataBean.GoodsViewBean goodsView = entity.getData().getGoodsView();
                        goodErweimaPopupwindow = new GoodErweimaPopupwindow(mContext, onClickListener);
                        setErWeiMaPopupData(goodsView, entity.getData().getQrcode(), goodErweimaPopupwindow);
                        goodErweimaPopupwindow.showAtLocation(homeView,
                                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
                                , 0, 0);
                        darkenBackgroud(0.3f);
                        goodErweimaPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                darkenBackgroud(1.0f);
                            }
                        });

                    }
                }


            } else {
                ToastCommonUtils.showCommonToast(mContext, entity.getStatus().getError_desc());
            }
        }
    }

    /**
     * Captures imgSaveView for later bitmap rendering. The goods image and the qrCode URL are
     * loaded with high priority and fall back to the same placeholder image while loading or on
     * error. Empty name or price strings leave the popup layout's own text in place.
     */
    private void setErWeiMaPopupData(GoodsShareEntity.DataBean.GoodsViewBean goodsView, String qrCode, GoodErweimaPopupwindow
            goodErweimaPopupwindow) {
        View contentView = goodErweimaPopupwindow.getContentView();
        imgSaveView = contentView.findViewById(R.id.popupGoodErweima_generateImgRelative);
        ImageView img = (ImageView) contentView.findViewById(R.id.popupGoodErweima_img);
        ImageView ewmImg = (ImageView) contentView.findViewById(R.id.popupGoodErweima_ewmImg);
        EllipsizingTextView titleTv = (EllipsizingTextView) contentView.findViewById(R.id.popupGoodErweima_titleTv);
        TextView priceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_priceTv);
        TextView oldPriceTv = (TextView) contentView.findViewById(R.id.popupGoodErweima_oldPriceTv);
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
