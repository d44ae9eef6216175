/*
 * Reads the game's id, SDK key and Google web client id from string resources, and the version
 * name and code from the installed package. Each call looks the value up again; nothing is cached.
 */
package com.garvitia.android.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.garvitia.android.R;

/**
 * The game's SDK settings from the string resources, and its version from the package.
 */
public class StringResourceReader {

    public static String getGameId(Context aContext) {
        return aContext.getString(R.string.game_id);
    }

    public static String getSdkKey(Context aContext) {
        return aContext.getString(R.string.sdk_key);
    }

    public static String getGoogleWebClientId(Context aContext) {
        return aContext.getString(R.string.google_web_client_id);
    }

    public static String getGameVersionName(Context aContext) {
        PackageInfo loInfo = getPackageInfo(aContext);
        // A failed package lookup gives an empty name instead of null.
        return loInfo == null ? "" : loInfo.versionName;
    }

    public static int getGameVersionCode(Context aContext) {
        PackageInfo loInfo = getPackageInfo(aContext);
        // A failed lookup gives 0 here.
        return loInfo == null ? 0 : loInfo.versionCode;
    }

    private static PackageInfo getPackageInfo(Context aContext) {
        try {
            // Flag 0 asks for no extra info. Any exception from the package manager becomes null,
            // which both version getters turn into a default.
            return aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0);
        } catch (Exception loEx) {
            return null;
        }
    }
}
