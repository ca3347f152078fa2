/*
 * Fills a news_feed_item row from the NewsItem at position in view.items, setting its title and
 * summary text views; position is read at bind time, not when the binder is made.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tornebex.NewsFeedView;
import com.tornebex.R;

import java.util.function.Consumer;

/**
 * Binds view.items[position] into a news item row (layout news_feed_item).
 */
public final class FeedItemBinder implements Consumer<View> {
    public NewsFeedView view;
    public int position;

    @Override
    public void accept(View itemView) {
        NewsItem item = (NewsItem) view.items.get(position);
        ((TextView) itemView.findViewById(R.id.news_title)).setText(item.title);
        ((TextView) itemView.findViewById(R.id.news_summary)).setText(item.summary);
    }
}
