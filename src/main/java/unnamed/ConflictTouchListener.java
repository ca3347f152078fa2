package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tornebex.ImportPasswordsConflictResolutionActivity;
import com.tornebex.Importer;

/**
 * A touch on the replace row: takes the imported password and closes the conflict when the
 * finger lifts.
 */
public final class ConflictTouchListener implements View.OnTouchListener {
    public ImportPasswordsConflictResolutionActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.replaceButton.e(true);
            activity.keepButton.e(false);
            Importer.getInstance().resolveConflict(activity.conflictId, true);
            activity.finish();
        }
        return true;
    }
}
