/*
 * Acts as the single entry object of a game SDK: every getInstance call applies debug marker
 * files, and the first call builds the shared instance and either starts an advertiser-id fetch or
 * the UI-config request. Login runs logincore, then the doInitGarvitiaUI callback into loginpa,
 * which blocks disallowed devices, then loginp, which picks auto-register, white-register,
 * LoginActivity or a NavigationController stack. Server replies come back through onCallbackSdk,
 * dispatched on the flag field. It also wires IronSource ads and reward reporting, Adjust,
 * GameCenterSDK login and pay, web pages, and lifecycle hooks that record time pairs in
 * preferences.
 */
package com.garvitia.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.facebook.FacebookSdk;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.common.Util;
import com.garvitia.android.controller.ActionManager;
import com.garvitia.android.controller.ChooseBindAccountViewController;
import com.garvitia.android.controller.ChooseVendorViewController;
import com.garvitia.android.controller.FacebookSharedController;
import com.garvitia.android.controller.GarvitiaLoginChannelViewController;
import com.garvitia.android.controller.GarvitiaLogoutViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.ProfileViewController;
import com.garvitia.android.controller.WebViewViewController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.LogManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import custom.AlertActivity;
import custom.AsyncGet;
import custom.AutoRegisterActivity;
import custom.BindingActivity;
import custom.BoilerplateAPI;
import custom.BoilerplateAutor;
import custom.BoilerplateMain;
import custom.BoilerplateResponse;
import custom.BoilerplateSDK;
import custom.BoilerplateUserDetail;
import custom.CfgIsdk;
import custom.DevActivity;
import custom.FloatingActionService;
import custom.InterfaceActivityRemote;
import custom.InterfaceCallbackSdk;
import custom.InterfaceCallbackSdkAds;
import custom.InterfaceInitSDK;
import custom.Loading2Activity;
import custom.LoadingActivity;
import custom.LoginActivity;
import custom.ProfileActivity;
import custom.PurchaseUpdatedListenerJava;
import custom.ServiceTimeReport;
import custom.TopupActivity;
import custom.UserSettingActivity;
import custom.WebApi;
import custom.WebviewActivity;

import java.io.File;
import java.security.KeyFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InterfaceCallbackSdk so the singleton itself can be placed in a BoilerplateMain or
 * AsyncGet as the callback target; its onCallbackSdk is what resumes login, re-runs UI init and
 * loads sku data. Most state lives in static fields and in CfgIsdk preference keys, so values
 * survive the instance being dropped in onDestroy.
 */
public class Garvitia implements InterfaceCallbackSdk {
    private String TAG = "Garvitia";
    /**
     * loginActivity and loginListener are saved by loginpa just before it sends the UI-config
     * request; the "doLogin" branch of onCallbackSdk reads them back to continue into loginp, and
     * config_ui and showFloatingController also use loginActivity.
     */
    Activity loginActivity;
    AuthenticationListener loginListener;
    public static AuthenticationListener AuthenticationListener_;
    /**
     * Start empty; doOppoGetTokenAndSsoid fills both from the JSON it receives and passes them
     * straight on to doOppoGetUserInfo.
     */
    public static String oppo_ssoidTest = "";
    public static String oppo_tokenTest = "";
    /**
     * Created only inside getInstance and set back to null by onDestroy, so the next getInstance
     * after a destroy builds a new instance and runs init and the whole startup sequence again.
     */
    private static Garvitia mSingletonInstance;
    /**
     * Acts as a stack: each open, topup or login screen pushes a new NavigationController,
     * onBackPressed asks only the last one, and onActivityResult and onConfigurationChanged notify
     * all of them. It is created in init, so it exists only after getInstance has built the
     * instance.
     */
    private ArrayList<NavigationController> mNavigatorList;
    /**
     * Replaced by showFloatingAction (old one destroyed first), destroyed by logout and onDestroy,
     * and set to null at the end of onDestroy; onBackPressed falls back to it only when no
     * navigator is on the stack.
     */
    private ActionManager mActionManager;

    /**
     * Activity given to the first getInstance call; log_config, isActivityUI, the sku branch of
     * onCallbackSdk and the init check all read resources or preferences through it, so it is null
     * until that first call.
     */
    public static Activity ActivityGarvitia;
    /**
     * Listener kept while loginp waits for the storage permission requested with code 1101;
     * onRequestPermissionsResult and onActivityResult hand it back to loginp once the permission
     * is granted.
     */
    private AuthenticationListener mTempAuthenticationListener;
    /**
     * File name kept while facebookShared waits for the storage permission requested with code
     * 1102; onRequestPermissionsResult clears it before retrying so one grant leads to one share.
     */
    private String mShareFilename;
    /**
     * Set only when the singleton is first built with a non-null activity; later getInstance calls
     * leave it unchanged.
     */
    public static Activity Activity_;
    /**
     * Notified with code 1 and the account when the white-register auto-login check in loginp
     * completes; when null, that path finishes without telling anyone.
     */
    public static InterfaceActivityRemote InterfaceActivityRemote_;
    /**
     * Receives the init report in getInstance when f_initialize_sdk_check is on: onSuccess(1) when
     * both the SDK keys and Adjust are ready, onSuccess(2) when only the keys are, onFailed(1)
     * when the check throws. InitAdjustSdk marks Adjust ready only while this is non-null.
     */
    public static InterfaceInitSDK InterfaceInitSDK_;
    /**
     * Fallback listener whose only effect is logging the current value of TopupListener_.
     */
    public static TopupListener TopupListener_2 = new TopupListener() {
        @Override
        public void onTopupComplete(int resultCode, Payment payment) {
            CfgIsdk.LogCfgIsdk("TopupListener_2 ADA TEst   mListener 865 " + Garvitia.TopupListener_);
        }
    };
    /**
     * Set by topup when f_topup_activity routes payment to TopupActivity, or by topuptest; stays
     * null otherwise.
     */
    public static TopupListener TopupListener_ = null;
    /**
     * Private so the only instance is the one getInstance creates.
     */
    private Garvitia() {

    }

    /**
     * Registered with IronSource by InitIronsourceSdk; every callback only logs except the reward
     * callback, which reports the reward to the server.
     */
    public RewardedVideoListener RewardedVideoListener_ = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdOpened() {
            Log.v("/b/", "Garvitia " + "onRewardedVideoAdOpened ");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Log.v("/b/", "Garvitia " + "onRewardedVideoAdClosed ");
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean b) {
            Log.v("/b/", "Garvitia " + "onRewardedVideoAvailabilityChanged ");
        }

        @Override
        public void onRewardedVideoAdStarted() {
            Log.v("/b/", "Garvitia " + "onRewardedVideoAdStarted ");
        }

        @Override
        public void onRewardedVideoAdEnded() {
            Log.v("/b/", "Garvitia " + "onRewardedVideoAdEnded ");
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            Log.v("/b/", "Garvitia " + "onRewardedVideoAdRewarded ");
            // Uses whatever InterfaceCallbackSdkAds_confirmedTopup holds at reward time, so the
            // callback passed to InitIronsourceSdk receives the server's answer.
            sendTopupVideoAdRewarded(InterfaceCallbackSdkAds_confirmedTopup);
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
            Log.v("/b/", "Garvitia " + "onRewardedVideoAdShowFailed ");
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            Log.v("/b/", "Garvitia " + "onRewardedVideoAdClicked ");
        }
    };

    /**
     * Default reward-confirmation callback that only logs; InitIronsourceSdk overwrites it with
     * the caller's callback before initialising ads.
     */
    public InterfaceCallbackSdkAds InterfaceCallbackSdkAds_confirmedTopup = new InterfaceCallbackSdkAds() {
        @Override
        public void onSuccessSdk(BoilerplateResponse BoilerplateResponse_) {
            Log.v("/b/", "onSuccessSdk Internal ");
        }

        @Override
        public void onFailureSdk(BoilerplateResponse BoilerplateResponse_) {
            Log.v("/b/", "onFailureSdk Internal ");
        }
    };

    /**
     * Default ad callback that logs the isShowAds flag and adsType; InitIronsourceSdkP2 replaces
     * it with the callback carried in the BoilerplateSDK it receives.
     */
    public InterfaceCallbackSdkAds InterfaceCallbackSdkAds_ = new InterfaceCallbackSdkAds() {
        @Override
        public void onSuccessSdk(BoilerplateResponse BoilerplateResponse_) {
            Log.v("/b/", "onSuccessSdk ");
            Log.v("/b/", "Your Sample Project BoilerplateResponse_ isShowAds ab " + BoilerplateResponse_.isShowAds);
            Log.v("/b/", "Your Sample Project BoilerplateResponse_ adsType ab " + BoilerplateResponse_.adsType);
        }

        @Override
        public void onFailureSdk(BoilerplateResponse BoilerplateResponse_) {
            Log.v("/b/", "onFailureSdk ");
            Log.v("/b/", "Your Sample Project  BoilerplateResponse_ isShowAds " + BoilerplateResponse_.isShowAds);
            Log.v("/b/", "Your Sample Project  BoilerplateResponse_ adsType " + BoilerplateResponse_.adsType);
        }
    };

    /**
     * Every interstitial callback is empty; the listener exists so IronSource has one registered
     * through BoilerplateSDK.
     */
    public InterstitialListener InterstitialListener_ = new InterstitialListener() {
        @Override
        public void onInterstitialAdClicked() {
        }

        @Override
        public void onInterstitialAdClosed() {
        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        }

        @Override
        public void onInterstitialAdOpened() {
        }

        @Override
        public void onInterstitialAdReady() {
        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        }

        @Override
        public void onInterstitialAdShowSucceeded() {
        }
    };

    /**
     * Every offerwall callback is empty and the credit callback returns false for any credit
     * amount.
     */
    public OfferwallListener OfferwallListener_ = new OfferwallListener() {
        @Override
        public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
        }

        @Override
        public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
            return false;
        }

        @Override
        public void onOfferwallAvailable(boolean available) {
        }

        @Override
        public void onOfferwallClosed() {
        }

        @Override
        public void onOfferwallOpened() {
        }

        @Override
        public void onOfferwallShowFailed(IronSourceError ironSourceError) {
        }
    };

    /**
     * Holds the order, user, server and character fields that sendTopupVideoAdRewarded copies into
     * the payment request; that method also overwrites its time field on each reward.
     */
    public BoilerplateAPI BoilerplateAPI_TopupVideoAdRewarded = new BoilerplateAPI();
    /**
     * Both start empty and change only in config_ui when the server JSON has "s" equal to "1";
     * showFloatingController shows the floating button only when is_floating_show is "1".
     */
    String is_banner_show = "";
    String is_floating_show = "";

    /**
     * Consumed once: loginp copies it into the next GarvitiaLoginChannelViewController and
     * immediately resets it to false.
     */
    public static boolean isFreshPermission = false;

    /**
     * Stores the caller's reward callback in the singleton, then starts IronSource with the
     * singleton's own listeners; the first getInstance here may create the singleton and run its
     * whole startup.
     */
    public static void InitIronsourceSdk
            (
                    Activity aActivity,
                    InterfaceCallbackSdkAds aInterfaceCallbackSdkAds_confirmedTopup
            ) {


        Garvitia.getInstance(aActivity).InterfaceCallbackSdkAds_confirmedTopup = aInterfaceCallbackSdkAds_confirmedTopup;

        InitIronsourceSdkOri
                (
                        aActivity,
                        Garvitia.getInstance(aActivity).RewardedVideoListener_,
                        Garvitia.getInstance(aActivity).InterstitialListener_,
                        Garvitia.getInstance(aActivity).OfferwallListener_,
                        Garvitia.getInstance(aActivity).InterfaceCallbackSdkAds_
                );
    }

    /**
     * Packs the listeners and ad callback into a BoilerplateSDK so they survive the asynchronous
     * advertiser-id lookup and reach InitIronsourceSdkP2.
     */
    public static void InitIronsourceSdkOri
            (
                    Activity aActivity,
                    RewardedVideoListener aRewardedVideoListener_,
                    InterstitialListener aInterstitialListener_,
                    OfferwallListener aOfferwallListener_,
                    InterfaceCallbackSdkAds aInterfaceCallbackSdkAds_
            ) {


        BoilerplateSDK BoilerplateSDK_ = BoilerplateSDK.init();

        BoilerplateSDK_.initIronSourceListener
                (
                        aRewardedVideoListener_,
                        aInterstitialListener_,
                        aOfferwallListener_,
                        aInterfaceCallbackSdkAds_
                )
        ;

        InitIronsourceSdkPure(aActivity, BoilerplateSDK_);
    }

    /**
     * Returns without initialising anything when the activity is null or the IronSource app key is
     * empty; otherwise the advertiser id is looked up in doInBackground, off the UI thread, and
     * onPostExecute continues on the UI thread.
     */
    public static void InitIronsourceSdkPure
            (
                    Activity aActivity,
                    BoilerplateSDK aBoilerplateSDK_
            ) {

        final Activity activity = aActivity;

        if (activity == null) return;
        String app_key = CfgIsdk.getAppkey_ironsource();
        if (TextUtils.isEmpty(app_key)) {
            return;
        }
        // Integration validation runs only when the CfgIsdk validate flag is set and does not
        // affect the init that follows.
        if (CfgIsdk.f_isIronSourceValidate) {
            IntegrationHelper.validateIntegration(activity);
        }

        final BoilerplateSDK BoilerplateSDK_ = aBoilerplateSDK_;
        new AsyncTask<Void, Void, String>() {
            String FALLBACK_USER_ID = "";

            @Override
            protected String doInBackground(Void... paramArgs) {
                return IronSource.getAdvertiserId(activity);
            }

            @Override
            protected void onPostExecute(String adId) {
                String adidx = adId;
                // Example: a run that gets id "abc" stores it under the advertising key; a later
                // run whose lookup returns empty reads "abc" back from that key and passes it on;
                // if nothing was ever stored, the stored value, possibly empty, becomes the
                // IronSource user id.
                CfgIsdk.logu("IS get adid " + !TextUtils.isEmpty(adidx));
                // Fall back to the last stored advertiser id when none is available now
                if (TextUtils.isEmpty(adidx)) {
                    adidx = CfgIsdk.setget_preference_str(adidx, activity, CfgIsdk.get_id, "advertising" + 324 + "Id" + "IS");

                    CfgIsdk.logu("IS get adid pref");
                } else
                    CfgIsdk.setget_preference_str(adidx, activity, CfgIsdk.set_id, "advertising" + 324 + "Id" + "IS");

                InitIronsourceSdkP2(adidx, BoilerplateSDK_);

            }
        }.execute();

    }

    /**
     * Uses CfgIsdk.getActivity rather than the activity given to InitIronsourceSdkPure. Listeners
     * and the user id are set before any init call, then each ad unit is initialised and
     * setIsInitIronsource is marked "1".
     */
    public static void InitIronsourceSdkP2(String aAdvertiserId, BoilerplateSDK aBoilerplateSDK_) {


        String app_key = CfgIsdk.getAppkey_ironsource();
        Activity activity = CfgIsdk.getActivity();

        // With a null BoilerplateSDK no listeners are registered and the singleton keeps its
        // current ad callback, but IronSource is still initialised.
        if (aBoilerplateSDK_ != null) {
            IronSource.setRewardedVideoListener(aBoilerplateSDK_.getRewardedVideoListener());
            IronSource.setOfferwallListener(aBoilerplateSDK_.getOfferwallListener());
            IronSource.setInterstitialListener(aBoilerplateSDK_.getInterstitialListener());
            try {
                // Any exception from replacing the singleton's callback is ignored so
                // initialisation still reaches the init calls.
                Garvitia.getInstance(CfgIsdk.getActivity()).InterfaceCallbackSdkAds_ = aBoilerplateSDK_.getInterfaceCallbackSdkAds();
            } catch (Exception ex) {
            }
        }
        IronSource.setUserId(aAdvertiserId);

        IronSource.init(activity, app_key, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.init(activity, app_key, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init(activity, app_key, IronSource.AD_UNIT.OFFERWALL);
        IronSource.init(activity, app_key, IronSource.AD_UNIT.BANNER);
        IronSource.init(activity, app_key);
        CfgIsdk.setIsInitIronsource = "1";

        CfgIsdk.logu("IS  c  " + CfgIsdk.setIsInitIronsource);


    }


    /**
     * Returns true only when an interstitial was already ready at the check; loadInterstitial
     * starts loading one that a later call can show.
     */
    public static boolean IronSource_Interstitial() {
        CfgIsdk.LogCfgIsdk(getClassName_() + " " + "IronSource_InterstitialReady " + IronSource.isInterstitialReady());
        CfgIsdk.logu(getClassName_() + " " + "ads isit " + IronSource.isRewardedVideoAvailable());
        IronSource.loadInterstitial();
        boolean isit = false;
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            isit = true;
        }
        return isit;
    }

    /**
     * Returns true when a rewarded video was available and showing was started; the reward itself
     * arrives later through RewardedVideoListener_.
     */
    public static boolean IronSource_RewardedVideo() {
        CfgIsdk.LogCfgIsdk(getClassName_() + " " + "IronSource_RewardedVideo " + IronSource.isRewardedVideoAvailable());
        CfgIsdk.logu(getClassName_() + " " + "ads isrv " + IronSource.isRewardedVideoAvailable());
        boolean isrv = false;
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
            isrv = true;
        }
        return isrv;
    }

    /**
     * Diagnostic only: logs true when the public-key resource decodes as Base64 and an RSA
     * KeyFactory can be obtained, and logs the exception otherwise; nothing is returned or stored,
     * and a null CfgIsdk activity also ends in the false log.
     */
    public static void checkBase64() {
        try {

            String japp_key = CfgIsdk.getActivity().getString(R.string.google_base_64_encoded_public_key);

            byte[] buffer = Base64.decode(japp_key, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            CfgIsdk.logu("google_base_64_encoded_public_key  true 1");
        } catch (Exception ex) {
            CfgIsdk.logu("google_base_64_encoded_public_key false   " + ex);
        }
    }

    /**
     * Posts a payment request built from BoilerplateAPI_TopupVideoAdRewarded, marked as an ad
     * reward by isURLAds "1" and carrying its reference. The time is formatted as ddMMyyHHmmss,
     * twelve digits of day, month, two-digit year, hour, minute and second. With a null callback
     * the request is still sent but the outcome is not reported.
     */
    public static void sendTopupVideoAdRewarded(final InterfaceCallbackSdkAds aInterfaceCallbackSdkAds_) {
        Garvitia Garvitia_ = Garvitia.getInstance(CfgIsdk.getActivity());
        final BoilerplateAPI BoilerplateAPI_ = Garvitia_.BoilerplateAPI_TopupVideoAdRewarded;
        final boolean isInterfaceCallbackSdkAds = aInterfaceCallbackSdkAds_ != null;

        BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
        BoilerplateMain_.isURLAds = "1";
        BoilerplateMain_.sReference = BoilerplateAPI_.reference;
        BoilerplateAPI_.time = "" + new SimpleDateFormat("ddMMyyHHmmss").format(Calendar.getInstance().getTime());

        RequestFactory.getInstance(CfgIsdk.getActivity()).
                postPaymentRequest(BoilerplateAPI_.userId, BoilerplateAPI_.orderId, BoilerplateAPI_.serverId,
                        BoilerplateAPI_.serverName, BoilerplateAPI_.characterLevel,
                        BoilerplateAPI_.characterId, BoilerplateAPI_.inGameName,
                        BoilerplateAPI_.goodsId, BoilerplateAPI_.goodsName,
                        BoilerplateAPI_.customParameters, BoilerplateAPI_.vendorId,
                        BoilerplateAPI_.sku, BoilerplateAPI_.orderId,
                        "", BoilerplateAPI_.time,
                        BoilerplateMain_, new RequestFactory.MOkHttpListener() {
                    // One response object per request; its raw field is set to the server text, or
                    // to a fixed failure text, before a callback fires.
                    BoilerplateResponse BoilerplateResponse_ = new BoilerplateResponse();

                    @Override
                    public void OnOkComplete(int resultCode, byte[] body) {
                        try {
                            // A null body throws here and is reported as failure with the fixed
                            // "Ads Rewarding failed" text, the same as a reply that is not JSON.
                            String response = new String(body);

                            // optInt gives 0 when "s" is missing or not numeric, so only an
                            // explicit s of 1 counts as success; for example {"s":0} or {} both go
                            // to onFailureSdk with the raw reply.
                            if (new JSONObject(response).optInt("s") == 1) {
                                if (isInterfaceCallbackSdkAds) {
                                    BoilerplateResponse_.raw = response;

                                    aInterfaceCallbackSdkAds_.onSuccessSdk(BoilerplateResponse_);
                                }
                            } else {
                                if (isInterfaceCallbackSdkAds) {
                                    BoilerplateResponse_.raw = response;
                                    aInterfaceCallbackSdkAds_.onFailureSdk(BoilerplateResponse_);
                                }
                            }
                        } catch (Exception ex) {
                            if (isInterfaceCallbackSdkAds) {
                                BoilerplateResponse_.raw = "Ads Rewarding failed";
                                aInterfaceCallbackSdkAds_.onFailureSdk(BoilerplateResponse_);
                            }
                        }
                    }
                });
    }

    /**
     * Tries to show a rewarded video and reports at once whether it started, with adsType
     * "ads_rewardedvideo"; it does not wait for the ad to finish or the reward to be granted.
     */
    public static void showAds(InterfaceCallbackSdkAds aInterfaceCallbackSdkAds_) {
        boolean isInterfaceCallbackSdkAds = aInterfaceCallbackSdkAds_ != null;
        boolean isShowAds = Garvitia.IronSource_RewardedVideo();
        if (isInterfaceCallbackSdkAds) {
            BoilerplateResponse BoilerplateResponse_ = new BoilerplateResponse();
            BoilerplateResponse_.isShowAds = isShowAds;
            BoilerplateResponse_.adsType = "ads" + "_" + "rewardedvideo";
            if (isShowAds) {
                aInterfaceCallbackSdkAds_.onSuccessSdk(BoilerplateResponse_);
            } else {
                aInterfaceCallbackSdkAds_.onFailureSdk(BoilerplateResponse_);
            }
        }
    }

    public static String getClassName_() {
        return "Garvitia";
    }

    /**
     * Each call with a non-null activity rechecks the marker files; only the call that finds no
     * instance runs startup: it stores the activities, runs init, logs configuration, reports init
     * status, and then either starts the advertiser-id fetch or calls getInstanceP directly.
     */
    public static Garvitia getInstance(Activity aActivity) {

        if (aActivity != null) {
            try {
                // Marker files on external storage switch on debug logging and the test activity
                String packageName = aActivity.getApplicationContext().getPackageName();

                String showLogMarkerPath = Environment.getExternalStorageDirectory()
                        + File.separator + packageName + File.separator + "fs404fstime";

                String testActivityMarkerPath = Environment.getExternalStorageDirectory()
                        + File.separator + packageName + File.separator + "fs404fstimeact";

                boolean f_test_act = (new File(testActivityMarkerPath).exists());
                boolean f_show_log = (new File(showLogMarkerPath).exists());

                CfgIsdk.logu(getClassName_() + " " + "getInstance b " + "93" + " " + f_show_log);
                // Marker files can only switch the test activity and log flags on; removing a file
                // does not switch them off while the process runs.
                if (f_test_act) {
                    CfgIsdk.f_test_activity = true;
                }

                String str_f_show_log = "";
                if (f_show_log) {
                    CfgIsdk.f_show_logx = true;
                    str_f_show_log = "1";
                }

                // Written on every call, as "1" or empty, so deleting the log marker clears this
                // stored flag on the next call.
                CfgIsdk.setget_preference_str(str_f_show_log, aActivity, CfgIsdk.set_id, "dev" + 32 + "mog" + 324 + "d");
                CfgIsdk.LogCfgIsdk(getClassName_() + " " + "getInstance pathname " + showLogMarkerPath);
            } catch (Exception ex) {
                CfgIsdk.LogCfgIsdk(getClassName_() + " " + "getInstanceX e " + ex);
            }
        }

        if (mSingletonInstance == null) {
            if (aActivity != null)
                Activity_ = aActivity;

            // Runs before the instance exists, once per singleton creation.
            CfgIsdk.setAmountTest();
            mSingletonInstance = new Garvitia();

            // Stays null when the first call passes a null activity; the resolveActivity check
            // below then throws and is silently skipped.
            Garvitia.ActivityGarvitia = aActivity;

            try {
                // Only logs whether DevActivity resolves; the result does not change what happens
                // next.
                Intent intentTest = new Intent(aActivity, DevActivity.class);

                boolean isReady = false;
                if (aActivity.getPackageManager().resolveActivity(intentTest, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    isReady = true;
                }
                CfgIsdk.logu("D.class  Ready " + isReady);
            } catch (Exception ex) {
            }


            // Must run before any navigator method, since it creates mNavigatorList and the
            // ActionManager.
            mSingletonInstance.init(aActivity);

            Log.v("/b/", "isEmulator " + CfgIsdk.isEmulator());

            Log.v("/b/", " ");

            try {
                String str = Locale.getDefault().getLanguage();
                Log.v("/b/", "                    Garvitia                     getInstance()  str " + str);
                Log.v("/b/", "                    Garvitia                     getInstance()  getDisplayLanguage " + Locale.getDefault().getDisplayLanguage());
                Log.v("/b/", "                    Garvitia                     getInstance()  getLanguage " + Locale.getDefault().getLanguage());

                // A default language of "ru" turns on the Russian message variants used by loginpa
                // and the WebView error toasts; no branch here turns it off.
                if (str.equals("ru")) {
                    CfgIsdk.f_russian_translation_ifun = true;
                }
            } catch (Exception ex) {
            }

            try {
                // Logs only the first three and last two characters of each id; a value shorter
                // than three characters throws, and the catch skips the rest of this block.
                String facebookAppId = aActivity.getString(R.string.facebook_app_id);
                Log.v("/b/", "fa " + facebookAppId.substring(0, 3));
                Log.v("/b/", "fa2 " + facebookAppId.substring(facebookAppId.length() - 2, facebookAppId.length()));

                String sdkKey = aActivity.getString(R.string.sdk_key);
                Log.v("/b/", "sa " + sdkKey.substring(0, 3));
                Log.v("/b/", "sa2 " + sdkKey.substring(sdkKey.length() - 2, sdkKey.length()));

                Log.v("/b/", " ");
                Log.v("/b/", " ");
            } catch (Exception ex) {

            }

            Log.v("/b/", "f_isource VA " + CfgIsdk.f_isIronSourceValidate);
            checkBase64();
            Log.v("/b/", "f_landscape_only " + CfgIsdk.f_landscape_only);
            Log.v("/b/", "f_is_sandbox " + CfgIsdk.f_is_sandbox);
            Log.v("/b/", "f_russian_translation_ifun " + CfgIsdk.f_russian_translation_ifun);
            Log.v("/b/", "f_adjust_event_internal_sdk " + CfgIsdk.f_adjust_event_internal_sdk);
            Log.v("/b/", "f_topup_activity " + CfgIsdk.f_topup_activity);
            Log.v("/b/", "f_auto_register " + CfgIsdk.f_auto_register);
            Log.v("/b/", "f_playfun_autor " + CfgIsdk.f_playfun_autor);
            Log.v("/b/", "f_facebook_autoreg_fix " + CfgIsdk.f_facebook_autoreg_fix);
            Log.v("/b/", "f_floating_button_disabled " + CfgIsdk.f_floating_button_disabled + " SF mesti false ");
            Log.v("/b/", "f_show_logx " + CfgIsdk.f_show_logx);
            Log.v("/b/", "str_code_sdk sf - 5sep19 true");
            Log.v("/b/", "f_mod_deviceid_test false");
            Log.v("/b/", "f_topup_3rd_party_test " + CfgIsdk.f_topup_3rd_party_test);
            Log.v("/b/", "f_oppo_sdk_minimalist false");
            Log.v("/b/", "f_google_pay_check_test false");
            Log.v("/b/", "f_sp_mod " + CfgIsdk.f_sp_mod);
            Log.v("/b/", "f_disable_autoregis_white false");
            Log.v("/b/", "f_noService_timeReport true");
            Log.v("/b/", "f_oppo_sdk " + CfgIsdk.f_oppo_sdk);
            Log.v("/b/", "f_sf_oppo_mode false");
            Log.v("/b/", "f_no_facebook false");
            Log.v("/b/", "f_registerReferalCodeGarvitia true");
            Log.v("/b/", "f_sf_mode true");
            Log.v("/b/", "f_ifun_cn_mode false");
            Log.v("/b/", "f_l3kw_mode false");
            Log.v("/b/", "f_l3k_mode false");
            Log.v("/b/", "f_cn_bt_logo " + CfgIsdk.f_cn_bt_logo);
            Log.v("/b/", "f_fun_arena_mode false");
            Log.v("/b/", "f_cn_translation " + CfgIsdk.f_cn_translation);
            Log.v("/b/", "f_floating_service " + CfgIsdk.f_floating_service);
            Log.v("/b/", "f_floating_nimotv false");
            Log.v("/b/", "f_payment_error_test " + CfgIsdk.f_payment_error_test);
            Log.v("/b/", "f_auto_playnow false");
            Log.v("/b/", "f_pay_test " + CfgIsdk.f_pay_test);

            Log.v("/b/", "API_VERSION " + " dg2.3/ true");
            log_config();

            // Reads the stored advertiser id; an empty value means no id has been saved yet, which
            // triggers the fetch below.
            String adid = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "ad" + 23 + "r" + 43 + "id");

            // While the advertiser id is being fetched, UI init is left to the fetch callback
            boolean reqAdid = false;
            if (TextUtils.isEmpty(adid) || adid.equals("")) {
                try {
                    Log.v("/b/", "f_get_adid Activated ");
                    AsyncGet AsyncGet_ = new AsyncGet();

                    BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                    BoilerplateMain_.Activity_ = Garvitia.ActivityGarvitia;
                    BoilerplateMain_.Context_ = Garvitia.ActivityGarvitia;
                    // The singleton is the callback target, so any reply AsyncGet delivers lands
                    // in onCallbackSdk below.
                    BoilerplateMain_.InterfaceCallbackSdk_ = Garvitia.mSingletonInstance;

                    AsyncGet_.BoilerplateMain_ = BoilerplateMain_;
                    AsyncGet_.execute("");
                    // Set only when execute did not throw; if starting the fetch fails, startup
                    // falls through to getInstanceP.
                    reqAdid = true;
                } catch (Exception ex) {
                }
            }

            if (CfgIsdk.f_initialize_sdk_check) {
                if (InterfaceInitSDK_ != null) {
                    try {
                        boolean isInitSDK = false;
                        if (ActivityGarvitia != null) {

                            String key = ActivityGarvitia.getString(R.string.game_id);
                            String token = ActivityGarvitia.getString(R.string.sdk_key);
                            // Both the game id and the sdk key must be non-empty for the SDK to
                            // count as initialised.
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(token)) {
                                isInitSDK = true;
                            }
                        }

                        CfgIsdk.isInitSDK = isInitSDK;
                        if (Garvitia.ActivityGarvitia != null) {
                            String str = Garvitia.ActivityGarvitia.getString(R.string.apptoken_adjust);
                            // isInitAdjust is only set true by InitAdjustSdk, so InitAdjustSdk
                            // must run before this first getInstance for onSuccess(1); example:
                            // keys present and Adjust ready gives 1, keys present without an
                            // Adjust token gives 2, missing keys give no callback at all.
                            if (TextUtils.isEmpty(str)) CfgIsdk.isInitAdjust = false;
                        }


                        if (CfgIsdk.isInitSDK && CfgIsdk.isInitAdjust) {
                            InterfaceInitSDK_.onSuccess(1);
                        } else if (CfgIsdk.isInitSDK) {
                            InterfaceInitSDK_.onSuccess(2);
                        }
                    } catch (Exception ex) {
                        InterfaceInitSDK_.onFailed(1);
                    }
                }
            }

            // When a fetch was started, getInstanceP is left to the callback; otherwise UI init
            // starts here synchronously.
            if (!reqAdid) {
                getInstanceP(aActivity);
            }
        }

        // Returns the existing instance on every later call, or a new one after onDestroy cleared
        // it.
        return mSingletonInstance;
    }

    /**
     * Logs short fragments of each configured key, mostly the first two and last two characters,
     * so the build's configuration can be compared without printing full values. Each key has its
     * own try, so a short or missing value, or a null ActivityGarvitia, skips only that line.
     */
    public static void log_config() {
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        try {
            String str = ActivityGarvitia.getString(R.string.apptoken_adjust);
            Log.v("/b/", "tkadj " + str.substring(0, 2) + "/" + str.substring(str.length() - 2, str.length()));
        } catch (Exception ex) {
        }
        try {
            String str = ActivityGarvitia.getString(R.string.facebook_app_id);
            Log.v("/b/", "faid " + str.substring(0, 2) + "/" + str.substring(str.length() - 2, str.length()));
        } catch (Exception ex) {
        }
        try {
            String str = ActivityGarvitia.getString(R.string.fb_login_protocol_scheme);
            Log.v("/b/", "flps " + str.substring(1, 3) + "/" + str.substring(str.length() - 2, str.length()));
        } catch (Exception ex) {
        }
        try {
            String str = ActivityGarvitia.getString(R.string.google_web_client_id);
            Log.v("/b/", "gwi " + str.substring(0, 2) + "/" + str.substring(str.length() - 2, str.length()));
        } catch (Exception ex) {
        }
        try {
            String str = ActivityGarvitia.getString(R.string.sdk_key);
            Log.v("/b/", "sky " + str.substring(0, 2) + "/" + str.substring(str.length() - 2, str.length()));
        } catch (Exception ex) {
        }
        try {
            String str = ActivityGarvitia.getString(R.string.google_base_64_encoded_public_key);
            Log.v("/b/", "g64 " + str.substring(0, 2) + "/" + str.substring(str.length() - 2, str.length())
                    + "/" + str.substring(12, 14) + "/");
        } catch (Exception ex) {
        }
        try {
            Log.v("/b/", "gid " + ActivityGarvitia.getString(R.string.game_id).substring(0, 1) + "/");
        } catch (Exception ex) {
        }
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
    }

    public static void InitApplication(Application application) {

    }


    /**
     * Returns early when the Adjust app token is empty, leaving Adjust uninitialised and
     * isInitAdjust unchanged. The sandbox flag picks the environment; the lifecycle callbacks
     * registered afterwards feed resume and pause of every activity to Adjust.
     */
    public static void InitAdjustSdk(Application application) {
        String appToken = application.getString(R.string.apptoken_adjust);
        if (TextUtils.isEmpty(appToken)) return;
        CfgIsdk.LogCfgIsdk("InitAdjustSdk" + " appToken " + appToken);
        String environment;
        if (CfgIsdk.f_adjust_sandbox) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        } else {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }
        Log.v("/b/", "Adj/environment  " + environment);
        AdjustConfig config = new AdjustConfig(application, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        // Marks Adjust ready for the getInstance init report, but only when the check is enabled
        // and an InterfaceInitSDK_ is already set.
        if (CfgIsdk.f_initialize_sdk_check) {
            if (InterfaceInitSDK_ != null) {
                CfgIsdk.isInitAdjust = true;
            }
        }
    }

    /**
     * Only the resumed and paused callbacks call Adjust, as onResume and onPause; the rest only
     * log.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks" + " " + "onActivityCreated ");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks" + " " + "onActivityStarted ");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks" + " " + "onActivityResumed ");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks" + " " + "onActivityPaused ");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks" + " " + "onActivityStopped ");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks" + " " + "onActivitySaveInstanceState ");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks" + " " + "onActivityDestroyed ");
        }
    }

    /**
     * Sends one event with the given token and no revenue or parameters.
     */
    public static void AdjustEvent(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    public static void trackerInit(Context context, boolean sandbox, String app_toke) {
    }

    public static void adjustPaymentTracker(
            String aEventToken
            , double aRevenue
            , String aCurrencyName
            , String aOrderId
    ) {
    }


    /**
     * Called once per singleton creation by getInstance; builds a fresh ActionManager for the
     * activity and an empty navigator stack, and turns on Facebook SDK debug output.
     */
    private void init(Activity activity) {
        Log.v("/b/", "9o18:1258");
        ILog.d(TAG, "Initialize Garvitia SDK. version: 2, name: 1.0.2-without-try-catch");
        FacebookSdk.setIsDebugEnabled(true);
        mActionManager = new ActionManager();
        mActionManager.init(activity);

        mNavigatorList = new ArrayList<>();

    }

    private void runThread() {
    }

    /**
     * Last step of the chain doOppoLogin, doOppoGetTokenAndSsoid, doOppoGetUserInfo; each step
     * continues only when boilerplateMain.flag is "oppologin". Returns at once when f_oppo_sdk is
     * off, and the NoClassDefFoundError catch keeps the app running when GameCenterSDK classes are
     * absent.
     */
    public void doOppoGetUserInfo(Activity activity, final String token, final String ssoid, final BoilerplateMain boilerplateMain) {
        if (!CfgIsdk.f_oppo_sdk) return;
        try {
            ReqUserInfoParam param = new ReqUserInfoParam(token, ssoid);
            GameCenterSDK.getInstance().doGetUserInfo(param, new ApiCallback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject confirmJson = new JSONObject(s);

                        // optString with a default gives empty strings for missing fields, so the
                        // caller's callback still fires with blank username or email.
                        String username = confirmJson.optString("userName", "");
                        String email = confirmJson.optString("email", "");

                        boilerplateMain.username = username;
                        boilerplateMain.email = email;

                        CfgIsdk.LogCfgIsdk("doOppoGetUserInfo onSuccess " + s);


                        if (boilerplateMain != null)
                            if (boilerplateMain.flag.equals("oppologin")) {
                                // The user info is delivered to the callback stored in
                                // boilerplateMain; without one the fetched data stays only in that
                                // object.
                                if (boilerplateMain.InterfaceCallbackSdk_ != null) {
                                    boilerplateMain.InterfaceCallbackSdk_.onCallbackSdk(boilerplateMain);
                                }
                            }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onFailure(String s, int i) {
                    CfgIsdk.LogCfgIsdk("doOppoGetUserInfo onFailure " + s);
                }
            });
        } catch (NoClassDefFoundError ex) {

        } catch (Exception ex) {

        }

    }

    /**
     * getString throws JSONException when "token" or "ssoid" is missing, which stops the chain
     * with only a stack trace printed.
     */
    public void doOppoGetTokenAndSsoid(Activity activity, final BoilerplateMain boilerplateMain) {
        if (!CfgIsdk.f_oppo_sdk) return;
        try {
            GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                @Override
                public void onSuccess(final String s) {
                    CfgIsdk.LogCfgIsdk("doOppoGetTokenAndSsoid onSuccess ");
                    try {
                        JSONObject confirmJson = new JSONObject(s);
                        Garvitia.oppo_tokenTest = confirmJson.getString("token");
                        Garvitia.oppo_ssoidTest = confirmJson.getString("ssoid");


                        // The fetched values go into the static test fields and into
                        // boilerplateMain before the user-info request uses them.
                        if (boilerplateMain != null)
                            if (boilerplateMain.flag.equals("oppologin")) {
                                boilerplateMain.ssoid = Garvitia.oppo_ssoidTest;
                                boilerplateMain.token = Garvitia.oppo_tokenTest;
                                doOppoGetUserInfo(activity, Garvitia.oppo_tokenTest, Garvitia.oppo_ssoidTest, boilerplateMain);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String s, int i) {

                    CfgIsdk.LogCfgIsdk("doOppoGetTokenAndSsoid onFailure " + s);
                }
            });
        } catch (NoClassDefFoundError ex) {

        } catch (Exception ex) {

        }
    }

    /**
     * First step of the login chain; a failure response is only logged, so the chain ends with no
     * callback to the caller.
     */
    public void doOppoLogin(Activity activity, final BoilerplateMain boilerplateMain) {
        if (!CfgIsdk.f_oppo_sdk) return;
        try {
            CfgIsdk.LogCfgIsdk("doOppoLogin s ");
            GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
                @Override
                public void onSuccess(String s) {
                    CfgIsdk.LogCfgIsdk("doLogin onSuccess " + s);
                    if (boilerplateMain != null) {

                        if (boilerplateMain.flag.equals("oppologin")) {
                            doOppoGetTokenAndSsoid(activity, boilerplateMain);
                        }
                    }

                }

                @Override
                public void onFailure(String s, int i) {
                    CfgIsdk.LogCfgIsdk("doLogin onFailure " + s);
                }
            });

            CfgIsdk.LogCfgIsdk("doOppoLogin complete ");
        } catch (NoClassDefFoundError ex) {
            CfgIsdk.LogCfgIsdk("doOppoLogin e " + ex);
        } catch (Exception ex) {
            CfgIsdk.LogCfgIsdk("doOppoLogin e " + ex);
        }

    }

    /**
     * Same as doOppoLogin with an outer catch; the flag check runs in both methods.
     */
    public void doOppoLoginComplete(Activity activity, final BoilerplateMain boilerplateMain) {
        if (!CfgIsdk.f_oppo_sdk) return;
        try {
            doOppoLogin(activity, boilerplateMain);
        } catch (NoClassDefFoundError ex) {
        } catch (Exception ex) {
            CfgIsdk.LogCfgIsdk("doOppoLogin e " + ex);
        }
    }

    /**
     * The exit callback only logs; it does not finish the activity or end the process.
     */
    public void doOppoExit(Activity activity, BoilerplateMain boilerplateMain) {
        if (!CfgIsdk.f_oppo_sdk) return;
        try {
            GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
                @Override
                public void exitGame() {
                    CfgIsdk.LogCfgIsdk("doOppoExit onExit ");
                }
            });
        } catch (NoClassDefFoundError ex) {
        } catch (Exception ex) {
        }
    }

    /**
     * Only logs; no payment is made.
     */
    public void doOppoPay2(final Activity activity, final BoilerplateMain boilerplateMain) {
        CfgIsdk.LogCfgIsdk(" doOppoPay Call  0");
    }


    /**
     * Builds a PayInfo from boilerplateMain and starts payment; the order number is the current
     * time in milliseconds plus a random 0 to 9999, so 1000000000000 plus 42 gives
     * "1000000000042". The game's own reference goes into setOrder, and the amount is set both in
     * the constructor and by setAmount.
     */
    public void doOppoPay(final Activity activity, final BoilerplateMain boilerplateMain) {
        CfgIsdk.LogCfgIsdk(" doOppoPay Call  0");
        boolean aFlagBool = CfgIsdk.f_cek_sdk;
        if (!CfgIsdk.f_oppo_sdk) return;
        if (boilerplateMain == null) return;

        try {
            boilerplateMain.oppoPaymentToString();
            CfgIsdk.LogCfgIsdk(" doOppoPay Ready  0");
            int productPrice = boilerplateMain.amount;

            String mOrderNumber = (System.currentTimeMillis() + new Random().nextInt(10000)) + "";
            PayInfo mCurrentPayInfo = new PayInfo(mOrderNumber, "Payment From SDK", productPrice);
            mCurrentPayInfo.setProductDesc(boilerplateMain.description);
            mCurrentPayInfo.setProductName(boilerplateMain.sProductName);
            mCurrentPayInfo.setType(1);
            mCurrentPayInfo.setAmount(productPrice);
            mCurrentPayInfo.setOrder(boilerplateMain.sReference);

            mCurrentPayInfo.setCountryCode(boilerplateMain.country_code);
            mCurrentPayInfo.setCurrency(boilerplateMain.currency_code);
            mCurrentPayInfo.setCallbackUrl(boilerplateMain.callbackUrl);
            CfgIsdk.LogCfgIsdk(" doOppoPay bt " + activity + " /p/ " + mCurrentPayInfo);


            InterfaceCallbackSdk InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {
                @Override
                public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
                    CfgIsdk.LogCfgIsdk(" doOppoPay AC1 ");

                }

                @Override
                public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
                    CfgIsdk.LogCfgIsdk(" doOppoPay AC2 ");
                }
            };

            if (boilerplateMain != null && boilerplateMain.InterfaceCallbackSdk_ != null) {
                InterfaceCallbackSdk_ = boilerplateMain.InterfaceCallbackSdk_;
            }


            // Success opens an alert with "Payment Success"; failure opens "Payment Failed" only
            // for result code 1004, and every other failure code is only logged.
            GameCenterSDK.getInstance().doPay(activity, mCurrentPayInfo, new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    Log.v("/b/", " doOppoPay onSuccess " + resultMsg);
                    AlertActivity.startActivity(activity, "Payment Success");

                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                    Log.v("/b/", " doOppoPay onFailure resultMsg " + resultMsg);
                    if (1004 == resultCode) {
                        AlertActivity.startActivity(activity, "Payment Failed");
                    }
                }
            });

            CfgIsdk.LogCfgIsdk(" doOppoPay Stop    0");
            CfgIsdk.LogCfgIsdk(" doOppoPay bt " + true);
        } catch (NoClassDefFoundError ex) {
            CfgIsdk.LogCfgIsdk(" doOppoPay NoClassDefFoundError  0");
        } catch (Exception ex) {
            CfgIsdk.LogCfgIsdk(" doOppoPay Exception  0");
        }


    }

    /**
     * Skipped entirely when the permanent-disable flag is set. It sets f_oppo_sdk before init and
     * clears it on any Exception or NoClassDefFoundError, so every later doOppo method returns
     * early when GameCenterSDK could not start; the Error catch works because NoClassDefFoundError
     * is not an Exception.
     */
    public static void InitOppoSdk(Application application) {
        if (CfgIsdk.f_oppo_sdk_permanen_disabled) return;
        try {
            CfgIsdk.f_oppo_sdk = true;
            CfgIsdk.LogCfgIsdk("InitOppoSdk popo 1");
            if (!CfgIsdk.f_oppo_sdk) return;
            String app_secret = application.getString(R.string.oppo_appsecret);
            try {
                Log.v("/b/", "opa " + app_secret.substring(0, 3));
                Log.v("/b/", "opa2 " + app_secret.substring(app_secret.length() - 2, app_secret.length()));
            } catch (Exception ex) {
            }

            GameCenterSDK.init(app_secret, application);
            CfgIsdk.LogCfgIsdk("InitOppoSdk popo aman 1");
        } catch (Exception ex) {
            CfgIsdk.f_oppo_sdk = false;
            CfgIsdk.LogCfgIsdk("InitOppoSdk e1 " + ex);
        } catch (NoClassDefFoundError ex) {
            CfgIsdk.LogCfgIsdk("InitOppoSdk e " + ex);
            CfgIsdk.f_oppo_sdk = false;
        }
    }


    /**
     * Runs only when f_get_purchase_detail is set. Parses the stored sku list as a JSON array and
     * gives it to PurchaseUpdatedListenerJava.getData; empty or malformed stored text makes the
     * JSONArray constructor throw, and that is only logged.
     */
    public static void getSkuDataP(Activity aActivity) {

        CfgIsdk.LogCfgIsdk(getClassName_() + " " + "f_get_purchase_detail getInstanceP " + mSingletonInstance);
        if (CfgIsdk.f_get_purchase_detail) {
            try {
                String strk_sku_lists = "";
                {
                    strk_sku_lists = CfgIsdk.setget_preference_str(strk_sku_lists, aActivity, CfgIsdk.get_id, "sku" + 22 + 33 + "lists");
                    CfgIsdk.LogCfgIsdk(getClassName_() + " " + "f_get_purchase_detail getInstanceP str   " + strk_sku_lists);
                    JSONArray JSONArray_ = new JSONArray(strk_sku_lists);

                    PurchaseUpdatedListenerJava PurchaseUpdatedListenerJava_ = new PurchaseUpdatedListenerJava();
                    PurchaseUpdatedListenerJava_.Activity_ = aActivity;
                    PurchaseUpdatedListenerJava_.JSONArray_ = JSONArray_;
                    PurchaseUpdatedListenerJava_.getData();
                }


            } catch (Exception ex) {
                CfgIsdk.LogCfgIsdk(getClassName_() + " " + "f_get_purchase_detail getInstanceP Error    " + ex);
            }
        }


    }

    /**
     * Clears both stored floating-button coordinates before requesting the UI config, so config_ui
     * is the one that writes fresh positions. When purchase details are enabled the singleton
     * becomes the sku callback, which later reaches onCallbackSdk and getSkuDataP.
     */
    public static void getInstanceP(Activity aActivity) {
        CfgIsdk.isShowRemoteFloating = false;
        {
            String key_f_x = "floating_x" + 2112;
            String key_f_y = "floating_y" + 321 + 12;
            CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, key_f_x);
            CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, key_f_y);

        }
        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();

        BoilerplateMain_.Activity_ = aActivity;
        if (CfgIsdk.f_get_purchase_detail) {
            BoilerplateMain_.InterfaceCallbackSdk_getsku = Garvitia.mSingletonInstance;
        }

        BoilerplateMain_.setInitGarvitiaUI();
        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA" + " " + 1);
        WebApi WebApi_ = WebApi.init();
        WebApi_.doInitGarvitiaUI(BoilerplateMain_);
    }

    public static void openEventP(Activity aActivity, String url) {
    }

    /**
     * Opens user settings only when the game-id check key is non-empty; AutoRegisterActivity_start
     * writes that key from the account id, so it works as a logged-in marker. The test flag makes
     * the method return before anything else.
     */
    public static void doUserSetting(Activity activity) {
        if (CfgIsdk.f_usersetting_autor_test) return;
        CfgIsdk.LogCfgIsdk("AutoRegisterActivity floating_show_autor strk_is_floating_show "
                + CfgIsdk.setget_preference_str("", activity, CfgIsdk.get_id, "is34234userset4354show"));
        String strk_game_id = CfgIsdk.setget_preference_str("", activity, CfgIsdk.get_id, "game_" + "id" + "Check" + 6675 + "s" + 2);
        if (TextUtils.isEmpty(strk_game_id)) {
            Log.v("/b/", "doUserSetting not called, please login");
            return;
        }
        CfgIsdk.LogCfgIsdk("doUserSetting xx");
        UserSettingActivity.startActivity(activity, null);
    }

    public static void user_detail(Activity activity, BoilerplateUserDetail aBoilerplateUserDetail_) {
        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.BoilerplateUserDetail_ = aBoilerplateUserDetail_;
        CfgIsdk.LogCfgIsdk("user_detail ");
        WebApi.init().doUserDetail(BoilerplateMain_);
    }

    /**
     * Any other stored status, including empty, lets the request go through, so the event is
     * retried until one of the listed results has been stored.
     */
    public static void user_detail_event(Activity activity, BoilerplateUserDetail aBoilerplateUserDetail_) {
        String strk_status = CfgIsdk.setget_preference_str("", activity, CfgIsdk.get_id, "doUsersdfser3wDetailEvent");
        CfgIsdk.LogCfgIsdk("doUserDetailEvent st " + strk_status);
        // Skip when the event was already sent or the server rejected it for good
        if (strk_status.equals("true")) return;
        if (strk_status.equals("Invalid Adnetwork")) return;
        if (strk_status.equals("More than 48 hours")) return;
        if (strk_status.equals("This Data already notify before.")) return;
        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.BoilerplateUserDetail_ = aBoilerplateUserDetail_;
        BoilerplateMain_.Activity_ = activity;
        CfgIsdk.LogCfgIsdk("doUserDetailEvent ");
        WebApi.init().doUserDetailEvent(BoilerplateMain_);
    }

    private void login2(Activity activity, AuthenticationListener listener) {
        LoginActivity.startActivity(activity, null);
    }

    /**
     * With the test-activity marker the developer screen replaces the whole login flow and the
     * listener is never used.
     */
    public void login(Activity activity, AuthenticationListener listener) {
        if (CfgIsdk.f_test_activity) {
            DevActivity.startActivity(activity, null);
            return;
        }
        logincore(activity, listener);
    }

    /**
     * Sends the UI-config request first and uses its sku callback slot as the continuation into
     * loginpa; the failure callback is empty, so a failed request never reaches loginpa and login
     * does not proceed.
     */
    public void logincore(final Activity aActivity, final AuthenticationListener aListener) {
        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.Activity_ = aActivity;
        BoilerplateMain_.InterfaceCallbackSdk_getsku = new InterfaceCallbackSdk() {
            @Override
            public void onCallbackSdk(BoilerplateMain BoilerplateMain_1) {
                loginpa(aActivity, aListener);
            }

            @Override
            public void onFailureSdk(BoilerplateMain BoilerplateMain_1) {
            }
        };
        BoilerplateMain_.setInitGarvitiaUI();
        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA 121");
        WebApi.init().doInitGarvitiaUI(BoilerplateMain_);
    }

    /**
     * Checks device state against server switches, shows an alert and stops when any check blocks,
     * otherwise saves the activity and listener and continues either through another UI-config
     * request or straight into loginp.
     */
    public void loginpa(Activity aActivity, AuthenticationListener aListener) {
        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA 4");
        CfgIsdk.LogCfgIsdk(getClassName_() + " loginpa Ready");
        String strk_config = "";
        boolean f_is_auto_register = false;
        // Auto-register state is read only when the feature is active; otherwise
        // f_is_auto_register stays false and the config request path is taken.
        if (CfgIsdk.f_auto_register_active) {
            String strk_is_auto_register = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_auto7878s87register");
            CfgIsdk.LogCfgIsdk("Garvitia str login strk_is_auto_register " + strk_is_auto_register);
            f_is_auto_register = strk_is_auto_register.equals("1");
        }
        String sisDevOption = String.valueOf(CfgIsdk.isDevOption(aActivity));
        String sisRootAvailable = String.valueOf(CfgIsdk.isRootAvailable());
        String sisRadioVersion = String.valueOf(CfgIsdk.isRadioVersion());
        String sisEmulator = String.valueOf(CfgIsdk.isEmulator());
        CfgIsdk.LogCfgIsdk("sisDevOption " + sisDevOption);
        CfgIsdk.LogCfgIsdk("sisRootAvailable " + sisRootAvailable);
        CfgIsdk.LogCfgIsdk("sisRadioVersion " + sisRadioVersion);
        CfgIsdk.LogCfgIsdk("sisEmulator " + sisEmulator);
        boolean isDevOption = sisDevOption.equals("1");
        boolean isRootAvailable = sisRootAvailable.equals("true");
        // String.valueOf turns a null result into "null", so hasRadioVersion is true unless the
        // probe gives null or an empty string.
        boolean hasRadioVersion = !TextUtils.isEmpty(sisRadioVersion) && !sisRadioVersion.equals("null");
        boolean isEmulator = sisEmulator.equals("true");
        CfgIsdk.LogCfgIsdk("isEmulator 21 " + isEmulator);
        // Access switches and custom messages read from preferences; only an exact "0" disallows a
        // condition, so an empty or missing value allows it.
        String strk_emulator_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_emulator2314access");
        String strk_broadband_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_broadband2343ccess");
        String strk_developer_option_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_developer34321option_access");
        String strk_root_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_root33234access");
        String msg_emulator = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "msg_emulator654access");
        String msg_developer = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "msg_developer654option_access");
        String msg_broadband = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "msg_broadband654access");
        String msg_root = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "msg_root654access");

        // Block login on emulators, radio-less devices, developer mode or root when the server config disallows them
        String str_message = "";
        boolean isReturn = false;
        // Checks run in order and each overwrites str_message, so the last failing check decides
        // the text; example: an emulator with root, both disallowed, shows the root message. A
        // non-empty custom message from preferences replaces the built-in text.
        if (strk_emulator_access.equals("0") && isEmulator) {
            str_message = CfgIsdk.f_cn_translation ? "\u8bf7\u52ff\u4f7f\u7528\u5b89\u5353\u6a21\u62df\u5668"
                    : "Please do not use android emulator";
            if (CfgIsdk.f_russian_translation_ifun) {
                str_message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u043d\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u044d\u043c\u0443\u043b\u044f\u0442\u043e\u0440 android";
            }
            if (!TextUtils.isEmpty(msg_emulator)) {
                str_message = msg_emulator;
            }
            isReturn = true;
        }
        // Uses the same built-in text as the emulator check; only a stored broadband message makes
        // it differ.
        if (strk_broadband_access.equals("0") && !hasRadioVersion) {
            str_message = CfgIsdk.f_cn_translation ? "\u8bf7\u52ff\u4f7f\u7528\u5b89\u5353\u6a21\u62df\u5668"
                    : "Please do not use android emulator";
            if (CfgIsdk.f_russian_translation_ifun) {
                str_message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u043d\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u044d\u043c\u0443\u043b\u044f\u0442\u043e\u0440 android";
            }
            if (!TextUtils.isEmpty(msg_broadband)) {
                str_message = msg_broadband;
            }
            isReturn = true;
        }
        if (strk_developer_option_access.equals("0") && isDevOption) {
            str_message = CfgIsdk.f_cn_translation ? "\u8bf7\u5173\u95ed\u5f00\u53d1\u8005\u6a21\u5f0f"
                    : "Please turn off developer mode";
            if (CfgIsdk.f_russian_translation_ifun) {
                str_message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0432\u044b\u043a\u043b\u044e\u0447\u0438\u0442\u0435 \u0440\u0435\u0436\u0438\u043c \u0440\u0430\u0437\u0440\u0430\u0431\u043e\u0442\u0447\u0438\u043a\u0430";
            }
            if (!TextUtils.isEmpty(msg_developer)) {
                str_message = msg_developer;
            }
            isReturn = true;
        }
        if (strk_root_access.equals("0") && isRootAvailable) {
            str_message = CfgIsdk.f_cn_translation ? "\u8bf7\u5173\u95edRoot\u6743\u9650" : "Please turn off root access";
            if (CfgIsdk.f_russian_translation_ifun) {
                str_message = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u043e\u0442\u043a\u043b\u044e\u0447\u0438\u0442\u0435 \u043a\u043e\u0440\u043d\u0435\u0432\u043e\u0439 \u0434\u043e\u0441\u0442\u0443\u043f";
            }
            if (!TextUtils.isEmpty(msg_root)) {
                str_message = msg_root;
            }
            isReturn = true;
        }
        CfgIsdk.LogCfgIsdk("f_detect_device isReturn " + isReturn);
        // A blocked login shows the alert and returns without calling the listener.
        if (isReturn) {
            AlertActivity.startActivity(aActivity, String.valueOf(str_message));
            return;
        }
        loginActivity = aActivity;
        loginListener = aListener;
        // Non-auto-register users fetch the UI config first and the return below leaves loginp to
        // the "doLogin" branch of onCallbackSdk; if building the request throws, the cached config
        // from the last "doLogin" reply is applied and loginp runs directly. Auto-register users
        // go straight to loginp.
        boolean bproces = !f_is_auto_register;
        CfgIsdk.LogCfgIsdk(getClassName_() + " loginpa 2  Ready bproces " + bproces);
        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA 2");
        if (bproces) {
            try {
                strk_config = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "InitIndofunUIwrite32234");
                CfgIsdk.LogCfgIsdk("login config " + strk_config);
                BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                BoilerplateMain_.Activity_ = aActivity;
                BoilerplateMain_.InterfaceCallbackSdk_ = this;
                BoilerplateMain_.AuthenticationListener_ = aListener;
                BoilerplateMain_.setInitGarvitiaUI();
                WebApi.init().doInitGarvitiaUI(BoilerplateMain_);
                return;
            } catch (Exception ex) {
                config_ui(strk_config);
            }
        }
        loginp(aActivity, aListener);
    }

    /**
     * Forwards the result to AccountManager and every navigator, then handles two codes: 1101
     * retries loginp once storage is granted, and the floating-mode code stores "true" under the
     * key onResumeFloating reads and clears.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AccountManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        for (NavigationController navigator : mNavigatorList) {
            navigator.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 1101) {
            if (Util.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                loginp(activity, mTempAuthenticationListener);
            }
        } else if (requestCode == CfgIsdk.int_showFloatingActionMode) {
            CfgIsdk.LogCfgIsdk("allow_floating CKBRK" + " " + "int_showFloatingActionMode");
            CfgIsdk.setget_preference_str("" + true, activity, CfgIsdk.set_id, "s" + "b" + "656" + "2" + "3" + "4" + "ee");
        }
    }

    /**
     * Runs only with the floating service enabled and a non-null activity. The stored allow flag
     * is consumed: read, then cleared, so it acts on one resume only. Boolean.parseBoolean gives
     * true only for "true", ignoring case, and the overlay permission is checked after a 900 ms
     * wait on a worker thread on Android M and later.
     */
    public void onResumeFloating(final Activity aActivity) {
        if (!CfgIsdk.f_floating_service) return;
        if (aActivity == null) return;
        boolean allow_floating = false;
        {
            String str_allow_floating = "";
            str_allow_floating =
                    CfgIsdk.setget_preference_str(str_allow_floating, aActivity, CfgIsdk.get_id, "s" + "b" + "656" + "2" + "3" + "4" + "ee");

            if (!TextUtils.isEmpty(str_allow_floating)) {
                allow_floating = Boolean.parseBoolean(str_allow_floating);
                CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "s" + "b" + "656" + "2" + "3" + "4" + "ee");
            }
        }
        // Records "onResume" under the same key onDestroy writes "onDestroy" to.
        CfgIsdk.setget_preference_str("onResume", aActivity, CfgIsdk.set_id, "gs6473jf2");

        CfgIsdk.LogCfgIsdk("allow_floating CKBRK" + " " + allow_floating);
        if (allow_floating && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(900);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            boolean s_allow_floating = Settings.canDrawOverlays(aActivity);
                            CfgIsdk.LogCfgIsdk("allow_floating AI" + " " + s_allow_floating);

                            if (s_allow_floating) {
                                // Called from the worker thread, not the UI thread, and only when
                                // the overlay permission is granted.
                                FloatingActionService.showFloatingAction_service(aActivity);
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Does nothing when the stored tracking switch is "0". Otherwise it saves the new state, then
     * appends a [previous time, now] pair to the JSON array kept under the key for that state.
     * Example: previous time 1000, onPause at 5000 appends [1000,5000] under the pause key. A
     * first call with no previous time stores the time and appends nothing; every exception is
     * swallowed.
     */
    public void doTimeTracking(Activity aActivity, String strk_lc_state) {
        try {
            CfgIsdk.LogCfgIsdk("doTimeTracking Call");

            if (aActivity != null && (
                    CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_track" + "ing" + 5564 + "time")
            ).equals("0")) {
                CfgIsdk.LogCfgIsdk("doTimeTracking Blocked ");
                return;
            }


            String state_previous_time = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "prevstatetime747ew");
            String state_previous = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "prevstate747ew");

            CfgIsdk.LogCfgIsdk("doTimeTracking  state_previous_time " + state_previous_time);
            CfgIsdk.LogCfgIsdk("doTimeTracking  state_previous " + state_previous);

            CfgIsdk.setget_preference_str(strk_lc_state, aActivity, CfgIsdk.set_id, "prevstate747ew");
            CfgIsdk.LogCfgIsdk("doTimeTracking  state_now " + strk_lc_state);
            CfgIsdk.LogCfgIsdk("ServiceTimeReport strk_lc_state " + strk_lc_state);
            String str_key = "";

            if (strk_lc_state.equals("onDestroy")) {
                str_key = "des3244ff";
            } else if (strk_lc_state.equals("onPause")) {
                str_key = "ps244ff";
            } else if (strk_lc_state.equals("onCreate")) {
                str_key = "cr3244ff";
            } else if (strk_lc_state.equals("onResume")) {
                str_key = "res3244ff";
            }

            CfgIsdk.LogCfgIsdk("doTimeTracking str_key " + str_key);
            CfgIsdk.LogCfgIsdk("doTimeTracking strk_lc_state " + strk_lc_state);
            String str_key_is = "";
            if (!TextUtils.isEmpty(strk_lc_state)) {
                str_key_is = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, str_key);
                long state_now_time = System.currentTimeMillis();
                CfgIsdk.setget_preference_str("" + state_now_time, aActivity, CfgIsdk.set_id, "prevstatetime747ew");
                CfgIsdk.LogCfgIsdk("doTimeTracking ServiceTimeReport time " + CfgIsdk.setget_preference_str("" + state_now_time, aActivity, CfgIsdk.get_id, "prevstatetime747ew"));
                // Append the [previous, now] time pair to the list stored under this state's key
                try {
                    JSONArray JSONArray_;
                    try {
                        // Empty or malformed stored text starts a fresh array instead of failing.
                        JSONArray_ = new JSONArray(str_key_is);
                    } catch (Exception px1) {
                        JSONArray_ = new JSONArray();
                    }

                    JSONArray JSONArray_3 = new JSONArray();

                    if (!TextUtils.isEmpty(state_previous_time)) {
                        JSONArray_3.put(Long.parseLong(state_previous_time));
                        JSONArray_3.put(state_now_time);
                        JSONArray_.put(JSONArray_3);
                        str_key_is = JSONArray_.toString();
                    }
                } catch (Exception ex) {
                }
                // The array is written back only when a pair was added.
                if (!TextUtils.isEmpty(state_previous_time)) {
                    CfgIsdk.setget_preference_str(str_key_is, aActivity, CfgIsdk.set_id, str_key);
                }
                CfgIsdk.LogCfgIsdk("doTimeTracking ServiceTimeReport str_key " + CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, str_key));
            }
            CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "prevstate747ew");
            str_key_is = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, str_key);
            CfgIsdk.LogCfgIsdk("doTimeTracking strk_lc_state " + strk_lc_state);
            CfgIsdk.LogCfgIsdk("doTimeTracking str_key " + str_key);
            CfgIsdk.LogCfgIsdk("doTimeTracking str_key_isi " + str_key_is);
        } catch (Exception ex) {

        }
    }


    public void showViewTest(Activity activity) {
    }

    public void addNavigationController(NavigationController navigatorController) {
        mNavigatorList.add(navigatorController);
    }

    public void removeNavigationController(NavigationController navigatorController) {
        mNavigatorList.remove(navigatorController);
    }

    public void showLoadingBar(Context context) {
        LoadingActivity.startActivity(context, null);
    }

    /**
     * Needs the game-id check key, so it does nothing before a login stored it. With the floating
     * service on, CfgIsdk shows the button; otherwise the old ActionManager is destroyed and a new
     * one shown, keeping a single floating action at a time.
     */
    public void showFloatingAction(Activity activity) {
        if (CfgIsdk.f_floating_button_disabled) return;
        String strk_game_id = "";
        {
            strk_game_id = CfgIsdk.setget_preference_str(strk_game_id, activity, CfgIsdk.get_id, "game_" + "id" + "Check" + 6675 + "s" + 2);
        }
        if (TextUtils.isEmpty(strk_game_id)) return;

        if (CfgIsdk.f_floating_service) {
            if (CfgIsdk.f_floating_service_test) {
                CfgIsdk.setget_preference_str("1", activity, CfgIsdk.set_id, "is_show" + 37849 + "floating");
            }

            CfgIsdk.showFloatingAction(activity);
            return;
        }


        if (mActionManager != null) {
            mActionManager.onDestroy();
        }

        mActionManager = new ActionManager();
        mActionManager.init(activity);
        mActionManager.show();
    }

    /**
     * Applies only when "s" reads as "1"; optString turns a numeric 1 into "1" too. The
     * coordinates are stored through loginActivity, which loginpa sets before the request. Text
     * that is not JSON leaves both show flags unchanged.
     */
    private void config_ui(String aData) {
        try {
            JSONObject JSONObject_ = new JSONObject(aData);
            if (JSONObject_.optString("s", "").equals("1")) {
                is_banner_show = JSONObject_.optString("is_banner_show", "");
                is_floating_show = JSONObject_.optString("is_floating_show", "");
                String floating_x = JSONObject_.optString("floating_x", "");
                String floating_y = JSONObject_.optString("floating_y", "");

                String key_f_x = "floating_x" + 2112;
                String key_f_y = "floating_y" + 321 + 12;

                CfgIsdk.setget_preference_str(floating_x, loginActivity, CfgIsdk.set_id, key_f_x);
                CfgIsdk.setget_preference_str(floating_y, loginActivity, CfgIsdk.set_id, key_f_y);
            }
            is_floating_show.equals("1");
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the floating action only when the last config_ui set is_floating_show to "1"; failures
     * are swallowed.
     */
    public void showFloatingController() {
        try {
            if (is_floating_show.equals("1")) {
                showFloatingAction(loginActivity);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Requires the storage permission; without it the listener is kept and permission is requested
     * with code 1101, and the result handlers call this method again. With it, the first matching
     * route wins: auto-register, white-register, LoginActivity, or the login channel screen on a
     * new navigator.
     */
    private void loginp(final Activity aActivity, AuthenticationListener aListener) {
        CfgIsdk.LogCfgIsdk(getClassName_() + " loginp   Ready  ");
        if (Util.isPermissionGranted(aActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            boolean isDoCheckLogin = true;
            // The permission-accepted Adjust event is sent once: the stored "1" marker blocks
            // later sends, and an empty event token sends nothing.
            if (CfgIsdk.f_adjust_accept_permission) {
                try {
                    String str_adjus_en = aActivity.getApplication().getString(R.string.adjust_event_device_permission_accept);
                    String strk_adjust_event_device_permission_accepte = "";
                    String key_get = "adjust_event_device" + 63742 + "permission_" + "accept";
                    strk_adjust_event_device_permission_accepte = CfgIsdk.setget_preference_str(strk_adjust_event_device_permission_accepte, aActivity, CfgIsdk.get_id, key_get);
                    if (TextUtils.isEmpty(strk_adjust_event_device_permission_accepte) && !TextUtils.isEmpty(str_adjus_en)) {
                        AdjustEvent(str_adjus_en);
                        CfgIsdk.LogCfgIsdk("Garvitia loginp val adjust_event_device_permission_accept  call");
                        String key_set = "adjust_event_device" + 63742 + "permission_" + "accept";
                        CfgIsdk.setget_preference_str("1", aActivity, CfgIsdk.set_id, key_set);
                    } else {
                        CfgIsdk.LogCfgIsdk("Garvitia loginp val adjust_event_device_permission_accept  (not) call");
                    }
                } catch (Exception ex) {
                }
            }

            if (CfgIsdk.f_auto_register_active) {
                String str_f_is_strk_is_auto_register = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_auto7878s87register");
                CfgIsdk.LogCfgIsdk("Garvitia str login strk_is_auto_register " + str_f_is_strk_is_auto_register);
                boolean f_is_strk_is_auto_register = str_f_is_strk_is_auto_register.equals("" + 1);
                CfgIsdk.LogCfgIsdk(getClassName_() + " loginp   Ready  bx " + f_is_strk_is_auto_register);
                if (f_is_strk_is_auto_register) {
                    CfgIsdk.f_is_strk_is_auto_register = true;
                    // The loading screen started here is stopped in each login callback before
                    // AutoRegisterActivity opens.
                    Loading2Activity.startActivity(aActivity, null);
                    SharedPreferencesManager SharedPreferencesManager_ = SharedPreferencesManager.getInstance(aActivity);
                    SharedPreferencesManager_.getLastUserId();

                    String strk_token = "";
                    String strk_userId = "";
                    String playfun_username = "";
                    {
                        strk_token = CfgIsdk.setget_preference_str(strk_token, aActivity, CfgIsdk.get_id, "tok" + "en_" + 6 + "s" + 8 + "d" + "fauto" + "r");
                        strk_userId = CfgIsdk.setget_preference_str(strk_userId, aActivity, CfgIsdk.get_id, "u" + "se" + "sdf" + "dsf" + "r" + "Id" + "_" + "auto" + "r");
                        playfun_username = CfgIsdk.setget_preference_str(playfun_username, aActivity, CfgIsdk.get_id, "usernsd4434ame_autor");
                    }

                    CfgIsdk.LogCfgIsdk("Garvitia loginp f_auto_register_active ");
                    CfgIsdk.LogCfgIsdk("Garvitia loginp token " + (TextUtils.isEmpty(strk_token) ? "" : "***"));
                    CfgIsdk.LogCfgIsdk("Garvitia loginp userId " + strk_userId);
                    CfgIsdk.LogCfgIsdk("Garvitia loginp username " + playfun_username);
                    // Credentials count only when both token and user id are non-empty.
                    boolean isHasCredential = !TextUtils.isEmpty(strk_token) && !TextUtils.isEmpty(strk_userId);
                    CfgIsdk.LogCfgIsdk("Garvitia loginp isDoCheckLogin " + isHasCredential);
                    BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                    BoilerplateMain_.token = strk_token;
                    BoilerplateMain_.userId = strk_userId;
                    BoilerplateMain_.username = playfun_username;
                    BoilerplateMain_.isAutoRegisterLogin = "" + 1;
                    // The forced-register test flag keeps the credential check on even without
                    // stored credentials.
                    if (!CfgIsdk.f_register_forced_test) {
                        isDoCheckLogin = isHasCredential;
                    }
                    CfgIsdk.LogCfgIsdk("Bocor disini  strk_is_white_register 33224 ");
                    CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_" + "playnow" + 7867 + "autor").equals("1");
                    CfgIsdk.LogCfgIsdk("f_logout_autor" + " " + "isDoCheckLogin " + isDoCheckLogin);

                    // Any of three conditions switches to a play-now login: the last user was
                    // play-now, the stored block flag is "1", or the read-bug flag is set.
                    // Example: stored credentials with the block flag "0" run doCheckLoginAutor;
                    // after logout writes "1" the next login runs doPlayNowLogin. Both paths
                    // finish in AutoRegisterActivity_start.
                    String strk_is_blok = CfgIsdk.setget_preference_str("1", aActivity, CfgIsdk.get_id, "is_pl" + "ay" + "now" + 7867 + "autor");
                    if (SharedPreferencesManager_.isLastUserPlayNow()) isDoCheckLogin = false;
                    if (strk_is_blok.equals("1")) isDoCheckLogin = false;
                    if (CfgIsdk.f_userReadBugFixAutor) isDoCheckLogin = false;

                    if (isDoCheckLogin) {
                        AccountManager.getInstance().doCheckLoginAutor(aActivity, new LoginListener() {
                            @Override
                            public void onLoginComplete(int errCode, String errMessage, Account account) {
                                Loading2Activity.stopLoading();
                                AutoRegisterActivity_start(aActivity, errCode, errMessage, account);
                            }
                        }, BoilerplateMain_);
                    } else {
                        AccountManager.getInstance().doPlayNowLogin(aActivity, new LoginListener() {
                            @Override
                            public void onLoginComplete(int errCode, String errMessage, Account account) {
                                Loading2Activity.stopLoading();
                                AutoRegisterActivity_start(aActivity, errCode, errMessage, account);
                            }
                        });
                    }
                    // The auto-register route always ends here, without opening the login channel
                    // screen.
                    return;
                }
                CfgIsdk.LogCfgIsdk(getClassName_() + " loginp   white regis  call ");
                String strk_is_white_register = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_" + "white" + 7328 + "register");
                if (strk_is_white_register.equals("1")) {

                    CfgIsdk.LogCfgIsdk("Bocor disini strk_is_white_register ");
                    String strk_is_autologin = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_autologin2112");
                    boolean bstrk_is_autologin = strk_is_autologin.equals("" + 1);
                    CfgIsdk.LogCfgIsdk("Garvitia" + " " + 0);
                    CfgIsdk.LogCfgIsdk("strk_is_autologin" + " " + 123 + "ew" + 1 + " " + strk_is_autologin);
                    CfgIsdk.LogCfgIsdk("b" + "strk_is_autologin" + " " + 123 + "ew" + 1 + " " + bstrk_is_autologin);
                    if (bstrk_is_autologin) {
                        String str_token = "";
                        String str_userId = "";
                        String str_username = "";

                        // The split key concatenates to the same text as the auto-register token
                        // key above, so both routes read the same stored token.
                        str_token = CfgIsdk.setget_preference_str(str_token, aActivity, CfgIsdk.get_id, "tok" + "en" + "_" + 6 + "s" + 8 + "dfa" + "uto" + "r");
                        str_userId = CfgIsdk.setget_preference_str(str_userId, aActivity, CfgIsdk.get_id, "u" + "se" + "sdf" + "dsf" + "r" + "Id" + "_" + "auto" + "r");
                        str_username = CfgIsdk.setget_preference_str(str_username, aActivity, CfgIsdk.get_id, "usernsd4434ame_autor");
                        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                        BoilerplateMain_.token = str_token;
                        BoilerplateMain_.userId = str_userId;
                        BoilerplateMain_.username = str_username;
                        // "2" marks the white-register auto-login, where the auto-register route
                        // uses "1".
                        BoilerplateMain_.isAutoRegisterLogin = "" + 2;

                        if (TextUtils.isEmpty(str_token) || TextUtils.isEmpty(str_userId))
                            isDoCheckLogin = false;
                        CfgIsdk.LogCfgIsdk("bstrk_is_autologin isDoCheckLogin " + isDoCheckLogin);

                        // A successful check only notifies InterfaceActivityRemote_ and returns;
                        // missing credentials fall through to opening AutoRegisterActivity.
                        if (isDoCheckLogin) {
                            AccountManager.getInstance().doCheckLoginAutor(aActivity, new LoginListener() {
                                @Override
                                public void onLoginComplete(int errCode, String errMessage, Account account) {
                                    Loading2Activity.stopLoading();
                                    if (InterfaceActivityRemote_ != null) {
                                        InterfaceActivityRemote_.onAuthenticatedSdk(1, account);
                                    }
                                }
                            }, BoilerplateMain_);
                            return;
                        }
                    }

                    // The white-register value, which is "1" here, is passed as the theme of the
                    // auto-register screen.
                    BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                    BoilerplateMain_.isAutoRegisterTheme = strk_is_white_register;
                    AutoRegisterActivity.startActivity(aActivity, BoilerplateMain_);
                    return;
                }
            }
            if (CfgIsdk.f_login_activity) {
                CfgIsdk.LogCfgIsdk(getClassName_() + " loginp   LoginActivity  call ");
                LoginActivity.startActivity(aActivity, null);
                return;
            }
            // Default route: a new navigator with the login channel screen, which receives the
            // listener and the one-shot isFreshPermission value.
            final NavigationController navigatorController = new NavigationController(aActivity);
            mNavigatorList.add(navigatorController);
            GarvitiaLoginChannelViewController channelController = new GarvitiaLoginChannelViewController(aActivity);
            channelController.isFreshPermission = Garvitia.isFreshPermission;
            Garvitia.isFreshPermission = false;
            channelController.setAuthenticationListener(aListener);
            channelController.init();
            navigatorController.pushViewController(channelController);
        } else {
            mTempAuthenticationListener = aListener;
            Util.askingForStoragePermissions(aActivity, 1101);
        }
    }

    /**
     * Stores the login result in CfgIsdk.BoilerplateAutor_, then, when an account is present,
     * records its id as last user and under the game-id check key that doUserSetting and
     * showFloatingAction require. Failures while storing are ignored, so the auto-register screen
     * always opens.
     */
    public void AutoRegisterActivity_start(Activity aActivity, int aErrorCode, String aMessage, Account aAccount) {
        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aErrorCode " + aErrorCode);
        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aMessage " + aMessage);
        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aAccount " + aAccount);
        CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
        CfgIsdk.BoilerplateAutor_.data(aErrorCode, aMessage, aAccount);
        if (aAccount != null) {
            try {
                SharedPreferencesManager.getInstance(aActivity).setLastUserId(aAccount.getId());
                CfgIsdk.setget_preference_str(String.valueOf(aAccount.getId()), aActivity, CfgIsdk.set_id,
                        "game_" + "id" + "Check" + 6675 + "s" + 2);
            } catch (Exception ex) {
            }
        }
        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aAccount " + aAccount);
        if (CfgIsdk.f_auto_register_data) {
            CfgIsdk.setDataAccountAutor(aAccount, aActivity);
        }
        Loading2Activity.stopLoading();
        AutoRegisterActivity.startActivity(aActivity, null);
    }

    /**
     * Resets login state before the logout screen: the start flag becomes false, the block flag
     * "1" makes the next auto-register login a play-now login, the floating service and
     * ActionManager stop, and the float game-id key is cleared.
     */
    public void logout(Activity aActivity, AuthenticationListener listener) {
        CfgIsdk.setget_preference_str("" + false, aActivity, CfgIsdk.set_id, "st88art");
        CfgIsdk.setget_preference_str("1" + "", aActivity, CfgIsdk.set_id, "is_pl" + "ay" + "now" + 7867 + "autor");

        CfgIsdk.setLogoutAutor(aActivity);

        CfgIsdk.stopService_floating(aActivity);
        if (mActionManager != null) {
            mActionManager.onDestroy();
        }

        CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "game_" + "id" + "Check" + 6675 + "s" + 2 + "float");

        GarvitiaLogoutViewController controller = new GarvitiaLogoutViewController(aActivity);
        controller.setAuthenticationListener(listener);
        controller.init();
    }

    /**
     * With write permission it requests read permission (code 1102) and shares right away without
     * waiting for that answer; without it the filename is kept and storage permission is
     * requested, and onRequestPermissionsResult retries once granted.
     */
    public void facebookShared(Activity activity, String filename) {
        if (Util.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            Util.askingForPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1102);
            FacebookSharedController controller = new FacebookSharedController(activity);
            controller.setFilename(filename);
            controller.init();
        } else {
            mShareFilename = filename;
            Util.askingForStoragePermissions(activity, 1102);
        }
    }

    public void onPause(Activity aActivity) {
        doTimeTracking(aActivity, "onPause");
        CfgIsdk.stopService_floating(aActivity);
    }

    /**
     * Does nothing until getInstance has stored ActivityGarvitia.
     */
    public static void isActivityUI(boolean isUI) {
        if (ActivityGarvitia == null) return;
        CfgIsdk.setget_preference_str(String.valueOf(isUI), ActivityGarvitia, CfgIsdk.set_id, "isActi342vityUI");
    }

    public void onStart(Activity activity) {
        ILog.d(TAG, "onStart");
        AccountManager.getInstance().onStart(activity);
    }

    public void onStop(Activity activity) {
        ILog.d(TAG, "onStop");
        AccountManager.getInstance().onStop(activity);
    }

    /**
     * Tracks the resume time, lets CfgIsdk resume the floating action, then checks for a pending
     * overlay grant.
     */
    public void onResume(Activity activity) {
        doTimeTracking(activity, "onResume");
        CfgIsdk.resumeFloatingAction(activity);
        onResumeFloating(activity);
    }

    /**
     * Clears the singleton so the next getInstance reruns full startup; the ActionManager is
     * destroyed and nulled, and the test floating flag is cleared.
     */
    public void onDestroy(Activity activity) {
        doTimeTracking(activity, "onDestroy");
        CfgIsdk.setget_preference_str("onDestroy", activity, CfgIsdk.set_id, "gs6473jf2");
        ServiceTimeReport.StopService(activity);

        ILog.d(TAG, "onDestroy");
        mSingletonInstance = null;
        if (mActionManager != null) {
            mActionManager.onDestroy();
        }
        if (CfgIsdk.f_floating_service) {
            if (CfgIsdk.f_floating_service_test) {
                CfgIsdk.setget_preference_str("", activity, CfgIsdk.set_id, "is_show" + 37849 + "floating");
            }
        }
        mActionManager = null;

    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        doTimeTracking(activity, "onCreate");
        ILog.d(TAG, "onCreate");
        // Push-open logging may start a browser when the launch data carries a url.
        logPushNotificationOpen(activity, savedInstanceState);

    }


    /**
     * Forwards the new configuration to every navigator and to the ActionManager, and lets CfgIsdk
     * resume the floating action.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        for (NavigationController navigator : mNavigatorList) {
            navigator.onConfigurationChanged(newConfig);
        }
        CfgIsdk.resumeFloatingAction(Garvitia.ActivityGarvitia);
        mActionManager.onConfigurationChanged(newConfig);
    }

    /**
     * Code 1101 resumes login once storage is granted; code 1102 runs only with a pending
     * filename, which is cleared before the retry, and sharing is retried only when the permission
     * is now granted.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ILog.d(TAG, "onRequestPermissionsResult::requestCode: " + requestCode);

        if (requestCode == 1101) {
            if (Util.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                loginp(activity, mTempAuthenticationListener);
            }
        } else if (requestCode == 1102 && mShareFilename != null) {
            String filename = mShareFilename;
            mShareFilename = null;
            if (Util.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) facebookShared(activity, filename);
        }
    }

    public void logPushNotificationOpen(Activity activity, Bundle savedInstanceState) {
        ILog.d(TAG, "logPushNotificationOpen. bundle: " + savedInstanceState + ", intent: " + activity.getIntent());
        String im = null;
        String ia = null;
        String url = null;

        Intent intent = activity.getIntent();


        if (savedInstanceState != null) {
            for (String key : savedInstanceState.keySet()) {
                ILog.d(TAG, "key=" + key + ", value=" + savedInstanceState.get(key));
            }

            im = savedInstanceState.getString("im");
            ia = savedInstanceState.getString("ia");
            url = savedInstanceState.getString("url");

        }

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    ILog.d(TAG, "extras: key=" + key + ", value=" + extras.get(key));
                }

                im = extras.getString("im");
                ia = extras.getString("ia");
                url = extras.getString("url");

            }
        }

        if (im == null || im.isEmpty()) {
            im = SharedPreferencesManager.getLastPushAdsId(activity.getApplicationContext());

        }
        if (ia == null || ia.isEmpty()) {
            ia = SharedPreferencesManager.getLastPushImageUrl(activity.getApplicationContext());
        }
        if ((im != null && !im.isEmpty()) || (ia != null && !ia.isEmpty())) {
            LogManager.getInstance().doLogPushNotificationOpen(activity, im, ia);
        }

        if (url != null && !url.isEmpty()) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Intent intentWebview = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intentWebview);
            } else {
                Intent intentWebview = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + url));
                activity.startActivity(intentWebview);
            }
        }
    }

    /**
     * Only the top navigator handles back; the ActionManager is asked only when the stack is
     * empty, and false is returned when neither exists.
     */
    public boolean onBackPressed() {
        ILog.d(TAG, "onBackPressed");
        boolean returnValue = false;

        if (mNavigatorList.size() > 0) {
            NavigationController navigator = mNavigatorList.get(mNavigatorList.size() - 1);
            returnValue = navigator.onBackPressed();
        } else {
            if (mActionManager != null) {
                returnValue = mActionManager.onBackPressed();
            }
        }

        return returnValue;
    }

    /**
     * Dispatches on the flag; putting the literal first makes a null flag simply match nothing.
     * "doLogin" caches the reply under the config key loginpa falls back to, applies config_ui and
     * continues loginp with the saved activity and listener; "doGarvitiaConfigApi" reruns
     * getInstanceP; "sku2233lists" loads sku data on the UI thread.
     */
    @Override
    public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
        if (BoilerplateMain_ == null) return;
        if ("doLogin".equals(BoilerplateMain_.flag)) {
            CfgIsdk.LogCfgIsdk("SDK Garvitia onCallbackSdk strk_doLogin BoilerplateMain_.url_result " + BoilerplateMain_.url_result);
            CfgIsdk.setget_preference_str(BoilerplateMain_.url_result, BoilerplateMain_.Activity_, CfgIsdk.set_id, "InitIndofunUIwrite32234");
            CfgIsdk.LogCfgIsdk("SDK Garvitia onCallbackSdk s " + BoilerplateMain_.url_result);
            config_ui(BoilerplateMain_.url_result);
            loginp(loginActivity, loginListener);
        } else if ("doGarvitiaConfigApi".equals(BoilerplateMain_.flag)) {
            getInstanceP(ActivityGarvitia);
        } else if ("sku2233lists".equals(BoilerplateMain_.flag)) {
            boolean f_get_purchase_detail = CfgIsdk.f_get_purchase_detail;
            CfgIsdk.LogCfgIsdk("SDK Garvitia onCallbackSdk strk_sku_lists ready ");
            ActivityGarvitia.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Garvitia.getSkuDataP(Garvitia.ActivityGarvitia);
                }
            });
        }
    }

    /**
     * Empty, so a failed request routed here ends its flow without any further step.
     */
    @Override
    public void onFailureSdk(BoilerplateMain BoilerplateMain_) {


    }

    /**
     * Pushes a new navigator for the popup, so back presses reach the popup first.
     */
    public void showStatusPopup(Activity activity, String type, PopupViewListener listener) {
        NavigationController navigatorController = new NavigationController(activity);
        mNavigatorList.add(navigatorController);

        navigatorController.showStatusPopup(type, listener);
    }


    /**
     * Opens only when the stored banner flag is non-empty and not "0"; the banner path with the
     * game id goes through strApiMaker and opens either in WebviewActivity or in a new navigator.
     */
    public void openBanner(Activity activity) {

        String url = "";
        String strk_is_banner_show = "";
        {
            strk_is_banner_show = CfgIsdk.setget_preference_str(strk_is_banner_show, activity, CfgIsdk.get_id, "is" + "_" + "banner" + "_" + "show" + "x" + 2112);
        }

        boolean isBannerShow = !TextUtils.isEmpty(strk_is_banner_show) && !strk_is_banner_show.equals("0");
        if (!isBannerShow) return;

        url = CfgIsdk.strApiMaker("dg" + "2.3" + "/url/banners/" + StringResourceReader.getGameId(activity));
        if (CfgIsdk.f_login_activity) {
            BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
            BoilerplateMain_.url_api = url;
            WebviewActivity.startActivity(activity, BoilerplateMain_);
            return;
        }
        NavigationController navigatorController = new NavigationController(activity);
        mNavigatorList.add(navigatorController);

        WebViewViewController webViewController = new WebViewViewController(activity);
        webViewController.setUrl(url);
        webViewController.init();
        navigatorController.pushViewController(webViewController);
    }


    /**
     * In LoginActivity mode the binding screen opens directly; otherwise it opens only when
     * SharedPreferencesManager reports a logged-in user.
     */
    public void bindAccount(final Activity activity) {
        if (CfgIsdk.f_login_activity) {
            bindAccountStatic(activity);
            return;
        }

        if (SharedPreferencesManager.getInstance(activity).isUserLoggedIn()) {
            NavigationController navigatorController = new NavigationController(activity);
            mNavigatorList.add(navigatorController);

            ChooseBindAccountViewController chooseViewController = new ChooseBindAccountViewController(activity);
            chooseViewController.init();
            navigatorController.pushViewController(chooseViewController);
        }
    }


    /**
     * In LoginActivity mode the static variant opens WebviewActivity; otherwise the
     * customer-service page opens in a WebView on a new navigator.
     */
    public void openCS(final Activity activity) {
        if (CfgIsdk.f_login_activity) {
            openCSStatic(activity);
            return;
        }
        String url = CfgIsdk.strApiMakerWebview("dg" + "2.3" + "/url/cs/") + StringResourceReader.getGameId(activity);

        NavigationController navigatorController = new NavigationController(activity);
        mNavigatorList.add(navigatorController);

        WebViewViewController webViewController = new WebViewViewController(activity);
        webViewController.setUrl(url);
        webViewController.init();
        navigatorController.pushViewController(webViewController);
    }

    /**
     * BindingActivity is started whatever the stored float game id holds.
     */
    public static void bindAccountStatic(final Context context) {
        String strk_game_id = "";
        {
            strk_game_id = CfgIsdk.setget_preference_str(strk_game_id, context, CfgIsdk.get_id, "game_" + "id" + "Check" + 6675 + "s" + 2 + "float");
        }
        TextUtils.isEmpty(strk_game_id);
        BindingActivity.startActivity(context, null);
    }

    public static void openCSStatic(Context context) {
        String url = CfgIsdk.strApiMakerWebview("dg" + "2.3" + "/url/cs/" + StringResourceReader.getGameId(context));
        BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
        BoilerplateMain_.url_api = url;
        WebviewActivity.startActivity(context, BoilerplateMain_);
    }

    /**
     * Any exception while building the URL or the WebView shows a short toast; the Russian flag is
     * checked last, so with both translation flags on the Russian text wins.
     */
    public void openPaymentHistory(final Activity activity) {

        try {
            String url = CfgIsdk.strApiMaker("dg" + "2.3" + "/url/history/payments/" + StringResourceReader.getGameId(activity));
            if (CfgIsdk.f_login_activity) {
                BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                BoilerplateMain_.url_api = url;
                WebviewActivity.startActivity(activity, BoilerplateMain_);
                return;
            }
            final NavigationController navigatorController = new NavigationController(activity);
            mNavigatorList.add(navigatorController);

            WebViewViewController webViewController = new WebViewViewController(activity);
            webViewController.setUrl(url);
            webViewController.init();
            navigatorController.pushViewController(webViewController);
        } catch (Exception ex) {


            String message = "Can't open WebView";
            if (CfgIsdk.f_cn_translation) {
                message = "无法打开网页视图";
            }

            if (CfgIsdk.f_russian_translation_ifun) {
                message = "Не могу открыть WebView";
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow and error handling as openPaymentHistory, with the tv path.
     */
    public void openNimo(final Activity activity) {
        try {
            String url = CfgIsdk.strApiMaker("dg" + "2.3" + "/url/tv/" + StringResourceReader.getGameId(activity));
            if (CfgIsdk.f_login_activity) {
                BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                BoilerplateMain_.url_api = url;
                WebviewActivity.startActivity(activity, BoilerplateMain_);
                return;
            }
            NavigationController navigatorController = new NavigationController(activity);
            mNavigatorList.add(navigatorController);

            WebViewViewController webViewController = new WebViewViewController(activity);
            webViewController.setUrl(url);
            webViewController.init();
            navigatorController.pushViewController(webViewController);
        } catch (Exception ex) {

            String message = "Can't open WebView";
            if (CfgIsdk.f_cn_translation) {
                message = "无法打开网页视图";
            }

            if (CfgIsdk.f_russian_translation_ifun) {
                message = "Не могу открыть WebView";
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same routing as openCS, with the event path.
     */
    public void openEvent(final Activity activity) {
        if (CfgIsdk.f_login_activity) {
            openEventStatic(activity);
            return;
        }
        String url = CfgIsdk.strApiMakerWebview("dg" + "2.3" + "/url/event/" + StringResourceReader.getGameId(activity));

        NavigationController navigatorController = new NavigationController(activity);
        mNavigatorList.add(navigatorController);

        WebViewViewController webViewController = new WebViewViewController(activity);
        webViewController.setUrl(url);
        webViewController.init();
        navigatorController.pushViewController(webViewController);
    }

    public static void openEventStatic(Context context) {
        String url = CfgIsdk.strApiMakerWebview("dg" + "2.3" + "/url/event/" + StringResourceReader.getGameId(context));
        BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
        BoilerplateMain_.url_api = url;
        WebviewActivity.startActivity(context, BoilerplateMain_);
    }

    /**
     * Unlike profile and binding, the EULA opens with no login check.
     */
    public void openEula(final Activity activity) {
        String url = CfgIsdk.strApiMakerWebview("dg" + "2.3" + "/url/eula/" + StringResourceReader.getGameId(activity));
        if (CfgIsdk.f_login_activity) {
            BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
            BoilerplateMain_.url_api = url;
            WebviewActivity.startActivity(activity, BoilerplateMain_);
            return;
        }
        NavigationController navigatorController = new NavigationController(activity);
        mNavigatorList.add(navigatorController);

        WebViewViewController webViewController = new WebViewViewController(activity);
        webViewController.setUrl(url);
        webViewController.init();
        navigatorController.pushViewController(webViewController);
    }

    /**
     * In LoginActivity mode ProfileActivity opens with no login check; in navigator mode the
     * profile opens only for a logged-in user.
     */
    public void openProfile(final Activity activity) {
        if (CfgIsdk.f_login_activity) {
            ProfileActivity.startActivity(activity, null);
            return;
        }
        if (SharedPreferencesManager.getInstance(activity).isUserLoggedIn()) {
            NavigationController navigatorController = new NavigationController(activity);
            mNavigatorList.add(navigatorController);

            ProfileViewController profileViewController = new ProfileViewController(activity);
            profileViewController.init();
            navigatorController.pushViewController(profileViewController);
        }
    }

    /**
     * ProfileActivity is started whatever the stored float game id holds.
     */
    public static void openProfileStatic(final Context context) {
        CfgIsdk.LogCfgIsdk("SharedPreferencesManager" + "." + " " + "mSingletonInstance" + " " + SharedPreferencesManager.mSingletonInstance);
        String strk_game_id = "";
        {
            strk_game_id = CfgIsdk.setget_preference_str(strk_game_id, context, CfgIsdk.get_id, "game_" + "id" + "Check" + 6675 + "s" + 2 + "float");
        }
        TextUtils.isEmpty(strk_game_id);
        ProfileActivity.startActivity(context, null);
    }

    /**
     * Reads the last stored token and only logs it.
     */
    public static void tokenAlpha(Activity activity) {

        String strk_token = "";
        SharedPreferencesManager SharedPreferencesManager_ = SharedPreferencesManager.getInstance(activity);
        strk_token = SharedPreferencesManager_.getLastToken();
        CfgIsdk.LogCfgIsdk("token" + " " + strk_token);
    }

    /**
     * Returns the sku details text stored in preferences as is.
     */
    public String getSkuDetails(Activity activity) {
        boolean f_get_purchase_detail = CfgIsdk.f_get_purchase_detail;
        return CfgIsdk.setget_preference_str("", activity, CfgIsdk.get_id, "sku" + 33 + 4 + "Details" + "List");
    }

    public void topuptest(TopupListener topupListener) {
        TopupListener_ = topupListener;
    }

    /**
     * With f_topup_activity the listener goes to the static TopupListener_ and the order data to
     * TopupActivity. Otherwise a ChooseVendorViewController on a new navigator receives the data
     * twice, in its BoilerplateMain_ and through setters; goods id, character level and custom
     * parameters go only through the setters.
     */
    public void topup(
            Activity aActivity,
            String aOrderId,
            String aServerId,
            String sServerName,
            String aCharacterLevel,
            String aCharacterId,
            String aCharacterName,
            final String aGoodsId,
            String aGoodsName,
            String aCustomParameters,

            TopupListener aTopupListener_
    ) {

        Log.v("/b/", "topup " + "aGoodsId " + aGoodsId);
        Log.v("/b/", "topup " + "aOrderId " + aOrderId);
        if (CfgIsdk.f_topup_activity) {
            TopupListener_ = aTopupListener_;
            BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
            BoilerplateMain_.aOrderId = aOrderId;
            BoilerplateMain_.aServerId = aServerId;
            BoilerplateMain_.aServerName = sServerName;
            BoilerplateMain_.aCharacterLevel = aCharacterLevel;
            BoilerplateMain_.aCharacterId = aCharacterId;
            BoilerplateMain_.aCharacterName = aCharacterName;
            BoilerplateMain_.aGoodsId = aGoodsId;
            BoilerplateMain_.aGoodsName = aGoodsName;
            BoilerplateMain_.aCustomParameters = aCustomParameters;

            TopupActivity.startActivity(aActivity, BoilerplateMain_);
            return;
        }

        NavigationController navigatorController = new NavigationController(aActivity);
        mNavigatorList.add(navigatorController);

        ChooseVendorViewController chooseViewController = new ChooseVendorViewController(aActivity);

        chooseViewController.BoilerplateMain_ = BoilerplateMain.init();
        chooseViewController.BoilerplateMain_.sGameOrderId = aOrderId;
        chooseViewController.BoilerplateMain_.sServerId = aServerId;
        chooseViewController.BoilerplateMain_.sServerName = sServerName;
        chooseViewController.BoilerplateMain_.sCharacterId = aCharacterId;
        chooseViewController.BoilerplateMain_.sInGameName = aCharacterName;
        chooseViewController.BoilerplateMain_.sGoodsName = aGoodsName;

        chooseViewController.setTopupListener(aTopupListener_);
        chooseViewController.setOrderId(aOrderId);
        chooseViewController.setServerId(aServerId);
        chooseViewController.setServerName(sServerName);
        chooseViewController.setCharacterLevel(aCharacterLevel);
        chooseViewController.setCharacterId(aCharacterId);
        chooseViewController.setCharacterName(aCharacterName);
        chooseViewController.setGoodsId(aGoodsId);
        chooseViewController.setGoodsName(aGoodsName);
        chooseViewController.setCustomParameters(aCustomParameters);
        chooseViewController.init();
        navigatorController.pushViewController(chooseViewController);
    }

    /**
     * Builds a vendor controller around the given BoilerplateMain and calls onPush directly; it is
     * not placed on mNavigatorList, so back presses and activity results do not reach it.
     */
    public void top34221tocheck(BoilerplateMain BoilerplateMain_) {
        CfgIsdk.LogCfgIsdk("top34221tocheck flag XS  " + BoilerplateMain_.flag);
        ChooseVendorViewController chooseViewController = new ChooseVendorViewController(BoilerplateMain_.Activity_);
        chooseViewController.BoilerplateMainTc = BoilerplateMain_;

        chooseViewController.onPush();
    }

}
