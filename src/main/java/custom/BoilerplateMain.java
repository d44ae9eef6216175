package custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.garvitia.android.Garvitia;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.SharedPreferencesManager;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Carrier passed between the SDK parts: the flag that names a step, the callbacks, the account and
 * order data, and the form body (RequestBody_ and its query text) of a WebApi request. Strings
 * start as "" so callers can compare them without null checks.
 */
public class BoilerplateMain
{
	public Activity Activity_;
	public Context Context_;
	public AuthenticationListener AuthenticationListener_;
	public BoilerplateUserDetail BoilerplateUserDetail_;
	public InterfaceCallbackSdk InterfaceCallbackSdk_;
	public InterfaceCallbackSdk InterfaceCallbackSdk_getsku;
	public InterfaceCallbackSdkAPI InterfaceCallbackSdkAPI_;

	public String flag = "";
	public String flag2 = "";

	public String token = "";
	public String userId = "";
	public String username = "";
	public String email = "";
	public String ssoid = "";

	public boolean isBinding = false;
	public boolean is_fromBindAlert = false;
	public boolean isLoadingStop = false;
	public boolean isTimer = false;

	public String isAutoRegisterLogin = "";
	public String isAutoRegisterTheme = "";
	public String isURLAds = "";

	public String query = "";
	public RequestBody RequestBody_;

	public String raw = "";
	public int responseCode = 0;
	public String response = "";

	public String sReference = "";
	public String sGameOrderId = "";
	public String sServerId = "";
	public String sServerName = "";
	public String sCharacterId = "";
	public String sInGameName = "";
	public String sGoodsName = "";

	public String aOrderId = "";
	public String aServerId = "";
	public String aServerName = "";
	public String aCharacterLevel = "";
	public String aCharacterId = "";
	public String aCharacterName = "";
	public String aGoodsId = "";
	public String aGoodsName = "";
	public String aCustomParameters = "";

	public int amount = 0;
	public String description = "";
	public String sProductName = "";
	public String country_code = "";
	public String currency_code = "";
	public String callbackUrl = "";

	public String url_api = "";
	public String url_api_custom = "";
	public String url_result = "";

	public static BoilerplateMain init()
	{
		return new BoilerplateMain();
	}

	public BoilerplateMain setFlag(String aFlag)
	{
		flag = aFlag;
		return this;
	}

	/**
	 * Form body of the config request: game id, sdk key and the device ids. Activity_ must be set.
	 */
	public void setInitGarvitiaUI()
	{
		try {
			Bundle params = new Bundle();
			params.putString("g", StringResourceReader.getGameId(Activity_));
			params.putString("s", StringResourceReader.getSdkKey(Activity_));
			params.putString("did", CfgIsdk.did(Activity_));
			params.putString("duid", CfgIsdk.uuid());
			params.putString("dsn", CfgIsdk.dsn());
			params.putString("adid", CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, CfgIsdk.strk_adid));
			if (CfgIsdk.f_is_sandbox) {
				params.putString("sandbox", "1");
			}
			setRequestBody(params);
		} catch (Exception e) {
			CfgIsdk.LogCfgIsdk("setInitGarvitiaUI e " + e);
		}
	}

	public void setServiceTimeReport(Bundle params)
	{
		setRequestBody(params);
	}

	/**
	 * Puts every non-null value of params into RequestBody_ and into query as "k=v&k=v".
	 */
	public void setRequestBody(Bundle params)
	{
		FormBody.Builder builder = new FormBody.Builder();
		String joined = "";
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (value == null) continue;
			builder.add(key, String.valueOf(value));
			joined = joined + "&" + key + "=" + value;
		}
		query = joined.length() > 0 ? joined.substring(1) : "";
		RequestBody_ = builder.build();
	}

	/**
	 * Stores the billing product details as a JSON array under strk_skuDetailsList, where
	 * Garvitia.getSkuDetails reads them. A null list keeps the stored one.
	 */
	public void setSkuDetails(List<SkuDetails> skuDetailsList, Activity activity)
	{
		if (skuDetailsList == null) return;
		JSONArray details = new JSONArray();
		for (SkuDetails skuDetails : skuDetailsList) {
			try {
				details.put(new JSONObject(skuDetails.getOriginalJson()));
			} catch (Exception e) {
			}
		}
		CfgIsdk.setget_preference_str(details.toString(), activity, CfgIsdk.set_id, CfgIsdk.strk_skuDetailsList);
	}

	/**
	 * Form body of the referral code request for the last logged-in user (the play-now one when
	 * that was the last login). WebApi.doGenerateReferralCode sends it.
	 */
	public void doGenerateReferralCode()
	{
		try {
			SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(Activity_);
			Bundle params = new Bundle();
			if (preferences.isLastUserPlayNow()) {
				params.putString("i", preferences.getLastPlayNowUserId());
				params.putString("tk", preferences.getLastPlayNowToken());
			} else {
				params.putString("i", preferences.getLastUserId());
				params.putString("tk", preferences.getLastToken());
			}
			params.putString("g", StringResourceReader.getGameId(Activity_));
			params.putString("s", StringResourceReader.getSdkKey(Activity_));
			setRequestBody(params);
		} catch (Exception e) {
			CfgIsdk.LogCfgIsdk("doGenerateReferralCode e " + e);
		}
	}

	// ssoid and token from the last OPPO sign-in when this login did not bring them
	public void readOppoVariable()
	{
		if (TextUtils.isEmpty(ssoid)) ssoid = Garvitia.oppo_ssoidTest;
		if (TextUtils.isEmpty(token)) token = Garvitia.oppo_tokenTest;
	}

	public String oppoPaymentToString()
	{
		String text = "amount " + amount + " description " + description + " sProductName " + sProductName
				+ " country_code " + country_code + " currency_code " + currency_code
				+ " callbackUrl " + callbackUrl + " sReference " + sReference;
		CfgIsdk.LogCfgIsdk("oppoPayment " + text);
		return text;
	}
}
