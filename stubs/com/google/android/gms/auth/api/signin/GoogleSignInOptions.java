/*
 * Stand-in for Google sign-in's options (a sign-in service, not rebuilt). A is the default
 * sign-in; B to E are the email, openid, games_lite and games scopes. Fields: r scopes, s account,
 * t ID token asked, u server auth code asked, v refresh code forced, w server client id, x hosted
 * domain, y extensions, z log session id.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GoogleSignInOptions {
    public static final Scope B = new Scope(1, "email");
    public static final Scope C = new Scope(1, "openid");
    public static final Scope D = new Scope(1, "https://www.googleapis.com/auth/games_lite");
    public static final Scope E = new Scope(1, "https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions A = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(new Scope(1, "profile"))), null, false, false, false,
            null, null, new HashMap<>(), null);

    public final int version;
    public final ArrayList<Scope> r;
    public final Account s;
    public final boolean t;
    public final boolean u;
    public final boolean v;
    public final String w;
    public final String x;
    public final HashMap y;
    public final String z;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account,
            boolean idTokenRequested, boolean serverAuthCodeRequested,
            boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain,
            HashMap extensions, String logSessionId) {
        this.version = version;
        r = scopes;
        s = account;
        t = idTokenRequested;
        u = serverAuthCodeRequested;
        v = forceCodeForRefreshToken;
        w = serverClientId;
        x = hostedDomain;
        y = extensions;
        z = logSessionId;
    }

    public static HashMap c(HashMap extensions) {
        return extensions == null ? new HashMap() : new HashMap(extensions);
    }
}
