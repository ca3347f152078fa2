/*
 * Builds the import screen as a single button; a click sends an ACTION_OPEN_DOCUMENT intent for
 * openable text/comma-separated-values files through the host activity's startActivityForResult
 * with request code 241, so the chosen file comes back to that activity's onActivityResult, not to
 * this fragment.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tornebex.R;

/**
 * The import screen's content: a button that asks for a CSV file (request code 241).
 */
public class ImportPasswordsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(getActivity());
        button.setText(R.string.import_passwords_button);
        button.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("text/comma-separated-values");
            getActivity().startActivityForResult(intent, 241);
        });
        return button;
    }
}
