/*
 * Keeps the most recently constructed delegate in a static field for getInstance, which returns
 * null before any is built.
 */
package com.bridatro.base;

import android.app.Application;

public  abstract   class  BaseAppDelegate implements IAppDelegate {

    private static IAppDelegate mInstance;

    private    Application mApplication;



    public BaseAppDelegate(Application app){
        mInstance = this;
        mApplication = app;


    }


    public static IAppDelegate getInstance(){
        return mInstance;
    }





}
