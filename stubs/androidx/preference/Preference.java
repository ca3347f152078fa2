/*
 * Stand-in for a shrunk copy of AndroidX's Preference, handing on to the framework's Preference:
 * W is the row's layout, and each bind of the row reaches onBindViewHolder.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.PreferenceViewHolder;

public class Preference extends android.preference.Preference {
    public int W;

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(W, parent, false);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        onBindViewHolder(new PreferenceViewHolder(view));
    }

    public void onBindViewHolder(PreferenceViewHolder holder) {
    }
}
