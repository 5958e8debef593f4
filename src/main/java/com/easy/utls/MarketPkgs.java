/*
 * Groups the Android package names of common app stores as string constants, each labelled with
 * its store's name in a trailing comment; nothing in this class reads or changes them.
 */
package com.easy.utls;

/**
 * 常用应用商店的包名
 */
public class MarketPkgs {
	
	public static final String  yingyongbao = "com.tencent.android.qqdownloader";//应用宝
	
	public static final String googleplay = "com.android.vending"; //Google play
	
	public static final String  xiaomi = "com.xiaomi.market"; //小米市场
	
	public static final String  wandoujia = "com.wandoujia.phoenix2"; //豌豆荚
	
	public static final String  ppzhushou = "com.pp.assistant"; //PP助手

	public static final String  anzhi = "cn.goapk.market"; //安智
	
	public static final String  shoujiguanjia360 = "com.qihoo.appstore"; //360手机助手
	
	public static final String  lenovo = "com.lenovo.leos.appstore"; //联想
	
	public static final String baidu = "com.baidu.appsearch"; //百度手机助手
}
