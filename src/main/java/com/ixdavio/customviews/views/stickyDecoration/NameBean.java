/*
 * Holds one group name string as a plain bean with a getter and setter.
 */
package com.ixdavio.customviews.views.stickyDecoration;

/**
 * 悬浮分组栏的一个分组名（销售统计里是日期），第i个对应列表的第i行
 */
public class NameBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
