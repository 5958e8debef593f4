/*
 * Receives WeChat SDK callbacks for login authorisation and for message sharing, and offers static
 * helpers that start those requests. The static helpers send requests through the app-wide WeChat
 * API object. WeChat then relaunches this activity, and onCreate or onNewIntent hands the intent
 * back to that API, which calls onResp. A successful login code is exchanged for an access token
 * on an OkHttp worker thread, and the token is stored on the app object. The app's isChange flag
 * then picks either a server login or a rebind of WeChat to the current account. Results reach
 * other screens through EventBus events and app-wide session setters, and every path through
 * onResp finishes the activity.
 */
package com.ixdavio.wxapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.mine.setting.PasswordActivity;
import com.ixdavio.comp.TBBCompApi;
import com.ixdavio.customviews.dialog.CustomProgressDialog;
import com.ixdavio.entity.LoginEntity;
import com.ixdavio.entity.WXAccessTokenInfo;
import com.ixdavio.eventBus.CustomEvent;
import com.ixdavio.eventBus.EventBusUtil;
import com.ixdavio.eventBus.EventCode;
import com.ixdavio.eventBus.EventMessageEntity;
import com.ixdavio.utils.ImageUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements IWXAPIEventHandler so the SDK can deliver onReq and onResp here, and
 * View.OnClickListener for the title bar's left control.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, View.OnClickListener {


    /**
     * At most one dialog is referenced at a time. Each show method cancels the previous dialog
     * before replacing it, and dismissProgressDia nulls the field after dismissing.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Starts at 1 and is overwritten with the SDK's result code at the top of every onResp, before
     * the switch reads it.
     */
    private int errCode = 1;
    /**
     * Created in onCreate and stopped in onDestroy. requestData tags each request with sign so
     * that onDestroy can cancel them as a group.
     */
    public  RequestQueue requestQueue;
    private final String INFO = "===微信登录===";


    /**
     * Compared with resp.getType(). Type 1 is treated as an auth reply, since its response is cast
     * to SendAuth.Resp, and type 2 as a send-message reply.
     */
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    private static final int RETURN_MSG_TYPE_LOGIN = 1;


    /**
     * Static so that a title set by a share helper, which runs before this activity exists, is
     * still readable when WeChat relaunches the activity with the share result. onResp only logs
     * it.
     */
    private static String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The progress dialog ignores outside taps while the result is handled. The queue is
        // created here because onDestroy uses it unconditionally.
        super.onCreate(savedInstanceState);
        requestQueue = NoHttp.newRequestQueue();
        showUnTouchOutsideProgress();
        // The WeChat API parses the launching intent and calls onReq or onResp on this activity.
        IxdaVioApp.getApp().getWxapi().handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this launch rather than the one the
        // activity was created with.
        setIntent(intent);
        IxdaVioApp.getApp().getWxapi().handleIntent(intent, this);
    }

    /**
     * Requests from WeChat to the app are accepted and ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 分享到微信，登录授权回调
     *
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        errCode = resp.errCode;
        Log.i(INFO, "=code=" + errCode);
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.i("===wwwwwww====", "type::" + resp.getType());
                Log.i("===wwwwwww====", "title::" + title);


                // Each inner case returns after finish, so a successful response never falls
                // through into the cancel case below.
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        String code = ((SendAuth.Resp) resp).code;
                        Log.i(INFO, "=code=" + code);

                        // getAccessToken only enqueues the request and returns, so finish runs
                        // before the token arrives. The callbacks later still call back into this
                        // activity for toasts, further requests and starting screens.
                        getAccessToken(code);
                        finish();
                        //登录逻辑处理
                        return;
                    case RETURN_MSG_TYPE_SHARE:
                        ToastCommonUtils.showCommonToast(this, "分享成功");
                        finish();
                        //分享逻辑处理
                        return;
                    default:
                        finish();
                        return;
                }
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                ToastCommonUtils.showCommonToast(this, "已取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //发送被拒绝
                ToastCommonUtils.showCommonToast(this, "取消授权");
                break;
            // Unsupported requests, and any result code not listed in this switch, finish without
            // a toast.
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                //不支持错误
                break;
            case BaseResp.ErrCode.ERR_COMM:
                //一般错误
                ToastCommonUtils.showCommonToast(this, "失败");
                break;
        }

        finish();
    }


    /**
     * 获取到code后请求用户信息
     *
     * @param code
     */
    private void getAccessToken(String code) {
        // The authorisation code is appended to the query string of the code-for-token request.
        // Each call builds a new OkHttpClient.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, which is why the failure toast is
        // posted through runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(INFO, "获取access_token==请求失败");
                runOnUiThread(() -> ToastCommonUtils.showCommonToast(getApplicationContext(), "失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read and passed on whatever the HTTP status was;
                // validateSuccess then decides by the body's content.
                String str = response.body().string();
                Log.i(INFO, "=获取access_token=" + response.isSuccessful());
                processGetAccessTokenResult(str);
            }
        });
    }


    private void processGetAccessTokenResult(String response) {
        // The body is parsed before it is validated, so on an error reply tokenInfo already holds
        // the server's errmsg for the toast below.
        WXAccessTokenInfo tokenInfo = JSON.parseObject(response, WXAccessTokenInfo.class);
        if (validateSuccess(response)) {
            // The token is stored on the app object before getUserInfo starts the next request.
            saveAccessInfotoLocation(tokenInfo);
            getUserInfo(tokenInfo.getAccess_token(), tokenInfo.getOpenid());
        } else {
            // called on OkHttp's thread: the toast needs the main thread
            runOnUiThread(() -> ToastCommonUtils.showCommonToast(this, tokenInfo.getErrmsg()));
        }

    }

    private void refreshAccessToken(String access_token) {
        // A null or empty token returns early without sending any request.
        if (StringUtils.isEmpty(access_token)) return;

        // The given token is sent as the refresh_token parameter.
        String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WX_APP_ID&grant_type=refresh_token&refresh_token=" + access_token;
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        Call call = mOkHttpClient.newCall(request);

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(INFO, "=刷新=请求失败");
                // A network failure restarts the whole WeChat authorisation through loginWeixin
                // instead of retrying the refresh.
                loginWeixin(getApplicationContext());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.i(INFO, "=刷新=" + response.isSuccessful());

                // A refresh reply takes the same path as a fresh token reply: validate, store,
                // then log in or rebind.
                processGetAccessTokenResult(str);

            }
        });

    }

    /**
     * 微信登录
     *
     * @param context
     */
    public static void loginWeixin(Context context) {
        // When WeChat is not installed, only the not-installed string is shown and no request is
        // sent.
        if (!IxdaVioApp.getApp().getWxapi().isWXAppInstalled()) {
            ToastCommonUtils.showCommonToast(context.getApplicationContext(), "" + context.getResources().getString(R.string.weixinUnInstall));
            return;
        } else {

            // The auth request asks for the snsapi_userinfo scope with a fixed state. WeChat's
            // reply returns to this activity's onResp as a type 1 response carrying the code.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "app_wechat";
            IxdaVioApp.getApp().getWxapi().sendReq(req);
            return;
        }
    }



    /**
     * Shares local image files to the WeChat timeline through a system SEND_MULTIPLE intent rather
     * than the SDK. Each path in imgs becomes a file Uri, and an empty list yields an empty stream
     * extra.
     */
    public static void shareToWeChatMultiImg(Context context, List<String> imgs) {// 是否安装微信
        if (!IxdaVioApp.getApp().getWxapi().isWXAppInstalled()) {
            ToastCommonUtils.showCommonToast(context.getApplicationContext(), "" + context.getResources().getString(R.string.weixinUnInstall));
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
            // NEW_TASK lets the chooser be started from a Context that is not an Activity, such as
            // the application context.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for (int i = 0; i < imgs.size(); i++) {
                imageUris.add(Uri.fromFile(new File(imgs.get(i))));
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");
            // The intent names a component inside the WeChat package, so the chooser wraps a
            // single explicit target.
            ComponentName mComponentName = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(mComponentName);
            context.startActivity(Intent.createChooser(shareIntent, "分享图片"));

        }
    }

    /**
     * 分享到微信
     */
    public static void shareToWeChatWithWebpage(Context context, String url,
                                                String title,
                                                String description, Bitmap thumbnail, Bitmap imgs, int scene) {
        // The title is stored before the install check, so it is set even when nothing is sent.
        WXEntryActivity.title = title;

        // 是否安装微信
        if (!IxdaVioApp.getApp().getWxapi().isWXAppInstalled()) {
                ToastCommonUtils.showCommonToast(context.getApplicationContext(), "" + context.getResources().getString(R.string.weixinUnInstall));
        } else {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
            wxMediaMessage.mediaObject = wxWebpageObject;
            wxMediaMessage.title = title;

            // A null or empty description is replaced by a fixed Chinese teaser line.
            wxMediaMessage.description = StringUtils.isEmpty(description) ? "听说只有长得好看的人才能看到这条分享哦~" : description;
            wxMediaMessage.thumbData = ImageUtils.bmpToByteArray(context,thumbnail, true, 100 * 1024);
            // This second assignment replaces the webpage object, so the message sent carries the
            // image built from imgs, and the webpage object only seeds the constructor.
            wxMediaMessage.mediaObject = new WXImageObject(imgs);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id, so two sends in the
            // same millisecond share one id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            // A scene of 1 selects a chat and 2 selects the timeline. Any other value leaves
            // req.scene at the request object's default.
            if (scene == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (scene == 2) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            Log.e("WXShare", ">>>>>>sendReq scene:" + scene + " msg:" + req.message.toString());
            // 发送给微信
            IxdaVioApp.getApp().getWxapi().sendReq(req);
        }



    }




    /**
     * 分享到微信小程序
     * webpageurl：网页链接
     * title： 微信提示分享标题。
     *description：微信提示分享内容。
     *  userName：需要跳转的小程序的原始id。
     * path：跳转到小程序的path，无path则只启动小程序
     * bmp: 封面Bitmap
     */
    public static void shareToWeChatMiniProgram(Context context, String webpageurl,
                                                String title,
                                                String description,
                                                String userName,
                                                String path,
                                                Bitmap  bmp) {
        // Unlike the webpage helpers, this method sends without checking whether WeChat is
        // installed, leaves the static title untouched and always targets the chat scene.
        // webpageurl goes into the mini-program object together with the user name and the path.
        Log.e("TestWXShare","shareToWeChatMiniProgram:"+webpageurl+ " title："+title+" userName："+userName+" path："+path+" bmp:"+bmp);
                WXMiniProgramObject wxMiniObj = new WXMiniProgramObject();
                wxMiniObj.webpageUrl = webpageurl;
                // 小程序原始id
                wxMiniObj.userName = userName;
                //小程序页面路径
                wxMiniObj.path = path;
                WXMediaMessage wxMediaMessage = new WXMediaMessage(wxMiniObj);
                wxMediaMessage.mediaObject = wxMiniObj;
                wxMediaMessage.title = title;
                wxMediaMessage.description = StringUtils.isEmpty(description) ? "听说只有长得好看的人才能看到这条分享哦~" : description;
                wxMediaMessage.thumbData =ImageUtils.bmpToByteArray(context,bmp,true,100*1024);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = wxMediaMessage;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // 发送给微信
                IxdaVioApp.getApp().getWxapi().sendReq(req);
    }

    /**
     * 分享网页到微信
     */
    public static void shareToWeChatWithWebpage(Context context, String url,
                                                String title,
                                                String description, Bitmap bitmap, int scene) {
        // Follows the seven-argument overload step by step, except that the webpage object stays
        // as the message's media, so the shared item opens url.
        WXEntryActivity.title = title;

        // 是否安装微信
        if (!IxdaVioApp.getApp().getWxapi().isWXAppInstalled()) {
            ToastCommonUtils.showCommonToast(context.getApplicationContext(), "" + context.getResources().getString(R.string.weixinUnInstall));
        } else {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
            wxMediaMessage.mediaObject = wxWebpageObject;
            wxMediaMessage.title = title;
            wxMediaMessage.description = StringUtils.isEmpty(description) ? "听说只有长得好看的人才能看到这条分享哦~" : description;
            wxMediaMessage.thumbData = ImageUtils.bmpToByteArray(context ,bitmap,true,100*1024);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            if (scene == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (scene == 2) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            Log.e("WXShare", ">>>>>>sendReq scene:" + scene + " msg:" + req.message.toString());
            // 发送给微信
            IxdaVioApp.getApp().getWxapi().sendReq(req);
        }

    }




    /**
     * Tag object for NoHttp requests. As an instance field it is initialised at construction, so
     * it exists before requestData or onDestroy use it.
     */
    private Object sign = new Object();

    private void saveAccessInfotoLocation(WXAccessTokenInfo tokenInfo) {
        // Kept on the application object so the token outlives this short-lived activity.
        IxdaVioApp.getApp().setAccessTokenInfo(tokenInfo);
    }

    private void getUserInfo(String access_token, String openid) {

        Log.i("--------------------", "33==" + IxdaVioApp.getApp().getIsChange());
        // An isChange of 1 means rebind to the logged-in account and 0 means log in. Any other
        // value sends no request and ends the flow here; this includes the 2 or -1 written after
        // an earlier rebind.
        if (IxdaVioApp.getApp().getIsChange() == 1) {
            changeBindWeixin(access_token, openid);
        } else if (IxdaVioApp.getApp().getIsChange() == 0) {
            login(access_token, openid);
        }

    }


    private void login(final String access_token, final String openid) {
        // The form carries the action name, the WeChat token and openid, and a fixed app_type of
        // "1".
        RequestBody requestBodyPost = new FormBody.Builder()
                .add("act", "wx_login")
                .add("access_token", access_token)
                .add("openid", openid)
                .add("app_type", "1")
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://m.shop.example/apps/index.php?url=user/weixin_signin")
                .post(requestBodyPost)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A network failure is only logged; no toast, navigation or finish follows.
                Log.i(INFO, "=登录登录=请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.i(INFO, "=登录登录=" + response.isSuccessful());

                // A body that fastjson cannot parse throws a RuntimeException. That leaves entity
                // null, so the check below finishes the activity.
                LoginEntity entity = null;
                try {
                    entity = JSON.parseObject(str, LoginEntity.class);
                } catch (RuntimeException e) {
                    Log.i(INFO, "=登录登录=解析失败");
                }
                if (entity == null || entity.getStatus() == null) {
                    finish();
                    return;
                }
                // A succeed value of 1 logs the user in and 2 opens phone binding. Any other value
                // only finishes.
                if (entity.getStatus().getSucceed() == 1) {// 登录成功
                    //发送登录广播
                    EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WX_LOGIN, new EventMessageEntity("")));
                    LoginEntity.DataBean.SessionBean session = entity.getData().getSession();

                    // The session values are copied onto the app object and the logged-in flag is
                    // set before the main screen starts.
                    IxdaVioApp.getApp().setUid(session.getUid());
                    IxdaVioApp.getApp().setSid(session.getSid());
                    IxdaVioApp.getApp().setPhone(session.getPhone());
                    IxdaVioApp.getApp().setLogined(true);
                    IxdaVioApp.getApp().setUserIMID(session.getImUserId());
                    IxdaVioApp.getApp().setUserIMPwd(session.getImPassword());
                    TBBCompApi.instance().startV5MainActivity(WXEntryActivity.this);//跳转到首页
                } else if (entity.getStatus().getSucceed() == 2) {//开启页面绑定手机
                    // The openid travels with the intent so that the next screen has the WeChat
                    // identity to bind.
                    Intent intent = new Intent(WXEntryActivity.this, PasswordActivity.class);
                    intent.putExtra("flag", 4);
                    intent.putExtra("openid", openid);
                    startActivity(intent);
                }
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the title bar's left control is handled, and it closes the activity.
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
        }
    }


    /**
     * 设置loading状态，点击整个屏幕
     */
    public void showProgress() {
        // Cancelling the old dialog first keeps a single dialog on screen when show methods are
        // called repeatedly.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // Unlike showUnTouchOutsideProgress, this method leaves the dialog's outside-touch
        // behaviour at its default.
        progressDialog = new CustomProgressDialog(this, "");
        progressDialog.show();
    }

    /**
     * 设置loading状态,点击除loading框外的其它区域
     */
    public void showUnTouchOutsideProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = new CustomProgressDialog(this, "");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }


    /**
     * 关闭loading状态
     */
    public void dismissProgressDia() {
        // The Handler binds to the calling thread's looper and runs the dismissal 10 ms later, so
        // the caller needs a thread with a looper. The field is cleared only if the dialog was
        // still showing.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
        }.sendEmptyMessageDelayed(0, 10);
    }


    private void changeBindWeixin(String access_token, String openid) {

        // Sends the id as open_id, whereas login sends openid. The stored app token goes in a
        // header so that the server can tie the WeChat account to the current user.
        RequestBody requestBodyPost = new FormBody.Builder()
                .add("act", "relevance_wx")
                .add("open_id", openid)
                .add("access_token", access_token)
                .add("app_type", "1")
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://m.shop.example/apps/index.php?url=user/safe")
                .addHeader("token", IxdaVioApp.getApp().getToken())
                .post(requestBodyPost)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(INFO, "=登录登录=请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.i(INFO, "=登录登录换绑=" + str);

                LoginEntity entity = null;
                try {
                    entity = JSON.parseObject(str, LoginEntity.class);
                } catch (RuntimeException e) {
                    Log.i(INFO, "=登录登录换绑=解析失败");
                }
                if (entity == null || entity.getStatus() == null) {
                    finish();
                    return;
                }
                if (entity.getStatus().getSucceed() == 1) {
                    //绑定成功，修改当前状态
                    IxdaVioApp.getApp().setIsChange(2);
                    // Both outcomes post WXBIND. The success event carries an empty message and
                    // the failure event carries the server's error_desc.
                    EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXBIND, new EventMessageEntity("")));
                } else {
                    IxdaVioApp.getApp().setIsChange(-1);
                    EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXBIND, new EventMessageEntity(entity.getStatus().getError_desc())));
                }
                finish();

            }
        });
    }

    @Override
    protected void onDestroy() {


        // The dialog is dismissed here so that it does not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        //取消这个sign标记的所有请求
        requestQueue.cancelBySign(sign);
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * 数据请求
     */
    public <T> void requestData(com.yanzhenjie.nohttp.rest.Request<T> request, OnResponseListener<T> httpListener) {
        // Tagging with sign ties the request to this activity's lifetime through onDestroy.
        request.setCancelSign(sign);
        // Added with what set to 0, so the listener sees 0 for every request made through this
        // method.
        requestQueue.add(0, request, httpListener);
    }


    private void isExpireAccessToken(final String access_token, final String openid) {
        // Asks WeChat whether the token is still valid for this openid. A valid reply goes
        // straight to login or rebind, and any other reply tries a refresh with the same token.
        // Network failures are only logged.
        String url = "https://api.weixin.qq.com/sns/auth?access_token=" + access_token + "&openid=" + openid;

        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(INFO, "=判断access_token是否过期=请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.i(INFO, "=判断access_token是否过期=" + response.isSuccessful() + "==" + str);

                if (validateSuccess(str)) {
                    getUserInfo(access_token, openid);
                } else {
                    refreshAccessToken(access_token);
                }

            }
        });

    }

    /**
     * Judges a WeChat reply by substrings rather than by parsing it. {"errcode":0,"errmsg":"ok"}
     * passes because it holds both errmsg and "ok". {"errcode":1,"errmsg":"bad"} fails on errcode.
     * A token reply with neither key, such as one holding only access_token and openid, passes. A
     * null response throws from contains.
     */
    private boolean validateSuccess(String response) {
        boolean isSuccess = true;
        if (response.contains("errmsg") && response.contains("\"ok\"")) {
            isSuccess = true;
        } else if (response.contains("errcode")) {
            isSuccess = false;
        } else if (response.contains("errmsg")) {
            isSuccess = false;
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }
}
