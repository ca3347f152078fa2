package unnamed;

import android.widget.CompoundButton;

import com.tornebex.NewsFeedView;

/**
 * Stores the news switch in the "tornebex.news_turned_on" pref, then shows or hides the feed.
 */
public final class NewsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public NewsFeedView view;

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        NewsFeedView.prefs.setBoolean("tornebex.news_turned_on", isChecked);
        view.updateVisibility();
    }
}
