package unnamed;

import android.view.View;

import com.tornebex.ImportPasswordsConflictResolutionActivity;
import com.tornebex.Importer;

/**
 * A click on the keep row: keeps the stored password and closes the conflict.
 */
public final class ConflictChoiceClickListener implements View.OnClickListener {
    public ImportPasswordsConflictResolutionActivity activity;

    @Override
    public void onClick(View view) {
        activity.keepButton.e(true);
        activity.replaceButton.e(false);
        Importer.getInstance().resolveConflict(activity.conflictId, false);
        activity.finish();
    }
}
