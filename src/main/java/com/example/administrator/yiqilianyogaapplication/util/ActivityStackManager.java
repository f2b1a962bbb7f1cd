/*
 * Keeps one process-wide list of live activities. The list is filled and emptied through onCreated
 * and onDestroyed calls, and activities are finished by their exact class. The list has no
 * ordering beyond insertion, and a duplicate add is stored twice.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 打开的 Activity，由基类登记
 */
public class ActivityStackManager {
    private static final ActivityStackManager instance = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public void onCreated(Activity activity) {
        activities.add(activity);
    }

    public void onDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭除了这些类以外的所有 Activity
     */
    public void finishAllActivities(Class<?>... keep) {
        List<Class<?>> keeps = Arrays.asList(keep);
        // The loop runs over a copy, so removals made through onDestroyed cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            // The match is on the exact runtime class, so a subclass of a kept class is still
            // finished. With no arguments, every activity is finished.
            if (!keeps.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * 只关闭这些类的 Activity
     */
    public void finishSpecifiedActivities(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(activities)) {
            if (list.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }
}
