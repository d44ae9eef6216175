/*
 * Checks what the engine's messages, lifecycle calls and launch intents send to the test server
 * and to Adjust and the Tracker. Preferences are read and written through
 * CfgIsdk.setget_preference_str, choosing get or set by id, and they also switch features on and
 * off: tracking time, the report delay and the user-detail flag. Requests are counted by exact
 * path to show that each call posts once, or not at all. Adjust's static config and trackedEvents
 * are inspected, and they are restored where a test replaces them.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.galrodex.platform.PlatformInterface;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.google.android.gms.analytics.Tracker;

import custom.BoilerplateUserDetail;
import custom.CfgIsdk;
import custom.ServiceTimeReport;

import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.EngineActivity;

/** Tracking and Adjust: what the engine's messages, lifecycle and launch send to the servers. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends EngineTest {
    private String pref(String key) {
        // The empty first argument fills the value slot that set() uses with set_id.
        return CfgIsdk.setget_preference_str("", engine, CfgIsdk.get_id, key);
    }

    private void set(String key, String value) {
        CfgIsdk.setget_preference_str(value, engine, CfgIsdk.set_id, key);
    }

    private long count(String path) {
        // Counts every request the test server received on exactly this path.
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void dealMessageUploadsTheCharacterAndSendsTheEventForItsTypesOnly() {
        set(CfgIsdk.strk_game_id, "100001");
        PlatformInterface.areaID = "7";
        PlatformInterface.areaName = "Seven";
        PlatformInterface.roleName = "Hero";
        PlatformInterface.level = "12";
        PlatformInterface.roleID = "c42";
        Tracker.hits.clear();
        // None of these message types sends a Tracker hit.
        for (int type : new int[]{0, 2, 3, 4, 6, 10, 13, 17}) platform.DealMessage(type, "x");
        assertEquals(0, Tracker.hits.size());
        int uploads = 0;
        // Each of these types sends one hit labelled with its data and uploads the character.
        for (int type : new int[]{1, 5, 11, 12, 14, 15, 16}) {
            platform.DealMessage(type, "data" + type);
            // Type 12 uploads twice, so the expected total grows by 2 for it. Over 1, 5, 11, 12,
            // 14, 15 and 16 the total is 1+1+1+2+1+1+1 = 8.
            final int expected = uploads += type == 12 ? 2 : 1;
            assertTrue(await(() -> count("dg2.3/user/in-game-character") >= expected));
            assertEquals("data" + type, Tracker.hits.get(Tracker.hits.size() - 1).get("label"));
        }
        assertEquals(uploads, count("dg2.3/user/in-game-character"));
        assertEquals(7, Tracker.hits.size());
        // The stored character for game id 100001 must carry the area, name, role, level and id
        // set above.
        Map<String, String> role = server.role("100001");
        assertEquals("7|Seven|Hero|12|c42", String.join("|", role.get("si"), role.get("sn"), role.get("ig"), role.get("lv"), role.get("ci")));
    }

    @Test
    public void lifecycleRecordsTimePairsAndTheReportServiceSendsThemUntilDestroy() throws Exception {
        set(CfgIsdk.strk_is_tracking_time, "0");
        // With tracking time switched off ("0"), onPause records nothing, so the pause key stays
        // empty.
        platform.onPause();
        assertEquals("", pref(CfgIsdk.strk_lc_pause));
        set(CfgIsdk.strk_is_tracking_time, "1");
        // Each call appends a pair [previous state time, new state time] to its own JSON array
        // key. The new time is the updated prevstatetime, so the pair is read as before and after
        // the call.
        String[] keys = {CfgIsdk.strk_lc_pause, CfgIsdk.strk_lc_resume};
        Runnable[] calls = {platform::onPause, platform::onResume};
        String[] pairs = new String[2];
        for (int n = 0; n < 2; n++) {
            String before = pref(CfgIsdk.strk_lc_prevstatetime);
            calls[n].run();
            pairs[n] = before + "," + pref(CfgIsdk.strk_lc_prevstatetime);
            JSONArray all = new JSONArray(pref(keys[n]));
            assertEquals("[" + pairs[n] + "]", all.getJSONArray(all.length() - 1).toString());
        }

        set(CfgIsdk.strk_delaytracking_send, "50");
        // The delay is set to 50 before the service starts. Robolectric then creates the service
        // from the intent that StartServiceOne started.
        ServiceTimeReport.StartServiceOne(engine);
        Robolectric.buildService(ServiceTimeReport.class, shadowOf(engine).getNextStartedService()).create();
        assertTrue(await(() -> server.last("dg2.3/tracking/time") != null));
        Map<String, String> sent = server.last("dg2.3/tracking/time");
        // p carries the single pause pair without brackets, r ends with the latest resume pair,
        // and g is the game id from resources.
        assertEquals(pairs[0], sent.get("p"));
        assertTrue(sent.get("r"), sent.get("r").endsWith(pairs[1]));
        assertEquals(engine.getString(R.string.game_id), sent.get("g"));

        // onDestroy appends a destroy entry and stops the report service. Two samples taken 200 ms
        // apart must show the same count, meaning no report follows.
        platform.onDestroy();
        assertTrue(pref(CfgIsdk.strk_lc_destroy).startsWith("[["));
        assertEquals(ServiceTimeReport.class.getName(), shadowOf(engine).getNextStoppedService().getComponent().getClassName());
        Thread.sleep(200);
        long reports = count("dg2.3/tracking/time");
        Thread.sleep(200);
        assertEquals(reports, count("dg2.3/tracking/time"));
    }

    @Test
    public void userDetailEventIsPostedUntilAcceptedOrRefusedForGood() throws Exception {
        set(CfgIsdk.strk_game_id, "100001");
        // The event's form body has six fields, and the last argument goes into the signed
        // request.
        BoilerplateUserDetail event = BoilerplateUserDetail.init();
        event.user_detail_event(engine, "key1", "install", "9", "adnet", "salt");
        assertEquals(6, ((FormBody) event.RequestBody_).size());
        // Four calls give two posts. A call is skipped while the flag holds "true" or the server's
        // already-notified reply, and clearing the flag lets the third call post again.
        Garvitia.user_detail_event(engine, event);
        assertTrue(await(() -> "true".equals(pref(CfgIsdk.strk_doUserDetailEvent))));
        Garvitia.user_detail_event(engine, event);
        set(CfgIsdk.strk_doUserDetailEvent, "");
        Garvitia.user_detail_event(engine, event);
        assertTrue(await(() -> "This Data already notify before.".equals(pref(CfgIsdk.strk_doUserDetailEvent))));
        Garvitia.user_detail_event(engine, event);
        // The sleep and idle let any post from the fourth call arrive before counting.
        Thread.sleep(300);
        idle();
        assertEquals(2, count("dg2.3/tracking/event"));
        Map<String, String> sent = server.events().get(0);
        assertEquals("100001 install 9 adnet", sent.get("garvitia_id") + " " + sent.get("event") + " " + sent.get("power") + " " + sent.get("source"));
        // The first event carries the game id, event name, power and source, and a 32-character
        // sig.
        assertEquals(32, sent.get("sig").length());
    }

    @Test
    public void launchFromAPushLogsTheOpenAndOpensItsUrl() {
        // No ads tracking has been sent before the push launch.
        assertNull(server.last("dg2.3/ads/tracking"));
        Intent push = new Intent(engine, EngineActivity.class).putExtra("im", "ad7")
                .putExtra("ia", "http://img.example.com/a.png").putExtra("url", "example.com/promo");
        // The push extras are im, ia and url. Launching logs a push_open with im and ia and then
        // views the url.
        EngineActivity opened = Robolectric.buildActivity(EngineActivity.class, push).setup().get();
        assertTrue(await(() -> server.last("dg2.3/ads/tracking") != null));
        Map<String, String> log = server.last("dg2.3/ads/tracking");
        assertEquals("push_open ad7 http://img.example.com/a.png", log.get("f") + " " + log.get("im") + " " + log.get("ia"));
        Intent view = shadowOf(opened).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/promo", view.getDataString());
    }

    @Test
    public void adjustStartsOnlyWithItsTokenAndTracksTheLoginEvent() {
        // Adjust started at launch with the app token from resources.
        assertEquals(engine.getString(R.string.apptoken_adjust), Adjust.config.appToken);
        Adjust.trackedEvents.clear();
        // login tracks the open-login-UI event token.
        platform.login();
        assertTrue(Adjust.trackedEvents.contains(engine.getString(R.string.adjust_event_open_login_ui)));

        AdjustConfig started = Adjust.config;
        Adjust.config = null;
        final Resources res = engine.getResources();
        // Runs InitAdjustSdk again with resources whose Adjust app token is empty. The config must
        // stay null, so Adjust does not start without a token.
        Garvitia.InitAdjustSdk(new Application() {
            @Override
            public Resources getResources() {
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only the Adjust token is blanked; every other string resolves as usual.
                        return id == R.string.apptoken_adjust ? "" : super.getString(id);
                    }
                };
            }
        });
        assertNull(Adjust.config);
        // Puts the launch config back so later tests find Adjust started.
        Adjust.config = started;
    }
}
