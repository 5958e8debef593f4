// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): the HTTP methods the app uses.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET,
    POST
}
