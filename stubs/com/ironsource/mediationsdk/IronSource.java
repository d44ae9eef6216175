// Stand-in for the IronSource ad mediation SDK: no ad network here; static settings decide whether ads are there and reward.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.UUID;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    // Settings: whether a rewarded video / an interstitial can be shown.
    public static boolean rewardedVideoAvailable = false;
    public static boolean interstitialAvailable = false;
    // The app key of the last init that had one.
    public static String appKey;

    private static final String advertiserId = UUID.randomUUID().toString();
    private static boolean initialized;
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    public static String getAdvertiserId(Context context) { return advertiserId; }

    public static void setRewardedVideoListener(RewardedVideoListener listener) { rewardedVideoListener = listener; }

    public static void setInterstitialListener(InterstitialListener listener) { interstitialListener = listener; }

    // No offerwall here, so its listener is never called.
    public static void setOfferwallListener(OfferwallListener listener) {}

    // No ad network here to hand the user id to.
    public static void setUserId(String id) {}

    // The app starts every unit, so the units are not told apart.
    public static void init(Activity activity, String appKey, AD_UNIT... units) {
        if (appKey == null || appKey.isEmpty()) return;
        IronSource.appKey = appKey;
        initialized = true;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable && initialized;
    }

    public static void showRewardedVideo() {
        if (rewardedVideoListener == null) return;
        if (!isRewardedVideoAvailable()) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show"));
            return;
        }
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        rewardedVideoListener.onRewardedVideoAdEnded();
        rewardedVideoListener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo"));
        rewardedVideoListener.onRewardedVideoAdClosed();
    }

    public static void loadInterstitial() {
        interstitialReady = interstitialAvailable && initialized;
        if (interstitialListener == null) return;
        if (interstitialReady) interstitialListener.onInterstitialAdReady();
        else interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show"));
    }

    public static boolean isInterstitialReady() { return interstitialReady; }

    public static void showInterstitial() {
        boolean ready = interstitialReady;
        interstitialReady = false;
        if (interstitialListener == null) return;
        if (!ready) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
            return;
        }
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }
}
