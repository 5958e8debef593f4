/*
 * Keeps a list of activities registered by callers and finishes one or all of them on request.
 * getInstance() builds the one manager on the first call, and later calls return it.
 */
package com.ixdavio.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除并结束指定的Activity（onDestroy里调用时它已在结束中）
     */
    public void killActivity(Activity activity) {
        // List.remove drops only the first match, and an activity missing from the list is still
        // finished below.
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public void killAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
