package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrodex.platform.PlatformInterface;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.LogManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.TopupManager;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.util.GGUtils;
import com.garvitia.android.manager.util.GoogleWalletManager;
import com.garvitia.android.model.Account;

import custom.AlertActivity;
import custom.LoginActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import standin.ApiServer;
import standin.EngineActivity;

/** Shared by the tests that start the program as the engine does: the API stand-in, the engine, waiting. */
public abstract class EngineTest {
    protected ApiServer server;
    protected EngineActivity engine;
    protected ThirdPlatform platform;

    @Before
    public void startEngine() throws Exception {
        server = ApiServer.start();
        RequestFactory.BASE_URL = server.baseUrl();
        restart();
    }

    /** Starts the program again as a new process would: new SDK singletons and a new engine, the stored data kept. */
    protected void restart() throws Exception {
        for (Class<?> c : new Class<?>[]{Garvitia.class, RequestFactory.class, AccountManager.class, TopupManager.class,
                GoogleWalletManager.class, SharedPreferencesManager.class, LogManager.class, GGUtils.class}) {
            Field f = c.getDeclaredField("mSingletonInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        for (Field f : PlatformInterface.class.getFields()) {
            if (!java.lang.reflect.Modifier.isFinal(f.getModifiers())) f.set(null, f.getType() == String.class ? "" : f.getType() == int.class ? (Object) 0 : null);
        }
        engine = Robolectric.buildActivity(EngineActivity.class).setup().get();
        platform = engine.platform;
        await(() -> server.last("dg2.3/config") != null);
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
        Garvitia.ActivityGarvitia = null; // its stored api url would point later tests at this stopped server
    }

    /** Runs the main looper until the condition holds (at most ten seconds); the network runs on its own threads. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return condition.getAsBoolean();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engine's login(): the storage permission granted when it asks, then the login screen. */
    protected LoginActivity openLogin() {
        boolean asks = engine.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        platform.login();
        if (asks) {
            assertTrue(await(() -> shadowOf(engine).getLastRequestedPermission() != null));
            grantLastRequest(engine);
        }
        LoginActivity[] login = {null};
        assertTrue(await(() -> login[0] != null || (login[0] = started(engine, LoginActivity.class)) != null));
        return login[0];
    }

    /** Logs in with a username and password on a login screen, until the engine hears onLoginSuccess. */
    public static void logIn(Activity login, String user, String password) {
        type(login, R.id.username_textfield, user);
        type(login, R.id.password_textfield, password);
        click(login, R.id.login_button);
        assertTrue(await(() -> PlatformInterface.loginSuccess != null));
    }

    /** A guest (play-now) login straight through AccountManager; returns the account. */
    protected Account guest() {
        AtomicReference<Account> account = new AtomicReference<>();
        AccountManager.getInstance().doPlayNowLogin(engine, (c, m, a) -> account.set(a));
        assertTrue(await(() -> account.get() != null));
        return account.get();
    }

    /** The login of an unbound account: its popup, closed by the player, then onLoginSuccess; returns the account id. */
    public static String afterInsecurePopup(Activity login) {
        String insecure = login.getString(R.string.account_insecure);
        assertTrue(await(() -> screenText(login).contains(insecure)));
        ArrayList<View> found = new ArrayList<>();
        login.getWindow().getDecorView().findViewsWithText(found, insecure, View.FIND_VIEWS_WITH_TEXT);
        click((View) found.get(0).getParent(), R.id.x_button);
        assertTrue(await(() -> PlatformInterface.loginSuccess != null));
        return PlatformInterface.loginSuccess.optString("id");
    }

    /** Runs the sign-in screen the host started and hands its answer back, as the system does. */
    public static void signIn(Activity host, Class<? extends Activity> screen) {
        Activity signIn = started(host, screen);
        shadowOf(host).receiveResult(signIn.getIntent(), shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }

    /** The message of the next alert the screen started since the last call, or null. */
    public static String alert(Activity from) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && AlertActivity.class.getName().equals(i.getComponent().getClassName())) return i.getStringExtra("extra");
        }
        return null;
    }

    public static String awaitAlert(Activity from) {
        String[] text = {null};
        await(() -> text[0] != null || (text[0] = alert(from)) != null);
        return text[0];
    }

    public static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Grants what the activity asked for last and hands the answer back to it, as the system does. */
    public static void grantLastRequest(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
    }

    /** Creates the screen that the given activity started last, as the system would. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent == null ? null : Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a person sees on the screen, one line each. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
