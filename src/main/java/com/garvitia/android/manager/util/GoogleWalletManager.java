/*
 * Wraps one Play Billing client bound to one activity and relays its results to a single listener.
 * The private constructor connects at once. When setup reports OK, the listener first gets
 * onBillingClientSetupFinished and then, if the store still holds unconsumed in-app purchases,
 * onPurchasesUpdated with them. Purchases started with initiatePurchaseFlow come back through this
 * class's onPurchasesUpdated, and consumeAsync reports through onConsumeFinished.
 */
package com.garvitia.android.manager.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.garvitia.android.common.ILog;

import java.util.List;

/**
 * Play Billing for the top-up. After setup, purchases still owned (not consumed) are reported
 * through onPurchasesUpdated(OK, list), so an interrupted payment can be finished.
 */
public class GoogleWalletManager implements PurchasesUpdatedListener {

    private static final String TAG = "Indo.GWM";

    /**
     * Holds the one instance; nothing in this class ever clears it.
     */
    private static GoogleWalletManager mSingletonInstance;

    private final Activity mActivity;
    private final GoogleWalletManagerListener mListener;
    private final BillingClient mBillingClient;

    /**
     * Only the first call builds the manager. Later calls return that instance and ignore their
     * arguments, so the first listener keeps getting every callback.
     */
    public static GoogleWalletManager getInstance(Activity aActivity, GoogleWalletManagerListener aListener) {
        if (mSingletonInstance == null) {
            mSingletonInstance = new GoogleWalletManager(aActivity, aListener);
        }
        return mSingletonInstance;
    }

    private GoogleWalletManager(Activity aActivity, GoogleWalletManagerListener aListener) {
        mActivity = aActivity;
        mListener = aListener;
        // This object is the purchases listener, so the results of launchBillingFlow arrive at
        // onPurchasesUpdated below.
        mBillingClient = BillingClient.newBuilder(aActivity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int aResponseCode) {
                ILog.d(TAG, "onBillingSetupFinished: " + aResponseCode);
                // On any code other than OK the listener hears nothing, not even about the
                // failure.
                if (aResponseCode != BillingClient.BillingResponse.OK)
                    return;
                mListener.onBillingClientSetupFinished();
                // Only INAPP purchases are queried. A non-empty list goes out with the query's own
                // response code, so the listener handles it like a fresh purchase result.
                Purchase.PurchasesResult loResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                List<Purchase> loPurchases = loResult.getPurchasesList();
                if (loPurchases != null && !loPurchases.isEmpty())
                    mListener.onPurchasesUpdated(loResult.getResponseCode(), loPurchases);
            }

            // Only logs the drop.
            @Override
            public void onBillingServiceDisconnected() {
                ILog.d(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    public void initiatePurchaseFlow(String aSku) {
        BillingFlowParams loParams = BillingFlowParams.newBuilder().setSku(aSku).build();
        // Uses the activity from the first getInstance call.
        mBillingClient.launchBillingFlow(mActivity, loParams);
    }

    public void consumeAsync(String aPurchaseToken) {
        mBillingClient.consumeAsync(aPurchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int aResponseCode, String aToken) {
                // The library's argument order (code, token) is swapped to the listener's order
                // (token, code).
                mListener.onConsumeFinished(aToken, aResponseCode);
            }
        });
    }

    /**
     * Relays the code and the list unchanged.
     */
    @Override
    public void onPurchasesUpdated(int aResponseCode, List<Purchase> aPurchases) {
        mListener.onPurchasesUpdated(aResponseCode, aPurchases);
    }

    public interface GoogleWalletManagerListener {
        void onConsumeFinished(String aPurchaseToken, int aResult);

        void onPurchasesUpdated(int aResponseCode, List<Purchase> aPurchases);

        void onBillingClientSetupFinished();
    }
}
