/*
 * Shows an HTML page in an X5WebView, with the page and the title chosen by the integer "flag"
 * intent extra. For flag 4, the URL and name come from the intent, and initView loads the URL
 * directly with no request. For any other flag, initData asks the help endpoint for the matching
 * act and loads the URL returned in the data's shop-help field.
 */
package com.ixdavio.activity.mine.setting;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.customviews.views.X5WebView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class AboutUsActivity extends BaseActivity{

    /**
     * Read once in onCreate, with a default of 0. Values 2 and 3 pick other titles and acts, 4
     * selects banner mode, and every other value falls back to the about-us page.
     */
    private int flag;
    private String bannerLink,bannerName;

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @BindView(R.id.aboutUs_webViewId) X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        String title = getResources().getString(R.string.about_us);
        flag = getIntent().getIntExtra("flag",0);
        switch (flag){
            case 2:
                title = getResources().getString(R.string.tebi_useful);
                break;
            case 3:
                title = getResources().getString(R.string.share_gift);
                break;
            case 4:
                bannerLink = getIntent().getStringExtra("bannerLink");
                bannerName = getIntent().getStringExtra("name");
                // An empty or missing name gives the title "活动".
                title = StringUtils.isEmpty(bannerName)? "活动":bannerName;
                break;
        }
        setTitle(title);
    }

    @OnClick({R.id.titleBar_leftId}) void onClick(View view){
        switch (view.getId()){
            case R.id.titleBar_leftId:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        // Banner mode skips the request entirely, because its URL arrived with the intent.
        if (flag != 4){
            String act = "about_us";
            switch (flag){
                case 2:
                    act = "how_to_use_tb";
                    break;
                case 3:
                    act = "invite_intro";
                    break;
            }
            StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=user/shop_help",RequestMethod.GET);
            stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
            stringRequest.add("act",act);
            requestData(stringRequest, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    dismissProgressDia();
                    Log.i("===关于我们====","==="+response.get());
                    BaseCommonEntity entity = JSON.parseObject(response.get(),BaseCommonEntity.class);
                    // Status 1 with a non-empty URL loads the page, while status 1 without one
                    // leaves the web view blank. Any other status shows the server's error text as
                    // a toast.
                    if (entity.getStatus().getSucceed() == 1){
                        if (entity.getData() != null && !StringUtils.isEmpty(entity.getData().getShopHelp())){
                            webView.loadUrl(entity.getData().getShopHelp());
                        }
                    }else{
                        ToastCommonUtils.showCommonToast(AboutUsActivity.this,entity.getStatus().getError_desc());
                    }

                }

                @Override
                public void onStart(int what) {
                    showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                }
            });
        }
    }

    @Override
    protected void initView() {
        // Only banner mode loads here; the other modes load once the request in initData returns.
        if (flag == 4){
            webView.loadUrl(bannerLink);
        }
    }
}
