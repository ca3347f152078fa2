/*
 * Stand-in for Chromium's TabImpl, a browser tab: a type only here.
 */
package org.chromium.chrome.browser.tab;

public class TabImpl {
}
