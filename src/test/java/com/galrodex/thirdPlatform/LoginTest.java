/*
 * Drives the login screen that the engine's login() opens through each way in: username and
 * password, guest, Facebook, Google, account creation, and closing the screen. openLogin grants
 * the storage permission and builds the LoginActivity, clicks and typing run on the main looper,
 * and await polls until the static PlatformInterface.loginSuccess or loginCancel is set. The test
 * server's accounts and recorded requests let each test compare what the client sent with what the
 * SDK hands to the engine.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.FacebookActivity;
import com.facebook.login.LoginManager;
import com.galrodex.platform.PlatformInterface;
import com.garvitia.android.R;
import com.garvitia.android.common.Util;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.SignInActivity;

import custom.LoginActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiServer;

/** The engine's login() opens the login screen; each way in ends at the engine's onLoginSuccess or onLoginCancel. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends EngineTest {
    /**
     * The screen under test; afterPopup reads it, so each test stores its login screen here before
     * calling that.
     */
    LoginActivity login;

    @After
    public void resetSignIns() {
        // The Facebook and Google sign-in classes read these static fields, so they are cleared
        // after each test; with them null the sign-in answers with a cancel or failure, as the
        // first attempts in facebookLogin and googleLogin expect.
        LoginManager.userId = LoginManager.userName = GoogleSignInApi.userId = GoogleSignInApi.userEmail = null;
    }

    @Test
    public void usernameAndPassword() throws Exception {
        JSONObject account = server.addAccount("player1", "secret1", "p1@example.com");
        login = openLogin();
        assertNull(alert(login));   // the auto-login without a session shows nothing
        click(login, R.id.login_button);
        // An empty username is caught before any request; alert() takes only the alerts started
        // since its last call, so each check sees the newest one.
        assertEquals(login.getString(R.string.username_must_be_filled), alert(login));
        type(login, R.id.username_textfield, "player1");
        click(login, R.id.login_button);
        assertEquals(login.getString(R.string.password_must_be_filled), alert(login));
        type(login, R.id.password_textfield, "wrong");
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 99);   // newer than VERSION_CODES: no version header
        click(login, R.id.login_button);
        // Restored right after the click, so the override covers only that one login attempt.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // The server's error text is shown unchanged; awaitAlert is needed because the answer
        // arrives from a network thread.
        assertEquals("Wrong username or password", awaitAlert(login));
        logIn(login, "player1", "secret1");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(login).getAll().containsValue("secret1"));   // no password is kept

        JSONObject got = PlatformInterface.loginSuccess;
        String id = account.getString("Id"), token = account.getString("Token"), sec = account.getString("SecurityToken");
        // Joining the three values checks them all in one assertion: onLoginSuccess must carry the
        // server's Id, Token and SecurityToken unchanged.
        assertEquals(id + token + sec, got.getString("id") + got.getString("token") + got.getString("securityToken"));
        // The flags in order isPlayNow, isBoundToFacebook, isBoundToGarvitia, isBoundToGoogle: a
        // username login is bound only to the SDK's own account.
        assertEquals("0 0 1 0", got.getInt("isPlayNow") + " " + got.getInt("isBoundToFacebook") + " "
                + got.getInt("isBoundToGarvitia") + " " + got.getInt("isBoundToGoogle"));
        // strSig is the MD5 of id + token + securityToken + the md5token string resource as UTF-8
        // bytes, in 32 lowercase hex digits; %032x keeps the leading zeros that BigInteger would
        // drop.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((id + token + sec + login.getString(R.string.md5token)).getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), got.getString("strSig"));
        assertEquals("Login Success", alert(login));
        // After success the login screen finishes itself and no cancel is reported.
        assertTrue(login.isFinishing());
        assertNull(PlatformInterface.loginCancel);
    }

    @Test
    public void closingTheLoginScreenCancels() throws Exception {
        login = openLogin();
        // Back on the login screen reports a cancel with code -2 and no success.
        login.onBackPressed();
        assertTrue(await(() -> PlatformInterface.loginCancel != null));
        assertEquals(-2, (int) PlatformInterface.loginCancel);
        assertNull(PlatformInterface.loginSuccess);
    }

    @Test
    public void guestLogin() throws Exception {
        login = openLogin();
        // A guest account is unbound, so the popup must be closed before onLoginSuccess arrives;
        // the server's account has IsPlayNow 1.
        click(login, R.id.playnow_login_button);
        assertEquals(1, afterPopup().getInt("IsPlayNow"));
        assertEquals(1, PlatformInterface.loginSuccess.getInt("isPlayNow"));
        assertNull(alert(login));   // no "Login Success" for a guest
    }

    @Test
    public void facebookLogin() throws Exception {
        login = openLogin();
        // First attempt with no Facebook user id set: the sign-in comes back canceled, an alert
        // says so and the login screen stays open.
        click(login, R.id.create_facebook_button);
        signIn(login, FacebookActivity.class);
        assertEquals("Facebook login canceled", awaitAlert(login));
        assertFalse(login.isFinishing());
        // With an id and a name set, the second attempt creates an account named after the user
        // and sends the id as the auth form's ai field.
        LoginManager.userId = "fb-7";
        LoginManager.userName = "Ann Lee";
        click(login, R.id.create_facebook_button);
        signIn(login, FacebookActivity.class);
        JSONObject account = afterPopup();
        assertEquals("Ann Lee 1 fb-7", account.getString("Name") + " " + account.getInt("IsBoundToFacebook") + " " + server.last("dg2.3/auth").get("ai"));
        // The last auth request, found by keeping the final match.
        ApiServer.Request auth = server.requests().stream().filter(r -> r.path.equals("dg2.3/auth")).reduce((a, b) -> b).get();
        assertFalse(auth.form.containsKey("e"));   // no email: the checksum leaves it out as the body does
        // The vr header is the MD5 of the form entries written as key=value and joined with &, in
        // the form map's own order.
        assertEquals(Util.MD5(auth.form.entrySet().stream().map(Object::toString).collect(Collectors.joining("&"))), auth.headers.getFirst("vr"));
        assertEquals(1, PlatformInterface.loginSuccess.getInt("isBoundToFacebook"));
    }

    @Test
    public void googleLogin() throws Exception {
        login = openLogin();
        // Without a Google user id the sign-in ends in the connection_failed alert and the screen
        // stays open.
        click(login, R.id.create_google_button);
        signIn(login, SignInActivity.class);
        assertEquals(login.getString(R.string.connection_failed), awaitAlert(login));
        assertFalse(login.isFinishing());
        GoogleSignInApi.userId = "gg-9";
        GoogleSignInApi.userEmail = "gg@example.com";
        click(login, R.id.create_google_button);
        signIn(login, SignInActivity.class);
        JSONObject account = afterPopup();
        // The new account takes the Google email and sends the Google id as ai.
        assertEquals("gg@example.com 1 gg-9", account.getString("Email") + " " + account.getInt("IsBoundToGoogle") + " " + server.last("dg2.3/auth").get("ai"));
        assertEquals(1, PlatformInterface.loginSuccess.getInt("isBoundToGoogle"));
    }

    @Test
    public void createAccount() throws Exception {
        server.addAccount("player1", "secret1", "p1@example.com");
        login = openLogin();
        // Opens the create-account form; the loop then presses submit while each field in turn is
        // still wrong.
        click(login, R.id.create_garvitia_button);
        // fields[n] gets values[n] after check n, so check n+1 sees the next problem: after the
        // empty-username alert "player1" is typed and the next submit reports the empty password.
        // Confirm and email appear twice, first with a wrong value (pwX, not-a-mail), then the
        // right one; checks has one entry more, so the last pass only asserts the unchecked EULA.
        int[] fields = {R.id.username_textfield, R.id.password_textfield, R.id.password_confirm_textfield,
                R.id.password_confirm_textfield, R.id.email_textfield, R.id.email_textfield};
        String[] values = {"player1", "pw2", "pwX", "pw2", "not-a-mail", "new@example.com"};
        int[] checks = {R.string.username_must_be_filled, R.string.password_must_be_filled, R.string.confirm_password_must_be_filled,
                R.string.confirm_password_is_incorrect, R.string.email_must_be_filled, R.string.email_is_invalid, R.string.eula_is_unchecked};
        for (int n = 0; n < checks.length; n++) {
            click(login, R.id.submit_button);
            assertEquals(login.getString(checks[n]), alert(login));
            if (n < fields.length) type(login, fields[n], values[n]);
        }
        ((CheckBox) login.findViewById(R.id.check_eula_button)).setChecked(true);
        type(login, R.id.referral_code, "FRIEND1");
        click(login, R.id.submit_button);
        // player1 already exists on the server, so with every local check passed the server
        // rejects the name.
        assertEquals("The username is already taken", awaitAlert(login));
        // The eye button toggles the password between plain and masked text.
        EditText password = login.findViewById(R.id.password_textfield);
        click(login, R.id.eye_password_textfield);
        assertTrue(password.onCheckIsTextEditor() && !(password.getTransformationMethod() instanceof PasswordTransformationMethod));
        click(login, R.id.eye_password_textfield);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The referral code was sent in the auth form of the rejected submit.
        assertEquals("FRIEND1", server.last("dg2.3/auth").get("referral_code"));

        // A fresh name and an emptied referral field let the same form create the account and log
        // straight in.
        type(login, R.id.username_textfield, "newbie");
        type(login, R.id.referral_code, "");
        click(login, R.id.submit_button);
        assertTrue(await(() -> PlatformInterface.loginSuccess != null));
        assertEquals(server.account("newbie").getString("Id"), PlatformInterface.loginSuccess.getString("id"));
        assertEquals("Login Success", alert(login));
    }

    /** The server's account of an unbound account's login. */
    private JSONObject afterPopup() {
        // Closes the popup on the stored login screen and looks up the server's account by the id
        // onLoginSuccess reported.
        return server.accountById(afterInsecurePopup(login));
    }
}
