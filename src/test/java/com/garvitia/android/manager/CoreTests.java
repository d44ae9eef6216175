package com.garvitia.android.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.util.GoogleWalletManager;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/** Shared by the manager tests: fresh singletons, and waiting for a result posted to the main looper. */
class CoreTests {
    static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{RequestFactory.class, AccountManager.class, TopupManager.class, GoogleWalletManager.class}) {
            Field f = c.getDeclaredField("mSingletonInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static <T> T await(AtomicReference<T> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return ref.get();
    }
}
