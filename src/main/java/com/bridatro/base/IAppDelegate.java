/*
 * Application callbacks a delegate receives, plus access to the Application it serves.
 */
package com.bridatro.base;

import android.app.Application;
import android.content.Context;

/**
 * app代理接口
 */

public interface IAppDelegate {

    /**
     * Application 的onCreat
     */
    void onCreate();

    void attachBaseContext(Context base);

    Application getApplication();
}
