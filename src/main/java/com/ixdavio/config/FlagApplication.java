/*
 * Integer codes 1 to 3 telling apart what a payment is for.
 */
package com.ixdavio.config;

public class FlagApplication {
    // 应用支付类型

    public final static int PAY_FOR_ORDER=1;//订单支付
    public final static int PAY_FOR_CHONGZHI=2;//充值
    public final static int PAY_FOR_DEPOSIT=3;//支付保证金
}
