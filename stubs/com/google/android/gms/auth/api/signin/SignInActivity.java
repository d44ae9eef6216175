// Stand-in for Google's sign-in screen: answers at once with the user GoogleSignInApi's settings give, or cancel when none is set.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GoogleSignInApi.userId == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("id", GoogleSignInApi.userId).putExtra("name", GoogleSignInApi.userName)
                    .putExtra("email", GoogleSignInApi.userEmail).putExtra("id_token", UUID.randomUUID().toString()));
        }
        finish();
    }
}
