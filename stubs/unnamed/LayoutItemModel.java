/*
 * Stand-in for Chromium's layout-backed list item: the host inflates layoutId for it and hands
 * the view to binder.
 */
package unnamed;

import android.view.View;

import java.util.function.Consumer;

public class LayoutItemModel extends ItemModel {
    public int layoutId;
    public int viewType;
    public Consumer<View> binder;

    public LayoutItemModel(String key) {
        super(key);
    }

    @Override
    public ItemModel copy() {
        LayoutItemModel copy = new LayoutItemModel(key);
        copy.layoutId = layoutId;
        copy.viewType = viewType;
        copy.binder = binder;
        return copy;
    }
}
