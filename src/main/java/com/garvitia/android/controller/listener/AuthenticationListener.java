package com.garvitia.android.controller.listener;

import com.garvitia.android.model.Account;

/**
 * Receives the end of a login or logout. 1 means logged in; any other code carries no session.
 */
public interface AuthenticationListener {
    void onAuthenticated(int resultCode, Account account);
}
