/*
 * Stand-in for Chromium's org.chromium.net.NetworkChangeNotifier: a(observer) adds an observer
 * that hears each connectivity change the system broadcasts, as a Chromium connection type.
 */
package org.chromium.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.chromium.base.ApplicationStatus;

import unnamed.NetworkStateObserver;

public class NetworkChangeNotifier {
    public static void a(final NetworkStateObserver observer) {
        ApplicationStatus.application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                observer.onConnectionTypeChanged(connectionType(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static int connectionType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 6;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                return 5;
            default:
                return 0;
        }
    }
}
