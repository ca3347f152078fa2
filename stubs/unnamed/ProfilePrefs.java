/*
 * Stand-in for Chromium's per-profile pref lookup: get(profile) is that profile's PrefService.
 */
package unnamed;

import android.content.Context;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.prefs.PrefService;

public class ProfilePrefs {
    public static PrefService get(Profile profile) {
        return new PrefService(profile.context.getSharedPreferences("prefs", Context.MODE_PRIVATE));
    }
}
