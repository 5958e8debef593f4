package com.ixdavio.config;

/**
 * Order-type filters run 1 to 5; keep each value distinct.
 */
public class OrderFlag {
    //订单类型



    public static final int ORDER_ALL=1;//全部
    public static final int ORDER_WAIT_PAY=2;//待付款
    public static final int ORDER_WAIT_FA=3;//待发货
    public static final int ORDER_WAIT_SHOU=4;//待收货

    public static final int ORDER_DONE = 5; //完成
}
