// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): the response headers handed to
// DownloadListener.onStart. The app never reads them, so this carries nothing.
package com.yanzhenjie.nohttp;

public class Headers {
}
