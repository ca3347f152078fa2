/*
 * Hosts the password import screen and acts as the Java end of an import. It shows the import
 * fragment, takes the file the user picked, copies it into a temporary file and hands the path to
 * the Importer singleton. Importer reports back by setting importState and calling finish or
 * showErrorDialog. onResume uses importState either to discard a stale import or to apply the
 * conflict choices made while this screen was in the background. importState survives recreation
 * through onSaveInstanceState and onCreateContent.
 */
package com.tornebex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.FragmentManager;
import unnamed.SpanMarker;
import unnamed.SpanFormatter;
import unnamed.BackStackRecord;
import unnamed.ErrorDialogListener;
import unnamed.MessageDialogFragment;
import unnamed.ImportPasswordsFragment;
import unnamed.Fragment;
import unnamed.ThemedBaseActivity;
import unnamed.ImportStateCodec;
import unnamed.ImportSession;

public class ImportPasswordsActivity extends ThemedBaseActivity {
    public static final int NONE = 0;

    // 1: no import running, 2: an import is running, 3: conflicts are being resolved.
    public int importState = 1;

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The dialog theme is set after the base theme, so it is the resource that ends up
        // applied.
        setThemeResource(R.style.Theme_BrowserUI_AlertDialog);
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.single_fragment_activity);

        Toolbar toolbar = findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final int mode = getResources().getInteger(R.integer.passwords_screen_orientation_mode);
        // Values below 2 from the integer resource lock the screen to portrait. Values of 2 or
        // more leave orientation unchanged.
        if (mode < 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.single_fragment_fragment);
        // A fragment only counts as present if it also has a view. Otherwise the slot is checked
        // again before anything is added.
        if (fragment == null || fragment.getView() == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // No fragment is added once the activity is finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                Fragment existing = fragmentManager.findFragmentById(R.id.single_fragment_fragment);
                // A new ImportPasswordsFragment is added only if the slot is empty or holds a
                // different class, so recreation does not add a second copy.
                if (existing == null || !ImportPasswordsFragment.class.isInstance(existing)) {
                    BackStackRecord transaction = new BackStackRecord(fragmentManager);
                    transaction.f = 0;
                    Fragment newFragment = new ImportPasswordsFragment();
                    newFragment.N1(new Bundle());
                    transaction.k(R.id.single_fragment_fragment, newFragment,
                            ImportPasswordsFragment.class.getSimpleName());
                    transaction.g(true, true);
                }
            }
        }

        // The saved value is an index. It is turned back into a state with
        // ImportStateCodec.values(3), which pairs with the ImportStateCodec.ordinal call in
        // onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("password_import_state")) {
            int stateIndex = savedInstanceState.getInt("password_import_state");
            importState = ImportStateCodec.values(3)[stateIndex];
        }
    }

    /**
     * Builds and shows the import error dialog. Title and body go into textState while the
     * fragment has no views yet, or straight into the views once it does, so the text is the same
     * either way.
     */
    public final void showErrorDialog() {
        MessageDialogFragment fragment = new MessageDialogFragment();

        SpannableString title = new SpannableString(getString(R.string.import_passwords_dialog_title));
        if (fragment.titleView == null) {
            fragment.textState.title = title;
        } else {
            fragment.titleView.setText(title);
        }

        String body = getString(R.string.import_passwords_dialog_body2);
        // An empty or null body string leaves the dialog body unset.
        if (!TextUtils.isEmpty(body)) {
            // Each <br> becomes a newline before splitting, so only <b> markers are left for
            // SpanFormatter.
            String edited_body = body.replace("<br>", "\n");
            ArrayList<SpanMarker> markers_list = new ArrayList<>();
            // One marker is made for each <b> occurrence. Split with limit -1 keeps trailing empty
            // pieces, so n occurrences give n+1 pieces and the loop runs n times. For example,
            // "a<b>x</b> c<b>y</b>" splits into three pieces and yields two bold, link-coloured
            // markers.
            String[] b_splits = edited_body.split("<b>", -1);
            for (int i = 0; i < b_splits.length-1; i++) {
                SpanMarker marker = new SpanMarker("<b>", "</b>",
                        new Object[]{new ForegroundColorSpan(getColor(R.color.default_text_color_link)),
                                new StyleSpan(Typeface.BOLD)});
                markers_list.add(marker);
            }
            SpannableString str = SpanFormatter.format(
                    edited_body,  markers_list.toArray(new SpanMarker[0]));
            if (fragment.bodyView == null) {
                fragment.textState.body = str;
            } else {
                fragment.bodyView.setText(str);
            }
        }

        String confirm = getString(R.string.import_passwords_dialog_confirm_button);
        ErrorDialogListener listener = new ErrorDialogListener();
        // The listener gets a reference to the dialog it is attached to.
        listener.dialog = fragment;
        fragment.setPositiveButton(confirm, listener);

        Fragment current = getSupportFragmentManager().findFragmentById(R.id.single_fragment_fragment);
        // The dialog is shown through the hosted fragment's L0(), so it needs that fragment to be
        // present with a view.
        fragment.show((current == null || current.getView() == null ? null : current).L0(),
                "import_passwords_error");
    }

    @Override
    public final void finish() {
        // Every exit clears the Importer's session and queue first, so a later visit starts
        // without this import's state.
        Importer importer = Importer.getInstance();
        importer.clearState();
        super.finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code of the CSV file selection.
        if (requestCode != 241) {
            return;
        }

        // A cancelled or failed file pick shows the same error dialog as a failed import.
        if (resultCode != Activity.RESULT_OK) {
            showErrorDialog();
            return;
        }
        Uri returnUri = data.getData();
        File importFile = null;
        try {
            InputStream contentResolverInputStream = getContentResolver()
                    .openInputStream(returnUri);
            // The content is copied into a temp file because startImport takes a file path rather
            // than a content URI. deleteOnExit removes the file only when the process exits.
            importFile = File.createTempFile("import", ".csv");
            importFile.deleteOnExit();
            try (contentResolverInputStream;
                    FileOutputStream outputStream = new FileOutputStream(importFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // Copies in 1024-byte chunks until read returns -1 at end of stream. Each write
                // covers only the bytesRead bytes actually filled.
                while ((bytesRead = contentResolverInputStream.read(buffer, 0, buffer.length)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
        } catch (IOException e) {
            // On an I/O error the exception is printed and the partial copy is deleted, so the
            // existence check below starts no import.
            e.printStackTrace();
            if (importFile != null) {
                importFile.delete();
            }
        }

        // An import starts only if the temp file exists. If another import is already open,
        // Importer queues this one.
        if (importFile != null && importFile.exists()) {
            Importer importer = Importer.getInstance();
            importer.startImport(importFile.getAbsolutePath(), this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // On resume in state 1, any leftover Importer session is dropped.
        if (importState == 1) {
            Importer importer = Importer.getInstance();
            importer.clearState();
            return;
        }

        // State 3 means the user is coming back from conflict resolution. Nothing happens while
        // conflicts remain. Once none remain, applyResolutions runs if any replacements were
        // chosen or the session is marked finished. Otherwise the import is abandoned and the
        // state goes back to 1.
        if (importState == 3) {
            Importer importer = Importer.getInstance();
            ImportSession session = importer.session;
            // A missing session counts as zero conflicts.
            int numConflicts = (session == null) ? 0 : session.conflicts.size();
            if (numConflicts == 0) {
                int numResolutions = 0;
                if (session != null) {
                    numResolutions = session.resolutions.size();
                }

                if (session != null && (numResolutions > 0 || session.finished)) {
                    importer.applyResolutions();
                } else {
                    importState = 1;
                    importer.clearState();
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The state is stored as an index from ImportStateCodec.ordinal and read back in
        // onCreateContent.
        int index = ImportStateCodec.ordinal(importState);
        outState.putInt("password_import_state", index);
    }
}
