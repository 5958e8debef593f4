/*
 * Lets a shop owner pick one square-cropped image and upload it as a card, either the shop owner
 * card or the WeChat card. The "flag" extra chooses which one (1 or 2, default 1). Tapping the add
 * button first requests storage permissions. The grant callback opens the image picker, and
 * onActivityResult stores the picked path in newPathHead and previews it. Tapping save uploads
 * only when newPathHead is set: it compresses the file and posts it to the endpoint and field
 * names that flag selects. An existing card URL passed as "wxmp" lets the user leave without
 * picking a new image, and a successful upload closes the page.
 */
package com.ixdavio.activity.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.customviews.dialog.PictureChooseDialog;
import com.ixdavio.customviews.glideTransform.GlideLocalImageLoader;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.utils.CompressCompatHelper;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BussinessCardActivity extends BaseActivity {
    // 选择图片请求代码
    public static final int REQUEST_CODE_SELECT = 100;
    // 预览图片请求代码
    public static final int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.bussinessCard_img)
    ImageView img;

    @BindView(R.id.businessCard_noLinearId)
    View noImgLinear;

    @OnClick({R.id.bussinessCard_btn, R.id.titleBar_leftId, R.id.titleBar_rightTvRelativeId})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.bussinessCard_btn:
                // 添加图片
                AndPermission.with(this)
                        .requestCode(300)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(this)
                        .start();
                break;
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightTvRelativeId:
                // 保存
                if (!StringUtils.isEmpty(newPathHead)) {
                    // 表示有新图片 才开始上传图片
                    updateHeadImg();
                } else if (StringUtils.isEmpty(newPathHead) && StringUtils.isEmpty(wxmp)) {
                    // 点击时 未上传图片
                    ToastCommonUtils.showCommonToast(this, "您还未上传名片");
                } else if (StringUtils.isEmpty(newPathHead) && !StringUtils.isEmpty(wxmp)) {
                    // 新的图片不存在 但旧图片存在 直接销毁页面
                    finish();
                }
                break;
        }
    }

    @PermissionYes(300)
    private void getPermissionYes(List<String> grantedPermissions) {
        if (AndPermission.hasPermission(this, grantedPermissions)) {
            // 这个权限是打开相册。
            getImagePickerSquare().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent1 = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_SELECT);
        } else
            AndPermission.defaultSettingDialog(this, 300).show();
    }

    @PermissionNo(300)
    private void getPermissionNo(List<String> deniedPermissions) {
        // The settings dialog appears only while the denied permissions are still missing.
        if (!AndPermission.hasPermission(this, deniedPermissions))
            AndPermission.defaultSettingDialog(this, 300).show();
    }

    private int maxImgCount = 1;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    List<String> names;

    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Local path of the image picked on this page. It is empty until onActivityResult stores one,
     * and its presence decides whether save uploads.
     */
    private String newPathHead;

    private ImagePicker getImagePickerSquare() {
        // Configures the library's single shared ImagePicker instance on every call, replacing
        // settings any other caller may have left on it.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideLocalImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The focus box and the output are both screen-width on each side, so the crop is square.
        // On a 1080-pixel-wide screen the saved image is 1080 by 1080.
        imagePicker.setFocusWidth(ScreenLengthUtils.getScreenWidth(this));
        imagePicker.setFocusHeight(ScreenLengthUtils.getScreenWidth(this));
        imagePicker.setOutPutX(ScreenLengthUtils.getScreenWidth(this));
        imagePicker.setOutPutY(ScreenLengthUtils.getScreenWidth(this));
        return imagePicker;
    }

    private String shop_id;
    private String wxmp; // 用于保存接收传递过来的微信名片
    private int flag; // 1店主二维码 2微信二维码
    private void updateHeadImg() {
        // Flag 1 and the initial value both use the shop image endpoint. Only flag 2 switches to
        // the user info endpoint.
        String url = "https://m.shop.example/apps/index.php?url=vuser/v_shop/uploadshop_img";
        switch (flag) {
            case 1:// 店主二维码
                url = "https://m.shop.example/apps/index.php?url=vuser/v_shop/uploadshop_img";
                break;
            case 2:// 微信二维码
                url = "https://m.shop.example/apps/index.php?url=user/info";
                break;
        }
        if (StringUtils.isEmpty(newPathHead)) {
            ToastCommonUtils.showCommonToast(this, "图片选择错误");
        } else {
            showUnTouchOutsideProgress(getResources().getString(R.string.saving_msg));
            File oldFile = new File(newPathHead);
            // The compressed copy, not the picked original, is what gets attached to the request.
            File newFile = CompressCompatHelper.getDefault(getApplicationContext()).compressToFile(oldFile);

            StringRequest stringRequest = new StringRequest(url, RequestMethod.POST);
            stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
            // Field names follow flag. Flag 1 sends shop_id with the image as qrcodeimg, and flag
            // 2 sends act=wxmp with the image as wxmp.
            switch (flag) {
                case 1:// 店主二维码
                    stringRequest.add("shop_id", shop_id);
                    stringRequest.add("qrcodeimg", newFile);
                    break;
                case 2:// 微信二维码
                    stringRequest.add("act", "wxmp");
                    stringRequest.add("wxmp", newFile);
                    break;
            }
            requestData(stringRequest, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i("===微信二维码===", "" + response.get());
                    dismissProgressDia();
                    if (response.isSucceed()) {
                        BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                        // The server's error_desc is toasted whether or not the upload succeeded,
                        // so it also serves as the success message. The page only closes when
                        // succeed is 1.
                        ToastCommonUtils.showCommonToast(BussinessCardActivity.this, entity.getStatus().getError_desc());
                        if (entity.getStatus().getSucceed() == 1) {
                            finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the choice dialog with the given option names unless the activity is already
     * finishing. It returns the dialog either way, so the caller can dismiss it later.
     */
    private PictureChooseDialog showDialog(PictureChooseDialog.SelectDialogListener listener, List<String> names) {
        PictureChooseDialog dialog = new PictureChooseDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_card);
        setTitle("店主名片");

        showTitleRightTv(true);
        setTitleRightText("保存");

        // These extras drive the rest of the page. flag picks the title and endpoint, wxmp is the
        // existing card image URL, and shop_id is sent with flag 1 uploads.
        flag = getIntent().getIntExtra("flag", 1);
        wxmp = getIntent().getStringExtra("wxmp");

        // This list must exist before the permission callback runs, because that callback reads
        // its size to compute the picker limit.
        selImageList = new ArrayList<>();

        names = new ArrayList<>();
        names.add("拍照");
        names.add("从相册选择");

        shop_id = getIntent().getStringExtra("shop_id");
        // Any flag other than 1 gets the WeChat card title.
        if (flag == 1) {// 店主二维码
            setTitle("店主名片");
        } else {// 微信二维码
            setTitle("微信名片");
        }
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // A newly picked local file takes priority over the existing wxmp URL. Only the URL branch
        // hides the placeholder here, since onActivityResult already hides it for picked images.
        if (!StringUtils.isEmpty(newPathHead)) {
            Glide.with(this)
                    .load(new File(newPathHead))
                    .into(img);
        } else if (!StringUtils.isEmpty(wxmp)) {
            showNoImgView(false);
            Glide.with(this)
                    .load(wxmp)
                    .into(img);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("===图片===", "data:" + data);
        // Picker results are matched on both result code and request code. In either branch only
        // the first returned item is used, which fits the single-select mode set in
        // getImagePickerSquare.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    showNoImgView(false);
                    newPathHead = images.get(0).path;
                    Glide.with(this).load(new File(newPathHead)).into(img);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    showNoImgView(false);
                    newPathHead = images.get(0).path;
                    Glide.with(this).load(new File(newPathHead)).into(img);
                }
            }
        }
    }

    /**
     * Toggles between the empty-state placeholder and the image. Hiding the image uses INVISIBLE,
     * so it keeps its layout space, while the placeholder is removed with GONE.
     */
    private void showNoImgView(boolean isShow) {
        if (isShow) {
            noImgLinear.setVisibility(View.VISIBLE);
            img.setVisibility(View.INVISIBLE);
        } else {
            noImgLinear.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
        }
    }
}
