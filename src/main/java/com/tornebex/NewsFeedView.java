/*
 * Shows news feed entries inside a shared ItemModelList and keeps them in step with an on/off
 * preference and a switch. onFinishInflate must run first: it assigns the static prefs, registers
 * this view with NewsFeedServiceBridge and with NetworkChangeNotifier, and wires the switch. Pages
 * then arrive through onItemsLoaded, which replaces the feed, and onMoreItemsLoaded, which appends
 * to it. The feed's entries always sit at the tail of adapter.items, and insertedCount records how
 * many there are, so every insert and remove is computed from the end of that list.
 */
package com.tornebex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.chromium.chrome.browser.profiles.ProfileManager;
import org.chromium.chrome.browser.tab.TabImpl;
import org.chromium.components.prefs.PrefService;
import org.chromium.net.NetworkChangeNotifier;

import unnamed.AdapterListObserver;
import unnamed.FeedItemBinder;
import unnamed.FeedLayoutHelper;
import unnamed.FeedListAdapter;
import unnamed.FeedLoadListener;
import unnamed.FeedTouchHelper;
import unnamed.FeedViewPool;
import unnamed.InteractionAware;
import unnamed.ItemModel;
import unnamed.ItemModelList;
import unnamed.LayoutItemModel;
import unnamed.ListObserverBase;
import unnamed.NetworkStateObserver;
import unnamed.NewsFeedListener;
import unnamed.NewsFeedNetworkObserver;
import unnamed.NewsTabObserver;
import unnamed.NewsToggleListener;
import unnamed.ProfilePrefs;
import unnamed.ViewTask;

/**
 * View that shows the news feed items and a switch to turn the feed on or off.
 */
public class NewsFeedView
        extends RelativeLayout
        implements NewsFeedListener, InteractionAware {
    /**
     * Static, so every instance shares the preferences assigned by the most recent
     * onFinishInflate.
     */
    public static PrefService prefs;
    public static final HashMap bindings = new HashMap<>();
    public static final HashMap tabBindings = new HashMap<>();
    public FeedListAdapter listAdapter;
    public NetworkStateObserver networkListener;
    /**
     * Consumed by onItemsLoaded: when set, the next full result is dropped once and the flag is
     * cleared.
     */
    public boolean skipNextUpdate;
    public boolean initialized;
    public ItemModelList adapter;
    public int itemViewType;
    /**
     * Number of feed entries currently at the tail of adapter.items; removeFeedItems and the index
     * math in onMoreItemsLoaded both depend on it matching the adapter.
     */
    public int insertedCount;
    public List items;
    public FeedLayoutHelper layoutHelper;
    public FeedViewPool viewPool;
    public FeedTouchHelper touchHelper;
    public FeedLoadListener feedListener;
    public int maxItems;
    public float touchStartX;
    public float touchStartY;
    public MaterialSwitch toggleSwitch;
    public RecyclerView recyclerView;
    public TabImpl tab;
    public NewsTabObserver tabObserver;
    public boolean loading;
    public boolean noMoreItems;
    /**
     * Counts consecutive empty pages; any non-empty page or full reload resets it to zero.
     */
    public int emptyResponseCount;
    public Integer pendingId = -1;
    /**
     * When false, onInterceptTouchEvent keeps all touches from reaching child views.
     */
    public boolean interactive = true;
    public final Context context;

    public NewsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public final void onItemsLoaded(ArrayList list) {
        // Paging state is reset before the skip check, so even a dropped result ends the loading
        // state.
        loading = false;
        noMoreItems = false;
        emptyResponseCount = 0;
        if (skipNextUpdate) {
            skipNextUpdate = false;
            return;
        }
        // Copied so that later appends in onMoreItemsLoaded never change the caller's list; the
        // copy is kept even when the feed is off, so updateVisibility can insert it later.
        items = new ArrayList(list);
        if (adapter != null) {
            removeFeedItems();
            // Old entries are always removed, but new ones are inserted only when prefs.b returns
            // true for the "tornebex.news_turned_on" key.
            if (prefs != null && prefs.b("tornebex.news_turned_on")) {
                insertFeedItems(0, items);
            }
        }
    }

    @Override
    public final void onMoreItemsLoaded(ArrayList list) {
        loading = false;
        // An empty page never touches the adapter; the third empty page in a row sets noMoreItems,
        // for example counts 1, 2, 3 stop paging.
        if (list.isEmpty()) {
            emptyResponseCount++;
            if (emptyResponseCount >= 3) {
                noMoreItems = true;
                return;
            }
            return;
        }
        emptyResponseCount = 0;
        // items grows only while an adapter is attached, so entry positions stay aligned with
        // items.
        if (adapter != null) {
            // Worked example: with 5 items already shown, position is 4 (the previous last item)
            // and offset is 5, so the new entries are numbered from 5.
            int position = items.size() - 1;
            int offset = items.size();
            items.addAll(list);
            // As in onItemsLoaded, entries are inserted only while the feed is turned on.
            if (prefs != null && prefs.b("tornebex.news_turned_on")) {
                insertFeedItems(offset, list);
            }
            // Rebuild the entry of the item that was last before this page and notify the observers.
            if (position >= 0 && insertedCount > list.size()) {
                int changedIndex = adapter.items.size() - insertedCount + position;
                ArrayList changedItems = new ArrayList(1);
                changedItems.add(Objects.requireNonNull(adapter.copyItem(changedIndex)));
                List changedList = Collections.unmodifiableList(changedItems);
                int index = changedIndex;
                Iterator iterator = changedList.iterator();
                while (iterator.hasNext()) {
                    ItemModel item = (ItemModel) iterator.next();
                    // The copy replaces the entry in place, and each observer then gets a one-item
                    // range change at changedIndex.
                    adapter.items.set(index, item);
                    index++;
                }
                ArrayList observers = adapter.observers;
                int size = observers.size();
                for (int i = 0; i < size; i++) {
                    ListObserverBase observer = (AdapterListObserver) observers.get(i);
                    observer.callback.onRangeChanged(changedIndex, changedList.size(), null);
                }
            }
        }
    }

    /**
     * New entries are always appended at the end of the adapter; index only sets each binder's
     * position into items and the entry key, so "news-feed-item-5" binds items[5]. A null adapter
     * or empty list changes nothing.
     */
    public final void insertFeedItems(int index, List items) {
        if (adapter == null || items.isEmpty()) {
            return;
        }
        int size = adapter.items.size();
        ArrayList entries = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            int position = index + i;
            FeedItemBinder binder = new FeedItemBinder();
            binder.view = this;
            binder.position = position;
            LayoutItemModel entry = new LayoutItemModel("news-feed-item-" + position);
            entry.layoutId = R.layout.news_feed_item;
            entry.viewType = itemViewType;
            entry.binder = binder;
            entries.add(entry);
        }
        adapter.insertAll(size, entries);
        insertedCount += items.size();
    }

    public final void removeFeedItems() {
        if (adapter == null || insertedCount == 0) {
            return;
        }
        // Removes the last insertedCount entries; with 20 entries and insertedCount 8 this removes
        // indices 12 through 19.
        adapter.removeRange(adapter.items.size() - insertedCount, insertedCount);
        insertedCount = 0;
    }

    public final void updateVisibility() {
        boolean isEnabled = prefs.b("tornebex.news_turned_on");
        if (adapter == null) return;
        if (!isEnabled) {
            removeFeedItems();
        } else {
            // The insertedCount check keeps the feed from being inserted twice when it is already
            // showing.
            if (insertedCount != 0 || items == null || items.isEmpty()) return;
            insertFeedItems(0, items);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.toggleSwitch = findViewById(R.attr.news_header_switch);
        findViewById(R.attr.news_header_divider).setVisibility(View.GONE);
        findViewById(R.attr.news_header_icon).setVisibility(View.GONE);
        View headerContainer = findViewById(R.attr.news_header_container);
        // Only the bottom padding of the header container is cleared; the other three sides keep
        // their values.
        headerContainer.setPadding(headerContainer.getPaddingLeft(), headerContainer.getPaddingTop(), headerContainer.getPaddingRight(), 0);
        ViewTask layoutTask = new ViewTask(0);
        layoutTask.target = this;
        layoutTask.view = headerContainer;
        // The task is queued with the header container through View.post instead of running during
        // inflation.
        this.post(layoutTask);
        final NewsFeedServiceBridge newsFeedBridge = NewsFeedServiceBridge.getInstance();
        newsFeedBridge.listeners.add(this);
        // prefs must be assigned here before setChecked and updateVisibility read it.
        prefs = ProfilePrefs.get(ProfileManager.b());
        this.toggleSwitch.setChecked(prefs.b("tornebex.news_turned_on"));
        NewsToggleListener toggleListener = new NewsToggleListener();
        toggleListener.view = this;
        // The listener is attached after setChecked, so setting the initial state does not trigger
        // it.
        this.toggleSwitch.setOnCheckedChangeListener(toggleListener);
        updateVisibility();
        NewsFeedNetworkObserver networkObserver = new NewsFeedNetworkObserver();
        networkObserver.view = this;
        this.networkListener = networkObserver;
        NetworkChangeNotifier.a(networkObserver);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that was detached registers again and takes the feed it missed meanwhile.
        NewsFeedServiceBridge newsFeedBridge = NewsFeedServiceBridge.getInstance();
        if (!newsFeedBridge.listeners.contains(this)) {
            newsFeedBridge.listeners.add(this);
            NetworkChangeNotifier.a(networkListener);
            onItemsLoaded(newsFeedBridge.newsItems);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view may be discarded, so the bridge and the notifier let go of it.
        NewsFeedServiceBridge.getInstance().listeners.remove(this);
        NetworkChangeNotifier.removeConnectionTypeObserver(networkListener);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (super.onInterceptTouchEvent(event)) return true;
        // Returning true takes the gesture from the children, so the list and the switch get no
        // touches while interactive is false.
        return !this.interactive;
    }
}
