package standin;

import static com.galrodex.thirdPlatform.EngineTest.await;
import static com.galrodex.thirdPlatform.EngineTest.grantLastRequest;
import static com.galrodex.thirdPlatform.EngineTest.screenText;
import static com.galrodex.thirdPlatform.EngineTest.started;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.galrodex.platform.PlatformInterface;
import com.galrodex.thirdPlatform.EngineTest;
import com.garvitia.android.R;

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

        platform.login();
        await(() -> shadowOf(engine).getLastRequestedPermission() != null);
        grantLastRequest(engine);
        LoginActivity login = started(engine, LoginActivity.class);
        System.out.println("screen (login):\n" + screenText(login));
        ((EditText) login.findViewById(R.id.username_textfield)).setText("player1");
        ((EditText) login.findViewById(R.id.password_textfield)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        await(() -> PlatformInterface.loginSuccess != null);
        System.out.println("engine received onLoginSuccess: " + PlatformInterface.loginSuccess);

        platform.pay("gem_100", "", "100 gems", 1, 0.99f, "not json");
        await(() -> PlatformInterface.payCancel != null);
        System.out.println("engine received onPayCancel: " + PlatformInterface.payCancel);

        platform.exitGame();
        await(() -> PlatformInterface.platformExit != null);
        System.out.println("engine received OnPlatformExit: " + PlatformInterface.platformExit);
    }
}
