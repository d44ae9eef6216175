package custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.net.ResponseParser;
import com.garvitia.android.manager.net.response.BaseResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The SDK calls that go outside RequestFactory: config, character data, event and time tracking,
 * referral code and the OPPO login. Each posts the BoilerplateMain's form body and answers on the
 * main thread.
 */
public class WebApi
{
	private static OkHttpClient OkHttpClient_;

	// the config reply keys and the preference keys they are stored under
	private static final String[][] config_prefs = {
			{CfgIsdk.str_api_url, CfgIsdk.strk_api_url},
			{CfgIsdk.str_log_url, CfgIsdk.strk_log_url},
			{CfgIsdk.str_is_tracking_time, CfgIsdk.strk_is_tracking_time},
			{CfgIsdk.str_is_tracking_event_time, CfgIsdk.strk_is_tracking_event_time},
			{CfgIsdk.str_is_tracking_purchase_time, CfgIsdk.strk_is_tracking_purchase_time},
			{CfgIsdk.str_is_tracking_payment_kochava, CfgIsdk.strk_is_tracking_payment_kochava},
			{CfgIsdk.str_is_auto_register, CfgIsdk.strk_is_auto_register},
			{CfgIsdk.str_is_autologin, CfgIsdk.strk_is_autologin},
			{CfgIsdk.str_is_tnc_show, CfgIsdk.strk_is_tnc_show},
			{CfgIsdk.str_is_white_register, CfgIsdk.strk_is_white_register},
			{CfgIsdk.str_auto_register_countdown, CfgIsdk.strk_auto_register_countdown},
			{CfgIsdk.str_is_developer_option_access, CfgIsdk.strk_is_developer_option_access},
			{CfgIsdk.str_is_broadband_access, CfgIsdk.strk_is_broadband_access},
			{CfgIsdk.str_is_root_access, CfgIsdk.strk_is_root_access},
			{CfgIsdk.str_is_emulator_access, CfgIsdk.strk_is_emulator_access},
			{CfgIsdk.str_msg_developer_option_access, CfgIsdk.strk_msg_developer_option_access},
			{CfgIsdk.str_msg_broadband_access, CfgIsdk.strk_msg_broadband_access},
			{CfgIsdk.str_msg_root_access, CfgIsdk.strk_msg_root_access},
			{CfgIsdk.str_msg_emulator_access, CfgIsdk.strk_msg_emulator_access},
			{CfgIsdk.str_is_remove_sp, CfgIsdk.strk_is_remove_sp},
			{CfgIsdk.str_is_floating_show, CfgIsdk.strk_is_floating_show},
			{CfgIsdk.str_is_user_setting_show, CfgIsdk.strk_is_usersetting_show},
			{"is_banner_show", CfgIsdk.strk_is_banner_show},
			{"is_referral_code", CfgIsdk.strk_is_referral_code},
			{"sku_lists", CfgIsdk.strk_sku_lists},
			{"time_tracking_sending_time", CfgIsdk.strk_delaytracking_send},
	};

	public static WebApi init()
	{
		return new WebApi();
	}

	/**
	 * Fetches the config, stores its values, and calls back InterfaceCallbackSdk_getsku with flag
	 * "sku2233lists" and InterfaceCallbackSdk_ with flag "doLogin" and url_result set to the config.
	 * When the fetch fails, the callbacks still come, with the config last stored under strk_InitGarvitiaUI.
	 */
	public void doInitGarvitiaUI(final BoilerplateMain bpm)
	{
		final Context context = context(bpm);
		RequestFactory.MOkHttpListener onConfig = new RequestFactory.MOkHttpListener() {
			@Override
			public void OnOkComplete(int aResultCode, byte[] aResponse) {
				String config = new String(aResponse);
				BaseResponse reply = ResponseParser.ToResponse(aResponse, BaseResponse.class);
				if (reply != null && reply.getStatus() == 1) {
					storeConfig(context, config);
				} else {
					config = CfgIsdk.setget_preference_str("", context, CfgIsdk.get_id, CfgIsdk.strk_InitGarvitiaUI);
				}
				if (bpm.InterfaceCallbackSdk_getsku != null) {
					bpm.flag = CfgIsdk.strk_sku_lists;
					bpm.InterfaceCallbackSdk_getsku.onCallbackSdk(bpm);
				}
				if (bpm.InterfaceCallbackSdk_ != null) {
					bpm.flag = CfgIsdk.strk_doLogin;
					bpm.url_result = config;
					bpm.InterfaceCallbackSdk_.onCallbackSdk(bpm);
				}
			}
		};
		if (CfgIsdk.f_sp_mod) {
			answer(onConfig, 200, CfgIsdk.f_sp_mod_str);
			return;
		}
		post(url(bpm, context, RequestFactory.url_config, 0), bpm, onConfig);
	}

	private void storeConfig(Context context, String config)
	{
		try {
			JSONObject json = new JSONObject(config);
			for (String[] pair : config_prefs) {
				CfgIsdk.setget_preference_str(json.optString(pair[0], ""), context, CfgIsdk.set_id, pair[1]);
			}
		} catch (Exception e) {
			CfgIsdk.LogCfgIsdk("WebApi storeConfig e " + e);
		}
	}

	/**
	 * Sends one time report. The reply is only logged.
	 */
	public void doTimeTracking(BoilerplateMain bpm)
	{
		post(url(bpm, context(bpm), RequestFactory.url_userTrackingTime, CfgIsdk.i_api_log), bpm, null);
	}

	/**
	 * Sends the character data that BoilerplateUserDetail_ holds. The reply is only logged.
	 */
	public void doUserDetail(BoilerplateMain bpm)
	{
		if (bpm.BoilerplateUserDetail_ == null) return;
		bpm.RequestBody_ = bpm.BoilerplateUserDetail_.RequestBody_;
		bpm.query = bpm.BoilerplateUserDetail_.query;
		post(url(bpm, context(bpm), RequestFactory.url_userInGameData, 0), bpm, null);
	}

	/**
	 * Sends the ad event that BoilerplateUserDetail_ holds and stores the outcome under
	 * strk_doUserDetailEvent: "true" when accepted, else the server's message.
	 */
	public void doUserDetailEvent(BoilerplateMain bpm)
	{
		if (bpm.BoilerplateUserDetail_ == null) return;
		final Context context = context(bpm);
		bpm.RequestBody_ = bpm.BoilerplateUserDetail_.RequestBody_;
		bpm.query = bpm.BoilerplateUserDetail_.query;
		post(url(bpm, context, RequestFactory.url_userTrackingEvent, 0), bpm, new RequestFactory.MOkHttpListener() {
			@Override
			public void OnOkComplete(int aResultCode, byte[] aResponse) {
				BaseResponse reply = ResponseParser.ToResponse(aResponse, BaseResponse.class);
				if (aResultCode == -1) return;
				String status = reply != null && reply.getStatus() == 1 ? "true"
						: reply == null || reply.getErrorDataResponse() == null ? "" : reply.getErrorDataResponse().getMessage();
				CfgIsdk.setget_preference_str(status, context, CfgIsdk.set_id, CfgIsdk.strk_doUserDetailEvent);
			}
		});
	}

	/**
	 * Sends the form bpm.doGenerateReferralCode() built, and answers InterfaceCallbackSdkAPI_ with
	 * the reply and its referral_code.
	 */
	public void doGenerateReferralCode(final BoilerplateMain bpm)
	{
		RequestFactory.MOkHttpListener onReferral = new RequestFactory.MOkHttpListener() {
			@Override
			public void OnOkComplete(int aResultCode, byte[] aResponse) {
				BoilerplateAPI BoilerplateAPI_ = BoilerplateAPI.init();
				BoilerplateAPI_.raw = new String(aResponse);
				BoilerplateAPI_.referral_code = CfgIsdk.getReferralCode(BoilerplateAPI_.raw);
				if (bpm.InterfaceCallbackSdkAPI_ == null) return;
				BaseResponse reply = ResponseParser.ToResponse(aResponse, BaseResponse.class);
				if (reply != null && reply.getStatus() == 1) {
					bpm.InterfaceCallbackSdkAPI_.onSuccessSdk(BoilerplateAPI_);
				} else {
					bpm.InterfaceCallbackSdkAPI_.onFailureSdk(BoilerplateAPI_);
				}
			}
		};
		if (CfgIsdk.f_mod_referral) {
			answer(onReferral, 200, CfgIsdk.f_mod_referral_str);
			return;
		}
		post(url(bpm, context(bpm), RequestFactory.REFERRAL_URL, 0), bpm, onReferral);
	}

	/**
	 * Logs in with the OPPO account (a=4, ai=ssoid, t=token, n=username, e=email). bpm.raw and
	 * bpm.responseCode get the reply (-1 when the request failed), then InterfaceCallbackSdk_ is
	 * called.
	 */
	public void doOppoLogin(final BoilerplateMain bpm)
	{
		Context context = context(bpm);
		Bundle params = new Bundle();
		params.putString("a", "4");
		params.putString("ai", bpm.ssoid);
		params.putString("t", bpm.token);
		params.putString("n", bpm.username);
		params.putString("e", bpm.email);
		params.putString("g", StringResourceReader.getGameId(context));
		params.putString("s", StringResourceReader.getSdkKey(context));
		bpm.setRequestBody(params);
		post(url(bpm, context, RequestFactory.REGISTER_URL, 0), bpm, new RequestFactory.MOkHttpListener() {
			@Override
			public void OnOkComplete(int aResultCode, byte[] aResponse) {
				bpm.responseCode = aResultCode;
				bpm.raw = aResultCode == -1 ? "" : new String(aResponse);
				if (bpm.InterfaceCallbackSdk_ != null) {
					bpm.InterfaceCallbackSdk_.onCallbackSdk(bpm);
				}
			}
		});
	}

	private static Context context(BoilerplateMain bpm)
	{
		if (bpm.Activity_ != null) return bpm.Activity_;
		if (bpm.Context_ != null) return bpm.Context_;
		return CfgIsdk.getActivity();
	}

	// bpm.url_api_custom when set, else the path on the stored api url (log url for i_api_log)
	private static String url(BoilerplateMain bpm, Context context, String path, int replaceRequest)
	{
		if (!TextUtils.isEmpty(bpm.url_api_custom)) return bpm.url_api_custom;
		String url = CfgIsdk.strApiMakerManual(context, path, replaceRequest);
		return replaceRequest == CfgIsdk.i_api_log ? url : url + CfgIsdk.strApiQuery();
	}

	private static void answer(final RequestFactory.MOkHttpListener listener, final int code, final String reply)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.OnOkComplete(code, reply.getBytes());
			}
		});
	}

	private static synchronized OkHttpClient client()
	{
		if (OkHttpClient_ == null) {
			OkHttpClient_ = new OkHttpClient.Builder()
					.connectTimeout(RequestFactory.HttpConnectionTimeout, TimeUnit.MILLISECONDS)
					.readTimeout(RequestFactory.HttpReadTimeout, TimeUnit.MILLISECONDS)
					.writeTimeout(RequestFactory.HttpWriteTimeout, TimeUnit.MILLISECONDS)
					.build();
		}
		return OkHttpClient_;
	}

	/**
	 * Posts bpm.RequestBody_ (an empty form when none) with RequestFactory's headers, and answers
	 * the listener on the main thread: HTTP code and body, or -1 when the request failed.
	 */
	private static void post(String url, BoilerplateMain bpm, final RequestFactory.MOkHttpListener listener)
	{
		try {
			RequestBody body = bpm.RequestBody_ != null ? bpm.RequestBody_ : new okhttp3.FormBody.Builder().build();
			Request.Builder builder = new Request.Builder().url(url).post(body);
			Context context = context(bpm);
			Activity activity = context instanceof Activity ? (Activity) context : CfgIsdk.getActivity();
			try {
				builder.headers(RequestFactory.getHeaders(bpm.query, activity));
			} catch (Exception e) {
				CfgIsdk.LogCfgIsdk("WebApi no headers " + e);
			}
			CfgIsdk.LogCfgIsdk("WebApi post " + url);
			client().newCall(builder.build()).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					CfgIsdk.LogCfgIsdk("WebApi failure " + e);
					if (listener != null) answer(listener, -1, "");
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String reply = response.body().string();
					CfgIsdk.LogCfgIsdk("WebApi reply " + response.code() + " " + reply);
					if (listener != null) answer(listener, response.code(), reply);
				}
			});
		} catch (Exception e) {
			CfgIsdk.LogCfgIsdk("WebApi post e " + e);
			if (listener != null) answer(listener, -1, "");
		}
	}
}
