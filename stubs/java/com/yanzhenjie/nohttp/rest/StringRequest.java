// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp.rest): a request whose response body is read
// as a UTF-8 String.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.StandardCharsets;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    String parseResponse(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }
}
