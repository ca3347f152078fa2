/*
 * Stand-in for Chromium's org.chromium.base.Callback: a result handed to its caller.
 */
package org.chromium.base;

public interface Callback<T> {
    void onResult(T result);
}
