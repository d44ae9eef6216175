/*
 * Keeps the three ad listeners and the SDK ads callback handed to initIronSourceListener, so code
 * that sets up the ad network later can read them back through the getters. Each getter returns
 * null until initIronSourceListener has run, and a later call replaces all four values.
 */
package custom;

import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Holds the ad listeners until the ad network is set up with them.
 */
public class BoilerplateSDK
{
	private RewardedVideoListener RewardedVideoListener_;
	private InterstitialListener InterstitialListener_;
	private OfferwallListener OfferwallListener_;
	private InterfaceCallbackSdkAds InterfaceCallbackSdkAds_;

	public static BoilerplateSDK init()
	{
		return new BoilerplateSDK();
	}

	/**
	 * Overwrites all four fields together, null arguments included; nothing from an earlier call
	 * is kept.
	 */
	public void initIronSourceListener(RewardedVideoListener aRewardedVideoListener_,
			InterstitialListener aInterstitialListener_, OfferwallListener aOfferwallListener_,
			InterfaceCallbackSdkAds aInterfaceCallbackSdkAds_)
	{
		RewardedVideoListener_ = aRewardedVideoListener_;
		InterstitialListener_ = aInterstitialListener_;
		OfferwallListener_ = aOfferwallListener_;
		InterfaceCallbackSdkAds_ = aInterfaceCallbackSdkAds_;
	}

	public RewardedVideoListener getRewardedVideoListener()
	{
		return RewardedVideoListener_;
	}

	public InterstitialListener getInterstitialListener()
	{
		return InterstitialListener_;
	}

	public OfferwallListener getOfferwallListener()
	{
		return OfferwallListener_;
	}

	public InterfaceCallbackSdkAds getInterfaceCallbackSdkAds()
	{
		return InterfaceCallbackSdkAds_;
	}
}
