/*
 * Wraps Google Sign-In around one shared GoogleApiClient. getInstance builds the client once with
 * email and id-token options and registers the instance for its connection callbacks. The host
 * activity must call onStart and onStop to connect and disconnect it, and forward activity results
 * to onActivityResult. doLogin launches the sign-in screen under request code 1002, whose result
 * handleSignInResult turns into onLoginComplete or onFail. A connection failure with a resolution
 * opens a resolution screen under 1001, and mResolvingError keeps only one such attempt open at a
 * time.
 */
package com.garvitia.android.manager.util;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.StringResourceReader;

import custom.CfgIsdk;

public class GGUtils implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private final static String TAG = "Indo.GGU";
	private final static String DIALOG_ERROR = "dialog_error";

	/**
	 * Never cleared here, so the instance, its client and its activity reference stay reachable
	 * through this static field.
	 */
	private static GGUtils mSingletonInstance;
	/**
	 * Replaced by each doLogin and used for starting screens, toasts and string lookups; the
	 * client stays built on the activity given at construction.
	 */
	private Activity mActivity;
	private GGUtilsListener mListener;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * True while a resolution screen is open and also after an error with no resolution; only a
	 * result for request 1001 sets it back to false, and until then later connection failures are
	 * ignored.
	 */
	private boolean mResolvingError = false;

	private GGUtils(Activity activity) {
		mActivity = activity;
		// signInOption : requests email and an id token for the app's web client id
		GoogleSignInOptions signInOption = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestEmail()
			.requestIdToken(StringResourceReader.getGoogleWebClientId(mActivity))
			.build();

		mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
			.addApi(Auth.GOOGLE_SIGN_IN_API, signInOption)
			.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
			.build();
	}

	// to ensure single instance of GGUtils through all GoogleApiClient onConnectionFailed/onActivityResult
	public static GGUtils getInstance(Activity activity) {
		// The activity argument is used only on the first call; later calls return the existing
		// instance unchanged.
		if (mSingletonInstance == null) {
			mSingletonInstance = new GGUtils(activity);
		}

		return mSingletonInstance;
	}

	// Login To Google
	public void doLogin(Activity activity, GGUtilsListener listener) {
		try {
			mActivity = activity;
			mListener = listener;
			// The result comes back through the activity's onActivityResult with request code
			// 1002, which must be forwarded to this instance.
			Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
			mActivity.startActivityForResult(signInIntent, 1002);
		} catch (Exception e) {
			String cantLoginToGoogleMessage = "Can't login to google";
			if (CfgIsdk.f_cn_translation)
				cantLoginToGoogleMessage = "无法登录到Google";
			if (CfgIsdk.f_russian_translation_ifun)
				cantLoginToGoogleMessage = "Не могу войти в Google";
			// Failures here are shown only as a toast; the listener is not called.
			Toast.makeText(activity, cantLoginToGoogleMessage, Toast.LENGTH_SHORT).show();
		}
	}

	private void handleSignInResult(GoogleSignInResult result) {
		try {
			ILog.d(TAG, "handleSignInResult:" + result.isSuccess());
			if (result.isSuccess()) {
				// Signed in successfully
				GoogleSignInAccount acct = result.getSignInAccount();
				ILog.d(TAG, "id: " + acct.getId());
				ILog.d(TAG, "displayName: " + acct.getDisplayName());
				ILog.d(TAG, "email: " + acct.getEmail());
				ILog.d(TAG, "idToken present: " + (acct.getIdToken() != null));

				// The listener gets the account id as aIdcode and the id token as aAccessToken;
				// the token may be null, as the log line above checks.
				if (mListener != null)
					mListener.onLoginComplete(acct.getId(), acct.getIdToken(), acct.getEmail(), acct.getDisplayName());

			} else {
				// Sign-in failed
				ILog.d(TAG, "result.status: " + result.getStatus());
				ILog.d(TAG, "result.toString: " + result.toString());
				if (mListener != null) {

					// Failure reports status -1 with a string resource; the Russian flag is
					// checked last, so its text wins when both flags are set.
					String connection_failed = mActivity.getString(R.string.connection_failed);
					if (CfgIsdk.f_cn_translation)
						connection_failed = mActivity.getString(R.string.connection_failed_cn);

					if (CfgIsdk.f_russian_translation_ifun)
						connection_failed = mActivity.getString(R.string.connection_failed_trus);

					mListener.onFail(-1, connection_failed);
				}
			}
		} catch (Exception e) {
			// An exception here, such as one from a null result or account, is shown as a toast
			// and the listener gets no call.
			String cantLoginToGoogleMessage = "Can't read google login";
			if (CfgIsdk.f_cn_translation)
				cantLoginToGoogleMessage = "无法读取Google登录数据";
			if (CfgIsdk.f_russian_translation_ifun)
				cantLoginToGoogleMessage = "Не могу прочитать логин Google";
			Toast.makeText(mActivity, cantLoginToGoogleMessage, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		ILog.d(TAG, "onConnected. bundle: " + bundle);
	}

	@Override
	public void onConnectionSuspended(int i) {
		ILog.d(TAG, "onConnectionSuspended, i: " + i);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		try {
			ILog.d(TAG, "onConnectionFailed. connectionResult: " + connectionResult.toString());
			if (mResolvingError) {
				// Already attempting to resolve an error.
				return;
			} else if (connectionResult.hasResolution()) {
				try {
					mResolvingError = true;
					// The outcome of this screen arrives as request 1001 in onActivityResult,
					// which clears the flag.
					connectionResult.startResolutionForResult(mActivity, 1001);
				} catch (IntentSender.SendIntentException e) {
					// There was an error with the resolution intent. Try again.
					mGoogleApiClient.connect();
				}
			} else {
				ILog.e(TAG, "errorCode: " + connectionResult.getErrorCode() + ", errorMessage: " + connectionResult.getErrorMessage());
				// With no resolution the flag is still set, so later failures return early until a
				// 1001 result arrives.
				mResolvingError = true;
			}
		} catch (Exception e) {
			String cantLoginToGoogleMessage = "Google connection failed";
			if (CfgIsdk.f_cn_translation)
				cantLoginToGoogleMessage = "Google连接失败";
			if (CfgIsdk.f_russian_translation_ifun)
				cantLoginToGoogleMessage = "Google соединение не удалось";
			Toast.makeText(mActivity, cantLoginToGoogleMessage, Toast.LENGTH_SHORT).show();
		}
	}

	// Activity relation

	public void onStart() {
		ILog.d(TAG, "onStart");
		// Connecting here lets a failure reach onConnectionFailed, which may open the resolution
		// screen.
		mGoogleApiClient.connect();
	}

	public void onStop() {
		ILog.d(TAG, "onStop");
		mGoogleApiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Any result code clears the flag, so the next failure may try a resolution again.
			if (requestCode == 1001) {
				mResolvingError = false;
				// Error resolution finished; reconnect if it succeeded
				if (resultCode == Activity.RESULT_OK) {
					// Don't connect again while a connection is in progress or established
					if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
						mGoogleApiClient.connect();
					}
				}
			} else if (requestCode == 1002) {
				// resultCode is not checked for 1002; a failed or cancelled sign-in ends in the
				// else branch of handleSignInResult.
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
				handleSignInResult(result);
			}
		} catch (Exception e) {
			String cantLoginToGoogleMessage = "Can't read google login";
			if (CfgIsdk.f_cn_translation)
				cantLoginToGoogleMessage = "无法读取Google登录数据";
			if (CfgIsdk.f_russian_translation_ifun)
				cantLoginToGoogleMessage = "Не могу прочитать логин Google";
			Toast.makeText(mActivity, cantLoginToGoogleMessage, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * onFail only ever receives status -1 from this class.
	 */
	public interface GGUtilsListener {
		void onFail(int aStatusCode, String aMessage);
		void onLoginComplete(String aIdcode, String aAccessToken, String aEmail, String aName);
	}
}
