package unnamed;

/**
 * A field type of NewsFeedView that nothing in this version sets.
 */
public final class FeedListAdapter {
}
