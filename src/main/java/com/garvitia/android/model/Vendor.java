/*
 * Parses one vendor object: five string keys, each falling back to an empty string, plus a bitmap
 * the caller supplies later through setImgBitmap. getImgBitmap returns null until then.
 */
package com.garvitia.android.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * A payment channel of the vendor list (dg2.3/payment/vendors/load "data").
 */
public class Vendor {

    /**
     * Public, starts as an empty string and is never read from the JSON; only code outside this
     * class changes it.
     */
    public String is_ads = "";

    private String mId;
    private String mCode;
    private String mName;
    private String mIconUrl;
    private String mGoodsCode;
    private Bitmap mImgBitmap;

    public Vendor(JSONObject aJson) {
        mId = aJson.optString("id", "");
        mCode = aJson.optString("code", "");
        mName = aJson.optString("name", "");
        mIconUrl = aJson.optString("icon_url", "");
        mGoodsCode = aJson.optString("goods_code", "");
    }

    public String getId() {
        return mId;
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getGoodsCode() {
        return mGoodsCode;
    }

    public Bitmap getImgBitmap() {
        return mImgBitmap;
    }

    public void setImgBitmap(Bitmap aImgBitmap) {
        mImgBitmap = aImgBitmap;
    }
}
