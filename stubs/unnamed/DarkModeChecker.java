/*
 * Stand-in for Chromium's night mode check: true when the activity's configuration is in night
 * mode.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

public class DarkModeChecker {
    public static boolean isInNightMode(Activity activity) {
        return (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
