// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// the IM core. Its login service answers on the main thread: an account with an empty id or
// password is refused (onError), any other logs in (onSuccess) and is kept as the logged-in user.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWIMCore {

    /** onError code of a login without an account or password. */
    public static final int ERROR_NO_ACCOUNT = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String loginUserId;

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(final YWLoginParam param, final IWxCallback callback) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getPassword())) {
                        loginUserId = null;
                        callback.onError(ERROR_NO_ACCOUNT, "no IM account");
                    } else {
                        loginUserId = param.getUserId();
                        callback.onSuccess();
                    }
                }
            });
        }
    };

    public IYWLoginService getLoginService() {
        return loginService;
    }

    /** The account of the last successful login, or null. */
    public String getLoginUserId() {
        return loginUserId;
    }
}
