/*
 * Runs one pass through the engine's calls and prints each result. It adds an account on the
 * server, reads SKU details, logs in on the login screen, starts a payment and then exits the
 * game. After the payment and the exit it waits for the matching PlatformInterface field to be
 * set.
 */
package standin;

import com.galrodex.platform.PlatformInterface;
import com.galrodex.thirdPlatform.EngineTest;

import custom.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's example: runs the engine's calls under Robolectric against the API stand-in and prints what happens. */
@RunWith(RobolectricTestRunner.class)
public class EngineExample extends EngineTest {
    @Test
    public void run() throws Exception {
        server.addAccount("player1", "secret1", "player1@example.com");
        System.out.println("engine: init done, SKU details = " + platform.getSkuDetails(""));

        LoginActivity login = openLogin();
        System.out.println("screen (login):\n" + screenText(login));
        logIn(login, "player1", "secret1");
        System.out.println("engine received onLoginSuccess: " + PlatformInterface.loginSuccess);

        platform.pay("gem_100", "", "100 gems", 1, 0.99f, "not json");
        // The result of await is not checked, so a callback that never comes prints null instead
        // of failing.
        await(() -> PlatformInterface.payCancel != null);
        System.out.println("engine received onPayCancel: " + PlatformInterface.payCancel);

        platform.exitGame();
        await(() -> PlatformInterface.platformExit != null);
        System.out.println("engine received OnPlatformExit: " + PlatformInterface.platformExit);
    }
}
