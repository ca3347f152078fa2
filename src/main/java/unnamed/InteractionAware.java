package unnamed;

/**
 * A view that its host can make stop taking touches.
 */
public interface InteractionAware {
    void setInteractive(boolean interactive);
}
