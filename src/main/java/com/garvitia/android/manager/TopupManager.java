/*
 * Runs an in-app top-up flow. It loads payment vendors and in-app items from the server and caches
 * their icons on internal storage. It starts a billing purchase through GoogleWalletManager,
 * reports the purchase to the server, and then consumes it. One lazily created instance also acts
 * as the billing listener: onPurchasesUpdated fills in the purchase fields and calls
 * processPayment, which posts the payment and, when the server reports success, calls
 * consumeAsync; onConsumeFinished then clears the stored unconsumed payment and calls
 * finishPayment, which returns paymentState to idle and notifies the listener once. mPayment,
 * mPurchaseList, mActivity, paymentState and the two boilerplate fields are shared by all these
 * callbacks, so topup or checkpayment must run first to set them up before billing results arrive.
 */
package com.garvitia.android.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.Util;
import com.garvitia.android.manager.listener.GoogleWalletTopupListener;
import com.garvitia.android.manager.listener.LoadInAppListener;
import com.garvitia.android.manager.listener.LoadVendorListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.net.ResponseParser;
import com.garvitia.android.manager.net.response.BaseResponse;
import com.garvitia.android.manager.net.response.ErrorDataResponse;
import com.garvitia.android.manager.net.response.LoadInAppResponse;
import com.garvitia.android.manager.net.response.LoadVendorResponse;
import com.garvitia.android.manager.util.GoogleWalletManager;
import com.garvitia.android.model.InApp;
import com.garvitia.android.model.Payment;
import com.garvitia.android.model.Vendor;

import custom.BoilerplateMain;
import custom.CfgIsdk;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopupManager implements GoogleWalletManager.GoogleWalletManagerListener {
    private final String TAG = "Indo.TM";
    /**
     * Created by the first getInstance call and never reset here, so every later caller shares the
     * same state and activity.
     */
    private static TopupManager mSingletonInstance = null;

    /**
     * Listener for the current topup call. finishPayment calls it once and then sets it to null,
     * so a second result for the same topup only resets the state.
     */
    private GoogleWalletTopupListener mListener;
    private GoogleWalletManager mBillingManager;
    /**
     * Purchases from the most recent onPurchasesUpdated. checkpayment and topup only look at index
     * 0, and both consumption outcomes set this back to null.
     */
    private List<Purchase> mPurchaseList;
    /**
     * Activity used for preferences, requests and toasts. It starts as the constructor argument
     * and is replaced by topup (new purchase path) and by checkpayment.
     */
    private Activity mActivity;
    /**
     * The payment being processed. It is built from topup arguments, rebuilt by checkpayment from
     * saved JSON, or restored from the unconsumed-payment store.
     */
    private Payment mPayment;

    /**
     * Number of vendor or in-app icons that are ready. loadVendor and loadInApp share this field
     * and reset it before their image phase; the call that makes it equal the list size reports
     * success.
     */
    private int mDownloadedImageCount = 0;

    public final static int PAYMENT_STATE_IDLE = 0;
    public final static int PAYMENT_STATE_PROCESSING_TRANSACTION = 1;
    public final static int PAYMENT_STATE_REPROCESSING_TRANSACTION = 2;

    /**
     * topup only acts while this is PAYMENT_STATE_IDLE. Only finishPayment returns it to idle, so
     * a topup that never finishes blocks later topups.
     */
    private int paymentState = PAYMENT_STATE_IDLE;
    /**
     * Set by checkpayment. While it is non-null, the next onPurchasesUpdated passes its list back
     * to checkpayment instead of handling the purchase normally.
     */
    BoilerplateMain pendingBoilerplate=null;
    /**
     * Holds the reference from the last loadVendor response. processPayment attaches it to
     * mPayment, and onPurchasesUpdated saves it as "r" for a later resume.
     */
    BoilerplateMain topupBoilerplate;

    /**
     * The activity is used only when the instance is first created. Later calls ignore their
     * argument and return the existing instance.
     */
    public static TopupManager getInstance(Activity appContext) {
        if (mSingletonInstance == null) {
            mSingletonInstance = new TopupManager(appContext);
        }

        return mSingletonInstance;
    }

    /**
     * Registering this instance with GoogleWalletManager routes onPurchasesUpdated and
     * onConsumeFinished here.
     */
    private TopupManager(Activity aActivity) {
        mActivity = aActivity;
        mBillingManager = GoogleWalletManager.getInstance(aActivity, this);
    }

    /**
     * Posts a load-vendor request with the stored last user id, the SDK name and version, and the
     * caller's boilerplate. The listener gets -1 with a message on any failure, or 1 with the
     * vendor list once every vendor icon is cached or downloaded. Each outcome also passes back a
     * fresh BoilerplateMain that carries the response reference.
     */
    public void loadVendor(final String sdkName,final String sdkVersion,final Activity aActivity, BoilerplateMain boilerplate, final LoadVendorListener aListener) {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(aActivity);
        String lastUserId = sharedPreferencesManager.getLastUserId();
        RequestFactory.getInstance(aActivity).postLoadVendorRequest(lastUserId, sdkName,sdkVersion,boilerplate, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int statusCode, byte[] raw) {
                ILog.d(TAG, "OnComplete - loadVendor");

                // test payloads that replace the server response
                if (CfgIsdk.f_topup_3rd_party_test) {
                    String ss="{\"s\":1,\"data\":[{\"id\":\"1\",\"code\":\"google\",\"name\":\"Google\",\"icon_url\":\"https:\\/\\/static-a.example\\/assets\\/galleries\\/08ed3498cf26b2543ab4f56dc6a55022.png\",\"goods_code\":\"com.boi.diamond.80\"},{\"id\":\"1\",\"code\":\"testgoogle\",\"name\":\"Google\",\"icon_url\":\"https:\\/\\/static-a.example\\/assets\\/galleries\\/08ed3498cf26b2543ab4f56dc6a55022.png\",\"goods_code\":\"com.boi.diamond.80\"}],\"reference\":\"201907021147347419\"}";
                    raw = ss.getBytes();
                }

                // The three flag blocks each replace raw. If several flags are set, the later
                // block wins: f_topupads_multi overrides f_topupads_single, which overrides
                // f_topup_3rd_party_test.
                if (CfgIsdk.f_topupads_single) {
                    String ss="{\"s\":1,\"data\":[{\"id\":\"1\",\"code\":\"google\",\"name\":\"Google\",\"icon_url\":\"https:\\/\\/static-b.example\\/assets\\/galleries\\/08ed3498cf26b2543ab4f56dc6a55022.png\",\"goods_code\":\"180007\",\"is_ads\":\"1\"}],\"reference\":\"201907112108532279\"}";
                    raw = ss.getBytes();
                }

                if (CfgIsdk.f_topupads_multi) {
                    String ss="{\"s\":1,\"data\":[{\"id\":\"1\",\"code\":\"google\",\"name\":\"Google\",\"icon_url\":\"https:\\/\\/static-b.example\\/assets\\/galleries\\/08ed3498cf26b2543ab4f56dc6a55022.png\",\"goods_code\":\"180007\",\"is_ads\":null},{\"id\":\"5\",\"code\":\"paypal\",\"name\":\"Paypal\",\"icon_url\":\"https:\\/\\/static-b.example\\/assets\\/galleries\\/0d5e7753066084b9b6707eb7974b1c07.png\",\"goods_code\":\"180007.pp\",\"is_ads\":\"1\"},{\"id\":\"3\",\"code\":\"codapay\",\"name\":\"Codapay\",\"icon_url\":\"https:\\/\\/static-b.example\\/assets\\/galleries\\/db2ab9901385fa2539579b917f1fc701.png\",\"goods_code\":\"180007.cd\",\"is_ads\":null},{\"id\":\"8\",\"code\":\"xsolla\",\"name\":\"Xsolla\",\"icon_url\":\"https:\\/\\/static-b.example\\/assets\\/galleries\\/7eeddf7aacf205ef43fe69bf701653e6.png\",\"goods_code\":\"180007.xsl\",\"is_ads\":null}],\"reference\":\"201907121413097809\"}";
                    raw = ss.getBytes();
                }

                // This object is passed to the listener in every outcome. It carries the reference
                // and, when there is exactly one vendor, that vendor's raw JSON.
                BoilerplateMain boilerplates =new BoilerplateMain();
                // Only the outer catch appends this suffix. For a statusCode_mod result of N and
                // an sdkName of "x", it reads " [x.N]".
                final String StatusCode=" ["+ sdkName +"."+CfgIsdk.statusCode_mod(statusCode)+"]";

                String s="";

                String is_ads="";
                try {
                    JSONArray dataArray = new JSONArray();
                    // The first parse replaces topupBoilerplate with a fresh init() that carries
                    // the reference, so a later payment posts with this vendor load's reference.
                    // If the body does not parse, the error is ignored and the previous
                    // topupBoilerplate stays.
                    try {
                        JSONObject newObject = new JSONObject(new String(raw));
                        String sre=newObject.optString("reference","");

                        topupBoilerplate = BoilerplateMain.init();
                        topupBoilerplate.sReference = sre;

                    }catch (Exception eg){
                    }

                    // The second parse fills the returned boilerplate and the data array. If
                    // "data" is missing, dataArray becomes null, and the length log throws inside
                    // its own catch.
                    try {
                        JSONObject fjson = new JSONObject(new String(raw));
                        boilerplates.sReference = fjson.optString("reference","");
                        dataArray = fjson.optJSONArray("data");
                        try {
                            Log.v("/b/", "loadVendor data " + dataArray.length());
                        } catch (Exception e) {
                        }
                        // s holds the first data entry's JSON only when the array has exactly one
                        // entry. With zero or two or more entries, or a null array, it stays
                        // empty.
                        s = (dataArray==null  || dataArray.length() != 1) ? "" : dataArray.getJSONObject(0).toString();
                    } catch (Exception eg) {
                    }
                    // Validation runs only after both parses, so the reference is captured even
                    // when the response is rejected. A non-null result is the error text sent to
                    // the listener.
                    String result = Util.validateResponse(aActivity, statusCode, raw);

                    if (result != null) {
                        aListener.onLoadVendorComplete(-1, result, null,boilerplates);
                        return;
                    } else {
                        // A null parse result, a status of 0, or a null vendor list each end the
                        // call with -1. The message is from the error data when present, otherwise
                        // cantloadpayment, or its Chinese string when f_cn_translation is set.
                        LoadVendorResponse loadVendorResponse =
                                ResponseParser.ToResponse(raw, LoadVendorResponse.class);

                        if (loadVendorResponse == null) {

                            ILog.d(TAG, "loadVendorResponse is null");
                            String errMsg = CfgIsdk.getStringXML(R.string.cantloadpayment);

                            if (CfgIsdk.f_cn_translation) {
                                errMsg = CfgIsdk.getStringXML(R.string.cantloadpayment_cn);
                            }
                            aListener.onLoadVendorComplete(-1, errMsg, null,boilerplates);
                            return;
                        }

                        ILog.d(TAG, "loadVendorResponse::OnComplete - status: " + loadVendorResponse.getStatus());

                        if (loadVendorResponse.getStatus() == 0) {
                            ErrorDataResponse errorDataResponse = loadVendorResponse.getErrorDataResponse();

                            if (errorDataResponse == null) {
                                String errMsg = CfgIsdk.getStringXML(R.string.cantloadpayment);

                                if (CfgIsdk.f_cn_translation) {
                                    errMsg = CfgIsdk.getStringXML(R.string.cantloadpayment_cn);
                                }
                                aListener.onLoadVendorComplete(-1, errMsg, null,boilerplates);
                            } else {
                                aListener.onLoadVendorComplete(-1, errorDataResponse.getMessage(), null,boilerplates);
                            }

                            return;
                        }

                        // An empty, non-null list skips the loop. The count then stays 0, equals
                        // the size, and the final check reports success with an empty list.
                        List<Vendor> vendorList = loadVendorResponse.getVendorList();

                        if (vendorList == null) {
                            String errMsg = CfgIsdk.getStringXML(R.string.cantloadpayment);

                            if (CfgIsdk.f_cn_translation) {
                                errMsg = CfgIsdk.getStringXML(R.string.cantloadpayment_cn);
                            }
                            aListener.onLoadVendorComplete(-1, errMsg, null,boilerplates);
                            return;
                        }

                        ILog.d(TAG, "loadVendorResponse::OnComplete - downloading images...");
                        // Reset here because this counter is shared with loadInApp and with
                        // earlier loads.
                        mDownloadedImageCount = 0;

                        JSONObject dataObject = new JSONObject();
                        // Starting at -1 makes the first increment give 0. Each vendor is then
                        // read against the data array entry at the same position.
                        int counter = -1;
                        for(final Vendor vendor : vendorList) {
                            counter++;
                            try {
                                if (dataArray != null) {
                                    // is_ads is only copied when setIsInitIronsource equals "1".
                                    // Any exception here, such as the data array having fewer
                                    // entries than the vendor list, is swallowed and the vendor
                                    // keeps its current is_ads.
                                    if (CfgIsdk.setIsInitIronsource.equals("1")) {
                                        is_ads = dataArray.getJSONObject(counter).optString("is_ads","");
                                        if(is_ads==null || is_ads.equals(null))
                                            is_ads="";

                                        vendor.is_ads = is_ads;
                                        CfgIsdk.LogCfgIsdk("GO TopupManager is_ads  " + 711 +" "+ is_ads);
                                    }
                                }
                            }catch(Exception eg){}
                            // With exactly one vendor, the listener's boilerplate also gets that
                            // entry's raw JSON (s from above).
                            if (vendorList.size()==1) {
                                boilerplates.raw=s;
                            }
                            // The cache key is the file name taken from the icon URL. A stored
                            // bitmap counts as ready at once, without a request.
                            String imgStgName = Util.getFileNameFromUrl(vendor.getIconUrl());
                            Bitmap fileFromStorage = Util.loadImageFromStorage(aActivity, imgStgName);

                            if (fileFromStorage != null) {
                                ILog.d(TAG, "Image exist on internal storage. Skip download.");
                                vendor.setImgBitmap(fileFromStorage);
                                mDownloadedImageCount++;
                            } else {
                                ILog.d(TAG, "Image not exist on internal storage. proceed to download...");

                                RequestFactory requestFactory = RequestFactory.getInstance(aActivity);
                                // Each download callback decodes the bytes, saves them under the
                                // same file name for next time, and increments the shared count.
                                // The callback that brings the count up to the list size reports
                                // success.
                                RequestFactory.MOkHttpListener imgListener = new RequestFactory.MOkHttpListener() {

                                    @Override
                                    public void OnOkComplete(int status, byte[] raw) {
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length);
                                        Util.saveToInternalStorage(aActivity, imgStgName, bitmap);
                                        vendor.setImgBitmap(bitmap);
                                        mDownloadedImageCount++;

                                        if (mDownloadedImageCount == vendorList.size()) {
                                            aListener.onLoadVendorComplete(1, null, vendorList,boilerplates);
                                        }
                                    }
                                };
                                requestFactory.getImageRequestPckg(vendor.getIconUrl(), imgListener);
                            }
                        }

                        // This check covers the case where every icon came from storage, so no
                        // download callback would report. Example: with 3 vendors and 2 cached,
                        // the count is 2 here and the third download callback reports; with all 3
                        // cached, this line reports.
                        if (mDownloadedImageCount == vendorList.size()) {
                            ILog.d(TAG, "loadVendorResponse::All image has been downloaded");
                            ILog.d(TAG, "loadVendorResponse::OnComplete - finishing");
                            aListener.onLoadVendorComplete(1, null, vendorList,boilerplates);
                        }
                    }
                } catch (Exception e ) {
                    // Any exception from validation, parsing or the image loop lands here. The
                    // error gets the status suffix, e.g. cantloadpayment + " [x.N]".
                    String errMsg = CfgIsdk.getStringXML(R.string.cantloadpayment);

                    if (CfgIsdk.f_cn_translation) {
                        errMsg = CfgIsdk.getStringXML(R.string.cantloadpayment_cn);
                    }
                    aListener.onLoadVendorComplete(-1,errMsg+StatusCode, null,boilerplates);
                }
            }
        });
    }

    /**
     * Same flow as loadVendor, but for the in-app items of sku_code and without test payloads or a
     * boilerplate. Failures report -1 with a connection_failed message, and success reports 1 with
     * the list once every icon is ready.
     */
    public void loadInApp(final Activity aActivity, String sku_code, final LoadInAppListener aListener) {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(aActivity);
        String lastUserId = sharedPreferencesManager.getLastUserId();
        RequestFactory.getInstance(aActivity).postLoadInAppRequest(lastUserId, sku_code, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int status, byte[] raw) {
                ILog.d(TAG, "OnComplete - loadInApp");

                String result = Util.validateResponse(aActivity, status, raw);

                if (result != null) {
                    aListener.onLoadInAppComplete(-1, result, null);
                    return;
                } else {
                    LoadInAppResponse loadInAppResponse = ResponseParser.ToResponse(raw, LoadInAppResponse.class);

                    if (loadInAppResponse == null) {
                        ILog.d(TAG, "loadInAppResponse is null");

                        int connection_failedR = R.string.connection_failed;

                        if (CfgIsdk.f_cn_translation) {
                            connection_failedR = R.string.connection_failed_cn;
                        }

                        // This check comes after the Chinese one, so when both translation flags
                        // are set the Russian string is used.
                        if (CfgIsdk.f_russian_translation_ifun) {
                            connection_failedR = R.string.connection_failed_trus;
                        }

                        aListener.onLoadInAppComplete(-1, aActivity.getString(connection_failedR), null);
                        return;
                    }

                    ILog.d(TAG, "loadInAppResponse::OnComplete - status: " + loadInAppResponse.getStatus());

                    // A status of 0 is the server's failure case. Its own message is preferred,
                    // with the localized connection_failed text as a fallback.
                    if (loadInAppResponse.getStatus() == 0) {
                        ErrorDataResponse errorDataResponse = loadInAppResponse.getErrorDataResponse();

                        if (errorDataResponse == null) {
                            int connection_failedR = R.string.connection_failed;
                            if (CfgIsdk.f_cn_translation) {
                                connection_failedR = R.string.connection_failed_cn;
                            }

                            if (CfgIsdk.f_russian_translation_ifun) {
                                connection_failedR = R.string.connection_failed_trus;
                            }

                            aListener.onLoadInAppComplete(-1, aActivity.getString(connection_failedR), null);
                        } else {
                            aListener.onLoadInAppComplete(-1, errorDataResponse.getMessage(), null);
                        }

                        return;
                    }

                    // Declared final so the download callbacks below can compare the shared count
                    // against its size.
                    final List<InApp> inAppList = loadInAppResponse.getInAppList();

                    if (inAppList == null) {
                        int connection_failedR = R.string.connection_failed;
                        if (CfgIsdk.f_cn_translation) {
                            connection_failedR = R.string.connection_failed_cn;
                        }

                        if (CfgIsdk.f_russian_translation_ifun) {
                            connection_failedR = R.string.connection_failed_trus;
                        }

                        aListener.onLoadInAppComplete(-1, aActivity.getString(connection_failedR), null);
                        return;
                    }

                    ILog.d(TAG, "loadInAppResponse::OnComplete - downloading images...");
                    // Reset before counting, because loadVendor uses the same counter.
                    mDownloadedImageCount = 0;

                    for(final InApp inApp : inAppList) {
                        final String imgStgName = Util.getFileNameFromUrl(inApp.getIconUrl());
                        Bitmap fileFromStorage = Util.loadImageFromStorage(aActivity, imgStgName);

                        if (fileFromStorage != null) {
                            ILog.d(TAG, "Image exist on internal storage. Skip download.");
                            inApp.setImgBitmap(fileFromStorage);
                            mDownloadedImageCount++;
                        } else {
                            ILog.d(TAG, "Image not exist on internal storage. proceed to download...");
                            RequestFactory requestFactory = RequestFactory.getInstance(aActivity);
                            RequestFactory.MOkHttpListener imgListener = new RequestFactory.MOkHttpListener() {

                                @Override
                                public void OnOkComplete(int status, byte[] raw) {
                                    ILog.d(TAG, "loadInAppResponse::Download image " + inApp.getIconUrl() + " finished");
                                    ILog.d(TAG, "image.length: " + raw.length);
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length);
                                    Util.saveToInternalStorage(aActivity, imgStgName, bitmap);

                                    inApp.setImgBitmap(bitmap);
                                    mDownloadedImageCount++;

                                    // The download that completes the set reports success from
                                    // inside the network callback.
                                    if (mDownloadedImageCount == inAppList.size()) {
                                        ILog.d(TAG, "loadInAppResponse::All image has been downloaded");
                                        ILog.d(TAG, "loadInAppResponse::OnComplete - finishing");
                                        aListener.onLoadInAppComplete(1, null, inAppList);
                                    }
                                }
                            };
                            requestFactory.getImageRequestPckg(inApp.getIconUrl(), imgListener);
                        }
                    }

                    // Reports here when every icon was already on storage, or when the list is
                    // empty (0 equals 0).
                    if (mDownloadedImageCount == inAppList.size()) {
                        ILog.d(TAG, "loadInAppResponse::All image has been downloaded");
                        ILog.d(TAG, "loadInAppResponse::OnComplete - finishing");
                        aListener.onLoadInAppComplete(1, null, inAppList);
                    }
                }
            }
        });
    }


    /**
     * Acts on the boilerplate's flag, using the purchase list from the last onPurchasesUpdated. It
     * also stores the boilerplate as pendingBoilerplate, so the next billing update calls this
     * method again with a fresh list. A null boilerplate returns before any state changes.
     */
    public void checkpayment(final BoilerplateMain boilerplate) {
        if (boilerplate == null)
            return;

        CfgIsdk.LogCfgIsdk("TopupManager checkpayment ");

        try {
            // Later toasts and preference reads in this flow use the boilerplate's activity.
            mActivity = boilerplate.Activity_;
            pendingBoilerplate = boilerplate;

            boolean f_error_payment_9jl19_test = CfgIsdk.f_error_payment_9jl19_test;
            CfgIsdk.LogCfgIsdk("checkpayment falg  " + boilerplate.flag);

            // "is_reset_paylog" consumes the first listed purchase. onConsumeFinished then clears
            // the unconsumed payment and finishes through the listener, if one is set.
            if (boilerplate.flag.equals("is_reset_paylog")) {
                CfgIsdk.LogCfgIsdk("mPurchaseList  " + mPurchaseList);
                if (mPurchaseList != null && mPurchaseList.size() > 0) {
                    Purchase purchase = null;
                    purchase = mPurchaseList.get(0);
                    CfgIsdk.LogCfgIsdk("getPurchaseToken  " + purchase.getPurchaseToken());
                    mBillingManager.consumeAsync(purchase.getPurchaseToken());
                    CfgIsdk.LogCfgIsdk("str_is_reset_paylog complete  " + mPurchaseList);
                }
            } else if (boilerplate.flag.equals("is_payment_resume")) {
                if (mPurchaseList != null && mPurchaseList.size() > 0) {
                    Purchase pendingPurchase = mPurchaseList.get(0);

                    mPayment = new Payment();
                    String payment_json = CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "error_payment3w4343data");
                    CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume s " + payment_json);
                    CfgIsdk.LogCfgIsdk("pendingPurchase s " + pendingPurchase);
                    // Without saved JSON there is nothing to rebuild, so the method returns and
                    // leaves mPayment as the new empty Payment.
                    if (TextUtils.isEmpty(payment_json))
                        return;

                    JSONObject fjson = new JSONObject(payment_json);

                    String UserId = fjson.optString("UserId", "");
                    String GameOrderId = fjson.optString("GameOrderId", "");
                    String ServerId = fjson.optString("ServerId", "");
                    String ServerName = fjson.optString("ServerName", "");

                    String CharacterLevel = fjson.optString("CharacterLevel", "");
                    String CharacterId = fjson.optString("CharacterId", "");
                    String InGameName = fjson.optString("InGameName", "");
                    String GoodsId = fjson.optString("GoodsId", "");

                    String GoodsName = fjson.optString("GoodsName", "");
                    String CustomParameters = fjson.optString("CustomParameters", "");
                    String VendorId = fjson.optString("VendorId", "");
                    String Sku = fjson.optString("Sku", "");

                    String OrderId = fjson.optString("OrderId", "");
                    String PurchaseToken = fjson.optString("PurchaseToken", "");
                    String PurchaseDate = fjson.optString("PurchaseDate", "");
                    String r = fjson.optString("r", "");

                    mPayment.setVendorId(VendorId);
                    mPayment.setUserId(UserId);
                    mPayment.setGameOrderId(GameOrderId);
                    mPayment.setServerId(ServerId);
                    mPayment.setServerName(ServerName);
                    mPayment.setCharacterLevel(CharacterLevel);
                    mPayment.setCharacterId(CharacterId);
                    mPayment.setInGameName(InGameName);
                    mPayment.setGoodsId(GoodsId);
                    mPayment.setGoodsName(GoodsName);
                    mPayment.setCustomParameters(CustomParameters);

                    mPayment.setSku(pendingPurchase.getSku());
                    mPayment.setOrderId(pendingPurchase.getOrderId());
                    mPayment.setPurchaseToken(pendingPurchase.getPurchaseToken());
                    mPayment.setPurchaseDate(pendingPurchase.getPurchaseTime() + "");

                    CfgIsdk.LogCfgIsdk("TopupManager checkpayment pendingPayment X2  " + mPayment);
                    CfgIsdk.LogCfgIsdk("TopupManager checkpayment getInGameName X2  " + mPayment.getInGameName());

                    // Setting the reprocessing state makes topup skip new purchases until
                    // finishPayment returns the state to idle.
                    paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;

                    // The resume boilerplate carries the saved reference "r" and the resume flag.
                    // processPayment attaches it to mPayment, and alert_finishPayment then shows
                    // outcomes as toasts instead of calling the listener.
                    BoilerplateMain boilerplateResume = new BoilerplateMain();
                    boilerplateResume.sReference = r;
                    boilerplateResume.flag = "is_payment_resume";
                    processPayment(boilerplateResume);
                    CfgIsdk.LogCfgIsdk("str_is_payment_resume complete  ");
                }
            }
        } catch (Exception eg) {
            // Any failure here is only logged and no listener is told, including a flag of null or
            // saved JSON that does not parse.
            CfgIsdk.LogCfgIsdk("str_is_reset_paylog complete  " + eg);

        }
    }

    /**
     * Starts or resumes a purchase, but only while paymentState is idle. In any other state the
     * method returns without calling aListener, leaving the earlier flow in progress. Results
     * arrive later through finishPayment, or through aListener right away if an exception is
     * caught here.
     */
    public void topup(final Activity aActivity, final String sku, final String vendorId, final String userId,
                      final String gameOrderId, final String serverId, final String serverName, final String characterLevel,
                      final String characterId, final String inGameName, final String goodsId, final String goodsName,
                      final String customParameters, GoogleWalletTopupListener aListener) {
        // The listener is replaced even when the state is not idle. The running flow will then
        // report to this newer listener.
        mListener = aListener;

        CfgIsdk.LogCfgIsdk("f_google_pay_check mPurchaseList DMN  " + mPurchaseList);

        try {
            ILog.d(TAG, "Topup::SKU: " + sku + ", paymentState: " + paymentState);

            // Called with set_id and an empty value before each topup. onConsumeFinished reads the
            // same key with get_id and only uses its value when it is non-empty.
            CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "tes2423ror_payment");

            if (paymentState == PAYMENT_STATE_IDLE) {
                SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(aActivity);
                Payment unconsumedPayment = sharedPreferencesManager.getUnconsumedPayment();
                ILog.d(TAG, "Topup::Pending Payment: " + unconsumedPayment);

                // An unconsumed payment saved by an earlier processPayment takes precedence: it is
                // reposted with its stored boilerplate, and this call's arguments are ignored.
                if (unconsumedPayment != null) {
                    ILog.d(TAG, "Execute pending transaction: " + unconsumedPayment.getSku());
                    paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;
                    mPayment = unconsumedPayment;
                    topupBoilerplate = unconsumedPayment.BoilerplateMain_;
                    processPayment();
                } else {
                    CfgIsdk.LogCfgIsdk("tm t IDL pp v nl bp");
                    mActivity = aActivity;
                    // A new payment is built from the arguments. The purchase fields are filled in
                    // later, either from a listed purchase or in onPurchasesUpdated.
                    mPayment = new Payment();

                    mPayment.setVendorId(vendorId);
                    mPayment.setUserId(userId);
                    mPayment.setGameOrderId(gameOrderId);
                    mPayment.setServerId(serverId);
                    mPayment.setServerName(serverName);
                    mPayment.setCharacterLevel(characterLevel);
                    mPayment.setCharacterId(characterId);
                    mPayment.setInGameName(inGameName);
                    mPayment.setGoodsId(goodsId);
                    mPayment.setGoodsName(goodsName);
                    mPayment.setCustomParameters(customParameters);
                    mPayment.setSku(sku);

                    CfgIsdk.LogCfgIsdk("f_google_pay_check mPurchaseList ZS  " + mPurchaseList);

                    // A purchase still listed from an earlier update is posted straight away, and
                    // its sku, order id, token and time replace the requested sku. No new billing
                    // flow is started.
                    if (mPurchaseList != null && mPurchaseList.size() > 0) {
                        CfgIsdk.LogCfgIsdk("tm t IDL pp v nl bp1 ");
                        Purchase foundPurchase = mPurchaseList.get(0);

                        mPayment.setSku(foundPurchase.getSku());
                        mPayment.setOrderId(foundPurchase.getOrderId());
                        mPayment.setPurchaseToken(foundPurchase.getPurchaseToken());
                        mPayment.setPurchaseDate(foundPurchase.getPurchaseTime() + "");

                        paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;
                        processPayment();
                    } else {
                        CfgIsdk.LogCfgIsdk("tm t IDL pp v nl bp2");
                        // The PROCESSING state makes onPurchasesUpdated copy the new purchase into
                        // mPayment and post it, instead of looking for an unconsumed payment.
                        paymentState = PAYMENT_STATE_PROCESSING_TRANSACTION;
                        mBillingManager.initiatePurchaseFlow(sku);
                    }
                }
            }
        } catch (Exception ego) {
            // mListener was assigned at entry, so the failure goes to this call's listener. The
            // state is not reset here.
            String errMsg = "Can't topup";
            if (CfgIsdk.f_cn_translation) {
                errMsg = "无法充值";
            }
            if (CfgIsdk.f_russian_translation_ifun) {
                errMsg = "Не могу пополнить";
            }
            mListener.onTopupComplete(-1, errMsg, null);
        }
    }

    /**
     * The only place that returns to idle. The listener is notified at most once per topup because
     * it is set to null afterwards.
     */
    private void finishPayment(int result, String msg, Payment pendingPayment) {
        paymentState = PAYMENT_STATE_IDLE;

        if (mListener != null) {
            mListener.onTopupComplete(result, msg, pendingPayment);
            mListener = null;
        }
    }

    private void processPayment() {
        processPayment(null);
    }

    /**
     * Saves mPayment as unconsumed and posts it to the server. On success the purchase token is
     * consumed, and onConsumeFinished finishes the topup; on any failure, alert_finishPayment
     * finishes it or shows a toast. mPayment must already be set, or the outer catch reports the
     * error.
     */
    private void processPayment(BoilerplateMain boilerplate) {

        // With f_payment_error_test set, an empty token is consumed first, so onConsumeFinished
        // runs on a token that does not exist.
        if (CfgIsdk.f_payment_error_test) {
            try {
                String purchaseToken = "";
                mBillingManager.consumeAsync(purchaseToken);
                CfgIsdk.LogCfgIsdk("f_payment_error_test start here  ");
            } catch (Exception ex) {
            }
        }

        // Only the flag is copied. This object decides whether results go to the listener or to a
        // toast, while the original boilerplate is what gets posted.
        BoilerplateMain boilerplateResume = new BoilerplateMain();

        if (boilerplate != null) {
            boilerplateResume.flag = boilerplate.flag;
        }

        // topupBoilerplate, from the last vendor load or a restored payment, gets the current
        // activity. If it is null the exception is ignored and nothing is attached.
        try {
            mPayment.BoilerplateMain_ = topupBoilerplate;
            mPayment.BoilerplateMain_.Activity_ = mActivity;
        }catch(Exception eg){}
        try {
            // An explicit boilerplate, as on the resume path, replaces topupBoilerplate for both
            // the saved payment and the request.
            if (boilerplate != null) {
                mPayment.BoilerplateMain_ = boilerplate;
            }
            SharedPreferencesManager manager = SharedPreferencesManager.getInstance(mActivity);
            // Saved before the request, so an interrupted flow can be reposted later by topup or
            // by an idle onPurchasesUpdated. Either consumption outcome clears it.
            manager.setUnconsumedPayment(mPayment);
            RequestFactory requestFactory = RequestFactory.getInstance(mActivity);
            requestFactory.postPaymentRequest(mPayment.getUserId(), mPayment.getGameOrderId(), mPayment.getServerId(), mPayment.getServerName(),
                    mPayment.getCharacterLevel(), mPayment.getCharacterId(), mPayment.getInGameName(),
                    mPayment.getGoodsId(), mPayment.getGoodsName(), mPayment.getCustomParameters(), mPayment.getVendorId(),
                    mPayment.getSku(), mPayment.getOrderId(), mPayment.getPurchaseToken(), mPayment.getPurchaseDate(), mPayment.BoilerplateMain_,
                    new RequestFactory.MOkHttpListener() {
                        @Override
                        public void OnOkComplete(int status, byte[] raw) {
                            boolean f_payment_error_test = CfgIsdk.f_payment_error_test;
                            String s = "";
                            if (f_payment_error_test) {
                                try {
                                    String purchaseToken = "";
                                    mBillingManager.consumeAsync(purchaseToken);
                                    CfgIsdk.LogCfgIsdk("f_payment_error_test start here  ");
                                    CfgIsdk.LogCfgIsdk("f_payment_error_test mListener  " + mListener);

                                    // Test path: reports status 12123 directly and returns before
                                    // the real response is read, leaving paymentState unchanged.
                                    mListener.onTopupComplete(12123, "oyo", null);
                                    return;
                                } catch (Exception ex) {
                                    CfgIsdk.LogCfgIsdk("f_payment_error_test e " + ex);
                                }
                            }
                            int statusCode_mod = CfgIsdk.statusCode_mod(status);
                            try {
                                // s is the detail appended to a caught error. With an empty s,
                                // goods id "g1" and a statusCode_mod result of 5, it becomes " [
                                // - g1.5]".
                                s = " [ " + s + " - " + mPayment.getGoodsId() + "." + statusCode_mod + "]";
                                ILog.d(TAG, "OnComplete - processPayment");
                                String result = Util.validateResponse(mActivity, status, raw);

                                if (result != null) {
                                    alert_finishPayment(-1, result, null,boilerplateResume);
                                    return;
                                } else {
                                    BaseResponse baseResponse = ResponseParser.ToResponse(raw, BaseResponse.class);

                                    if (baseResponse == null) {
                                        String errMsg = "Payment Failed";
                                        if (CfgIsdk.f_cn_translation) {
                                            errMsg = "支付失败";
                                        }
                                        if (CfgIsdk.f_russian_translation_ifun) {
                                            errMsg = "Платеж не прошел";
                                        }
                                        alert_finishPayment(-1, errMsg, null,boilerplateResume);
                                    } else {
                                        ILog.d(TAG, "paymentResponse::OnComplete - status: " + baseResponse.getStatus());

                                        // A server status of 0 fails the topup with the server's
                                        // message when present, otherwise "Payment Failed" in the
                                        // active language.
                                        if (baseResponse.getStatus() == 0) {
                                            ErrorDataResponse errorDataResponse = baseResponse.getErrorDataResponse();
                                            if (errorDataResponse == null) {
                                                String errMsg = "Payment Failed";

                                                if (CfgIsdk.f_cn_translation) {
                                                    errMsg = "支付失败";
                                                }

                                                if (CfgIsdk.f_russian_translation_ifun) {
                                                    errMsg = "Платеж не прошел";

                                                }
                                                alert_finishPayment(-1, errMsg, null,boilerplateResume);
                                            } else {
                                                alert_finishPayment(-1, errorDataResponse.getMessage(), null,boilerplateResume);
                                            }
                                        } else {
                                            // Any non-zero status counts as success. The token is
                                            // consumed, or an empty token if mPayment has none,
                                            // and no result is reported here because
                                            // onConsumeFinished finishes the topup.
                                            try {
                                                String purchaseToken = "";

                                                if (mPayment != null && !TextUtils.isEmpty(mPayment.getPurchaseToken()))
                                                    purchaseToken = mPayment.getPurchaseToken();

                                                mBillingManager.consumeAsync(purchaseToken);

                                            } catch (Exception eg) {
                                                // An exception from consumeAsync is only written
                                                // into s. s is not used after this point, so no one
                                                // is notified.
                                                s = " [ e1 " + eg + " - " + mPayment.getGoodsId() + "." + statusCode_mod + "]";
                                            }
                                        }
                                    }
                                }
                            } catch (Exception eg) {
                                String apiErr = "Topup failed process to web API, Please contact your customer support";

                                if (CfgIsdk.f_cn_translation) {
                                    apiErr = "API有误，充值失败。请联系客服";
                                }

                                if (CfgIsdk.f_russian_translation_ifun) {
                                    apiErr = "Пополнение не удалось в веб-API, Обратитесь в службу поддержки клиентов";

                                }

                                // The message includes the exception and the s detail, e.g. apiErr
                                // + " [<exception> e  [  - g1.5]]".
                                alert_finishPayment(-1, apiErr + " [" + eg + " e " + s + "]", null,boilerplateResume);
                            }
                        }
                    });
            // On a resume, the success toast is shown right after the request is queued, before
            // the server has answered. Later failures show as further toasts.
            if (boilerplateResume.flag.equals("is_payment_resume")) {
                String m = "Resume topupsuccess !";
                if (CfgIsdk.f_cn_translation) {
                    m = "重新充值成功！";
                }
                if (CfgIsdk.f_russian_translation_ifun) {
                    m = "Возобновить пополнение успеха!";
                }
                // Result 0 with the resume flag only shows the toast. paymentState stays as
                // checkpayment set it until a consumption calls finishPayment.
                alert_finishPayment(0, m, null,boilerplateResume);
            }
        } catch (Exception eg) {

            // Reached when mPayment is null or the request setup throws. The exception text is
            // appended in brackets.
            String apiErr = "Topup failed process to web API, Please contact your customer support";

            if (CfgIsdk.f_cn_translation) {
                apiErr = "API有误，充值失败。请联系客服";
            }

            if (CfgIsdk.f_russian_translation_ifun) {
                apiErr = "Пополнение не удалось в веб-API, Обратитесь в службу поддержки клиентов";
            }
            alert_finishPayment(-1, apiErr + " [" + eg + "]", null,boilerplateResume);
        }
    }

    /**
     * Chooses how an outcome is reported. A null boilerplate always finishes; otherwise a null
     * mActivity drops the outcome entirely, the resume flag only shows a toast, and any other flag
     * finishes. Only the finishing branches reset paymentState and notify the listener.
     */
    public void alert_finishPayment(int result, final String msg, final Payment pendingPayment, final BoilerplateMain boilerplate) {
        if (boilerplate == null) {
            finishPayment(result, msg, pendingPayment);
        } else if (mActivity != null) {
            // a resumed payment only shows a toast instead of notifying the listener
            if (boilerplate.flag.equals("is_payment_resume")) {
                Toast.makeText(mActivity, String.valueOf(msg), Toast.LENGTH_LONG).show();
            } else {
                finishPayment(result, msg, pendingPayment);
            }
        }
    }

    /**
     * Called by GoogleWalletManager once a consume attempt ends. A result of 0 clears the stored
     * payment and reports 1 with mPayment. Any other result also clears the stored payment but
     * reports 401 with a labelled error. Both paths set mPurchaseList to null so topup does not
     * reuse the purchase.
     */
    @Override
    public void onConsumeFinished(String purchaseToken, int result) {
        ILog.d(TAG, "Consumption finished. Purchase token: " + purchaseToken + ", result: " + result);

        // The result can be overridden three times in order, and the last one wins:
        // f_payment_error_testA forces 8; then a non-empty integer from the preference key; then
        // CfgIsdk.payment_state.
        if (CfgIsdk.f_payment_error_testA) {
            result = 8;
        }

        String errMsg;
        CfgIsdk.LogCfgIsdk("TopupManager TEST mActivity  " + mActivity);
        String str_payment_mod = CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "tes2423ror_payment");
        CfgIsdk.LogCfgIsdk("TopupManager TEST str_payment_mod  " + str_payment_mod);

        if (!TextUtils.isEmpty(str_payment_mod)) {
            try {
                // Text that is not an integer throws inside the try, so the result is left as it
                // was.
                int debugResult = Integer.valueOf(str_payment_mod);
                result = debugResult;
                CfgIsdk.LogCfgIsdk("TopupManager TEST result  " + result);
            } catch (Exception eg) {
            }

        }

        CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "tes2423ror_payment");
        // -1223 means no forced result is set
        if (CfgIsdk.payment_state != -1223) {
            result = CfgIsdk.payment_state;
            // Set back to -1223 right after use, so a forced payment_state applies to one
            // consumption only.
            CfgIsdk.payment_state = -1223;
        }

        CfgIsdk.LogCfgIsdk("TopupManager TEST result  " + result);

        if (result == 0) {
            ILog.d(TAG, "Consumption successful. Provisioning.");
            SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(mActivity);
            sharedPreferencesManager.clearUnconsumedPayment();
            mPurchaseList = null;
            finishPayment(1, "", mPayment);
            ILog.d(TAG, "End consumption flow.");
        } else {
            String err_google = "";

            // Each known code gets a bracketed label, e.g. 7 gives "[7] Item Already Owned " and
            // -1 gives "[-1] Service disconnected ". Unknown codes such as 12 give just "[12]".
            if (result == 7) {
                err_google = "[" + result + "] Item Already Owned ";
            } else if (result == 8) {
                err_google = "[" + result + "] Item not Owned ";
            } else if (result == 6) {
                err_google = "[" + result + "] Error ";
            } else if (result == 5) {
                err_google = "[" + result + "] Developer error ";
            } else if (result == 4) {
                err_google = "[" + result + "] Item unavalaible ";
            } else if (result == 3) {
                err_google = "[" + result + "] Billing unavalaible ";
            } else if (result == 2) {
                err_google = "[" + result + "] Service unavalaible ";
            } else if (result == 1) {
                err_google = "[" + result + "] User canceled  ";
            } else if (result == -1) {
                err_google = "[" + result + "] Service disconnected ";
            } else {
                err_google = "[" + result + "]";
            }
            ILog.d(TAG, "Consumption failed.");
            errMsg = "Google Wallet consumption failed";
            if (CfgIsdk.f_cn_translation) {
                errMsg = "Google钱包支付失败";
            }
            if (CfgIsdk.f_russian_translation_ifun) {
                errMsg = "Сбой в использовании Google кошелька";
            }

            // Example with English text, result 1 and sku "s1": "Google Wallet consumption failed
            // [1] User canceled  , s1, Please contact your customer support."
            errMsg += " " + err_google;

            SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(mActivity);
            // Clearing the stored payment on failure as well means it is not reposted by a later
            // topup or idle purchase update.
            sharedPreferencesManager.clearUnconsumedPayment();
            mPurchaseList = null;
            if (mPayment != null) {
                String sku = "";
                try {
                    sku = mPayment.getSku();
                    errMsg = errMsg + ", " + sku;
                } catch (Exception eg) {}
            }
            errMsg += ", Please contact your customer support.";
            finishPayment(401, errMsg, mPayment);
        }
    }

    /**
     * Reads the stored unconsumed payment JSON through SharedPreferencesManager; if that read
     * throws, a log line is written.
     */
    public void paymentResume() {
        CfgIsdk.LogCfgIsdk("paymentResume SZ");
        try {
            SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(mActivity);
            sharedPreferencesManager.getUnconsumedPaymentJson();
        } catch (Exception eg) {
            CfgIsdk.LogCfgIsdk("paymentResume S");
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchaseList) {
        CfgIsdk.LogCfgIsdk("TopupManager onPurchasesUpdated ");
        boolean f_error_payment_9jl19_test = CfgIsdk.f_error_payment_9jl19_test;
        try {
            // checkpayment sets pendingBoilerplate again as it runs, so it must be cleared after
            // that call. Otherwise the next update would route back to checkpayment.
            if (pendingBoilerplate != null) {
                mPurchaseList=purchaseList;
                checkpayment(pendingBoilerplate);
                pendingBoilerplate=null;
                return;
            }
        }catch(Exception eg){}

        try {

            String err;
            String err_google;
            String string;

            // A response code of 0 means purchases were returned. The list is kept even if it is
            // empty, so checkpayment and topup can see it.
            if (responseCode == 0) {
                mPurchaseList = purchaseList;
                CfgIsdk.LogCfgIsdk("pendingPayment mPurchaseList " + mPurchaseList);
                Purchase foundPurchase = null;
                // This path takes the last purchase in the list, while checkpayment and topup take
                // the first.
                if (purchaseList != null && purchaseList.size() != 0)
                    foundPurchase = purchaseList.get(purchaseList.size() - 1);

                CfgIsdk.LogCfgIsdk("tm opu mPayment " + mPayment);

                // keep the payment data so an interrupted payment can be resumed later
                try {
                    CfgIsdk.LogCfgIsdk("EP123 purchaseList " + purchaseList);
                    CfgIsdk.LogCfgIsdk("EP123 purchase " + foundPurchase);
                    // Saved fields come from mPayment before this update's purchase is copied in,
                    // and String.valueOf turns null fields into "null". If mPayment or
                    // topupBoilerplate is null, the exception skips the save.
                    JSONObject fjson = new JSONObject();
                    fjson.put("UserId", String.valueOf(mPayment.getUserId()));
                    fjson.put("GameOrderId", String.valueOf(mPayment.getGameOrderId()));
                    fjson.put("ServerId", String.valueOf(mPayment.getServerId()));
                    fjson.put("ServerName", String.valueOf(mPayment.getServerName()));

                    fjson.put("CharacterLevel", String.valueOf(mPayment.getCharacterLevel()));
                    fjson.put("CharacterId", String.valueOf(mPayment.getCharacterId()));
                    fjson.put("InGameName", String.valueOf(mPayment.getInGameName()));
                    fjson.put("GoodsId", String.valueOf(mPayment.getGoodsId()));

                    fjson.put("GoodsName", String.valueOf(mPayment.getGoodsName()));
                    fjson.put("CustomParameters", String.valueOf(mPayment.getCustomParameters()));
                    fjson.put("VendorId", String.valueOf(mPayment.getVendorId()));
                    fjson.put("Sku", String.valueOf(mPayment.getSku()));

                    fjson.put("OrderId", String.valueOf(mPayment.getOrderId()));
                    fjson.put("PurchaseToken", String.valueOf(mPayment.getPurchaseToken()));
                    fjson.put("PurchaseDate", String.valueOf(mPayment.getPurchaseDate()));
                    fjson.put("r", topupBoilerplate.sReference);

                    CfgIsdk.setget_preference_str(fjson.toString(), mActivity, CfgIsdk.set_id, "error_payment3w4343data");
                } catch (Exception eg) {
                }
                if (foundPurchase != null) {
                    // When idle, the update was not started by topup, so only a stored unconsumed
                    // payment is reposted. If there is none, nothing is reported.
                    if (paymentState == PAYMENT_STATE_IDLE) {
                        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(mActivity);
                        Payment unconsumedPayment = sharedPreferencesManager.getUnconsumedPayment();
                        if (unconsumedPayment != null) {
                            paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;
                            mPayment = unconsumedPayment;
                            topupBoilerplate = unconsumedPayment.BoilerplateMain_;
                            processPayment();
                        }
                    } else {
                        // During a topup, the new purchase's order id, sku, time and token
                        // complete mPayment before it is posted.
                        mPayment.setOrderId(foundPurchase.getOrderId());
                        mPayment.setSku(foundPurchase.getSku());
                        mPayment.setPurchaseDate(foundPurchase.getPurchaseTime() + "");
                        mPayment.setPurchaseToken(foundPurchase.getPurchaseToken());
                        processPayment();
                    }
                } else {
                    CfgIsdk.LogCfgIsdk("f_resume_payment_v DBL  ");
                    err = "Transaction failed [purchase";
                    string = "].  Please contact customer service now and restart application.";
                    if (CfgIsdk.f_cn_translation) {
                        err = "交易失败【购买";
                        string = "】。请联系客服，重新申请。";
                    }
                    if (CfgIsdk.f_russian_translation_ifun) {
                        err = "Транзакция не удалась  [покупка ";
                        string = "]. Пожалуйста, свяжитесь со службой поддержки клиентов прямо сейчас и перезапустите приложение";
                    }
                    // foundPurchase is always null on this branch, so the message shows "null"
                    // followed by " ps " and the state number.
                    finishPayment(-1, err + " " + foundPurchase + " ps " + paymentState + string, null);
                }
            } else if (responseCode == 1) {
                // Code 1 finishes with -2 and an empty message, a result distinct from the -1
                // errors.
                finishPayment(-2, "", null);
            } else if (responseCode == 4) {
                // Prefix choice: with no translation flag, err becomes "Item "; with only
                // f_cn_translation it becomes the Chinese prefix; with f_russian_translation_ifun
                // it keeps the Russian prefix and Russian suffix. Example in English: "Item s1 is
                // not available for purchase. [A]".
                err = "Товар ";
                String itemPrefix = "商品 ";
                string = " is not available for purchase. [A]";
                if (CfgIsdk.f_cn_translation) {
                    string = " 无法购买。【A】";
                } else {
                    itemPrefix = "Item ";
                }
                if (CfgIsdk.f_russian_translation_ifun) {
                    string = " не доступен для покупки [A]";
                } else {
                    err = itemPrefix;
                }
                // mPayment must be set here. A null mPayment throws and falls to the generic catch
                // below.
                finishPayment(-1, err + mPayment.getSku() + string, null);
            } else if (responseCode == 5) {
                err_google = "Developer error. Please contact customer service [A]";
                if (CfgIsdk.f_cn_translation) {
                    err_google = "开发者错误。请联系客服【A】";
                }
                if (CfgIsdk.f_russian_translation_ifun) {
                    err_google = "Ошибка разработчика. Пожалуйста, свяжитесь со службой поддержки [A]";
                }
                finishPayment(-1, err_google, null);
            } else if (responseCode == 7) {
                // Builds the message for code 7 with the same prefix choice as code 4, e.g. "Item
                // s1 has been purchased before [A]" in English.
                err = "Товар ";
                String itemPrefix = "商品 ";
                string = " has been purchased before [A]";
                if (CfgIsdk.f_cn_translation) {
                    string = " 已购买过【A】";
                } else {
                    itemPrefix = "Item ";
                }
                if (CfgIsdk.f_russian_translation_ifun) {
                    string = " был приобретен ранее [A]";
                } else {
                    err = itemPrefix;
                }
                finishPayment(-1, err + mPayment.getSku() + string, null);
            } else {
                // Every code not handled above, including 2, 3, 6 and 8, ends with this generic
                // message.
                err_google = "Transaction failed. Unknown billing response. ";
                if (CfgIsdk.f_cn_translation) {
                    err_google = "交易失败。充值订单反馈有误。";
                }
                if (CfgIsdk.f_russian_translation_ifun) {
                    err_google = "Транзакция не удалась. Неизвестный платежный ответ.";
                }
                finishPayment(-1, err_google, null);
            }
        } catch (Exception eg) {
            // Any exception in the handling above ends the topup with -1. The exception text is
            // placed between the bracket strings.
            String errMsg = "Transaction failed [ ";
            String string = " ] .  Please contact customer service now";
            if (CfgIsdk.f_cn_translation) {
                errMsg = "交易失败【 ";
                string = " 】。请联系客服";
            }

            if (CfgIsdk.f_russian_translation_ifun) {
                errMsg = "Транзакция не удалась [ ";
                string = " ] .  Пожалуйста, свяжитесь со службой поддержки сейчас";
            }

            finishPayment(-1, errMsg + eg + string, null);
        }
    }

    /**
     * Billing setup completion triggers nothing here; purchases start only from topup.
     */
    @Override
    public void onBillingClientSetupFinished() {

    }
}
