/*
 * Stand-in for Chromium's list observer: callback hears each change to the list's ranges.
 */
package unnamed;

public class ListObserverBase {
    public Callback callback;

    public interface Callback {
        void onRangeInserted(int index, int count);

        void onRangeRemoved(int index, int count);

        void onRangeChanged(int index, int count, Object payload);
    }
}
