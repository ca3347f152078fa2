/*
 * Fills in the header row of a preference screen. The constructor picks the layout, and each bind
 * looks up the version views, sets their text and wires the long-press handlers. Binding can run
 * many times, so versionTextView and the listeners are assigned again on every call.
 */
package com.tornebex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;

import org.chromium.base.ApkInfo;

import unnamed.PreferenceViewHolder;
import unnamed.ViewCopyLongClickListener;

/*
 * Header of the about screen. Shows the version string; a long press on it
 * copies the build information.
 */
public class AboutHeaderPreference extends Preference {

    public TextView versionTextView;
    // Set by the caller and attached to the container view.
    public View.OnLongClickListener longClickListener;

    public AboutHeaderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        W = R.layout.about_header_preference;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        final View itemView = holder.itemView;

        View mediumSpaceLayout = itemView.findViewById(R.id.medium_space_layout);
        // The listener is optional. When it is null, the container's long-click handling is not
        // touched.
        if (longClickListener != null) {
            mediumSpaceLayout.setOnLongClickListener(longClickListener);
        }

        versionTextView = itemView.findViewById(R.id.browser_release);
        TextView versionView = itemView.findViewById(R.attr.about_version);
        // The format is "<string resource> <ApkInfo.c()> (<ApkInfo.b().b.w>)", joined with single
        // spaces.
        String version = itemView.getResources().getString(R.string.about_version_label) + " " + ApkInfo.c() + " (" + ApkInfo.b().b.w + ")";
        versionView.setText(version);
        TextView versionSourceView = itemView.findViewById(R.id.version_source);
        // The build line is a fixed literal and is not read from the package at runtime.
        versionSourceView.setText("Clean Server Build b22c9e72 2026-05-27 09:19 HEAD");
        // Long press on the version copies the build information shown below it.
        ViewCopyLongClickListener copyListener = new ViewCopyLongClickListener();
        copyListener.view = versionSourceView;
        versionView.setOnLongClickListener(copyListener);
    }
}
