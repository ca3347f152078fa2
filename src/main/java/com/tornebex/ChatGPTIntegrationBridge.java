/*
 * Routes results from native code back to Java callers. Callbacks are kept in maps keyed by
 * request id. The static onTokenResult and onPromptResult entry points look a callback up, invoke
 * it once and drop it. Both maps belong to a lazily created singleton, whose first creation also
 * builds a ChatGPTIntegrationUIDelegate and stores the result of N.JO in it.
 */
package com.tornebex;

import J.N;

import java.util.HashMap;

import org.chromium.base.Callback;

import unnamed.PromptResult;

/**
 * Bridge class between native-layer C++ implementation of ChatGPT integration
 * and Java implementation that can call Android APIs.
 */
public final class ChatGPTIntegrationBridge {
    public static ChatGPTIntegrationBridge instance;
    public HashMap<Integer, Callback<Boolean>> tokenCallbacks;
    public HashMap<Integer, Callback<PromptResult>> promptCallbacks;
    
    public static ChatGPTIntegrationBridge getInstance() {
        if (instance != null) {
            return instance;
        }
        ChatGPTIntegrationBridge bridge = new ChatGPTIntegrationBridge();
        bridge.tokenCallbacks = new HashMap<Integer, Callback<Boolean>>();
        bridge.promptCallbacks = new HashMap<Integer, Callback<PromptResult>>();
        ChatGPTIntegrationUIDelegate delegate = new ChatGPTIntegrationUIDelegate();
        delegate.nativePointer = N.JO(0, delegate);
        instance = bridge;
        return instance;
    }

    public static void onTokenResult(int requestId, boolean isTokenSet) {
        ChatGPTIntegrationBridge bridge = ChatGPTIntegrationBridge.getInstance();
        Callback<Boolean> callback = bridge.tokenCallbacks.get(requestId);
        // Unknown or already-consumed ids are ignored, so a duplicate result for the same request
        // has no effect.
        if (callback == null) {
            return;
        }
        callback.onResult(isTokenSet);
        // The entry is removed only after the callback returns, so a callback that throws leaves
        // its entry in the map.
        bridge.tokenCallbacks.remove(requestId);
    }

    public static void onPromptResult(int requestId, int errorCode, String responseText) {
        ChatGPTIntegrationBridge bridge = ChatGPTIntegrationBridge.getInstance();
        Callback<PromptResult> callback = bridge.promptCallbacks.get(requestId);
        if (callback == null) {
            return;
        }
        // The error code and text are passed through unchanged inside a PromptResult, and the
        // callback decides what the code means.
        PromptResult result = new PromptResult();
        result.code = errorCode;
        result.text = responseText;
        callback.onResult(result);
        bridge.promptCallbacks.remove(requestId);
    }
}
