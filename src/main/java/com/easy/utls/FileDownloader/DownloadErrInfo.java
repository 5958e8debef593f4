/*
 * Integer error codes passed to OnDownloadListener.onDownloadError by download tasks and the
 * downloader, one code per failure cause.
 */
package com.easy.utls.FileDownloader;

public class DownloadErrInfo {
    public static final int ERR_PutInTooManyTask = 0x1; //下载队列已达到最大数目，不支持任务继续添加
    public static final int ERR_TaskRemoved = 0x2;      //任务主动取消
    public static final int ERR_CanNotMkDir = 0x3;      //无法创建下载目录
    public static final int ERR_CanNotOperatorFile = 0x4; //无法操作目标文件
    public static final int ERR_NetError = 0x5; //网络异常
}
