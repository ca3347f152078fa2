/*
 * Stand-in for Chromium's WebContents, a page in a tab: a type only here.
 */
package org.chromium.content_public.browser;

public interface WebContents {
}
