package unnamed;

import android.app.Activity;

/**
 * Makes the sign-in service forget an old access token, off the main thread.
 */
public final class TokenInvalidationTask extends BackgroundTask<Void> {
    public final Activity activity;
    public final String token;

    public TokenInvalidationTask(Activity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public Void doInBackground() {
        SignInStore.getInstance(activity).clearToken(token);
        return null;
    }
}
