/*
 * Stand-in for Google sign-in's account (a sign-in service, not rebuilt): s is the email.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String s;

    public GoogleSignInAccount(String email) {
        s = email;
    }
}
