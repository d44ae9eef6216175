// Stand-in for the game engine's side of the platform bridge: role data the engine sets, and the results it receives.
package com.galrodex.platform;

import android.util.Log;

import org.json.JSONObject;

public class PlatformInterface {
    private static final String TAG = "PlatformInterface";

    // Role data of the player in the game; the engine (or the example) sets these.
    public static String areaID = "";
    public static String areaName = "";
    public static String level = "";
    public static String roleID = "";
    public static String roleName = "";

    // The last value of each call the platform made to the engine; null until it is made.
    public static JSONObject loginSuccess;
    public static Integer loginCancel;
    public static Integer payCancel;
    public static Boolean platformExit;
    public static int logoutCount;

    public static String getAreaID() { return areaID; }
    public static String getAreaName() { return areaName; }
    public static String getLevel() { return level; }
    public static String getRoleID() { return roleID; }
    public static String getRoleName() { return roleName; }

    public static void onLoginSuccess(JSONObject data) {
        Log.i(TAG, "onLoginSuccess " + data);
        loginSuccess = data;
    }

    public static void onLoginCancel(int code) {
        Log.i(TAG, "onLoginCancel " + code);
        loginCancel = code;
    }

    public static void onPayCancel(int code) {
        Log.i(TAG, "onPayCancel " + code);
        payCancel = code;
    }

    public static void OnPlatformExit(boolean exit) {
        Log.i(TAG, "OnPlatformExit " + exit);
        platformExit = exit;
    }

    public static void PlatformToGameLogout() {
        Log.i(TAG, "PlatformToGameLogout");
        logoutCount++;
    }
}
