/*
 * Stand-in for AndroidX's PreferenceViewHolder: holds a preference's row view.
 */
package unnamed;

import android.view.View;

public class PreferenceViewHolder {
    public final View itemView;

    public PreferenceViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
