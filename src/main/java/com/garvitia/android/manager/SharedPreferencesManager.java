/*
 * Stores the SDK's persistent state as strings in the default SharedPreferences: the current
 * session, the last play-now session, the pushed ad's id and image, and one unconsumed payment. A
 * single instance is shared, but every getInstance call points it at the preferences of the
 * context given. Reads return "" for missing keys. Every write commits before returning.
 * setSession writes the session keys and, for a play-now user, the play-now copies too.
 * clearSession blanks only the session, so a play-now user can be signed in again later. The
 * unconsumed payment is kept as one JSON object, and its write and read methods must use the same
 * field names.
 */
package com.garvitia.android.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.garvitia.android.model.Payment;

import custom.BoilerplateMain;
import custom.CfgIsdk;

import org.json.JSONObject;

/**
 * The stored session (last user), the last play-now session, and the payment not yet consumed.
 * It uses the app's default preferences, like CfgIsdk.setget_preference_str, and CfgIsdk's keys
 * where CfgIsdk names one for the same value.
 */
public class SharedPreferencesManager {

    /**
     * Keys owned by this class; the username, password and pending payment use CfgIsdk's keys
     * instead.
     */
    private static final String KEY_LAST_USER_ID = "last_user_id";
    private static final String KEY_LAST_TOKEN = "last_token";
    private static final String KEY_LAST_SECURITY_TOKEN = "last_security_token";
    private static final String KEY_LAST_USER_PLAY_NOW = "last_user_play_now";
    private static final String KEY_LAST_PLAY_NOW_USER_ID = "last_play_now_user_id";
    private static final String KEY_LAST_PLAY_NOW_TOKEN = "last_play_now_token";
    private static final String KEY_LAST_PUSH_ADS_ID = "last_push_ads_id";
    private static final String KEY_LAST_PUSH_IMAGE_URL = "last_push_image_url";

    /**
     * Created on the first getInstance call; its preferences field changes on every later call.
     */
    public static SharedPreferencesManager mSingletonInstance;

    private SharedPreferences mPreferences;

    /**
     * Each call reads the preferences of the context passed in.
     */
    public static SharedPreferencesManager getInstance(Context aContext) {
        if (mSingletonInstance == null) {
            mSingletonInstance = new SharedPreferencesManager();
        }
        // Reassigned on every call, so the instance always works on the preferences of the most
        // recent context.
        mSingletonInstance.mPreferences = PreferenceManager.getDefaultSharedPreferences(aContext);
        return mSingletonInstance;
    }

    /**
     * These static helpers go through getInstance, so they also point the shared instance at
     * aContext.
     */
    public static String getLastPushAdsId(Context aContext) {
        return getInstance(aContext).get(KEY_LAST_PUSH_ADS_ID);
    }

    public static String getLastPushImageUrl(Context aContext) {
        return getInstance(aContext).get(KEY_LAST_PUSH_IMAGE_URL);
    }

    private String get(String aKey) {
        // A missing key reads as "", so callers test emptiness rather than null.
        return mPreferences.getString(aKey, "");
    }

    private void set(String aKey, String aValue) {
        // commit writes synchronously, so a value is on disk before the next read; its boolean
        // result is ignored.
        mPreferences.edit().putString(aKey, aValue).commit();
    }

    public String getLastUserId() {
        return get(KEY_LAST_USER_ID);
    }

    public void setLastUserId(String aUserId) {
        set(KEY_LAST_USER_ID, aUserId);
    }

    public String getLastToken() {
        return get(KEY_LAST_TOKEN);
    }

    public String getLastSecurityToken() {
        return get(KEY_LAST_SECURITY_TOKEN);
    }

    /**
     * CfgIsdk.strk_username is shared with CfgIsdk's own preference access.
     */
    public String getLastUsername() {
        return get(CfgIsdk.strk_username);
    }

    public String getLastPassword() {
        return get(CfgIsdk.strk_password);
    }

    /**
     * Keeps the username for the login form; the password is not kept, and one stored before is cleared.
     */
    public void setLastUsernameAndPassword(String aUsername, String aPassword) {
        set(CfgIsdk.strk_username, aUsername);
        set(CfgIsdk.strk_password, "");
    }

    public boolean isLastUserPlayNow() {
        // Only "1" counts as play-now; clearSession writes "", which reads as false.
        return "1".equals(get(KEY_LAST_USER_PLAY_NOW));
    }

    public String getLastPlayNowUserId() {
        return get(KEY_LAST_PLAY_NOW_USER_ID);
    }

    public String getLastPlayNowToken() {
        return get(KEY_LAST_PLAY_NOW_TOKEN);
    }

    /**
     * Stores the signed-in user as the session; a play-now user is also kept as the last play-now
     * session, which stays after logout.
     */
    public void setSession(String aUserId, String aToken, String aSecurityToken, boolean aIsPlayNow) {
        set(KEY_LAST_USER_ID, aUserId);
        set(KEY_LAST_TOKEN, aToken);
        set(KEY_LAST_SECURITY_TOKEN, aSecurityToken);
        set(KEY_LAST_USER_PLAY_NOW, aIsPlayNow ? "1" : "");
        // The play-now copies are written only here. clearSession passes false, so the last
        // play-now id and token survive a logout.
        if (aIsPlayNow) {
            set(KEY_LAST_PLAY_NOW_USER_ID, aUserId);
            set(KEY_LAST_PLAY_NOW_TOKEN, aToken);
        }
    }

    public void clearSession() {
        setSession("", "", "", false);
    }

    public boolean isUserLoggedIn() {
        // Both the user id and the token must be non-empty; clearSession blanks both.
        return !TextUtils.isEmpty(getLastUserId()) && !TextUtils.isEmpty(getLastToken());
    }

    /**
     * Null when no payment waits to be consumed.
     */
    public Payment getUnconsumedPayment() {
        String loJson = getUnconsumedPaymentJson();
        // clearUnconsumedPayment leaves "", which lands here and returns null.
        if (TextUtils.isEmpty(loJson))
            return null;
        try {
            // Text that is not valid JSON throws and is caught below, which also returns null.
            JSONObject loObject = new JSONObject(loJson);
            Payment loPayment = new Payment();
            // optString returns "" for any missing field, so older or partial entries still load.
            loPayment.setVendorId(loObject.optString("VendorId"));
            loPayment.setUserId(loObject.optString("UserId"));
            loPayment.setGameOrderId(loObject.optString("GameOrderId"));
            loPayment.setServerId(loObject.optString("ServerId"));
            loPayment.setServerName(loObject.optString("ServerName"));
            loPayment.setCharacterLevel(loObject.optString("CharacterLevel"));
            loPayment.setCharacterId(loObject.optString("CharacterId"));
            loPayment.setInGameName(loObject.optString("InGameName"));
            loPayment.setGoodsId(loObject.optString("GoodsId"));
            loPayment.setGoodsName(loObject.optString("GoodsName"));
            loPayment.setCustomParameters(loObject.optString("CustomParameters"));
            loPayment.setSku(loObject.optString("Sku"));
            loPayment.setOrderId(loObject.optString("OrderId"));
            loPayment.setPurchaseToken(loObject.optString("PurchaseToken"));
            loPayment.setPurchaseDate(loObject.optString("PurchaseDate"));
            // A new BoilerplateMain is made, and only its reference is restored from "r".
            loPayment.BoilerplateMain_ = BoilerplateMain.init();
            loPayment.BoilerplateMain_.sReference = loObject.optString("r");
            return loPayment;
        } catch (Exception loEx) {
            return null;
        }
    }

    /**
     * The stored unconsumed payment as its JSON text ("" when none).
     */
    public String getUnconsumedPaymentJson() {
        return get(CfgIsdk.strk_pending_payment);
    }

    /**
     * The keys must match those read in getUnconsumedPayment. A field whose getter returns null is
     * dropped by JSONObject.put and reads back as "".
     */
    public void setUnconsumedPayment(Payment aPayment) {
        try {
            JSONObject loObject = new JSONObject();
            loObject.put("VendorId", aPayment.getVendorId());
            loObject.put("UserId", aPayment.getUserId());
            loObject.put("GameOrderId", aPayment.getGameOrderId());
            loObject.put("ServerId", aPayment.getServerId());
            loObject.put("ServerName", aPayment.getServerName());
            loObject.put("CharacterLevel", aPayment.getCharacterLevel());
            loObject.put("CharacterId", aPayment.getCharacterId());
            loObject.put("InGameName", aPayment.getInGameName());
            loObject.put("GoodsId", aPayment.getGoodsId());
            loObject.put("GoodsName", aPayment.getGoodsName());
            loObject.put("CustomParameters", aPayment.getCustomParameters());
            loObject.put("Sku", aPayment.getSku());
            loObject.put("OrderId", aPayment.getOrderId());
            loObject.put("PurchaseToken", aPayment.getPurchaseToken());
            loObject.put("PurchaseDate", aPayment.getPurchaseDate());
            // Without a BoilerplateMain, "r" is omitted, and the reference reads back as "".
            if (aPayment.BoilerplateMain_ != null)
                loObject.put("r", aPayment.BoilerplateMain_.sReference);
            set(CfgIsdk.strk_pending_payment, loObject.toString());
        } catch (Exception loEx) {
        }
    }

    /**
     * An empty string means that no payment is pending.
     */
    public void clearUnconsumedPayment() {
        set(CfgIsdk.strk_pending_payment, "");
    }
}
