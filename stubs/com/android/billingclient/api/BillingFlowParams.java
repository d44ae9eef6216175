// Stand-in for Google Play Billing's BillingFlowParams (pre-2.0 int API).
package com.android.billingclient.api;

/**
 * Keeps only the sku, while the Play Billing class also carries its type.
 */
public class BillingFlowParams {

    private String mSku;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return mSku;
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSku(String aSku) {
            mParams.mSku = aSku;
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
