/*
 * Stand-in for Google sign-in's stored state (a sign-in service, not rebuilt): account is the
 * signed-in account, null until sign-in stores one. getToken issues a new access token for an
 * account and clearToken forgets one; tokens holds those still valid.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class SignInStore {
    public static SignInStore instance;
    public GoogleSignInAccount account;
    public final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized SignInStore getInstance(Context context) {
        if (instance == null) {
            instance = new SignInStore();
        }
        return instance;
    }

    public String getToken(GoogleSignInAccount forAccount) {
        String token = forAccount.s + ":" + UUID.randomUUID();
        tokens.add(token);
        return token;
    }

    public void clearToken(String token) {
        tokens.remove(token);
    }
}
