/*
 * Supplies a ProgressDialog as this fragment's dialog, with its message taken from the host
 * activity's sync_in_progress string resource.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.tornebex.R;

/**
 * The dialog shown while a sync runs.
 */
public class SyncProgressDialog extends Fragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.sync_in_progress));
        return dialog;
    }
}
