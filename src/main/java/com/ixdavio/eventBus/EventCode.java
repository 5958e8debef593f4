/*
 * Int codes for CustomEvent; each value is distinct, so a subscriber can switch on getCode.
 */
package com.ixdavio.eventBus;

/**
 * EventBus事件码
 */
public class EventCode {
    public static final int WX_LOGIN = 1;//微信登录
    public static final int WXBIND = 2;//微信换绑
    public static final int WXPAY = 3;//微信/支付宝支付结果
    public static final int RECEIVE_COUPON = 4;//领取优惠券
    public static final int MAIN_LOAD_MORE = 5;//首页加载更多
}
