/*
 * Robolectric tests that drive account flows through the calls the game engine makes, starting
 * each test from the account player1/secret1. They check both the alerts shown on the engine
 * activity and the requests the test server recorded. Waits for network replies use await or
 * awaitAlert, while idle comes before asserting that nothing happened.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.EditText;

import com.galrodex.platform.PlatformInterface;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.SharedPreferencesManager;

import custom.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** Forgot password, auto-login, device block, logout, exit, from the engine's calls. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends EngineTest {
    @Before
    public void addAccount() throws Exception {
        server.addAccount("player1", "secret1", "p1@example.com");
    }

    /**
     * Counts user/read requests, so the logout test can show that opening login afterwards sends
     * none.
     */
    private long reads() {
        return server.requests().stream().filter(r -> r.path.equals("dg2.3/user/read")).count();
    }

    @Test
    public void forgotPasswordReachesTheServerForAKnownEmail() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.forgot_password_button).performClick();
        EditText email = login.findViewById(R.id.email_textfield);
        // A badly formed address is rejected before any request: the alert is there at once and no
        // forgot-password request is recorded.
        email.setText("not an email");
        login.findViewById(R.id.submit_button).performClick();
        assertEquals(login.getString(R.string.email_is_invalid), alert(engine));
        assertNull(server.last("dg2.3/user/forgot-password"));
        email.setText("nobody@example.com");
        login.findViewById(R.id.submit_button).performClick();
        // awaitAlert is needed here because, unlike the format error, this message comes back from
        // the server.
        assertEquals("The email is not registered", awaitAlert(engine));
        email.setText("p1@example.com");
        login.findViewById(R.id.submit_button).performClick();
        assertEquals("A new password link was sent to p1@example.com", awaitAlert(engine));
        assertEquals("p1@example.com", server.last("dg2.3/user/forgot-password").get("e"));
    }

    @Test
    public void autoLoginUsesTheStoredSessionAndWaitsQuietlyWithout() throws Exception {
        LoginActivity login = openLogin();
        idle();
        assertNull(alert(engine));
        assertNull(PlatformInterface.loginSuccess);
        logIn(login, "player1", "secret1");
        // Clearing the flag makes the next assertion depend only on the second openLogin, which
        // must log in from the stored session by reading the user with its id.
        PlatformInterface.loginSuccess = null;
        openLogin();
        assertTrue(await(() -> PlatformInterface.loginSuccess != null));
        assertEquals(server.account("player1").getString("Id"), server.last("dg2.3/user/read").get("i"));
    }

    @Test
    public void loginStopsWithTheMessageOnABlockedDevice() throws Exception {
        // Three checks run in turn, each enabled by putting 0 under its access key with its own
        // message: an emulator fingerprint, developer settings switched on, and no radio version.
        // Each condition is undone before the next so only one check can fire.
        server.config().put("is_emulator_access", 0).put("msg_emulator_access", "No emulators");
        ShadowBuild.setFingerprint("generic/sdk_phone/generic");
        platform.login();
        assertEquals("No emulators", awaitAlert(engine));
        ShadowBuild.setFingerprint("brand/phone/device");
        server.config().put("is_emulator_access", 1).put("is_developer_option_access", 0).put("msg_developer_option_access", "Developer mode off");
        Settings.Secure.putInt(engine.getContentResolver(), "development_settings_enabled", 1);
        platform.login();
        assertEquals("Developer mode off", awaitAlert(engine));
        Settings.Secure.putInt(engine.getContentResolver(), "development_settings_enabled", 0);
        server.config().put("is_developer_option_access", 1).put("is_broadband_access", 0).put("msg_broadband_access", "No radio");
        platform.login();
        assertEquals("No radio", awaitAlert(engine));
        // None of the blocked logins opened the login screen; once a radio version is set all
        // three checks pass and it opens.
        assertNull(started(engine, LoginActivity.class));
        ShadowBuild.setRadioVersion("1.0");
        assertNotNull(openLogin());
    }

    @Test
    public void logoutEndsTheSessionAndTheNextLoginWaits() throws Exception {
        logIn(openLogin(), "player1", "secret1");
        String token = server.account("player1").getString("Token");
        platform.GameToPlatformLogout();
        assertEquals(1, PlatformInterface.logoutCount);
        assertFalse(SharedPreferencesManager.getInstance(engine).isUserLoggedIn());
        // The logout request goes out asynchronously, so the test waits for it before checking it
        // carried the old token.
        assertTrue(await(() -> server.last("dg2.3/auth/logout") != null));
        assertEquals(token, server.last("dg2.3/auth/logout").get("tk"));
        PlatformInterface.loginSuccess = null;
        long reads = reads();
        openLogin();
        idle();
        assertNull(PlatformInterface.loginSuccess);
        assertEquals(reads, reads());
    }

    @Test
    public void exitClosesAnOpenScreenFirst() {
        Garvitia.getInstance(engine).showStatusPopup(engine, "Saved", null);
        assertTrue(screenText(engine).contains("Saved"));
        platform.exitGame();
        // The first exit only closes the open popup and reports no exit; the second, with nothing
        // open, reports it.
        assertNull(PlatformInterface.platformExit);
        assertFalse(screenText(engine).contains("Saved"));
        platform.exitGame();
        assertEquals(Boolean.TRUE, PlatformInterface.platformExit);
    }
}
