package com.garvitia.android.controller;

import android.app.Activity;

import com.facebook.login.LoginManager;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.net.RequestFactory;

/**
 * Logs the user out without a view: tells the server, clears the stored session and the
 * Facebook login. The listener, when set, gets 0 (not logged in).
 */
public class GarvitiaLogoutViewController extends ViewController {
    private AuthenticationListener mListener;

    public GarvitiaLogoutViewController(Activity activity) {
        super(activity);
    }

    public void setAuthenticationListener(AuthenticationListener listener) {
        mListener = listener;
    }

    @Override
    public void init() {
        SharedPreferencesManager manager = SharedPreferencesManager.getInstance(mActivity);
        String userId = manager.getLastUserId();
        String token = manager.getLastToken();
        manager.clearSession();
        RequestFactory.getInstance(mActivity).postLogoutRequest(userId, token, null);
        LoginManager.getInstance().logOut();

        if (mListener != null) {
            mListener.onAuthenticated(0, null);
        }
    }
}
