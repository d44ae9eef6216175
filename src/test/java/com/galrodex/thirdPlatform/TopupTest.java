/*
 * Drives the engine's pay call through to the topup screen and checks each outcome: the code and
 * Payment handed to Garvitia.TopupListener_, the requests the test server records, and what the
 * vendor list shows. The static BillingClient.purchaseFlow decides whether the store returns a
 * purchase, and IronSource.rewardedVideoAvailable decides whether an ad can play. Both are reset
 * after each test. Pointing the stored API URL at a local port with no server makes the
 * transaction post fail, which exercises the paths that post a payment again later.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galrodex.platform.PlatformInterface;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.model.Payment;
import com.ironsource.mediationsdk.IronSource;

import custom.BoilerplateResponse;
import custom.CfgIsdk;
import custom.InterfaceCallbackSdkAds;
import custom.TopupActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's pay through Garvitia.topup, the vendor chooser and TopupManager, against the stand-ins; also with no SKU details. */
@RunWith(RobolectricTestRunner.class)
public class TopupTest extends EngineTest {
    /**
     * Holds the last topup callback as {code, payment}; pay() clears it first, so each wait sees
     * only the result of the new pay.
     */
    final AtomicReference<Object[]> result = new AtomicReference<>();

    @Before
    public void signIn() {
        // The role and server fields set below are what the pay requests carry as si and sn, which
        // the assertions check.
        guest();
        PlatformInterface.areaID = "s1";
        PlatformInterface.areaName = "Server 1";
        PlatformInterface.level = "10";
        PlatformInterface.roleID = "c1";
        PlatformInterface.roleName = "Hero";
    }

    @After
    public void reset() {
        // These values are static and outlive a test, so they are cleared to keep one test's store
        // or ad behaviour out of the next.
        BillingClient.purchaseFlow = null;
        IronSource.rewardedVideoAvailable = false;
    }

    TopupActivity pay(String goodsId, String order) {
        result.set(null);
        platform.pay(goodsId, "", "80 gems", 1, 0.99f, "{\"orderID\":\"" + order + "\"}");
        idle();
        // Read after the pay call, so the wrapper forwards to whichever listener that call left in
        // place, after recording the result.
        TopupListener engineSide = Garvitia.TopupListener_;
        Garvitia.TopupListener_ = (c, p) -> {
            result.set(new Object[]{c, p});
            engineSide.onTopupComplete(c, p);
        };
        return started(engine, TopupActivity.class);
    }

    @Test
    public void badExtDataCancelsThePay() {
        // An empty orderID gives payCancel -1. A missing orderID or text that is not JSON gives
        // -2, and none of the three starts a screen.
        platform.pay("gems.80", "", "80 gems", 1, 0.99f, "{\"orderID\":\"\"}");
        idle();
        assertEquals(-1, (int) PlatformInterface.payCancel);
        platform.pay("gems.80", "", "80 gems", 1, 0.99f, "{}");
        idle();
        assertEquals(-2, (int) PlatformInterface.payCancel);
        platform.pay("gems.80", "", "80 gems", 1, 0.99f, "not json");
        idle();
        assertEquals(-2, (int) PlatformInterface.payCancel);
        assertNull(shadowOf(engine).getNextStartedActivity());
    }

    @Test
    public void googlePlayPaysOnlyWhenTheStoreDoes() {
        // With no purchaseFlow the store returns no purchase: the code is -2, vendors were still
        // loaded with the server name, and no transaction was posted.
        pay("single.80", "o1");
        assertTrue(await(() -> result.get() != null));
        assertEquals(-2, result.get()[0]);
        assertEquals("Server 1", server.last("dg2.3/payment/vendors/load").get("sn"));
        assertTrue(server.transactions().isEmpty());

        // Once the store returns a purchase, the code is 1, the Payment carries order, server and
        // goods, the post carries order and server name, and no unconsumed payment stays stored.
        BillingClient.purchaseFlow = (a, sku) -> purchase(sku, "tok1");
        pay("single.80", "o2");
        assertTrue(await(() -> result.get() != null));
        assertEquals(1, result.get()[0]);
        Payment p = (Payment) result.get()[1];
        assertEquals("o2 Server 1 single.80", p.getGameOrderId() + " " + p.getServerName() + " " + p.getGoodsId());
        assertEquals("o2", server.last("dg2.3/transaction/sdk").get("oi"));
        assertEquals("Server 1", server.last("dg2.3/transaction/sdk").get("sn"));
        assertNull(SharedPreferencesManager.getInstance(engine).getUnconsumedPayment());
    }

    @Test
    public void paymentLostOnTheWayIsPostedAgainOnTheNextTopup() {
        // The purchase itself succeeds, but the URL now points at a port with nothing listening,
        // so the post fails and the code is -1.
        BillingClient.purchaseFlow = (a, sku) -> {
            setApiUrl("http://127.0.0.1:9");
            return purchase(sku, "tok2");
        };
        pay("single.80", "o3");
        assertTrue(await(() -> result.get() != null));
        assertEquals(-1, result.get()[0]);
        assertTrue(server.transactions().isEmpty());

        // Restores the URL without its trailing slash, the same form the stored URL has at
        // start-up. The next topup reports code 1, and its last transaction post carries the lost
        // order o3 and token tok2.
        setApiUrl(server.baseUrl().replaceAll("/$", ""));
        BillingClient.purchaseFlow = null;
        pay("single.80", "o4");
        assertTrue(await(() -> result.get() != null));
        assertEquals(1, result.get()[0]);
        assertEquals("o3", server.last("dg2.3/transaction/sdk").get("oi"));
        assertEquals("tok2", server.last("dg2.3/transaction/sdk").get("pt"));
    }

    @Test
    public void paymentLeftUnreportedIsPostedOnceAfterARestart() throws Exception {
        // The same failed post as above, but a restart comes before the next topup, and the stored
        // payment must then be posted exactly once.
        BillingClient.purchaseFlow = (a, sku) -> {
            setApiUrl("http://127.0.0.1:9");
            return purchase(sku, "tok5");
        };
        pay("single.80", "o9");
        assertTrue(await(() -> result.get() != null));
        assertEquals(-1, result.get()[0]);

        setApiUrl(server.baseUrl().replaceAll("/$", ""));
        restart();
        // The role fields are set again after the restart and before the next pay.
        signIn();
        BillingClient.purchaseFlow = (a, sku) -> purchase(sku, "tok6");
        TopupActivity topup = pay("gems.80", "o10");
        // Waits until queryPurchases("inapp") lists no purchase before choosing Google Play at
        // position 0.
        assertTrue(await(() -> BillingClient.newBuilder(engine).build().queryPurchases("inapp").getPurchasesList().isEmpty()));
        choose(topup, 0);
        assertTrue(await(() -> result.get() != null));
        assertEquals("1 o10", result.get()[0] + " " + ((Payment) result.get()[1]).getGameOrderId());
        // The first two transactions on record are o9, the payment left over, and then o10.
        assertEquals("o9 o10", server.transactions().get(0).form.get("oi") + " " + server.transactions().get(1).form.get("oi"));
    }

    @Test
    public void webVendorOpensTheWebPayment() {
        // Position 1 is Web Payment, and the shown list must end with the three vendors in this
        // order.
        TopupActivity web = pay("gems.80", "o5");
        String shown = choose(web, 1);
        assertTrue(shown, shown.endsWith("Google Play\nWeb Payment\nWatch a Video\n"));
        String url = shadowOf((WebView) web.findViewById(R.id.ctrl_webview)).getLastLoadedUrl();
        // The web URL carries order, server id and the server name URL-encoded, so "Server 1"
        // appears as Server%201.
        assertTrue(url, url.startsWith(server.baseUrl() + "dg2.3/url/payment/web?") && url.contains("&oi=o5&si=s1&sn=Server%201&"));
    }

    @Test
    public void adVendorPaysForAWatchedVideoOnly() {
        // Position 2 is Watch a Video. With no rewarded video available the code is -1 as soon as
        // the click has run.
        choose(pay("gems.80", "o7"), 2);
        assertEquals(-1, result.get()[0]);

        // With a video available, the confirm callback must get success, the ads notification
        // carries order o8 and the server name, exactly one transaction is recorded, and the
        // screen finishes.
        IronSource.rewardedVideoAvailable = true;
        AtomicReference<String> confirmed = new AtomicReference<>();
        Garvitia.getInstance(engine).InterfaceCallbackSdkAds_confirmedTopup = new InterfaceCallbackSdkAds() {
            public void onSuccessSdk(BoilerplateResponse r) { confirmed.set("ok"); }
            public void onFailureSdk(BoilerplateResponse r) { confirmed.set("failed"); }
        };
        TopupActivity ad = pay("gems.80", "o8");
        choose(ad, 2);
        assertTrue(await(() -> confirmed.get() != null));
        assertEquals("ok", confirmed.get());
        Map<String, String> posted = server.last("notification/transaction/obrolia/ads");
        assertEquals("o8 Server 1 1", posted.get("oi") + " " + posted.get("sn") + " " + server.transactions().size());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void noStoredSkuDetailsGiveEmpty() {
        // Removing the stored SKU list makes getSkuDetails return an empty string.
        PreferenceManager.getDefaultSharedPreferences(engine).edit().remove(CfgIsdk.strk_skuDetailsList).commit();
        assertEquals("", platform.getSkuDetails(""));
    }

    /** Waits for the vendor list, picks the row at that position, and gives what the list showed. */
    static String choose(TopupActivity topup, int position) {
        ListView list = topup.findViewById(R.id.ctrl_vendor_list);
        // The adapter appears only once the vendors have loaded. The text is captured before the
        // click, so it shows the list as it was offered.
        assertTrue(await(() -> list.getAdapter() != null));
        idle();
        String shown = screenText(topup);
        // Calls the click listener directly, passing the position as both position and id and no
        // row view.
        list.getOnItemClickListener().onItemClick(list, null, position, position);
        idle();
        return shown;
    }

    static void setApiUrl(String url) {
        // Writes with set_id to the same key that start-up reads with get_id, through
        // CfgIsdk.getActivity() rather than the engine.
        CfgIsdk.setget_preference_str(url, CfgIsdk.getActivity(), CfgIsdk.set_id, CfgIsdk.strk_api_url);
    }

    static Purchase purchase(String sku, String token) {
        // Builds the store's JSON with order id GPA.<token>, the given product, purchase time 1
        // and the token. A parse failure is rethrown unchecked, so the purchaseFlow lambdas can
        // return the result directly.
        try {
            return new Purchase("{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + sku
                    + "\",\"purchaseTime\":1,\"purchaseToken\":\"" + token + "\"}");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
