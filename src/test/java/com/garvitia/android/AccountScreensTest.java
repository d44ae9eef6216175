/*
 * Exercises the account features Garvitia exposes to the engine: sharing a picture, the profile
 * screen, the user-settings menu and account binding. Each test works against the test server's
 * accounts and reads the alerts the screens raise. The Google and Facebook sign-in ids are static
 * and are cleared after each test. The next() helper drains started intents until it finds the
 * wanted screen, so the order of its calls matters. A guest login returns its account id, which
 * lets later checks confirm that binding attached to that account.
 */
package com.garvitia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.galrodex.thirdPlatform.EngineTest;
import com.garvitia.android.manager.AccountManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.SignInActivity;

import custom.BindingActivity;
import custom.BoilerplateAPI;
import custom.LoginActivity;
import custom.ProfileActivity;
import custom.UserSettingActivity;
import custom.WebviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share, profile, user settings menu, bind account: Garvitia's public calls and the SDK's menus. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends EngineTest {
    @After
    public void signOut() {
        // Both ids are static, so one test's sign-in must not leak into the next.
        GoogleSignInApi.userId = null;
        LoginManager.userId = null;
    }

    /** A guest login through the engine and the login screen; returns the account id. */
    private String guestLogin() {
        LoginActivity login = openLogin();
        // The id comes back from afterInsecurePopup once the play-now login has been clicked.
        click(login, R.id.playnow_login_button);
        return afterInsecurePopup(login);
    }

    /** The next started screen of this type, skipping the others. */
    private Intent next(Class<?> screen) {
        // Drains the started-activity queue. Intents for other screens, or with no component, are
        // consumed and lost, so a later call cannot find them.
        for (Intent i; (i = shadowOf(engine).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        return null;
    }

    private static String text(Activity a, int id) {
        // Assumes the view with this id is a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean loading(View v) {
        // True when v or any descendant is a visible ProgressBar. The recursion walks every child
        // and ORs the results rather than stopping at the first hit.
        boolean shown = v instanceof ProgressBar && v.isShown();
        for (int n = 0; v instanceof ViewGroup && n < ((ViewGroup) v).getChildCount(); n++) shown |= loading(((ViewGroup) v).getChildAt(n));
        return shown;
    }

    @Test
    public void shareAsksForStorageFirstThenSharesThePictureWithoutOpeningLogin() throws Exception {
        File pic = new File(engine.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // A 4x4 PNG, so the shared photo's width can be checked as 4.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareDialog.shown.clear();
        platform.share("", "title", "content", pic.getPath());
        idle();
        // Nothing is shared until the storage permission request is granted, and then exactly one
        // dialog shows the picture.
        assertTrue(ShareDialog.shown.isEmpty());
        grantLastRequest(engine);
        assertEquals(1, ShareDialog.shown.size());
        assertEquals(4, ShareDialog.shown.get(0).photos.get(0).bitmap.getWidth());
        // Sharing does not start the login screen.
        assertNull(next(LoginActivity.class));
    }

    @Test
    public void profileLoadsUpdatesChangesThePasswordAndMakesAReferralCode() throws Exception {
        server.addAccount("ann", "pw1", "ann@x.io");
        logIn(openLogin(), "ann", "pw1");
        Garvitia.getInstance(engine).openProfile(engine);
        ProfileActivity p = started(engine, ProfileActivity.class);
        assertTrue(await(() -> text(p, R.id.username_textfield).equals("ann")));
        assertEquals("ann@x.io", text(p, R.id.email_textfield));

        // An address without @ is rejected locally with the invalid-email alert.
        type(p, R.id.email_textfield, "ann.x.io");
        click(p, R.id.submit_button);
        assertEquals(p.getString(R.string.email_is_invalid), alert(engine));
        type(p, R.id.email_textfield, "new@x.io");
        type(p, R.id.city_textfield, "Medan");
        click(p, R.id.submit_button);
        // Waits for the loading spinner to go before reading the result alert; the wait's outcome
        // itself is not asserted.
        await(() -> !loading(p.getWindow().getDecorView()));
        assertEquals(p.getString(R.string.update_profile_successful), alert(engine));
        assertEquals("new@x.io", server.account("ann").getString("Email"));
        // Reopening the profile loads the city from the server, showing that the update was
        // stored.
        Garvitia.getInstance(engine).openProfile(engine);
        ProfileActivity reopened = started(engine, ProfileActivity.class);
        assertTrue(await(() -> text(reopened, R.id.city_textfield).equals("Medan")));

        // An empty old password, then a confirmation that differs, are rejected locally; only the
        // matching pw2 reaches the server.
        click(p, R.id.password_button);
        click(p, R.id.submit_password_button);
        assertEquals(p.getString(R.string.old_password_must_be_filled), alert(engine));
        type(p, R.id.old_password_textfield, "pw1");
        type(p, R.id.new_password_textfield, "pw2");
        type(p, R.id.password_confirm_textfield, "pw3");
        click(p, R.id.submit_password_button);
        assertEquals(p.getString(R.string.confirm_password_is_incorrect), alert(engine));
        type(p, R.id.password_confirm_textfield, "pw2");
        click(p, R.id.submit_password_button);
        await(() -> !loading(p.getWindow().getDecorView()));
        assertEquals(p.getString(R.string.change_password_is_successful), alert(engine));
        AtomicReference<Integer> old = new AtomicReference<>();
        // Logging in with the old password must now fail with code -1.
        AccountManager.getInstance().doLogin(p, "ann", "pw1", BoilerplateAPI.init(), (code, message, account) -> old.set(code));
        assertTrue(await(() -> old.get() != null));
        assertEquals(-1, (int) old.get());

        // Generating fills in the code stored on the server and hides the generate button. Copying
        // puts the code on the clipboard.
        click(p, R.id.profile_button);
        assertTrue(p.findViewById(R.id.referral_code_view).isShown());
        click(p, R.id.referral_generate);
        assertTrue(await(() -> text(p, R.id.referral_code).length() > 0));
        assertEquals(server.account("ann").getString("referral_code"), text(p, R.id.referral_code));
        assertFalse(p.findViewById(R.id.referral_generate).isShown());
        click(p, R.id.referral_copy);
        ClipboardManager clip = (ClipboardManager) p.getSystemService(Activity.CLIPBOARD_SERVICE);
        assertEquals(text(p, R.id.referral_code), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void profileWithoutLoginAlertsClosesTheLoadingLayerAndRefusesThePasswordTab() {
        // With no login, opening the profile alerts, leaves no spinner showing, and refuses the
        // password tab.
        Garvitia.getInstance(engine).openProfile(engine);
        ProfileActivity p = started(engine, ProfileActivity.class);
        assertEquals(p.getString(R.string.account_insecure_before_update_profile), alert(engine));
        assertFalse(loading(p.getWindow().getDecorView()));
        click(p, R.id.password_button);
        assertEquals(p.getString(R.string.only_platform_account_can_change_password), alert(engine));
    }

    @Test
    public void userSettingsOpensAfterLoginAndItsButtonsOpenTheirScreens() throws Exception {
        // Before any login, doUserSetting starts no settings screen.
        Garvitia.doUserSetting(engine);
        assertNull(next(UserSettingActivity.class));
        guestLogin();
        Garvitia.doUserSetting(engine);
        UserSettingActivity menu = started(engine, UserSettingActivity.class);
        // Each button starts its screen. Customer service and events both open WebviewActivity,
        // told apart by the url path.
        click(menu, R.id.button_bind);
        assertNotNull(next(BindingActivity.class));
        click(menu, R.id.button_profile);
        assertNotNull(next(ProfileActivity.class));
        click(menu, R.id.button_cs);
        assertTrue(next(WebviewActivity.class).getStringExtra("url").contains("url/cs/"));
        click(menu, R.id.button_event);
        assertTrue(next(WebviewActivity.class).getStringExtra("url").contains("url/event/"));
        // x_button closes the menu.
        click(menu, R.id.x_button);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void guestBindsToGoogleFacebookAndANewAccountThatThenLogsIn() throws Exception {
        String id = guestLogin();
        Garvitia.getInstance(engine).bindAccount(engine);
        BindingActivity bind = started(engine, BindingActivity.class);
        // Ids for the Google and Facebook sign-ins. Each bind shows its done button, and the
        // server marks the guest account as bound to both.
        GoogleSignInApi.userId = "g-1";
        LoginManager.userId = "f-1";
        click(bind, R.id.btn_google);
        signIn(bind, SignInActivity.class);
        assertTrue(await(() -> bind.findViewById(R.id.btn_googled).isShown()));
        click(bind, R.id.btn_facebook);
        signIn(bind, FacebookActivity.class);
        assertTrue(await(() -> bind.findViewById(R.id.btn_facebookd).isShown()));
        assertEquals(1, server.accountById(id).getInt("IsBoundToGoogle"));
        assertEquals(1, server.accountById(id).getInt("IsBoundToFacebook"));

        // Checks run in order: username, password confirmation, email, then the EULA box.
        click(bind, R.id.btn_garvitia);
        click(bind, R.id.btn_submit);
        assertEquals(bind.getString(R.string.username_must_be_filled), alert(engine));
        type(bind, R.id.username_textfield, "gus");
        type(bind, R.id.password_textfield, "pw");
        type(bind, R.id.password_confirm_textfield, "px");
        click(bind, R.id.btn_submit);
        assertEquals(bind.getString(R.string.confirm_password_is_incorrect), alert(engine));
        type(bind, R.id.password_confirm_textfield, "pw");
        type(bind, R.id.email_textfield, "g.x.io");
        click(bind, R.id.btn_submit);
        assertEquals(bind.getString(R.string.email_is_invalid), alert(engine));
        type(bind, R.id.email_textfield, "g@x.io");
        // The first click toggles the EULA box to unchecked, which the next submit rejects; the
        // second click checks it again.
        click(bind, R.id.check_button);
        click(bind, R.id.btn_submit);
        assertEquals(bind.getString(R.string.eula_is_unchecked), alert(engine));
        click(bind, R.id.check_button);
        click(bind, R.id.btn_submit);
        // btn_indofund may not exist yet, so it is null-checked before isShown. It appears once
        // binding succeeds.
        assertTrue(await(() -> bind.findViewById(R.id.btn_indofund) != null && bind.findViewById(R.id.btn_indofund).isShown()));
        assertEquals("Binding account successful!", alert(engine));

        AtomicReference<String> again = new AtomicReference<>();
        // Logging in as gus returns the guest's own id, so the new account was bound to the guest
        // rather than created apart.
        AccountManager.getInstance().doLogin(bind, "gus", "pw", BoilerplateAPI.init(), (code, message, account) -> again.set(account.getId()));
        assertTrue(await(() -> again.get() != null));
        assertEquals(id, again.get());
    }
}
