/*
 * Robolectric tests of password-import conflicts. Each test starts from a fresh Importer, a set-up
 * import screen with a picked CSV, and two conflicts with ids 4 and 7. Tests either walk the
 * conflict list and detail screens or call resolveConflict directly. They then check when resuming
 * the import screen applies the import, with the ids chosen for replacement, and when it drops it.
 */
package com.tornebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import J.N;

import java.util.List;

import org.chromium.chrome.browser.settings.SettingsActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ConflictEntry;
import unnamed.ConflictResolutionFragment;
import unnamed.ImportSession;

@RunWith(RobolectricTestRunner.class)
public class ImportConflictsTest {
    ActivityController<ImportPasswordsActivity> screen;

    @Before
    public void importWithTwoConflicts() throws Exception {
        Importer.instance = null;
        N.calls.clear();
        screen = Robolectric.buildActivity(ImportPasswordsActivity.class).setup();
        TestSupport.pickCsv(screen.get());
        Importer.addConflict(4, "mail", "https://mail.example", "old4", "new4");
        Importer.addConflict(7, "bank", "https://bank.example", "old7", "new7");
    }

    ImportSession session() {
        return Importer.getInstance().session;
    }

    List<Integer> conflictIds() {
        return session().conflicts.stream().map(entry -> entry.conflictId).toList();
    }

    @Test
    public void eachConflictIsKeptOrReplacedAndNativeGetsTheReplaceIds() {
        // A successful result while conflicts are open sets importState to 3 and opens the
        // conflict list in settings.
        Importer.onNativePasswordsImported("", true);
        assertEquals(3, screen.get().importState);
        Intent toList = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ConflictResolutionFragment.class.getName(), toList.getStringExtra(SettingsActivity.EXTRA_SHOW_FRAGMENT));
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, toList).setup();
        // The first pass keeps conflict 4 and the second replaces conflict 7; row 0 opens
        // conflicts.get(0) each time.
        for (boolean replace : new boolean[] {false, true}) {
            ConflictResolutionFragment list = (ConflictResolutionFragment) settings.get().getFragmentManager().findFragmentById(android.R.id.content);
            list.list.getChildAt(0).performClick();
            Intent open = shadowOf(settings.get()).getNextStartedActivity();
            ImportPasswordsConflictResolutionActivity conflict =
                    Robolectric.buildActivity(ImportPasswordsConflictResolutionActivity.class, open).setup().get();
            ConflictEntry entry = session().conflicts.get(0);
            assertEquals(entry.name, ((TextView) conflict.findViewById(R.id.password_name)).getText().toString());
            assertEquals(entry.url, conflict.getTitle().toString());
            assertEquals(entry.incomingPassword, conflict.incomingPassword);
            assertEquals(entry.conflictId, conflict.conflictId);
            // Tapping the whole container, not the radio button, must check the matching button
            // and close the detail screen.
            TestSupport.tap(conflict, conflict.findViewById(replace ? R.id.replace_password_container : R.id.keep_password_container));
            assertEquals(replace, conflict.replaceButton.isChecked());
            assertEquals(!replace, conflict.keepButton.isChecked());
            assertTrue(conflict.isFinishing());
            // Pausing and resuming settings brings the list up to date with the session; once the
            // last conflict is gone, the settings screen finishes.
            settings.pause().resume();
        }
        assertTrue(settings.get().isFinishing());
        screen.pause().resume();
        // Resuming the import screen after all conflicts are settled gives a VOO entry with the
        // session's file path and only 7, the replaced id; the kept conflict 4 is left out.
        Object[] applied = TestSupport.lastNativeCall("VOO");
        assertEquals(session().filePath, applied[2]);
        assertArrayEquals(new int[] {7}, (int[]) applied[3]);
    }

    @Test
    public void resolveConflictFollowsItsRules() {
        Importer importer = Importer.getInstance();
        // An unknown id changes no conflict but, being a replace, is still added to resolutions.
        importer.resolveConflict(99, true);
        assertEquals(List.of(4, 7), conflictIds());
        importer.resolveConflict(4, true);
        assertEquals(List.of(7), conflictIds());
        assertFalse(session().finished);
        assertEquals(List.of(99, 4), session().resolutions);
        // Keeping the last conflict empties the list and marks the session finished without adding
        // to resolutions.
        importer.resolveConflict(7, false);
        assertTrue(session().conflicts.isEmpty());
        assertTrue(session().finished);
        assertEquals(List.of(99, 4), session().resolutions);
    }

    @Test
    public void onResumeWaitsForOpenConflictsThenAppliesOrDropsTheImport() {
        Importer.onNativePasswordsImported("", true);
        // While conflicts are open, resuming neither applies nor ends the import.
        screen.pause().resume();
        assertNull(TestSupport.lastNativeCall("VOO"));
        assertEquals(3, screen.get().importState);

        // Emptying the list directly bypasses resolveConflict, and the next resume drops the
        // session instead of applying it, returns to importState 1 and ends with a V entry.
        session().conflicts.clear();
        screen.pause().resume();
        assertNull(TestSupport.lastNativeCall("VOO"));
        assertNull(Importer.getInstance().session);
        assertEquals(1, screen.get().importState);
        assertEquals("V", N.calls.get(N.calls.size() - 1)[0]);
    }

    @Test
    public void onResumeAppliesAnImportWhoseConflictsWereAllKept() {
        Importer.onNativePasswordsImported("", true);
        Importer.getInstance().resolveConflict(4, false);
        Importer.getInstance().resolveConflict(7, false);
        screen.pause().resume();
        // With every conflict kept, the import is still applied, with an empty id array.
        assertArrayEquals(new int[0], (int[]) TestSupport.lastNativeCall("VOO")[3]);
    }
}
