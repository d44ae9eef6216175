/*
 * Robolectric tests for the ad, floating button, OPPO login, OPPO pay and OPPO exit paths, checked
 * through static fields of the IronSource and GameCenterSDK classes the code calls into. Each test
 * sets the values the code reads, calls the Garvitia entry points or the floating service, and
 * asserts on what was recorded or shown; the @After method clears those static fields afterwards.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.ActionManager;
import com.ironsource.mediationsdk.IronSource;
import com.nearme.game.sdk.GameCenterSDK;

import custom.BoilerplateMain;
import custom.BoilerplateResponse;
import custom.CfgIsdk;
import custom.FloatingActionService;
import custom.InterfaceCallbackSdkAds;
import custom.LoginActivity;
import custom.UserSettingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Ads, floating button and action manager, OPPO login, pay and exit. */
@RunWith(RobolectricTestRunner.class)
public class AdsOppoFloatingTest extends EngineTest {
    @After
    public void resetStandIns() {
        // These fields are static, so without this reset a later test would see ads available, the
        // OPPO and floating flags on, or a payment left from an earlier test.
        IronSource.rewardedVideoAvailable = IronSource.interstitialAvailable = false;
        CfgIsdk.f_oppo_sdk = CfgIsdk.f_floating_service = false;
        GameCenterSDK.userId = GameCenterSDK.userName = GameCenterSDK.userEmail = null;
        GameCenterSDK.exits = 0;
        GameCenterSDK.payment = null;
    }

    @Test
    public void adsStartWithTheAppKeyAndReportWhetherShown() {
        IronSource.appKey = null;
        // Clearing the marker first lets the await prove that this initialisation set it to "1".
        CfgIsdk.setIsInitIronsource = "";
        Garvitia.InitIronsourceSdk(engine, null);
        assertTrue(await(() -> "1".equals(CfgIsdk.setIsInitIronsource)));
        assertEquals(engine.getString(R.string.appkey_ironsource), IronSource.appKey);

        final BoilerplateResponse[] got = new BoilerplateResponse[2];
        InterfaceCallbackSdkAds answer = new InterfaceCallbackSdkAds() {
            public void onSuccessSdk(BoilerplateResponse r) { got[0] = r; }
            public void onFailureSdk(BoilerplateResponse r) { got[1] = r; }
        };
        // Neither ad kind is available yet, so showAds answers only onFailureSdk, with isShowAds
        // false.
        Garvitia.showAds(answer);
        assertNull(got[0]);
        assertFalse(got[1].isShowAds);
        assertFalse(Garvitia.IronSource_Interstitial());
        IronSource.rewardedVideoAvailable = IronSource.interstitialAvailable = true;
        // got[1] still holds the earlier failure; only got[0] shows this second, successful
        // answer.
        Garvitia.showAds(answer);
        assertTrue(got[0].isShowAds);
        assertEquals("ads_rewardedvideo", got[0].adsType);
        assertTrue(Garvitia.IronSource_Interstitial());
    }

    @Test
    public void floatingButtonShowsAtItsPlaceOpensTheMenuAndGoesAway() {
        // Stored as strings because prefInt parses them; 30 and 40 must come back as the window's
        // x and y.
        CfgIsdk.setget_preference_str("100001", engine, CfgIsdk.set_id, CfgIsdk.strk_game_id);
        CfgIsdk.setget_preference_str("30", engine, CfgIsdk.set_id, CfgIsdk.strk_floating_x);
        CfgIsdk.setget_preference_str("40", engine, CfgIsdk.set_id, CfgIsdk.strk_floating_y);
        FloatingActionService.showFloatingAction_service(engine);
        ServiceController<FloatingActionService> service =
                Robolectric.buildService(FloatingActionService.class, shadowOf(engine).getNextStartedService()).create();
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        // The button is the last view added to the window manager.
        View button = windows.getViews().get(windows.getViews().size() - 1);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals("30,40", at.x + "," + at.y);
        button.performClick();
        assertNotNull(started(engine, UserSettingActivity.class));
        // With the flag on, stopService_floating issues a stop for FloatingActionService; destroy
        // then runs onDestroy, which removes the button.
        CfgIsdk.f_floating_service = true;
        CfgIsdk.stopService_floating(engine);
        assertEquals(FloatingActionService.class.getName(), shadowOf(engine).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(windows.getViews().contains(button));

        // ActionManager is checked the same way: its settings label appears on the content view,
        // and the last child opens UserSettingActivity.
        ActionManager manager = new ActionManager();
        manager.init(engine);
        manager.show();
        String label = engine.getString(R.string.label_settings);
        assertTrue(screenText(engine).contains(label));
        ViewGroup content = engine.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertNotNull(started(engine, UserSettingActivity.class));
        manager.onDestroy();
        assertFalse(screenText(engine).contains(label));
    }

    @Test
    public void oppoButtonLogsInWithTheOppoAccountAndExitReachesOppo() throws Exception {
        Garvitia.InitOppoSdk(engine.getApplication());
        GameCenterSDK.userId = "oppo42";
        GameCenterSDK.userName = "Opal";
        GameCenterSDK.userEmail = "opal@example.com";
        LoginActivity login = openLogin();
        assertTrue(screenText(login).contains(login.getString(R.string.label_oppo)));
        click(login, R.id.create_oppo_button);
        // The account is looked up by the id afterInsecurePopup returns, and the auth request
        // carries a=4, the value doOppoLogin sends for an OPPO login.
        JSONObject account = server.accountById(afterInsecurePopup(login));
        assertEquals("4", server.last("dg2.3/auth").get("a"));
        assertEquals("Opal opal@example.com", account.getString("Name") + " " + account.getString("Email"));

        Garvitia.getInstance(engine).doOppoExit(engine, null);
        assertEquals(1, GameCenterSDK.exits);
    }

    @Test
    public void oppoPayHandsTheCallersOrderToOppoOnceItIsStarted() {
        BoilerplateMain order = BoilerplateMain.init();
        order.amount = 99;
        order.currency_code = "IDR";
        order.country_code = "ID";
        order.callbackUrl = "https://game.example/oppo";
        order.sReference = "REF7";
        order.sProductName = order.description = "80 gems";
        Garvitia.getInstance(engine).doOppoPay(engine, order);
        // Before InitOppoSdk nothing reaches OPPO, so no payment is recorded.
        assertNull(GameCenterSDK.payment);

        Garvitia.InitOppoSdk(engine.getApplication());
        Garvitia.getInstance(engine).doOppoPay(engine, order);
        String paid = GameCenterSDK.payment.toString();
        // The order's fields must reach OPPO in this sequence: amount and currency, product name
        // and description, reference, country, then callback URL.
        assertTrue(paid, paid.endsWith(", Payment From SDK, type 1, 99 IDR, 80 gems, 80 gems, REF7, ID, https://game.example/oppo}"));
        assertEquals("Payment Failed", alert(engine));
    }
}
