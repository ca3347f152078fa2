package unnamed;

import java.sql.Timestamp;

import org.chromium.url.GURL;

/**
 * One news entry pushed by native.
 */
public final class NewsItem {
    public String title;
    public String summary;
    public GURL url;
    public GURL imageUrl;
    public GURL linkUrl;
    public Timestamp timestamp;
}
