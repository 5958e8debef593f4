/*
 * Splash screen: goes full screen, waits 800 ms, then routes onward and finishes itself with a
 * slide transition. On first launch it opens the guide pager, when a session is already stored it
 * goes straight to the main screen, and otherwise it opens LoginActivity. It also builds and logs
 * a table of px-to-dp dimension values.
 */
package com.ixdavio.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.comp.TBBCompApi;
import com.ixdavio.utils.AppManager;

public class WelcomeActivity extends AppCompatActivity {
    private Handler handler=new Handler();
    private final long WELCOME_DELAY_LENGTH=800;
    private Intent intent;
    private boolean isFirstLogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in force when the window and content are
        // created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(getMyContext());
        setContentView(getLayoutId());
        // Read once here, so a flag change during the 800 ms wait does not alter the route.
        isFirstLogin = IxdaVioApp.getApp().isFirstLogin();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstLogin) {
                    intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                }else{
                    if(IxdaVioApp.getApp().isLogined()){
                        TBBCompApi.instance().startV5MainActivity(WelcomeActivity.this);
                        finish();
                        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                        return;
                    }else {
                        intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    }
                }
                   startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }
        }, WELCOME_DELAY_LENGTH);
        init();//获取每个像素点对应的dp值
    }

    @Override
    protected void onDestroy() {
        // Drops the pending routing Runnable so it cannot start another screen after this one is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        AppManager.getInstance().killActivity(this);
        super.onDestroy();
    }

    protected  Activity getMyContext(){
        return WelcomeActivity.this;
    }

    /**
     * Hides the status bar as a side effect, so the window flags are set before setContentView
     * uses the returned layout.
     */
    public int getLayoutId() {
        hideStatusBar();
        return R.layout.activity_welcome;
    }
    /**
     * 全屏展示
     * */
    private void hideStatusBar() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        lp.flags|=WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
    }
    /**
     * 获取每个像素点对应的dp值
     */
    private void init() {
        // Assumes a 1080x1920 panel with a 4.7 inch diagonal: sqrt(1080*1080 + 1920*1920) is about
        // 2202.9 px, divided by 4.7 gives about 468.7 px per inch, and divided by 160 gives a
        // scale near 2.93, so px401 maps to about 136.9dp.
        float screenInch = 4.7f;

        float diaInch = (float) Math.sqrt(1080 * 1080 + 1920 * 1920) / screenInch / 160.0f;

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + "<resources>\n");
        for (int i = 401; i <= 500; i++) {
            String oi = (i * 1.0f / diaInch) + "";
            // Cuts, without rounding, to three digits after the point when there are more, e.g.
            // 136.88912 becomes 136.889.
            if(oi.indexOf(".")+4 < oi.length()){
                oi = oi.substring(0, oi.indexOf(".")+4);
            }
            sb.append("<dimen name=\"px" + i + "dp\">" + oi + "dp</dimen>\n");
        }
        sb.append("</resources>");

        Log.i("===dksjf==", "" + sb.toString());
    }
}
