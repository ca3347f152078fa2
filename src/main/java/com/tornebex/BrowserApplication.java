package com.tornebex;

import android.app.Application;

import org.chromium.base.ApplicationStatus;

/**
 * The app's start: sets the activity tracking going.
 */
public class BrowserApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationStatus.initialize(this);
    }
}
