/*
 * Exercises the Java side of the SDK through its static entry points. sendCmd takes pipe-separated
 * commands that show message boxes or report data, and every string handed to the native side is
 * recorded in TssNativeMethodImp.received for the tests to compare. setUp starts the runtime's
 * content provider so the application context is known, and runs AsyncTask work inline. It also
 * creates a foreground activity, triggers the static init once and then clears what init recorded.
 * Private static state is reset by reflection where a test needs init or a missing context.
 */
package com.tencent.tersafe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrodex.thirdPlatform.EngineTest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TssJavaMethodTest {
    /**
     * A base64 certificate installed as the app's signature in the modulus test; the hex expected
     * there must match this certificate.
     */
    private static final String CERT = "MIIBbzCCARmgAwIBAgIUHbEJ7BJrbd34WTPeWtbIoqsUgWswDQYJKoZIhvcNAQELBQAwDDEKMAgGA1UEAwwBdDAeFw0yNjEyMTcwMzUxMzhaFw0zNjEyMTQwMzUxMzhaMAwxCjAIBgNVBAMMAXQwXDANBgkqhkiG9w0BAQEFAANLADBIAkEA0AEjif2rJKNHRuSk0spexD0f4eQxZ+UF4TGsH1UzROyY3bYW8C2ghJCmn0JHC3qvsCAB+KWNTWBbEKoVAsUr5wIDAQABo1MwUTAdBgNVHQ4EFgQUpdRsiw0pjmke3X5m09f092/ZlCswHwYDVR0jBBgwFoAUpdRsiw0pjmke3X5m09f092/ZlCswDwYDVR0TAQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAANBAHYT2Ldq24QFz8wjfaeMEkIUZ+3CexlOKsEXmMOqa/vhVOHXgUp3amicDB/XJiaTvWIFw5r6oM36NU0BOJQBjaM=";
    private Activity activity;
    private Context app;

    @Before
    public void setUp() {
        // AsyncTask work runs on the calling thread, so results are recorded before sendCmd
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(TssSdkRuntime.class); // the system's part: the manifest's provider starts
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app = TssSdkRuntime.getAppContext();
        TssJavaMethod.isScreenOn(); // the first call runs the static init
        // The list is static and the static init also records into it, so each test starts with it
        // empty.
        TssNativeMethodImp.received.clear();
    }

    @Test
    public void shortBoxesShowTheTextAndCloseOnOk() {
        TssJavaMethod.sendCmd("showMsgBox|x"); // malformed: refused, later boxes still show
        // Kind 1 with only a text gives a box that cannot be cancelled; a fourth field of true
        // makes it cancelable.
        TssJavaMethod.sendCmd("showMsgBox|1|Hello");
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hello", shadowOf(box).getMessage().toString());
        assertFalse(shadowOf(box).isCancelable());
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dismissal runs on the main looper, so the looper must idle before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(box.isShowing());
        TssJavaMethod.sendCmd("showMsgBox|2|Bye|true");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    }

    @Test
    public void fullBoxShowsTextsOpensLinkAndClosesOnButtonsAndTimeout() throws Exception {
        // The kind 8 fields are, by position: title, body, two button labels, a link label and its
        // URL, a field where 1 makes the box close by itself, and a last flag.
        TssJavaMethod.sendCmd("showMsgBox|8|Title|Body|Yes|No|Help|http://example.com/help|0|false");
        Dialog box = ShadowDialog.getLatestDialog();
        View root = box.getWindow().getDecorView();
        assertTrue(find(root, "Title") != null && find(root, "Body") != null && find(root, "No") != null);
        find(root, "Help").performClick();
        assertEquals("http://example.com/help", shadowOf(activity).getNextStartedActivity().getDataString());
        find(root, "Yes").performClick();
        assertFalse(box.isShowing());

        // Empty link fields are accepted, and the second button closes the box too.
        TssJavaMethod.sendCmd("showMsgBox|8|T|Body|Yes|No|||0|true");
        box = ShadowDialog.getLatestDialog();
        find(box.getWindow().getDecorView(), "No").performClick();
        assertFalse(box.isShowing());

        TssJavaMethod.sendCmd("showMsgBox|8|T|Body|Yes|No|||1|true");
        Dialog timed = ShadowDialog.getLatestDialog();
        assertTrue(timed.isShowing());
        // With that field set to 1 the box closes without a click; await polls until it does.
        assertTrue(EngineTest.await(() -> !timed.isShowing()));
    }

    @Test
    public void isScreenOnAndCertModulusAreSent() {
        // Gives the package one signature built from CERT.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.getDecoder().decode(CERT))};
        TssJavaMethod.isScreenOn();
        TssJavaMethod.getCertModulus();
        // The entries come in call order.
        assertEquals(Arrays.asList("screen_on:true", "cert_modulus:d0012389fdab24a34746e4a4d2ca5ec43d1fe1e4"
                + "3167e505e131ac1f553344ec98ddb616f02da08490a69f42470b7aafb02001f8a58d4d605b10aa1502c52be7"),
                TssNativeMethodImp.received);
    }

    @Test
    public void collectSysInfoSendsTheInfoThenDone() throws Exception {
        TssJavaMethod.collectSysInfo();
        assertEquals("package:" + app.getPackageName(), TssNativeMethodImp.received.get(0));
        // Five info entries, with the package name first, come before the done marker.
        assertEquals("java_cmd:done", TssNativeMethodImp.received.get(5));
        TssNativeMethodImp.received.clear();
        // Without a context no info is gathered, but done is still sent.
        setStatic(TssSdkRuntime.class, "appContext", null);
        TssJavaMethod.collectSysInfo();
        assertEquals(Arrays.asList("java_cmd:done"), TssNativeMethodImp.received);
    }

    @Test
    public void servicesApkAndBugtraceAreSent() throws Exception {
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName("a.b", "a.b.Svc");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(service));
        TssJavaMethod.sendCmd("getservices");

        File apk = new File(app.getFilesDir(), "base.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("abc".getBytes());
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        TssJavaMethod.sendCmd("getapk");
        // Running services are given in short component form. The apk entry is the path, a bar and
        // the hex expected for the content abc.
        assertEquals(Arrays.asList("services:a.b/.Svc", "apk:" + apk + "|900150983cd24fb0d6963f7d28e17f72"),
                TssNativeMethodImp.received);

        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // Records what the SDK's handler passes on, so the test can check that the chain
        // continues.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        TssJavaMethod.sendCmd("feature:bugtrace:100");
        RuntimeException crash = new RuntimeException("boom");
        // The handler fetched here is the one the bugtrace command installed.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // Restored at once so later tests keep the usual handler.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        // Index 2 comes after the services and apk entries.
        assertTrue(TssNativeMethodImp.received.get(2).startsWith("bugtrace:java.lang.RuntimeException: boom"));
        assertEquals(crash, handedOn[0]);
    }

    @Test
    public void onlyANewerUpdateJarIsLoaded() throws Exception {
        File jar = new File(TssSdkRuntime.getPackageInfo().applicationInfo.dataDir, "files/tp2up.jar");
        jar.getParentFile().mkdirs();
        assertEquals("*#06#, no update", reinit());
        writeJar(jar, "1.7.0.1");
        assertEquals("*#06#, no update", reinit());
        writeJar(jar, "1.7.2.1");
        assertEquals("*#06#, use update", reinit());
    }

    /**
     * Nulls m_methodImp so init runs its full path again, calls the private static init by
     * reflection and returns the first string init sends.
     */
    private static String reinit() throws Exception {
        TssNativeMethodImp.received.clear();
        setStatic(TssJavaMethod.class, "m_methodImp", null);
        Method init = TssJavaMethod.class.getDeclaredMethod("init");
        init.setAccessible(true);
        init.invoke(null);
        return TssNativeMethodImp.received.get(0);
    }

    private static void writeJar(File jar, String version) throws Exception {
        // Writes a zip with one entry, version.txt, that holds the version text.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("version.txt"));
            out.write(version.getBytes());
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Searches depth-first for the first TextView whose text equals the given text, returning null
     * when none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
