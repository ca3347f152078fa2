/*
 * Stand-in for Chromium's observable list of item models: each insert and removal is told to
 * the observers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemModelList {
    public final ArrayList<ItemModel> items = new ArrayList<>();
    public final ArrayList<AdapterListObserver> observers = new ArrayList<>();

    public void insertAll(int index, List<ItemModel> newItems) {
        items.addAll(index, newItems);
        for (ListObserverBase observer : observers) {
            observer.callback.onRangeInserted(index, newItems.size());
        }
    }

    public void removeRange(int index, int count) {
        items.subList(index, index + count).clear();
        for (ListObserverBase observer : observers) {
            observer.callback.onRangeRemoved(index, count);
        }
    }

    public ItemModel copyItem(int index) {
        return items.get(index).copy();
    }
}
