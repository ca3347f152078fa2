/*
 * Stand-in for Chromium's ProfileManager: b() is the app's one profile.
 */
package org.chromium.chrome.browser.profiles;

import org.chromium.base.ApplicationStatus;

public class ProfileManager {
    public static Profile b() {
        return new Profile(ApplicationStatus.application);
    }
}
