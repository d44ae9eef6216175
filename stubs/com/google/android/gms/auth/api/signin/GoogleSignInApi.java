// Stand-in for Google's sign-in API: the intent of the sign-in stand-in (SignInActivity) and the reading of its result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    // The Google user who signs in (system properties google.user.id/name/email, or set here); no id -> cancel.
    public static String userId = System.getProperty("google.user.id");
    public static String userName = System.getProperty("google.user.name");
    public static String userEmail = System.getProperty("google.user.email");

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInActivity.class);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) return new GoogleSignInResult(null);
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("name"), data.getStringExtra("email"), data.getStringExtra("id_token")));
    }
}
