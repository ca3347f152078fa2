/*
 * Sync settings fragment whose whole view is one status line. It joins the sync service's listener
 * list while resumed and leaves it on pause, and each resume rewrites the line from the
 * authenticator's current account name.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornebex.R;
import com.tornebex.SyncAuthenticatorBridge;
import com.tornebex.SyncServiceBridge;

/**
 * The sync settings screen: shows the signed-in account, and hears sync events while shown.
 */
public class SyncSettingsFragment extends Fragment {
    public SyncProgressDialog progressDialog;
    public TextView statusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statusView = new TextView(getActivity());
        return statusView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either singleton may be absent; without the service the screen still shows but is not
        // added as a listener.
        if (SyncServiceBridge.instance != null) {
            SyncServiceBridge.instance.listeners.add(this);
        }
        refreshSyncState();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SyncServiceBridge.instance != null) {
            SyncServiceBridge.instance.listeners.remove(this);
        }
    }

    public void refreshSyncState() {
        SyncAuthenticatorBridge auth = SyncAuthenticatorBridge.instance;
        // A missing authenticator and an empty name both give the no-account text.
        String account = auth == null ? null : auth.accountName;
        statusView.setText(TextUtils.isEmpty(account)
                ? getString(R.string.sync_no_account)
                : getString(R.string.sync_signed_in_as, account));
    }
}
