package com.garvitia.android.manager;

import android.app.Activity;

import com.garvitia.android.common.ILog;
import com.garvitia.android.manager.net.RequestFactory;

/**
 * Logs to the server that the app was opened from a push notification (dg2.3/ads/tracking).
 */
public class LogManager {

    private static final String TAG = "Indo.LM";
    private static final String FEATURE_PUSH_OPEN = "push_open";

    private static LogManager mSingletonInstance;

    public static LogManager getInstance() {
        if (mSingletonInstance == null) {
            mSingletonInstance = new LogManager();
        }
        return mSingletonInstance;
    }

    /**
     * aAdsId and aImageUrl are the push's "im" and "ia" extras; they go out as im and ia.
     */
    public void doLogPushNotificationOpen(Activity aActivity, String aAdsId, String aImageUrl) {
        String loUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        RequestFactory.getInstance(aActivity).postAdsTrackingLog(loUserId, FEATURE_PUSH_OPEN, aImageUrl, aAdsId,
                new RequestFactory.MOkHttpListener() {
                    @Override
                    public void OnOkComplete(int aResultCode, byte[] aResponse) {
                        ILog.d(TAG, "doLogPushNotificationOpen - statusCode: " + aResultCode);
                    }
                });
    }
}
