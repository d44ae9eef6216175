/*
 * Holds an in-app item's icon address, read from icon_url and empty when absent, plus a bitmap
 * that stays null until setImgBitmap is called.
 */
package com.garvitia.android.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * An in-app item of a vendor (dg2.3/payment/gems/load "data").
 */
public class InApp {

    private String mIconUrl;
    private Bitmap mImgBitmap;

    public InApp(JSONObject aJson) {
        mIconUrl = aJson.optString("icon_url", "");
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setImgBitmap(Bitmap aImgBitmap) {
        mImgBitmap = aImgBitmap;
    }
}
