/*
 * Callback for the end of a top-up, with a code, message and payment.
 */
package com.garvitia.android.manager.listener;

import com.garvitia.android.model.Payment;

public interface GoogleWalletTopupListener {
    void onTopupComplete(int aResultCode, String aMessage, Payment aPayment);
}
