/*
 * Checks which session is used when a guest account is bound to a name, password and e-mail. A
 * session passed in is used as given. A null session falls back to the last play-now user kept in
 * shared preferences.
 */
package com.garvitia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrodex.thirdPlatform.EngineTest;
import com.garvitia.android.model.Account;

import custom.BoilerplateMain;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest extends EngineTest {
    /**
     * Starts a bind as bob and waits until the callback has stored its result code, then returns
     * that code.
     */
    private int bind(BoilerplateMain session) {
        AtomicReference<Integer> code = new AtomicReference<>();
        AccountManager.getInstance().doBindWithGarvitia(engine, "bob", "pw2", "b@x.io", session, (c, m) -> code.set(c));
        assertTrue(await(() -> code.get() != null));
        return code.get();
    }

    @Test
    public void guestIsBoundThroughTheLastPlayNowSessionUnlessTheCallerGivesOne() {
        SharedPreferencesManager spm = SharedPreferencesManager.getInstance(engine);
        spm.setSession("999", "gone", "", true);
        Account account = guest();
        assertEquals(1, account.getIsPlayNow());
        assertTrue(spm.isLastUserPlayNow());
        assertEquals(account.getId(), spm.getLastPlayNowUserId());

        BoilerplateMain other = BoilerplateMain.init();
        other.userId = account.getId();
        other.token = "stale";
        // This session has the guest's user id but a stale token, so the bind is refused with -1.
        // The null session then succeeds with 1 and gives bob the guest's Id.
        assertEquals(-1, bind(other));
        assertEquals(1, bind(null));
        assertEquals(account.getId(), server.account("bob").optString("Id"));
    }
}
