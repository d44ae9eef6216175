/*
 * Helpers shared by the SDK screens. They turn an HTTP status and body into an error message or
 * null, and keep downloaded images as PNG files in the app's private imageDir, where a save and a
 * later load pair by file name. They also ask for runtime permissions and hash text to MD5 hex.
 */
package com.garvitia.android.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.garvitia.android.R;

import custom.CfgIsdk;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

public class Util {

    private static final String TAG = "Indo.UT";
    private static final String IMAGE_DIR = "imageDir";

    /**
     * Returns null when the request reached the server (HTTP 2xx, or 0 for a local answer),
     * otherwise the connection-failed message to show.
     */
    public static String validateResponse(Activity aActivity, int aStatusCode, byte[] aRaw) {
        // A null body fails even with a 2xx status. For example, 204 with a body gives null, and
        // 404 gives the message.
        if (aRaw != null && (aStatusCode == 0 || (aStatusCode >= 200 && aStatusCode < 300)))
            return null;

        ILog.d(TAG, "validateResponse - statusCode: " + aStatusCode);
        // The Russian flag is checked last, so it wins when both translation flags are on.
        int connection_failed = R.string.connection_failed;
        if (CfgIsdk.f_cn_translation)
            connection_failed = R.string.connection_failed_cn;
        if (CfgIsdk.f_russian_translation_ifun)
            connection_failed = R.string.connection_failed_trus;
        return aActivity.getString(connection_failed);
    }

    public static String getFileNameFromUrl(String aUrl) {
        // Keeps the text after the last slash, so a/b/c.png gives c.png. With no slash,
        // lastIndexOf is -1 and the whole text is kept; a trailing slash gives an empty name.
        return aUrl.substring(aUrl.lastIndexOf('/') + 1);
    }

    /**
     * Returns null when the image is not stored.
     */
    public static Bitmap loadImageFromStorage(Context aContext, String aName) {
        File loFile = new File(aContext.getDir(IMAGE_DIR, Context.MODE_PRIVATE), aName);
        if (!loFile.isFile())
            return null;
        // decodeFile also gives null for a file that is not a readable image.
        return BitmapFactory.decodeFile(loFile.getPath());
    }

    /**
     * A null bitmap (a failed download) stores nothing.
     */
    public static void saveToInternalStorage(Context aContext, String aName, Bitmap aBitmap) {
        if (aBitmap == null)
            return;
        File loFile = new File(aContext.getDir(IMAGE_DIR, Context.MODE_PRIVATE), aName);
        // An existing file of the same name is overwritten, and try-with-resources closes the
        // stream even when compress fails.
        try (FileOutputStream loOut = new FileOutputStream(loFile)) {
            aBitmap.compress(Bitmap.CompressFormat.PNG, 100, loOut);
        } catch (Exception loEx) {
            // The error only reaches the log when the debug flag is on, and the caller is not told
            // that the save failed.
            ILog.e(TAG, "saveToInternalStorage: " + loEx.getMessage());
        }
    }

    public static boolean isPermissionGranted(Activity aActivity, String aPermission) {
        return ContextCompat.checkSelfPermission(aActivity, aPermission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void askingForStoragePermissions(Activity aActivity, int aRequestCode) {
        askingForPermissions(aActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, aRequestCode);
    }

    public static void askingForPermissions(Activity aActivity, String[] aPermissions, int aRequestCode) {
        ActivityCompat.requestPermissions(aActivity, aPermissions, aRequestCode);
    }

    /**
     * Lowercase hex MD5 of the UTF-8 text.
     */
    public static String MD5(String aText) {
        try {
            byte[] loDigest = MessageDigest.getInstance("MD5").digest(aText.getBytes("UTF-8"));
            StringBuilder loSb = new StringBuilder();
            for (byte b : loDigest)
                loSb.append(String.format("%02x", b & 0xff));
            return loSb.toString();
        } catch (Exception loEx) {
            // A null text also lands here, since getBytes throws inside the try.
            return "";
        }
    }
}
