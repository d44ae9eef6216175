/*
 * Builds and runs the SDK's login screen, covering password, guest, Facebook, Google and OPPO
 * sign-in plus the create-account and forgot-password screens. init must run first: it may send an
 * analytics event, may start an automatic login check, picks and inflates a layout into mView,
 * wires every button, prefills saved credentials and sizes the frame; doLogin and resize both read
 * mView. Each AccountManager call gets this controller as its LoginListener, and onLoginComplete
 * handles the reported result. On success it dismisses the view and hands the result to the
 * AuthenticationListener; on failure it shows a message. The OPPO route chains two callbacks: the
 * OPPO SDK result triggers a server login through WebApi, and that reply is fed into
 * AccountManager.handleLoginRequest.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

import custom.AlertActivity;
import custom.BoilerplateAPI;
import custom.BoilerplateMain;
import custom.CfgIsdk;
import custom.InterfaceCallbackSdk;
import custom.InterfaceExit;
import custom.WebApi;

/**
 * Implements LoginListener so it can pass itself to every AccountManager login call and receive
 * the outcome in onLoginComplete.
 */
public class GarvitiaLoginChannelViewController extends ViewController implements LoginListener {

    /**
     * Log tag used by ILog in resize; the other logs in this class go through CfgIsdk.LogCfgIsdk.
     */
    private final String TAG = "Indo.ILCVC";
    /**
     * Receives the final authenticated result. It is also handed to CreateGarvitiaViewController,
     * so sign-ups report to the same listener; it may be null, and every use checks for that.
     */
    private AuthenticationListener mListener;
    public boolean isFreshPermission = false;
    /**
     * Static, so all instances share it; init sets it to true when the activity is in portrait
     * orientation.
     */
    public static boolean isPortrait;
    /**
     * Optional close handler; when set, the close button calls it instead of onBackPressed.
     */
    public InterfaceExit InterfaceExit_;
    /**
     * Second stage of the OPPO chain: receives the server's reply to the OPPO login request.
     */
    InterfaceCallbackSdk InterfaceCallbackSdkOppoApi;
    /**
     * First stage of the OPPO chain: receives the OPPO SDK login result and starts the server
     * request.
     */
    InterfaceCallbackSdk InterfaceCallbackSdkOppo;
    /**
     * Builds both OPPO callbacks up front, so the button wired in init can refer to them; both
     * rely on mActivity and mNavigation from the superclass.
     */
    public GarvitiaLoginChannelViewController(Activity activity)
    {
        super(activity);

        // Result of the server-side OPPO login request
        InterfaceCallbackSdkOppoApi = new InterfaceCallbackSdk() {
            @Override
            public void onCallbackSdk(final BoilerplateMain bm_) {
                // Work is posted with runOnUiThread so the loading indicator and toasts are always
                // handled on the UI thread, whatever thread delivered the callback.
                GarvitiaLoginChannelViewController.this.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the indicator shown by InterfaceCallbackSdkOppo before the null
                        // check, so it closes even when no result arrives.
                        mNavigation.closeLoading();
                        if (bm_ != null) {
                            // The raw reply string is turned into bytes with the platform default
                            // charset, because handleLoginRequest takes a byte array plus the
                            // response code.
                            byte[] responseBody = bm_.raw.getBytes();
                            int responseCode = bm_.responseCode;
                            CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController InterfaceCallbackSdkOppoApi " + responseBody.toString());
                            // The third argument is null here, and this controller is the
                            // listener, so the parsed result comes back through onLoginComplete
                            // like every other login route.
                            AccountManager.getInstance().handleLoginRequest(responseCode, responseBody, null,
                                    GarvitiaLoginChannelViewController.this.mActivity,
                                    GarvitiaLoginChannelViewController.this);
                        }
                    }
                });
            }

            // Failures from the server request are ignored here, so no message is shown and the
            // loading indicator is not closed by this callback.
            @Override
            public void onFailureSdk(BoilerplateMain bm_) {
            }
        };

        // OPPO SDK login finished, continue with the server-side login
        InterfaceCallbackSdkOppo = new InterfaceCallbackSdk() {
            @Override
            public void onCallbackSdk(final BoilerplateMain bm_) {
                GarvitiaLoginChannelViewController.this.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bm_ != null) {
                            // readOppoVariable is called before bm_ is reused as the request for
                            // the server login.
                            bm_.readOppoVariable();
                            try {
                                GarvitiaLoginChannelViewController.this.hideKeyboard();
                                mNavigation.showLoading();
                                // Swapping the callback on the same bm_ object routes the WebApi
                                // reply to InterfaceCallbackSdkOppoApi, which closes the loading
                                // indicator this step just showed.
                                bm_.InterfaceCallbackSdk_ = InterfaceCallbackSdkOppoApi;
                                CfgIsdk.LogCfgIsdk("f_oppo_binding InterfaceCallbackSdkOppo " + InterfaceCallbackSdkOppo);
                                WebApi.init().doOppoLogin(bm_);
                            } catch (Exception e) {
                                // Closes the indicator opened just above, because no reply
                                // callback will arrive once doOppoLogin has thrown.
                                mNavigation.closeLoading();
                                // Picks the message language: English by default, replaced by
                                // Chinese when f_cn_translation is set, then by Russian when
                                // f_russian_translation_ifun is set. If both flags are on, Russian
                                // wins. The other error toasts in this class follow the same
                                // pattern.
                                String login_err = "Can't login";
                                if(CfgIsdk.f_cn_translation) {
                                    login_err = "无法登录";
                                }
                                if(CfgIsdk.f_russian_translation_ifun) {
                                    login_err = "Не могу войти";
                                }
                                Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,login_err, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

            // SDK-level OPPO failures are ignored, so the screen stays as it was.
            @Override
            public void onFailureSdk(BoilerplateMain bm_) {
            }
        };
    }

    public AuthenticationListener getAuthenticationListener() {
        return mListener;
    }

    public void setAuthenticationListener(AuthenticationListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Runs in a fixed order: analytics event, optional auto-login check, layout choice and
     * inflation, button wiring, credential prefill, then resize. The two layout-test branches
     * return right after inflation and skip the rest.
     */
    @Override
    public void init() {

        // Report the opening of the login UI to Adjust
        if(CfgIsdk.f_adjust_login_open){
            try{
                // An empty event name in resources means no event is sent; only the "(not) call"
                // log line is written.
                String adjust_event_open_login_ui = mActivity.getApplication().getString(R.string.adjust_event_open_login_ui);
                if(!TextUtils.isEmpty(adjust_event_open_login_ui)){
                    boolean is_valid = true; //валид для отправки евента. true значит что отправим евент
                    // With f_adjust_login_fresh_user on, the event is sent only when the stored
                    // fresh-user preference reads "1". In that case the preference is written back
                    // through set_id with an empty value before sending. Any other stored value
                    // suppresses the event.
                    if(CfgIsdk.f_adjust_login_fresh_user){
                        String is_first_login_on_device_string_para = CfgIsdk.setget_preference_str("", mActivity,CfgIsdk.get_id,"adjust_login678377"+"fresh_user");
                        if(is_first_login_on_device_string_para.equals("1")) {
                            CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.set_id, "adjust_login678377" + "fresh_user");
                        }else {
                            is_valid = false;
                        }
                    }

                    if(is_valid) {
                        CfgIsdk.LogCfgIsdk("Garvitia.AdjustEvent(s); Send "+adjust_event_open_login_ui);
                        Garvitia.AdjustEvent(adjust_event_open_login_ui);
                    }

                    CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController init val "+"adjust_event_open_login_ui"+"  "+"call");
                }else{
                    CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController init val "+"adjust_event_open_login_ui"+" (not) "+"call");
                }
            }catch (Exception e){}
        }


        String autologinValue="0";
        // Reads the saved auto-login flag. The branches below make auto-login false only for
        // exactly "0". For example, "1", "" or "yes" all leave it true.
        autologinValue = CfgIsdk.setget_preference_str("", mActivity,CfgIsdk.get_id,"is_autologin2112");
        CfgIsdk.LogCfgIsdk("f_is_autologin"+" "+"val  "+autologinValue);
        boolean is_autologin = true;
        if(autologinValue.equals("0")) {
            is_autologin = false;
        }else {
            if(autologinValue.equals("1")) {
                is_autologin = true;
            }
        }
        if(is_autologin){
            // Starts the saved-session check before the layout is inflated. Its result arrives in
            // onLoginComplete, which uses mNavigation rather than the inflated views.
            AccountManager.getInstance().doCheckLogin(this.mActivity,this);
        }


        // Later checks override earlier ones: OPPO layout, then portrait (with its own OPPO
        // variant), then the bt-logo layout, then the Russian layout.
        int garvitia_login_channel_layout = R.layout.garvitia_login_channel_layout;
        if(CfgIsdk.f_oppo_sdk){
            garvitia_login_channel_layout = R.layout.garvitia_login_channel_layout_op;
        }
        // The orientation is read once at init. onConfigurationChanged later only resizes and does
        // not re-inflate, so the inflated layout stays for the life of this controller.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            isPortrait = true;
            garvitia_login_channel_layout = R.layout.garvitia_login_channel_layout_p;
            if(CfgIsdk.f_oppo_sdk){
                garvitia_login_channel_layout = R.layout.garvitia_login_channel_layout_p_oppo;
            }

        }
        if(CfgIsdk.f_cn_bt_logo) {
            garvitia_login_channel_layout = R.layout.garvitia_login_channel_layout_bt;
        }
        if(CfgIsdk.f_russian_translation_ifun){
            garvitia_login_channel_layout = R.layout.login_layout_ltk_rus;
        }

        garvitia_login_channel_layout = R.layout.garvitia_login_channel_layout_sf;

        // Both layout-test flags inflate their layout and return at once, so no buttons are wired,
        // no credentials are prefilled and resize is not called.
        if(CfgIsdk.f_oppo_sdk_layout_test){
            garvitia_login_channel_layout = R.layout.garvitia_login_channel_layout_op2; // OPPO Layout Testing
            mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(garvitia_login_channel_layout, null);
            return;
        }
        if(CfgIsdk.f_oppo_sdk_layout_test2){
            garvitia_login_channel_layout = R.layout.garvitia_login_channel_layout_ltk_oppo; // OPPO Layout Testing
            mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(garvitia_login_channel_layout, null);
            return;
        }


        // The root of the chosen layout must be a FrameLayout, or this cast throws. Every
        // findViewById below expects its id in that layout, because a null result throws on the
        // setOnClickListener call.
        mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(garvitia_login_channel_layout, null);
        // The OPPO entry button exists only with f_oppo_sdk. Its parent container is made visible
        // here, so layouts without the flag keep it hidden.
        if(CfgIsdk.f_oppo_sdk) {
            View.OnClickListener createOppo = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A fresh request object is created per tap, tagged "oppologin", with
                        // InterfaceCallbackSdkOppo as the callback, so the SDK result enters the
                        // two-stage chain from the constructor.
                        BoilerplateMain bm_ = new BoilerplateMain();
                        bm_.flag = "oppologin";
                        bm_.Activity_ = mActivity;
                        bm_.InterfaceCallbackSdk_ = InterfaceCallbackSdkOppo;
                        Garvitia.getInstance(GarvitiaLoginChannelViewController.this.mActivity).doOppoLoginComplete(
                                GarvitiaLoginChannelViewController.this.mActivity,
                                bm_);
                    } catch (Exception e) {

                    }

                }
            };

            View layoutOppo= mView.findViewById(R.id.create_oppo_button);
            ImageButton layoutOppoBtn = (ImageButton) layoutOppo;
            layoutOppoBtn.setOnClickListener(createOppo);
            ((View) layoutOppo.getParent()).setVisibility(View.VISIBLE);
        }



        // These listeners use the alternate button ids found in the Russian and bt-logo layouts.
        // The block after it wires the standard ids for every layout, so those ids must exist in
        // whichever layout was inflated.
        if(CfgIsdk.f_russian_translation_ifun || CfgIsdk.f_cn_bt_logo) {
            ((ImageButton) mView.findViewById(R.id.btn_login)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GarvitiaLoginChannelViewController.this.hideKeyboard();
                        GarvitiaLoginChannelViewController.this.doLogin();
                    } catch (Exception e) {
                        String login_err = "Can't login";
                        if (CfgIsdk.f_cn_translation) {

                            login_err = "无法登录";
                        }
                        if(CfgIsdk.f_russian_translation_ifun) {
                            login_err = "Не могу войти";
                        }
                        Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,login_err, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            mView.findViewById(R.id.btn_forgot_password).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try
                    {
                        GarvitiaLoginChannelViewController.this.hideKeyboard();
                        ForgotPasswordViewController viewController = new ForgotPasswordViewController(mActivity);
                        viewController.init();
                        mNavigation.pushViewController(viewController);
                    }
                    catch (Exception e)
                    {
                        String create_err = "Can't open forgot password";
                        if(CfgIsdk.f_cn_translation) {
                            create_err = "无法启用\"忘记密码\"功能";
                        }
                        if(CfgIsdk.f_russian_translation_ifun) {
                            create_err = "Не могу открыть забыл пароль";
                        }
                        Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,create_err, Toast.LENGTH_SHORT).show();
                    }
                }

            });

            mView.findViewById(R.id.garvitia_login_button).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try
                    {
                        GarvitiaLoginChannelViewController.this.hideKeyboard();
                        CreateGarvitiaViewController viewController = new CreateGarvitiaViewController(mActivity);
                        // Passing mListener on lets a successful sign-up on the create screen
                        // reach the same listener as a login here.
                        viewController.setAuthenticationListener(GarvitiaLoginChannelViewController.this.mListener);
                        viewController.init();
                        mNavigation.pushViewController(viewController);
                    }
                    catch (Exception e){
                        String create_err = "Can't open create account";
                        if(CfgIsdk.f_cn_translation) {
                            create_err = "无法启用\"创建账号\"功能";
                        }
                        if(CfgIsdk.f_russian_translation_ifun) {
                            create_err = "Не могу открыть создать аккаунт";
                        }
                        Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,create_err, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            ImageButton guestLogin = (ImageButton) mView.findViewById(R.id.playnow_login_button);
            guestLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try
                    {
                        GarvitiaLoginChannelViewController.this.hideKeyboard();
                        // The loading indicator is shown before the guest request, and
                        // onLoginComplete closes it. The catch closes it too, because no
                        // completion will arrive if the call throws.
                        mNavigation.showLoading();
                        AccountManager.getInstance().doPlayNowLogin(mActivity, GarvitiaLoginChannelViewController.this);
                    }
                    catch (Exception e){
                        mNavigation.closeLoading();
                        String guest_login_err = "Can't sign in as guest";
                        if(CfgIsdk.f_cn_translation) {
                            guest_login_err = "无法以游客登录";
                        }
                        if(CfgIsdk.f_russian_translation_ifun) {
                            guest_login_err = "Не могу войти как гость";
                        }
                        Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,guest_login_err, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            View.OnClickListener cancelLogin = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An exit handler, if one was set, takes over closing; otherwise the
                    // controller falls back to its own back navigation.
                    if(GarvitiaLoginChannelViewController.this.InterfaceExit_ != null){
                        GarvitiaLoginChannelViewController.this.InterfaceExit_.onExitActivity();
                    }
                    else{
                        GarvitiaLoginChannelViewController.this.onBackPressed();
                    }
                }
            };
            mView.findViewById(R.id.x_button).setOnClickListener(cancelLogin);

            ImageButton facebookLogin = (ImageButton) mView.findViewById(R.id.facebook_login_button);
            facebookLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        GarvitiaLoginChannelViewController.this.hideKeyboard();
                        mNavigation.showLoading();
                        BoilerplateAPI api = BoilerplateAPI.init();

                        AccountManager.getInstance().doFacebookLogin(mActivity, api, GarvitiaLoginChannelViewController.this);
                    }catch (Exception e){
                        mNavigation.closeLoading();
                        String login_err = "Can't login";
                        if(CfgIsdk.f_cn_translation) {
                            login_err = "无法登录";
                        }
                        if(CfgIsdk.f_russian_translation_ifun) {
                            login_err = "Не могу войти";
                        }
                        Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,login_err, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            ImageButton googleLogin = (ImageButton) mView.findViewById(R.id.google_login_button);
            googleLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        GarvitiaLoginChannelViewController.this.hideKeyboard();
                        BoilerplateAPI api = BoilerplateAPI.init();
                        // Unlike the Facebook path, no loading indicator is shown before the
                        // Google call, so the catch has none to close.
                        AccountManager.getInstance().doGoogleLogin(mActivity, api, GarvitiaLoginChannelViewController.this);
                    }catch (Exception e){
                        String login_err = "Can't login";
                        if(CfgIsdk.f_cn_translation) {
                            login_err = "无法登录";
                        }
                        if(CfgIsdk.f_russian_translation_ifun) {
                            login_err = "Не могу войти";
                        }
                        Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,login_err, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        ((ImageButton) mView.findViewById(R.id.login_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    GarvitiaLoginChannelViewController.this.hideKeyboard();
                    doLogin();
                } catch (Exception e) {
                    String login_err = "Can't login";
                    if (CfgIsdk.f_cn_translation) {

                        login_err = "无法登录";
                    }
                    if(CfgIsdk.f_russian_translation_ifun) {
                        login_err = "Не могу войти";
                    }
                    Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,login_err, Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((Button) mView.findViewById(R.id.forgot_password_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try
                {
                    GarvitiaLoginChannelViewController.this.hideKeyboard();
                    ForgotPasswordViewController viewController = new ForgotPasswordViewController(mActivity);
                    viewController.init();
                    mNavigation.pushViewController(viewController);
                }
                catch (Exception e)
                {
                    String create_err = "Can't open forgot password";
                    if(CfgIsdk.f_cn_translation) {
                        create_err = "无法启用\"忘记密码\"功能";
                    }
                    if(CfgIsdk.f_russian_translation_ifun) {
                        create_err = "Не могу открыть забыл пароль";
                    }
                    Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,create_err, Toast.LENGTH_SHORT).show();
                }
            }

        });

        ((Button) mView.findViewById(R.id.create_garvitia_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try
                {
                    GarvitiaLoginChannelViewController.this.hideKeyboard();
                    CreateGarvitiaViewController viewController = new CreateGarvitiaViewController(mActivity);
                    viewController.setAuthenticationListener(GarvitiaLoginChannelViewController.this.mListener);
                    viewController.init();
                    mNavigation.pushViewController(viewController);
                }
                catch (Exception e){
                    String create_err = "Can't open create account";
                    if(CfgIsdk.f_cn_translation) {
                        create_err = "无法启用\"创建账号\"功能";
                    }
                    if(CfgIsdk.f_russian_translation_ifun) {
                        create_err = "Не могу открыть создать аккаунт";
                    }
                    Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,create_err, Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((ImageButton) mView.findViewById(R.id.playnow_login_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try
                {
                    GarvitiaLoginChannelViewController.this.hideKeyboard();
                    mNavigation.showLoading();
                    AccountManager.getInstance().doPlayNowLogin(mActivity, GarvitiaLoginChannelViewController.this);
                }
                catch (Exception e){
                    mNavigation.closeLoading();
                    String guest_login_err = "Can't sign in as guest";
                    if(CfgIsdk.f_cn_translation) {
                        guest_login_err = "无法以游客登录";
                    }
                    if(CfgIsdk.f_russian_translation_ifun) {
                        guest_login_err = "Не могу войти как гость";
                    }
                    Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,guest_login_err, Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageButton facebookCreate = (ImageButton) mView.findViewById(R.id.create_facebook_button);
        facebookCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    GarvitiaLoginChannelViewController.this.hideKeyboard();
                    mNavigation.showLoading();
                    BoilerplateAPI api = BoilerplateAPI.init();

                    AccountManager.getInstance().doFacebookLogin(mActivity, api, GarvitiaLoginChannelViewController.this);
                }catch (Exception e){
                    mNavigation.closeLoading();
                    String login_err = "Can't login";
                    if(CfgIsdk.f_cn_translation) {
                        login_err = "无法登录";
                    }
                    if(CfgIsdk.f_russian_translation_ifun) {
                        login_err = "Не могу войти";
                    }
                    Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,login_err, Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((ImageButton) mView.findViewById(R.id.create_google_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    GarvitiaLoginChannelViewController.this.hideKeyboard();
                    BoilerplateAPI api = BoilerplateAPI.init();
                    AccountManager.getInstance().doGoogleLogin(mActivity, api, GarvitiaLoginChannelViewController.this);
                }catch (Exception e){
                    String login_err = "Can't login";
                    if(CfgIsdk.f_cn_translation) {
                        login_err = "无法登录";
                    }
                    if(CfgIsdk.f_russian_translation_ifun) {
                        login_err = "Не могу войти";
                    }
                    Toast.makeText(GarvitiaLoginChannelViewController.this.mActivity,login_err, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Setting a click listener makes the background clickable, so taps on it are consumed
        // there rather than passing to views behind the screen.
        mView.findViewById(R.id.backgroundLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Do nothing
            }
        });

        EditText etUsername = (EditText) mView.findViewById(R.id.username_textfield);
        EditText etPassword = (EditText) mView.findViewById(R.id.password_textfield);

        if(CfgIsdk.f_auto_register_logoutin) {

        }

        // Prefills both fields with the last username and password stored by
        // SharedPreferencesManager, so a returning user can tap login straight away.
        etUsername.setText(SharedPreferencesManager.getInstance(mActivity).getLastUsername());
        etPassword.setText(SharedPreferencesManager.getInstance(mActivity).getLastPassword());

        CfgIsdk.LogCfgIsdk(getClassName_() + " " + "init" + "   "+"Unblocked "+" ");
        // Sizing needs mView, so it runs last, after inflation; onConfigurationChanged calls it
        // again on each configuration change.
        resize();
    }


    /**
     * Validates in order, username first, then password. The first empty field shows its message
     * and returns before any network call or loading indicator. Only when both are filled does it
     * show loading and call AccountManager.doLogin, whose result comes back in onLoginComplete.
     */
    private void doLogin() {
        EditText etUsername = (EditText) mView.findViewById(R.id.username_textfield);
        EditText etPassword = (EditText) mView.findViewById(R.id.password_textfield);
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();

        boolean is_use_activity_for_popup;
        is_use_activity_for_popup = CfgIsdk.f_alert_activity;

        if (username.isEmpty()) {
            int resource = R.string.username_must_be_filled;
            if(CfgIsdk.f_cn_translation) {
                resource = R.string.username_must_be_filled_cn;
            }
            if(CfgIsdk.f_russian_translation_ifun) {
                resource = R.string.username_must_be_filled_trus;
            }

            boolean is_use_popup_window_;
            is_use_popup_window_ = false;
            // The popup flag ends up true exactly when f_alert_activity is false, so exactly one
            // display is used. With f_alert_activity true the message opens AlertActivity; with it
            // false the message goes to the in-app status popup. The same switch is repeated for
            // each message in this class.
            if((!is_use_activity_for_popup)   || is_use_popup_window_ ) is_use_popup_window_ = true;

            if(   is_use_activity_for_popup ) {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resource) ));
            }

            if(is_use_popup_window_){
                mNavigation.showStatusPopup(mActivity.getString(resource), null);
            }

            return;
        }

        if (password.isEmpty()) {
            int resource = R.string.password_must_be_filled;
            if(CfgIsdk.f_cn_translation) {
                resource = R.string.password_must_be_filled_cn;
            }
            if(CfgIsdk.f_russian_translation_ifun) {
                resource = R.string.password_must_be_filled_trus;
            }
            boolean is_use_popup_window_;
            is_use_popup_window_ = false;
            if((!is_use_activity_for_popup)   || is_use_popup_window_ ) is_use_popup_window_ = true;
            if(   is_use_activity_for_popup )
            {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resource)));
            }
            if(is_use_popup_window_){
                mNavigation.showStatusPopup(mActivity.getString(resource), null);
            }

            return;
        }

        // Shown here and closed at the top of onLoginComplete; that method is the only place in
        // this class that closes it for this path.
        mNavigation.showLoading();
        BoilerplateAPI api = BoilerplateAPI.init();
        AccountManager.getInstance().doLogin(mActivity, username, password, api, this);
    }

    /**
     * Closes the loading indicator first, whatever the outcome. A responseCode of 1 means success;
     * any other code shows responseMessage as an error. Any exception during handling falls to the
     * catch, which shows a generic failure message instead.
     */
    @Override
    public void onLoginComplete(final int responseCode, String responseMessage, Account account) {
        mNavigation.closeLoading();

        if(CfgIsdk.f_test_auto_register) {

            CfgIsdk.LogCfgIsdk(getClassName_() + " " + "onLoginComplete" + " " + "RAVE");
        }
        boolean is_use_activity_for_popup;
        is_use_activity_for_popup = CfgIsdk.f_alert_activity;
        CfgIsdk.LogCfgIsdk(getClassName_() + " " + "onLoginComplete" + " " + "stop here " + " ");
        CfgIsdk.LogCfgIsdk(getClassName_() + " " + "onLoginComplete" + "a Message " + " " + responseMessage);

        try {
            if(responseCode == 1) { // Login complete
                // The account id is saved as a string under two preference keys through set_id
                // before the floating controller is shown. If account is null with code 1, getId
                // throws and the catch shows the failure message.
                CfgIsdk.setget_preference_str(account.getId()+"",mActivity,CfgIsdk.set_id,"game_idCheck6675s2float");
                CfgIsdk.setget_preference_str(account.getId()+"",mActivity,CfgIsdk.set_id,"game_idCheck6675s2");

                Garvitia.getInstance(mActivity).showFloatingController();
                // An insecure account (getIsSecured equals 0) first gets a bind prompt. The view
                // is dismissed and the listener told only when that prompt's callback fires, so
                // the caller waits until the user closes it.
                if (account.getIsSecured() == 0) {
                    int resource = R.string.account_insecure;
                    if(CfgIsdk.f_cn_translation) {
                        resource = R.string.account_insecure_cn;
                    }
                    if(CfgIsdk.f_russian_translation_ifun) {
                        resource = R.string.account_insecure_trus;
                    }

                    CfgIsdk.LogCfgIsdk("onLoginComplete" + " " + "GarvitiaLoginChannelViewController POP 2");
                    mNavigation.showStatusPopupBind(mActivity.getString(resource), new PopupViewListener() {
                        @Override
                        public void onCallback() {
                            mNavigation.dismissView();
                            if (mListener != null) {
                                mListener.onAuthenticated(responseCode, account);
                            }
                        }
                    });

                } else {
                    // A secured account skips the prompt: the view is dismissed and the listener
                    // notified at once with the same code and account.
                    mNavigation.dismissView();
                    if (mListener != null) {
                        mListener.onAuthenticated(responseCode, account);
                    }
                }

            } else {
                // Any non-1 code ends here. The server's message is shown as given, and the
                // listener is not called, so the login screen stays open for another try.
                CfgIsdk.LogCfgIsdk("onLoginComplete" + " " + "GarvitiaLoginChannelViewController POP 1");
                boolean is_use_popup_window_;
                is_use_popup_window_ = false;
                if((!is_use_activity_for_popup)   || is_use_popup_window_ ) is_use_popup_window_ = true;

                if(   is_use_activity_for_popup ) {
                    AlertActivity.startActivity(mActivity, String.valueOf(responseMessage ));
                }

                if(is_use_popup_window_){
                    mNavigation.showStatusPopup(responseMessage, null);
                }
            }


        } catch (Exception e) {
            // Generic failure text, chosen by the same language-override order as the toasts.
            String popup_loginFailed = "Login Failed";
            if(CfgIsdk.f_cn_translation) {
                popup_loginFailed = "登录失败";
            }
            if(CfgIsdk.f_russian_translation_ifun) {
                popup_loginFailed = "Не Удался";
            }
            CfgIsdk.LogCfgIsdk("onLoginComplete" + " " + "GarvitiaLoginChannelViewController POP 3");
            boolean is_use_popup_window_;
            is_use_popup_window_ = false;
            if((!is_use_activity_for_popup)   || is_use_popup_window_ ) is_use_popup_window_ = true;

            if(   is_use_activity_for_popup ) {
                AlertActivity.startActivity(mActivity, String.valueOf(popup_loginFailed ));
            }

            if(is_use_popup_window_){
                mNavigation.showStatusPopup(popup_loginFailed, null);
            }


        }
    }

    /**
     * Only the frame height is recomputed for the new screen size; the layout picked in init is
     * kept.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resize();
    }

    /**
     * Caps the frame's height at the screen height minus a margin above and below. For example, a
     * 400 px frame with a 16 px margin on a 360 px-tall screen gets 360 − 32 = 328 px; on an 800
     * px screen it keeps 400. It is skipped for the bt-logo layout, which therefore need not
     * contain the frame id.
     */
    private void resize()
    {
        if(CfgIsdk.f_cn_bt_logo) return;

        DisplayMetrics displaymetrics = mActivity.getResources().getDisplayMetrics();

        FrameLayout garvitiaFrame = (FrameLayout) mView.findViewById(R.id.garvitia_login_channel_frame);
        FrameLayout.LayoutParams garvitiaFrameParameters = (FrameLayout.LayoutParams) garvitiaFrame.getLayoutParams();

        // Cap the frame height so it fits on screen with a margin above and below
        int frameHeight = Math.round(mActivity.getResources().getDimension(R.dimen.garvitia_login_channel_frame_height));
        int margin  = Math.round(mActivity.getResources().getDimension(R.dimen.fab_margin));
        int maxHeight = displaymetrics.heightPixels - (margin*2);
        ILog.d(TAG, "vHeight: " + frameHeight + ", tHeight: " + maxHeight);
        if(frameHeight > maxHeight) {
            garvitiaFrameParameters.height = maxHeight;
        } else {
            garvitiaFrameParameters.height = frameHeight;
        }
    }

    /**
     * Fixed string used as the class prefix in log lines.
     */
    public static String getClassName_(){
        return "GarvitiaLoginChannelViewController";
    }

}
