// Stand-in for the OPPO game center SDK: signs in the user its settings give (cancel when none), and answers every payment unpaid.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameCenterSDK {
    // The OPPO user who signs in (system properties oppo.user.id/name/email, or set here); no id -> cancel.
    public static String userId = System.getProperty("oppo.user.id");
    public static String userName = System.getProperty("oppo.user.name");
    public static String userEmail = System.getProperty("oppo.user.email");

    // How many times the game asked to exit through the SDK, and the last order it was asked to pay.
    public static int exits;
    public static PayInfo payment;

    private static GameCenterSDK instance;
    private String ssoid;
    private String token;

    public static void init(String appSecret, Context context) {
        instance = new GameCenterSDK();
    }

    // Like the SDK, it must be initialised first.
    public static GameCenterSDK getInstance() {
        if (instance == null) throw new IllegalStateException("GameCenterSDK.init was not called");
        return instance;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        if (userId == null) {
            callback.onFailure("login cancelled", 1004);
            return;
        }
        ssoid = userId;
        token = UUID.randomUUID().toString();
        callback.onSuccess("login success");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (ssoid == null) {
            callback.onFailure("not logged in", 1004);
            return;
        }
        try {
            callback.onSuccess(new JSONObject().put("token", token).put("ssoid", ssoid).toString());
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), 1004);
        }
    }

    // Answers only for the session this SDK signed in.
    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (ssoid == null || !ssoid.equals(param.getSsoid()) || !token.equals(param.getToken())) {
            callback.onFailure("invalid token", 1004);
            return;
        }
        try {
            callback.onSuccess(new JSONObject().put("ssoid", ssoid).put("userName", userName).put("email", userEmail).toString());
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), 1004);
        }
    }

    // No store here: every payment comes back unpaid.
    public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
        payment = payInfo;
        callback.onFailure("payment cancelled", 1004);
    }

    // The SDK's exit dialog, confirmed at once.
    public void onExit(Activity activity, GameExitCallback callback) {
        exits++;
        callback.exitGame();
    }
}
