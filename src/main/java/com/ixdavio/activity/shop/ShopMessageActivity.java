/*
 * Shows a shop's details and lets the owner change them. initData loads the detail record once,
 * gated by isAskData, and setDataToView fills the name, introduction, head image, background image
 * and business-card views, keeping shop_id and wxmp for later requests. Name, introduction and
 * business-card edits happen in other screens, and those clicks clear isAskData so the next
 * initData call reloads the page. Image edits stay here: a choice dialog opens the shared
 * ImagePicker singleton, onActivityResult takes the first returned path, and updateHeadImg
 * compresses and uploads it with shop_id, then shows the local file once the server reports
 * success.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.ixdavio.customviews.dialog.PictureChooseDialog;
import com.ixdavio.customviews.glideTransform.GlideLocalImageLoader;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.shop.ShopEntity;
import com.ixdavio.utils.CompressCompatHelper;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页
 */

public class ShopMessageActivity extends BaseActivity {
    @BindView(R.id.shopMsg_headImg)
    ImageView headImg;
    @BindView(R.id.shopMsg_attractImg)
    ImageView attractImg;
    @BindView(R.id.shopMsg_attractTv)
    TextView attractTv;
    @BindView(R.id.shopMsg_bussinessCardTv)
    TextView wxmpTv;
    @BindView(R.id.shopMsg_cardImg)
    ImageView wxmpImg;
    /**
     * Filled from the detail response; the upload, business-card and preview requests all send it,
     * so they carry null until requestDatas has succeeded.
     */
    private String shop_id;
    /**
     * Business-card image address from the detail response; it stays null when the response has
     * none and is passed unchanged to BussinessCardActivity.
     */
    private String wxmp;
    /**
     * Guards initData: true once a detail request has been sent, and false again after a name,
     * introduction or business-card click so the page refetches after that screen.
     */
    private boolean isAskData;
    @BindView(R.id.shopMsg_nameTv)
    TextView nameTv;
    @BindView(R.id.shopMsg_introduceTv)
    TextView introduceTv;

    @OnClick({R.id.shopMsg_nameLinear, R.id.shopMsg_introduceLinear, R.id.titleBar_leftId,
            R.id.shopMsg_headLinear, R.id.shopMsg_attractLinear
            , R.id.shopMsg_bussinessCardLinear, R.id.titleBar_rightTvRelativeId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopMsg_nameLinear:
                // Cleared so that coming back from the editor reloads the changed text; flag 1
                // opens the name editor and flag 2 the introduction editor.
                isAskData = false;
                Intent shopNameIntent = new Intent(this, ShopNameActivity.class);
                shopNameIntent.putExtra("flag", 1);
                startActivity(shopNameIntent);
                break;
            case R.id.shopMsg_introduceLinear:
                isAskData = false;
                Intent shopIntroduceIntent = new Intent(this, ShopNameActivity.class);
                shopIntroduceIntent.putExtra("flag", 2);
                startActivity(shopIntroduceIntent);
                break;
            case R.id.shopMsg_headLinear:
                // The dialog lists names in order, so position 0 takes a photo (TAKE set true) and
                // position 1 picks from the album; both return under CHOOSE_HEAD_IMG.
                showDialog(new PictureChooseDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // Reapplies the square crop settings on the shared picker
                                // singleton, which an earlier background pick may have switched to
                                // the wide size.
                                initImagePickerMulti();
                                // selImageList is created empty in onCreate and nothing here adds
                                // to it, so the limit works out as 1 - 0 = 1 image.
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent0 = new Intent(ShopMessageActivity.this, ImageGridActivity.class);
                                intent0.putExtra("TAKE", true);
                                startActivityForResult(intent0, CHOOSE_HEAD_IMG);
                                break;
                            case 1:
                                initImagePickerMulti();
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(ShopMessageActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, CHOOSE_HEAD_IMG);
                                break;
                            default:
                                break;
                        }
                    }
                }, names);
                break;
            case R.id.shopMsg_attractLinear:
                // Same two choices as the head image, but with the wide crop from
                // getHorImagePicker and results under CHOOSE_BACK_IMG; isAskData is left as is
                // because the new image is shown directly after upload.
                showDialog(new PictureChooseDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                getHorImagePicker().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent0 = new Intent(ShopMessageActivity.this, ImageGridActivity.class);
                                intent0.putExtra("TAKE", true);
                                startActivityForResult(intent0, CHOOSE_BACK_IMG);
                                break;
                            case 1:
                                getHorImagePicker().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(ShopMessageActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, CHOOSE_BACK_IMG);
                                break;
                            default:
                                break;
                        }
                    }
                }, names);
                break;
            case R.id.shopMsg_bussinessCardLinear:
                // Passes on the current shop_id and card image so the card screen can show and
                // save them; both are null if the detail request has not succeeded.
                isAskData = false;
                Intent shopwxmpIntent = new Intent(this, BussinessCardActivity.class);
                shopwxmpIntent.putExtra("flag", 1);
                shopwxmpIntent.putExtra("shop_id", shop_id);
                shopwxmpIntent.putExtra("wxmp", wxmp);
                startActivity(shopwxmpIntent);
                break;
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightTvRelativeId:
                Intent shopPreviewIntent = new Intent(this, ShopPreviewActivity.class);
                shopPreviewIntent.putExtra("shop_id", shop_id);
                startActivity(shopPreviewIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Upper bound for the picker's select limit, reduced by the size of selImageList.
     */
    private int maxImgCount = 1;               //允许选择图片最大数
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ArrayList<ImageItem> selImageList;         //当前选择的所有图片
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Request codes for onActivityResult: 301 routes to the head image (flag 1) and 302 to the
     * background image (flag 2).
     */
    public static final int CHOOSE_HEAD_IMG = 301;
    public static final int CHOOSE_BACK_IMG = 302;
    private final String INFO = "===店铺首页===";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_message);
        setTitle("店铺信息");
        showTitleRightTv(true);
        setTitleRightText("预览");
        initImagePickerMulti();
        selImageList = new ArrayList<>();
        // Dialog labels; their order fixes the positions handled in the onItemClick switches.
        names = new ArrayList<>();
        names.add("拍照");
        names.add("从相册选择");

    }

    /**
     * Configures the ImagePicker singleton for one cropped, square head image: an 800 by 800 px
     * crop box saved as a 1000 by 1000 px file. Because the singleton is shared, these values stay
     * until getHorImagePicker overwrites them.
     */
    private void initImagePickerMulti() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideLocalImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Reconfigures the shared ImagePicker for the wide background image. The crop box and output
     * are screen width by back image height times 5/4. For example, a height of 400 px gives 500
     * px; integer division makes 401 give 501. The head branch restores the square values through
     * initImagePickerMulti before each head pick.
     */
    private ImagePicker getHorImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideLocalImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状

        imagePicker.setFocusWidth(ScreenLengthUtils.getScreenWidth(this));                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(ScreenLengthUtils.getShopBackImgHeight(this) * 5 / 4);        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(ScreenLengthUtils.getScreenWidth(this));                          //保存文件的宽度。单位像素
        imagePicker.setOutPutY(ScreenLengthUtils.getShopBackImgHeight(this) * 5 / 4);            //保存文件的高度。单位像素
        return imagePicker;
    }

    /**
     * Builds the choice dialog and shows it only while the activity is not finishing, so no window
     * is opened on a closing activity; the dialog is returned either way.
     */
    private PictureChooseDialog showDialog(PictureChooseDialog.SelectDialogListener listener, List<String> names) {
        PictureChooseDialog dialog = new PictureChooseDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }


    List<String> names;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result codes: RESULT_CODE_ITEMS carries the chosen items under EXTRA_RESULT_ITEMS,
        // and RESULT_CODE_BACK carries preview items under EXTRA_IMAGE_ITEMS. Only the first item
        // is used, since the picker is set to single selection.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // flag starts at 1 (head) and becomes 2 only for CHOOSE_BACK_IMG, so any other request
            // code is uploaded as the head image.
            int flag = 1;
            //添加图片返回
            if (data != null && requestCode == CHOOSE_HEAD_IMG) {
                flag = 1;
            } else if (requestCode == CHOOSE_BACK_IMG) {
                flag = 2;
            }
            // Missing data only shows an error toast; nothing is uploaded.
            if (data == null) {
                ToastCommonUtils.showCommonToast(this, "图片错误");
            } else {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                if (images != null) {
                    ImageItem imageItem = images.get(0);
                    String newPathHead = imageItem.path;
                    updateHeadImg(flag, newPathHead);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null) {
                // Preview returns are handled like a pick, with flag worked out the same way.
                int flag = 1;
                if (data != null && requestCode == CHOOSE_HEAD_IMG) {
                    flag = 1;
                } else if (requestCode == CHOOSE_BACK_IMG) {
                    flag = 2;
                }

                if (data == null) {
                    ToastCommonUtils.showCommonToast(this, "图片错误");
                } else {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                    if (images != null) {
                        ImageItem imageItem = images.get(0);
                        String newPathHead = imageItem.path;
                        updateHeadImg(flag, newPathHead);
                    }
                }
            }
        }
    }

    private void updateHeadImg(int flag, String newPathHead) {
        // Picks the multipart field name: flag 1 (head) sends the file as shop_img and flag 2
        // (background) as shop_headimg, matching setDataToView, which loads shop_img into headImg
        // and shop_headimg into attractImg. Any other flag keeps shop_headimg.
        String filename = "shop_headimg";
        if (flag == 1) {
            filename = "shop_img";
        } else if (flag == 2) {
            filename = "shop_headimg";
        }
        // An empty path stops here with a toast, before any progress dialog or request.
        if (StringUtils.isEmpty(newPathHead)) {
            ToastCommonUtils.showCommonToast(this, "图片选择错误");
        } else {
            showUnTouchOutsideProgress(getResources().getString(R.string.saving_msg));
            final File oldFile = new File(newPathHead);
            // The compressed copy is what gets uploaded; the original path is still used for the
            // on-screen image after success.
            File newFile = CompressCompatHelper.getDefault(getApplicationContext()).compressToFile(oldFile);

            StringRequest stringRequest = new StringRequest("https://m.shop-app.example/apps/index.php?url=vuser/v_shop/uploadshop_img", RequestMethod.POST);
            stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
            stringRequest.add("shop_id", shop_id);
            stringRequest.add(filename, newFile);
            // Copied into a final local so the anonymous listener can read it.
            final int finalFlag = flag;
            requestData(stringRequest, new SimpleHttpListener<String>() {
                @Override
                public void onStart(int what) {
                    showUnTouchOutsideProgress(getResources().getString(R.string.saving_msg));
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i(INFO, "==shop_id=" + shop_id);
                    Log.i(INFO, "===" + response.get());
                    // The progress dialog is closed before the body is checked, so it also closes
                    // when the HTTP response failed.
                    dismissProgressDia();

                    if (response.isSucceed()) {
                        BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                        // The server's error_desc is shown whatever the status; the image view
                        // changes only when succeed is 1.
                        ToastCommonUtils.showCommonToast(ShopMessageActivity.this, entity.getStatus().getError_desc());
                        if (entity.getStatus().getSucceed() == 1) {
                            if (finalFlag == 1) {
                                // The view is updated from the local original file, and no new
                                // detail request is made.
                                Glide.with(ShopMessageActivity.this).load(new File(newPathHead)).into(headImg);
                            }
                            if (finalFlag == 2) {
                                Glide.with(ShopMessageActivity.this).load(new File(newPathHead)).into(attractImg);
                            }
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
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Requests only when none has been made since the last editor click; requestDatas sets the
        // flag before sending, so a second call does not send another request.
        if (isAskData == false) {
            requestDatas();
        }
    }

    /**
     * 请求数据
     */
    private void requestDatas() {
        isAskData = true;
        StringRequest stringRequest = new StringRequest("https://m.shop-app.example/apps/index.php?url=vuser/v_shop/detail", RequestMethod.GET);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        requestData(stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO, "===" + response.get());
                dismissProgressDia();
                // Parsing and view updates are left to setDataToView, after the progress dialog is
                // closed.
                setDataToView(response);
            }
        });
    }

    /**
     * 将数据设到页面上
     *
     * @param response
     */
    private void setDataToView(Response<String> response) {
        // A failed HTTP response changes nothing on screen.
        if (response.isSucceed()) {
            ShopEntity shopEntity = JSON.parseObject(response.get(), ShopEntity.class);
            // A status of 0 is the only value treated as failure; any other value fills the page.
            if (shopEntity.getStatus().getSucceed() == 0) {
                //请求失败
                ToastCommonUtils.showCommonToast(NoHttp.getContext(), shopEntity.getStatus().getError_desc());
            } else {
                //成功 请求到数据
                ShopEntity.DataBean.StoreInfoBean shopMsgBean = shopEntity.getData().getStoreInfo();
                shop_id = shopMsgBean.getShop_id();
                // Each field is written only when it is non-empty, so the layout's placeholder
                // text stays otherwise; a filled value also switches its text to the grey colour.
                if (!StringUtils.isEmpty(shopMsgBean.getShop_name())) {
                    nameTv.setText(shopMsgBean.getShop_name());
                    nameTv.setTextColor(getResources().getColor(R.color.textShouAdver_grey));
                }
                if (!StringUtils.isEmpty(shopMsgBean.getShop_desc())) {
                    introduceTv.setText(shopMsgBean.getShop_desc());
                    introduceTv.setTextColor(getResources().getColor(R.color.textShouAdver_grey));
                }
                if (!StringUtils.isEmpty(shopMsgBean.getShop_img())) {
                    Glide.with(this).load(shopMsgBean.getShop_img()).into(headImg);
                }
                // A card image address swaps the text prompt for the image view and keeps the
                // address in wxmp for the card screen.
                if (!StringUtils.isEmpty(shopMsgBean.getQrcodeimg())) {
                    wxmp = shopMsgBean.getQrcodeimg();
                    wxmpTv.setVisibility(View.GONE);
                    wxmpImg.setVisibility(View.VISIBLE);
                }
                // A background image address likewise hides the text prompt and loads the image
                // into attractImg.
                if (!StringUtils.isEmpty(shopMsgBean.getShop_headimg())) {
                    attractTv.setVisibility(View.GONE);
                    attractImg.setVisibility(View.VISIBLE);
                    Glide.with(this).load(shopMsgBean.getShop_headimg()).into(attractImg);
                }
            }
        }
    }
}
