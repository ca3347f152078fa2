/*
 * Shows the password import tutorial in the same dialog-themed, single-fragment layout as the
 * import screen. onCreateContent sets up the toolbar with an up button, may lock the screen to
 * portrait, and adds an ImportPasswordsTutorialFragment unless one is already hosted.
 */
package com.tornebex;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import unnamed.FragmentManager;
import unnamed.BackStackRecord;
import unnamed.Fragment;
import unnamed.ThemedBaseActivity;
import unnamed.ImportPasswordsTutorialFragment;

public class ImportPasswordsTutorialActivity extends ThemedBaseActivity {

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The dialog theme is set after the base theme, so it is the resource that ends up
        // applied.
        setThemeResource(R.style.Theme_BrowserUI_AlertDialog);
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.single_fragment_activity);

        Toolbar toolbar = findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final int mode = getResources().getInteger(R.integer.passwords_screen_orientation_mode);
        // A resource value below 2 locks the screen to portrait. Any larger value leaves
        // orientation unchanged.
        if (mode < 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.single_fragment_fragment);
        // A fragment without a view does not count as present, so the slot is checked again below.
        if (fragment == null || fragment.getView() == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // No transaction is started once the activity is finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                Fragment existing = fragmentManager.findFragmentById(R.id.single_fragment_fragment);
                // The tutorial fragment is added only when the slot is empty or holds another
                // class, which stops recreation from stacking a duplicate. It is tagged with its
                // simple class name.
                if (existing == null || !ImportPasswordsTutorialFragment.class.isInstance(existing)) {
                    BackStackRecord transaction = new BackStackRecord(fragmentManager);
                    transaction.f = 0;
                    Fragment newFragment = new ImportPasswordsTutorialFragment();
                    newFragment.N1(new Bundle());
                    transaction.k(R.id.single_fragment_fragment, newFragment,
                            ImportPasswordsTutorialFragment.class.getSimpleName());
                    transaction.g(true, true);
                }
            }
        }
    }
}
