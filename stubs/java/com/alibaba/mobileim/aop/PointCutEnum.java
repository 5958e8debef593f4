// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// the places of the chat screen an app can customise: its looks (IMChattingPageUI) and its
// reply bar (IMChattingPageOperateion).
package com.alibaba.mobileim.aop;

public enum PointCutEnum implements Pointcut {
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT
}
