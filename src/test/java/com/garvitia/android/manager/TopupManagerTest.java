package com.garvitia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.garvitia.android.manager.listener.GoogleWalletTopupListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Payment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ApiServer;

/** Google Play top-up: TopupManager -> GoogleWalletManager -> the billing stand-in, payment to the server, consume. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopupManagerTest {
    ApiServer server;
    Activity activity;
    String userId;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        RequestFactory.BASE_URL = server.baseUrl();
        CoreTests.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManagerTest.Result guest = new AccountManagerTest.Result();
        AccountManager.getInstance().doPlayNowLogin(activity, guest);
        assertEquals(1, guest.await()[0]);
        userId = SharedPreferencesManager.getInstance(activity).getLastUserId();
    }

    @After
    public void tearDown() {
        BillingClient.purchaseFlow = null;
        server.stop();
    }

    Object[] topup(String orderId) {
        final AtomicReference<Object[]> got = new AtomicReference<>();
        TopupManager.getInstance(activity).topup(activity, "gems.80", "1", userId, orderId, "s1", "Server 1", "10",
                "c1", "Hero", "gems.80", "80 gems", "cp", new GoogleWalletTopupListener() {
                    @Override
                    public void onTopupComplete(int code, String message, Payment payment) {
                        got.set(new Object[]{code, message, payment});
                    }
                });
        return CoreTests.await(got);
    }

    @Test
    public void unpaidPurchaseFlowCancelsAndSendsNoPayment() {
        assertEquals(-2, topup("o1")[0]);
        assertTrue(server.transactions().isEmpty());
    }

    @Test
    public void paidPurchaseIsSentThenConsumed() {
        BillingClient.purchaseFlow = (a, sku) -> purchase(sku, "tok1");
        Object[] result = topup("o2");
        assertEquals(1, result[0]);
        assertEquals("tok1", ((Payment) result[2]).getPurchaseToken());
        assertEquals("o2", server.last("dg2.3/transaction/sdk").get("oi"));
        assertNull(SharedPreferencesManager.getInstance(activity).getUnconsumedPayment());
    }

    @Test
    public void paymentLostOnTheWayIsReplayedOnTheNextTopup() {
        BillingClient.purchaseFlow = (a, sku) -> purchase(sku, "tok2");
        RequestFactory.BASE_URL = "http://127.0.0.1:9/";
        assertEquals(-1, topup("o3")[0]);
        assertNotNull(SharedPreferencesManager.getInstance(activity).getUnconsumedPayment());

        RequestFactory.BASE_URL = server.baseUrl();
        BillingClient.purchaseFlow = null;
        assertEquals(1, topup("o4")[0]);
        assertEquals("o3", server.last("dg2.3/transaction/sdk").get("oi"));
        assertEquals("tok2", server.last("dg2.3/transaction/sdk").get("pt"));
    }

    static Purchase purchase(String sku, String token) {
        try {
            return new Purchase("{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + sku
                    + "\",\"purchaseTime\":1,\"purchaseToken\":\"" + token + "\"}");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
