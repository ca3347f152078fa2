package unnamed;

import java.util.ArrayList;

/**
 * Hears the news batches that NewsFeedServiceBridge completes: a full refresh, or a load-more page.
 */
public interface NewsFeedListener {
    void onItemsLoaded(ArrayList<NewsItem> list);

    void onMoreItemsLoaded(ArrayList<NewsItem> list);
}
