/*
 * Starts the activity-package screens directly with Robolectric, with or without intents, and
 * checks that each shows its content and passes its result on. The login screen passes its result
 * to the engine, the topup screen to the store and server, the bind screen to the server, and the
 * share screen to the dialog. Most tests log in first through the helper. Static store, Facebook
 * and share state is cleared after each test.
 */
package com.garvitia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.thirdPlatform.EngineTest;
import com.garvitia.android.ConfigIfsdk;
import com.garvitia.android.R;

import custom.CfgIsdk;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other version's screens, started directly, show their screen and hand their results on. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends EngineTest {
    @After
    public void reset() {
        // These are static and outlive a test, so they are cleared after each one.
        BillingClient.purchaseFlow = null;
        LoginManager.userId = null;
        ShareDialog.shown.clear();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Builds, creates and shows the screen, then idles so work it posted has run before it is
        // returned.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** A username/password login through activity.LoginActivity; the engine receives it through ThirdPlatform. */
    void login() throws Exception {
        // Adds the account the login form then uses.
        server.addAccount("player1", "secret1", "player1@example.com");
        LoginActivity login = open(LoginActivity.class, null);
        assertTrue(login.findViewById(R.id.login_button).isShown());
        logIn(login, "player1", "secret1");
        // The engine's loginSuccess value must contain the server's Id for this account, and the
        // login screen finishes.
        assertTrue(PlatformInterface.loginSuccess.toString().contains(server.account("player1").getString("Id")));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginAndProfileScreens() throws Exception {
        login();
        ProfileActivity profile = open(ProfileActivity.class, null);
        assertTrue(await(() -> screenText(profile).contains("player1@example.com")));
        profile.findViewById(R.id.x_button).performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void topupScreenPaysThroughTheChosenVendor() throws Exception {
        login();
        // The store returns this purchase for any SKU once Google Play is chosen.
        Purchase paid = new Purchase("{\"orderId\":\"GPA.9\",\"productId\":\"gems.80\",\"purchaseTime\":1,\"purchaseToken\":\"tok9\"}");
        BillingClient.purchaseFlow = (a, sku) -> paid;
        TopupActivity topup = open(TopupActivity.class, new Intent().putExtra("aOrderId", "o9")
                .putExtra("aServerId", "s1").putExtra("aServerName", "Server 1").putExtra("aGoodsId", "gems.80"));
        // Waits until the vendor list shows Web Payment, so the rows exist before the click.
        assertTrue(await(() -> screenText(topup).contains("Web Payment")));
        assertFalse(topup.isFinishing());
        ListView list = topup.findViewById(R.id.ctrl_vendor_list);
        // Position 0 is Google Play. The order o9 from the intent reaches the server, and the
        // screen then finishes.
        list.performItemClick(null, 0, 0);
        assertTrue(await(() -> !server.transactions().isEmpty()));
        assertEquals("o9", server.last("dg2.3/transaction/sdk").get("oi"));
        assertTrue(await(topup::isFinishing));
    }

    @Test
    public void bindScreenHandsTheFacebookResultOnToTheEngine() throws Exception {
        login();
        LoginManager.userId = "fb77";
        BindActivity bind = open(BindActivity.class, null);
        bind.findViewById(R.id.btn_facebook).performClick();
        signIn(bind, FacebookActivity.class);
        // The Facebook sign-in marks the account as bound, and the screen then shows the binding
        // success text.
        assertTrue(await(() -> server.account("player1").optInt("IsBoundToFacebook") == 1));
        assertTrue(await(() -> screenText(bind).contains(CfgIsdk.str_binding_account_successful)));
    }

    @Test
    public void loadingClosesFromAnywhereAndShareShowsTheImage() throws Exception {
        // Of two starts, the second screen finishes itself, leaving only the first showing its
        // progress bar.
        LoadingActivity.startActivity(engine, "x");
        LoadingActivity.startActivity(engine, "x");
        LoadingActivity first = started(engine, LoadingActivity.class);
        LoadingActivity second = started(engine, LoadingActivity.class);
        assertTrue(first.findViewById(R.id.progressBar).isShown());
        assertTrue(second.isFinishing());
        // activityCloseS closes the open loading screen without a reference to it.
        LoadingActivity.activityCloseS();
        idle();
        assertTrue(first.isFinishing());

        File image = new File(engine.getCacheDir(), "shot.png");
        // An empty file is enough, since the check is only that one share dialog is shown. The
        // storage permission is granted up front, so no request interrupts the share.
        new FileOutputStream(image).close();
        shadowOf(engine.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        open(FBProfileActivity.class, new Intent().putExtra(ConfigIfsdk.pathname, image.getPath()));
        assertEquals(1, ShareDialog.shown.size());
    }
}
