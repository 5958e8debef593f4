// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// the login service. The answer comes through the IWxCallback on the main thread.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {

    void login(YWLoginParam param, IWxCallback callback);
}
