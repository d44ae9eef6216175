// Stand-in for Facebook's sign-in screen: answers at once with the user LoginManager's settings give, or cancel when none is set.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginManager;

import java.util.UUID;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginManager.userId == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra("user_id", LoginManager.userId)
                    .putExtra("token", UUID.randomUUID().toString()));
        }
        finish();
    }
}
