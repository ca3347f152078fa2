/*
 * Stand-in for the browser's settings screen: shows the fragment class named in its intent.
 */
package org.chromium.chrome.browser.settings;

import android.os.Bundle;

import unnamed.BackStackRecord;
import unnamed.Fragment;
import unnamed.ThemedBaseActivity;

public class SettingsActivity extends ThemedBaseActivity {
    public static final String EXTRA_SHOW_FRAGMENT = "show_fragment";
    public static final String EXTRA_SHOW_FRAGMENT_ARGUMENTS = "show_fragment_args";

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = (Fragment) Fragment.instantiate(this,
                getIntent().getStringExtra(EXTRA_SHOW_FRAGMENT),
                getIntent().getBundleExtra(EXTRA_SHOW_FRAGMENT_ARGUMENTS));
        BackStackRecord transaction = new BackStackRecord(getSupportFragmentManager());
        transaction.k(android.R.id.content, fragment, null);
        transaction.g(true, true);
    }
}
