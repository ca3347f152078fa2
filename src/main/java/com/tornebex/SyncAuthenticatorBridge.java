/*
 * Connects native sync code to Google sign-in through a single lazily created instance. connect
 * stores the native pointer that every later N call passes back, so it must run before the other
 * methods. authenticate either uses the account already held in SignInStore and starts a token
 * fetch, or, from the settings screen only, launches a sign-in intent on the activity read from
 * ApplicationStatus.d. startTokenFetch hands the work to AccessTokenTask on
 * BackgroundTask.EXECUTOR. clear and invalidate empty the cached token and account name, queue
 * invalidation of the old token and sign the client out.
 */
package com.tornebex;

import J.N;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.chromium.base.ApplicationStatus;

import unnamed.AccessTokenTask;
import unnamed.AccountSignInClient;
import unnamed.BackgroundTask;
import unnamed.SignInClientFactory;
import unnamed.SignInIntents;
import unnamed.SignInStore;
import unnamed.TokenInvalidationTask;

/**
 * Bridge between the native sync code and Google sign-in.
 */
public final class SyncAuthenticatorBridge {
    public static SyncAuthenticatorBridge instance;
    public long nativePtr;
    public String cachedToken;
    public String accountName;
    public boolean signInInProgress;

    /**
     * Repeated calls reuse the same instance and only replace nativePtr.
     */
    public static void connect(long nativePtr) {
        if (instance == null) {
            instance = new SyncAuthenticatorBridge();
        }
        SyncAuthenticatorBridge bridge = instance;
        bridge.nativePtr = nativePtr;
        N.VJO(1, nativePtr, bridge);
    }

    public final void startTokenFetch(final GoogleSignInAccount account) {
        // Once signInInProgress is set, later calls return at once without reporting anything to
        // native code.
        if (signInInProgress) {
            return;
        }
        // A missing account or activity is reported through the same empty-value call that
        // authenticate uses.
        final Activity topActivity = ApplicationStatus.d;
        if (account == null || topActivity == null) {
            // Report the failure to the native side with empty values.
            N.VJOOO(0, nativePtr, "", "", "");
            return;
        }
        accountName = account.s;
        signInInProgress = true;
        BackgroundTask tokenTask = new AccessTokenTask(this, topActivity, account);
        tokenTask.executeOn(BackgroundTask.EXECUTOR);
    }

    public final void authenticate() {
        final Activity topActivity = ApplicationStatus.d;
        if (topActivity == null) {
            N.VJOOO(0, nativePtr, "", "", "");
            return;
        }
        SignInStore store = SignInStore.getInstance(topActivity);
        GoogleSignInAccount googleSignInAccount;
        // The stored account is read while holding the store's lock.
        synchronized (store) {
            googleSignInAccount = store.account;
        }
        if (googleSignInAccount == null) {
            // The sign-in screen is only started from the settings screen.
            if (!topActivity.getClass().getSimpleName().equals("SettingsActivity")) {
                N.VJOOO(0, nativePtr, "", "", "");
                return;
            }
            // The options are rebuilt from GoogleSignInOptions.A with scope B and the Drive file
            // scope added; if E is present, D is removed, and C is added when an ID token is
            // requested and either no account is set or the scope set is not empty.
            GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.A;
            HashSet scopes = new HashSet<>(googleSignInOptions.r);
            boolean serverAuthCodeRequested = googleSignInOptions.u;
            boolean forceCodeForRefreshToken = googleSignInOptions.v;
            boolean idTokenRequested = googleSignInOptions.t;
            String serverClientId = googleSignInOptions.w;
            Account account = googleSignInOptions.s;
            String hostedDomain = googleSignInOptions.x;
            HashMap extensions = GoogleSignInOptions.c(googleSignInOptions.y);
            String logSessionId = googleSignInOptions.z;
            scopes.add(GoogleSignInOptions.B);
            scopes.add(new Scope(1, "https://www.googleapis.com/auth/drive.file"));
            if (scopes.contains(GoogleSignInOptions.E)) {
                Scope scope = GoogleSignInOptions.D;
                if (scopes.contains(scope)) {
                    scopes.remove(scope);
                }
            }
            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                scopes.add(GoogleSignInOptions.C);
            }
            AccountSignInClient signInClient = SignInClientFactory.create(topActivity,
                    new GoogleSignInOptions(3,
                            new ArrayList<>(scopes),
                            account,
                            idTokenRequested,
                            serverAuthCodeRequested,
                            forceCodeForRefreshToken,
                            serverClientId,
                            hostedDomain,
                            extensions,
                            logSessionId));
            // Any earlier sign-in on this client is cleared before the intent is built.
            signInClient.signOut();
            GoogleSignInOptions clientOptions = (GoogleSignInOptions) signInClient.options;
            Context context = signInClient.context;
            int mode = signInClient.signInMode();
            // Chooses the intent from the sign-in mode: mode 3 (ordinal 2) gives the fallback
            // action, mode 4 (ordinal 3) the plain intent, and any other mode the no-implementation
            // action.
            int ordinal = mode - 1;
            if (mode == 0) {
                throw null;
            }
            Intent intent;
            if (ordinal == 2) {
                SignInIntents.LOG.debug("getFallbackSignInIntent()", new Object[0]);
                intent = SignInIntents.create(context, clientOptions);
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
            } else if (ordinal != 3) {
                SignInIntents.LOG.debug("getNoImplementationSignInIntent()", new Object[0]);
                intent = SignInIntents.create(context, clientOptions);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                intent = SignInIntents.create(context, clientOptions);
            }
            // The result goes to topActivity, not to this bridge.
            topActivity.startActivityForResult(intent, 65261);
            return;
        }
        // When an account is already stored, no sign-in screen is shown.
        startTokenFetch(googleSignInAccount);
    }

    public final void clear() {
        // invalidate runs first, so the old token is queued for invalidation before anything else
        // is reset.
        invalidate();
        // The account name is cleared even when there is no activity to sign out from.
        accountName = "";
        final Activity topActivity = ApplicationStatus.d;
        if (topActivity == null) {
            return;
        }
        // The same options as in authenticate, but without the extra scopes, are used only to sign
        // the client out.
        GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.A;
        HashSet scopes = new HashSet<>(googleSignInOptions.r);
        boolean serverAuthCodeRequested = googleSignInOptions.u;
        boolean forceCodeForRefreshToken = googleSignInOptions.v;
        boolean idTokenRequested = googleSignInOptions.t;
        String serverClientId = googleSignInOptions.w;
        Account account = googleSignInOptions.s;
        String hostedDomain = googleSignInOptions.x;
        HashMap extensions = GoogleSignInOptions.c(googleSignInOptions.y);
        String logSessionId = googleSignInOptions.z;
        if (scopes.contains(GoogleSignInOptions.E)) {
            Scope scope = GoogleSignInOptions.D;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.C);
        }
        SignInClientFactory.create(topActivity,
                new GoogleSignInOptions(3,
                        new ArrayList<>(scopes),
                        account,
                        idTokenRequested,
                        serverAuthCodeRequested,
                        forceCodeForRefreshToken,
                        serverClientId,
                        hostedDomain,
                        extensions,
                        logSessionId)).signOut();
    }

    public final void invalidate() {
        // The old token is saved before the field is cleared so the task receives the previous
        // value; with no activity, the token is cleared locally but nothing is queued.
        String oldToken = cachedToken;
        cachedToken = "";
        final Activity topActivity = ApplicationStatus.d;
        if (topActivity == null) {
            return;
        }
        BackgroundTask invalidateTask = new TokenInvalidationTask(topActivity, oldToken);
        invalidateTask.executeOn(BackgroundTask.EXECUTOR);
    }
}
