/*
 * Mutable holder for one top-up that callers fill in through setters and read back through
 * getters. No constructor is declared, so every string starts as null and stays null until it is
 * set. No setter checks, trims or converts its value; what goes in comes back out. The public
 * BoilerplateMain_ field is read and written directly, without accessors.
 */
package com.garvitia.android.model;

import custom.BoilerplateMain;

/**
 * One top-up: the game's order and character, the vendor and sku, and the store's purchase.
 * BoilerplateMain_ carries the vendor-list reference that goes with the payment request.
 */
public class Payment {

    /**
     * Public and null until a caller assigns it.
     */
    public BoilerplateMain BoilerplateMain_;

    private String mVendorId;
    private String mUserId;
    private String mGameOrderId;
    private String mServerId;
    private String mServerName;
    private String mCharacterLevel;
    private String mCharacterId;
    private String mInGameName;
    private String mGoodsId;
    private String mGoodsName;
    /**
     * A single string; any structure inside it is left to the callers.
     */
    private String mCustomParameters;
    /**
     * The same kind of sku string that GoogleWalletManager.initiatePurchaseFlow takes to start the
     * store flow.
     */
    private String mSku;
    private String mOrderId;
    /**
     * The kind of token GoogleWalletManager.consumeAsync takes to consume the purchase.
     */
    private String mPurchaseToken;
    /**
     * Kept as a String, so any format the caller sets is returned unchanged.
     */
    private String mPurchaseDate;

    public String getVendorId() {
        return mVendorId;
    }

    public void setVendorId(String aVendorId) {
        mVendorId = aVendorId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String aUserId) {
        mUserId = aUserId;
    }

    public String getGameOrderId() {
        return mGameOrderId;
    }

    public void setGameOrderId(String aGameOrderId) {
        mGameOrderId = aGameOrderId;
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String aServerId) {
        mServerId = aServerId;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String aServerName) {
        mServerName = aServerName;
    }

    public String getCharacterLevel() {
        return mCharacterLevel;
    }

    public void setCharacterLevel(String aCharacterLevel) {
        mCharacterLevel = aCharacterLevel;
    }

    public String getCharacterId() {
        return mCharacterId;
    }

    public void setCharacterId(String aCharacterId) {
        mCharacterId = aCharacterId;
    }

    public String getInGameName() {
        return mInGameName;
    }

    public void setInGameName(String aInGameName) {
        mInGameName = aInGameName;
    }

    public String getGoodsId() {
        return mGoodsId;
    }

    public void setGoodsId(String aGoodsId) {
        mGoodsId = aGoodsId;
    }

    public String getGoodsName() {
        return mGoodsName;
    }

    public void setGoodsName(String aGoodsName) {
        mGoodsName = aGoodsName;
    }

    public String getCustomParameters() {
        return mCustomParameters;
    }

    public void setCustomParameters(String aCustomParameters) {
        mCustomParameters = aCustomParameters;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String aSku) {
        mSku = aSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String aOrderId) {
        mOrderId = aOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    /**
     * Null is accepted, and getPurchaseToken then returns null.
     */
    public void setPurchaseToken(String aPurchaseToken) {
        mPurchaseToken = aPurchaseToken;
    }

    public String getPurchaseDate() {
        return mPurchaseDate;
    }

    public void setPurchaseDate(String aPurchaseDate) {
        mPurchaseDate = aPurchaseDate;
    }
}
