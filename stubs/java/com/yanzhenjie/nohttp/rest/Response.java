// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp.rest): the result handed to the listener.
// isSucceed() is true for an HTTP 2xx reply (or a cached body); get() is then the parsed body,
// otherwise null.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final boolean succeed;
    private final T result;

    Response(boolean succeed, T result) {
        this.succeed = succeed;
        this.result = result;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public T get() {
        return result;
    }
}
