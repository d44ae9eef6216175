package com.garvitia.android.controller.listener;

import com.garvitia.android.model.Payment;

/**
 * Receives the end of a top-up: 1 paid, -2 cancelled, other codes failed.
 */
public interface TopupListener {
    void onTopupComplete(int resultCode, Payment payment);
}
