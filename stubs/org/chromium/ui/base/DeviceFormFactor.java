/*
 * Stand-in for Chromium's org.chromium.ui.base.DeviceFormFactor: a(context) is 2 on a tablet
 * (smallest width 600dp and up), 1 on a phone.
 */
package org.chromium.ui.base;

import android.content.Context;

public class DeviceFormFactor {
    public static int a(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 2 : 1;
    }
}
