/*
 * Checks the import tutorial screen after a recreation: one tutorial fragment in the
 * single-fragment container showing the tutorial text, portrait orientation and an up arrow in the
 * action bar.
 */
package com.tornebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ImportPasswordsTutorialFragment;

@RunWith(RobolectricTestRunner.class)
public class ImportTutorialTest {
    @Test
    public void showsOneTutorialFragmentAlsoAfterRecreation() {
        ActivityController<ImportPasswordsTutorialActivity> screen =
                Robolectric.buildActivity(ImportPasswordsTutorialActivity.class).setup();
        // Recreating first checks that restoring state does not lead to a second fragment being
        // added.
        screen.recreate();
        Activity activity = screen.get();
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.single_fragment_fragment);
        assertTrue(fragment instanceof ImportPasswordsTutorialFragment);
        assertEquals(activity.getString(R.string.import_passwords_tutorial), ((TextView) fragment.getView()).getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Only the home-as-up bit is tested, since other display options may be set too.
        assertTrue((activity.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
