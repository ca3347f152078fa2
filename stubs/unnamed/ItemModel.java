/*
 * Stand-in for Chromium's list item model: an entry of an ItemModelList, known by its key.
 */
package unnamed;

public abstract class ItemModel {
    public final String key;

    public ItemModel(String key) {
        this.key = key;
    }

    public abstract ItemModel copy();
}
