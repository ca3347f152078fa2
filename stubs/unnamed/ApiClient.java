/*
 * Stand-in for Play services' API client (a sign-in service, not rebuilt): the options and
 * context it was made with.
 */
package unnamed;

import android.content.Context;

public class ApiClient {
    public final Object options;
    public final Context context;

    public ApiClient(Context context, Object options) {
        this.context = context;
        this.options = options;
    }
}
