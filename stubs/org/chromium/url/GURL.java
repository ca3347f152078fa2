/*
 * Stand-in for Chromium's org.chromium.url.GURL: a URL spec.
 */
package org.chromium.url;

public class GURL {
    public final String spec;

    public GURL(String spec) {
        this.spec = spec;
    }
}
