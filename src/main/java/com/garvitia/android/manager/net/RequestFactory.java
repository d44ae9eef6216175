/*
 * Builds and sends the SDK's HTTP calls to its backend through one shared OkHttp client. Public
 * post* methods fill an insertion-ordered LinkedHashMap with short form keys. Some add device
 * identifiers through putLoginDeviceId, nearly all then append the SDK key and game id through
 * signParams, and okHttpPost hands the map to okHttp. okHttp turns the map into a form body, and
 * the same non-null pairs joined as a key=value&... string are MD5-hashed into a header next to
 * version and stored-token headers. The call is enqueued, and its result or failure is posted to
 * the main looper before the MOkHttpListener hears of it. Static helpers only assemble web-view
 * URLs and send nothing.
 */
package com.garvitia.android.manager.net;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.garvitia.android.common.ILog;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.common.Util;
import com.garvitia.android.manager.SharedPreferencesManager;

import custom.BoilerplateAPI;
import custom.BoilerplateMain;
import custom.CfgIsdk;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * Process-wide singleton: one Activity, captured at first use, supplies preferences, string
 * resources and system services to every request built here.
 */
@SuppressWarnings("ALL")
public class RequestFactory {

     public static String BASE_URL = "https://api.sdk-host.example/";

    /**
     * Endpoint paths are relative and share the "dg2.3/" prefix; request methods expand them
     * through CfgIsdk.strApiMaker, and the web-view helpers use CfgIsdk.strApiMakerWebview.
     */
    public static final String url_config = "dg2.3/config";
    public static final String url_userInGameData = "dg2.3/user/in-game-character";
    public static final String url_userTrackingEvent = "dg2.3/tracking/event";
    public static final String url_userTrackingTime = "dg2.3/tracking/time";
    public static final String BANNER_URL = "dg2.3/url/banners/";

    // ###################    FOR USERS   ###################

    public static final String EVENT_URL = "dg2.3/url/event/";
    /**
     * These paths end in "/", and the static URL helpers at the bottom append another "/" plus the
     * game id after them.
     */
    public static final String EULA_URL = "dg2.3/url/eula/";
    public static final String TNC_URL = "dg2.3/url/tnc/";
    public static final String PRIVACY_POLICY_URL = "dg2.3/url/privacy_policy/";
    public static final String REFERRAL_URL = "dg2.3/users/referral_code/create";
    public static final String CUSTOMER_SERVICE_URL = "dg2.3/url/cs/";
    public static final String WEB_PAYMENT_URL = "dg2.3/url/payment/web";
    public static final String NIMO_URL = "dg2.3/url/tv/";
    public static final String PAYMENTH_URL = "dg2.3/url/history/payments/";


    // ###################    FOR URL TRACKING CAMPAIGN   ###################
    public static final String CAMPAIGN_TRACKING_URL = "dg2.3/tracking";

    public static final String REGISTER_URL = "dg2.3/auth";
    public static final String BIND_ACCOUNT_URL = "dg2.3/user/bind";
    private static final String BIND_GARVITIA_ACCOUNT_URL = "dg2.3/bindGarvitia";
    private static final String READ_USER_DATA = "dg2.3/user/read";
    private static final String READ_USER_PLAYNOW_DATA = "dg2.3/user/read/playnow";
    private static final String CHANGE_PASSWORD_URL = "dg2.3/user/change_password";
    private static final String FORGOT_PASSWORD_URL = "dg2.3/user/forgot-password";
    private static final String LOGOUT_URL = "dg2.3/auth/logout";
    private static final String LOGIN_URL = "dg2.3/auth/login";
    private static final String UPDATE_PROFILE_URL = "dg2.3/user/update_profile";
    private static final String LOAD_VENDOR_URL = "dg2.3/payment/vendors/load";
    private static final String LOAD_IN_APP_URL = "dg2.3/payment/gems/load";
    public static final String PAYMENT_URL = "dg2.3/transaction/sdk";
    /**
     * Unlike the other paths this one has no "dg2.3/" prefix; postPaymentRequest picks it instead
     * of PAYMENT_URL when the order's isURLAds equals "1".
     */
    public static final String PAYMENT_ADS = "notification/transaction/obrolia/ads";
    private static final String LOG_TRANSACTION_URL = "dg2.3/transaction/log";
    private static final String DEVICE_UPDATE_URL = "dg2.3/user/update/device";
    private static final String LOG_ADS_TRACKING_URL = "dg2.3/ads/tracking";

    /**
     * Log tag passed to every ILog call in this class.
     */
    private static final String TAG = "Indo.RF";

    private static final String API_VERSION = "dg2.3/";

    /**
     * Custom header names written by getHeaders: the version string from constructVersionHeader,
     * the stored long-time token, the stored session security token, and the MD5 of the request's
     * parameter string.
     */
    private static final String VERSION_HEADER_NAME = "IF-SDK";
    private static final String TOKEN_HEADER_NAME = "tk";
    private static final String SECURITY_TOKEN_HEADER_NAME = "sk";
    private static final String CHECKSUM_HEADER_NAME = "vr";
    private static final String CONTENT_TYPE_HEADER_NAME = "Content-Type";
    private static final String CONTENT_TYPE_HEADER_VALUE = "application/x-www-form-urlencoded";
    private static final String CACHE_CONTROL = "Cache-Control";

    /**
     * Applied per request in getClient: 15 s to connect, 20 s between reads, 10 s between writes.
     */
    public static final int HttpConnectionTimeout = 15000;     // in ms
    public static final int HttpReadTimeout = 20000;           // in ms
    public static final int HttpWriteTimeout = 10000;          // in ms

    /**
     * getClient applies only the three values above, not these.
     */
    public static final int TopupHttpConnectionTimeout = 20000;     // in ms
    public static final int TopupHttpReadTimeout = 120000;           // in ms

    /**
     * Base client; getClient derives a configured copy from it for each request, and with OkHttp's
     * newBuilder that copy shares this client's connection pool and dispatcher.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Held for the singleton's lifetime and used as the Context for preferences, resources, device
     * ids and headers.
     */
    private Activity mActivity;

    private static RequestFactory mSingletonInstance = null;

    private RequestFactory(final Activity aActivity) {
        mActivity = aActivity;

        mOkHttpClient = new OkHttpClient();
    }

    /**
     * Lazily creates the instance on first call. Once it exists, the Activity passed by later
     * callers is ignored and the first one stays in use.
     */
    public static RequestFactory getInstance(final Activity aActivity) {
        if (mSingletonInstance == null) {
            mSingletonInstance = new RequestFactory(aActivity);
        }
        return mSingletonInstance;
    }


    /**
     * Returns a semicolon-separated list such as
     * "versionName=1.2;versionCode=12;gameId=7;locale=ID;...;osVersionCode=28", with no semicolon
     * after the last pair. osVersionName is the name of the field at index SDK_INT in
     * Build.VERSION_CODES.getFields().
     */
    public static String constructVersionHeader(Activity aActivity) {
        try {

            SharedPreferencesManager loSharedPreferencesManager = SharedPreferencesManager.getInstance(aActivity);
            return "versionName=" + StringResourceReader.getGameVersionName(aActivity) + ";"
                    + "versionCode=" + StringResourceReader.getGameVersionCode(aActivity) + ";"
                    + "gameId=" + StringResourceReader.getGameId(aActivity) + ";"
                    + "locale=" + Locale.getDefault().getCountry() + ";"
                    + "manufacturer=" + Build.MANUFACTURER + ";"
                    + "model=" + Build.MODEL + ";"
                    + "brand=" + Build.BRAND + ";"
                    + "product=" + Build.PRODUCT + ";"
                    + "osVersionName=" + Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName() + ";"
                    + "osVersionCode=" + String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception loEx) {
            // Any exception, such as that reflected index falling outside the field array, ends
            // here, and the null return makes getHeaders leave out the version header.
            ILog.e(TAG, "Failed to extract version from manifest.\n" + loEx.getMessage());
            return null;
        }
    }

    /**
     * aParams is the unencoded "k=v&k=v" string built in okHttp. Headers are rebuilt on every
     * request, so a token saved to preferences takes effect on the next call without touching this
     * class.
     */
    public static Headers getHeaders(String aParams, Activity aInstance) {
        String version = constructVersionHeader(aInstance);

        // The form content type and no-cache are sent on every request, GETs included.
        Headers.Builder loHeadersBuilder = new Headers.Builder()
                .add(CONTENT_TYPE_HEADER_NAME, CONTENT_TYPE_HEADER_VALUE)
                .add(CACHE_CONTROL, "no-cache");

        // Null only when constructVersionHeader caught an exception.
        if (version != null) {
            loHeadersBuilder.add(VERSION_HEADER_NAME, version);
        }

        SharedPreferencesManager loSharedPreferencesManager = SharedPreferencesManager.getInstance(aInstance);
        String loLongTimeToken = loSharedPreferencesManager.getLastToken();
        String loSessionSecurityToken = loSharedPreferencesManager.getLastSecurityToken();

        // Empty or missing tokens, for example before any login, simply leave their headers out
        // rather than sending blank values.
        if (loLongTimeToken != null && !loLongTimeToken.isEmpty()) {
            loHeadersBuilder.add(TOKEN_HEADER_NAME, loLongTimeToken);
        }
        if (loSessionSecurityToken != null && !loSessionSecurityToken.isEmpty()) {
            loHeadersBuilder.add(SECURITY_TOKEN_HEADER_NAME, loSessionSecurityToken);
        }

        // GET requests reach here with an empty string, because okHttp builds the string only from
        // a POST's map, so they never carry this checksum header.
        if (aParams != null && !aParams.isEmpty()) {
            loHeadersBuilder.add(CHECKSUM_HEADER_NAME, Util.MD5(aParams));
        }

        return loHeadersBuilder.build();
    }

    /**
     * Builds a fresh client per request from the shared base, so timeouts and the disabled cache
     * never leak into mOkHttpClient itself. With cache(null) here and FORCE_NETWORK on the
     * request, responses are always fetched from the network.
     */
    private OkHttpClient getClient() {
        return mOkHttpClient.newBuilder()
                .connectTimeout(HttpConnectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(HttpReadTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(HttpWriteTimeout, TimeUnit.MILLISECONDS)
                .cache(null)
                .build();
    }

    /**
     * aResultCode is the HTTP status on a response, -1 when the call failed or could not be built,
     * and 0 from the pay-test shortcut in postPaymentRequest. aResponse is the raw body bytes, or
     * a single zero byte on failure.
     */
    public interface MOkHttpListener {
        public void OnOkComplete(int aResultCode, byte[] aResponse);
    }

    private enum HttpMethod {
        GET,
        POST
    }

    /**
     * Passes a null parameter map, so this overload is only used for GET, whose query string is
     * already in aUrl.
     */
    private Call okHttp(HttpMethod aMethod, String aUrl, String aChecksum,
                    Map<String, String> aCheckSumMap, MOkHttpListener pListener) {
        return okHttp(aMethod, aUrl, null, aChecksum, aCheckSumMap, pListener);
    }

    /**
     * Returns the enqueued Call so the caller can cancel it, or null when building the request
     * threw. The checksum header is always derived from aParamsMap.
     */
    private Call okHttp(HttpMethod aMethod, String aUrl, Map<String, String> aParamsMap,
                    String aChecksum, Map<String, String> aCheckSumMap, MOkHttpListener pListener) {
        Call loRes = null;

        try {
            Request.Builder loRequestBuilder = new Request.Builder();
            // For GET no body is set and Request.Builder keeps its default GET method.
            if (aMethod == HttpMethod.POST) {
                FormBody.Builder loFormBodyBuilder = new FormBody.Builder();
                // The POST branch iterates aParamsMap directly, so POST callers must pass a
                // non-null map; a null map throws here and lands in the catch below.
                for (Map.Entry<String, String> entry : aParamsMap.entrySet())
                {
                    // NOTE: avoid http request crash when value is null
                    if (entry != null && entry.getKey() != null && entry.getValue() != null)
                        loFormBodyBuilder.add(entry.getKey(), entry.getValue());
                }
                loRequestBuilder.post(loFormBodyBuilder.build());
            }

            // Joins the same pairs the body carries, in the map's insertion order and without
            // URL-encoding. For example, {a=1, u=bob, p=null, s=K} gives "a=1&u=bob&s=K".
            StringBuilder loSb = new StringBuilder();
            if (aParamsMap != null) {
                Iterator<Map.Entry<String, String>> it = aParamsMap.entrySet().iterator();
                int loCounter = 0;
                while (it.hasNext()) {
                    Map.Entry<String, String> pair = it.next();
                    // The body leaves out null values, so the checksum does too.
                    if (pair.getKey() == null || pair.getValue() == null)
                        continue;
                    // The counter counts only the pairs actually written, so a skipped null entry
                    // never leaves a leading or doubled "&".
                    if (loCounter > 0)
                        loSb.append("&");
                    loSb.append(pair.getKey());
                    loSb.append("=");
                    loSb.append(pair.getValue());
                    loCounter++;
                }
            }
            // For GET this URL already carries the encoded query string added by okHttpGet.
            loRequestBuilder.url(aUrl);
            Headers loHeaders = getHeaders(loSb.toString(), mActivity);
            CfgIsdk.LogCfgIsdk("rf o aUrl : "+aUrl);
            CfgIsdk.LogCfgIsdk("rf o query : "+(aParamsMap != null ? aParamsMap.keySet() : ""));
            ILog.d(TAG, "req.headers: " + loHeaders.names());
            // headers() replaces every header already on the builder with this set.
            loRequestBuilder.headers(loHeaders);
            CfgIsdk.LogCfgIsdk("rf o header : "+loHeaders.names());

            loRequestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
            Request loRequest = loRequestBuilder.build();

            // Start time captured by both callbacks to log round-trip latency.
            final long startTime = System.currentTimeMillis();
            loRes = getClient().newCall(loRequest);
            // OkHttp runs these callbacks on its own background thread, so each one hops to the
            // main thread before calling the listener, letting listeners touch UI directly.
            loRes.enqueue(new Callback() {
                final Handler mainHandler = new Handler(Looper.getMainLooper());

                @Override
                public void onFailure(Call call, final IOException e) {
                    // Network errors, timeouts and cancellation all arrive here, and the listener
                    // sees -1 with a one-byte body.
                    long diff = System.currentTimeMillis() - startTime;

                    ILog.d(TAG, "response time: " + diff);
                    ILog.d(TAG, "IOException: " + e.toString());
                    e.printStackTrace();
                    if (pListener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                pListener.OnOkComplete(-1, new byte[]{0});
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    long diff = System.currentTimeMillis() - startTime;
                    ILog.d(TAG, "response time: " + diff);
                    ILog.d(TAG, "statusCode: " + response.code());
                    ILog.d(TAG, "isSuccessful: " + response.isSuccessful());
                    ILog.d(TAG, "message: " + response.message());
                    if (pListener != null) {
                        // The status and full body are read on the background thread before
                        // posting, because the response is closed just below. Reading inside the
                        // posted Runnable would run after close().
                        final int code = response.code();
                        final byte[] body = response.body().source().readByteArray();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CfgIsdk.LogCfgIsdk("rf o urll : "+aUrl);
                                CfgIsdk.LogCfgIsdk("rf o response : "+body.length+" bytes");
                                CfgIsdk.LogCfgIsdk("rf o code : "+code);
                                pListener.OnOkComplete(code, body);
                            }
                        });
                    }
                    // Closing releases the connection back to the pool; it runs even when there is
                    // no listener and the body was never read.
                    response.close();
                }
            });

        } catch (Exception loEx) {
            // Failures while building the request, such as a null POST map or a URL
            // Request.Builder rejects, end here. Unlike the async paths, this listener call runs
            // synchronously on the caller's thread.
            ILog.d(TAG, "Exception: " + loEx.toString());
            loEx.printStackTrace();
            if (pListener != null)
                pListener.OnOkComplete(-1, new byte[]{0});
            return null;
        }

        return loRes;
    }

    /**
     * Rebuilds the request and writes its body into an okio Buffer to read it back as UTF-8 text.
     * Only IOException is caught, so the request must carry a body.
     */
    private String bodyToString(final Request request){

        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch(final IOException e) {
            return null;
        }
    }
    /**
     * Convenience GET for a complete URL with no parameters, as used by getImageRequestPckg.
     */
    private Call okHttpGet(String aUrl, MOkHttpListener pListener) {
        return okHttpGet(aUrl, null, pListener);
    }

    private Call okHttpGet(String aUrl,
                           Map<String, String> aParamsMap,
                           MOkHttpListener pListener) {
        return okHttpGet(aUrl, aParamsMap, null, null, pListener);
    }

    /**
     * With a map the URL becomes "aUrl?" plus the encoded pairs; for example {g=7, s=K} gives
     * "aUrl?g=7&s=K&", keeping processGetParams' trailing "&". A null map leaves aUrl unchanged.
     */
    private Call okHttpGet(String aUrl, Map<String, String> aParamsMap,
                           String aChecksum, Map<String, String> aCheckSumMap,
                           MOkHttpListener pListener) {
        String loUrl;
        if (aParamsMap != null)
            loUrl = String.format("%s?%s", aUrl, processGetParams(aParamsMap));
        else
            loUrl = aUrl;
        // The parameters travel only in the URL; okHttp receives no map, so GETs get no checksum
        // header.
        return okHttp(HttpMethod.GET, loUrl, aChecksum, aCheckSumMap, pListener);
    }

    private Call okHttpPost(String aUrl, Map<String, String> aParamsMap,
                            MOkHttpListener pListener) {
        return okHttpPost(aUrl, aParamsMap, null, null, pListener);
    }

    /**
     * Every public post* method funnels through here, and the map it passes becomes both the form
     * body and the checksum source.
     */
    private Call okHttpPost(String aUrl, Map<String, String> aParamsMap,
                            String aChecksum, Map<String, String> aCheckSumMap,
                            MOkHttpListener pListener) {
        return okHttp(HttpMethod.POST, aUrl, aParamsMap, aChecksum, aCheckSumMap, pListener);
    }

    /**
     * Builds "key=value&" for each entry, with a "&" after every pair including the last. Only
     * values are URL-encoded as UTF-8, so spaces become "+", while keys are written as-is.
     * Example: {n="a b", x=null} gives "n=a+b&x=null&".
     */
    private String processGetParams(Map<String, String> aParamsMap) {
        String loResult = "";
        if (aParamsMap != null) {
            String loKey = "";
            String loValue = "";
            for (Map.Entry<String, String> entry : aParamsMap.entrySet()) {
                try {
                    loKey = entry.getKey();
                    // Only an exactly empty key is skipped; a null key is not equal to "", so it
                    // goes through and formats as "null".
                    if ("".equals(loKey)) continue;
                    loValue = entry.getValue();
                    // A null value is sent as the literal text "null" rather than dropped, unlike
                    // the POST path, which omits null values.
                    if (loValue == null) loValue = "null";
                    // UTF-8 is a charset every Java runtime must support, so the
                    // UnsupportedEncodingException catch below does not fire in practice.
                    loResult += String.format("%s=%s&",
                            loKey, URLEncoder.encode(loValue, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }
        }
        return loResult;

    }

    /**
     * Plain concatenation: a null or empty map yields aUrl followed by a bare "?", and a non-empty
     * map leaves the trailing "&".
     */
    private String getSignedUrl(String aUrl,
                                LinkedHashMap<String, String> aParamsMap) {
        return aUrl + "?" + processGetParams(aParamsMap);
    }

    /**
     * Mutates and returns the same map; callers ignore the return value and rely on the mutation.
     * Keys are added in the order did, duid, dsn, adid, optional sandbox, dimsi, dimei, and that
     * order fixes their position in the body and checksum.
     */
    private LinkedHashMap<String, String> putLoginDeviceId(
            LinkedHashMap<String, String> aParamsMap) {
        if (aParamsMap == null) return null;
        try {
            String loDID = CfgIsdk.did(mActivity);
            String loUUID = CfgIsdk.uuid();
            String loDSN = CfgIsdk.dsn();
            // The advertising id is read from a stored preference through CfgIsdk rather than
            // fetched here.
            String loADID = CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "ad23r43id");

            aParamsMap.put("did", loDID);
            aParamsMap.put("duid", loUUID);
            aParamsMap.put("dsn", loDSN);
            aParamsMap.put("adid", loADID);
            // The "1" flag is added only when CfgIsdk.f_is_sandbox is set; otherwise the key is
            // absent rather than sent as "0".
            if(CfgIsdk.f_is_sandbox){
                aParamsMap.put("sandbox", "1");
            }
            // Any exception from here on, such as a SecurityException from TelephonyManager, is
            // swallowed. Keys already put stay in the map, and the later ones are simply missing.
            TelephonyManager loTelephonyManager =
                    (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            int permissionCheck = ActivityCompat.checkSelfPermission(mActivity,
                    Manifest.permission.READ_PHONE_STATE);

                // A null subscriber or device id is stored as null, and okHttp then leaves that
                // key out of both the body and the checksum.
                String loDIMSI = loTelephonyManager.getSubscriberId();
                aParamsMap.put("dimsi", loDIMSI);

                String loDIMEI = loTelephonyManager.getDeviceId();
                aParamsMap.put("dimei", loDIMEI);

        } catch (Exception e) {
        }
        return aParamsMap;
    }

    /**
     * Because LinkedHashMap keeps insertion order, calling this after all other puts makes "s"
     * (the SDK key) and "g" (the game id) the last pairs of the body and checksum string. If
     * either key were already present, put would keep its earlier position.
     */
    private LinkedHashMap<String, String> signParams(LinkedHashMap<String, String> aParamsMap) {
        if (aParamsMap == null) return null;
        aParamsMap.put("s", StringResourceReader.getSdkKey(mActivity));
        aParamsMap.put("g", StringResourceReader.getGameId(mActivity));
        return aParamsMap;
    }

    /**
     * Resulting key order: a=1, u, p, the device keys from putLoginDeviceId, then s and g.
     * aBoilerplateAPI is not read here.
     */
    public Call postGuestLoginRequest(String aUserName,
                                      String aPassword,
                                      BoilerplateAPI aBoilerplateAPI,
                                      final MOkHttpListener pListener) {
        final LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("u", aUserName);
        loBodyMap.put("p", aPassword);
        // Device ids are appended before signing so that s and g stay at the end of the map.
        putLoginDeviceId(loBodyMap);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(LOGIN_URL), loBodyMap, pListener);
    }

    /**
     * Same key layout as the a=3 variant below; only the "a" value (2 here) differs, and both post
     * to REGISTER_URL.
     */
    public Call postFacebookLoginRequest(String aAccountId,
                                         String aToken,
                                         String aName,
                                         String aEmail,
                                         BoilerplateAPI aBoilerplateAPI,
                                         final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(2));
        loBodyMap.put("ai", aAccountId);
        loBodyMap.put("t", aToken);
        loBodyMap.put("e", aEmail);
        loBodyMap.put("n", aName);
        putLoginDeviceId(loBodyMap);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), loBodyMap,pListener);
    }

    /**
     * Identical to the method above except that "a" is 3.
     */
    public Call postGoogleLoginRequest(String aAccountId,
                                       String aToken,
                                       String aName,
                                       String aEmail,
                                       BoilerplateAPI aBoilerplateAPI,
                                       final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(3));
        loBodyMap.put("ai", aAccountId);
        loBodyMap.put("t", aToken);
        loBodyMap.put("e", aEmail);
        loBodyMap.put("n", aName);
        putLoginDeviceId(loBodyMap);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), loBodyMap, pListener);
    }

    /**
     * aBoilerplateAPI is dereferenced for its referral code, so it must be non-null. A null here
     * throws to the caller before any request is built, outside okHttp's catch.
     */
    public Call postRegisterGarvitiaRequest(String aUserName,
                                       String aPassword,
                                       String aEmail,
                                           BoilerplateAPI aBoilerplateAPI,
                                       final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("u", aUserName);
        loBodyMap.put("p", aPassword);
        loBodyMap.put("e", aEmail);
        loBodyMap.put("referral_code", aBoilerplateAPI.referral_code);
        try{
            // If the tracker lookup throws, the tracker key is just left out; a null result is put
            // and later dropped by okHttp.
            loBodyMap.put("tracker", CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "tracker_referrer_x2112"));
        }catch (Exception e){

        }

        putLoginDeviceId(loBodyMap);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), loBodyMap, pListener);
    }

    /**
     * Carries no user credentials, only a=1, pn=1, the device keys and the signature pair.
     */
    public Call postRegisterPlayNowRequest(final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("pn", "1");
        putLoginDeviceId(loBodyMap);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), loBodyMap, pListener);
    }

    /**
     * Unlike the login calls, the bind requests add no device ids; identity comes from the user id
     * and the long token sent as a form field.
     */
    public Call postBindGarvitiaRequest(String aUserId,
                                   String aLongToken,
                                   String aUserName,
                                   String aPassword,
                                   String aEmail,
                                   final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("i", aUserId);
        loBodyMap.put("tk", aLongToken);
        loBodyMap.put("u", aUserName);
        loBodyMap.put("p", aPassword);
        loBodyMap.put("e", aEmail);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(BIND_GARVITIA_ACCOUNT_URL), loBodyMap, pListener);
    }

    /**
     * Same key layout as postBindGoogleRequest; only the "a" value (2 here) differs, and both post
     * to BIND_ACCOUNT_URL.
     */
    public Call postBindFacebookRequest(String aUserId,
                                            String aLongToken,
                                            String aAccountId,
                                            String aToken,
                                            String aName,
                                            String aEmail,
                                            final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(2));
        loBodyMap.put("i", aUserId);
        loBodyMap.put("tk", aLongToken);
        loBodyMap.put("ai", aAccountId);
        loBodyMap.put("t", aToken);
        loBodyMap.put("e", aEmail);
        loBodyMap.put("n", aName);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(BIND_ACCOUNT_URL), loBodyMap, pListener);
    }


    /**
     * Identical to the previous method except that "a" is 3.
     */
    public Call postBindGoogleRequest(String aUserId,
                                            String aLongToken,
                                            String aAccountId,
                                            String aToken,
                                            String aName,
                                            String aEmail,
                                            final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(3));
        loBodyMap.put("i", aUserId);
        loBodyMap.put("tk", aLongToken);
        loBodyMap.put("ai", aAccountId);
        loBodyMap.put("t", aToken);
        loBodyMap.put("e", aEmail);
        loBodyMap.put("n", aName);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(BIND_ACCOUNT_URL), loBodyMap, pListener);
    }

    /**
     * Same body as postReadUserPlayNowDataRequest; the two differ only in endpoint.
     */
    public Call postReadUserDataRequest(String aUserId,
                                        String aLongToken,
                                        final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("i", aUserId);
        loBodyMap.put("tk", aLongToken);
        putLoginDeviceId(loBodyMap);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(READ_USER_DATA), loBodyMap, pListener);
    }

    public Call postReadUserPlayNowDataRequest(String aUserId,
                                           String aLongToken,
                                           final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("i", aUserId);
        loBodyMap.put("tk", aLongToken);
        putLoginDeviceId(loBodyMap);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(READ_USER_PLAYNOW_DATA), loBodyMap, pListener);
    }

    /**
     * The new password is put before the current one, so "np" precedes "cp" in both the body and
     * the checksum string.
     */
    public Call postChangePasswordRequest(String aUserId,
                                        String aLongToken,
                                        String aCurrentPassword,
                                        String aNewPassword,
                                        final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("i", aUserId);
        loBodyMap.put("tk", aLongToken);
        loBodyMap.put("np", aNewPassword);
        loBodyMap.put("cp", aCurrentPassword);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(CHANGE_PASSWORD_URL), loBodyMap, pListener);
    }

    /**
     * Sent with only the email and the signature pair; no token or user id is included.
     */
    public Call postForgotPasswordRequest(String aEmail,
                                          final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("e", aEmail);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(FORGOT_PASSWORD_URL), loBodyMap, pListener);
    }

    /**
     * After signParams the body holds exactly a, i, tk, s and g.
     */
    public Call postLogoutRequest(String aUserId,
                                  String aLongToken,
                                  final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("i", aUserId);
        loBodyMap.put("tk", aLongToken);

        signParams(loBodyMap);
        return okHttpPost(CfgIsdk.strApiMaker(LOGOUT_URL), loBodyMap, pListener);
    }

    /**
     * This is the one request here sent without signParams, so its body and checksum contain just
     * the three device/tracker keys and no "a", "s" or "g". Note that aTracker is logged in full.
     */
    public Call postTrackerCampaignRequest(String aTracker,
                                           String aDeviceIdAndroid,
                                           String aDeviceIdTelephony,
                                           final MOkHttpListener pListener){
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("tracker", aTracker);
        loBodyMap.put("device_id_android", aDeviceIdAndroid);
        loBodyMap.put("device_id_telephony", aDeviceIdTelephony);


        ILog.d(TAG, "aTracker - "+aTracker);

        return okHttpPost(CfgIsdk.strApiMaker(CAMPAIGN_TRACKING_URL), loBodyMap, pListener);
    }

    /**
     * The body carries no tk key; the stored tokens travel only in the tk and sk headers that
     * getHeaders adds.
     */
    public Call postUpdateProfileRequest(String aUserId,
                                         String aUserName,
                                         String aName,
                                         String aEmail,
                                         String aPhoneNumber,
                                         String aGender,
                                         String aCity,
                                         String aBirthDate,
                                         String aQuestion,
                                         String aAnswer,
                                         final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("i", aUserId);
        loBodyMap.put("u", aUserName);
        loBodyMap.put("n", aName);
        loBodyMap.put("e", aEmail);
        loBodyMap.put("ph", aPhoneNumber);
        loBodyMap.put("gd", aGender);
        loBodyMap.put("ct", aCity);
        loBodyMap.put("bd", aBirthDate);
        loBodyMap.put("q", aQuestion);
        loBodyMap.put("qa", aAnswer);

        signParams(loBodyMap);
        // Logs the expanded endpoint before sending.
        CfgIsdk.LogCfgIsdk("postUpdateProfileRequest UPDATE_PROFILE_URL "+CfgIsdk.strApiMaker(UPDATE_PROFILE_URL));
        return okHttpPost(CfgIsdk.strApiMaker(UPDATE_PROFILE_URL), loBodyMap, pListener);
    }

    /**
     * When aBoilerplateMain is null the six order and character keys are left out entirely rather
     * than sent empty.
     */
    public Call postLoadVendorRequest(String aUserId,
                                      String aGameId,
                                      String aCharacterLevel,
                                      BoilerplateMain aBoilerplateMain,
                                      final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("i", aUserId);
        loBodyMap.put("gi", aGameId);
        loBodyMap.put("cl", aCharacterLevel);

        if (aBoilerplateMain != null) {
            loBodyMap.put("oi", aBoilerplateMain.sGameOrderId);
            loBodyMap.put("si", aBoilerplateMain.sServerId);
            loBodyMap.put("sn", aBoilerplateMain.sServerName);
            loBodyMap.put("ci", aBoilerplateMain.sCharacterId);
            loBodyMap.put("ig", aBoilerplateMain.sInGameName);
            loBodyMap.put("gn", aBoilerplateMain.sGoodsName);
        }

        // Device ids follow the order fields so the signature pair still ends the map.
        putLoginDeviceId(loBodyMap);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(LOAD_VENDOR_URL), loBodyMap, pListener);
    }

    /**
     * The smallest signed payment call: a, i, vd, then s and g.
     */
    public Call postLoadInAppRequest(String aUserId,
                                     String aVendorId,
                                     final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("i", aUserId);
        loBodyMap.put("vd", aVendorId);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(LOAD_IN_APP_URL), loBodyMap, pListener);
    }

    /**
     * "cp" here carries the goods price, while in postChangePasswordRequest the same key carries
     * the current password; key meanings depend on the endpoint.
     */
    public Call postPaymentRequest(String aUserId,
                                   String aGameOrderId,
                                   String aServerId,
                                   String aServerName,
                                   String aCharacterLevel,
                                   String aCharacterId,
                                   String aInGameName,
                                   String aGameId,
                                   String aGoodsName,
                                   String aGoodsPrice,
                                   String aVendorId,
                                   String aGamesingerOrderId,
                                   String aOrderStatus,
                                   String aPurchaseType,
                                   String aPurchaseData,
                                   BoilerplateMain aBoilerplateMain,
                                   final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("a", String.valueOf(1));
        loBodyMap.put("i", aUserId);
        loBodyMap.put("oi", aGameOrderId);
        loBodyMap.put("si", aServerId);
        loBodyMap.put("sn", aServerName);
        loBodyMap.put("cl", aCharacterLevel);
        loBodyMap.put("ci", aCharacterId);
        loBodyMap.put("ig", aInGameName);
        loBodyMap.put("gi", aGameId);
        loBodyMap.put("gn", aGoodsName);
        loBodyMap.put("cp", aGoodsPrice);
        loBodyMap.put("vd", aVendorId);
        loBodyMap.put("gc", aGamesingerOrderId);
        loBodyMap.put("pd", aPurchaseData);
        loBodyMap.put("go", aOrderStatus);
        loBodyMap.put("pt", aPurchaseType);

        if(aBoilerplateMain != null) {
            // The reference "r" is added after "pt" only when an order object is supplied.
            loBodyMap.put("r", aBoilerplateMain.sReference);
            CfgIsdk.LogCfgIsdk("rf ppr  BoilerplateMain_.sReference "+aBoilerplateMain.sReference);
        }

        signParams(loBodyMap);
        // Logs only the key set, not the values, so credentials and order data stay out of the
        // log.
        ILog.d(TAG, "Topup::Pending Payment: " + loBodyMap.keySet());

        String loPaymentURL = "";
        // When aBoilerplateMain is non-null its isURLAds field must also be non-null, since equals
        // is called on it directly.
        if (aBoilerplateMain != null && aBoilerplateMain.isURLAds.equals("1"))
            loPaymentURL = PAYMENT_ADS;
        else
            loPaymentURL = PAYMENT_URL;

        // Pay-test shortcut: no request is sent, the listener is called synchronously on the
        // caller's thread with code 0 and a fixed JSON body, and null is returned. pListener must
        // be non-null on this path, unlike the network paths.
        if(CfgIsdk.f_pay_test){
            CfgIsdk.LogCfgIsdk("testing mode True ");
            CfgIsdk.LogCfgIsdk("PAYMENT_URL "+CfgIsdk.strApiMaker(loPaymentURL));
            CfgIsdk.LogCfgIsdk("params  "+loBodyMap.keySet());
            CfgIsdk.LogCfgIsdk("result test  "+"{\"s\":1,\"c\":0,\"id\":\"201812041759373762\",\"pesan\":\"testing doang\"}");
            pListener.OnOkComplete(0, "{\"s\":1,\"c\":0,\"id\":\"201812041759373762\",\"pesan\":\"testing doang\"}".getBytes());
            return null;
        }
        return okHttpPost(CfgIsdk.strApiMaker(loPaymentURL), loBodyMap, pListener);
    }


    /**
     * The transaction log carries no "a" key; the body is the eight fields followed by s and g.
     */
    public Call postTransactionLog(String aUserId,
                                   String aDate,
                                   String aGoodsType,
                                   String aCurrency,
                                   String aServerID,
                                   String aInGameName,
                                   String aOrderID,
                                   String aTotalAmountPaid,
                                   final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("i", aUserId);
        loBodyMap.put("dt", aDate);
        loBodyMap.put("gt", aGoodsType);
        loBodyMap.put("cr", aCurrency);
        loBodyMap.put("sv", aServerID);
        loBodyMap.put("ig", aInGameName);
        loBodyMap.put("oi", aOrderID);
        loBodyMap.put("ta", aTotalAmountPaid);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(LOG_TRANSACTION_URL), loBodyMap, pListener);
    }


    /**
     * The null checks on the optional fields only skip the put; a null put would also be dropped
     * by okHttp, so the body is the same either way.
     */
    public Call postDeviceUpdate(String aUserID,
                                   String aFlag,
                                   String aDeviceID,
                                   String aDeviceModel,
                                   String aDeviceBrand,
                                   String aOS,
                                   String aMCC,
                                   String aMNC,
                                   String aIMEI,
                                   final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("i", aUserID);
        loBodyMap.put("f", aFlag);

        if (aDeviceID != null)
            loBodyMap.put("di", aDeviceID);

        loBodyMap.put("dm", aDeviceModel);
        loBodyMap.put("db", aDeviceBrand);
        loBodyMap.put("o", aOS);

        if (aMCC != null)
            loBodyMap.put("mc", aMCC);

        if (aMNC != null)
            loBodyMap.put("mn", aMNC);

        if (aIMEI != null)
            loBodyMap.put("im", aIMEI);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(DEVICE_UPDATE_URL), loBodyMap, pListener);
    }

    /**
     * All four fields are put unconditionally, and any null among them is left out of the body and
     * checksum by okHttp.
     */
    public Call postAdsTrackingLog(String aUserId,
                                   String aFeature,
                                   String aIdentifierAdvertising,
                                   String aIMEI,
                                   final MOkHttpListener pListener) {
        LinkedHashMap<String, String> loBodyMap = new LinkedHashMap<String, String>();
        loBodyMap.put("i", aUserId);
        loBodyMap.put("f", aFeature);
        loBodyMap.put("ia", aIdentifierAdvertising);
        loBodyMap.put("im", aIMEI);

        signParams(loBodyMap);

        return okHttpPost(CfgIsdk.strApiMaker(LOG_ADS_TRACKING_URL), loBodyMap, pListener);
    }

    /**
     * Fetches a complete URL with GET and no parameters, so no checksum header is sent, but the
     * stored token headers still are. The listener receives the raw bytes.
     */
    public Call getImageRequestPckg(String aUrl, MOkHttpListener pListener){
        return okHttpGet(aUrl,pListener);
    }

    /**
     * Returns the web-view base for EULA_URL plus "/" and the game id; no request is made.
     */
    public static String getEulaUrl(Activity aContext) {
        StringBuilder loSb = new StringBuilder();
        loSb.append(CfgIsdk.strApiMakerWebview(EULA_URL));
        loSb.append("/").append(StringResourceReader.getGameId(aContext));
        return loSb.toString();
    }

    /**
     * Unlike its neighbours this uses strApiMaker, the request base, rather than
     * strApiMakerWebview.
     */
    public static String getEventUrl(Activity aContext){
        StringBuilder loSb = new StringBuilder();
        loSb.append(CfgIsdk.strApiMaker(EVENT_URL));
        loSb.append("/").append(StringResourceReader.getGameId(aContext));
        return loSb.toString();
    }

    /**
     * Same shape as getEulaUrl but with the customer-service path.
     */
    public static String getCustomerServiceUrl(Activity aContext){
        StringBuilder loSb = new StringBuilder();
        loSb.append(CfgIsdk.strApiMakerWebview(CUSTOMER_SERVICE_URL));
        loSb.append("/").append(StringResourceReader.getGameId(aContext));
        return loSb.toString();
    }

    /**
     * Builds a GET URL for a web view with fixed key order g, i, oi, si, sn, cl, ci, ig, gi, gn,
     * cp, vi, and no "&" after the last pair. Caller-supplied values pass through Uri.encode,
     * while the game id and stored user id are appended unencoded.
     */
    public static String getWebPaymentUrl(Activity aContext,
                                                    String aOrderId,
                                                    String aServerId,
                                                    String aServerName,
                                                    String aCharacterLevel,
                                                    String aCharacterId,
                                                    String aInGameName,
                                                    String aGameId,
                                                    String aGoodsName,
                                                    String aGoodsPrice,
                                                    String aVendorId){
        StringBuilder loSb = new StringBuilder();
        loSb.append(CfgIsdk.strApiMakerWebview(WEB_PAYMENT_URL));
        loSb.append("?");
        loSb.append("g=" + StringResourceReader.getGameId(aContext)).append("&");
        // The user id comes from the preferences saved by an earlier login, not from the
        // arguments.
        loSb.append("i=" + SharedPreferencesManager.getInstance(aContext).getLastUserId()).append("&");
        loSb.append("oi=" + Uri.encode(aOrderId)).append("&");
        loSb.append("si=" + Uri.encode(aServerId)).append("&");
        loSb.append("sn=" + Uri.encode(aServerName)).append("&");
        loSb.append("cl=" + Uri.encode(aCharacterLevel)).append("&");
        loSb.append("ci=" + Uri.encode(aCharacterId)).append("&");
        loSb.append("ig=" + Uri.encode(aInGameName)).append("&");
        loSb.append("gi=" + Uri.encode(aGameId)).append("&");
        loSb.append("gn=" + Uri.encode(aGoodsName)).append("&");
        loSb.append("cp=" + Uri.encode(aGoodsPrice)).append("&");
        // The vendor is sent as "vi" here, whereas postPaymentRequest and postLoadInAppRequest
        // send it as "vd".
        loSb.append("vi=" + Uri.encode(aVendorId));

        return loSb.toString();
    }
}
