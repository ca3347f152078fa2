/*
 * Robolectric tests of the login tab delegate. Opening starts a custom tab on top of the current
 * activity. The delegate stays in ApplicationStatus.listeners only until the tab starts, then
 * holds the tab and is wired into the tab's observers, and closing finishes the tab.
 */
package com.tornebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.chromium.base.ApplicationStatus;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.UIDelegateObserver;

@RunWith(RobolectricTestRunner.class)
public class ChatGPTLoginTabTest {
    @Test
    public void tabOpensOnChatGptIsWatchedOnceStartedAndCloses() {
        ChatGPTIntegrationUIDelegate delegate = new ChatGPTIntegrationUIDelegate();
        Activity top = Robolectric.buildActivity(AdblockSettingsActivity.class).setup().get();
        delegate.openChatGPTAuthTab();
        Intent started = shadowOf(top).getNextStartedActivity();
        // Only create() runs at first, so the state between creation and start can be checked.
        ActivityController<CustomTabActivity> controller = Robolectric.buildActivity(CustomTabActivity.class, started).create();
        CustomTabActivity tab = controller.get();
        assertTrue(ApplicationStatus.listeners.contains(delegate));
        assertTrue(tab.tabObserverRegistry.observers.isEmpty());
        // Starting the tab is the step that loads the ChatGPT address, removes the delegate from
        // the listeners and registers a UIDelegateObserver pointing back to it.
        controller.start();
        assertEquals("https://chatgpt.com",
                ((TextView) ((ViewGroup) tab.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        assertFalse(ApplicationStatus.listeners.contains(delegate));
        assertSame(tab, delegate.activityRef.get());
        assertSame(delegate, ((UIDelegateObserver) tab.tabObserverRegistry.observers.get(0)).delegate);
        delegate.closeChatGPTAuthTab(null);
        assertTrue(tab.isFinishing());
    }

    @Test
    public void nothingOpensWithoutATopActivity() {
        ChatGPTIntegrationUIDelegate delegate = new ChatGPTIntegrationUIDelegate();
        delegate.openChatGPTAuthTab();
        // With no activity set up, nothing is started from the application either, and closing
        // with no tab must not throw.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(ApplicationStatus.listeners.contains(delegate));
        delegate.closeChatGPTAuthTab(null);
    }
}
