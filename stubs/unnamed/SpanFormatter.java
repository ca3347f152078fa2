/*
 * Stand-in for Chromium's SpanApplier: format drops each marker's tags from the text and gives
 * the text between them the marker's spans. Markers are matched in the order given, each after
 * the one before; a marker whose tags are missing is an error.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;

public class SpanFormatter {
    public static SpannableString format(String text, SpanMarker... markers) {
        StringBuilder plain = new StringBuilder();
        int[] starts = new int[markers.length];
        int[] ends = new int[markers.length];
        int position = 0;
        for (int i = 0; i < markers.length; i++) {
            SpanMarker marker = markers[i];
            int open = text.indexOf(marker.open, position);
            int close = open < 0 ? -1 : text.indexOf(marker.close, open + marker.open.length());
            if (close < 0) {
                throw new IllegalArgumentException(
                        "Missing " + marker.open + " or " + marker.close + " in: " + text);
            }
            plain.append(text, position, open);
            starts[i] = plain.length();
            plain.append(text, open + marker.open.length(), close);
            ends[i] = plain.length();
            position = close + marker.close.length();
        }
        plain.append(text.substring(position));
        SpannableString result = new SpannableString(plain);
        for (int i = 0; i < markers.length; i++) {
            for (Object span : markers[i].spans) {
                result.setSpan(span, starts[i], ends[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }
}
