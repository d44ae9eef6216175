/*
 * Builds form-encoded request data for two kinds of call: a signed event report and a user-detail
 * report that also carries device identifiers. Each builder method fills an Android Bundle, then
 * copies every entry into an OkHttp FormBody and into a query string. It leaves the results in the
 * public fields RequestBody_ and query for the caller to read. An instance comes from init(), and
 * one builder method must run before those fields are used.
 */
package custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.common.Util;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BoilerplateUserDetail {

    /**
     * All of these start as empty strings, so the first append to query leaves a leading '&' that
     * the builders strip; nothing here resets query, so one instance serves one request.
     */
    public String userId="", inGameName="", characterId="", gameAppValue ="",server="",serverId="",serverName="",level="",query="";
    /**
     * Null until a builder method finishes; if that method throws, the exception is swallowed and
     * this keeps its earlier value.
     */
    public RequestBody RequestBody_;


    public void user_detail_event(Activity context, String api_key, String ev,
                                  String power, String source, String sig0)
    {
        try {
            String garvitia_id = CfgIsdk.setget_preference_str("", context, CfgIsdk.get_id, "game_idCheck6675s2");


            String sign = "";
            FormBody.Builder builder = new FormBody.Builder();
            final Bundle params = new Bundle();

            params.putString("api_key",api_key);
            params.putString("garvitia_id",garvitia_id);
            params.putString("event",ev);
            params.putString("power",power);
            params.putString("source",source);

            // The pairs are run together with no separator, in the Bundle's keySet order, so
            // api_key=k followed by event=e gives "api_key=kevent=e" before the suffix is added.
            for (String key : params.keySet()) {
                String val_str = String.valueOf(params.get(key));
                sign = sign + key + "=" + val_str;
            }

            // signature: MD5 of the concatenated key=value pairs followed by the signing suffix
            sig0 = sign + sig0;
            CfgIsdk.LogCfgIsdk("sig0 "+sign);
            sig0 = Util.MD5(sig0);

            CfgIsdk.LogCfgIsdk("sig0 MD5  "+sig0);
            // The sig entry is added only after hashing, so it goes into the form body and query
            // but is never part of its own input.
            params.putString("sig",sig0);

            for (String key : params.keySet()) {
                String val_str = String.valueOf(params.get(key));
                builder.add(key,val_str);
                query = query + "&" + key + "=" + val_str;
            }
            // Drops the leading '&', so "&a=1&b=2" becomes "a=1&b=2".
            query = query.substring(1,query.length());

            RequestBody_ = builder.build();
        }
        catch (Exception e) {}
    }


    public void user_detail(Activity context, String server_id, String server_name, String in_game_name, String level, String character_id) {
        try
        {
            // garvitia_ID
            String garvitia_id = CfgIsdk.setget_preference_str("", context, CfgIsdk.get_id, "game_idCheck6675s2");

            // The id and the arguments stay readable in the public fields after the call returns.
            userId = garvitia_id;

            serverId = server_id;
            serverName = server_name;
            inGameName = in_game_name;
            this.level = level;
            characterId = character_id;

            FormBody.Builder builder = new FormBody.Builder();

            final Bundle params = new Bundle();

            params.putString("g", StringResourceReader.getGameId(context));
            params.putString("s", StringResourceReader.getSdkKey(context));
            params.putString("i",garvitia_id);
            params.putString("si",server_id);
            params.putString("sn",server_name);
            params.putString("ig",in_game_name);
            params.putString("lv",level);
            params.putString("ci",characterId);

            // Device keys go into the same Bundle before serialization, so they appear in both the
            // form body and query.
            putLoginDeviceId(params, context);

            for (String key : params.keySet()) {
                String val_str = String.valueOf(params.get(key));
                builder.add(key,val_str);
                query = query + "&" + key + "=" + val_str;
            }

            query = query.substring(1,query.length());
            RequestBody_ = builder.build();
        }
        catch (Exception e) {}
    }


    private Bundle putLoginDeviceId(Bundle params, Activity activityContext)
    {
        // Returns null for a null Bundle; otherwise it returns the same Bundle it was given,
        // filled in place.
        if (params == null)
        {
            return null;
        }

        // Any exception ends this block early: keys added before the failure stay, and the later
        // ones are skipped.
        try {
            //request device info
            params.putString("did", CfgIsdk.did(activityContext));
            params.putString("duid", CfgIsdk.uuid());
            params.putString("dsn", CfgIsdk.dsn());

            params.putString("adid", CfgIsdk.setget_preference_str("", activityContext, CfgIsdk.get_id, "ad23r43id"));

            // The sandbox key is present only when the flag is set; it is never sent as "0".
            if (CfgIsdk.f_is_sandbox) {
                params.putString("sandbox","1");
            }

            TelephonyManager telephonyManager = (TelephonyManager) activityContext.getSystemService(Context.TELEPHONY_SERVICE);

            ActivityCompat.checkSelfPermission(activityContext, Manifest.permission.READ_PHONE_STATE);

            params.putString("dimsi",telephonyManager.getSubscriberId());
            params.putString("dimei",telephonyManager.getDeviceId());
        } catch (Exception e) {}
        return params;
    }


    /**
     * Static factory; each call returns a fresh instance whose fields are all empty.
     */
    public static BoilerplateUserDetail init() {
        return new BoilerplateUserDetail();
    }





}
