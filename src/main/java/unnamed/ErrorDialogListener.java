package unnamed;

import android.content.DialogInterface;

/**
 * The import error dialog's button: closes the dialog.
 */
public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    public MessageDialogFragment dialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
