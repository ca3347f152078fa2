/*
 * Stand-in for Chromium's settings navigation: navigateTo starts the settings screen showing
 * fragmentClass with args. The real one can also push the fragment onto an open settings
 * screen's back stack; this one always starts a new screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.chromium.chrome.browser.settings.SettingsActivity;

public class ActivityNavigator {
    public static void navigateTo(Context context, Class<?> fragmentClass, Bundle args,
            boolean addToBackStack) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(SettingsActivity.EXTRA_SHOW_FRAGMENT, fragmentClass.getName());
        intent.putExtra(SettingsActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS, args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
