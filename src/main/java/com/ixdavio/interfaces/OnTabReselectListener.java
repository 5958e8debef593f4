/*
 * Declares a callback fired when an already selected tab is selected again.
 */
package com.ixdavio.interfaces;

/**
 * 类描述:<TabLayout重复选中监听></>
 */

public interface OnTabReselectListener {
    void onTabReselect();
}
