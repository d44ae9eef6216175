// Stand-in for Google's GoogleSignInResult: the account of a sign-in, or none when it was cancelled.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) { this.account = account; }

    public boolean isSuccess() { return account != null; }

    public GoogleSignInAccount getSignInAccount() { return account; }

    public String getStatus() { return account != null ? "SUCCESS" : "SIGN_IN_CANCELLED"; }
}
