package com.tornebex;

/**
 * Settings activity for adblocking.
 */
public class AdblockSettingsActivity extends AdblockBaseActivity {
}
