// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp.rest): holds a request's url, method,
// parameters (Strings, or Files that make a POST multipart/form-data), headers, cancel sign and
// cache mode. RequestQueue sends it; subclasses turn the body bytes into T.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Request<T> {

    final String url;
    final RequestMethod method;
    // Values are Strings or Files, in the order they were added.
    final List<Map.Entry<String, Object>> params = new ArrayList<>();
    final List<Map.Entry<String, String>> headers = new ArrayList<>();
    Object cancelSign;
    CacheMode cacheMode = CacheMode.DEFAULT;

    Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    abstract T parseResponse(byte[] body);

    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    public void add(String key, String value) {
        params.add(new AbstractMap.SimpleEntry<String, Object>(key, value));
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, File file) {
        params.add(new AbstractMap.SimpleEntry<String, Object>(key, file));
    }

    public void addHeader(String key, String value) {
        headers.add(new AbstractMap.SimpleEntry<String, String>(key, value));
    }

    // The url as given to the constructor, without the added parameters.
    public String url() {
        return url;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }
}
