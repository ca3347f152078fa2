package unnamed;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.tornebex.SyncAuthenticatorBridge;

import J.N;

/**
 * Fetches an access token for the signed-in account off the main thread, keeps it in the bridge
 * and reports the account and token to native.
 */
public final class AccessTokenTask extends BackgroundTask<String> {
    public final SyncAuthenticatorBridge bridge;
    public final Activity activity;
    public final GoogleSignInAccount account;

    public AccessTokenTask(SyncAuthenticatorBridge bridge, Activity activity, GoogleSignInAccount account) {
        this.bridge = bridge;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public String doInBackground() {
        return SignInStore.getInstance(activity).getToken(account);
    }

    @Override
    public void onPostExecute(String token) {
        bridge.cachedToken = token;
        bridge.signInInProgress = false;
        N.VJOOO(0, bridge.nativePtr, account.s, token, "");
    }
}
