package unnamed;

import android.view.View;

import com.tornebex.NewsFeedView;

/**
 * Work posted to a view. Kind 0 lays out the feed's header again after its padding changed.
 */
public final class ViewTask implements Runnable {
    public final int kind;
    public NewsFeedView target;
    public View view;

    public ViewTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            view.requestLayout();
        }
    }
}
