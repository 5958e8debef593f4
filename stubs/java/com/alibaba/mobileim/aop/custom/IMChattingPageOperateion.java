// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// what the chat screen's reply bar offers; by default every item of the screen's own list.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.List;

public class IMChattingPageOperateion {

    private final Pointcut pointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /** Whether the items under the text box show at all. */
    public boolean showDefaultBarItems(YWConversation conversation) {
        return true;
    }

    /** The items under the text box; an item set to hide is left out. */
    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation, List<ReplyBarItem> replyBarItemList) {
        return replyBarItemList;
    }
}
