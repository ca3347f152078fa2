/*
 * Robolectric tests of the news feed view, fed by the news feed bridge singleton. Each test drives
 * the bridge's update and load-more callbacks. It then checks the item models the view puts in its
 * adapter list and the range events that list reports. Other tests cover the on/off switch and its
 * profile pref, the paging limit, detaching and touch blocking.
 */
package com.tornebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.chromium.url.GURL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdapterListObserver;
import unnamed.ItemModel;
import unnamed.ItemModelList;
import unnamed.LayoutItemModel;
import unnamed.ListObserverBase;
import unnamed.NewsItem;
import unnamed.ProfilePrefs;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedViewTest {
    final Activity activity = Robolectric.buildActivity(AdblockSettingsActivity.class).setup().get();
    final List<String> events = new ArrayList<>();
    final ItemModelList list = new ItemModelList();
    final NewsFeedServiceBridge bridge;
    final NewsFeedView view;

    public NewsFeedViewTest() {
        NewsFeedServiceBridge.instance = null;
        bridge = NewsFeedServiceBridge.getInstance();
        view = inflate();
        // The observer turns range callbacks into strings such as "inserted 0+2", so both the
        // order and the ranges of changes can be compared.
        list.observers.add(new AdapterListObserver(new ListObserverBase.Callback() {
            public void onRangeInserted(int index, int count) {
                events.add("inserted " + index + "+" + count);
            }

            public void onRangeRemoved(int index, int count) {
                events.add("removed " + index + "+" + count);
            }

            public void onRangeChanged(int index, int count, Object payload) {
                events.add("changed " + index + "+" + count);
            }
        }));
        view.adapter = list;
    }

    NewsFeedView inflate() {
        return (NewsFeedView) LayoutInflater.from(activity).inflate(R.layout.news_feed_view, null);
    }

    /**
     * Each title becomes one entry whose summary and link are derived from it, so the binder check
     * can match them.
     */
    void push(String... titles) {
        for (String title : titles) {
            bridge.onNewNewsFeed(title, "about " + title, new GURL("https://news.example/" + title), null, null, 0);
        }
    }

    void refresh(String... titles) {
        bridge.onNewsUpdateStart();
        push(titles);
        bridge.onNewsUpdateEnd();
    }

    void loadMore(String... titles) {
        bridge.onNewsLoadMoreStart();
        push(titles);
        bridge.onNewsLoadMoreEnd();
    }

    List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (ItemModel item : list.items) {
            keys.add(item.key);
        }
        return keys;
    }

    @Test
    public void refreshThenLoadMoreShowsEntriesAndRebuildsTheEarlierLast() {
        refresh("a", "b");
        ItemModel earlierLast = list.items.get(1);
        loadMore("c");
        assertEquals(List.of("news-feed-item-0", "news-feed-item-1", "news-feed-item-2"), keys());
        // Loading more inserts one row at index 2 and then reports index 1 changed, with a new
        // model replacing the former last row.
        assertEquals(List.of("inserted 0+2", "inserted 2+1", "changed 1+1"), events);
        assertNotSame(earlierLast, list.items.get(1));
        LayoutItemModel last = (LayoutItemModel) list.items.get(2);
        View row = LayoutInflater.from(activity).inflate(last.layoutId, null);
        // Binding the new last row fills title and summary from the pushed entry.
        last.binder.accept(row);
        assertEquals("c", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
        assertEquals("about c", ((TextView) row.findViewById(R.id.news_summary)).getText().toString());
    }

    @Test
    public void theSwitchAndThePrefTurnTheFeedOffAndOn() {
        refresh("a", "b");
        // Switching off clears the list and stores false in the pref; a refresh while off shows
        // nothing but is kept.
        view.toggleSwitch.setChecked(false);
        assertTrue(keys().isEmpty());
        assertFalse(ProfilePrefs.get(org.chromium.chrome.browser.profiles.ProfileManager.b()).b("tornebex.news_turned_on"));
        refresh("x");
        assertTrue(keys().isEmpty());
        // A newly inflated view reads the stored pref, so its switch starts off.
        assertFalse(inflate().toggleSwitch.isChecked());
        // Switching back on shows the entry from the refresh made while off.
        view.toggleSwitch.setChecked(true);
        assertEquals(List.of("news-feed-item-0"), keys());
        assertEquals("x", ((NewsItem) view.items.get(0)).title);
    }

    @Test
    public void pagingStopsAfterThreeEmptyPagesInARow() {
        // Trace: load-more pages come back empty, empty, then b, which resets the run; after that,
        // empty, empty is not yet enough, and the third empty page in a row sets noMoreItems,
        // leaving a and b.
        refresh("a");
        loadMore();
        loadMore();
        loadMore("b");
        loadMore();
        loadMore();
        assertFalse(view.noMoreItems);
        loadMore();
        assertTrue(view.noMoreItems);
        assertEquals(2, keys().size());
        // A new refresh clears noMoreItems and starts paging again.
        refresh("c");
        assertFalse(view.noMoreItems);
    }

    @Test
    public void aSkippedUpdateIsDroppedOnce() {
        // Only the next update is dropped; the refresh after it shows.
        view.skipNextUpdate = true;
        refresh("a");
        assertTrue(keys().isEmpty());
        refresh("b");
        assertEquals(List.of("news-feed-item-0"), keys());
    }

    @Test
    public void aDetachedViewIsLetGoAndCatchesUpWhenBack() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        Intent online = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(online).size();
        content.addView(view);
        // Detaching removes the view from the bridge listeners and unregisters exactly one
        // connectivity receiver.
        content.removeView(view);
        assertFalse(bridge.listeners.contains(view));
        assertEquals(receivers - 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(online).size());
        refresh("a");
        // A refresh made while detached is not shown, and reattaching brings the missed entry in.
        assertTrue(keys().isEmpty());
        content.addView(view);
        assertEquals(List.of("news-feed-item-0"), keys());
        // A later refresh replaces the list rather than adding to it, leaving two items.
        refresh("b", "c");
        assertEquals(2, keys().size());
    }

    @Test
    public void touchesAreBlockedWhileNotInteractive() {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.setInteractive(false);
        // While not interactive, the view intercepts a down event, so its children do not receive
        // it.
        assertTrue(view.onInterceptTouchEvent(down));
        view.setInteractive(true);
        assertFalse(view.onInterceptTouchEvent(down));
    }
}
