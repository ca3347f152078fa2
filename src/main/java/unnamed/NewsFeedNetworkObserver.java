package unnamed;

import com.tornebex.NewsFeedView;

/**
 * Brings the feed back in line with the pref when the device is online again.
 */
public final class NewsFeedNetworkObserver implements NetworkStateObserver {
    public NewsFeedView view;

    @Override
    public void onConnectionTypeChanged(int connectionType) {
        // 6 is no connection.
        if (connectionType != 6) {
            view.updateVisibility();
        }
    }
}
