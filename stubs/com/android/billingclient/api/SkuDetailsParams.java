// Stand-in for Google Play Billing's SkuDetailsParams (pre-2.0 int API).
package com.android.billingclient.api;

import java.util.List;

/**
 * build hands back the builder's one shared instance; the library's build makes a fresh object.
 */
public class SkuDetailsParams {

    private List<String> mSkusList;
    private String mSkuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return mSkusList;
    }

    public String getSkuType() {
        return mSkuType;
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setSkusList(List<String> aSkusList) {
            mParams.mSkusList = aSkusList;
            return this;
        }

        public Builder setType(String aSkuType) {
            mParams.mSkuType = aSkuType;
            return this;
        }

        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
