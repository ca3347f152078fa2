package com.tornebex;

/**
 * Settings activity for adblock lists
 */
public class AdblockListsActivity extends AdblockBaseActivity {
}
