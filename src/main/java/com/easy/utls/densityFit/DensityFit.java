/*
 * Rescales each activity's display density so that a design drawn at a given pixel size and dpi
 * spans the screen's width or height. fitDensity snapshots the original metrics once, stores the
 * design values and registers lifecycle and configuration listeners. It must run before activities
 * are created, because fitOrientation reads those stored values and the snapshot. Each activity
 * created afterwards has its density, scaledDensity and densityDpi overwritten.
 */
package com.easy.utls.densityFit;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

public class DensityFit {
    private static DisplayMetrics mDisplayMetrics;
    private static int mDesignWidth;
    private static int mDesignHeight;
    private static int mDesignDpi;
    private static Application mApp;

    public static int ORIENTATION_W = 1;
    public static int ORIENTATION_H = 2;
    /**
     * This is the only mode the lifecycle listener passes, and nothing shown changes it, so
     * activities are fitted by width.
     */
    private static int mFitOritation = ORIENTATION_W;
    /**
     * Metrics as first seen, copied once; every computation starts from this copy rather than from
     * metrics already rescaled.
     */
    private static DisplayMetrics mOringinDisplayMetrics = null;
    private static ComponentCallbacks mComponentCallback = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Re-reads scaledDensity so that a changed user font scale carries into activities
            // fitted later.
            if (newConfig != null && newConfig.fontScale > 0) {
                mOringinDisplayMetrics.scaledDensity = mApp.getResources().getDisplayMetrics().scaledDensity;
            }
        }

        @Override
        public void onLowMemory() {

        }
    };

    /**
     * 适配密度 只处理ORIENTATION_W的情况，常用
     *
     * @param application
     * @param width       设计宽(px)
     * @param height      设计高(px)
     * @param dpi         设计dpi
     */
    synchronized public static void fitDensity(Application application, int width, int height, int dpi) {
        // The snapshot is taken on the first call only, so repeat calls keep the first copy.
        if (mOringinDisplayMetrics == null) {
            mOringinDisplayMetrics = new DisplayMetrics();
            mOringinDisplayMetrics.setTo(application.getResources().getDisplayMetrics());
        }
        DensityFit.mDesignWidth = width;
        DensityFit.mDesignHeight = height;
        DensityFit.mDesignDpi = dpi;
        DensityFit.mApp = application;
        // Unregistering first keeps repeat calls from registering the same listener twice.
        application.unregisterActivityLifecycleCallbacks(mActivityLifeListener);
        application.registerActivityLifecycleCallbacks(mActivityLifeListener);
        application.unregisterComponentCallbacks(mComponentCallback);
        application.registerComponentCallbacks(mComponentCallback);

        Log.e("DensityFit", "<<<<<<fitDensity>>>>>>");
    }

    synchronized public static void fitOrientation(Activity activity, int oritation) {
        float changeDensity;
        try {
            // Dividing the design dpi by 160 gives px per dp. For example, 750 px at 320 dpi gives
            // 2, so the design is 375 dp wide; on a 1080 px wide screen the density becomes 1080 /
            // 375 = 2.88.
            float designDp = mDesignDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
            float wdp = mDesignWidth / designDp;
            float hdp = mDesignHeight / designDp;

            if (oritation == ORIENTATION_H) {
                changeDensity = mOringinDisplayMetrics.heightPixels / hdp;
            } else {
                changeDensity = mOringinDisplayMetrics.widthPixels / wdp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the device's unscaled density.
            changeDensity = mOringinDisplayMetrics.density;
        }

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = changeDensity;
        // Reapplies the original scaledDensity-to-density ratio so the user's font scale survives;
        // a ratio of 1.15 at 2.88 gives about 3.31.
        metrics.scaledDensity = changeDensity * mOringinDisplayMetrics.scaledDensity / mOringinDisplayMetrics.density;
        // The cast truncates: 160 * 2.88 = 460.8 becomes 460.
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * changeDensity);

        Log.e("DensityFit",
                "[ori density:" + mOringinDisplayMetrics.density + " scaledDensity:" + mOringinDisplayMetrics.scaledDensity + " densityDpi:" + mOringinDisplayMetrics.densityDpi + "]");
        Log.e("DensityFit",
                "[change density:" + metrics.density + " scaledDensity:" + metrics.scaledDensity + " densityDpi:" + metrics.densityDpi + "]");
    }

    private static Application.ActivityLifecycleCallbacks mActivityLifeListener = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            fitOrientation(activity, mFitOritation);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
}
