package com.bridatro;

/**
 * SP_NAME is the preference file BaseActivity and BasePresenter both open.
 */
public class V5Constants {


    /** Shared Pref name常量 */
    public static final String SP_NAME = "com.v5sp";

    //进入后台监听
    public static final String ACTION_BACKGROUND = "com.background";

}
