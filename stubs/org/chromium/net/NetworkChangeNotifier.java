/*
 * Stand-in for Chromium's org.chromium.net.NetworkChangeNotifier: a(observer) adds an observer
 * that hears each connectivity change the system broadcasts, as a Chromium connection type, until
 * removeConnectionTypeObserver(observer) removes it.
 */
package org.chromium.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

import org.chromium.base.ApplicationStatus;

import unnamed.NetworkStateObserver;

public class NetworkChangeNotifier {
    static final HashMap<NetworkStateObserver, BroadcastReceiver> receivers = new HashMap<>();

    public static void a(final NetworkStateObserver observer) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                observer.onConnectionTypeChanged(connectionType(context));
            }
        };
        receivers.put(observer, receiver);
        ApplicationStatus.application.registerReceiver(receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void removeConnectionTypeObserver(NetworkStateObserver observer) {
        BroadcastReceiver receiver = receivers.remove(observer);
        if (receiver != null) {
            ApplicationStatus.application.unregisterReceiver(receiver);
        }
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
            // Every mobile connection gives the same type here, whatever its subtype, while
            // Chromium's notifier tells mobile generations apart.
            case ConnectivityManager.TYPE_MOBILE:
                return 5;
            default:
                return 0;
        }
    }
}
