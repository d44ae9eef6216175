/*
 * Bridges the game's IThirdPlatform calls to the Garvitia SDK on Android. init stores the Activity
 * in a static field and registers this object as the SDK's remote interface. It also sets up
 * Google Analytics, the SDK trackers and a Firebase dynamic link check. Login, logout, pay, share
 * and exit are posted to the UI thread, forwarded to the SDK, and reported back to the game
 * through static PlatformInterface callbacks such as onLoginSuccess or onPayCancel. Lifecycle
 * callbacks go to ObbMgr and the SDK, and DealMessage turns game messages into user-detail updates
 * plus analytics events. init must run before most other methods, because they dereference
 * mContext and garvitia.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galrodex.obb.ObbMgr;
import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.garvitia.android.Garvitia;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

import custom.BoilerplateResponse;
import custom.BoilerplateUserDetail;
import custom.InterfaceActivityRemote;
import custom.InterfaceCallbackSdkAds;

import id.co.obrolia.android.mobafps.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatform implements IThirdPlatform, InterfaceActivityRemote {
    /**
     * Static, so every instance shares whichever Activity was last passed to init.
     */
    static Activity mContext;
    private Garvitia garvitia;
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    private GoogleAnalytics analytics;
    /**
     * Assigned only in init; onGoogleEvent checks it for null, so an event sent directly before
     * init is dropped without error.
     */
    private Tracker mTracker;

    // 初始化必须调用的第一个方法
    @Override
    public void init(Activity aContext) {
        mContext = aContext;
        // Order matters: the OBB manager gets the Activity first, then the SDK instance is
        // fetched, this object is registered, and only then does the SDK's onCreate receive the
        // launch Intent's extras, which may be null.
        ObbMgr.Instance().OnCreate(aContext);
        garvitia = Garvitia.getInstance(mContext);
        // Stores this object in the SDK's static InterfaceActivityRemote_ field; the *Sdk methods
        // of this class implement that interface.
        Garvitia.InterfaceActivityRemote_ = this;
        garvitia.onCreate(mContext, mContext.getIntent().getExtras());

        // google analytics
        analytics = GoogleAnalytics.getInstance(mContext);
        // The tracker is configured from an XML resource, and advertising ID collection is enabled
        // on it.
        mTracker = analytics.newTracker(R.xml.global_tracker);
        mTracker.enableAdvertisingIdCollection(true);

        // trackercode
        Garvitia.trackerInit(aContext, true, mContext.getResources().getString(R.string.app_guid_kochava));

        // Both callback methods are empty, so the outcome of the ad SDK's initialization is not
        // acted on.
        Garvitia.InitIronsourceSdk(mContext, new InterfaceCallbackSdkAds() {
            @Override
            public void onSuccessSdk(BoilerplateResponse response) {
            }

            @Override
            public void onFailureSdk(BoilerplateResponse response) {

            }
        });


        // Asks Firebase Dynamic Links whether the launching Intent carries a dynamic link. The
        // listeners are bound to the Activity, so they are dropped when it stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(aContext.getIntent())
                .addOnSuccessListener(aContext, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }

                        // A found link is only logged; nothing else in this class reads deepLink.
                        if (deepLink == null) {
                            Log.d(TAG, "getDynamicLink: no link found");
                        } else {
                            Log.e(TAG, "seed google event");
                        }
                    }
                })
                .addOnFailureListener(aContext, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w(TAG, "getDynamicLink:onFailure", e);
                    }
                });
    }

    // google tracker event
    public void onGoogleEvent(String category, String action, String label) {
        // Any exception from building or sending the hit is printed and swallowed, so a tracking
        // failure never reaches the caller.
        try {
            if (mTracker != null) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());
                Log.e(TAG, "seed google event");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化 SDK 的方法，无要求
    @Override
    public void initThirdSdk() {
        Log.e(TAG, "on init third sdk");
    }


    // 第三方渠道的登录接口，弹出界面
    @Override
    public int login() {
        // The SDK login shows UI, so it is posted to the UI thread. The Adjust open-login event is
        // sent right after the login starts, whatever its outcome.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "LOGIN");
                garvitia.login(mContext, new AuthenticationListener() {
                    @Override
                    public void onAuthenticated(int statusCode, final Account accountModel) {
                        // The SDK's status code and account go to onAuthenticatedSdk, which
                        // reports the result to the game.
                        onAuthenticatedSdk(statusCode, accountModel);
                    }
                });


                // send touch tracker open login
                Garvitia.AdjustEvent(mContext.getString(R.string.adjust_event_open_login_ui));
            }
        });

        // 1 is returned at once, before login finishes; the real result arrives later through
        // onAuthenticatedSdk.
        return 1;
    }

    // 游戏主动调用退出第三方渠道的方法
    @Override
    public void GameToPlatformLogout() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                Log.e(TAG, "LOGOUT NOW");

                // Logs out of the SDK with a null listener, then tells the game straight away
                // without waiting for the SDK.
                garvitia.logout(mContext, null);
                PlatformInterface.PlatformToGameLogout();
            }
        });
    }

    /* 发起支付前，将支付类型，渠道类型，道具信息，交易金额，透传参数 透传过来 */
    @Override
    public void pay(final String payType, final String channel, final String itemName, final int count, final float moneyAmount, final String extData) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // extData must be JSON with an "orderID" string. For example, "{}" or non-JSON
                    // text throws, is caught below and gives onPayCancel(-2); "{\"orderID\":\"\"}"
                    // is empty and gives onPayCancel(-1).
                    JSONObject jo = new JSONObject(extData);
                    final String garvitiaOrder = jo.getString("orderID");

                    if(!TextUtils.isEmpty(garvitiaOrder))
                    {
                        // The top-up carries the order ID, the current area, level and role from
                        // PlatformInterface, the pay type and the item name; the fourth-from-last
                        // argument is always an empty string.
                        Garvitia.getInstance(mContext).topup(mContext,garvitiaOrder, PlatformInterface.getAreaID(), PlatformInterface.getAreaName(), PlatformInterface.getLevel(), PlatformInterface.getRoleID(),
                                PlatformInterface.getRoleName(), payType, itemName, "",
                                new TopupListener() {
                                    @Override
                                    public void onTopupComplete(int statusCode, Payment payment) {
                                        // Purchase tracking runs on every completion, whatever the
                                        // status code; both calls then post their own work to the
                                        // UI thread.
                                        trackerPurchase(itemName, moneyAmount);
                                        onTopupCompleteSdk(statusCode, payment);
                                    }
                                });
                    }else{
                        PlatformInterface.onPayCancel(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PlatformInterface.onPayCancel(-2);
                }
            }
        });
    }

    @Override
    public String getPayList(boolean aForce, String aSku) {
        Log.e(TAG, "on getPayList");
        return null;
    }

    // 获取渠道统计名称，用于对区分渠道用
    @Override
    public String getChannelName() {
        // Fixed channel identifier; getStatisticsName returns the same value.
        return "garvitia_and";
    }

    @Override
    public String getStatisticsName() {
        return getChannelName();
    }

    @Override
    public String getSkuDetails(String skuIds) {
        // aSku is ignored. A null result from the SDK becomes "", so callers never receive null.
        String skuDetails = Garvitia.getInstance(mContext).getSkuDetails(mContext);
        if(skuDetails != null)
        {
            return skuDetails;
        }

        return "";
    }
    // 订单列表
    @Override
    public void getOrderList(final String aSku, final String aOrderId) {
    }

    // 分享
    @Override
    public void share(final String link, final String title, final String content, final String pictureURL) {
        Log.e(TAG, "facebook share now");

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only pictureURL is forwarded to the SDK share call; any exception is printed
                    // and swallowed.
                    Garvitia.getInstance(mContext).facebookShared(mContext, pictureURL);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    // 以下的方法无要求，不关心的方法就是空方法

    @Override
    public void invite() {
        Log.e(TAG, "invite");
    }


    @Override
    public void onAuthResult(String s) {

    }

    @Override
    public int exitGame() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the SDK's onBackPressed returns false, the game is told to exit with true. If
                // it returns true, nothing is reported. exitGame itself returns 1 before this
                // runs.
                if (!garvitia.onBackPressed()) {
                    PlatformInterface.OnPlatformExit(true);
                }
            }
        });
        return 1;
    }

    @Override
    public void payFeedback() {

    }

    @Override
    public void onStart() {
        // The OBB manager is notified before the SDK, both here and in onStop; the SDK calls are
        // posted to the UI thread.
        ObbMgr.Instance().OnStart();

        // sdk
        onStartSdk();
    }

    @Override
    public void onStop() {
        ObbMgr.Instance().OnStop();
        onStopSdk();
    }


    @Override
    public void onDestroy() {
        // Only the SDK is torn down here, through a UI-thread post.
        onDestroySdk();
    }


    @Override
    public void onResart() {
    }

    @Override
    public void onResume() {
        // Unlike start and stop, resume and pause call the SDK directly on the calling thread.
        Garvitia.getInstance(mContext).onResume(mContext);
    }

    @Override
    public void onPause() {
        Garvitia.getInstance(mContext).onPause(mContext);
    }

    @Override
    public void onBackPressed() {
        // Forwards to onBackPressedSdk, whose body is empty; exits are handled through exitGame
        // instead.
        onBackPressedSdk();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Posted to the UI thread; the SDK sees the request and result codes unchanged.
        onActivityResultSdk(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.e(TAG, "on save instance state");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e(TAG, "on configuration");
        onConfigurationChangedSdk(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResultSdk(requestCode, permissions, grantResults);
    }

    // 游戏中的消息，出入有参数传递，取决于游戏是否有通知给第三方
    @Override
    public void DealMessage(int msgType, String msgData) {
        // Each listed type maps to a fixed category/action pair, with msgData as the label. For
        // example, DealMessage(5, "30") sends PDTSetRoleLevel / RoleLevel / "30". Types not
        // listed, such as 2, are ignored. Each case prints and swallows its own exceptions.
        switch (msgType) {
            case 1:
                try {
                    trackerOptionData("PDTSetAreaID", "AreaID", msgData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            case 11:
                try {
                    trackerOptionData("PDTCreateRole", "CreateRole", msgData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            case 12:
                try {
                    // Type 12 first refreshes the user detail, then trackerOptionData sends it
                    // again along with the EnterGame event.
                    trackerUserDetail();
                    trackerOptionData("PDTEnterGame", "EnterGame", msgData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

            case 5:
                try {
                    trackerOptionData("PDTSetRoleLevel", "RoleLevel", msgData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

            case 14:
                try {
                    trackerOptionData("PDTSetVipLevel", "VipLevel", msgData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

            case 15:
                try {
                    trackerOptionData("PDTSetRoleCreateTime", "RoleCreateTime", msgData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;


            case 16:
                try {
                    trackerOptionData("PDTExitGame", "ExitGame", msgData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
        }
    }

    // 是否支持切换账号
    @Override
    public boolean supportSwitchAccount() {
        return true;
    }

    // 是否支持快速登录
    @Override
    public boolean quickLogin() {
        return false;
    }

    /**
     * Hashes the UTF-8 bytes and builds lowercase hex two characters per byte, giving 32
     * characters. If the algorithm or encoding is unavailable, it returns "".
     */
    private String getMD5(String info) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(info.getBytes("UTF-8"));
            byte[] encryption = md5.digest();

            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                // Masking with 0xff maps a signed byte to 0..255, so byte -1 becomes "ff" instead
                // of an eight-digit negative hex. A single-digit result such as 0x0A ("a") is
                // padded to "0a".
                if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                    strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }

            return strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void onAuthenticatedSdk(int statusCode, final Account accountModel) {
        // Copied into final locals so the Runnable posted below can read them.
        final int aErrorCode = statusCode;
        final Account aAccount = accountModel;

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only status 1 counts as success; any other code reports onLoginCancel(-2) to the
                // game.
                if (aErrorCode == 1) {
                    // Replaces the garvitia field with the SDK's current instance before building
                    // the login payload.
                    garvitia = Garvitia.getInstance(mContext);
                    JSONObject jo = new JSONObject();
                    try {
                        // The signature input joins the account id, token, security token and the
                        // md5token string resource, in that order; any verifier must join the same
                        // four values in the same order.
                        String ipTuden = aAccount.getId() + aAccount.getToken() + aAccount.getSecurityToken() + mContext.getString(R.string.md5token);
                        String strSig = getMD5(ipTuden);

                        jo.put("token", aAccount.getToken());
                        jo.put("securityToken", aAccount.getSecurityToken());
                        jo.put("id", aAccount.getId());
                        jo.put("isPlayNow", aAccount.getIsPlayNow());
                        jo.put("isBoundToFacebook", aAccount.getIsBoundToFacebook());
                        jo.put("isBoundToGoogle", aAccount.getIsBoundToGoogle());
                        jo.put("isBoundToGarvitia", aAccount.getIsBoundToGarvitia());
                        jo.put("strSig", strSig);
                    } catch (JSONException e) {
                        // A JSONException is only printed, so onLoginSuccess can still receive a
                        // partly filled object.
                        e.printStackTrace();
                    }
                    PlatformInterface.onLoginSuccess(jo); // 登录成功，并将数据传给游戏
                    Log.d(TAG, "Successfully logged in");
                } else {
                    PlatformInterface.onLoginCancel(-2); // 登录失败
                    Log.d(TAG, "Log in fail");
                }
            }
        });


    }

    @Override
    public void onRequestPermissionsResultSdk(final int requestCode, final String[] permissions, final int[] grantResults) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parameters are final so the Runnable can forward them to the SDK on the UI
                // thread.
                Garvitia.getInstance(mContext).onRequestPermissionsResult(mContext, requestCode, permissions, grantResults);
            }
        });
    }

    @Override
    public void onActivityResultSdk(final int requestCode, final int resultCode, final Intent data) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Garvitia.getInstance(mContext).onActivityResult(mContext, requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onBackPressedSdk() {
    }

    @Override
    public void onDestroySdk() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the static mContext, so it acts on the Activity last passed to init.
                Garvitia.getInstance(mContext).onDestroy(mContext);
            }
        });
    }

    @Override
    public void onConfigurationChangedSdk(final Configuration aNewConfig) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The new configuration is forwarded unchanged, without the Activity.
                Garvitia.getInstance(mContext).onConfigurationChanged(aNewConfig);
            }
        });
    }

    @Override
    public void onStopSdk() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread like onStartSdk, so the SDK sees the two calls in
                // posting order.
                Garvitia.getInstance(mContext).onStop(mContext);
            }
        });
    }

    @Override
    public void onStartSdk() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Garvitia.getInstance(mContext).onStart(mContext);
            }
        });
    }

    @Override
    public void preventIndulge() {
    }

    // 支付完成
    @Override
    public void onTopupCompleteSdk(int statusCode, Payment payment) {
        final int aErrorCode = statusCode;

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result is only logged; the game is not told about top-up success or failure
                // here.
                if (aErrorCode == 1) {
                    Log.d(TAG, "Successfully topup");
                } else {
                    Log.d(TAG, "Topup fail");
                }
            }
        });
    }

    @Override
    public int shareEx(String s, final String title, final String content, final String pictureURL) {
        return 0;
    }

    @Override
    public void initWithInstance(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Each call rebuilds the user detail from the current PlatformInterface values and sends it to
     * the SDK before the Google event, all on the UI thread.
     */
    private void trackerOptionData(final String category, final String action, final String label) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BoilerplateUserDetail userDetail = BoilerplateUserDetail.init();
                userDetail.user_detail(mContext, PlatformInterface.getAreaID(), PlatformInterface.getAreaName(), PlatformInterface.getRoleName(), PlatformInterface.getLevel(),
                        PlatformInterface.getRoleID());
                Garvitia.user_detail(mContext, userDetail);

                // send event to google
                onGoogleEvent(category, action, label);
            }
        });
    }

    // user detail
    private void trackerUserDetail() {
        // Same user-detail update as trackerOptionData, but with no analytics event.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BoilerplateUserDetail userDetail = BoilerplateUserDetail.init();
                userDetail.user_detail(mContext, PlatformInterface.getAreaID(), PlatformInterface.getAreaName(), PlatformInterface.getRoleName(), PlatformInterface.getLevel(),
                        PlatformInterface.getRoleID());
                Garvitia.user_detail(mContext, userDetail);
            }
        });
    }

    /**
     * The float price widens to double before it becomes the label, so 4.99f is sent as
     * "4.989999771118164".
     */
    private void trackerPurchase(final String itemName, final double dblPrice) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // user detail
                BoilerplateUserDetail userDetail = BoilerplateUserDetail.init();
                userDetail.user_detail(mContext, PlatformInterface.getAreaID(), PlatformInterface.getAreaName(), PlatformInterface.getRoleName(), PlatformInterface.getLevel(),
                        PlatformInterface.getRoleID());
                Garvitia.user_detail(mContext, userDetail);

                // The category is fixed as "Purchase" and the action is the item name.
                onGoogleEvent("Purchase", itemName, String.valueOf(dblPrice));
            }
        });
    }


}
