/*
 * Holds process-wide app state: a static instance set in onCreate, login and session values kept
 * in SharedPreferences so they survive restarts, and in-memory fields that start over with each
 * new process. onCreate must run before getApp or any prefs-backed getter is used, since app, sp
 * and wxapi are only assigned there. Prefs setters use apply(), so the new value is visible to the
 * next read in this process at once while the disk write finishes in the background. The chat kit
 * is not built in onCreate but on the first getmIMKit call.
 */
package com.ixdavio;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.billy.cc.core.component.CC;
import com.ixdavio.comp.TBBComp;
import com.ixdavio.entity.WXAccessTokenInfo;
import com.ixdavio.im.ChattingOperationCustomSample;
import com.ixdavio.im.ChattingUICustomSample;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.NoHttp;

/**
 * Application：保存首次启动、登录状态和会话（SharedPreferences），初始化NoHttp、微信API和Bugly
 */
public class IxdaVioApp extends Application {
    /**
     * 微信开放平台的AppID（与WXEntryActivity里的占位一致）
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Bugly（崩溃上报和设置里的检查更新）的AppID（占位）
     */
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    /**
     * Preferences file name; changing it leaves stored login and session values behind in the old
     * file.
     */
    private static final String SP_NAME = "ixdavio_app";

    /**
     * Assigned only in onCreate, so getApp returns null before the Application has been created.
     */
    private static IxdaVioApp app;
    private SharedPreferences sp;
    private IWXAPI wxapi;
    private int isChange;//0:正常 1:微信换绑中 2:换绑成功 -1:换绑失败
    private boolean imLogined;
    private boolean aliasSucceed;
    private String bindCode;
    private WXAccessTokenInfo accessTokenInfo;//微信授权信息
    private String addressJson;//地区数据
    private YWIMKit mIMKit;//客服聊天（OpenIM）

    public static IxdaVioApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other init step, so code run by those steps can already reach getApp.
        app = this;
        sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        NoHttp.initialize(this);
        // Bugly会换掉默认的UncaughtExceptionHandler（它的会调用System.exit），保留原来的
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Bugly.init(this, BUGLY_APP_ID, false);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // WXEntryActivity/WXPayEntryActivity可能冷启动进程，所以在这里注册
        wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxapi.registerApp(WX_APP_ID);
        // 组件"TbbApp"：getToken返回登录的token
        CC.registerComponent(new TBBComp());
        // 客服聊天页面的定制：标题栏、气泡和输入栏（OpenIM）
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomSample.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustomSample.class);
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    /**
     * 请求头token：登录时保存的sid，未登录为""
     */
    public String getToken() {
        // Reads the "sid" key that setSid writes, so the request token and the stored sid are the
        // same value.
        return sp.getString("sid", "");
    }

    public boolean isFirstLogin() {
        // Defaults to true, so a fresh install counts as a first login until setFirstLogin(false)
        // is called.
        return sp.getBoolean("firstLogin", true);
    }

    public void setFirstLogin(boolean firstLogin) {
        sp.edit().putBoolean("firstLogin", firstLogin).apply();
    }

    public boolean isLogined() {
        // Defaults to false, so nothing counts as logged in until setLogined(true) has been
        // stored.
        return sp.getBoolean("logined", false);
    }

    public void setLogined(boolean logined) {
        sp.edit().putBoolean("logined", logined).apply();
    }

    public String getUid() {
        return sp.getString("uid", "");
    }

    public void setUid(String uid) {
        sp.edit().putString("uid", uid).apply();
    }

    public void setSid(String sid) {
        sp.edit().putString("sid", sid).apply();
    }

    public String getPhone() {
        return sp.getString("phone", "");
    }

    public void setPhone(String phone) {
        sp.edit().putString("phone", phone).apply();
    }

    public String getUserIMID() {
        return sp.getString("imUserId", "");
    }

    public void setUserIMID(String imUserId) {
        sp.edit().putString("imUserId", imUserId).apply();
    }

    public String getUserIMPwd() {
        return sp.getString("imPassword", "");
    }

    public void setUserIMPwd(String imPassword) {
        sp.edit().putString("imPassword", imPassword).apply();
    }

    public void setIMLogined(boolean imLogined) {
        // Kept only in memory, unlike the prefs-backed logined flag, so it is false again after a
        // process restart.
        this.imLogined = imLogined;
    }

    public int getIsChange() {
        // In-memory only; starts at 0 in each new process.
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public void setAccessTokenInfo(WXAccessTokenInfo accessTokenInfo) {
        this.accessTokenInfo = accessTokenInfo;
    }

    public void setAliasSucceed(boolean aliasSucceed) {
        this.aliasSucceed = aliasSucceed;
    }

    /**
     * 地区数据（region接口的JSON），没有时由页面自己请求
     */
    public String getAddressJson() {
        return addressJson;
    }

    public void setAddressJson(String addressJson) {
        this.addressJson = addressJson;
    }

    /**
     * 客服聊天（OpenIM）：第一次用时创建
     */
    public YWIMKit getmIMKit() {
        // Built on the first call and the same instance is returned afterwards.
        if (mIMKit == null) {
            mIMKit = new YWIMKit(this);
        }
        return mIMKit;
    }

    public YWIMCore getImCore() {
        // Goes through getmIMKit, so asking for the core also creates the kit if needed.
        return getmIMKit().getIMCore();
    }
}
