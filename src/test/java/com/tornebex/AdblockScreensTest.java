/*
 * Checks that each adblock screen, once set up, is the activity held in ApplicationStatus.d and
 * uses the browser UI theme.
 */
package com.tornebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.chromium.base.ApplicationStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdblockScreensTest {
    @Test
    public void bothScreensOpenThemed() {
        for (Class<? extends Activity> screen : java.util.List.of(AdblockSettingsActivity.class, AdblockListsActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Set-up alone must be enough for the screen to appear there.
            assertSame(activity, ApplicationStatus.d);
            assertEquals(R.style.Theme_BrowserUI, activity.getThemeResId());
        }
    }
}
