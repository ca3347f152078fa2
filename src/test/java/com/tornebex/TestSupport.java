package com.tornebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import J.N;

import java.io.File;
import java.nio.file.Files;

import org.chromium.chrome.browser.settings.SettingsActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ActivityNavigator;
import unnamed.BackgroundTask;

/** What the tests share: native's calls, the main looper, the host's part. */
final class TestSupport {
    static Object[] lastNativeCall(String name) {
        Object[] found = null;
        for (Object[] call : N.calls) {
            if (call[0].equals(name)) {
                found = call;
            }
        }
        return found;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the background tasks queued so far, then for what they post back. */
    static void finishBackgroundWork() throws Exception {
        BackgroundTask.EXECUTOR.submit(() -> { }).get();
        idle();
    }

    /** A finger's tap through the activity's window at the middle of view. */
    static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the import button and returns the pick it asked for. */
    static Intent tapImport(Activity activity) {
        activity.getFragmentManager().findFragmentById(R.id.single_fragment_fragment).getView().performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Answers the import screen's pick with a CSV file; returns the file's text. */
    static String pickCsv(Activity activity) throws Exception {
        Intent pick = tapImport(activity);
        File csv = File.createTempFile("passwords", ".csv");
        String text = "name,url,username,password\nmail,https://mail.example,ann,pw\n";
        Files.writeString(csv.toPath(), text);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        return text;
    }

    /** Starts the settings screen that navigateTo asked for from context. */
    static ActivityController<SettingsActivity> openSettings(Class<?> fragment) {
        ActivityNavigator.navigateTo(RuntimeEnvironment.getApplication(), fragment, null, false);
        return Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }
}
