// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// a customer-service account to chat with (its name and group).
package com.alibaba.mobileim.conversation;

public class EServiceContact {

    private final String userId;
    private final int groupId;
    private boolean needByPass;

    public EServiceContact(String userId, int groupId) {
        this.userId = userId;
        this.groupId = groupId;
    }

    public void setNeedByPass(boolean needByPass) {
        this.needByPass = needByPass;
    }

    public String getUserId() {
        return userId;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean isNeedByPass() {
        return needByPass;
    }
}
