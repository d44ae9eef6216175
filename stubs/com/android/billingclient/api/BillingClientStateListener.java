// Stand-in for Google Play Billing's BillingClientStateListener (pre-2.0 int API).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int aResponseCode);

    void onBillingServiceDisconnected();
}
