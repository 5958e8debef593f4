// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// a chat message: its kind (SUB_TYPE_TEXT for text) and content.
package com.alibaba.mobileim.conversation;

public class YWMessage {

    public static final int SUB_TYPE_TEXT = 0;

    private final int subType;
    private final String content;

    public YWMessage(int subType, String content) {
        this.subType = subType;
        this.content = content;
    }

    public int getSubType() {
        return subType;
    }

    public String getContent() {
        return content;
    }
}
