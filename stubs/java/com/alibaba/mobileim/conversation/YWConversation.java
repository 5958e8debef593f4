// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// a chat with one contact.
package com.alibaba.mobileim.conversation;

public class YWConversation {

    private final String contactId;

    public YWConversation(String contactId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }
}
