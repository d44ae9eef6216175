// Stand-in for Facebook's LoginManager: opens the sign-in stand-in (FacebookActivity) and turns its result into LoginResult or cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    // The Facebook user who signs in (system properties facebook.user.id/name/email, or set here); no id -> cancel.
    public static String userId = System.getProperty("facebook.user.id");
    public static String userName = System.getProperty("facebook.user.name");
    public static String userEmail = System.getProperty("facebook.user.email");

    private static final int REQUEST_CODE = 6401;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() { return instance; }

    // The stand-in keeps no session, so there is nothing to end.
    public void logOut() {}

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"))));
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
