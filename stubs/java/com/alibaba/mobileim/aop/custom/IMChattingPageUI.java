// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// the looks of the chat screen an app may change; each default keeps the screen's own look
// (0 or -1: nothing custom; null: the default view).
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

public class IMChattingPageUI {

    private final Pointcut pointcut;

    public IMChattingPageUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /** The bubble background (a drawable id) of a message; 0 = the plain one, -1 = none. */
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isRight) {
        return 0;
    }

    /** The head image shown when a contact has none (a drawable id); 0 = none. */
    public int getDefaultHeadImageResId() {
        return 0;
    }

    /** The text colour (a colour id) of messages of that type; -1 = the plain one. */
    public int getCustomTextColor(YWConversation conversation, boolean isRight, int type) {
        return -1;
    }

    /** A title bar of the app's own; null = the plain title. */
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public List<YWInputViewPlugin> adjustCustomInputViewPlugins(Fragment fragment, YWConversation conversation, List<YWInputViewPlugin> pluginItems) {
        return pluginItems;
    }

    /** Heights in dp; 0 = the plain height. */
    public int getCustomChattingReplyBarHeight() {
        return 0;
    }

    public int getCustomChattingInputEditTextHeight() {
        return 0;
    }

    /** Backgrounds (drawable ids); 0 = the plain one. */
    public int getSendButtonBgId() {
        return 0;
    }

    public int getKeyboardViewBgResId() {
        return 0;
    }
}
