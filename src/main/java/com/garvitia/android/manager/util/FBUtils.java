/*
 * Runs a Facebook login and turns its result into a profile callback. doLogin logs out any prior
 * session, creates a fresh callback manager held in a static field, starts a read-permission login
 * and registers a callback on it. The hosting activity must forward its results through
 * onActivityResult for that callback to fire. On success fetchUserProfile sends an asynchronous
 * Graph "me" request, getFacebookData copies the returned JSON into a Bundle, and the listener
 * gets the token and profile fields; each failure path calls onFail with a message picked by the
 * translation flags.
 */
package com.garvitia.android.manager.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;

import custom.CfgIsdk;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FBUtils {

	private static final String TAG = "Indo.FBU";

	/**
	 * Replaced on every doLogin, so only the latest login's callback receives forwarded results;
	 * it stays null until the first doLogin, which makes onActivityResult do nothing before then.
	 */
	private static CallbackManager mFacebookCallbackManager;
	public static void doLogin(final Activity aActivity, final FBUtilsListener aListener) {

		CfgIsdk.LogCfgIsdk("FBUtils 234 EP doLogin  Here  ");
		// Clears the current access token, so the login that follows starts with no session.
		LoginManager.getInstance().logOut();

		mFacebookCallbackManager = CallbackManager.Factory.create();
		LoginManager instance = LoginManager.getInstance();

		// Only read permissions are requested; a field the user doesn't grant is simply absent
		// from the response and is not copied into the Bundle.
		List<String> permissionNeeds = Arrays.asList("email", "public_profile");
		instance.logInWithReadPermissions(aActivity, permissionNeeds);
		CfgIsdk.LogCfgIsdk("FBUtils 234 EP doLogin  OIII  ");
		// This callback is reached through mFacebookCallbackManager, so it only fires once the
		// activity result is passed in through onActivityResult.
		instance.registerCallback(mFacebookCallbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				CfgIsdk.LogCfgIsdk("FBUtils onSuccess doLogin 0" );
				ILog.d(TAG, "onSuccess - doLogin");
				AccessToken accessToken = loginResult.getAccessToken();
				fetchUserProfile(accessToken, aListener);
			}

			@Override
			public void onCancel() {
				ILog.d(TAG, "onCancel - doLogin");
				CfgIsdk.LogCfgIsdk("FBUtils FacebookException doLogin onCancel 0" );
				// Cancellation reports status -2; the Russian flag is checked last, so its text
				// wins when both translation flags are set.
				String message = "Facebook login canceled";
				if (CfgIsdk.f_cn_translation)
					message = "Facebook登录已取消";
				if (CfgIsdk.f_russian_translation_ifun)
					message = "Вход в Facebook отменен";
				aListener.onFail(-2, message);
			}

			@Override
			public void onError(FacebookException error) {
				CfgIsdk.LogCfgIsdk("FBUtils FacebookException doLogin 122a " + error );
				ILog.d(TAG, "onError - doLogin: " + error.getMessage());
				// An SDK error reports status -1 with a string resource resolved through
				// aActivity, using the same flag precedence.
				int connection_failed = R.string.connection_failed;
				if (CfgIsdk.f_cn_translation)
					connection_failed = R.string.connection_failed_cn;

				if (CfgIsdk.f_russian_translation_ifun)
					connection_failed = R.string.connection_failed_trus;

				aListener.onFail(-1, aActivity.getString(connection_failed));
			}
		});
	}

	/**
	 * Can also be called with an existing token; nothing is delivered until the asynchronous
	 * request completes, and then the listener gets either onLoginComplete or onFail.
	 */
	public static void fetchUserProfile(AccessToken accessToken, final FBUtilsListener aListener) {
		ILog.d(TAG, "onError - fetchUserProfile");
		try {
			// Copied to a final local so the anonymous callback can read the token string after
			// the request completes.
			final AccessToken fAccessToken = accessToken;

			GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
				@Override
				public void onCompleted(JSONObject object, GraphResponse response) {
					try {
						ILog.d(TAG, "fetchUserProfile - onCompleted");
						ILog.d(TAG, response.toString());
						ILog.d(TAG, object.toString());

						// A null Bundle means the response had no readable "id" or the picture URL
						// could not be built.
						Bundle bundle = getFacebookData(object);

						if (bundle == null) {
							String failFetchProfileMesage = "Fetching profile data failed";
							if (CfgIsdk.f_cn_translation)
								failFetchProfileMesage = "获取个人信息数据失败";

							if (CfgIsdk.f_russian_translation_ifun)
								failFetchProfileMesage = "Не удалось получить данные профиля";

							aListener.onFail(-2, failFetchProfileMesage);
							return;
						}
						String accessToken = fAccessToken.getToken();
						String fId = bundle.getString("idFacebook");
						String fEmail = bundle.getString("email");
						// A missing name part comes back from the Bundle as null and is joined as
						// text, e.g. first "Ana" with no last name gives "Ana null".
						String fName = bundle.getString("first_name") +  " "  + bundle.getString("last_name");
						String fGender = bundle.getString("gender");
						// Birth date and location are always passed as empty strings, whatever the
						// request returned.
						aListener.onLoginComplete(accessToken, fId, fEmail, fName, fGender, "", "");

					} catch (Exception ex) {
						// Any exception in this callback, including one from a null object or
						// response, ends in onFail with status -2.
						if (aListener != null) {
							String failFetchProfileMesage = "Failed get data from Facebook";
							if (CfgIsdk.f_cn_translation)
								failFetchProfileMesage = "从Facebook获取数据失败";

							if (CfgIsdk.f_russian_translation_ifun)
								failFetchProfileMesage = "Не удалось получить данные из Facebook";

							aListener.onFail(-2, failFetchProfileMesage);
						}
					}
				}
			});
			Bundle parameters = new Bundle();
			parameters.putString("fields", "id, first_name, last_name, email, gender, birthday, location");
			request.setParameters(parameters);
			// Returns at once; the callback above runs later when the response arrives.
			request.executeAsync();

		} catch (Exception ex) {
			// Covers failures while building or sending the request; failures while reading the
			// response are handled by the inner catch.
			if (aListener != null) {
				String failFacebookLoginMessage = "Facebook login failed get data";
				if (CfgIsdk.f_cn_translation)
					failFacebookLoginMessage = "无法获取Facebook登录数据";
				if (CfgIsdk.f_russian_translation_ifun)
					failFacebookLoginMessage = "Facebook не удалось получить данные";
				aListener.onFail(-2, failFacebookLoginMessage);
			}
		}
	}

	private static Bundle getFacebookData(JSONObject object) {
		try {
			Bundle bundle = new Bundle();
			// getString throws when "id" is absent, which falls to the outer catch and returns
			// null; every other key is optional and guarded by has().
			String id = object.getString("id");

			try {
				// The id goes into the picture URL path with a fixed 200 by 150 size; the result
				// is stored under profile_pic, which fetchUserProfile does not read.
				URL profile_pic = new URL("https://graph.facebook.com/" + id + "/picture?width=200&height=150");
				ILog.d(TAG, "" + profile_pic);
				bundle.putString("profile_pic", profile_pic.toString());

			} catch (MalformedURLException e) {
				ILog.d(TAG, e.getMessage());
				return null;
			}

			bundle.putString("idFacebook", id);
			if (object.has("first_name"))
				bundle.putString("first_name", object.getString("first_name"));
			if (object.has("last_name"))
				bundle.putString("last_name", object.getString("last_name"));
			if (object.has("email"))
				bundle.putString("email", object.getString("email"));
			if (object.has("gender"))
				bundle.putString("gender", object.getString("gender"));
			// For birthday and location only their presence is recorded, as empty strings.
			if (object.has("birthday"))
				bundle.putString("birthday", "");
			if (object.has("location"))
				bundle.putString("location", "");

			return bundle;
		} catch (JSONException e) {
			ILog.d(TAG,"Error parsing JSON");
		}
		return null;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The null check lets every activity result be forwarded here, even before any Facebook
		// login has started.
		if (mFacebookCallbackManager != null)
				mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * onFail gets -1 for an SDK login error and -2 for cancellation or a profile-fetch failure.
	 */
	public interface FBUtilsListener {
		void onFail(int aStatusCode, String aMessage);
		void onLoginComplete(String accessToken, String aFacebookId, String aEmail, String aName, String aGender, String aDob, String aLocation);
	}

}
