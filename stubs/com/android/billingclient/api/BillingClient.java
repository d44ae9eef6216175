// Stand-in for Google Play Billing's BillingClient (pre-2.0 int API): no store; it answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Answers on the main looper. A purchase flow ends with USER_CANCELED and no purchase unless test
 * code sets purchaseFlow. Purchases stay owned (returned by queryPurchases) until consumed.
 */
public class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    /**
     * The store's answer to a purchase flow: the purchase made, or null when none was made.
     */
    public interface PurchaseFlow {
        Purchase launch(Activity aActivity, String aSku);
    }

    /** Null: no purchase is made. Only test code sets it. */
    public static PurchaseFlow purchaseFlow;

    private static final List<Purchase> sOwned = new ArrayList<Purchase>();

    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener aListener) {
        mListener = aListener;
    }

    /**
     * The Context is not used; the library's builder keeps it, and its build throws when the
     * Context is null.
     */
    public static Builder newBuilder(Context aContext) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener aListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                aListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams aParams, final SkuDetailsResponseListener aListener) {
        final List<SkuDetails> loList = new ArrayList<SkuDetails>();
        try {
            for (String sku : aParams.getSkusList()) {
                // Each SKU gets price 0 and its id as title, with no store asked. An exception is
                // swallowed, and the listener still gets OK with the SKUs made so far.
                JSONObject loJson = new JSONObject().put("productId", sku).put("type", aParams.getSkuType())
                        .put("price", "0").put("title", sku);
                loList.add(new SkuDetails(loJson.toString()));
            }
        } catch (Exception loEx) {
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                aListener.onSkuDetailsResponse(BillingResponse.OK, loList);
            }
        });
    }

    public int launchBillingFlow(final Activity aActivity, final BillingFlowParams aParams) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Purchase loPurchase = purchaseFlow == null ? null : purchaseFlow.launch(aActivity, aParams.getSku());
                if (loPurchase == null) {
                    mListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                    return;
                }
                synchronized (sOwned) {
                    sOwned.add(loPurchase);
                }
                mListener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(loPurchase));
            }
        });
        return BillingResponse.OK;
    }

    public void consumeAsync(final String aPurchaseToken, final ConsumeResponseListener aListener) {
        int loCode = BillingResponse.ITEM_NOT_OWNED;
        synchronized (sOwned) {
            for (Purchase purchase : sOwned) {
                if (purchase.getPurchaseToken().equals(aPurchaseToken)) {
                    sOwned.remove(purchase);
                    loCode = BillingResponse.OK;
                    break;
                }
            }
        }
        final int code = loCode;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                aListener.onConsumeResponse(code, aPurchaseToken);
            }
        });
    }

    /**
     * The SKU type is ignored: every owned purchase is returned, from any client, because the list
     * is static.
     */
    public Purchase.PurchasesResult queryPurchases(String aSkuType) {
        synchronized (sOwned) {
            return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<Purchase>(sOwned));
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener aListener) {
            mListener = aListener;
            return this;
        }

        /**
         * Builds even with no listener set, whereas the library's build throws
         * IllegalArgumentException in that case.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
