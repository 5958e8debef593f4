// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp.rest): how a request uses the in-memory cache.
// DEFAULT never reads the cache; REQUEST_NETWORK_FAILED_READ_CACHE delivers the last good body of
// the same request when the network request fails.
package com.yanzhenjie.nohttp.rest;

public enum CacheMode {
    DEFAULT,
    REQUEST_NETWORK_FAILED_READ_CACHE
}
