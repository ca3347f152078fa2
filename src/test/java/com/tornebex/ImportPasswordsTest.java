/*
 * Robolectric tests of the password-import screen, from picking a CSV to the result. The picked
 * text reaches a VO entry as the path of a copied file, and success finishes the screen. A failed
 * result or a cancelled pick shows the error dialog, and a copy that breaks starts nothing. A
 * second pick waits in a queue, and importState survives recreation.
 */
package com.tornebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import J.N;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.MessageDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class ImportPasswordsTest {
    ActivityController<ImportPasswordsActivity> screen;

    @Before
    public void start() {
        Importer.instance = null;
        N.calls.clear();
        screen = Robolectric.buildActivity(ImportPasswordsActivity.class).setup();
    }

    MessageDialogFragment errorDialog() {
        // Pending main-thread work is run first, so a dialog added through a fragment transaction
        // can be found by its tag.
        TestSupport.idle();
        return (MessageDialogFragment) screen.get().getFragmentManager().findFragmentByTag("import_passwords_error");
    }

    @Test
    public void aPickedCsvGoesToNativeAndSuccessFinishesTheScreen() throws Exception {
        // Picking while paused and checking after resume covers a result that arrives while the
        // screen is in the background.
        screen.pause();
        String csv = TestSupport.pickCsv(screen.get());
        screen.resume();
        String path = (String) TestSupport.lastNativeCall("VO")[2];
        // The path must point to a copy holding exactly the picked text.
        assertEquals(csv, Files.readString(new File(path).toPath()));
        Importer.onNativePasswordsImported("", true);
        assertTrue(screen.get().isFinishing());
        assertNull(Importer.getInstance().session);
        // Success with no conflicts finishes the screen, drops the session and ends with a V
        // entry.
        assertEquals("V", N.calls.get(N.calls.size() - 1)[0]);
    }

    @Test
    public void aFailedImportShowsTheErrorDialogWithBoldLinks() throws Exception {
        TestSupport.pickCsv(screen.get());
        Importer.onNativePasswordsImported("bad", false);
        MessageDialogFragment dialog = errorDialog();
        assertFalse(screen.get().isFinishing());
        assertEquals(screen.get().getString(R.string.import_passwords_dialog_title), dialog.titleView.getText().toString());
        Spanned body = (Spanned) dialog.bodyView.getText();
        // The body is rendered markup: no tags are left, line breaks are kept, there are two bold
        // runs with the first over "CSV file", and the second colour span uses the link colour.
        assertFalse(body.toString().contains("<"));
        assertTrue(body.toString().contains("\n"));
        StyleSpan[] bold = body.getSpans(0, body.length(), StyleSpan.class);
        assertEquals(2, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("CSV file", body.subSequence(body.getSpanStart(bold[0]), body.getSpanEnd(bold[0])).toString());
        assertEquals(screen.get().getColor(R.color.default_text_color_link),
                body.getSpans(0, body.length(), ForegroundColorSpan.class)[1].getForegroundColor());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button dismisses the dialog, so the lookup then finds nothing.
        assertNull(errorDialog());
    }

    @Test
    public void aCancelledPickShowsTheErrorDialog() {
        Intent pick = TestSupport.tapImport(screen.get());
        shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNotNull(errorDialog());
        assertNull(TestSupport.lastNativeCall("VO"));
    }

    @Test
    public void aCopyThatFailsPartwayStartsNoImport() {
        Intent pick = TestSupport.tapImport(screen.get());
        Uri file = Uri.parse("content://files.example/passwords.csv");
        shadowOf(screen.get().getContentResolver()).registerInputStream(file, new InputStream() {
            int left = 10;

            @Override
            public int read() throws IOException {
                if (left-- > 0) {
                    return 'n';
                }
                // The stream yields ten bytes and then fails, so the copy breaks partway through.
                throw new IOException("the file went away");
            }
        });
        shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        assertNull(TestSupport.lastNativeCall("VO"));
    }

    @Test
    public void aSecondImportWaitsUntilTheFirstEnds() throws Exception {
        TestSupport.pickCsv(screen.get());
        String first = (String) TestSupport.lastNativeCall("VO")[2];
        screen.pause();
        TestSupport.pickCsv(screen.get());
        screen.resume();
        // The second pick is queued, not sent, while the first import is running.
        assertEquals(1, Importer.getInstance().pendingQueue.size());
        assertEquals(first, TestSupport.lastNativeCall("VO")[2]);
        // Ending the first import, even with a failure, starts the queued one with its own copied
        // file.
        Importer.onNativePasswordsImported("bad", false);
        String second = (String) TestSupport.lastNativeCall("VO")[2];
        assertFalse(first.equals(second));
        assertEquals(second, Importer.getInstance().session.filePath);
    }

    @Test
    public void theImportStateSurvivesRecreation() throws Exception {
        TestSupport.pickCsv(screen.get());
        Importer.addConflict(1, "mail", "https://mail.example", "a", "b");
        Importer.onNativePasswordsImported("", true);
        // importState 3, the state reached with a conflict open, must be restored on the recreated
        // activity.
        screen.recreate();
        assertEquals(3, screen.get().importState);
    }
}
