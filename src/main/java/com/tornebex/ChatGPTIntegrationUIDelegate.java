/*
 * Drives the login flow in a custom tab. openChatGPTAuthTab hands this listener to
 * ApplicationStatus.j and then launches the tab. onActivityStateChange waits for the tab activity,
 * passes this to ApplicationStatus.m, keeps a weak reference to the activity and adds a
 * UIDelegateObserver to its registry. closeChatGPTAuthTab later finishes that activity. The weak
 * reference keeps the delegate from holding the activity in memory after it is gone.
 */
package com.tornebex;

import android.app.Activity;

import java.lang.ref.WeakReference;

import org.chromium.base.ApplicationStatus;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.chromium.content_public.browser.WebContents;

import unnamed.ChatGPTAuthActivity;
import unnamed.UIDelegateObserver;
import unnamed.TabObserverRegistry;
import unnamed.ActivityStateListener;

/**
 * Java utility class for the ChatGPT Integration feature.
 */
public final class ChatGPTIntegrationUIDelegate implements ActivityStateListener {
    public long nativePointer;
    public WeakReference<ChatGPTAuthActivity> activityRef;

    /**
     * Closes the activity that was opened for the ChatGPT login, if it is still alive.
     */
    public final void closeChatGPTAuthTab(WebContents webContents) {
        // Both checks are needed. The reference is null until the tab activity has been seen, and
        // get() returns null once that activity has been collected.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    /**
     * Implementation of ActivityStateListener#onActivityStateChange(). Once the custom tab
     * reaches state 2, stops listening, keeps a weak reference to it and registers an observer
     * on its TabObserverRegistry.
     */
    @Override
    public final void onActivityStateChange(Activity activity, int newState) {
        // Any other state or activity type is ignored, so nothing changes until a matching
        // activity arrives.
        if (newState == 2 && activity instanceof CustomTabActivity) {
            ApplicationStatus.m(this);
            activityRef = new WeakReference<>((ChatGPTAuthActivity) activity);
            TabObserverRegistry registry = ((ChatGPTAuthActivity) activity).tabObserverRegistry;
            final UIDelegateObserver observer = new UIDelegateObserver();
            observer.delegate = this;
            registry.addObserver(observer);
        }
    }

    /**
     * Opens a Custom Tab activity with the ChatGPT login page.
     */
    public final void openChatGPTAuthTab() {
        // ApplicationStatus.d supplies the launching activity. When there is none, no tab is
        // opened and j is never called.
        Activity activity = ApplicationStatus.d;
        if (activity == null) {
            return;
        }
        ApplicationStatus.j(this);
        CustomTabActivity.U2(activity, "https://chatgpt.com");
    }
 }
