/*
 * Turns one JSON object into a read-only account. The constructor first stores the object's text
 * in raw. It then reads ten string keys, each falling back to an empty string, and five integer
 * flags with optInt, which gives 0 when a key is absent or not a number. Only getters follow, so
 * the parsed values never change afterwards.
 */
package com.garvitia.android.model;

import org.json.JSONObject;

/**
 * A user account as the server sends it in "d" of the login, register and read replies.
 * raw keeps that object's JSON text.
 */
public class Account {

    /**
     * Public and writable, unlike the parsed fields. It holds the JSON text as received, so it can
     * be parsed again into the same fields.
     */
    public String raw;

    private String mId;
    private String mToken;
    private String mSecurityToken;
    private String mUsername;
    private String mName;
    private String mEmail;
    private String mCountry;
    private String mPhoneNumber;
    private String mBirthdate;
    private String mGender;
    private int mIsSecured;
    private int mIsPlayNow;
    private int mIsBoundToFacebook;
    private int mIsBoundToGoogle;
    private int mIsBoundToGarvitia;

    /**
     * Example: {"Id":"7","IsSecured":1} gives getId() "7", getToken() "", getIsSecured() 1, and 0
     * for the other four flags.
     */
    public Account(JSONObject aJson) {
        raw = aJson.toString();
        mId = aJson.optString("Id", "");
        mToken = aJson.optString("Token", "");
        mSecurityToken = aJson.optString("SecurityToken", "");
        mUsername = aJson.optString("Username", "");
        mName = aJson.optString("Name", "");
        mEmail = aJson.optString("Email", "");
        mCountry = aJson.optString("Country", "");
        mPhoneNumber = aJson.optString("PhoneNumber", "");
        mBirthdate = aJson.optString("Birthdate", "");
        mGender = aJson.optString("Gender", "");
        // The flags are kept as ints rather than booleans, so a value such as 2 passes through
        // unchanged.
        mIsSecured = aJson.optInt("IsSecured");
        mIsPlayNow = aJson.optInt("IsPlayNow");
        mIsBoundToFacebook = aJson.optInt("IsBoundToFacebook");
        mIsBoundToGoogle = aJson.optInt("IsBoundToGoogle");
        mIsBoundToGarvitia = aJson.optInt("IsBoundToGarvitia");
    }

    public String getId() {
        return mId;
    }

    public String getToken() {
        return mToken;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getName() {
        return mName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getBirthdate() {
        return mBirthdate;
    }

    public String getGender() {
        return mGender;
    }

    public int getIsSecured() {
        return mIsSecured;
    }

    public int getIsPlayNow() {
        return mIsPlayNow;
    }

    public int getIsBoundToFacebook() {
        return mIsBoundToFacebook;
    }

    public int getIsBoundToGoogle() {
        return mIsBoundToGoogle;
    }

    public int getIsBoundToGarvitia() {
        return mIsBoundToGarvitia;
    }
}
