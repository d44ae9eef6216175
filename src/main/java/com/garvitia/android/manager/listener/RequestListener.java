package com.garvitia.android.manager.listener;

/**
 * Result of an account request without an account in the reply: 1 on success, otherwise a code
 * and a message.
 */
public interface RequestListener {
    void onRequestComplete(int aResultCode, String aMessage);
}
