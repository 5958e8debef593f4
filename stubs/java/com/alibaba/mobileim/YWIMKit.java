// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// the IM kit: its core (login) and the Intent of the chat screen with a customer-service account
// (the plain ChattingActivity).
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.conversation.EServiceContact;

public class YWIMKit {

    private final Context context;
    private final YWIMCore core = new YWIMCore();

    public YWIMKit(Context context) {
        this.context = context.getApplicationContext();
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public Intent getChattingActivityIntent(EServiceContact contact) {
        return new Intent(context, ChattingActivity.class)
                .putExtra(ChattingActivity.EXTRA_CONTACT, contact.getUserId())
                .putExtra(ChattingActivity.EXTRA_USER, core.getLoginUserId());
    }
}
