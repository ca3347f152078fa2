/*
 * Shows the open import session's conflicts as a vertical list with one row per ConflictEntry,
 * rebuilt on every resume. Tapping a row starts ImportPasswordsConflictResolutionActivity with
 * that entry's name, url, both passwords and id as extras. When Importer has no session, or the
 * session has no conflicts, resume finishes the host activity instead of drawing rows.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornebex.ImportPasswordsConflictResolutionActivity;
import com.tornebex.Importer;

/**
 * Lists the open import's conflicts (name, url); choosing one opens it to keep or replace the
 * password. The list closes once no conflict is left.
 */
public class ConflictResolutionFragment extends Fragment {
    public LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        ImportSession session = Importer.getInstance().session;
        // Checked on every resume, so coming back after the last conflict closes the screen.
        if (session == null || session.conflicts.isEmpty()) {
            getActivity().finish();
            return;
        }
        // Clearing first keeps rows from piling up across resumes; a resume after one conflict is
        // gone redraws only those that remain.
        list.removeAllViews();
        for (ConflictEntry entry : session.conflicts) {
            TextView row = new TextView(getActivity());
            row.setText(entry.name + "\n" + entry.url);
            row.setOnClickListener(v -> startActivity(
                    new Intent(getActivity(), ImportPasswordsConflictResolutionActivity.class)
                            .putExtra("name", entry.name)
                            .putExtra("url", entry.url)
                            .putExtra("current_password", entry.currentPassword)
                            .putExtra("incoming_password", entry.incomingPassword)
                            .putExtra("id", entry.conflictId)));
            list.addView(row);
        }
    }
}
