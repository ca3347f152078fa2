/*
 * Stand-in for Chromium's org.chromium.base.ApplicationStatus. initialize, called by the app's
 * start, tracks every activity through Application.ActivityLifecycleCallbacks: d is the activity
 * last resumed (null once it is destroyed), and each listener added with j hears every state
 * change until it is removed with m, which it may do while being called.
 */
package org.chromium.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

import unnamed.ActivityStateListener;

public class ApplicationStatus {
    public static Application application;
    public static Activity d;
    public static final ArrayList<ActivityStateListener> listeners = new ArrayList<>();

    public static void initialize(Application app) {
        application = app;
        d = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onStateChange(activity, 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onStateChange(activity, 2);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onStateChange(activity, 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onStateChange(activity, 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onStateChange(activity, 5);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                onStateChange(activity, 6);
            }
        });
    }

    static void onStateChange(Activity activity, int newState) {
        if (newState == 3) {
            d = activity;
        } else if (newState == 6 && d == activity) {
            d = null;
        }
        // A copy, so a listener can remove itself while it is being called.
        for (ActivityStateListener listener : new ArrayList<>(listeners)) {
            listener.onActivityStateChange(activity, newState);
        }
    }

    public static void j(ActivityStateListener listener) {
        listeners.add(listener);
    }

    public static void m(ActivityStateListener listener) {
        listeners.remove(listener);
    }
}
