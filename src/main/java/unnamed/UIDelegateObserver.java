package unnamed;

import com.tornebex.ChatGPTIntegrationUIDelegate;

/**
 * Watches the ChatGPT login tab for its delegate.
 */
public final class UIDelegateObserver {
    public ChatGPTIntegrationUIDelegate delegate;
}
