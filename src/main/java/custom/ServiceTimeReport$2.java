package custom;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Background loop that sleeps the configured delay and then sends one tracking report per round.
 * It runs until the stored stop value is non-empty or any exception ends it.
 */
class ServiceTimeReport$2 implements Runnable {
    final ServiceTimeReport this$0;
    final String val$delaytrackingSend;
    final String val$sdkKey;
    final String val$gameId;

    ServiceTimeReport$2(ServiceTimeReport this$0, String delaytrackingSend, String sdkKey, String gameId) {
        this.this$0 = this$0;
        this.val$delaytrackingSend = delaytrackingSend;
        this.val$sdkKey = sdkKey;
        this.val$gameId = gameId;
    }

    public void run() {
        try {
            while (true) {
                // This is read before the sleep, so the "i" value sent is the one stored before
                // the delay.
                String strk_gamestate = CfgIsdk.setget_preference_str("", this.this$0, CfgIsdk.get_id, "game_idCheck6675s2");
                CfgIsdk.LogCfgIsdk("ServiceimeReport strk_gamestate "
                        + CfgIsdk.setget_preference_str("1", this.this$0, CfgIsdk.get_id, "gs6473jf2"));
                // stop once tracking has been switched off
                if (!TextUtils.isEmpty(CfgIsdk.setget_preference_str
                        ("1", this.this$0, CfgIsdk.get_id, "tr333dfg3"))) {
                    return;
                }
                // A null or non-numeric delay throws here, and a negative one makes sleep throw.
                // Either way the catch below ends the loop. Example: "60000" waits 60 seconds per
                // round.
                int time = Integer.valueOf(this.val$delaytrackingSend).intValue();
                CfgIsdk.LogCfgIsdk("ServiceTimeReport delay " + time);
                Thread.sleep((long) time);
                String d = CfgIsdk.setget_preference_str("", this.this$0, CfgIsdk.get_id, "des3244ff");
                String p = CfgIsdk.setget_preference_str("", this.this$0, CfgIsdk.get_id, "ps244ff");
                String r = CfgIsdk.setget_preference_str("", this.this$0, CfgIsdk.get_id, "res3244ff");
                String c = CfgIsdk.setget_preference_str("", this.this$0, CfgIsdk.get_id, "cr3244ff");
                String sFirstInstall = CfgIsdk.setget_preference_str("", this.this$0,
                        CfgIsdk.get_id, "firstinstall9342j");
                // The round that finds this key empty sends "0" and then stores "1". Later rounds
                // send the stored value.
                if (TextUtils.isEmpty(sFirstInstall)) {
                    sFirstInstall = "0";
                    CfgIsdk.setget_preference_str
                            ("1", this.this$0, CfgIsdk.set_id, "firstinstall9342j");
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("d", CfgIsdk.jsonArray_timeConvert(d));
                mBundle.putString("p", CfgIsdk.jsonArray_timeConvert(p));
                mBundle.putString("r", CfgIsdk.jsonArray_timeConvert(r));
                mBundle.putString("c", CfgIsdk.jsonArray_timeConvert(c));
                mBundle.putString("s", this.val$sdkKey);
                mBundle.putString("g", this.val$gameId);
                mBundle.putString("i", strk_gamestate);
                mBundle.putString("first_install", sFirstInstall);
                BoilerplateMain submitBM = BoilerplateMain.init();
                submitBM.setServiceTimeReport(mBundle);
                CfgIsdk.LogCfgIsdk("doTimeTracking query " + submitBM.query);
                // This is set after setServiceTimeReport, which fills the query logged above.
                submitBM.url_api_custom = this.this$0.createUrl("dg2.3/tracking/time");
                WebApi.init().doTimeTracking(submitBM);
            }
        } catch (Exception e) {
            return;
        }
    }
}
