/*
 * Stand-in for Google sign-in's intent builder (a sign-in service, not rebuilt): create is the
 * intent for the sign-in screen, asking for the options' scopes; LOG writes debug lines.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class SignInIntents {
    public static final Logger LOG = new Logger();

    public static class Logger {
        public void debug(String message, Object[] args) {
            Log.d("SignInIntents", String.format(message, args));
        }
    }

    public static Intent create(Context context, GoogleSignInOptions options) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.r) {
            scopes.add(scope.uri);
        }
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage(context.getPackageName())
                .putStringArrayListExtra("scopes", scopes);
    }
}
