/*
 * Stand-in for Google sign-in's client (a sign-in service, not rebuilt). signOut forgets the
 * stored account. signInMode is 4 (the plain sign-in screen) when Play services is installed,
 * else 1 (no implementation).
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class AccountSignInClient extends ApiClient {
    public AccountSignInClient(Context context, GoogleSignInOptions options) {
        super(context, options);
    }

    public void signOut() {
        SignInStore store = SignInStore.getInstance(context);
        synchronized (store) {
            store.account = null;
        }
    }

    public int signInMode() {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 4;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
