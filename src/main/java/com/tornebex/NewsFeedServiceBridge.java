/*
 * Collects news items pushed one at a time into a singleton and tells listeners when a batch is
 * complete. A full refresh runs onNewsUpdateStart, then onNewNewsFeed for each item, then
 * onNewsUpdateEnd. A load-more runs onNewsLoadMoreStart, the items, then onNewsLoadMoreEnd, and
 * its items wait in pendingNews until the end appends them.
 */
package com.tornebex;

import java.sql.Timestamp;
import java.util.ArrayList;

import org.chromium.url.GURL;

import unnamed.NewsItem;
import unnamed.NewsFeedListener;

/**
 * Bridge class between native-layer C++ implementation of News Feed
 * and Java implementation that can call Android APIs.
 */
public final class NewsFeedServiceBridge {
    public long nativePointer;
    public static NewsFeedServiceBridge instance;
    public ArrayList<NewsFeedListener> listeners;
    public ArrayList<NewsItem> pendingNews;
    public ArrayList<NewsItem> newsItems;
    public boolean loadingMore;

    public static NewsFeedServiceBridge getInstance() {
        if (instance == null) {
            instance = new NewsFeedServiceBridge();
            instance.listeners = new ArrayList<>();
            instance.newsItems = new ArrayList<>();
        }
        return instance;
    }

    public final void onNewNewsFeed(String title, String summary, GURL url, GURL imageUrl, GURL
                               linkUrl, long timestamp) {
        NewsItem news = new NewsItem();
        news.title = title;
        news.summary = summary;
        news.url = url;
        news.imageUrl = imageUrl;
        news.linkUrl = linkUrl;
        news.timestamp = new Timestamp(timestamp);
        // loadingMore is true only between the load-more start and end calls, which is also the
        // only time pendingNews is non-null.
        if (loadingMore) {
            pendingNews.add(news);
        } else {
            newsItems.add(news);
        }
    }

    public final void onNewsUpdateStart() {
        // A refresh drops all previous items, including those added by earlier load-more batches.
        newsItems.clear();
    }

    public final void onNewsUpdateEnd() {
        for (NewsFeedListener listener : listeners) {
            // Listeners receive newsItems itself rather than a copy, so a later onNewsUpdateStart
            // clears the list they hold.
            listener.onItemsLoaded(newsItems);
        }
    }

    public final void onNewsLoadMoreStart () {
        loadingMore = true;
        pendingNews = new ArrayList<>();
    }

    public final void onNewsLoadMoreEnd() {
        loadingMore = false;
        ArrayList<NewsItem> loaded = pendingNews;
        newsItems.addAll(loaded);
        pendingNews = null;
        for (NewsFeedListener listener : listeners) {
            // Listeners get only the newly loaded batch, while newsItems now holds all items.
            listener.onMoreItemsLoaded(loaded);
        }
    }
}
