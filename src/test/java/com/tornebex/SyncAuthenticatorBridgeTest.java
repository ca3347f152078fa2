/*
 * Checks, under Robolectric, how SyncAuthenticatorBridge gets a sign-in token and reports it to
 * native through the recording N stub. Each test starts from a bridge connected with handle 9.
 * Reports are read back as the last recorded VJOOO call, holding method, handle, account name,
 * token and a third string. Background work is awaited through TestSupport before results that are
 * posted back to the main looper are checked.
 */
package com.tornebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import J.N;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SignInStore;
import unnamed.SyncSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SyncAuthenticatorBridgeTest {
    SyncAuthenticatorBridge bridge;

    @Before
    public void connect() {
        // Static fields outlive a test in Robolectric's JVM, so both singletons are dropped before
        // connecting again.
        SyncAuthenticatorBridge.instance = null;
        SignInStore.instance = null;
        // Without this, lastNativeCall could return an earlier test's call.
        N.calls.clear();
        SyncAuthenticatorBridge.connect(9);
        bridge = SyncAuthenticatorBridge.instance;
    }

    void assertNativeHeardNothing() {
        // The handle must be 9L, not 9: N.VJOOO takes a long, and a boxed Long never equals an
        // Integer.
        assertArrayEquals(new Object[] {"VJOOO", 0, 9L, "", "", ""}, TestSupport.lastNativeCall("VJOOO"));
    }

    @Test
    public void connectTellsNative() {
        // Connecting hands native the bridge object itself along with the handle.
        assertArrayEquals(new Object[] {"VJO", 1, 9L, bridge}, TestSupport.lastNativeCall("VJO"));
    }

    @Test
    public void aStoredAccountGetsATokenThatClearForgets() throws Exception {
        // Setting up an activity makes it the one ApplicationStatus.d points to; the last test
        // shows what authenticate does with none.
        Activity top = Robolectric.buildActivity(AdblockSettingsActivity.class).setup().get();
        SignInStore store = SignInStore.getInstance(top);
        store.account = new GoogleSignInAccount("ann@example.com");
        bridge.authenticate();
        assertTrue(bridge.signInInProgress);
        TestSupport.finishBackgroundWork();
        // The flag stays set until the background task and its post-back have both run.
        assertFalse(bridge.signInInProgress);
        String token = bridge.cachedToken;
        assertTrue(store.tokens.contains(token));
        assertArrayEquals(new Object[] {"VJOOO", 0, 9L, "ann@example.com", token, ""}, TestSupport.lastNativeCall("VJOOO"));
        bridge.clear();
        // Clearing also runs in the background, so it is awaited before the token and account are
        // checked.
        TestSupport.finishBackgroundWork();
        assertEquals("", bridge.cachedToken);
        assertEquals("", bridge.accountName);
        assertFalse(store.tokens.contains(token));
        assertNull(store.account);
    }

    @Test
    public void withNoAccountOnlyTheSettingsScreenStartsSignIn() {
        Activity settings = TestSupport.openSettings(SyncSettingsFragment.class).get();
        bridge.authenticate();
        // With no stored account, authenticate starts sign-in for a result from the settings
        // screen.
        ShadowActivity.IntentForResult signIn = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(65261, signIn.requestCode);
        // The no-implementation action fits Robolectric having no Play services package installed.
        assertEquals("com.google.android.gms.auth.NO_IMPL", signIn.intent.getAction());
        assertNull(TestSupport.lastNativeCall("VJOOO"));

        Activity other = Robolectric.buildActivity(AdblockSettingsActivity.class).setup().get();
        assertSame(other, org.chromium.base.ApplicationStatus.d);
        // Clears earlier starts, so the check below sees only starts from the second authenticate.
        shadowOf(other).clearNextStartedActivities();
        bridge.authenticate();
        assertNull(shadowOf(other).getNextStartedActivityForResult());
        // From any other screen, sign-in is not started and native gets the all-empty report.
        assertNativeHeardNothing();
    }

    @Test
    public void withNoActivityNativeHearsEmptyValues() {
        bridge.cachedToken = "old";
        bridge.authenticate();
        assertNativeHeardNothing();
        bridge.invalidate();
        assertEquals("", bridge.cachedToken);
    }
}
