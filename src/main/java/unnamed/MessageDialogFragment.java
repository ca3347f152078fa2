/*
 * Builds an AlertDialog whose custom view stacks a title and a body TextView above one positive
 * button. Title and body come from textState, and the button text and listener from
 * setPositiveButton, at the moment onCreateDialog runs, so they must be set before the dialog is
 * built; later changes to textState do not reach the views.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a body and one button. Text given before the dialog is built waits in
 * textState.
 */
public class MessageDialogFragment extends Fragment {
    /**
     * titleView and bodyView stay null until onCreateDialog runs.
     */
    public TextView titleView;
    public TextView bodyView;
    public final TextState textState = new TextState();
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;

    public static final class TextState {
        public CharSequence title;
        public CharSequence body;
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getActivity());
        titleView.setText(textState.title);
        bodyView = new TextView(getActivity());
        bodyView.setText(textState.body);
        content.addView(titleView);
        content.addView(bodyView);
        return new AlertDialog.Builder(getActivity())
                .setView(content)
                .setPositiveButton(positiveText, positiveListener)
                .create();
    }
}
