// Stand-in for Google Play Billing's PurchasesUpdatedListener (pre-2.0 int API).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int aResponseCode, List<Purchase> aPurchases);
}
