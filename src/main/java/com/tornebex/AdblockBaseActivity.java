package com.tornebex;

import unnamed.ThemedBaseActivity;

/**
 * A base class for AdblockSettingsActivity and AdblockListsActivity.
 */
public class AdblockBaseActivity extends ThemedBaseActivity {
}
