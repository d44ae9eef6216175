// Stand-in for Google Play Billing's Purchase (pre-2.0 int API).
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase from its JSON: orderId, productId, purchaseTime, purchaseToken.
 */
public class Purchase {

    private final JSONObject mJson;

    /**
     * Takes only the JSON; the library's constructor also takes the purchase's signature.
     */
    public Purchase(String aOriginalJson) throws JSONException {
        mJson = new JSONObject(aOriginalJson);
    }

    public String getOrderId() {
        return mJson.optString("orderId");
    }

    public String getSku() {
        return mJson.optString("productId");
    }

    public long getPurchaseTime() {
        return mJson.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return mJson.optString("purchaseToken");
    }

    public static class PurchasesResult {
        private final int mResponseCode;
        private final List<Purchase> mPurchasesList;

        PurchasesResult(int aResponseCode, List<Purchase> aPurchasesList) {
            mResponseCode = aResponseCode;
            mPurchasesList = aPurchasesList;
        }

        public int getResponseCode() {
            return mResponseCode;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchasesList;
        }
    }
}
