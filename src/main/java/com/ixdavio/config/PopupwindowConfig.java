package com.ixdavio.config;

/**
 * 弹窗相关配置类
 **/

public class PopupwindowConfig {
    /**
     * 需进行弹窗时，设置主体页面透明度
     **/
    public final static float BG_ALPHA = 0.3f;
}
