/*
 * Downloads one URL by HTTP GET into a file under a directory and reports to an optional listener:
 * begin, throttled progress, then success or an error code. A task is filled in through Builder
 * and run once on a worker thread. cancel() may be called from another thread, so the cancel flag
 * and listener are volatile, and run() checks the flag before starting and before each read. Any
 * failure after the target file is created deletes that file.
 */
package com.easy.utls.FileDownloader;

import com.easy.utls.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask  implements Runnable {

    private String mUrl;
    private String mDownloadPath;
    private String mFilename;
    /**
     * Set to null by cancel(), after which callbacks from a download that is still running are
     * dropped.
     */
    private volatile OnDownloadListener mListener;
    private volatile boolean mCancel;
    /**
     * Set just before the success callback, so a later cancel() does not report ERR_TaskRemoved
     * for a download that already succeeded.
     */
    private boolean mFinished = false;

    private DownloadTask(){

    }

    public String getmUrl() {
        return mUrl;
    }

    public String getmDownloadPath() {
        return mDownloadPath;
    }

    public String getmFilename() {
        return mFilename;
    }

    public OnDownloadListener getmListener() {
        return mListener;
    }

    /**
     * Marks the task cancelled. Unless it already finished, reports ERR_TaskRemoved to the
     * listener on the caller's thread, then drops the listener. A running download sees the flag
     * before its next read; a queued one returns as soon as it starts.
     */
    void cancel() {
        synchronized (this) {
            mCancel = true;
            if (!mFinished && mListener != null) {
                mListener.onDownloadError(mUrl, DownloadErrInfo.ERR_TaskRemoved);
            }
            mListener = null;
        }
    }

    @Override
    public void run() {
        // A task cancelled while still queued exits here without touching the disk or the network.
        if (mCancel) {
            return;
        }

        File pathfile = new File(mDownloadPath);
        if (!pathfile.exists()) {
            // mkdirs also creates missing parent directories; if it fails, ERR_CanNotMkDir is
            // reported and the task stops.
            boolean bres = pathfile.mkdirs();
            if (!bres) {
                if (mListener != null) {
                    mListener.onDownloadError(mUrl, DownloadErrInfo.ERR_CanNotMkDir);
                }
                return;
            }
        }

        File dstFile = new File(mDownloadPath + File.separator + mFilename);
        // An existing file with the same name is replaced: it is deleted here and created fresh
        // below.
        if (dstFile.exists()) {
            if (!dstFile.delete()) {
                if (mListener != null) {
                    mListener.onDownloadError(mUrl, DownloadErrInfo.ERR_CanNotOperatorFile);
                }
                return;
            }
        }
        try
        {
            boolean bres = dstFile.createNewFile();
            if (!bres) {
                if (mListener != null) {
                    mListener.onDownloadError(mUrl, DownloadErrInfo.ERR_CanNotOperatorFile);
                }
                return;
            }
        } catch (IOException ex) {
            if (mListener != null) {
                mListener.onDownloadError(mUrl, DownloadErrInfo.ERR_CanNotOperatorFile);
            }
            return;
        }

        BufferedInputStream inStream = null;
        BufferedOutputStream outStream = null;
        try {
            URL url = new URL(mUrl);
            // Only logs. HTTPS URLs also yield a HttpURLConnection subclass, so the cast below
            // works for both schemes.
            if (mUrl.toLowerCase().startsWith("https")) {
                LogUtils.e("HttpsConnect", "====HttpsURLConnection==");
            }
            HttpURLConnection urlCon = (HttpURLConnection) url.openConnection();
            urlCon.setDoInput(true);
            urlCon.setRequestMethod("GET");
            urlCon.setRequestProperty(
                    "Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            urlCon.connect();

            int responseCode = urlCon.getResponseCode();
            // A reply other than 200 ends as ERR_NetError with no file left, as a cut-off body does.
            if (responseCode == HttpURLConnection.HTTP_OK) {

                // Content-Length, or -1 when the server sends none; onDownloadBegin receives the
                // same value.
                int fileSize = urlCon.getContentLength();
                if (mListener != null) {
                    mListener.onDownloadBegin(mUrl, fileSize);
                }

                int realSize = 0;
                int readLeg = 0;
                long lastCallbackPosTime = 0;
                inStream = new BufferedInputStream(urlCon.getInputStream());
                outStream = new BufferedOutputStream(new FileOutputStream(dstFile));
                byte[] buf = new byte[10240];
                while (true) {
                    // a cancelled download leaves no partial file
                    if (mCancel) {
                        dstFile.delete();
                        break;
                    }
                    readLeg = inStream.read(buf, 0, buf.length);
                    if (readLeg > 0) {
                        outStream.write(buf, 0, readLeg);
                        realSize += readLeg;
                        // Percent done: for example, 5120 of 20480 bytes gives 25.
                        int pos = (int)(realSize * 1.0f / fileSize * 100);
                        // Copied to a local so a concurrent cancel() cannot null the listener
                        // between the check and the call.
                        OnDownloadListener lis = mListener;
                        // Progress is reported at most about once a second. lastCallbackPosTime
                        // starts at 0, so the first chunk always reports, and reaching
                        // Content-Length forces a final report.
                        if (lis != null && ((System.currentTimeMillis() - lastCallbackPosTime) > 1000 || realSize == fileSize)) {
                            lastCallbackPosTime = System.currentTimeMillis();
                            lis.onDownloadPos(mUrl, pos);
                        }
                    } else if (readLeg < 0) {
                        // End of stream: a body of unknown length (-1) is complete; one short of
                        // Content-Length was cut off and ends as ERR_NetError.
                        if (fileSize >= 0 && realSize != fileSize) {
                            throw new IOException("body ended at " + realSize + " of " + fileSize + " bytes");
                        }
                        // Makes the check below true, so a body of unknown length ends as success.
                        // So does an empty body with Content-Length 0, which ends on the first
                        // read.
                        fileSize = realSize;
                    }
                    // Success fires once the byte count reaches Content-Length, or at the end of a
                    // body of unknown length, with the file written out.
                    if (realSize == fileSize) {
                        // Flushes before reporting success so the listener sees the whole file;
                        // the streams are closed in finally.
                        outStream.flush();
                        mFinished = true;
                        OnDownloadListener lis = mListener;
                        if (lis != null) {
                            lis.onDownloadSuccess(mUrl, mDownloadPath + File.separator + mFilename);
                        }
                        break;
                    }
                }
            } else {
                throw new IOException("HTTP " + responseCode);
            }
        } catch (Exception ex) {
            // Catches every exception, including a bad URL, a non-200 reply and a short body. Each
            // one deletes the partial file and is reported as ERR_NetError.
            ex.printStackTrace();
            dstFile.delete();
            OnDownloadListener lis = mListener;
            if (lis != null) {
                lis.onDownloadError(mUrl, DownloadErrInfo.ERR_NetError);
            }
        } finally {
            // Closes both streams on every path; a failure while closing is ignored.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Writes straight into the one DownloadTask created in the constructor. build() returns that
     * same instance, so setters called after build() still change it.
     */
    public static class Builder {

        DownloadTask mTask;

        public Builder(){
            mTask = new DownloadTask();
        }

        public Builder setUrl(String url){
            mTask.mUrl = url;
            return this;
        }

        public Builder setDownloadPath(String DownloadPath){
            mTask.mDownloadPath = DownloadPath;
            return  this;
        }

        public Builder setFilename(String filename) {
            mTask.mFilename = filename;
            return this;
        }

        public Builder setOnDownloadListener(OnDownloadListener lis) {
            mTask.mListener = lis;
            return this;
        }

        public DownloadTask build() {
            return mTask;
        }
    }
}
