/*
 * Stand-in for Google sign-in's client factory (a sign-in service, not rebuilt).
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class SignInClientFactory {
    public static AccountSignInClient create(Activity activity, GoogleSignInOptions options) {
        return new AccountSignInClient(activity, options);
    }
}
