package com.bridatro;

/**
 * 组件名称 component
 */
public class V5Components {


    /**
     * V5APP 的组件名称
     */
    public static final String  V5Core ="v5core";

    /**
     * 商城组件
     */
    public static final String  V5Mall = "v5mall";


    /**
     * app 的组件名称
     */
    public static final String  TbbApp ="TbbApp";


}
