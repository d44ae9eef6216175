/*
 * Reads in-app product details from the Play Billing library for the product ids held in
 * JSONArray_ and hands them, with Activity_, to BoilerplateMain.setSkuDetails. getData builds a
 * billing client with this object as its purchase listener and connects. The asynchronous details
 * query is sent only after setup succeeds. Purchase updates reach the empty onPurchasesUpdated and
 * are ignored.
 */
package custom;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PurchaseUpdatedListenerJava implements PurchasesUpdatedListener {
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
    }
    public Activity Activity_;
    public JSONArray JSONArray_;
    BillingClient mBillingClient;
    /**
     * Activity_ and JSONArray_ must both be set first; if either is null, it returns without
     * connecting. Each call builds and connects a new client, replacing mBillingClient.
     */
    public void getData() {
        if (Activity_ == null) return;
        if (JSONArray_ == null) return;
        boolean f_get_purchase_detail = CfgIsdk.f_get_purchase_detail;
        Log.v("/b/", "PurchaseUpdatedListenerJava  ST ");
        mBillingClient = BillingClient.newBuilder(Activity_).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {

                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    CfgIsdk.LogCfgIsdk("PurchaseUpdatedListenerJava billingResponseCode onBillingSetupFinished");

                    List<String> skuList = new ArrayList();
                    for (int i = 0; i < JSONArray_.length(); i++) {
                        // optString turns each entry into a string, so a numeric entry 5 becomes
                        // "5".
                        skuList.add(JSONArray_.optString(i));
                    }
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // Only INAPP products are queried, so subscription ids in the list get no
                    // details.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                    // A new BoilerplateMain is made for each response, and this
                                    // class keeps no reference to it.
                                    BoilerplateMain boilerplateMain = new  BoilerplateMain();
                                    boilerplateMain.setSkuDetails(skuDetailsList, Activity_);
                                }
                            });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {

                // Only logs; no reconnect is tried, so a later query needs another getData call.
                CfgIsdk.LogCfgIsdk("PurchaseUpdatedListenerJava billingResponseCode onBillingServiceDisconnected");

            }
        });
    }
}
