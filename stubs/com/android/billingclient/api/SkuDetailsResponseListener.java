// Stand-in for Google Play Billing's SkuDetailsResponseListener (pre-2.0 int API).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int aResponseCode, List<SkuDetails> aSkuDetailsList);
}
