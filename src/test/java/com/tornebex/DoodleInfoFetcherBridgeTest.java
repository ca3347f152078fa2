/*
 * Checks how the doodle bridge fans a fetch result out to its callbacks: in order, skipping a null
 * entry, and without losing the next callback when one removes itself mid-dispatch.
 */
package com.tornebex;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;

public class DoodleInfoFetcherBridgeTest {
    @Test
    public void everyCallbackHearsInOrderEvenWhenOneRemovesItself() {
        DoodleInfoFetcherBridge.instance = null;
        DoodleInfoFetcherBridge bridge = DoodleInfoFetcherBridge.getInstance();
        List<String> heard = new ArrayList<>();
        bridge.callbacks.add(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean didUpdate) {
                heard.add("once " + didUpdate);
                bridge.callbacks.remove(this);
            }
        });
        bridge.callbacks.add(null);
        bridge.callbacks.add(didUpdate -> heard.add("always " + didUpdate));
        bridge.onDoodleFetchComplete(true);
        bridge.onDoodleFetchComplete(false);
        // The self-removing callback hears only the first result; the later callback hears both.
        assertEquals(List.of("once true", "always true", "always false"), heard);
    }
}
