/*
 * Stand-in for the browser's tab activity: a screen with a tab whose observers are kept in
 * tabObserverRegistry.
 */
package unnamed;

public class ChatGPTAuthActivity extends ThemedBaseActivity {
    public final TabObserverRegistry tabObserverRegistry = new TabObserverRegistry();
}
