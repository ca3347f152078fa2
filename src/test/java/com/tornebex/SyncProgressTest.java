/*
 * Checks that the sync settings screen follows SyncServiceBridge's static sync events. It should
 * show one progress dialog while sync runs, refresh its status line when sync state changes, and
 * ignore events that arrive before connect. Both bridge singletons are cleared before each test,
 * since static fields outlive a test under Robolectric.
 */
package com.tornebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SyncProgressDialog;
import unnamed.SyncSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SyncProgressTest {
    @Before
    public void reset() {
        SyncServiceBridge.instance = null;
        SyncAuthenticatorBridge.instance = null;
    }

    SyncSettingsFragment openSyncSettings() {
        // The fragment sits in android.R.id.content because the SettingsActivity stub replaces
        // that container with it.
        return (SyncSettingsFragment) TestSupport.openSettings(SyncSettingsFragment.class).get()
                .getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void aShownScreenGetsADialogWhileSyncRunsAndRefreshesAfter() {
        SyncServiceBridge.connect(5);
        SyncSettingsFragment screen = openSyncSettings();
        assertEquals(screen.getString(R.string.sync_no_account), screen.statusView.getText().toString());
        SyncServiceBridge.onSyncStarted();
        // A second start still leaves exactly one "sync_loader" fragment, as the count below
        // checks.
        SyncServiceBridge.onSyncStarted();
        // Lets the posted dialog work run before the dialog is inspected.
        TestSupport.idle();
        SyncProgressDialog dialog = screen.progressDialog;
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(1, screen.getFragmentManager().getFragments().stream()
                .filter(fragment -> "sync_loader".equals(fragment.getTag())).count());
        // The status line takes its name from the authenticator bridge, so that bridge is
        // connected and given a name before the state change.
        SyncAuthenticatorBridge.connect(1);
        SyncAuthenticatorBridge.instance.accountName = "ann@example.com";
        SyncServiceBridge.onSyncStateChanged();
        assertEquals(screen.getString(R.string.sync_signed_in_as, "ann@example.com"), screen.statusView.getText().toString());
        // A state change alone leaves the dialog up; only onSyncDone ends it.
        assertTrue(dialog.getDialog().isShowing());
        SyncServiceBridge.onSyncDone(false);
        TestSupport.idle();
        // After done and idle, the screen drops its dialog reference and the fragment is removed.
        assertNull(screen.progressDialog);
        assertNull(screen.getFragmentManager().findFragmentByTag("sync_loader"));
    }

    @Test
    public void eventsBeforeConnectDoNothing() {
        SyncSettingsFragment screen = openSyncSettings();
        SyncServiceBridge.onSyncStarted();
        SyncServiceBridge.onSyncDone(true);
        assertNull(screen.progressDialog);
        // Events before connect create no instance.
        assertNull(SyncServiceBridge.instance);
    }
}
