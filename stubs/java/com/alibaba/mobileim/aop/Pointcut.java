// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// a place of the chat screen that an app's customisation (advice) can change.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
