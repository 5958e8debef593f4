// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// a view an app may add beside the chat's text box (the plain screen has none).
package com.alibaba.mobileim.aop.model;

public class YWInputViewPlugin {
}
