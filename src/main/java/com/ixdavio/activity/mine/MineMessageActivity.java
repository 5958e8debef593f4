/*
 * Shows and edits the signed-in user's profile. An info request fills the avatar, nickname,
 * birthday, sex, region and card views. Edits go back through one POST path in updateMineMessage,
 * chosen by an integer tag: 1 avatar, 2 region, 3 sex, 4 birthday. An avatar edit passes through a
 * storage-permission request, a chooser dialog and the image picker, and onActivityResult then
 * hands the picked path on; sex and birthday come from in-place option and date pickers. Region
 * editing depends on onStart, which loads a region JSON tree, flattens it into arrays and maps,
 * and builds three linked wheels in a bottom popup whose confirm button posts the chosen ids.
 */
package com.ixdavio.activity.mine;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;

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
import com.ixdavio.activity.address.AddressManagerActivity;
import com.ixdavio.activity.mine.setting.NicknameActivity;
import com.ixdavio.activity.shop.BussinessCardActivity;
import com.ixdavio.customviews.dialog.PictureChooseDialog;
import com.ixdavio.customviews.glideTransform.GlideLocalImageLoader;
import com.ixdavio.entity.AreaDataEntity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.mine.MineEntity;
import com.ixdavio.utils.CompressCompatHelper;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.TimeUtil;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.interfaces.model.CityModel;
import kankan.wheel.widget.interfaces.model.DistrictModel;
import kankan.wheel.widget.interfaces.model.ProvinceModel;

/**
 * 个人资料
 */
public class MineMessageActivity extends BaseActivity implements OnWheelChangedListener {
    /**
     * Province names in wheel order, built by initProvinceDatas; index i here matches proAreaId[i]
     * and position i of the province wheel.
     */
    protected String[] mProDatas;

    /**
     * Name of the city last resolved by updateAreas or the confirm button; together with
     * mCurrentProviceName it forms the "province/city" key of the district maps.
     */
    protected String mCurrentCityName;
    /**
     * Set by chooseImage and cleared after a successful avatar upload; the avatar view is reloaded
     * from the local file only while this is true.
     */
    private boolean isHeadImg;
    /**
     * Raw region JSON parsed by initProvinceDatas; it comes from the app cache or from the region
     * request in onStart.
     */
    private String jsonData;

    /**
     * Starts empty so the area text can be built before any district is picked or defaulted.
     */
    protected String mCurrentDistrictName = "";

    /**
     * Card value from the profile reply, stored only when non-empty and passed to the card screen
     * as the "wxmp" extra.
     */
    private String wxmp;
    /**
     * City names per province, keyed by province name; each array lines up index by index with the
     * id array under the same key in cityAreaIdMap.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;

    @BindView(R.id.mineMsg_headImg)
    ImageView headImg;
    @BindView(R.id.mineMsg_nicknameTv)
    TextView nicknameTv;
    @BindView(R.id.mineMsg_birthdayTv)
    TextView birthdayTv;
    @BindView(R.id.mineMsg_wxmpImg)
    ImageView wxmpImg;
    @BindView(R.id.mineMsg_areaTv)
    TextView areaTv;
    @BindView(R.id.mineMsg_sexTv)
    TextView sexTv;
    @BindView(R.id.mineMsg_wxmpTv)
    TextView wxmpTv;
    @BindView(R.id.mineMsg_homeID)
    View homeView;
    @BindView(R.id.iv_all)
    ImageView iv_all;

    /**
     * Log tag used for the profile request, the upload path and server replies.
     */
    private final String INFO = "===个人资料===";

    /**
     * Region ids sent with tag 2. They are set to the first entries by initProvinceDatas, moved by
     * the wheel update methods and settled by the confirm button.
     */
    protected String proviceId;
    protected String cityId;
    protected String districId;
    /**
     * Guards initData: true once a profile request has gone out, so repeat calls do nothing until
     * a click handler that opens another screen sets it back to false.
     */
    private boolean isAskData;


    /**
     * Request code for the image grid; onActivityResult accepts picked items only together with
     * this code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code paired with ImagePicker.RESULT_CODE_BACK in onActivityResult.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * The picker limit is maxImgCount minus selImageList.size(); with the list left empty this is
     * 1 - 0 = 1, a single avatar image.
     */
    private int maxImgCount = 1;
    String[] sexs = {"保密", "男", "女"};
    private ArrayList<ImageItem> selImageList; //当前选择的图片
    public final static int IMAGE_ITEM_ADD = -1;
    private static PopupWindow mPop;
    /**
     * Static handle to the region popup. showTimePicker sets it, the cancel and confirm buttons
     * use it, and the popup's dismiss listener sets it to null.
     */
    private static PopupWindow mPopTime;

    /**
     * Routes each profile row. The avatar row requests storage permissions under request code 300,
     * the sex and birthday rows open pickers in place, and the region row opens the popup. Rows
     * that open other screens first clear isAskData, so the next initData call fetches the profile
     * again.
     */
    @OnClick({R.id.mineMsg_headLinear, R.id.mineMsg_nickLinear, R.id.mineMsg_birthdayLinear,
            R.id.mineMsg_sexLinear, R.id.minemsg_areaLinear, R.id.mineMsg_weixinLinear, R.id.mineMsg_addressLinear,
            R.id.titleBar_leftId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mineMsg_headLinear:
                // The result goes to the methods annotated @PermissionYes(300) and
                // @PermissionNo(300) on the callback target; the request code here must match
                // theirs.
                AndPermission.with(this)
                        .requestCode(300)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(this)
                        .start();

                break;

            case R.id.mineMsg_nickLinear:
                isAskData = false;
                Intent intent = new Intent(MineMessageActivity.this, NicknameActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;

            case R.id.mineMsg_birthdayLinear:
                chooseBirthday();
                break;

            case R.id.mineMsg_sexLinear:
                chooseSex();
                break;

            case R.id.minemsg_areaLinear:
                // mAreaPicker is built only once region data is ready in onStart, so a tap before
                // that does nothing.
                if (mAreaPicker == null) {
                    break;
                }
                // Fades the iv_all overlay in while the popup slides up; the popup's dismiss
                // listener fades it out again.
                propetyAnim(iv_all);
                showTimePicker(view, mAreaPicker, MineMessageActivity.this, iv_all);
                break;

            case R.id.mineMsg_weixinLinear:
                isAskData = false;
                Intent intent3 = new Intent(MineMessageActivity.this, BussinessCardActivity.class);
                intent3.putExtra("flag", 2);
                // Passes the stored card value, which stays null when the profile had none.
                intent3.putExtra("wxmp", wxmp);
                startActivity(intent3);
                break;

            case R.id.mineMsg_addressLinear:
                isAskData = false;
                startActivity(new Intent(MineMessageActivity.this, AddressManagerActivity.class));
                break;

            case R.id.titleBar_leftId:
                finish();
                break;
        }
    }

    /**
     * Runs for granted results of request 300. It checks the granted list again and opens the
     * picture chooser only if all of them are held; otherwise it shows the library's settings
     * dialog.
     */
    @PermissionYes(300)
    private void getPermissionYes(List<String> grantedPermissions) {
        if (AndPermission.hasPermission(MineMessageActivity.this, grantedPermissions)) {
            chooseImage();
        } else {
            AndPermission.defaultSettingDialog(MineMessageActivity.this, 300).show();
        }
    }

    /**
     * For denied results of request 300, the settings dialog is shown while the permissions are
     * still missing.
     */
    @PermissionNo(300)
    private void getPermissionNo(List<String> deniedPermissions) {
        if (!AndPermission.hasPermission(MineMessageActivity.this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(MineMessageActivity.this, 300).show();
        }
    }

    //拍照或者图库选择图片
    private void chooseImage() {
        // Marks that the next successful avatar upload should also refresh headImg from the chosen
        // file.
        isHeadImg = true;
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("从相册选择");

        // Both options launch ImageGridActivity with the shared picker set to square cropping.
        // Position 0 adds EXTRAS_TAKE_PICKERS to start on the camera, and position 1 opens the
        // gallery grid. The result comes back in onActivityResult under REQUEST_CODE_SELECT.
        showDialog(new PictureChooseDialog.SelectDialogListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: // 直接调起相机
                        //打开选择,本次允许选择的数量
                        getImagePickerSquare().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent = new Intent(MineMessageActivity.this, ImageGridActivity.class);
                        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        //打开选择,本次允许选择的数量
                        getImagePickerSquare().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent1 = new Intent(MineMessageActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                        break;
                }
            }
        }, names);
    }

    //选择性别
    public void chooseSex() {
        // The array index is the sex code sent to the server; picking "男" at index 1 posts "1",
        // matching the 0/1/2 switch in setDataToView.
        final String sexs[] = {"保密", "男", "女"};
        final OptionPicker picker = new OptionPicker(this, sexs);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0);
        // The wheel always opens on index 1, whatever sex is currently shown.
        picker.setSelectedIndex(1);
        picker.setCycleDisable(true);
        picker.setTextSize(15);
        picker.setPadding(ConvertUtils.toPx(this, 10));

        picker.setTextColor(getResources().getColor(R.color.textColorBlack));
        picker.setDividerColor(Color.parseColor("#E3E3E3"));
        picker.setCancelTextColor(getResources().getColor(R.color.textColorWhite));
        picker.setSubmitTextColor(getResources().getColor(R.color.textColorWhite));
        picker.setTopBackgroundColor(getResources().getColor(R.color.mainColor));
        picker.setTitleTextColor(Color.parseColor("#000000"));
        picker.setTopLineColor(getResources().getColor(R.color.textColorWhite));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Posts as tag 3; sexTv is updated only after the server reports success.
                updateMineMessage(3, index + "");
            }
        });
        picker.show();
    }

    //选择生日
    private void chooseBirthday() {
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // Selectable dates run from 1950-01-01 up to today, and the wheels open on 2000-01-01.
        picker.setRangeEnd(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay());
        picker.setRangeStart(1950, 1, 1);
        picker.setSelectedItem(2000, 1, 1);
        picker.setResetWhileWheel(false);

        picker.setTextColor(getResources().getColor(R.color.textColorBlack));
        picker.setDividerColor(Color.parseColor("#E3E3E3"));
        picker.setCancelTextColor(getResources().getColor(R.color.textColorWhite));
        picker.setSubmitTextColor(getResources().getColor(R.color.textColorWhite));
        picker.setTopBackgroundColor(getResources().getColor(R.color.mainColor));
        picker.setTitleTextColor(Color.parseColor("#000000"));
        picker.setTopLineColor(getResources().getColor(R.color.textColorWhite));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The three strings are joined with hyphens into the tag 4 value; on success the
                // same string is shown in birthdayTv.
                updateMineMessage(4, year + "-" + month + "-" + day);
            }
        });
        // Keeps the title text in step with the wheels, though the title view is hidden right
        // after show().
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
        // Hides the title, so the live date text set by the wheel listener stays off screen.
        picker.getTitleView().setVisibility(View.GONE);
    }


    /**
     * Builds the chooser with the transparent frame style and shows it only while the activity is
     * not finishing; the dialog is returned either way.
     */
    private PictureChooseDialog showDialog(PictureChooseDialog.SelectDialogListener listener, List<String> names) {
        PictureChooseDialog dialog = new PictureChooseDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        setTitle("个人资料");
        // Created empty here and read by the chooser to work out the picker limit, so onCreate
        // must run before chooseImage.
        selImageList = new ArrayList<>();
        names = new ArrayList<>();
        names.add("拍照");
        names.add("从相册选择");
    }

    List<String> names;

    /**
     * Configures the shared ImagePicker instance on each call: single selection, camera button,
     * rectangular crop with an 800x800 px frame, and the result saved at 1000x1000 px.
     */
    private ImagePicker getImagePickerSquare() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideLocalImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false); //单选
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
        return imagePicker;
    }


    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initView() {

    }

    /**
     * Shows a blocking progress dialog and sends the token-authenticated profile request with act
     * "personal_info"; the success callback passes the reply to setDataToView. It is skipped while
     * isAskData is true.
     */
    @Override
    protected void initData() {
        if (!isAskData) {
            showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            isAskData = true;
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/info", RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("act", "personal_info");
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    dismissProgressDia();
                    Log.i(INFO, "===" + IxdaVioApp.getApp().getUid());
                    Log.i(INFO, "===" + response.get());
                    setDataToView(response);
                }
            });
        }
    }


    /**
     * Parses the reply as MineEntity. A status succeed of 0 shows the server's error text, and
     * anything else fills the views. Each field is applied only when non-empty, and filled fields
     * switch to the grey text color. Sex codes "0", "1" and "2" map to the three labels; any other
     * code leaves the text as it was.
     */
    private void setDataToView(Response<String> t) {
        if (t.isSucceed()) {
            MineEntity entity = JSON.parseObject(t.get(), MineEntity.class);
            if (entity.getStatus().getSucceed() == 0) {
                ToastCommonUtils.showCommonToast(this, entity.getStatus().getError_desc());
            } else {
                MineEntity.DataBean dataBean = entity.getData();
                if (!StringUtils.isEmpty(dataBean.getHeadimg())) {
                    Glide.with(this).load(dataBean.getHeadimg()).into(headImg);
                }
                if (!StringUtils.isEmpty(dataBean.getName())) {
                    nicknameTv.setText(dataBean.getName());
                    nicknameTv.setTextColor(getResources().getColor(R.color.textShouAdver_grey));
                }
                if (!StringUtils.isEmpty(dataBean.getBirthday())) {
                    birthdayTv.setText(dataBean.getBirthday());
                    birthdayTv.setTextColor(getResources().getColor(R.color.textShouAdver_grey));
                }
                if (!StringUtils.isEmpty(dataBean.getSex())) {
                    sexTv.setTextColor(getResources().getColor(R.color.textShouAdver_grey));
                    switch (dataBean.getSex()) {
                        case "0":
                            sexTv.setText("保密");
                            break;
                        case "1":
                            sexTv.setText("男");
                            break;
                        case "2":
                            sexTv.setText("女");
                            break;
                    }
                }

                // Area text is shown only when a province name exists; the city and district names
                // follow it, joined with single spaces.
                MineEntity.DataBean.DistrictBean district = dataBean.getDistrict();
                if (district != null && !StringUtils.isEmpty(district.getProvince_name())) {
                    areaTv.setTextColor(getResources().getColor(R.color.textShouAdver_grey));
                    areaTv.setText(district.getProvince_name() + " " + district.getCity_name() + " " + district.getDistrict_name());
                }
                // A non-empty card value shows the image marker and hides the text; otherwise the
                // text is shown and wxmp keeps its earlier value.
                if (!StringUtils.isEmpty(dataBean.getWxmp())) {
                    wxmp = dataBean.getWxmp();
                    wxmpTv.setVisibility(View.GONE);
                    wxmpImg.setVisibility(View.VISIBLE);
                } else {
                    wxmpTv.setVisibility(View.VISIBLE);
                    wxmpImg.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs on every start, so the region picker is rebuilt and reset to its first entries each
     * time the screen comes back. Cached JSON from the app is used when present; otherwise the
     * region list is fetched and kept only in jsonData.
     */
    @Override
    protected void onStart() {
        super.onStart();
        jsonData = IxdaVioApp.getApp().getAddressJson();
        // initAreaView must run only once jsonData holds text, since initProvinceDatas parses it.
        if (!StringUtils.isEmpty(jsonData)) {
            initAreaView();
        } else {
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=region", RequestMethod.GET);
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    if (response.isSucceed()) {
                        String s = response.get();
                        if (!StringUtils.isEmpty(s)) {
                            jsonData = s; //赋值
                            initAreaView();
                        }
                    }
                }
            });
        }
    }


    /**
     * Handles two picker outcomes: picked items under REQUEST_CODE_SELECT, and items from the back
     * path under REQUEST_CODE_PREVIEW. In both cases the first item's path is uploaded as the
     * avatar with tag 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 请求图片后返回图片
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    ImageItem imageItem = images.get(0);
                    // The item's local file path; updateMineMessage compresses that file before
                    // uploading it.
                    String newPathHead = imageItem.path;
                    updateMineMessage(1, newPathHead);

                }

            }
        }
        //单选拍照返回的图片
        else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    ImageItem imageItem = images.get(0);
                    String newPathHead = imageItem.path;
                    updateMineMessage(1, newPathHead);
                }

            }
        }
    }

    //修改个人资料
    //1-修改头像 headPath为图片路径
    //2-修改地区 使用当前选中的省市区
    //3-修改性别 headPath为数据 目前0=保密 1=男 2=女
    //4-修改生日 headPath为数据 Y-M-D
    private void updateMineMessage(final int tag, final String headPath) {
        Log.i(INFO, "=headPath==" + headPath);
        // An empty avatar path stops with an error toast before any dialog or request. Other tags
        // carry on even when headPath is null, as tag 2 does.
        if (tag == 1 && StringUtils.isEmpty(headPath)) {
            ToastCommonUtils.showCommonToast(this, "图片选择错误");
            return;
        }
        // This dialog is closed by either callback of the request below.
        showUnCancelProgress(getResources().getString(R.string.saving_msg));
        StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=user/info", RequestMethod.POST);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        // act stays empty for a tag outside 1 to 4, so such a request carries only the token and
        // an empty act.
        String act = "";
        switch (tag) {
            case 1:
                // Tag 1 compresses the picked file through CompressCompatHelper and uploads the
                // compressed copy as the "headimg" part; on success the view loads the original
                // path.
                File oldFile = new File(headPath);  //需要压缩的原图
                File newFile = CompressCompatHelper.getDefault(getApplicationContext()).compressToFile(oldFile);
                stringRequest.add("headimg", newFile);
                act = "headimg";
                break;
            case 2:
                // Tag 2 sends country "1" with the province, city and district ids settled by the
                // confirm button; districId is empty when the chosen city has no districts.
                stringRequest.add("country", "1");
                stringRequest.add("province", proviceId);
                stringRequest.add("city", cityId);
                stringRequest.add("district", districId);
                act = "edit_district_info";
                break;
            case 3:
                // headPath holds the sex code here, for example "2" for the third label.
                stringRequest.add("sex", headPath + "");
                act = "edit_sex";
                break;
            case 4:
                stringRequest.add("birthday", headPath);
                act = "edit_birthday";
                break;
        }
        // Added after the switch so each case only has to set act.
        stringRequest.add("act", act);
        requestData(stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO, "===" + response.get());
                dismissProgressDia();
                // The server's error_desc is toasted for every parsed reply, success or not; the
                // views change only when succeed is 1.
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    ToastCommonUtils.showCommonToast(MineMessageActivity.this, entity.getStatus().getError_desc());
                    if (entity.getStatus().getSucceed() == 1) {
                        switch (tag) {
                            case 1:
                                if (isHeadImg) {
                                    // Loads the original picked file rather than the compressed
                                    // upload, then clears isHeadImg so a later upload needs
                                    // chooseImage to set it again.
                                    Glide.with(MineMessageActivity.this).load(new File(headPath)).into(headImg);
                                    isHeadImg = false;
                                }
                                break;
                            // The confirm handler already set the area text before posting, so
                            // nothing is left to update here.
                            case 2:
                                break;
                            case 3:
                                switch (headPath) {
                                    case "0":
                                        sexTv.setText("保密");
                                        break;
                                    case "1":
                                        sexTv.setText("男");
                                        break;
                                    case "2":
                                        sexTv.setText("女");
                                        break;
                                }
                                break;
                            case 4:
                                birthdayTv.setText(headPath);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                dismissProgressDia();
            }
        });
    }

    /**
     * The wheels live inside mAreaPicker and are found again each time initAreaPicker inflates a
     * new layout.
     */
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private WheelView mViewSex;
    /**
     * Wheel positions recorded by onChanged as the user scrolls; the confirm button copies them
     * into the current positions and resolves names and ids from them.
     */
    private int newProPosition;
    private int newCityPosition;
    private int newDisPosition;
    private int currentProPosition;
    private int currentCityPosition;
    private int currentDisPosition;

    /**
     * The order matters. initAreaPicker creates the wheels, and initProvinceDatas fills the arrays
     * and maps. The province adapter is then set, and updateCities and updateAreas fill the city
     * and district wheels for position 0.
     */
    private void initAreaView() {
        initAreaPicker();

        initProvinceDatas();
        mViewProvince.setVisibleItems(6);
        mViewCity.setVisibleItems(6);
        mViewDistrict.setVisibleItems(6);
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, this.mProDatas, 15, 15));

        updateCities();
        updateAreas();
    }

    /**
     * Reads the province wheel position, records that province's name and id, and loads its
     * cities; a province missing from the map shows one blank row. The city wheel is reset to 0
     * and updateAreas runs to follow it.
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProDatas[pCurrent];
        proviceId = proAreaId[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities, 15, 15));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * City ids per province name, index-aligned with mCitisDatasMap.
     */
    protected Map<String, String[]> cityAreaIdMap = new HashMap<String, String[]>();

    /**
     * Uses the city wheel position to take the city name and id from the current province's
     * arrays, then looks up districts under "province/city"; province "A" with city "B" reads key
     * "A/B". A city with no districts shows a single blank row, and the district wheel goes back
     * to 0.
     */
    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        cityId = cityAreaIdMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentProviceName + "/" + mCurrentCityName);
        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas, 15, 15));
        mViewDistrict.setCurrentItem(0);
    }

    /**
     * District names keyed by "province/city"; the id array at the same key in distAreaIdMap lines
     * up by index. A city whose source had no district list gets no entry.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    protected Map<String, String[]> distAreaIdMap = new HashMap<String, String[]>();

    /**
     * Province ids, index-aligned with mProDatas.
     */
    protected String[] proAreaId;
    /**
     * Parses jsonData and walks the first data entry as the root: its children become provinces,
     * their children cities, and theirs districts, with region ids turned into strings. It then
     * takes the first province, city and district as defaults and fills the arrays and maps the
     * wheels read. Repeated runs write over map entries with the same keys.
     */
    protected void initProvinceDatas() {
        List<ProvinceModel> provinceModelList = new ArrayList<>();
        AreaDataEntity areaDataEntity = JSON.parseObject(jsonData.trim(), AreaDataEntity.class);
        if (areaDataEntity != null) {
            AreaDataEntity.DataBean chinaBean = areaDataEntity.getData().get(0);
            if (chinaBean != null) {
                for (int j = 0; j < chinaBean.getChild().size(); j++) {
                    List<CityModel> cityModelList = new ArrayList<>();
                    ProvinceModel provinceModel = new ProvinceModel();
                    AreaDataEntity.DataBean.ChildBeanXX childBean = chinaBean.getChild().get(j);
                    provinceModel.setName(childBean.getRegion_name());
                    provinceModel.setArea_id(childBean.getRegion_id() + "");
                    for (int k = 0; k < childBean.getChild().size(); k++) {
                        List<DistrictModel> districtModelList = new ArrayList<>();

                        CityModel cityModel = new CityModel();
                        AreaDataEntity.DataBean.ChildBeanXX.ChildBeanX childCityBean = childBean.getChild().get(k);
                        cityModel.setName(childCityBean.getRegion_name());
                        cityModel.setArea_id(childCityBean.getRegion_id() + "");
                        // A city with a null child list is kept without a district list, which
                        // later leaves it out of the district maps.
                        if (childCityBean.getChild() == null) {
                            cityModelList.add(cityModel);
                        } else {
                            for (int m = 0; m < childCityBean.getChild().size(); m++) {
                                DistrictModel districtModel = new DistrictModel();
                                AreaDataEntity.DataBean.ChildBeanXX.ChildBeanX.ChildBean childDisBean = childCityBean.getChild().get(m);
                                districtModel.setArea_id(childDisBean.getRegion_id() + "");
                                districtModel.setName(childDisBean.getRegion_name());
                                districtModelList.add(districtModel);
                            }
                            cityModel.setDistrictList(districtModelList);
                            cityModelList.add(cityModel);
                        }
                    }
                    provinceModel.setCityList(cityModelList);
                    provinceModelList.add(provinceModel);
                }

                // Defaults to the first province, city and district, so a confirm without
                // scrolling posts their ids.
                if (provinceModelList != null && !provinceModelList.isEmpty()) {
                    mCurrentProviceName = provinceModelList.get(0).getName();
                    proviceId = provinceModelList.get(0).getArea_id();
                    List<CityModel> i = provinceModelList.get(0).getCityList();
                    if (i != null && !i.isEmpty()) {
                        mCurrentCityName = i.get(0).getName();
                        cityId = i.get(0).getArea_id();
                        List<DistrictModel> cityDataList = i.get(0).getDistrictList();
                        if (cityDataList != null && !cityDataList.isEmpty()) {
                            mCurrentDistrictName = cityDataList.get(0).getName();
                            districId = cityDataList.get(0).getArea_id();
                        }
                    }
                }
                // The model tree is flattened into arrays. Province names and ids are arrays in
                // wheel order. City names and ids are keyed by province name. District names and
                // ids are keyed by province and city name.
                mProDatas = new String[provinceModelList.size()];
                proAreaId = new String[provinceModelList.size()];
                for (int j = 0; j < provinceModelList.size(); j++) {

                    mProDatas[j] = provinceModelList.get(j).getName();
                    proAreaId[j] = provinceModelList.get(j).getArea_id();
                    List<CityModel> cityList = provinceModelList.get(j).getCityList();
                    // cityNames and cityAreaIds line up by index k with the wheel positions of the
                    // city wheel.
                    String[] cityNames = new String[cityList.size()];

                    String[] cityAreaIds = new String[cityList.size()];
                    for (int k = 0; k < cityList.size(); k++) {

                        cityNames[k] = cityList.get(k).getName();
                        cityAreaIds[k] = cityList.get(k).getArea_id();
                        List<DistrictModel> districtList = cityList.get(k).getDistrictList();

                        if (districtList != null) {
                            String[] distrinctNameArray = new String[districtList.size()];
                            String[] distrinctAreaId = new String[districtList.size()];
                            DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                            for (int m = 0; m < districtList.size(); m++) {
                                DistrictModel districtModel = new DistrictModel(districtList.get(m).getName(), districtList.get(m).getZipcode(), districtList.get(m).getArea_id());
                                distrinctArray[m] = districtModel;
                                distrinctNameArray[m] = districtModel.getName();
                                distrinctAreaId[m] = districtModel.getArea_id();
                            }
                            // District maps are keyed by province and city name together.
                            mDistrictDatasMap.put(mProDatas[j] + "/" + cityNames[k], distrinctNameArray);
                            distAreaIdMap.put(mProDatas[j] + "/" + cityNames[k], distrinctAreaId);
                        }
                    }
                    mCitisDatasMap.put(provinceModelList.get(j).getName(), cityNames);
                    cityAreaIdMap.put(provinceModelList.get(j).getName(), cityAreaIds);
                }
            }
        }

    }

    /**
     * Content view of the region popup. It stays null until region data is ready, and onClick uses
     * that to skip the region row.
     */
    private View mAreaPicker;

    /**
     * Follows the district wheel and is reset to 0 on a province or city change; the confirm
     * button reads newDisPosition instead.
     */
    private int mDistrictPosition;

    /**
     * Inflates a fresh popup layout, resets the pending positions to 0, registers this activity as
     * the changing listener on all three wheels, and wires the cancel and confirm buttons.
     */
    private void initAreaPicker() {
        mAreaPicker = View.inflate(this, R.layout.popupwindow_picker_area, null);
        newProPosition = newCityPosition = newDisPosition = 0;

        mViewProvince = (WheelView) mAreaPicker.findViewById(R.id.id_province);
        mViewCity = (WheelView) mAreaPicker.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) mAreaPicker.findViewById(R.id.id_area);
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        RelativeLayout tv_cancelStart = (RelativeLayout) mAreaPicker.findViewById(R.id.popupPickerArea_cancel);
        RelativeLayout tv_confirmStart = (RelativeLayout) mAreaPicker.findViewById(R.id.popupPickerArea_confirm);
        tv_cancelStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopTime != null) {
                    mPopTime.dismiss();
                }
            }
        });
        tv_confirmStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm commits the pending positions, resolves names and ids from the flattened
                // arrays, shows the result and posts tag 2. Dismissing the popup then triggers the
                // fade-out.
                currentProPosition = newProPosition;
                currentCityPosition = newCityPosition;
                currentDisPosition = newDisPosition;
                mCurrentProviceName = mProDatas[currentProPosition];
                proviceId = proAreaId[currentProPosition];
                mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[currentCityPosition];
                cityId = cityAreaIdMap.get(mCurrentProviceName)[currentCityPosition];
                String[] disNames = mDistrictDatasMap.get(mCurrentProviceName + "/" + mCurrentCityName);
                String[] disIds = distAreaIdMap.get(mCurrentProviceName + "/" + mCurrentCityName);
                // If the city has no district list, or the district index is past its end, the
                // shown district name is cleared. districId is cleared as well.
                if (disNames == null || disNames.length <= currentDisPosition) {
                    mCurrentDistrictName = "";
                    districId = "";
                } else {
                    mCurrentDistrictName = disNames[currentDisPosition];
                    districId = disIds[currentDisPosition];
                }
                areaTv.setText(mCurrentProviceName + "  " + mCurrentCityName + "  " + mCurrentDistrictName);

                updateMineMessage(2, null);
                if (mPopTime != null) {
                    mPopTime.dismiss();
                }
            }
        });
    }

    /**
     * Records each wheel's new position. A province change reloads cities and districts, a city
     * change reloads districts, and a district change only stores the position.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            newProPosition = newValue;
            mDistrictPosition = 0;
            updateCities();
        } else if (wheel == mViewCity) {
            newCityPosition = newValue;
            updateAreas();
            mDistrictPosition = 0;

        } else if (wheel == mViewDistrict) {
            mDistrictPosition = newValue;
            newDisPosition = newValue;
        }
    }

    /**
     * Makes the view visible at once and fades its alpha from 0 to 1 over 500 ms, with no repeat.
     */
    private void propetyAnim(ImageView iv) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "alpha", 0.0f, 0.2f, 0.5f, 0.7f, 0.9f, 1f);
        animator.setDuration(500);
        animator.setRepeatCount(0);
        animator.start();
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * 在底部弹出选择窗口
     */
    public static void showTimePicker(View parent, View view, Context context, final ImageView iv_all) {
        // Builds the popup at full width and content height around the given view, and stores it
        // in the static mPopTime so the picker buttons can dismiss it.
        mPopTime = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let the popup close on a tap outside or a back press; a
        // transparent background drawable is set along with them.
        mPopTime.setOutsideTouchable(true);
        mPopTime.setFocusable(true);
        mPopTime.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置弹出窗体的背景
        // 设置弹出窗体动画效果
        mPopTime.setAnimationStyle(R.style.AnimBottom);
        // 显示窗口
        mPopTime.showAtLocation(parent, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
        // On dismiss the overlay fades out and mPopTime is cleared, so the buttons' null checks
        // skip a popup that is already gone.
        mPopTime.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                MineMessageActivity.propetyAnim2(iv_all);
                mPopTime = null;
            }
        });
        /**
         * view.setOnKeyListener()方法用来为一个视图设置一个监听器，当该视图获取焦点，且一个按键被按下或者放开时调用。
         * 该listener的方法屏蔽了当前视图的所有的按键事件，这样使其对于键盘按键无反应。
         *
         */
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes every key event on the popup content, so it does not
                // react to the keyboard.
                return true;
            }
        });

        // 触摸事件不做处理，继续向下传递
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPop != null && mPop.isShowing()) {

                } else {

                }
                // Returning false leaves touches to the wheels and buttons inside the popup.
                return false;
            }
        });
        mPopTime.showAsDropDown(parent);


    }

    /**
     * The reverse of propetyAnim: it fades alpha from 1 to 0 over 500 ms and sets the view GONE
     * when the animation ends. It is static because the dismiss listener in the static
     * showTimePicker calls it.
     */
    public static void propetyAnim2(ImageView iv) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0.9f, 0.7f, 0.5f, 0.2f, 0f);
        animator.setDuration(500);
        animator.setRepeatCount(0);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden only after the animation ends, so the fade stays visible.
                iv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


}
