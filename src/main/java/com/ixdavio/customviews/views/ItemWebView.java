/*
 * Platform WebView subclass that adds no behavior; both constructors only pass through, which lets
 * layouts name it.
 */
package com.ixdavio.customviews.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 放在商品详情下拉页面里的WebView（系统WebView），显示商品简介、新手必读
 */
public class ItemWebView extends WebView {

    public ItemWebView(Context context) {
        super(context);
    }

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
