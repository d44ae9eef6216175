package com.garvitia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Account;

import custom.BoilerplateMain;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerTest {
    ApiServer server;
    Activity activity;
    SharedPreferencesManager spm;
    AccountManager am;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        RequestFactory.BASE_URL = server.baseUrl();
        CoreTests.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        spm = SharedPreferencesManager.getInstance(activity);
        am = AccountManager.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static class Result implements LoginListener, RequestListener {
        final AtomicReference<Object[]> got = new AtomicReference<>();

        @Override
        public void onLoginComplete(int code, String message, Account account) {
            got.set(new Object[]{code, message, account});
        }

        @Override
        public void onRequestComplete(int code, String message) {
            got.set(new Object[]{code, message});
        }

        Object[] await() {
            return CoreTests.await(got);
        }
    }

    @Test
    public void guestIsBoundThroughTheLastPlayNowSessionUnlessTheCallerGivesOne() {
        spm.setSession("999", "gone", "", true);
        Result guest = new Result();
        am.doPlayNowLogin(activity, guest);
        Account account = (Account) guest.await()[2];
        assertEquals(1, account.getIsPlayNow());
        assertTrue(spm.isLastUserPlayNow());
        assertEquals(account.getId(), spm.getLastPlayNowUserId());

        BoilerplateMain other = BoilerplateMain.init();
        other.userId = account.getId();
        other.token = "stale";
        Result refused = new Result();
        am.doBindWithGarvitia(activity, "bob", "pw2", "b@x.io", other, refused);
        assertEquals(-1, refused.await()[0]);

        Result bound = new Result();
        am.doBindWithGarvitia(activity, "bob", "pw2", "b@x.io", null, bound);
        assertEquals(1, bound.await()[0]);
        assertEquals(account.getId(), server.account("bob").optString("Id"));
    }
}
