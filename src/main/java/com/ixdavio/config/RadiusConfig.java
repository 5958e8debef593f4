package com.ixdavio.config;

/**
 * 自定义圆角
 */
public class RadiusConfig {

    /**  搜索组 店铺 图片半径 **/
    public static final int FIND_GROUP_IMG=4;
    /**  详情 规格 图片半径 **/
    public static final int GOODS_RULE_IMG=6;

}
