/*
 * Checks start-up: Adjust holds a config, the API URL and SKU details stored from the test
 * server's config are in place, and the login screen opens with text even after the server has
 * been stopped.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;

import custom.CfgIsdk;
import custom.LoginActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The application starts Adjust; init fetches and stores the config, SKU details and ads; login opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends EngineTest {
    @Test
    public void initStoresTheConfigAndLoginOpensTheLoginScreen() throws Exception {
        assertNotNull(Adjust.config);
        // server.baseUrl() ends in a slash that the stored URL lacks, so one is appended before
        // comparing.
        assertEquals(server.baseUrl(), CfgIsdk.setget_preference_str("", engine, CfgIsdk.get_id, CfgIsdk.strk_api_url) + "/");
        // SKU details are stored asynchronously, so the test waits for a non-empty value before it
        // compares the count with the config's sku_lists.
        assertTrue(await(() -> !platform.getSkuDetails("").isEmpty()));
        assertEquals(server.config().getJSONArray("sku_lists").length(), new JSONArray(platform.getSkuDetails("")).length());

        LoginActivity login = openLogin();
        assertTrue(screenText(login), screenText(login).length() > 0);
    }

    @Test
    public void loginProceedsWithTheStoredConfigWhenTheServerCannotBeReached() {
        server.stop();
        assertNotNull(openLogin());
    }
}
