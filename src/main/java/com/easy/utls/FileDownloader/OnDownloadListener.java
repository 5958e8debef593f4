/*
 * Receives one download's progress and outcome: pos is a percentage and errInfo a DownloadErrInfo
 * code.
 */
package com.easy.utls.FileDownloader;

public interface OnDownloadListener {
    void onDownloadBegin(String url, long size);
    void onDownloadPos(String url, int pos);
    void onDownloadError(String url, int errInfo);
    void onDownloadSuccess(String url, String filepath);
}
