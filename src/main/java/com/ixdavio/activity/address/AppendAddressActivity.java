/*
 * Lets the user create or edit a delivery address: consignee, phone, ID number, a
 * province/city/district picked on three linked wheels, a street address, a default flag, and
 * optional front and back ID card photos. onCreate reads flag (2 means edit) and address_id.
 * onStart loads the region JSON from the app cache or the region endpoint, parses it into name and
 * id arrays keyed by province and "province/city", and builds the wheels; in edit mode initData
 * fetches the stored address and setDataForView fills the form. Scrolling only moves the tentative
 * positions newProPosition, newCityPosition and newDisPosition, and the popup's confirm button
 * turns them into the chosen names, ids and areaEt text. Saving builds a JSON parameter, rejects
 * an ID card with only one side, compresses any locally picked photos on a worker thread, then
 * posts the form and closes the screen when the server reports success.
 */
package com.ixdavio.activity.address;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ixdavio.common.TBBSimpleListener;
import com.ixdavio.customviews.glideTransform.GlideLocalImageLoader;
import com.ixdavio.entity.AreaDataEntity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.address.EditAddressEntity;
import com.ixdavio.utils.CompressCompatHelper;
import com.ixdavio.utils.EditTextConfig;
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
 * 增加收货地址
 */

public class AppendAddressActivity extends BaseActivity implements OnWheelChangedListener {

    @BindView(R.id.addressAdd_nameEt)
    EditText nameEt;
    @BindView(R.id.addressAdd_phoneEt)
    EditText phoneEt;
    @BindView(R.id.addressAdd_cardEt)
    EditText cardEt;
    /**
     * A TextView rather than an input: its text only comes from the picker's confirm button or
     * from setDataForView, and saving sends it alongside the separate province, city and district
     * ids.
     */
    @BindView(R.id.addressAdd_areaEt)
    TextView areaEt;
    @BindView(R.id.addressAdd_addressEt)
    EditText addressEt;
    @BindView(R.id.addressAdd_homeID)
    View homeView;
    @BindView(R.id.addressAdd_morenLinear)
    LinearLayout moRenLinear;
    /**
     * Its checked state is sent as the default-address flag on save; in edit mode it starts
     * checked when this address is already the default, and the row holding it is then hidden.
     */
    @BindView(R.id.addressAdd_defaultCb)
    CheckBox checkBox;

    /**
     * Faded in when the area popup opens, then faded out and set GONE when the popup is dismissed.
     */
    @BindView(R.id.iv_all)
    ImageView iv_all;

    /**
     * Static so that the static showTimePicker can store the popup it creates; its dismiss
     * listener sets it back to null, which is why cancel and confirm test for null before
     * dismissing.
     */
    private static PopupWindow mPopTime;
    private static PopupWindow mPop;
    /**
     * Popup content inflated in initAreaPicker; it is inflated again each time initAreaView runs,
     * so the wheel fields always point into the latest inflation.
     */
    private  View mAreaPicker;

    /**
     * all the areas' message
     */
    private String jsonData = "";

    /**
     * Province names in region JSON order; proAreaId holds their ids at the same indexes, and both
     * are indexed by the province wheel position.
     */
    protected  String[] mProDatas;
    /**
     * key - 省 value - 市
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /**
     * key-省 value-市id
     */
    protected Map<String, String[]> cityAreaIdMap = new HashMap<>();

    /**
     * key-省/市 value-区
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();

    /**
     * key-省/市 value-区id
     */
    protected Map<String, String[]> distAreaIdMap = new HashMap<>();

    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;
    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";

    /**
     * 所有省id
     */
    protected String[] proAreaId;
    /**
     * 当前省id
     */
    protected String proviceId;
    /**
     * 当前市id
     */
    protected String cityId;
    /**
     * 当前区id
     */
    protected String districId;

    /**
     * The three wheels inside mAreaPicker; this activity listens to all of them through onChanged.
     */
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    @BindView(R.id.identify_photoRelative01Id)
    RelativeLayout photoRelative01;
    @BindView(R.id.identify_photoCancel01)
    View photoCancel01;
    @BindView(R.id.identify_photoImg011Id)
    ImageView photoImg011;
    @BindView(R.id.identify_photoRelative02Id)
    RelativeLayout photoRelative02;
    @BindView(R.id.identify_photoCancel02)
    View photoCancel02;
    @BindView(R.id.identify_photoImg022Id)
    ImageView photoImg022;

    //传递地址过来的标志
    private int flag;
    /**
     * Id of the address being edited, read from the intent; it is sent with the detail request and
     * compared with the default address id to set checkBox.
     */
    private String address_id;
    /**
     * 1 sends the next picked image to the front slot; any other value, set to 2 here, sends it to
     * the back slot in onActivityResult.
     */
    private int photoTag; ///图片上传标志
    /**
     * Local path of a newly picked image; when non-empty it wins over the server URL for that
     * side, both for display and for upload, which attaches a compressed copy of the file.
     */
    private String positiveImgPath; ///正面图片地址路径
    private String oppositeImgPath; ///反面图片地址路径
    /**
     * Server URL of an image loaded in edit mode; it is sent back as a plain string only when flag
     * is 2 and no local file replaces it.
     */
    private String id_front_img;  ///正面图片上传后返回的http://图片地址
    private String id_back_img;   ///反面图片上传后返回的http://图片地址

    private final String INFO="===地址:增加===";
    /**
     * Tentative wheel positions, written by onChanged while the user scrolls and reset to 0
     * whenever the picker is rebuilt.
     */
    private int newProPosition;//下次选择的省份位置
    private int newCityPosition;
    private int newDisPosition;

    /**
     * Set from the new* values only when confirm is pressed; they index mProDatas and the city and
     * district arrays to produce the chosen names and ids.
     */
    private int currentProPosition;//确定的省份位置
    private int currentCityPosition;
    private int currentDisPosition;

    /**
     * One handler for the area row, both photo slots and their clear buttons, back and save; a
     * photo slot only sets photoTag and asks for storage permission, and the picker itself opens
     * later from getPermissionYes.
     */
    @OnClick({R.id.addressAdd_areaLinear,R.id.identify_photoRelative01Id,R.id.identify_photoCancel01,R.id.identify_photoRelative02Id,
            R.id.identify_photoCancel02,R.id.titleBar_leftId,R.id.titleBar_rightTvRelativeId})
    void onClick(View view){
        switch (view.getId()){
            case R.id.addressAdd_areaLinear://所在地区
                EditTextConfig.closeKeybord(cardEt,this);
                propetyAnim(iv_all);
                // mAreaPicker stays null until initAreaView has run, which needs the region JSON
                // loaded in onStart; each opening wraps the same view, so wheel positions carry
                // over between openings.
                showTimePicker(view,mAreaPicker,this,iv_all);

                break;
            case R.id.identify_photoRelative01Id://正面
                photoTag=1;
                // Request code 300 ties the result to the @PermissionYes(300) and
                // @PermissionNo(300) methods, which AndPermission finds on this activity through
                // callback(this).
                AndPermission.with(this)
                        .requestCode(300)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(this)
                        .start();
                break;
            case R.id.identify_photoCancel01:
                // Clearing a slot empties both the local path and the server URL, so saveAddress
                // sees no image on that side and the one-sided check then looks only at the other
                // side.
                photoCancel01.setVisibility(View.GONE);
                id_front_img="";
                positiveImgPath="";
                photoImg011.setImageDrawable(null);
                break;
            case R.id.identify_photoRelative02Id://反面
                photoTag=2;
                AndPermission.with(this)
                        .requestCode(300)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(this)
                        .start();
                break;

            case R.id.identify_photoCancel02: //反面取消
                photoCancel02.setVisibility(View.GONE);
                id_back_img="";
                oppositeImgPath="";
                photoImg022.setImageDrawable(null);
                break;

            case R.id.titleBar_leftId://返回
                finish();
                break;

            case R.id.titleBar_rightTvRelativeId://保存
                // Trimmed field values; area is only the displayed text, while the region ids sent
                // come from proviceId, cityId and districId.
                String name = nameEt.getText().toString().trim();
                String phone = phoneEt.getText().toString().trim();
                String card = cardEt.getText().toString().trim();
                String area = areaEt.getText().toString().trim();
                String address = addressEt.getText().toString().trim();
                saveAddress(name,phone,card,area,address);
                break;

            default:
                break;
        }
    }


    /**
     * 图片压缩处理
     * @param stringRequest
     */
    private void startCompress(final StringRequest stringRequest, final TBBSimpleListener listener) {

        // Compression runs on a new thread because it works on files; the listener is called only
        // after every image parameter has been added to the request.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // In edit mode both sides are always sent: the compressed new file when a local
                // image was picked, otherwise the stored server URL string, which may be blank.
                // For example, with only a new back image, id_front_img carries the old URL and
                // id_back_img carries the file.
                if (flag==2){
                    //正面图片
                    if (!StringUtils.isEmpty(positiveImgPath)){
                        File oldFile = new File(positiveImgPath);
                        // The compressed copy returned by CompressCompatHelper is attached, not
                        // the original picked file.
                        File newFile = CompressCompatHelper.getDefault(getApplicationContext()).compressToFile(oldFile);
                        stringRequest.add("id_front_img",newFile);
                    }else{
                        stringRequest.add("id_front_img",id_front_img);
                    }
                    //反面图片
                    if (!StringUtils.isEmpty(oppositeImgPath)){
                        File oldFile = new File(oppositeImgPath);
                        File newFile = CompressCompatHelper.getDefault(getApplicationContext()).compressToFile(oldFile);
                        stringRequest.add("id_back_img",newFile);
                    }else{
                        stringRequest.add("id_back_img",id_back_img);
                    }

                } else{
                    if (!StringUtils.isEmpty(positiveImgPath)){
                        File oldFile = new File(positiveImgPath);
                        File newFile = CompressCompatHelper.getDefault(getApplicationContext()).compressToFile(oldFile);
                        stringRequest.add("id_front_img",newFile);
                    }
                    if (!StringUtils.isEmpty(oppositeImgPath)){
                        File oldFile = new File(oppositeImgPath);
                        File newFile = CompressCompatHelper.getDefault(getApplicationContext()).compressToFile(oldFile);
                        stringRequest.add("id_back_img",newFile);
                    }
                }


                // The completion is posted through mHandler rather than called on the worker
                // thread, because listener.onSuccess starts the request whose callbacks update
                // views.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess();
                    }
                });
            }
        }).start();
    }

    /**
     * 保存地址
     * @param name
     * @param phone
     * @param card
     * @param area
     * @param address
     */
    private void saveAddress(String name,String phone,String card,String area,String address) {

        // The dialog is shown first, and every branch below, including both server callbacks,
        // dismisses it.
        showUnCancelProgress(getResources().getString(R.string.saving_msg));
        // jsonEditString packs the fields, the three region ids and the default flag into the
        // address JSON; an empty result stops the save here with only the dialog dismissed.
        String paramContent = StringUtils.jsonEditString(flag,this,address_id,name,phone,card,area,proviceId,cityId,districId,address,checkBox.isChecked());

        if (StringUtils.isEmpty(paramContent)){
            dismissProgressDia();
        }else{

            //身份证图片只有一面时提示上传另一面
            if (StringUtils.isEmpty(id_front_img) && StringUtils.isEmpty(id_back_img) && !StringUtils.isEmpty(positiveImgPath) && StringUtils.isEmpty(oppositeImgPath)) {
                // The four branches each catch an image present on only one side, either as a
                // local file (first two) or a server URL (last two); e.g. positiveImgPath set with
                // the other three empty gives the upload toast. A mix such as a server front URL
                // with a new local back file passes all four and is saved.
                dismissProgressDia();
                ToastCommonUtils.showCommonToast(this,getResources().getString(R.string.upload_card_img_msg));

            } else if (StringUtils.isEmpty(id_front_img) && StringUtils.isEmpty(id_back_img) && StringUtils.isEmpty(positiveImgPath) && !StringUtils.isEmpty(oppositeImgPath)) {
                dismissProgressDia();
                ToastCommonUtils.showCommonToast(this,getResources().getString(R.string.upload_card_img_msg));
            } else  if (StringUtils.isEmpty(positiveImgPath) && StringUtils.isEmpty(oppositeImgPath) && !StringUtils.isEmpty(id_front_img) && StringUtils.isEmpty(id_back_img)) {
                dismissProgressDia();
                ToastCommonUtils.showCommonToast(this,getResources().getString(R.string.upload_card_img_msg));

            } else if (StringUtils.isEmpty(positiveImgPath) && StringUtils.isEmpty(oppositeImgPath) && StringUtils.isEmpty(id_front_img) && !StringUtils.isEmpty(id_back_img)) {
                dismissProgressDia();
                ToastCommonUtils.showCommonToast(this,getResources().getString(R.string.upload_card_img_msg));

            } else {

                // One endpoint serves both modes; flag 2 only switches the action name.
                String act = "add_address";
                if (flag == 2) {
                    act = "edit_address";
                }

                Log.i(INFO,"==msg=="+paramContent);
                final StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=user/info", RequestMethod.POST);
                // The session token held by the application object goes in a header.
                stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
                stringRequest.add("act", act);
                stringRequest.add("address", paramContent);
                // The images are attached inside startCompress, so the request must not be sent
                // until its callback fires.
                startCompress(stringRequest, new TBBSimpleListener() {
                    @Override
                    public void onSuccess() {

                            // Sent from the compression callback, so the request already carries
                            // the image parameters.
                            requestData(stringRequest, new SimpleHttpListener<String>() {
                                @Override
                                public void onSucceed(int what, Response<String> response) {

                                    Log.i(INFO,"==flag=="+flag+"=="+response.get());
                                    dismissProgressDia();
                                    if (response.isSucceed()) {

                                        // The server's error_desc is shown on every parsed reply;
                                        // only succeed == 1 closes the screen, otherwise the form
                                        // keeps its values for another try.
                                        BaseCommonEntity netStatus = JSON.parseObject(response.get(), BaseCommonEntity.class);
                                        ToastCommonUtils.showCommonToast(AppendAddressActivity.this, netStatus.getStatus().getError_desc());
                                        if (netStatus.getStatus().getSucceed() == 1) {//返回成功
                                            finish();
                                        }
                                    }

                                }

                                @Override
                                public void onFailed(int what, Response<String> response) {
                                    // A failed request just drops the dialog; the form keeps its
                                    // values.
                                    dismissProgressDia();
                                }
                            });
                        }
                    });

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_append_address);
        // Default 1 means add; 2 means edit, which makes initData load the stored address and
        // startCompress resend existing image URLs.
        flag=getIntent().getIntExtra("flag",1);
        if (flag == 2){//之前的数据回显
            setTitle("修改地址");
        }else{
            setTitle("新增地址");
        }

        // The right title text acts as the save button, handled as titleBar_rightTvRelativeId in
        // onClick.
        showTitleRightTv(true);
        setTitleRightText("保存");

        // Created here so getPermissionYes can read its size when the permission callback arrives.
        selImageList = new ArrayList<>();
        address_id=getIntent().getStringExtra("address_id");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The region JSON is cached on the application object, so only the first screen to need it
        // downloads it; onStart also runs again after returning from the image picker, so the
        // picker is rebuilt then too.
        jsonData = IxdaVioApp.getApp().getAddressJson();
        if (!StringUtils.isEmpty(jsonData)){
            initAreaView();
        }else{

            // Downloaded only when the cache is empty; unless the reply succeeds and is non-empty,
            // the picker is not built.
            StringRequest request=new StringRequest("https://m.shop.example/apps/index.php?url=region", RequestMethod.GET);
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    if (response.isSucceed()){
                        String jsonDate = response.get();

                        if (!StringUtils.isEmpty(jsonDate)){

                            // The field is set before initAreaView because initProvinceDatas
                            // parses jsonData, not the response.
                            jsonData = jsonDate;
                            IxdaVioApp.getApp().setAddressJson(jsonDate);
                            initAreaView();

                        }

                    }
                }
            });

        }

    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {

        if (flag == 2){//编辑

            /**收货地址详细信息*/
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/info", RequestMethod.POST);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            // The alter_address action asks for the stored details of address_id.
            request.add("act", "alter_address");
            request.add("address_id",address_id);
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {

                    Log.i(INFO,"==编辑=="+response.get());
                    setDataForView(response.get());

                }

                // The loading dialog appears when the request starts; setDataForView dismisses it.
                @Override
                public void onStart(int what) {
                    super.onStart(what);
                    showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                }
            });
        }
    }

    /**
     * Fills the form from the detail reply; an image picked locally before the reply arrives takes
     * priority over the server image for that side.
     */
    private void setDataForView(String response) {

        dismissProgressDia();
        EditAddressEntity netStatus = JSON.parseObject(response, EditAddressEntity.class);
        // Status 0 shows the server message and leaves the form unfilled.
        if (netStatus.getStatus().getSucceed() == 0) {//失败
            ToastCommonUtils.showCommonToast(this, netStatus.getStatus().getError_desc());
        } else {

            EditAddressEntity.DataBean dataBean = netStatus.getData();

            if (StringUtils.isEmpty(positiveImgPath)){///本地没有选择该图片,做网络回显处理
                if (!StringUtils.isEmpty(dataBean.getId_front_img())){//不为空时,做控件显示
                    photoCancel01.setVisibility(View.VISIBLE);
                    id_front_img=dataBean.getId_front_img();
                    Glide.with(this).load(dataBean.getId_front_img()).into(photoImg011);
                }
            }else{//如果选择过图片,那么就在本地回显
                Glide.with(this).load(positiveImgPath).into(photoImg011);
            }

            if (StringUtils.isEmpty(oppositeImgPath)){
                if (!StringUtils.isEmpty(dataBean.getId_back_img())){//不为空时,做控件显示
                    photoCancel02.setVisibility(View.VISIBLE);
                    id_back_img=dataBean.getId_back_img();
                    Glide.with(this).load(dataBean.getId_back_img()).into(photoImg022);
                }
            }else{//如果选择过图片，那么就在本地回显
                Glide.with(this).load(oppositeImgPath).into(photoImg022);
            }

            if (!StringUtils.isEmpty(dataBean.getConsignee())){
                nameEt.setText(dataBean.getConsignee());
                nameEt.setSelection(dataBean.getConsignee().length());
            }

            if (!StringUtils.isEmpty(dataBean.getMobile())){
                phoneEt.setText(dataBean.getMobile());
            }

            if (!StringUtils.isEmpty(dataBean.getIdcode())){
                cardEt.setText(dataBean.getIdcode());
            }

            //保存当前省市区ID
            if (!StringUtils.isEmpty(dataBean.getProvince())){
                // The ids are kept only when a province id came back; saveAddress sends them, and
                // initAreaView keeps them when it rebuilds the wheels.
                proviceId=dataBean.getProvince();
                cityId=dataBean.getCity();
                districId=dataBean.getDistrict();
            }

            // Names are joined with single spaces here, while the picker's confirm button uses
            // two.
            areaEt.setText(dataBean.getProvince_name()+" "+dataBean.getCity_name()+" "+dataBean.getDistrict_name());

            if (!StringUtils.isEmpty(dataBean.getAddress())){
                addressEt.setText(dataBean.getAddress());
            }

            // checkBox is checked when address_id matches the default address id in the reply.
            checkBox.setChecked(address_id.equals(dataBean.getDefault_address_id()));

            if (checkBox.isChecked()){///设置默认地址
                moRenLinear.setVisibility(View.GONE);
            }else{
                moRenLinear.setVisibility(View.VISIBLE);
            }
        }
    }

    //----图片选择----//

    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private int maxImgCount=1;               //允许选择图片最大数
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    /**
     * Called by AndPermission for request 300; the second hasPermission check decides between
     * opening the picker and showing the settings dialog.
     */
    @PermissionYes(300)
    private void getPermissionYes(List<String> grantedPermissions) {
        // 权限申请成功回调。
        if (AndPermission.hasPermission(this, grantedPermissions)) {
            //跳转到图片选择系统界面
            getImagePickerSquare().setSelectLimit(maxImgCount-selImageList.size());
            // Nothing in this class adds to selImageList, so the limit above is 1 - 0 = 1 and the
            // picker returns at most one image, the one onActivityResult reads at index 0.
            Intent intent1 = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_SELECT);
        } else {
            AndPermission.defaultSettingDialog(this, 300)
                    .show();

        }
    }

    /**
     * Runs when the user refuses; the settings dialog, with the same code 300, lets them grant
     * storage access from settings.
     */
    @PermissionNo(300)
    private void getPermissionNo(List<String> deniedPermissions) {
        // 权限申请失败回调。
        if (!AndPermission.hasPermission(this, deniedPermissions)) {
            // 权限申请失败了，弹窗提示用户去设置中授权。
            AndPermission.defaultSettingDialog(this, 300)
                    .show();
        }
    }

    /**
     * ImagePicker is a shared singleton, so every option is set again before each use: single
     * selection, a camera shortcut, a rectangular crop and a fixed output size in pixels.
     */
    private ImagePicker getImagePickerSquare() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideLocalImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                  //显示拍照按钮
        imagePicker.setCrop(true);                        //允许裁剪
        imagePicker.setSaveRectangle(true);               //是否按矩形区域保存
        imagePicker.setMultiMode(false);                  //多选或者单选模式
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        //裁剪框的宽高
        imagePicker.setFocusWidth(865);
        imagePicker.setFocusHeight(540);

        imagePicker.setOutPutX(860);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(540);//保存文件的高度。单位像素

        return imagePicker;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code RESULT_CODE_ITEMS is read with the EXTRA_RESULT_ITEMS key for
        // REQUEST_CODE_SELECT. Result code RESULT_CODE_BACK is read with EXTRA_IMAGE_ITEMS for
        // REQUEST_CODE_PREVIEW. Both paths handle the image the same way.
        if (resultCode==ImagePicker.RESULT_CODE_ITEMS){
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                //图片选择
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images!=null){

                    // Only the first item is read, matching the single-image limit; photoTag, set
                    // when the slot was tapped, picks front or back.
                    ImageItem imageItem = images.get(0);
                    String newPathHead = imageItem.path;

                    if (photoTag==1){//正面图片上传
                        photoCancel01.setVisibility(View.VISIBLE);//取消图标显示
                        positiveImgPath=newPathHead;
                        Glide.with(this).load(positiveImgPath).into(photoImg011);

                    } else {//反面图片上传
                        photoCancel02.setVisibility(View.VISIBLE);//取消图标显示
                        oppositeImgPath=newPathHead;
                        Glide.with(this).load(oppositeImgPath).into(photoImg022);
                    }
                }
            }

        } else if (resultCode==ImagePicker.RESULT_CODE_BACK){
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {

                //预览返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images!=null){

                    ImageItem imageItem = images.get(0);
                    String newPathHead = imageItem.path;

                    if (photoTag==1){//正面图片上传
                        photoCancel01.setVisibility(View.VISIBLE);//取消图标显示
                        positiveImgPath=newPathHead;
                        Glide.with(this).load(positiveImgPath).into(photoImg011);

                    } else {//反面图片上传
                        photoCancel02.setVisibility(View.VISIBLE);//取消图标显示
                        oppositeImgPath=newPathHead;
                        Glide.with(this).load(oppositeImgPath).into(photoImg022);
                    }
                }
            }

        }
    }

    @Override
    protected void initView() {

        // Both photo frames span the screen width with the height from getIdCardHeight, so the two
        // slots have the same size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoRelative01.getLayoutParams();
        params.width = ScreenLengthUtils.getScreenWidth(this);
        params.height = ScreenLengthUtils.getIdCardHeight(this);
        photoRelative01.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) photoRelative02.getLayoutParams();
        params2.width = ScreenLengthUtils.getScreenWidth(this);
        params2.height = ScreenLengthUtils.getIdCardHeight(this);
        photoRelative02.setLayoutParams(params2);

        /**
         * 身份证输入限制
         */
        cardEt.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                // The phone input type brings up a numeric-style keyboard, while getAcceptedChars
                // still filters each inserted character.
                return InputType.TYPE_CLASS_PHONE;
            }

            /**
             * 允许输入数字和字母X
             */
            @Override
            protected char[] getAcceptedChars() {
                // Only uppercase X is listed, so a lowercase x is rejected.
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0','X'};
                return numberChars;
            }

        });


    }

    /**
     * 初始化区域数据
     */
    private void initAreaView() {

        // Order matters here: the picker views must exist and mProDatas must be filled before the
        // province adapter is set. updateCities already calls updateAreas, so the district wheel
        // is built twice.
        // 重建选择器会把省市区id设回第一项：已选（或编辑时载入）的id要保留，和显示的地区一致
        String[] chosenIds = {proviceId, cityId, districId};
        initAreaPicker();
        initProvinceDatas();
        mViewProvince.setVisibleItems(6);
        mViewCity.setVisibleItems(6);
        mViewDistrict.setVisibleItems(6);
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProDatas,15,15));

        updateCities();
        updateAreas();
        // Resetting the tentative positions matches the rebuilt wheels at item 0, so confirming
        // without scrolling chooses the first province, city and district.
        newProPosition = newCityPosition = newDisPosition = 0;
        // A null saved province id, as on a first add, leaves the first-item ids that the rebuild
        // just set.
        if (chosenIds[0] != null) {
            proviceId = chosenIds[0];
            cityId = chosenIds[1];
            districId = chosenIds[2];
        }

    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {

        // Reads the city wheel, so it must run after the city adapter is set; the city name and id
        // come from the arrays of mCurrentProviceName at that index.
        int pCurrent = mViewCity.getCurrentItem();

        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        cityId=cityAreaIdMap.get(mCurrentProviceName)[pCurrent];
        // District lists are keyed "province/city"; a city parsed without districts has no key, so
        // its wheel gets a single blank item.
        String[] areas = mDistrictDatasMap.get(mCurrentProviceName + "/" + mCurrentCityName);

        if (areas == null) {
            areas = new String[] { "" };
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas,15,15));
        // Resetting to item 0 keeps the wheel inside the new, possibly shorter list.
        mViewDistrict.setCurrentItem(0);

    }

    /**
     * 根据当前的省,更新市WheelView的信息
     */
    private void updateCities() {

        int pCurrent = mViewProvince.getCurrentItem();
         // Scrolling the wheels rewrites mCurrentProviceName and mCurrentCityName right away,
         // before confirm, and onChanged restores proviceId and cityId. The confirm button sets them again from the saved
         // positions. districId only changes on confirm.
         mCurrentProviceName = mProDatas[pCurrent];

        proviceId=proAreaId[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[] { "" };
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities,15,15));
        // The city wheel is reset to 0 before updateAreas reads it, so the districts shown are
        // those of the province's first city.
        mViewCity.setCurrentItem(0);
        updateAreas();

    }

    /**
     * 解析整个Json对象，完成省市区选择器初始化
     */
    protected void initProvinceDatas() {

        //所有省区域信息
        List<ProvinceModel> provinceModelList = new ArrayList<ProvinceModel>();

        // Only the first entry of data is used; its children are the provinces, each holding
        // cities, which may hold districts.
        AreaDataEntity netStatus = JSON.parseObject(jsonData.trim(), AreaDataEntity.class);
        if (netStatus != null) {

            // * 获取中国地区的数据
            AreaDataEntity.DataBean cityDatabean = netStatus.getData().get(0);
            if (cityDatabean != null){

                // 获取所有省区域(省中国)
                for (int i=0 ; i<cityDatabean.getChild().size() ; i++){

                    //市区域信息
                    List<CityModel> cityModelList = new ArrayList<>();
                    //区域实体类
                    ProvinceModel provinceModel = new ProvinceModel();
                    AreaDataEntity.DataBean.ChildBeanXX childBeanX = cityDatabean.getChild().get(i);
                    //省名
                    provinceModel.setName(childBeanX.getRegion_name());
                    //省Id
                    provinceModel.setArea_id(""+childBeanX.getRegion_id());


                    // 市(所有省的市)
                    for (int j=0 ; j<childBeanX.getChild().size() ; j++){

                        //取市name
                        CityModel cityModel = new CityModel();
                        //区域信息
                        List<DistrictModel> districtModelList = new ArrayList<>();
                        AreaDataEntity.DataBean.ChildBeanXX.ChildBeanX childBeanXX = childBeanX.getChild().get(j);
                        cityModel.setName(childBeanXX.getRegion_name());
                        cityModel.setArea_id(""+childBeanXX.getRegion_id());

                        // A city whose child list is null gets no district list, so the second
                        // pass below skips it and mDistrictDatasMap has no key for it.
                        if (childBeanXX.getChild() == null){//没有子区,只添加市信息
                            cityModelList.add(cityModel);
                        }else{//有子区域

                            for (int k=0; k<childBeanXX.getChild().size();k++){

                                //取区name
                                DistrictModel districtModel = new DistrictModel();
                                AreaDataEntity.DataBean.ChildBeanXX.ChildBeanX.ChildBean childBeanXXX = childBeanXX.getChild().get(k);
                                districtModel.setArea_id(""+childBeanXXX.getRegion_id());
                                districtModel.setName(childBeanXXX.getRegion_name());
                                districtModelList.add(districtModel);
                            }

                            cityModel.setDistrictList(districtModelList);
                            cityModelList.add(cityModel);
                        }
                    }

                    provinceModel.setCityList(cityModelList);
                    provinceModelList.add(provinceModel);
                }

                if (provinceModelList != null && !provinceModelList.isEmpty()) {
                    // The first province, city and district become the starting names and ids;
                    // updateCities and updateAreas then set the same first-item values from the
                    // wheels.
                    mCurrentProviceName = provinceModelList.get(0).getName();
                    proviceId = provinceModelList.get(0).getArea_id();
                    List<CityModel> cityList = provinceModelList.get(0).getCityList();
                    if (cityList != null && !cityList.isEmpty()) {
                        mCurrentCityName = cityList.get(0).getName();
                        cityId = cityList.get(0).getArea_id();
                        List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                        if (districtList != null && !districtList.isEmpty()) {
                            mCurrentDistrictName = districtList.get(0).getName();
                            districId = districtList.get(0).getArea_id();
                        }
                    }
                }

                // The second pass flattens the models into parallel arrays: provinces by index,
                // city arrays keyed by province name, district arrays keyed by "province/city".
                // For example province P with city C and districts D1, D2 yields mCitisDatasMap P
                // to [C] and mDistrictDatasMap "P/C" to [D1, D2].
                mProDatas = new String[provinceModelList.size()];
                proAreaId=new String[provinceModelList.size()];
                for (int i = 0; i < provinceModelList.size(); i++) {
                    mProDatas[i]=provinceModelList.get(i).getName();
                    proAreaId[i]=provinceModelList.get(i).getArea_id();
                    List<CityModel> cityList = provinceModelList.get(i).getCityList();
                    String[] cityNames = new String[cityList.size()];
                    String[] cityArrayId = new String[cityList.size()];

                    // 遍历省下面的所有城市
                    for (int j = 0; j < cityList.size(); j++) {
                        cityNames[j] = cityList.get(j).getName();
                        cityArrayId[j]=cityList.get(j).getArea_id();
                        List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                        if (districtList != null) {

                            String[] distrinctNameArray = new String[districtList.size()];
                            String[] distrinctAreaId = new String[districtList.size()];
                            DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];

                            // 遍历城市下面的所有区
                            for (int k = 0; k < districtList.size(); k++) {
                                // 区域对象
                                DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(),
                                        districtList.get(k).getZipcode(), districtList.get(k).getArea_id());
                                distrinctArray[k] = districtModel;
                                distrinctNameArray[k] = districtModel.getName();
                                distrinctAreaId[k]=districtModel.getArea_id();
                            }

                            // 市对应的区
                            mDistrictDatasMap.put(mProDatas[i] + "/" + cityNames[j], distrinctNameArray);
                            // Names and ids share key and index, which the confirm button relies
                            // on when it pairs disNames[i] with disIds[i].
                            distAreaIdMap.put(mProDatas[i] + "/" + cityNames[j],distrinctAreaId);

                        }
                    }
                    // 省对应的市
                    mCitisDatasMap.put(provinceModelList.get(i).getName(), cityNames);
                    // Keyed by name, so a later province with the same name replaces the earlier
                    // entry.
                    cityAreaIdMap.put(provinceModelList.get(i).getName(), cityArrayId);
                }

            }
        }

    }

    /**
     * 初始化地区选择器
     */
    private void initAreaPicker() {

        ///初始化地区选择器,并将控件设置给地区组件设置监听
        mAreaPicker = View.inflate(this, R.layout.popupwindow_picker_area, null);

        mViewProvince = (WheelView) mAreaPicker.findViewById(R.id.id_province);
        mViewCity = (WheelView) mAreaPicker.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) mAreaPicker.findViewById(R.id.id_area);

        // All three wheels report to onChanged, which tells them apart by identity.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        final RelativeLayout tv_cancelStart = (RelativeLayout) mAreaPicker.findViewById(R.id.popupPickerArea_cancel);//取消
        final RelativeLayout tv_confirmStart = (RelativeLayout) mAreaPicker.findViewById(R.id.popupPickerArea_confirm);//确定

        //点击取消
        tv_cancelStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; the new* positions stay as scrolled, so a later
                // confirm uses them.
                if (mPopTime != null){
                    mPopTime.dismiss();
                }
            }
        });

        //点击确定
        tv_confirmStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 //保存下来,作为最后的选择
                currentProPosition=newProPosition;
                currentCityPosition=newCityPosition;
                currentDisPosition=newDisPosition;


                //保存三级省市区名称
                mCurrentProviceName =mProDatas[currentProPosition];
                //保存省Id
                proviceId=proAreaId[currentProPosition];

                // The city name and id come from the arrays of the confirmed province at
                // currentCityPosition.
                mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[currentCityPosition];
                //保存市Id
                cityId=cityAreaIdMap.get(mCurrentProviceName)[currentCityPosition];

                String[] disNames = mDistrictDatasMap.get(mCurrentProviceName + "/" + mCurrentCityName);
                String[] disIds = distAreaIdMap.get(mCurrentProviceName + "/" + mCurrentCityName);

                // When the chosen position is past the end of this city's district list, or the
                // city has none, the name and districId become blank.
                if (disNames !=null && disNames.length > currentDisPosition){
                    mCurrentDistrictName =disNames[currentDisPosition];
                    //保存区Id
                    districId=disIds[currentDisPosition];
                }else{
                    mCurrentDistrictName ="";
                    districId="";
                }


                // The three names are joined with two spaces for display; the ids to save were set
                // just above.
                areaEt.setText(mCurrentProviceName + "  " + mCurrentCityName + "  " + mCurrentDistrictName);


                if (mPopTime != null){
                    mPopTime.dismiss();
                }

            }
        });

    }

    /**
     * 当wheel滚动后,调用updateXXX()更新后面的页面
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String[] chosenIds = {proviceId, cityId};
        // Each branch records the position of the wheel that moved; a province move also reloads
        // the city and district wheels, and a city move reloads the districts.
        if (wheel == mViewProvince) {
            newProPosition=newValue;
            mDistrictPosition=0;
            updateCities();
        }else if (wheel == mViewCity) {
            newCityPosition=newValue;
            updateAreas();
            mDistrictPosition=0;
        }else if (wheel == mViewDistrict) {
            mDistrictPosition=newValue;
            newDisPosition=newValue;
        }
        proviceId = chosenIds[0];
        cityId = chosenIds[1];
    }
    private int mDistrictPosition;

    /**
     * Fades the view from alpha 0 to 1 over 500 ms and makes it visible once the fade has started.
     */
    private void propetyAnim(final ImageView iv){

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(iv, "alpha",0f,0.2f,0.5f,0.7f,0.9f, 1f);
        alphaAnim.setDuration(500);
        alphaAnim.setRepeatCount(0);    //动画的次数
        alphaAnim.start();              // 开始执行动画

        iv.setVisibility(View.VISIBLE);

    }

    /**
     *
     * @param parent      ---弹窗的父控件View
     * @param view        ---弹窗自己的控件
     * @param context     ---上下文
     * @param iv_all      ---添加渐变效果的View
     */

    public  static void showTimePicker(View parent, View view, final Context context, final ImageView iv_all) {

        // Built anew on each call, filling the screen width and wrapping the wheel height; the
        // newest popup is kept in mPopTime.
        mPopTime = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 弹框外边可点击
        mPopTime.setOutsideTouchable(true);
        // 获得焦点
        mPopTime.setFocusable(true);
        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        mPopTime.setBackgroundDrawable(new ColorDrawable(0));
        //退出动画
        mPopTime.setAnimationStyle(R.style.AnimBottom);
        //显示
        mPopTime.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        //设置pop关闭监听，用于渐隐背景
        mPopTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {


                // On any dismissal (cancel, confirm or an outside touch) the overlay fades out and
                // mPopTime is cleared.
                propetyAnim2(iv_all);

                mPopTime = null;

            }
        });

        // Returning true consumes every key event that reaches the popup content.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return true;
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                if (mPop != null && mPop.isShowing()) {
                }

                return false;
            }
        });

        mPopTime.showAsDropDown(parent);


    }

    /**
     * Reverse of propetyAnim: alpha 1 to 0 over 500 ms, after which onAnimationEnd sets the view
     * GONE, so it no longer takes space or touches.
     */
    public static void propetyAnim2(final ImageView iv){

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(iv, "alpha",1f,0.9f,0.7f,0.5f,0.2f, 0f);
        alphaAnim.setDuration(500);
        alphaAnim.setRepeatCount(0);    //动画的次数
        alphaAnim.start();

        // 开始执行动画

        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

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
