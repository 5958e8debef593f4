/*
 * Constants for paged loading: page size, preload threshold, two server error codes held as
 * Strings, and a small delay value.
 */
package com.ixdavio.config;

/**
 * 网络数据相关的配置项
 */
public class RequestConfig {

    /**  当前页面最大一页能展现 **/
    public static final int MAX_NUM=10;
    /** 上拉加载多少页时进行预加载
     * 当上拉到倒数第几页时开始预加载
     * **/
    public static final int PRE_LOAD_MORE_NUMBER=1;


    //异常类型
    public final static String ERROR_CODE_TOKEN_EXPIRED="100";//token 过期
    public final static String ERROR_CODE_SHOP_CLOSED="1984";//该店铺已关闭,请选择其他店铺


    /**
     * 弹窗内上拉加载更多时的小延时
     */
    public final static long ASK_MORE_DELAY_TIME=200;
}
