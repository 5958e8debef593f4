/*
 * Base activity generic over a presenter T: onCreate registers receivers, opens the shared
 * preference file V5Constants.SP_NAME, colors the status bar, then asks the subclass for its
 * presenter through getPresenter and forwards each later lifecycle callback to it when it is not
 * null. onStop posts Handle_Background to PwBaseAcHandler, which checks AppUtils.isBackground and,
 * if so, calls onBackground to send the ACTION_BACKGROUND broadcast. onDestroy quits any worker
 * handler's looper, calls the presenter's unSubscribe then onViewDestory, and sets the destroyed
 * flag that isRefUseful reports. It also wraps preference access, soft keyboard hiding and media
 * volume.
 */
package com.bridatro.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.easy.utls.AnimUtil;
import com.easy.utls.AppUtils;
import com.easy.utls.LogUtils;
import com.easy.utls.handler.BaseHandler;
import com.easy.utls.handler.BaseHandlerRef;
import com.easy.utls.handler.BaseThreadHandler;
import com.githang.statusbar.StatusBarCompat;
import com.bridatro.V5Constants;

import java.lang.ref.WeakReference;

public abstract class BaseActivity<T extends IBasePresenter> extends AppCompatActivity implements IBaseView, BaseHandlerRef {

    /**
     * Set once in onCreate from getPresenter and may stay null; every lifecycle forward checks for
     * null before calling it.
     */
    protected T mPresenter;

    /**
     * The what code of the one message PwBaseAcHandler acts on; it ignores any other what value.
     */
    private static int Handle_Background = 0;

    /**
     * Created with the field initializers, before onCreate runs, and handles the background check
     * that onStop posts.
     */
    protected Handler mBaseHandler = new PwBaseAcHandler(this);
    /**
     * Null until enableThreadHandler is called; onDestroy quits its looper and drops it.
     */
    protected Handler mThreadHandler = null;
    private SharedPreferences mSp;

    @Override
    public boolean isRefUseful() {
        return !isActivityDesotryed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before mSp and mPresenter are set, so an override of
        // registerReceivers must not use either of them.
        registerReceivers();
        super.onCreate(savedInstanceState);

        // Same file and mode as BasePresenter opens, so values written through the helpers below
        // are readable from presenters and the other way round.
        mSp=getSharedPreferences(V5Constants.SP_NAME,Context.MODE_PRIVATE);

        StatusBarCompat.setStatusBarColor(this, statusBarColor());
        // A null result is allowed and turns every presenter forward into a no-op.
        mPresenter = getPresenter();
        if (mPresenter!=null){
            mPresenter.onViewCreate();
        }
        mIsDestroyed = false;
    }
    /**
     * Subclass hooks called at matching points: registerReceivers first in onCreate,
     * unregisterReceivers first in onDestroy.
     */
    protected void registerReceivers(){}

    protected void unregisterReceivers(){}
    protected void initView() {

    }


    /**
     * 由子类提供 Presenter
     * @return
     */
    protected abstract T getPresenter();


    /**
     * 是否透明状态栏
     * @return
     */
    public boolean translucentStatusBar(){
        return false;
    }

    /**
     * Default status bar color used by onCreate and initSystemBarTint; subclasses override it to
     * change the color.
     */
    public  int statusBarColor(){
        return  getResources().getColor(android.R.color.primary_text_dark);
    }


    /**
     * Applies either a transparent or a colored status bar depending on translucentStatusBar,
     * choosing window flags by API level; below KitKat neither branch changes anything.
     */
    protected void initSystemBarTint() {
        Window window = getWindow();
        if (translucentStatusBar()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //需要注意，要需要 DecorView.setFitsSystemWindows(boolean is) 为true
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(Color.TRANSPARENT);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // KitKat has no setStatusBarColor, so the translucent flag is the only way to get
                // a see-through bar there.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(statusBarColor());
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarCompat.setStatusBarColor(this, statusBarColor());
            }
        }
    }

    /**
     * Called from PwBaseAcHandler after a stop, only when AppUtils.isBackground reports true;
     * receivers of V5Constants.ACTION_BACKGROUND get one broadcast per such check.
     */
    protected void onBackground(){
        //发出界面进入后台广播
        Intent intent = new Intent(V5Constants.ACTION_BACKGROUND);
        sendBroadcast(intent);
    }





    /**
     * Quits the previous worker handler's looper before building a new one, so only the latest
     * handler stays referenced; messages still queued on the old looper are discarded by quit.
     */
    public void enableThreadHandler(){
        if (mThreadHandler != null){
            mThreadHandler.getLooper().quit();
            mThreadHandler = null;
        }
        mThreadHandler = BaseThreadHandler.buildup(this);
    }

    public void enableThreadHandler(BaseThreadHandler.SafeCallback cb){
        if (mThreadHandler != null){
            mThreadHandler.getLooper().quit();
            mThreadHandler = null;
        }
        mThreadHandler = BaseThreadHandler.buildup(this, cb);
    }

    protected Context getContext(){
        return this;
    }



    public void putStringToSp(String key,String value){
        // commit writes synchronously, unlike the apply calls in the other setters, so the string
        // is stored when this returns; its boolean result is ignored.
        mSp.edit().putString(key,value).commit();
    }

    public String getStringFromSp(String key,String def){
        return mSp.getString(key,def);
    }


    /**
     * apply queues the disk write and returns at once; a following get on the same mSp still sees
     * the new value from memory.
     */
    public void putIntToSp(String key,int value){
        mSp.edit().putInt(key,value).apply();
    }

    /**
     * Each getter returns def when the key is absent; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public int getIntFromSp(String key,int def){
        return mSp.getInt(key,def);
    }



    public void putLongToSp(String key,long value){
        mSp.edit().putLong(key,value).apply();
    }

    public long getLongFromSp(String key,long def){
        return mSp.getLong(key,def);
    }


    public void putBooleanToSp(String key,boolean value){
        mSp.edit().putBoolean(key,value).apply();
    }

    public boolean getBooleanFromSp(String key,boolean def){
        return mSp.getBoolean(key,def);
    }


    public void putFloatToSp(String key,float value){
        mSp.edit().putFloat(key,value).apply();
    }

    public float getFloatFromSp(String key,float def){
        return mSp.getFloat(key,def);
    }




    /**
     * 隐藏软键盘
     */
    protected void hideSoftInputMethod(){
        // Hides the keyboard for whichever view has focus; with no focused view nothing happens.
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();

        if (v!=null){
            m.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏软键盘 根据view
     */
    protected void hideSoftInputMethod(View targetFocus){
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (targetFocus!=null){
            m.hideSoftInputFromWindow(targetFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 保持屏幕不锁屏，在View onCreat中调用
     */
    protected void  setScreenKeepON(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * 设置系统媒体音量
     * @param percent 音量百分比
     */
    public void setSysAudioVolum(float percent){

        // percent is a fraction of the stream maximum, not 0 to 100: with a maximum of 15 and
        // percent 0.5 the int cast gives 7; values outside 0 to 1 are passed on as computed.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        LogUtils.e("SysAudio", "==setSysAudioVolum== percent:"+percent+" maxVol:"+maxVol);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVol * percent), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

    }



    /**
     * 获取系统媒体音量
     * @return
     */
    public float getSysAudioVolum(){

        // Float division gives the current level as a fraction of the maximum, for example 7 of 15
        // gives about 0.47, the same scale setSysAudioVolum takes.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return am.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVol;

    }


    @Override
    protected void onStop() {
        // The presenter is told first; the background check runs later, when PwBaseAcHandler
        // handles Handle_Background.
        super.onStop();
        if (mPresenter!=null){
            mPresenter.onViewStop();
        }
        // checks on the main looper whether the app has gone to the background
        mBaseHandler.sendEmptyMessage(Handle_Background);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter!=null){
            mPresenter.onViewStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPresenter!=null){
            mPresenter.onViewReStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter!=null){
            mPresenter.onViewPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter!=null){
            mPresenter.onViewResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (mPresenter!=null){
            mPresenter.onViewSave(outState ,outPersistentState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter!=null){
            mPresenter.onViewResotre(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceivers();
        super.onDestroy();
        // Quitting the looper ends the worker handler's loop so it does not outlive the activity.
        if (mThreadHandler != null){
            mThreadHandler.getLooper().quit();
            mThreadHandler = null;
        }
        if (mPresenter!=null){
            // unSubscribe runs before onViewDestory, so by then the presenter's disposables are
            // cleared and, for a BasePresenter, its view reference is released.
            mPresenter.unSubscribe();
            mPresenter.onViewDestory();
        }
        mIsDestroyed = true;
    }

    /**
     * False from creation until the end of onDestroy; read through isActivityDesotryed and
     * isRefUseful.
     */
    private boolean mIsDestroyed = false;

    public boolean isActivityDesotryed(){
        return mIsDestroyed;
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finish is called and AnimUtil supplies the
        // slide-out-to-right exit animation.
        finish();
        AnimUtil.slideOutToRight(this);
        LogUtils.e("MenuClick" , "===onBackPressed=== ");
    }

    /**
     * The back key is routed to onBackPressed and consumed, since super.onKeyUp would call
     * onBackPressed a second time.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // The action bar home button behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }


    /**
     * Static, so it holds no implicit reference to an activity instance; the activity arrives in
     * safeDispatchMessage as the ref argument.
     */
    private static class PwBaseAcHandler extends BaseHandler<BaseActivity> {

        WeakReference<BaseActivity> mRef;

        private PwBaseAcHandler(BaseActivity ba) {
            super(ba);
        }
        @Override
        public void safeDispatchMessage(BaseActivity ref, Message msg) {
            if (msg.what == Handle_Background){
                boolean isBackground = AppUtils.isBackground(ref);
                if (isBackground){
                    ref.onBackground();
                }
            }
        }
    }

}
