/*
 * Plain JUnit tests of the bridge singleton: its first creation, and how token and prompt results
 * are routed to callbacks kept by request id.
 */
package com.tornebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import J.N;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import unnamed.PromptResult;

public class ChatGPTIntegrationBridgeTest {
    @Before
    public void reset() {
        // Dropping the singleton and the recorded calls makes each test see a first getInstance.
        ChatGPTIntegrationBridge.instance = null;
        N.calls.clear();
    }

    @Test
    public void firstInstanceConnectsADelegateToNative() {
        ChatGPTIntegrationBridge bridge = ChatGPTIntegrationBridge.getInstance();
        assertSame(bridge, ChatGPTIntegrationBridge.getInstance());
        assertEquals(1, N.calls.size());
        ChatGPTIntegrationUIDelegate delegate = (ChatGPTIntegrationUIDelegate) TestSupport.lastNativeCall("JO")[2];
        assertNotEquals(0L, delegate.nativePointer);
    }

    @Test
    public void eachResultReachesItsCallbackOnce() {
        ChatGPTIntegrationBridge bridge = ChatGPTIntegrationBridge.getInstance();
        List<Object> got = new ArrayList<>();
        bridge.tokenCallbacks.put(1, got::add);
        bridge.promptCallbacks.put(2, result -> got.add(result.code + ":" + result.text));
        // Delivering every result twice shows that a callback is removed after its first call; the
        // prompt result for id 1 reaches nothing, because id 1 is only in the token map.
        for (int i = 0; i < 2; i++) {
            ChatGPTIntegrationBridge.onTokenResult(1, true);
            ChatGPTIntegrationBridge.onPromptResult(2, 429, "slow down");
            ChatGPTIntegrationBridge.onPromptResult(1, 0, "not a prompt id");
        }
        assertEquals(List.of(true, "429:slow down"), got);
    }
}
