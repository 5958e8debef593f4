/*
 * Shows an image whose URL arrives in the "imgUrl" intent extra and lets the user save it to the
 * gallery. onCreate stores the URL, and initView loads it into teacherImg with Glide, so initView
 * relies on onCreate having set imgUrl first. The save button asks for both storage permissions
 * under request code 300. The listener then either renders the ImageView to a bitmap and saves it,
 * showing a success or failure toast, or opens the permission settings dialog.
 */
package com.ixdavio.activity.shop;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.utils.BitmapGenerateUtil;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class TeacherActivity extends BaseActivity {

    @BindView(R.id.teacher_img)
    ImageView teacherImg;

    /**
     * Null when the extra is absent; initView then leaves the view without an image.
     */
    private String imgUrl;

    @OnClick({R.id.titleBar_leftId, R.id.teacher_saveBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.teacher_saveBtn:
                // Request code 300 is the value both listener callbacks check, so results under
                // any other code are ignored.
                AndPermission.with(TeacherActivity.this)
                        .requestCode(300)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(listener).start();
                break;
        }
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Log.i("nnnnnnnn", "==" + AndPermission.hasPermission(TeacherActivity.this, grantPermissions));
            if (requestCode == 300) {
                // The granted list is checked again here; if the check fails, the user is sent to
                // the settings dialog instead of saving.
                if (AndPermission.hasPermission(TeacherActivity.this, grantPermissions)) {
                    // The saved picture is the ImageView as currently drawn, so it only contains
                    // the image if Glide has already finished loading it.
                    Bitmap bitmap = BitmapGenerateUtil.getViewBitmap(teacherImg);
                    boolean isSave = BitmapGenerateUtil.saveImageToGallery(TeacherActivity.this, bitmap);
                    if (isSave) {
                        ToastCommonUtils.showCommonToast(TeacherActivity.this, "已保存到相册");
                    } else {
                        ToastCommonUtils.showCommonToast(TeacherActivity.this, "操作失败");
                    }
                } else {
                    AndPermission.defaultSettingDialog(TeacherActivity.this)
                            .show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 300) {
                // The settings dialog appears only when the denied permissions are still not held.
                if (!AndPermission.hasPermission(TeacherActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(TeacherActivity.this)
                            .show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        setTitle("我的培训老师二维码");
        imgUrl = getIntent().getStringExtra("imgUrl");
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
        // A null or empty URL skips Glide entirely.
        if (!StringUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(teacherImg);
        }
    }


}
