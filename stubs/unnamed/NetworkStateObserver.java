/*
 * Stand-in for Chromium's NetworkChangeNotifier.ConnectionTypeObserver: hears the new connection
 * type (Chromium's values: 0 unknown, 1 ethernet, 2 wifi, 5 cellular, 6 none).
 */
package unnamed;

public interface NetworkStateObserver {
    void onConnectionTypeChanged(int connectionType);
}
