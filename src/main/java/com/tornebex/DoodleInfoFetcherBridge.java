/*
 * Keeps a lazily created singleton with a list of callbacks. When a doodle fetch finishes, each
 * callback is told in order whether anything was updated.
 */
package com.tornebex;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class DoodleInfoFetcherBridge {
    public static DoodleInfoFetcherBridge instance;
    public long nativePtr;
    public ArrayList<Consumer<Boolean>> callbacks;

    public static DoodleInfoFetcherBridge getInstance() {
        if (instance == null) {
            instance = new DoodleInfoFetcherBridge();
            instance.callbacks = new ArrayList<Consumer<Boolean>>();
        }
        return instance;
    }

    public final void onDoodleFetchComplete(boolean didUpdate) {
        // Iterating over a copy lets callbacks add or remove entries during dispatch without a
        // ConcurrentModificationException. Null entries are skipped.
        ArrayList<Consumer<Boolean>> copyCallbacks = new ArrayList<Consumer<Boolean>>(callbacks);
        for (Consumer<Boolean> callback : copyCallbacks) {
            if (callback != null) {
                callback.accept(didUpdate);
            }
        }
    }
}
