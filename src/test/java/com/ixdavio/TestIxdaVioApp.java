package com.ixdavio;

import com.tencent.bugly.beta.Beta;

/**
 * The app as Robolectric starts it for every test (it picks "Test" + the manifest's application).
 * Bugly reads the process name from /proc/&lt;pid&gt;/cmdline, which the host lacks, and takes the
 * pid (0) instead; on a device the app's process has the package's name, where Beta initialises.
 */
public class TestIxdaVioApp extends IxdaVioApp {
    @Override
    public void onCreate() {
        Beta.initProcessName = String.valueOf(android.os.Process.myPid());
        super.onCreate();
    }
}
