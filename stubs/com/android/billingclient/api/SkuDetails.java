// Stand-in for Google Play Billing's SkuDetails (pre-2.0 int API).
package com.android.billingclient.api;

public class SkuDetails {

    private final String mOriginalJson;

    public SkuDetails(String aOriginalJson) {
        mOriginalJson = aOriginalJson;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }
}
