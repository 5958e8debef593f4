/*
 * Main-thread hooks: one call before background work, then success or failure.
 */
package com.easy.utls.async;

import com.easy.utls.async.NetInfo.NetErr;
import com.easy.utls.async.NetInfo.NetSuc;

public interface NetCallback {
    void onPrepare();
    void onSuccess(NetSuc suc);
    void onFailured(NetErr err);
}
