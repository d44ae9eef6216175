package com.garvitia.android.manager.listener;

import com.garvitia.android.model.Account;

/**
 * Result of a login, register or user read: 1 with the account, otherwise a code and a message.
 */
public interface LoginListener {
    void onLoginComplete(int aResultCode, String aMessage, Account aAccount);
}
