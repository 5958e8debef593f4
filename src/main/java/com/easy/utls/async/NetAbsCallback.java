/*
 * Callback whose three hooks do nothing, so subclasses override only the ones they need.
 */
package com.easy.utls.async;

public class NetAbsCallback implements NetCallback{
    @Override
    public void onPrepare() {

    }

    @Override
    public void onSuccess(NetInfo.NetSuc netSuc) {

    }

    @Override
    public void onFailured(NetInfo.NetErr netErr) {

    }
}
