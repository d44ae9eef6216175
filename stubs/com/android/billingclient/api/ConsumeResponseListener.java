// Stand-in for Google Play Billing's ConsumeResponseListener (pre-2.0 int API).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int aResponseCode, String aPurchaseToken);
}
