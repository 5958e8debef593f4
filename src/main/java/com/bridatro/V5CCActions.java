package com.bridatro;

/**
 * ccs匹配Action
 */
public class V5CCActions {


    /**
     * v5app启动方法
     */
    public static final String V5StartV5Main =  "startv5main";

    /**
     * 获取token
     */
    public static final String V5Token  = "getToken";

    /**
     * 获取CoreManager
     */
    public static final String  V5CoreManager = "getCoreManager";


}
