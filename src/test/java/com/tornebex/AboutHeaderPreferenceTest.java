/*
 * Robolectric tests that bind an about-header preference row and check three things: its version
 * text, that a long press copies the build line, and how a given long-press listener is wired to
 * the row's container.
 */
package com.tornebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceViewHolder;

@RunWith(RobolectricTestRunner.class)
public class AboutHeaderPreferenceTest {
    final Activity activity = Robolectric.buildActivity(AdblockSettingsActivity.class).setup().get();

    /**
     * The listener is set before binding, because the container's long-press state is only set up
     * during binding.
     */
    View bind(View.OnLongClickListener listener) {
        AboutHeaderPreference preference = new AboutHeaderPreference(activity, null);
        preference.longClickListener = listener;
        View row = LayoutInflater.from(activity).inflate(preference.W, null);
        preference.onBindViewHolder(new PreferenceViewHolder(row));
        return row;
    }

    @Test
    public void bindsTheVersionAndALongPressCopiesTheBuildLine() {
        boolean[] containerPressed = {false};
        View row = bind(v -> containerPressed[0] = true);
        TextView version = row.findViewById(R.attr.about_version);
        assertEquals("Tornebex 1.0.0 (1)", version.getText().toString());
        String build = ((TextView) row.findViewById(R.id.version_source)).getText().toString();
        // The long press on the version text must be consumed and must leave the build line, not
        // the version line, on the clipboard.
        assertTrue(version.performLongClick());
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(build, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.medium_space_layout).performLongClick();
        assertTrue(containerPressed[0]);
    }

    @Test
    public void withoutAListenerTheContainerIsLeftAlone() {
        // A null listener leaves the container not long-clickable at all.
        assertFalse(bind(null).findViewById(R.id.medium_space_layout).isLongClickable());
    }
}
