/*
 * Checks that TornebexLogoUtils.isDarkTheme follows the top activity. It is false with no activity
 * and false for a day one. It is true for an activity created under the night qualifier, and false
 * again once that activity is gone.
 */
package com.tornebex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TornebexLogoUtilsTest {
    @Test
    public void darkOnlyWhenTheTopActivityIsInNightMode() {
        assertFalse(TornebexLogoUtils.isDarkTheme());
        ActivityController<AdblockSettingsActivity> day = Robolectric.buildActivity(AdblockSettingsActivity.class).setup();
        assertFalse(TornebexLogoUtils.isDarkTheme());
        day.pause().stop().destroy();
        // The qualifier affects only activities set up after this line.
        RuntimeEnvironment.setQualifiers("+night");
        ActivityController<AdblockSettingsActivity> night = Robolectric.buildActivity(AdblockSettingsActivity.class).setup();
        assertTrue(TornebexLogoUtils.isDarkTheme());
        night.pause().stop().destroy();
        // Destroying the resumed activity sets the stub's ApplicationStatus.d back to null, so no
        // activity is on top.
        assertFalse(TornebexLogoUtils.isDarkTheme());
    }
}
