package com.ixdavio.widget.window;

import android.widget.PopupWindow;

/**
 * 全屏弹窗的基类：子类设置内容、大小和点击
 */
public class BasePopWindow extends PopupWindow {
}
