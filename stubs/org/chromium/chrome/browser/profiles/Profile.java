/*
 * Stand-in for Chromium's Profile: the user's profile, whose prefs live in the app's storage.
 */
package org.chromium.chrome.browser.profiles;

import android.content.Context;

public class Profile {
    public final Context context;

    public Profile(Context context) {
        this.context = context;
    }
}
