/*
 * Adjusts the chat page's reply bar for the IM SDK through a pointcut subclass. The default bar
 * items are always shown. getCustomReplyBarItemList flags the item whose id is 6003 as hidden in
 * the list the SDK passes in, then returns the superclass result for that same list.
 * haveShortVideoLibrary checks by reflection whether a named activity class exists and caches the
 * result in static flags.
 */
package com.ixdavio.im;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.ArrayList;
import java.util.List;

public class ChattingOperationCustomSample extends IMChattingPageOperateion {

    // 标识是否已经检查过短视频库是否存在
    private static boolean haveCheckedShortVideoLibrary = false;
    // 标识短视频库是否存在
    private static boolean compiledShortVideoLibrary = false;

    /**
     * Hands the pointcut straight to the SDK base class.
     */
    public ChattingOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    /*
                     * 是否显示输入框下方默认的选项栏
                     * @param ywConversation 标识当前的聊天界面
                     * @return true：显示
                     */
    @Override
    public boolean showDefaultBarItems(YWConversation ywConversation) {
        return true;
    }

    /**获取输入框下方选项栏对应的选项列表
     * @param ywConversation 标识当前的聊天界面
     * @param replyBarItemList 当前SDK/开发者默认添加的选项
     * @return 开发者需要显示的选项列表
     */
    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(
            Fragment fragment,
            YWConversation ywConversation,
            List<ReplyBarItem> replyBarItemList) {
        List<ReplyBarItem> itemList = new ArrayList<ReplyBarItem>();
        // Items are flagged rather than removed, so the list keeps its size and order.
        for (ReplyBarItem replyBarItem : replyBarItemList) {
            if (replyBarItem.getItemId() == 6003) {
                replyBarItem.setNeedHide(true);
            } else if (replyBarItem.getItemId() == 6001) {
            } else if (replyBarItem.getItemId() == 6002) {
            }

        }
        // The same list goes to the superclass, so the hidden flag set above is part of what the
        // SDK receives.
        return super.getCustomReplyBarItemList(fragment, ywConversation, replyBarItemList);
    }

    /**
     * Both branches set the checked flag, so Class.forName runs at most once per process and later
     * calls return the cached answer.
     */
    private boolean haveShortVideoLibrary(){
        if(!haveCheckedShortVideoLibrary) {
            try {
                Class.forName("com.im.IMRecordVideoActivity");
                compiledShortVideoLibrary = true;
                haveCheckedShortVideoLibrary = true;
            } catch (ClassNotFoundException e) {
                compiledShortVideoLibrary = false;
                haveCheckedShortVideoLibrary = true;
                e.printStackTrace();
            }
        }
        return compiledShortVideoLibrary;
    }
}
