/*
 * Builds a screen for applying for an after-sale refund or return on one order. onCreate reads the
 * order identifiers and a flag of 1, 2 or 3 from the intent. initData posts them to fetch the
 * goods, the maximum count and amount, and the refund reasons, which fill the goods list, the
 * count and money labels and a wheel picker shown in a bottom popup. The flag picks the
 * shipping_status sent by both requests and whether the goods count is shown and sent. The user
 * adjusts the count, confirms a reason, writes an explanation and attaches up to three images;
 * commit needs a confirmed reason, compresses the images, posts everything and opens a result
 * screen on success.
 */
package com.ixdavio.activity.order;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.good.ImagePickerAdapter;
import com.ixdavio.adapter.order.ApplyAftersaleGoodsAdapter;
import com.ixdavio.customviews.dialog.CustomMoneyHintDialog;
import com.ixdavio.customviews.dialog.PictureChooseDialog;
import com.ixdavio.customviews.glideTransform.GlideLocalImageLoader;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.order.ApplyAftersaleEntity;
import com.ixdavio.utils.CompressCompatHelper;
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
import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 申请退款
 */
public class ApplyAfterSaleActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, OnWheelChangedListener {
    /**
     * Image grid, looked up by id in initRecyclerview rather than bound by ButterKnife.
     */
    private RecyclerView imgRecyclerview;
    /**
     * Position value that onItemClick treats as the add tile; it starts the storage permission
     * request instead of a preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Upper limit of attached images, given to both the picker and the adapter; chooseImage lowers
     * the picker limit to the free slots, so 1 chosen image leaves 2.
     */
    private int maxImgCount = 3;
    /**
     * Request codes that onActivityResult pairs with the picker's result codes to tell a new
     * selection from a preview return.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ImagePickerAdapter imgAdapter;
    /**
     * Chosen images, the same list object handed to imgAdapter at construction;
     * commitApplyAfterSale reads paths from it for upload.
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * Comes from the intent with a default of 1; 1, 2 and 3 map to shipping_status "0", "1" and
     * "2", and any other value adds no shipping_status to either request.
     */
    private int flag;
    private String order_id;
    private String order_sn;
    /**
     * Forwarded unchanged as the whosbuyer parameter on commit.
     */
    private String whosBuyer;
    @BindView(R.id.applyAfterSale_goodsRecyclerview)
    RecyclerView goodRecyclerview;
    private ApplyAftersaleGoodsAdapter goodsAdapter;
    @BindView(R.id.applyAfterSale_NumTv)
    TextView goodNumTv;
    @BindView(R.id.applyAfterSale_moneyTv)
    TextView moneyTv;
    @BindView(R.id.applyAfterSale_goodCountLinear)
    View goodCountLinear;
    /**
     * Unit price of the first goods entry, kept as text and parsed to float on every count change;
     * stays null when the server returns no goods.
     */
    private String goodPrice;
    /**
     * Ceiling for the add button, taken from back_number or 1 when that is empty; the count label
     * also starts at this value.
     */
    private int maxCount;
    @BindView(R.id.applyAfterSale_reasonTv)
    TextView reasonTv;
    /**
     * Reasons from the server; the wheel position indexes this list to get both the shown text and
     * reason_id.
     */
    private List<ApplyAftersaleEntity.DataBean.BackBean.BackReasonBean> back_reason;
    @BindView(R.id.applyAfterSale_explanEtId)
    EditText explanEt;
    @BindView(R.id.applyAfterSale_explanLeftTv)
    TextView explanLeftTv;
    /**
     * Empty until a reason is confirmed in the picker; the commit button refuses to send while it
     * is empty.
     */
    private String reason_id;
    //退款总金额，用于提交时的参数tui_goods_price
    private String max_back_amount;

    /**
     * Static handle to the popup now showing; its dismiss listener sets it back to null, so the
     * cancel and confirm buttons check it before dismissing.
     */
    private static PopupWindow mPopTime;

    @BindView(R.id.iv_all)
    ImageView iv_all;
    ///////////////选择退款原因///////////////
    private View mReasonPicker;
    private String[] mReasonDatas;
    private WheelView mViewReason;
    /**
     * Follows every wheel change but is copied to reasonPosition only on confirm, so cancelling
     * keeps the earlier choice; it starts at 0, so confirming without scrolling picks the first
     * reason.
     */
    private int newReasonPosition;
    /**
     * -1 means no reason has been confirmed yet.
     */
    private int reasonPosition = -1;

    /**
     * Single ButterKnife click handler for the reason row, both count buttons, the amount hint,
     * the commit button and the back button.
     */
    @OnClick({R.id.applyAfterSale_reasonLinear, R.id.applyAfterSale_reduce, R.id.applyAfterSale_add, R.id.applyAfterSale_moneyLinear, R.id.applyAfterSale_commitTv, R.id.titleBar_leftId})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.applyAfterSale_reasonLinear://选择原因
                // Reasons have not loaded yet, so there is nothing to show.
                if (mReasonPicker == null) {
                    break;
                }
                // Fades iv_all in while the popup opens; the popup's dismiss listener fades it out
                // again.
                propetyAnim(iv_all);
                showTimePicker(v, mReasonPicker, this, iv_all);
                break;
            case R.id.applyAfterSale_reduce://数量减少
                // The label is the only place the current count is kept, so it is parsed back from
                // its text on each press.
                int nowCount = Integer.valueOf(goodNumTv.getText().toString().trim());
                // Count cannot go below 1.
                if (nowCount < 2) {
                    ToastCommonUtils.showCommonToast(this, "不能再减少了");
                    return;
                } else {
                    nowCount--;
                    float thisPrice = Float.valueOf(goodPrice);
                    // The money label holds "¥" plus the amount, so the symbol is stripped before
                    // parsing. Example: price "12.5" and label "¥50.00" give "¥37.50" after one
                    // decrease (two decimals, shown and sent).
                    String moneyStr = moneyTv.getText().toString().replace("¥", "");
                    float totleMoney = Float.valueOf(moneyStr);
                    goodNumTv.setText("" + nowCount);
                    max_back_amount = String.format(Locale.US, "%.2f", totleMoney - thisPrice);
                    moneyTv.setText("¥" + max_back_amount);
                }
                break;
            case R.id.applyAfterSale_add://数量增加
                int nowCount2 = Integer.valueOf(goodNumTv.getText().toString().trim());
                // Count starts at maxCount and only moves by one, so equality is enough to stop it
                // at the ceiling.
                if (nowCount2 == maxCount) {
                    ToastCommonUtils.showCommonToast(this, "不能再加了");
                    return;
                } else {
                    nowCount2++;
                    // Adds one unit price to the shown amount; for example price "12.5" and
                    // "¥37.50" give "¥50.00" and a count one higher.
                    float thisPrice2 = Float.valueOf(goodPrice);
                    String moneyStr2 = moneyTv.getText().toString().replace("¥", "");
                    float totleMoney2 = Float.valueOf(moneyStr2);
                    goodNumTv.setText("" + nowCount2);
                    max_back_amount = String.format(Locale.US, "%.2f", thisPrice2 + totleMoney2);
                    moneyTv.setText("¥" + max_back_amount);
                }
                break;
            case R.id.applyAfterSale_moneyLinear://金额提示
                // Shows an explanation of the refund amount; its only button just closes it.
                final CustomMoneyHintDialog dialog = new CustomMoneyHintDialog(this);
                dialog.setCustomOnClickListener(new CustomMoneyHintDialog.OnCustomDialogListener() {
                    @Override
                    public void setCancelOnclick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.applyAfterSale_commitTv://提交申请
                if (StringUtils.isEmpty(reason_id)) {
                    ToastCommonUtils.showCommonToast(this, "请选择退换原因");
                    return;
                }
                commitApplyAfterSale();
                break;
            case R.id.titleBar_leftId:
                this.finish();
                break;
        }
    }

    /**
     * Posts the after-sale application with a progress dialog that cannot be dismissed by touching
     * outside. The listener only acts on a succeeded response: status succeed 1 opens
     * PaySuccessActivity with flag 3 plus back_id, goods_id and shipping_status from the reply and
     * then finishes this screen, while any other status shows the server's error_desc.
     */
    private void commitApplyAfterSale() {
        showUnTouchOutsideProgress(getResources().getString(R.string.saving_msg));
        StringRequest request = new StringRequest("https://m.mall.example/apps/index.php?url=user/back&act=back_money", RequestMethod.POST);
        // Login token of the app goes in a header, not as a form field.
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("order_id", order_id);
        request.add("order_sn", order_sn);
        request.add("whosbuyer", whosBuyer);
        request.add("back_reason", reason_id);
        request.add("back_postscript", explanEt.getText().toString().trim());
        // Amount without the "¥" sign, either as the server sent it or as recomputed by the count
        // buttons.
        request.add("tui_goods_price", max_back_amount);

        Log.i(INFO, "tui_goods_price:" + max_back_amount);
        // flag 1 sends shipping_status "0" with back_type 4 and no goods. flags 2 and 3 send
        // shipping_status "1" or "2" with back_type 1, goods_id, and the shown count as tui_goods_number.
        switch (flag) {
            case 1:
                request.add("shipping_status", "0");
                request.add("back_type", 4);
                break;
            case 2:
                request.add("shipping_status", "1");
                request.add("back_type", 1);
                request.add("goods_id", goods_id);
                request.add("tui_goods_number", goodNumTv.getText().toString());
                break;
            case 3:
                request.add("shipping_status", "2");
                request.add("back_type", 1);
                request.add("goods_id", goods_id);
                request.add("tui_goods_number", goodNumTv.getText().toString());
                break;
        }
        // Images are attached only when the adapter reports more than one item; each chosen image
        // is compressed first and sent in list order, so two images go out as imgs1 and imgs2.
        if (imgAdapter.getItemCount() > 1) {
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem item = selImageList.get(i);
                String path = item.path;
                File file = new File(path);
                // Sends the compressed file, not the original at item.path.
                File resultFile = CompressCompatHelper.getDefault(getApplicationContext()).compressToFile(file);
                request.add("imgs" + (i + 1), resultFile);
            }
        }
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO, "提交申请:" + response.get());
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        Intent intent = new Intent(ApplyAfterSaleActivity.this, PaySuccessActivity.class);
                        intent.putExtra("flag", 3);
                        intent.putExtra("back_id", entity.getData().getBack_id());
                        intent.putExtra("goods_id", entity.getData().getGoods_id());
                        intent.putExtra("shipping_status", entity.getData().getShipping_status());
                        startActivity(intent);
                        finish();
                    } else {
                        ToastCommonUtils.showCommonToast(ApplyAfterSaleActivity.this, entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    /**
     * Log tag shared by both requests.
     */
    private final String INFO = "===申请退换===";
    /**
     * Read from the intent; sent only for flags 2 and 3.
     */
    private String goods_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_after_sale);
        setTitle("申请售后");
        initImagePickerMulti();
        initRecyclerview();
        // A missing extra is treated as flag 1, which sends shipping_status "0" and no goods_id.
        flag = getIntent().getIntExtra("flag", 1);
        order_id = getIntent().getStringExtra("order_id");
        order_sn = getIntent().getStringExtra("order_sn");
        whosBuyer = getIntent().getStringExtra("whosBuyer");
        goods_id = getIntent().getStringExtra("goods_id");

    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // Fetches the data the form needs for this order; the shipping_status and goods_id sent
        // depend on flag exactly as they do on commit.
        StringRequest request = new StringRequest("https://m.mall.example/apps/index.php?url=user/back&act=back_info", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("order_id", "" + order_id);
        if (flag == 1) {
            request.add("shipping_status", "0");
        } else if (flag == 2) {
            request.add("shipping_status", "1");
            request.add("goods_id", goods_id);
        } else if (flag == 3) {
            request.add("shipping_status", "2");
            request.add("goods_id", goods_id);
        }

        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
                // Progress is shown when the request starts and dismissed only inside the
                // succeeded branch below.
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO, "退款：" + response.get());
                if (response.isSucceed()) {
                    dismissProgressDia();
                    ApplyAftersaleEntity entity = JSON.parseObject(response.get(), ApplyAftersaleEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        if (entity.getData() != null) {
                            ApplyAftersaleEntity.DataBean dataBean = entity.getData();
                            if (dataBean.getGoods() != null && !dataBean.getGoods().isEmpty()) {
                                List<ApplyAftersaleEntity.DataBean.GoodsBean> goods = dataBean.getGoods();
                                // First goods entry supplies the unit price used by both count
                                // buttons.
                                goodPrice = goods.get(0).getGoods_price();
                                // Clearing before adding replaces any list shown earlier instead
                                // of appending to it.
                                goodsAdapter.clear();
                                goodsAdapter.addAll(goods);
                            }
                            if (dataBean.getBack() != null) {
                                ApplyAftersaleEntity.DataBean.BackBean back = dataBean.getBack();
                                if (!StringUtils.isEmpty(back.getBack_number())) {
                                    // back_number is parsed as an integer and becomes both the
                                    // ceiling and the starting count.
                                    maxCount = Integer.valueOf(back.getBack_number());
                                } else {
                                    maxCount = 1;
                                }

                                // Count starts at the maximum, so the amount label and the count
                                // agree from the start.
                                goodNumTv.setText("" + maxCount);
                                if (!StringUtils.isEmpty(back.getMax_back_amount())) {
                                    // Label shows the server text as is, while the parameter drops
                                    // the "¥" sign; for example "¥30.00" shows as "¥30.00" and
                                    // sends "30.00".
                                    moneyTv.setText(back.getMax_back_amount());
                                    max_back_amount = back.getMax_back_amount().replace("¥", "");//退款总金额，用于提交时的参数tui_goods_price
                                }
                                // Reason picker is built only when the back section is present, so
                                // mReasonPicker stays null otherwise.
                                back_reason = entity.getData().getBack().getBack_reason();
                                initAreaView();
                            }
                        }
                    } else {
                        ToastCommonUtils.showCommonToast(ApplyAfterSaleActivity.this, entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        initGoodRecyclerview();
        switch (flag) {
            case 1:
                goodCountLinear.setVisibility(View.GONE);
                break;
            case 2:
                goodCountLinear.setVisibility(View.GONE);
                break;
        }
        explanEt.setMaxLines(100);
        explanEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter shows the length against 200 after every edit, with an extra toast when
                // the length is exactly 200.
                int length = explanEt.getText().toString().length();
                if (length == 200) {
                    explanLeftTv.setText(length + " / 200");
                    ToastCommonUtils.showCommonToast(ApplyAfterSaleActivity.this, "已达到最大数");
                } else {
                    explanLeftTv.setText(length + " / 200");
                }
            }
        });
    }

    /**
     * Copies each reason's content into an array, builds the picker view and gives the wheel an
     * adapter over that array, showing six rows at a time.
     */
    private void initAreaView() {
        mReasonDatas = new String[back_reason.size()];
        for (int i = 0; i < mReasonDatas.length; i++) {
            mReasonDatas[i] = back_reason.get(i).getContent();
        }
        initReasonPicker();
        mViewReason.setVisibleItems(6);

        mViewReason.setViewAdapter(new ArrayWheelAdapter<>(this, mReasonDatas, 15, 15));
    }

    /**
     * 创建退款原因的控件
     */
    private void initReasonPicker() {
        // Picker view is inflated without a parent because it becomes the content of a PopupWindow
        // in showTimePicker.
        mReasonPicker = View.inflate(this, R.layout.popupwindow_picker_reason, null);
        mViewReason = (WheelView) mReasonPicker.findViewById(R.id.id_reason);
        mViewReason.addChangingListener(this);
        RelativeLayout tv_cancelStart = (RelativeLayout) mReasonPicker.findViewById(R.id.popupPickerReason_cancel);
        RelativeLayout tv_confirmStart = (RelativeLayout) mReasonPicker.findViewById(R.id.popupPickerReason_confirm);
        tv_cancelStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the popup and leaves the earlier reason untouched.
                if (mPopTime != null) {
                    mPopTime.dismiss();
                }
            }
        });
        tv_confirmStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm copies the wheel's last position and fills both the shown text and
                // reason_id from back_reason at that index.
                reasonPosition = newReasonPosition;
                reasonTv.setText("" + back_reason.get(reasonPosition).getContent());
                reason_id = back_reason.get(reasonPosition).getReason_id();
                if (mPopTime != null) {
                    mPopTime.dismiss();
                }
            }
        });
    }

    /**
     * Goods list is read-only; the item click listener does nothing.
     */
    private void initGoodRecyclerview() {
        goodRecyclerview.setHasFixedSize(true);
        goodRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new ApplyAftersaleGoodsAdapter(new ArrayList<ApplyAftersaleEntity.DataBean.GoodsBean>(), this, new ApplyAftersaleGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        goodRecyclerview.setAdapter(goodsAdapter);
    }

    private void initImagePickerMulti() {
        // ImagePicker is a shared singleton, so these settings apply to every later pick until
        // changed; chooseImage changes the selection limit again.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideLocalImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                            //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(true);                      //多选
    }

    private void initRecyclerview() {
        // Four-column grid of chosen images plus the adapter's add tile.
        imgRecyclerview = (RecyclerView) findViewById(R.id.applyAfterSale_imgRecyclerView);
        imgRecyclerview.setHasFixedSize(true);
        imgRecyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        selImageList = new ArrayList<>();
        imgAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imgAdapter.setOnItemClickListener(this);
        // After a removal the adapter's images are set again and selImageList is refilled from
        // them, keeping the list that commit uploads in line with the grid.
        imgAdapter.setOnItemRemoveClick(new ImagePickerAdapter.OnItemRemoveClick() {
            @Override
            public void onItemRemoveClick() {
                imgAdapter.setImages(imgAdapter.getImages());
                imgAdapter.notifyDataSetChanged();
                selImageList.clear();
                selImageList.addAll(imgAdapter.getImages());
            }
        });
        imgRecyclerview.setAdapter(imgAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                AndPermission.with(this)
                        .requestCode(300)
                        .permission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(this)
                        .start();

                break;
            default:
                //打开预览
                if (selImageList.get(position).mimeType.toLowerCase().contains("video")) {
                    PictureSelector.create(this).externalPictureVideo(selImageList.get(position).path);
                } else {
                    Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                    intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imgAdapter.getImages());
                    intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                }
                break;
        }
    }

    /**
     * Called for request code 300 when the request reports a grant; permissions are checked again,
     * and chooseImage runs only if they are really held, otherwise the settings dialog is shown.
     */
    @PermissionYes(300)
    private void getPermissionYes(List<String> grantedPermissions) {
        if (AndPermission.hasPermission(this, grantedPermissions)) {
            chooseImage();
        } else {
            AndPermission.defaultSettingDialog(this, 300).show();
        }
    }

    @PermissionNo(300)
    private void getPermissionNo(List<String> deniedPermissions) {
        // 申请权限失败。
        if (!AndPermission.hasPermission(this, deniedPermissions)) {
            // 这些权限被用户总是拒绝。
            // 用这个dialog跳转到系统设置权限页面。
            AndPermission.defaultSettingDialog(this, 300).show();
        }
    }

    /**
     * Offers taking a photo or picking from the album; both open ImageGridActivity for
     * REQUEST_CODE_SELECT, and the "TAKE" extra opens the camera directly.
     */
    private void chooseImage() {
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("从相册选择");
        showDialog(new PictureChooseDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Limit is recomputed on each pick from the free slots, so the total stays
                        // at maxImgCount or below.
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());    //选中数量限制
                        Intent intent = new Intent(ApplyAfterSaleActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());    //选中数量限制
                        Intent intent1 = new Intent(ApplyAfterSaleActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                        break;
                }
            }
        }, list);
    }

    /**
     * Dialog is shown only while the activity is not finishing, but it is returned either way.
     */
    private PictureChooseDialog showDialog(PictureChooseDialog.SelectDialogListener listener, List<String> names) {
        PictureChooseDialog dialog = new PictureChooseDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS for REQUEST_CODE_SELECT appends the new picks. RESULT_CODE_BACK for
        // REQUEST_CODE_PREVIEW replaces the whole list with what the preview kept.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // New picks are added after the existing ones and the adapter is handed the full
                // list again.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    imgAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imgAdapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewReason) {
            newReasonPosition = newValue;
        }
    }

    /**
     * 渐显动画效果
     */
    private void propetyAnim(ImageView iv) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(iv, "alpha", 0F, 0.2F, 0.5F, 0.7F, 0.9F, 1.0F);
        rotation.setDuration(500);
        rotation.setRepeatCount(0);
        rotation.start();
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Static helper that shows the given view in a full-width popup at the bottom of the window.
     * The popup is focusable and closes on outside touches, and dismissing it by any route fades
     * iv_all out and clears mPopTime.
     */
    public static void showTimePicker(View parent, View view, final Context context, final ImageView iv_all) {
        mPopTime = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopTime.setOutsideTouchable(true);
        mPopTime.setFocusable(true);
        // A background drawable, here fully transparent, is set so that outside touches can
        // dismiss the popup on older Android versions.
        mPopTime.setBackgroundDrawable(new ColorDrawable(0));
        mPopTime.setAnimationStyle(R.style.AnimBottom);
        mPopTime.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        mPopTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                propetyAnim2(iv_all);
                mPopTime = null;
            }
        });
        // Returns true, so the popup content consumes every key event it receives.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPop != null && mPop.isShowing()) {
                }
                return false;
            }
        });
        mPopTime.showAsDropDown(parent);
    }

    private static PopupWindow mPop;

    /**
     * Fades the image out over 500 ms and sets it to GONE only when the animation ends, so it
     * stays visible during the fade.
     */
    public static void propetyAnim2(final ImageView iv) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(iv, "alpha", 1.0F, 0.9F, 0.7F, 0.5F, 0.2F, 0F);
        rotation.setDuration(500);
        rotation.setRepeatCount(0);
        rotation.start();
        rotation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                iv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}
