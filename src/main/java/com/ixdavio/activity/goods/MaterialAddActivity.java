/*
 * Lets a user write up to 200 characters of text, attach pictures and videos, and post them to the
 * server, either as material for a goods item or, when the intent's isTopic flag is set, as a
 * topic post with an optional goods item. Every chosen media item lives in selImageList, which is
 * shared with ImagePickerAdapter, and results from the three pickers are converted to ImageItem
 * and appended to it. On release, the text and media count are checked and a progress dialog is
 * shown. About 100 ms later publishMaterial or publishTopic builds a multipart POST, doCompress
 * compresses each file on a worker thread and adds it to the request, and only then does
 * requestData send it. The response's succeed flag decides whether the screen closes.
 */
package com.ixdavio.activity.goods;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.search.TopicAddGoodSearchActivity;
import com.ixdavio.adapter.good.ImagePickerAdapter;
import com.ixdavio.common.TBBSimpleListener;
import com.ixdavio.customviews.dialog.PictureChooseDialog;
import com.ixdavio.customviews.glideTransform.GlideLocalImageLoader;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.search.SearchResultEntity;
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

public class MaterialAddActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    private int maxNum = 200;
    @BindView(R.id.materialAdd_contentEtId)
    EditText contentEt;
    @BindView(R.id.materialAdd_leftTvId)
    TextView leftTv;

    private String goods_id;
    /**
     * Position the adapter reports for the add tile; onItemClick treats it as a request to add
     * media rather than to preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_SELECT_VIDEO = 102;
    public static final int REQUEST_CODE_SELECT_PICTURE = 103;
    /**
     * Request code for the goods search screen; its result is handled at the end of
     * onActivityResult.
     */
    private final int ADD_GOOD = 150;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 9;               //允许选择图片最大数
    private ImagePickerAdapter adapter;
    private RecyclerView recyclerview;

    @OnClick({R.id.material_cancelId, R.id.material_releaseId, R.id.materialAdd_goodsView})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.material_cancelId:
                finish();
                break;
            case R.id.materialAdd_goodsView:
                Intent intent = new Intent(this, TopicAddGoodSearchActivity.class);
                // Hands over the goods item chosen so far, which is null until a search result has
                // come back.
                intent.putExtra("goodData", resultData);
                startActivityForResult(intent, ADD_GOOD);
                break;
            case R.id.material_releaseId:
                final String content = contentEt.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    ToastCommonUtils.showCommonToast(this, "内容不能为空");
                } else {
                    if (adapter != null) {
                        // A count below 2 is taken to mean no media has been chosen yet, and the
                        // check uses the adapter's count rather than selImageList's size.
                        if (adapter.getItemCount() < 2) {
                            ToastCommonUtils.showCommonToast(this, "还没有选择图片哦");
                        } else {
                            // In topic mode the post cannot be sent without group_id, so this
                            // returns before the progress dialog is shown.
                            if (isTopic && StringUtils.isEmpty(group_id)) {
                                ToastCommonUtils.showCommonToast(this, "话题ID为空");
                                return;
                            }
                            showUnCancelProgress("发布中...");
                            Handler mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (!isTopic) {
                                        publishMaterial(content);
                                    } else {
                                        publishTopic(content);
                                    }
                                }
                            };
                            // Publishing starts 100 ms later on this thread's looper, after the
                            // progress dialog call has returned; the content captured above is
                            // what is sent, even if the text changes meanwhile.
                            mHandler.sendEmptyMessageDelayed(0, 100);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_add);
        showTitleBar(false);
        // Initial goods id; setGoodData overwrites it when a goods item is picked on the search
        // screen.
        goods_id = getIntent().getStringExtra("goods_id");
        initImagePickerMulti();
        initRecyclerview();
        // isTopic is set after the picker and list are built; showGoodChooseView reads it, so
        // initView must run after this point to show the right layout.
        isTopic = getIntent().getBooleanExtra("isTopic", false);
        if (isTopic) {
            group_id = getIntent().getStringExtra("group_id");
            group_name = getIntent().getStringExtra("group_name");
        }
    }

    @Override
    protected void initData() {
    }

    private void initRecyclerview() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        selImageList = new ArrayList<>();
        // The adapter is given the same list instance that the rest of the activity appends to,
        // with a cap of maxImgCount (9) items.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // After a removal inside the adapter, selImageList is rebuilt from the adapter's images,
        // so that the publish and preview code see the same items the grid shows.
        adapter.setOnItemRemoveClick(new ImagePickerAdapter.OnItemRemoveClick() {
            @Override
            public void onItemRemoveClick() {
                adapter.setImages(adapter.getImages());
                adapter.notifyDataSetChanged();
                selImageList.clear();
                selImageList.addAll(adapter.getImages());
            }
        });
        recyclerview.setAdapter(adapter);

    }

    private void initImagePickerMulti() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideLocalImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                            //不裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Starts at the full cap of 9; chooseImage lowers it to the number of slots left before
        // each camera launch.
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(true);
    }

    @Override
    protected void initView() {
        showGoodChooseView();
        contentEt.setSelection(contentEt.getText().length());
        // Shows the starting length against the fixed 200 limit, for example "0/200" for an empty
        // field.
        leftTv.setText(contentEt.getText().toString().length() + "/200");
        contentEt.setMaxLines(100);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = contentEt.getText().toString().length();
                // The counter is updated on every change, but the toast appears only when the
                // length is exactly 200, not on every keystroke.
                if (length == 200) {
                    leftTv.setText(length + "/200");
                    ToastCommonUtils.showCommonToast(MaterialAddActivity.this, "已达到最大数");
                } else {
                    leftTv.setText(length + "/200");
                }
            }
        });
    }

    /**
     * Runs off the main thread because compressing each file can be slow. The request is sent only
     * through listener.onSuccess, after every file has been added.
     */
    private void doCompress(final StringRequest request, final TBBSimpleListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each item, video or picture, goes through compressToFile and is sent under its
                // own key, numbered from 1; for example, three items are sent as material1,
                // material2 and material3.
                for (int i = 0; i < selImageList.size(); i++) {
                    ImageItem imageItem = selImageList.get(i);
                    String newPath = imageItem.path;
                    File oldFile = new File(newPath);
                    File newFile = CompressCompatHelper.getDefault(getApplicationContext()).compressToFile(oldFile);
                    String fileName = "material" + (i + 1);

                    request.add(fileName, newFile);//对一个key放一个图
                }
                // Completion is posted to mHandler, so listener.onSuccess, and with it requestData
                // and the UI work in its callbacks, runs on that handler's thread rather than on
                // this worker thread.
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
     * Posts to the discovery endpoint with the user token, group_id, the text and, only when one
     * is set, goods_id. The files are attached by doCompress before sending.
     */
    private void publishTopic(final String content) {
        final StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=discovery&act=shopkeeper_publish", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("group_id", group_id);
        if (!StringUtils.isEmpty(goods_id))
            request.add("goods_id", goods_id);
        request.add("content", content);
        doCompress(request, new TBBSimpleListener() {
            @Override
            public void onSuccess() {
                requestData(request, new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        Log.i("===发布素材===", "=话题文章=" + response.get());
                        // The dialog is closed on every response. The server's error_desc is
                        // shown when present, and the screen closes only when succeed == 1.
                        dismissProgressDiaDelay();
                        BaseCommonEntity baseCommonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                        // An unparsable body or one with no status leaves the screen open with no
                        // toast; the progress dialog has already been dismissed.
                        if (baseCommonEntity == null || baseCommonEntity.getStatus() == null)
                            return;
                        ToastCommonUtils.showCommonToast(MaterialAddActivity.this, baseCommonEntity.getStatus().getError_desc());
                        if (baseCommonEntity.getStatus().getSucceed() == 1)
                            finish();
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        dismissProgressDiaDelay();
                    }
                });
            }
        });
    }

    /**
     * Posts to the material endpoint with act=publish_material, the text and goods_id. Unlike the
     * topic path, goods_id is added even when it is empty.
     */
    private void publishMaterial(final String content) {
        final StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=material", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "publish_material");
        request.add("goods_id", goods_id);
        request.add("material_desc", content);
        doCompress(request, new TBBSimpleListener() {
            @Override
            public void onSuccess() {
                requestData(request, new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        Log.i("===发布素材===", "==" + response.get());
                        dismissProgressDiaDelay();
                        // Response handling matches publishTopic: a missing status stops here, the
                        // status text is shown as a toast, and only succeed == 1 closes the
                        // screen.
                        BaseCommonEntity baseCommonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                        if (baseCommonEntity == null || baseCommonEntity.getStatus() == null)
                            return;
                        ToastCommonUtils.showCommonToast(MaterialAddActivity.this, baseCommonEntity.getStatus().getError_desc());
                        if (baseCommonEntity.getStatus().getSucceed() == 1)
                            finish();
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        // On a failed request only the dialog is closed, so the user stays on the
                        // screen with the text and media still in place.
                        dismissProgressDiaDelay();
                    }
                });
            }
        });

    }

    /**
     * Grant callback for the storage request made in onItemClick with code 300. The permissions
     * are checked again, and the picker dialog opens only if all of them are actually held.
     */
    @PermissionYes(300)
    private void getPermissionYes(List<String> grantPermissions) {
        // 权限申请成功回调。
        if (AndPermission.hasPermission(this, grantPermissions)) {
            // 已经全部同意
            chooseImage();
        } else {
            // When the grant callback arrives but the permissions are still not held, the user is
            // sent to the system settings dialog instead of the picker.
            AndPermission.defaultSettingDialog(this, 300).show();
        }

    }

    @PermissionNo(300)
    private void getPermissionNo(List<String> deniedPermissions) {
        // On denial, the settings dialog is shown only if the permissions are still missing.
        if (!AndPermission.hasPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 300).show();
        }
    }

    /**
     * Position IMAGE_ITEM_ADD starts the storage permission request, which leads to chooseImage
     * once it is granted. Any other position opens a preview of that item.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                AndPermission.with(this)
                        .requestCode(300)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(this)
                        .start();

                break;
            default:
                //打开预览
                if (selImageList.get(position).mimeType.toLowerCase().contains("video")) {
                    PictureSelector.create(this).externalPictureVideo(selImageList.get(position).path);
                } else {
                    Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                    // The preview gets the whole list and the tapped position. Its result
                    // (RESULT_CODE_BACK) replaces selImageList, so deletions made in the preview
                    // carry over.
                    intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                    intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                }
                break;
        }
    }

    /**
     * The dialog is created and returned even while the activity is finishing, but in that case it
     * is not shown.
     */
    private PictureChooseDialog showDialog(PictureChooseDialog.SelectDialogListener listener, List<String> names) {
        PictureChooseDialog dialog = new PictureChooseDialog(this,
                R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Offers camera, video and album. Each option limits the new selection to maxImgCount minus
     * the current count; for example, with 4 items already chosen, at most 5 more can be added.
     */
    private void chooseImage() {
        List<String> names = new ArrayList<>();

        names.add("拍照");
        names.add("选择视频");
        names.add("从相册选择");
        showDialog(new PictureChooseDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        //不能选视频,只能选图片
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent = new Intent(MaterialAddActivity.this, ImageGridActivity.class);
                        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        PictureSelector.create(MaterialAddActivity.this).openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(maxImgCount - selImageList.size())
                                .isCamera(true)
                                .videoSecond(30)
                                .forResult(REQUEST_CODE_SELECT_VIDEO);
                        break;
                    case 2:
                        PictureSelector.create(MaterialAddActivity.this).openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxImgCount - selImageList.size())
                                .isCamera(true)
                                .forResult(REQUEST_CODE_SELECT_PICTURE);
                        break;
                }
            }
        }, names);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The video and picture branches convert each LocalMedia the same way. Name, size and time
        // come from the file on disk, and the picker's type string becomes mimeType, which
        // onItemClick later checks for "video".
        if (requestCode == REQUEST_CODE_SELECT_VIDEO) {//选择视频返回
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                List<ImageItem> imgs = new ArrayList<>();
                for (int i = 0; i < medias.size(); i++) {
                    LocalMedia curMedia = medias.get(i);
                    File file = new File(curMedia.getPath());
                    ImageItem item = new ImageItem();
                    item.name = file.getName();
                    item.path = curMedia.getPath();
                    item.size = file.length();
                    item.width = curMedia.getWidth();
                    item.height = curMedia.getHeight();
                    item.mimeType = curMedia.getPictureType();
                    item.addTime = file.lastModified();
                    imgs.add(item);
                }
                selImageList.addAll(imgs);
                // New items are appended to the existing ones, and the adapter is reset with the
                // same list instance so the grid shows everything chosen so far.
                adapter.setImages(selImageList);
            }
        } else if (requestCode == REQUEST_CODE_SELECT_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                List<ImageItem> imgs = new ArrayList<>();
                for (int i = 0; i < medias.size(); i++) {
                    LocalMedia curMedia = medias.get(i);
                    File file = new File(curMedia.getPath());
                    ImageItem item = new ImageItem();
                    item.name = file.getName();
                    item.path = curMedia.getPath();
                    item.size = file.length();
                    item.width = curMedia.getWidth();
                    item.height = curMedia.getHeight();
                    item.mimeType = curMedia.getPictureType();
                    item.addTime = file.lastModified();
                    imgs.add(item);
                }
                selImageList.addAll(imgs);
                adapter.setImages(selImageList);
            }
        } else {
            // Results from the ImagePicker screens are matched on both the result code and the
            // request code. Camera results are appended, while preview results replace the whole
            // list.
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                //添加图片返回
                if (data != null && requestCode == REQUEST_CODE_SELECT) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null) {
                        selImageList.addAll(images);
                        adapter.setImages(selImageList);
                    }
                }
            } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
                //预览图片返回
                if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                    if (images != null) {
                        selImageList.clear();
                        selImageList.addAll(images);
                        adapter.setImages(selImageList);
                    }
                }
            }
            // The goods search result is checked separately from the ImagePicker codes. It needs
            // RESULT_OK and data, and a missing extra leaves resultData null, so setGoodData
            // changes nothing.
            if (requestCode == ADD_GOOD && resultCode == Activity.RESULT_OK && data != null) {
                resultData = (SearchResultEntity.DataBean) data.getSerializableExtra("goodData");
                setGoodData();
            }
        }
    }

    /**
     * Selects the topic endpoint in publish and the goods/topic header in showGoodChooseView; it
     * is read from the intent in onCreate.
     */
    private boolean isTopic;
    private String group_id;
    private String group_name;
    @BindView(R.id.materialAdd_goodTitleView)
    View goodTitleView;
    @BindView(R.id.materialAdd_topicTv)
    TextView goodTopicTv;
    @BindView(R.id.materialAdd_goodsView)
    View goodView;
    @BindView(R.id.materialAdd_goodsMsgLinear)
    View goodDetailView;
    @BindView(R.id.materialAdd_goodsImg)
    ImageView goodImg;
    @BindView(R.id.materialAdd_goodsTitleTv)
    TextView goodsTitleTv;
    @BindView(R.id.materialAdd_goodsAddDescTv)
    View goodAddDescTv;
    @BindView(R.id.materialAdd_goodsAddTv)
    View goodAddTv;
    /**
     * The goods item last returned by the search screen. It is sent back to that screen when it is
     * opened again.
     */
    private SearchResultEntity.DataBean resultData;

    /**
     * The goods picker row and topic header are shown only in topic mode. In that mode the topic
     * name is filled in when the intent supplied one.
     */
    private void showGoodChooseView() {
        if (isTopic) {
            if (!StringUtils.isEmpty(group_name))
                goodTopicTv.setText(group_name);
            goodTitleView.setVisibility(View.VISIBLE);
            goodView.setVisibility(View.VISIBLE);
        } else {
            goodTitleView.setVisibility(View.GONE);
            goodView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the picked goods id into goods_id so the next publish sends it. It also swaps the
     * "add goods" prompts for the item's image and name, and uses the placeholder image while the
     * image loads or when loading fails.
     */
    private void setGoodData() {
        if (resultData != null) {
            goods_id = resultData.getGoods_id();
            goodDetailView.setVisibility(View.VISIBLE);
            goodAddTv.setVisibility(View.GONE);
            goodAddDescTv.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(resultData.getImg())) {
                Glide.with(this).load(resultData.getImg()).apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(goodImg);
            }
            if (!StringUtils.isEmpty(resultData.getName()))
                goodsTitleTv.setText(resultData.getName());
        }
    }
}
