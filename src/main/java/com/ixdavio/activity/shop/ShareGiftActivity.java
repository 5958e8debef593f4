/*
 * Invite-sharing screen: the share button checks that WeChat is installed, fetches the invite
 * details, and loads the invite thumbnail into shareImg. After fixed delays it captures that
 * ImageView as a bitmap and shares a webpage to WeChat. The share title is the shop name from the
 * launching intent followed by the invite title. The right title button opens ShareRecordActivity.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.utils.BitmapGenerateUtil;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class ShareGiftActivity extends BaseActivity {

    @BindView(R.id.shareGift_img)
    ImageView shareImg;
    /**
     * Shared between the response callback and the two delayed handlers, and reset to null at the
     * start of each successful share.
     */
    Bitmap bitmap = null;

    /**
     * Read once in onCreate from the "shop_name" extra; if the extra is missing, string
     * concatenation puts "null" in front of the share title.
     */
    private String shop_name;


    @OnClick({R.id.titleBar_leftId,R.id.titleBar_rightTvRelativeId,R.id.shareGift_btn})
    void onClick(View v) {

        switch (v.getId()) {

            case R.id.shareGift_btn:

                // Nothing is requested unless the WeChat app is installed; otherwise only a toast
                // appears.
                if (IxdaVioApp.getApp().getWxapi().isWXAppInstalled()) {
                    shareGift();
                }else {
                    ToastCommonUtils.showCommonToast(this,""+getResources().getString(R.string.weixinUnInstall));
                }

                break;

            case R.id.titleBar_leftId:
                finish();
                break;

            case R.id.titleBar_rightTvRelativeId:
                Intent intent=new Intent(ShareGiftActivity.this, ShareRecordActivity.class);
                startActivity(intent);
                break;

        }

    }

    private void shareGift() {

        StringRequest request = new StringRequest("https://shop.example/apps/index.php?url=vuser/invite", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                Log.i("===分享好礼===",  "==" + response.get());
                dismissProgressDia();

                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                // Sharing goes ahead only when status is 1 and data is present; in any other case
                // the dialog is just dismissed.
                if (entity.getStatus().getSucceed() == 1 && entity.getData() != null) {

                    final String url = entity.getData().getRedirect_url();
                    final String title = entity.getData().getInvite_title();
                    final String content = entity.getData().getInvite_desc();

                    bitmap = null;
                    if (!StringUtils.isEmpty(entity.getData().getInvite_thumb())) {

                        // When the thumbnail URL is empty, Glide is skipped and the capture below
                        // takes whatever shareImg already shows.
                        Glide.with(ShareGiftActivity.this).load(entity.getData().getInvite_thumb()).apply(new RequestOptions().placeholder(R.mipmap.logo2).error(R.mipmap.logo2)).into(shareImg);
                    }

                    // Wait for the image to load, then capture it and share
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            // Runs a fixed 500 ms after the response, not on Glide's completion,
                            // so the bitmap is whatever shareImg has drawn by then.
                            bitmap = BitmapGenerateUtil.getViewBitmap(shareImg);
                            bitmap = BitmapGenerateUtil.changeColor(bitmap);
                            bitmap = BitmapGenerateUtil.bitmap2Bytes(bitmap, 28);

                            // A further 100 ms delay passes before the share call, which reads the
                            // bitmap field set just above.
                            Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    WXEntryActivity.shareToWeChatWithWebpage(ShareGiftActivity.this, url, shop_name + title, content, bitmap, 1);
                                }
                            };
                            handler.sendEmptyMessageDelayed(0, 100);
                        }
                    }.sendEmptyMessageDelayed(0, 500);
                }
            }

            @Override
            public void onStart(int what) {
                // Each share request shows a dialog that cannot be dismissed by touching outside
                // it; onSucceed dismisses it.
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_gift);
        setTitle("分享特抱抱好礼");
        showTitleRightTv(true);
        setTitleRightText("分享记录");
        // Read before any click, so shareGift can use it for the title prefix.
        shop_name=getIntent().getStringExtra("shop_name");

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

    }
}
