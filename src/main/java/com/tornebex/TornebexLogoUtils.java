/*
 * Reports dark theme only when ApplicationStatus.d holds an activity and DarkModeChecker finds it
 * in night mode.
 */
package com.tornebex;

import android.app.Activity;

import org.chromium.base.ApplicationStatus;

import unnamed.DarkModeChecker;

public final class TornebexLogoUtils {
    public static boolean isDarkTheme() {
        Activity topActivity = ApplicationStatus.d;
        return topActivity != null && DarkModeChecker.isInNightMode(topActivity);
    }
}
