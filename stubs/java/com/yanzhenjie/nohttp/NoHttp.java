// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): keeps the application context and creates
// request queues and download requests.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {

    private static Context context;

    public static void initialize(Context context) {
        NoHttp.context = context;
    }

    public static Context getContext() {
        return context;
    }

    // A queue with three worker threads.
    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    // isRange and isDeleteOld are accepted but not acted on: the file is always downloaded in
    // full and overwrites any file of the same name.
    public static DownloadRequest createDownloadRequest(String url, RequestMethod method, String fileFolder,
                                                        String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, method, fileFolder, fileName);
    }
}
