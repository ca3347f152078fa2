/*
 * Stand-in for Chromium's PrefService, kept in SharedPreferences: b(key) reads a boolean pref,
 * true until it is set; setBoolean stores one.
 */
package org.chromium.components.prefs;

import android.content.SharedPreferences;

public class PrefService {
    public final SharedPreferences store;

    public PrefService(SharedPreferences store) {
        this.store = store;
    }

    public boolean b(String key) {
        return store.getBoolean(key, true);
    }

    public void setBoolean(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }
}
