/*
 * String keys for passed values: a plain string and a CoreManager.
 */
package com.bridatro;

public class V5Keys {

    /**
     * 字符串对象，后面直接跟 String参数
     *
     */
    public static final String V5_KEY_STR_DATA = "v5_str";

    /**
     * CoreManager 获取
     */
    public static final String V5_KEY_CORE_COREMANAGER = "v5core_coremanager";


}
