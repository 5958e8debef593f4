// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp.download): the url to fetch and the folder and
// file name to save it as. Made by NoHttp.createDownloadRequest.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest {

    final String url;
    final RequestMethod method;
    final String fileFolder;
    final String fileName;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName) {
        this.url = url;
        this.method = method;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
    }
}
