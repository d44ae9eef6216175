/*
 * Runs the SDK's account flows over RequestFactory, each reply arriving in a MOkHttpListener.
 * Replies that carry an account (logins, registrations, user reads) all go through handleLogin.
 * handleLogin checks the reply with getErrorMessage, parses the account, then stores it in
 * mAccount and the session in SharedPreferencesManager. Replies without an account (binds,
 * profile, password) go through requestHandler, which reduces them to 1 or -1 with a message.
 * Facebook and Google flows run through FBUtils and GGUtils, so the host Activity must forward its
 * onActivityResult, onStart and onStop here. mAccount is shared state: profile updates and
 * password changes read it.
 */
package com.garvitia.android.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garvitia.android.common.ILog;
import com.garvitia.android.common.Util;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.net.ResponseParser;
import com.garvitia.android.manager.net.response.BaseResponse;
import com.garvitia.android.manager.net.response.ErrorDataResponse;
import com.garvitia.android.manager.util.FBUtils;
import com.garvitia.android.manager.util.GGUtils;
import com.garvitia.android.model.Account;

import custom.BoilerplateAPI;
import custom.BoilerplateMain;
import custom.CfgIsdk;

import org.json.JSONObject;

/**
 * Logins, registration, binds and profile requests. Every result comes on the main thread:
 * LoginListener gets 1 with the account (the session is stored), RequestListener gets 1; a
 * failure gets -1 and the message to show, a Facebook/Google sign-in failure its own code
 * (-2 cancel).
 */
public class AccountManager {

    /**
     * Tag for the ILog debug lines written by this class.
     */
    private static final String TAG = "Indo.AM";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AccountManager mSingletonInstance;

    /** The account of the last successful login or read. */
    private Account mAccount;

    public static AccountManager getInstance() {
        if (mSingletonInstance == null) {
            mSingletonInstance = new AccountManager();
        }
        return mSingletonInstance;
    }

    // Activity relation: Facebook and Google sign-in results and the Google client's connection.

    public void onActivityResult(Activity aActivity, int aRequestCode, int aResultCode, Intent aData) {
        // Every result is handed to both FBUtils and GGUtils, whatever its request code.
        FBUtils.onActivityResult(aRequestCode, aResultCode, aData);
        GGUtils.getInstance(aActivity).onActivityResult(aRequestCode, aResultCode, aData);
    }

    /**
     * Forward the Activity's onStart and onStop so GGUtils can run its Google client along with
     * the Activity's lifecycle.
     */
    public void onStart(Activity aActivity) {
        GGUtils.getInstance(aActivity).onStart();
    }

    public void onStop(Activity aActivity) {
        GGUtils.getInstance(aActivity).onStop();
    }

    // Logins

    public void doLogin(final Activity aActivity, final String aUsername, final String aPassword,
                        BoilerplateAPI aBoilerplateAPI, final LoginListener aListener) {
        // The username and password go on to handleLogin, so a successful login stores the
        // username for the login form.
        RequestFactory.getInstance(aActivity).postGuestLoginRequest(aUsername, aPassword, aBoilerplateAPI,
                new RequestFactory.MOkHttpListener() {
                    @Override
                    public void OnOkComplete(int aResultCode, byte[] aResponse) {
                        handleLogin(aResultCode, aResponse, aUsername, aPassword, aActivity, aListener);
                    }
                });
    }

    public void doRegisterGarvitia(final Activity aActivity, final String aUsername, final String aPassword,
                                   String aEmail, BoilerplateAPI aBoilerplateAPI, final LoginListener aListener) {
        // As with doLogin, the credentials reach handleLogin; aEmail is only sent to the server.
        RequestFactory.getInstance(aActivity).postRegisterGarvitiaRequest(aUsername, aPassword, aEmail, aBoilerplateAPI,
                new RequestFactory.MOkHttpListener() {
                    @Override
                    public void OnOkComplete(int aResultCode, byte[] aResponse) {
                        handleLogin(aResultCode, aResponse, aUsername, aPassword, aActivity, aListener);
                    }
                });
    }

    /**
     * Signs in the last play-now user again; without one, or when that user can't be read,
     * registers a new play-now user.
     */
    public void doPlayNowLogin(final Activity aActivity, final LoginListener aListener) {
        SharedPreferencesManager loSpm = SharedPreferencesManager.getInstance(aActivity);
        String loUserId = loSpm.getLastPlayNowUserId();
        String loToken = loSpm.getLastPlayNowToken();
        // If either the play-now user id or the play-now token is empty, a new play-now user is
        // registered at once and nothing is read.
        if (TextUtils.isEmpty(loUserId) || TextUtils.isEmpty(loToken)) {
            registerPlayNow(aActivity, aListener);
            return;
        }
        // The play-now flag is true, so readUser uses the play-now read request.
        readUser(aActivity, loUserId, loToken, true, new LoginListener() {
            @Override
            public void onLoginComplete(int aResultCode, String aMessage, Account aAccount) {
                // Any code other than 1, such as -1 for an expired play-now token, falls through
                // to a new registration instead of reaching the caller as an error.
                if (aResultCode == 1)
                    aListener.onLoginComplete(aResultCode, aMessage, aAccount);
                else
                    registerPlayNow(aActivity, aListener);
            }
        });
    }

    private void registerPlayNow(final Activity aActivity, final LoginListener aListener) {
        RequestFactory.getInstance(aActivity).postRegisterPlayNowRequest(new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aResultCode, byte[] aResponse) {
                // Null credentials: a play-now user leaves the stored login-form username as it
                // was.
                handleLogin(aResultCode, aResponse, null, null, aActivity, aListener);
            }
        });
    }

    public void doFacebookLogin(final Activity aActivity, final BoilerplateAPI aBoilerplateAPI, final LoginListener aListener) {
        // If the Facebook sign-in itself fails, FBUtils's status code and message reach the
        // listener unchanged and no server request is made.
        FBUtils.doLogin(aActivity, new FBUtils.FBUtilsListener() {
            @Override
            public void onFail(int aStatusCode, String aMessage) {
                aListener.onLoginComplete(aStatusCode, aMessage, null);
            }

            @Override
            public void onLoginComplete(String accessToken, String aFacebookId, String aEmail, String aName,
                                        String aGender, String aDob, String aLocation) {
                // Only after Facebook sign-in succeeds is the server login sent, with the Facebook
                // id, the access token, the name and the email.
                RequestFactory.getInstance(aActivity).postFacebookLoginRequest(aFacebookId, accessToken, aName, aEmail,
                        aBoilerplateAPI, loginHandler(aActivity, aListener));
            }
        });
    }

    public void doGoogleLogin(final Activity aActivity, final BoilerplateAPI aBoilerplateAPI, final LoginListener aListener) {
        // Same flow as Facebook: GGUtils's failure code passes straight through, and a success
        // sends the id code and token to the server.
        GGUtils.getInstance(aActivity).doLogin(aActivity, new GGUtils.GGUtilsListener() {
            @Override
            public void onFail(int aStatusCode, String aMessage) {
                aListener.onLoginComplete(aStatusCode, aMessage, null);
            }

            @Override
            public void onLoginComplete(String aIdcode, String aAccessToken, String aEmail, String aName) {
                RequestFactory.getInstance(aActivity).postGoogleLoginRequest(aIdcode, aAccessToken, aName, aEmail,
                        aBoilerplateAPI, loginHandler(aActivity, aListener));
            }
        });
    }

    /**
     * Auto-login with the stored session. With none, the listener gets 0 and an empty message,
     * later on the main thread like every other result.
     */
    public void doCheckLogin(Activity aActivity, final LoginListener aListener) {
        SharedPreferencesManager loSpm = SharedPreferencesManager.getInstance(aActivity);
        if (!loSpm.isUserLoggedIn()) {
            // Even with no session the answer is posted to the main looper, so the caller is never
            // called back before this method returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    aListener.onLoginComplete(0, "", null);
                }
            });
            return;
        }
        // The stored play-now flag chooses which read request readUser sends.
        readUser(aActivity, loSpm.getLastUserId(), loSpm.getLastToken(), loSpm.isLastUserPlayNow(), aListener);
    }

    /**
     * Logs in the auto-register user: aBoilerplateMain's userId/token, or the stored auto-register
     * ones when it is null.
     */
    public void doCheckLoginAutor(Activity aActivity, LoginListener aListener, BoilerplateMain aBoilerplateMain) {
        String loUserId;
        String loToken;
        // A non-null aBoilerplateMain is used as it is, even with an empty userId or token.
        // getBindSession, by contrast, falls back to the stored session in that case.
        if (aBoilerplateMain != null) {
            loUserId = aBoilerplateMain.userId;
            loToken = aBoilerplateMain.token;
        } else {
            // When no aBoilerplateMain is given, the values come from CfgIsdk's preference keys,
            // not from this class's session keys.
            loUserId = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, CfgIsdk.strk_userId_autor);
            loToken = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, CfgIsdk.strk_token_autor);
        }
        // Always the non-play-now read request.
        readUser(aActivity, loUserId, loToken, false, aListener);
    }

    public void doReadUserData(Activity aActivity, LoginListener aListener) {
        SharedPreferencesManager loSpm = SharedPreferencesManager.getInstance(aActivity);
        // On success handleLogin stores the session again and replaces mAccount with the fresh
        // account.
        readUser(aActivity, loSpm.getLastUserId(), loSpm.getLastToken(), loSpm.isLastUserPlayNow(), aListener);
    }

    private void readUser(Activity aActivity, String aUserId, String aToken, boolean aIsPlayNow, LoginListener aListener) {
        RequestFactory loRequestFactory = RequestFactory.getInstance(aActivity);
        // The play-now and regular user-read requests take the same arguments; only the endpoint
        // differs.
        if (aIsPlayNow)
            loRequestFactory.postReadUserPlayNowDataRequest(aUserId, aToken, loginHandler(aActivity, aListener));
        else
            loRequestFactory.postReadUserDataRequest(aUserId, aToken, loginHandler(aActivity, aListener));
    }

    /**
     * Wraps a LoginListener for replies that carry no credentials, so handleLogin stores no
     * login-form username.
     */
    private RequestFactory.MOkHttpListener loginHandler(final Activity aActivity, final LoginListener aListener) {
        return new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aResultCode, byte[] aResponse) {
                handleLogin(aResultCode, aResponse, null, null, aActivity, aListener);
            }
        };
    }

    /**
     * Reads an account reply (a login made elsewhere, e.g. OPPO): stores the session and calls
     * back like the other logins.
     */
    public void handleLoginRequest(int aResultCode, byte[] aResponse, BoilerplateAPI aBoilerplateAPI,
                                   Activity aActivity, LoginListener aListener) {
        // The credentials are null here too, so a login made elsewhere never changes the stored
        // username.
        handleLogin(aResultCode, aResponse, null, null, aActivity, aListener);
    }

    /**
     * aUsername, when aPassword is given, is kept to fill the login form next time (the password is not kept).
     */
    private void handleLogin(int aResultCode, byte[] aResponse, String aUsername, String aPassword,
                             Activity aActivity, LoginListener aListener) {
        // Example: a transport failure makes getErrorMessage return a message, so parsing is
        // skipped and the listener gets -1 with that message.
        String loError = getErrorMessage(aActivity, aResultCode, aResponse);
        Account loAccount = loError == null ? parseAccount(aResponse) : null;
        if (loAccount == null) {
            // A reply with "s":1 but no "d" object gives a null account and a null error. The
            // listener then gets -1 with the same fallback message getErrorMessage ends with.
            if (loError == null)
                loError = Util.validateResponse(aActivity, -1, null);
            aListener.onLoginComplete(-1, loError, null);
            return;
        }

        // Kept for doUpdateProfile and doChangePassword, which read the username from it.
        mAccount = loAccount;
        SharedPreferencesManager loSpm = SharedPreferencesManager.getInstance(aActivity);
        // A play-now account (getIsPlayNow() == 1) is also written as the last play-now session,
        // which is what doPlayNowLogin reads.
        loSpm.setSession(loAccount.getId(), loAccount.getToken(), loAccount.getSecurityToken(), loAccount.getIsPlayNow() == 1);
        // Only doLogin and doRegisterGarvitia pass a password, so only they update the stored
        // username.
        if (aPassword != null)
            loSpm.setLastUsernameAndPassword(aUsername, aPassword);
        ILog.d(TAG, "handleLogin - user: " + loAccount.getId());
        aListener.onLoginComplete(1, "", loAccount);
    }

    /**
     * Any failure, whether decoding, JSON parsing or the Account constructor, yields null, which
     * handleLogin reports as -1.
     */
    private Account parseAccount(byte[] aResponse) {
        try {
            // The account sits under "d", the same key that holds the error data in a failed
            // reply.
            JSONObject loData = new JSONObject(new String(aResponse, "UTF-8")).optJSONObject("d");
            return loData == null ? null : new Account(loData);
        } catch (Exception loEx) {
            return null;
        }
    }

    // Binds: to the user in aBoilerplateMain (userId/token), else to the stored session.

    public void doBindWithGarvitia(Activity aActivity, String aUsername, String aPassword, String aEmail,
                                   BoilerplateMain aBoilerplateMain, RequestListener aListener) {
        // {userId, token}, taken from aBoilerplateMain or from the stored session.
        String[] loSession = getBindSession(aActivity, aBoilerplateMain);
        RequestFactory.getInstance(aActivity).postBindGarvitiaRequest(loSession[0], loSession[1], aUsername, aPassword,
                aEmail, requestHandler(aActivity, aListener));
    }

    public void doBindWithFacebook(final Activity aActivity, BoilerplateMain aBoilerplateMain, final RequestListener aListener) {
        // The session is chosen before the Facebook sign-in starts, so a login that finishes
        // during the sign-in does not change which user is bound.
        final String[] loSession = getBindSession(aActivity, aBoilerplateMain);
        FBUtils.doLogin(aActivity, new FBUtils.FBUtilsListener() {
            @Override
            public void onFail(int aStatusCode, String aMessage) {
                aListener.onRequestComplete(aStatusCode, aMessage);
            }

            @Override
            public void onLoginComplete(String accessToken, String aFacebookId, String aEmail, String aName,
                                        String aGender, String aDob, String aLocation) {
                // The bind request carries both this user's session and the Facebook identity.
                RequestFactory.getInstance(aActivity).postBindFacebookRequest(loSession[0], loSession[1], aFacebookId,
                        accessToken, aName, aEmail, requestHandler(aActivity, aListener));
            }
        });
    }

    public void doBindWithGoogle(final Activity aActivity, BoilerplateMain aBoilerplateMain, final RequestListener aListener) {
        // As in doBindWithFacebook, the session is fixed before the Google sign-in starts.
        final String[] loSession = getBindSession(aActivity, aBoilerplateMain);
        GGUtils.getInstance(aActivity).doLogin(aActivity, new GGUtils.GGUtilsListener() {
            @Override
            public void onFail(int aStatusCode, String aMessage) {
                aListener.onRequestComplete(aStatusCode, aMessage);
            }

            @Override
            public void onLoginComplete(String aIdcode, String aAccessToken, String aEmail, String aName) {
                RequestFactory.getInstance(aActivity).postBindGoogleRequest(loSession[0], loSession[1], aIdcode,
                        aAccessToken, aName, aEmail, requestHandler(aActivity, aListener));
            }
        });
    }

    /**
     * {userId, token}: aBoilerplateMain's when both are set, else the last session (the play-now
     * one when the last user played now).
     */
    private String[] getBindSession(Activity aActivity, BoilerplateMain aBoilerplateMain) {
        // Both fields must be non-empty. Example: a userId with an empty token falls back to the
        // stored session.
        if (aBoilerplateMain != null && !TextUtils.isEmpty(aBoilerplateMain.userId) && !TextUtils.isEmpty(aBoilerplateMain.token))
            return new String[]{aBoilerplateMain.userId, aBoilerplateMain.token};
        SharedPreferencesManager loSpm = SharedPreferencesManager.getInstance(aActivity);
        // After a play-now login, the stored play-now pair equals the session pair that setSession
        // wrote, so it is used for the bind.
        if (loSpm.isLastUserPlayNow())
            return new String[]{loSpm.getLastPlayNowUserId(), loSpm.getLastPlayNowToken()};
        return new String[]{loSpm.getLastUserId(), loSpm.getLastToken()};
    }

    // Profile and password

    public void doUpdateProfile(Activity aActivity, String aName, String aEmail, String aPhoneNumber, String aGender,
                                String aCity, String aBirthdate, String aQuestionId, String aAnswer, RequestListener aListener) {
        // The user id comes from the stored session, but the username comes from mAccount, and is
        // "" when there has been no login or read in this process.
        String loUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        String loUsername = mAccount == null ? "" : mAccount.getUsername();
        RequestFactory.getInstance(aActivity).postUpdateProfileRequest(loUserId, loUsername, aName, aEmail, aPhoneNumber,
                aGender, aCity, aBirthdate, aQuestionId, aAnswer, requestHandler(aActivity, aListener));
    }

    /**
     * On success the stored username is kept again, with no password, when it belongs to this user.
     */
    public void doChangePassword(final Activity aActivity, String aOldPassword, final String aNewPassword,
                                 final RequestListener aListener) {
        final SharedPreferencesManager loSpm = SharedPreferencesManager.getInstance(aActivity);
        RequestFactory.getInstance(aActivity).postChangePasswordRequest(loSpm.getLastUserId(), loSpm.getLastToken(),
                aOldPassword, aNewPassword, requestHandler(aActivity, new RequestListener() {
                    @Override
                    public void onRequestComplete(int aResultCode, String aMessage) {
                        // The stored username is rewritten only when mAccount's username matches
                        // it, so another user's saved form entry is not overwritten.
                        String loUsername = loSpm.getLastUsername();
                        if (aResultCode == 1 && mAccount != null && mAccount.getUsername().equals(loUsername))
                            loSpm.setLastUsernameAndPassword(loUsername, aNewPassword);
                        // The listener gets the server's result unchanged, after the preference
                        // update.
                        aListener.onRequestComplete(aResultCode, aMessage);
                    }
                }));
    }

    /**
     * Maps a reply to 1 when getErrorMessage finds no error, otherwise to -1 with its message; the
     * rest of the body is ignored.
     */
    private RequestFactory.MOkHttpListener requestHandler(final Activity aActivity, final RequestListener aListener) {
        return new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aResultCode, byte[] aResponse) {
                String loError = getErrorMessage(aActivity, aResultCode, aResponse);
                if (loError == null)
                    aListener.onRequestComplete(1, "");
                else
                    aListener.onRequestComplete(-1, loError);
            }
        };
    }

    /**
     * Null when the server answered "s":1; else the server's message, or the connection-failed
     * one.
     */
    private String getErrorMessage(Activity aActivity, int aResultCode, byte[] aResponse) {
        // Util.validateResponse checks the result code and body first; a non-null message there
        // ends the check.
        String loError = Util.validateResponse(aActivity, aResultCode, aResponse);
        if (loError != null)
            return loError;
        // Null when the body is not a JSON object.
        BaseResponse loResponse = ResponseParser.ToResponse(aResponse, BaseResponse.class);
        // getStatus uses optInt, so a missing "s" reads as 0 and counts as an error.
        if (loResponse != null && loResponse.getStatus() == 1)
            return null;
        // Example: {"s":0,"d":{...}} returns the message from "d", while {"s":0} or a non-JSON
        // body gets the fallback message below.
        ErrorDataResponse loErrorData = loResponse == null ? null : loResponse.getErrorDataResponse();
        if (loErrorData != null)
            return loErrorData.getMessage();
        return Util.validateResponse(aActivity, -1, null);
    }
}
