/*
 * Stand-in for Chromium's observer that hands an item list's changes on to an adapter.
 */
package unnamed;

public class AdapterListObserver extends ListObserverBase {
    public AdapterListObserver(Callback callback) {
        this.callback = callback;
    }
}
