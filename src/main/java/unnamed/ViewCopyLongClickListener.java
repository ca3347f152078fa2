/*
 * Long-press handler that puts the text of the separately set view, not of the pressed one, on the
 * clipboard as plain text; view must be set before the first press.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Copies the text of view to the clipboard on a long press.
 */
public final class ViewCopyLongClickListener implements View.OnLongClickListener {
    public TextView view;

    @Override
    public boolean onLongClick(View pressed) {
        ClipboardManager clipboard = (ClipboardManager) pressed.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", view.getText()));
        // Returning true consumes the press.
        return true;
    }
}
