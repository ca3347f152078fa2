/*
 * Stand-in for Chromium's SpanApplier.SpanInfo: the open and close tags around a piece of text
 * and the spans that piece gets.
 */
package unnamed;

public class SpanMarker {
    public final String open;
    public final String close;
    public final Object[] spans;

    public SpanMarker(String open, String close, Object[] spans) {
        this.open = open;
        this.close = close;
        this.spans = spans;
    }
}
