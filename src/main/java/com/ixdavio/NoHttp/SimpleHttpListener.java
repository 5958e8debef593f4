/*
 * No-op OnResponseListener: subclasses override only the callbacks they care about, and any start,
 * success, failure or finish event they leave alone is dropped.
 */
package com.ixdavio.NoHttp;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * NoHttp请求回调的空实现，子类只重写需要的方法
 */
public class SimpleHttpListener<T> implements OnResponseListener<T> {

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
    }

    @Override
    public void onFailed(int what, Response<T> response) {
    }

    @Override
    public void onFinish(int what) {
    }
}
