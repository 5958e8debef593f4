// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// an item under the chat's text box (its id and label; it may be hidden).
package com.alibaba.mobileim.aop.model;

public class ReplyBarItem {

    private final int itemId;
    private final String label;
    private boolean needHide;

    public ReplyBarItem(int itemId, String label) {
        this.itemId = itemId;
        this.label = label;
    }

    public int getItemId() {
        return itemId;
    }

    public String getLabel() {
        return label;
    }

    public boolean isNeedHide() {
        return needHide;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }
}
