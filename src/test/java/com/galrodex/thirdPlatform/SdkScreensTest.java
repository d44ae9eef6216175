/*
 * Exercises SDK screens besides the plain login: the auto-register screen reached from a guest
 * login, web pages, status popups and alerts, loading screens, and a developer console opened by a
 * marker file. The auto-register tests pass a guest account to AutoRegisterActivity_start
 * themselves and read CfgIsdk.BoilerplateAutor_, which that start fills; reset clears it and the
 * other static fields after each test. config changes the server's config object, then calls login
 * again.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galrodex.platform.PlatformInterface;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.manager.AccountManager;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.SignInActivity;

import custom.*;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.EngineActivity;

/** Auto-register flow, web pages, popups and loading screens, developer console. */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest extends EngineTest {
    @After
    public void reset() {
        GoogleSignInApi.userId = null;
        LoginManager.userId = null;
        CfgIsdk.f_test_activity = false;
        CfgIsdk.BoilerplateAutor_ = null;
    }

    /** Serves the config with the key set and lets the engine's login fetch it again. */
    private void config(String key) throws Exception {
        // The flag goes on the server's config object before login, so the fetch that login makes
        // sees it; waiting for the permission request shows login got that far.
        server.config().put(key, 1);
        platform.login();
        assertTrue(await(() -> shadowOf(engine).getLastRequestedPermission() != null));
    }

    /** The loading screen and a guest login handed to AutoRegisterActivity_start, as Garvitia.loginp's auto-register branch does. */
    private AutoRegisterActivity autoRegister() {
        // Cleared first so the await below sees the holder filled by this call, not by an earlier
        // autoRegister.
        CfgIsdk.BoilerplateAutor_ = null;
        Loading2Activity.startActivity(engine, null);
        Loading2Activity loading = started(engine, Loading2Activity.class);
        // The callback hands the guest login's values on to the SDK, which starts the
        // auto-register screen itself.
        AccountManager.getInstance().doPlayNowLogin(engine, (c, m, a) -> Garvitia.getInstance(engine).AutoRegisterActivity_start(engine, c, m, a));
        assertTrue(await(() -> CfgIsdk.BoilerplateAutor_ != null));
        // Starting the auto-register screen closes the loading screen.
        assertTrue(loading.isFinishing());
        return started(engine, AutoRegisterActivity.class);
    }

    @Test
    public void autoRegisterShowsTermsUntilAgreedThenCountsDownAndLogsTheGuestIn() throws Exception {
        // With is_tnc_show set, the screen opens on the terms with an Agree button.
        config("is_tnc_show");
        AutoRegisterActivity screen = autoRegister();
        String guestId = CfgIsdk.BoilerplateAutor_.Account_.getId();
        assertTrue(screenText(screen).contains(screen.getString(R.string.label_agree)));
        click(screen, R.id.btn_agree);
        assertTrue(screenText(screen).contains(screen.getString(R.string.label_switch_account)));
        // After agreeing, the switch-account choice shows, yet no login is reported while the
        // countdown runs.
        assertNull(PlatformInterface.loginSuccess);
        // Advances the main looper clock by the server's auto_register_countdown seconds, which
        // ends the countdown and logs the guest in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(server.config().getInt("auto_register_countdown")));
        assertEquals(guestId, PlatformInterface.loginSuccess.getString("id"));
        assertTrue(screen.isFinishing());
        // agreed once: the next start goes straight to the account choice
        assertFalse(screenText(autoRegister()).contains(screen.getString(R.string.label_agree)));
    }

    @Test
    public void switchAccountLogsInWithGoogleOrFacebook() throws Exception {
        // Both ids are set up front; pass 0 signs in with Google and pass 1 with Facebook, each
        // from a new guest.
        GoogleSignInApi.userId = "g-4711";
        LoginManager.userId = "fb-4711";
        for (int n = 0; n < 2; n++) {
            AutoRegisterActivity screen = autoRegister();
            String guestId = CfgIsdk.BoilerplateAutor_.Account_.getId();
            click(screen, R.id.btn_switch);
            click(screen, n == 0 ? R.id.btn_google : R.id.btn_facebook);
            signIn(screen, n == 0 ? SignInActivity.class : FacebookActivity.class);
            String userId = n == 0 ? "g-4711" : "fb-4711";
            // On pass 1 loginSuccess is still set from pass 0, so checking the last auth request's
            // ai and a non-guest id is what waits for the new login.
            assertTrue(await(() -> PlatformInterface.loginSuccess != null && userId.equals(server.last("dg2.3/auth").get("ai"))
                    && !guestId.equals(PlatformInterface.loginSuccess.optString("id"))));
        }
    }

    @Test
    public void bindRegistersTheGuestAccount() throws Exception {
        AutoRegisterActivity screen = autoRegister();
        String guestId = CfgIsdk.BoilerplateAutor_.Account_.getId();
        // Bind, then the SDK's own account form, registers the guest under a username; the server
        // keeps the guest's Id for it.
        click(screen, R.id.btn_bind);
        click(screen, R.id.btn_garvitia);
        type(screen, R.id.username_textfield, "guest2user");
        type(screen, R.id.password_textfield, "secret22");
        type(screen, R.id.password_confirm_textfield, "secret22");
        type(screen, R.id.email_textfield, "g2@example.com");
        click(screen, R.id.btn_submit);
        assertTrue(await(() -> server.account("guest2user") != null));
        assertEquals(guestId, server.account("guest2user").getString("Id"));
        // The success text is a CfgIsdk field, not a string resource.
        assertEquals(CfgIsdk.str_binding_account_successful, awaitAlert(screen));
        click(screen, R.id.btn_back); // the account choice again: back goes on with the bound guest
        assertEquals(guestId, PlatformInterface.loginSuccess.getString("id"));
    }

    @Test
    public void webPagesOpenTheServersPagesForTheGameAndCloseEndsTheScreen() throws Exception {
        Garvitia garvitia = Garvitia.getInstance(engine);
        String gameId = StringResourceReader.getGameId(engine);
        // Each open call starts a WebviewActivity with a url extra; openBanner starts nothing
        // while the config has banners off.
        garvitia.openCS(engine);
        garvitia.openEvent(engine);
        garvitia.openEula(engine);
        garvitia.openPaymentHistory(engine);
        garvitia.openNimo(engine);
        garvitia.openBanner(engine); // the config shows no banners
        // The expected pages run from the last call to the first; each url begins with base url +
        // dg2.3/url/<page>/<game id>.
        for (String page : new String[]{"tv", "history/payments", "eula", "event", "cs"}) { // last started first
            Intent web = shadowOf(engine).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(server.baseUrl() + "dg2.3/url/" + page + "/" + gameId));
        }
        // Nothing beyond the five pages was started, so the first openBanner showed no screen.
        assertNull(shadowOf(engine).getNextStartedActivity());
        // With is_banner_show set, the banner page opens and its WebView loads the banners url
        // itself.
        config("is_banner_show");
        garvitia.openBanner(engine);
        WebviewActivity web = started(engine, WebviewActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.ctrl_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "dg2.3/url/banners/" + gameId));
        // The close button ends the web screen.
        click(web, R.id.x_button);
        assertTrue(web.isFinishing());
    }

    @Test
    public void popupsAndLoadingScreens() {
        boolean[] closed = {false};
        // The status popup sits in the engine's own window; closing it runs the callback and
        // removes its text.
        Garvitia.getInstance(engine).showStatusPopup(engine, "Profile saved", () -> closed[0] = true);
        assertTrue(screenText(engine).contains("Profile saved"));
        click(engine, R.id.x_button);
        assertTrue(closed[0]);
        assertFalse(screenText(engine).contains("Profile saved"));

        // An empty alert message and a null terms text start no screen.
        AlertActivity.startActivity(engine, "");
        TncAutoActivity.startActivity(engine, null);
        assertNull(shadowOf(engine).getNextStartedActivity());
        AlertActivity.startActivity(engine, "Wrong password");
        Activity alert = started(engine, AlertActivity.class);
        TncAutoActivity.startActivity(engine, "Terms changed");
        // Both popups show their message and close on x_button.
        for (Activity popup : new Activity[]{alert, started(engine, TncAutoActivity.class)}) {
            assertTrue(screenText(popup).matches("(?s).*(Wrong password|Terms changed).*"));
            click(popup, R.id.x_button);
            assertTrue(popup.isFinishing());
        }

        // showLoadingBar starts LoadingActivity, which stays open with its progress bar at 45.
        Garvitia.getInstance(engine).showLoadingBar(engine);
        LoadingActivity loading = started(engine, LoadingActivity.class);
        assertFalse(loading.isFinishing());
        assertEquals(45, ((ProgressBar) loading.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void devConsoleOpensWithItsMarkerAndRunsTheSdkCalls() throws Exception {
        // A marker file under the package's folder on external storage makes the engine's login
        // open the developer console.
        File marker = new File(Environment.getExternalStorageDirectory(), engine.getPackageName() + "/fs404fstimeact");
        marker.getParentFile().mkdirs();
        marker.createNewFile();
        server.addAccount("devuser", "secret1", "dev@example.com");
        engine = Robolectric.buildActivity(EngineActivity.class).setup().get(); // the engine starts with the marker
        // login() on this engine opens DevActivity instead of the login screen.
        engine.platform.login();
        idle();
        DevActivity dev = started(engine, DevActivity.class);
        click(dev, R.id.show_choose_login_channel_button);
        // The console's login button asks for the storage permission on its own activity, then
        // opens the login screen from there.
        assertTrue(await(() -> shadowOf(dev).getLastRequestedPermission() != null));
        grantLastRequest(dev);
        LoginActivity login = started(dev, LoginActivity.class);
        type(login, R.id.username_textfield, "devuser");
        type(login, R.id.password_textfield, "secret1");
        click(login, R.id.login_button);
        // The console prints the logged-in username, and the engine gets no onLoginSuccess for a
        // console login.
        assertTrue(await(() -> screenText(dev).contains("username: devuser")));
        assertNull(PlatformInterface.loginSuccess);
        // The console's CS button opens a web page from its own activity.
        click(dev, R.id.open_cs_button);
        assertNotNull(started(dev, WebviewActivity.class));
    }
}
