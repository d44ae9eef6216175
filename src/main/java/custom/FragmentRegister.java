/*
 * Builds and runs an account form with username, password, confirm-password and email fields plus
 * an agreement checkbox, used either to create a new account or to bind credentials to an existing
 * session. A caller creates the fragment through init or initv2, which set the activity, the route
 * flag and any listeners. onCreateView inflates a layout and wires either the regular flow or the
 * binding-autor flow, depending on flag_root. On submit, doCreateGarvitia copies and validates the
 * fields, and then AccountManager either binds or registers. The request result goes to
 * RequestListener_root or LoginListener_root, and screen changes are requested through
 * InterfaceCallbackSdk_root. Field contents survive recreation through set_onSaveInstanceState,
 * set_onRestoreInstanceState and BoilerplateOnRestoreInstanceState_.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

/**
 * The form state lives in public and package fields that callers set before the view is built,
 * such as isBinding, tokenAlpha and flag_root, because init and initv2 take no arguments for them.
 */
public class FragmentRegister extends Fragment {

    /**
     * Host activity, set only by init and initv2. It is used for resources, preferences, alerts,
     * web views and runOnUiThread, so it has to be set before the view is created.
     */
    public Activity Activity_;
    /**
     * Holds the bundle from the latest onCreateView call.
     */
    private Bundle Bundle_;


    /**
     * No-op default that receives the result of doBindWithGarvitia. initv2 replaces it when the
     * caller supplies a RequestListener.
     */
    public  RequestListener RequestListener_root = new RequestListener() {
        @Override
        public void onRequestComplete(int code, String message) {

        }
    };

    /**
     * No-op default that receives navigation requests encoded as a BoilerplateMain flag, such as
     * "toFragmentBindAccount" or "toFragmentLoginGarvitia". initv2 replaces it when the caller
     * supplies one.
     */
    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {

        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

        }
    };


    public boolean isfromActivityLoginGarvitia=false;
    /**
     * Chooses bind over register on submit, keeps the referral row hidden and swaps the title.
     * backButton sets it back to false.
     */
    public boolean isBinding = false;
    /**
     * Agreement checkbox state. check_button toggles it, doCreateGarvitia requires it, and
     * resetForm returns it to isAgree_default.
     */
    public boolean isAgree = true;

    public boolean isAgree_default = true;



    /**
     * No-op default that receives the result of doRegisterGarvitia.
     */
    public  LoginListener LoginListener_root= new LoginListener() {
        @Override
        public void onLoginComplete(int code, String message, Account account) {

        }
    };

    /**
     * Copies of the field text taken by doCreateGarvitia or set_onSaveInstanceState. Requests send
     * these copies, not the live EditText contents.
     */
    String username   = "";
    String password   = "";

    String email      = "";
    /**
     * Data of the existing session, filled by the caller. It is attached to bind requests and
     * handed back by backButton.
     */
    public  String userNameAlpha ="";
    public  String tokenAlpha ="";
    public  String userIdAlpha ="";
    /**
     * Only matters together with CfgIsdk.f_bind_now_fix, where backButton then adds flag2
     * "fromBindAlert".
     */
    public boolean is_fromBindAlert =false;
    View view;
    String confirmPassword   = "";

    /**
     * These stay null until a view is built. set_onSaveInstanceState reads them outside any try
     * block, so it needs a built view.
     */
    EditText usernameText             = null;
    EditText passwordText             = null;
    EditText confirmPasswordText      = null;
    EditText emailText                = null;

    /**
     * Referral text read by doCreateGarvitia. Only the register path sends it.
     */
    String edittext_referral_code_str = "";


    /**
     * Holds values from set_onRestoreInstanceState until the binding-autor flow writes them back
     * into the fields.
     */
    public BoilerplateOnRestoreInstanceState BoilerplateOnRestoreInstanceState_= new BoilerplateOnRestoreInstanceState();

    /**
     * Route key copied from BoilerplateFragment.flag by initv2. When it equals
     * BindingActivity.getClassName_(), onCreateView_p switches to the binding-autor flow.
     */
    public String flag_root="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The bundle is kept before delegating, so onCreateView_p receives the same arguments that
        // Android passed in.
        Bundle_ = savedInstanceState;
        return onCreateView_p(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Sets only the activity. flag_root stays "", so the regular flow is used, and every listener
     * stays a no-op.
     */
    public static FragmentRegister init(Activity Activity_) {

        FragmentRegister FragmentRegisterObj = new FragmentRegister();

        FragmentRegisterObj.Activity_=Activity_;

        return FragmentRegisterObj;
    }

    ImageView check_button;
    /**
     * Shows the check drawable when isAgree is true and clears the image otherwise. It returns
     * early before check_button exists, and it swallows any exception.
     */
    public void updateCheckButton()
    {
        try {
            if(check_button ==null){return;}
            CfgIsdk.LogCfgIsdk("check_button isAgree "+isAgree);
            if (isAgree) {
                check_button.setImageDrawable(Activity_.getResources().getDrawable(R.drawable.check_autor));
            }else{
                check_button.setImageDrawable(null);
            }
        }catch(Exception E){

        }
    }




    /**
     * Wires the binding-autor layout. Unlike the regular flow, it looks up check_button itself and
     * does not call updateCheckButton on entry unless restored state is present.
     */
    public void onCreateView_pBindingAutorActivity(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Going back here asks for the bind-account screen straight away. It neither
                    // clears the form nor sends the session token or user id.
                    InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentBindAccount"));
            }
        });

        check_button = (ImageView)view.findViewById(R.id.check_button);


        usernameText              = (EditText)  view.findViewById(R.id.username_textfield);
        passwordText              = (EditText)  view.findViewById(R.id.password_textfield);
        confirmPasswordText       = (EditText)  view.findViewById(R.id.password_confirm_textfield);
        emailText                 = (EditText)  view.findViewById(R.id.email_textfield);

        check_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping isAgree and redrawing keeps the image in step with the value that
                // doCreateGarvitia checks.
                isAgree =!isAgree;
                updateCheckButton();
            }
        });

        view.findViewById(R.id.btn_eula).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The EULA URL is the API web view path with the game id appended. Any failure
                    // is swallowed, so the tap simply does nothing.
                    String gameId = StringResourceReader.getGameId(Activity_);
                    String url_webview = CfgIsdk.strApiMakerWebview("dg2.3/url/eula/" + gameId);
                    openWebView(Activity_,url_webview);
                } catch (Exception E) {
                     
                }
            }
        });

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation failures already showed an alert, so returning here leaves the typed
                // values in place for correction.
                if (!doCreateGarvitia()) {
                    return;
                }

                // Defaults to the session values held when the tap happens. The block below can
                // replace them.
                BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                BoilerplateMain_.token=tokenAlpha;
                BoilerplateMain_.userId=userIdAlpha;


                // With this switch on, the token and user id are reloaded from preferences, and
                // whether they are sent depends on the last session. For example, a last user id
                // of "" sends the stored pair, while any non-empty id sends two empty strings.
                if(CfgIsdk.f_userReadBugFixAutor == true) {
                    tokenAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "token_6s8dfautor");
                    userIdAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usesdfdsfrId_autor");

                    String userId_ = "";
                    String token_ = "";
                    // A play-now session takes precedence over the regular last login when
                    // choosing which user id decides the case above.
                    if (SharedPreferencesManager.getInstance(Activity_).isLastUserPlayNow()) {
                        token_ = SharedPreferencesManager.getInstance(Activity_).getLastPlayNowToken();
                        userId_ = SharedPreferencesManager.getInstance(Activity_).getLastPlayNowUserId();
                    } else {
                        token_ = SharedPreferencesManager.getInstance(Activity_).getLastToken();
                        userId_ = SharedPreferencesManager.getInstance(Activity_).getLastUserId();
                    }
                    // the stored credentials are only sent when no last session user exists
                    if (TextUtils.isEmpty(userId_)) {
                        BoilerplateMain_.token=tokenAlpha;
                        BoilerplateMain_.userId=userIdAlpha;
                    }else
                    {
                        BoilerplateMain_.token="";
                        BoilerplateMain_.userId="";
                    }
                }

                // The form is cleared right after the call, without waiting for
                // RequestListener_root. The request already holds the strings read by
                // doCreateGarvitia, so clearing the fields does not change it.
                AccountManager.getInstance().doBindWithGarvitia(Activity_, username, password, email, BoilerplateMain_,RequestListener_root);
                resetForm();
            }
        });

        // Saved input is put back only in this flow. The regular flow in onCreateView_p never
        // reads BoilerplateOnRestoreInstanceState_.
        BoilerplateOnRestoreInstanceState_.cek_FragmentRegister();
        if(BoilerplateOnRestoreInstanceState_.isOnRestoreInstanceState==true)
        {
            usernameText.setText(BoilerplateOnRestoreInstanceState_.username);
            passwordText.setText(BoilerplateOnRestoreInstanceState_.password);
            confirmPasswordText.setText(BoilerplateOnRestoreInstanceState_.confirmPassword);
            emailText.setText(BoilerplateOnRestoreInstanceState_.email);
            isAgree  = BoilerplateOnRestoreInstanceState_.isAgree;
            updateCheckButton();
        }
    }




    public View onCreateView_p(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Russian check runs after the Chinese one. When both switches are on,
        // fragment_register_trus wins.
        int layoutRes = R.layout.fragment_register;
        if(CfgIsdk.f_cn_translation && CfgIsdk.f_cn_bt_logo == true){
            layoutRes = R.layout.fragment_register_tcn;
        }
        if(CfgIsdk.f_russian_translation_ifun == true){
            layoutRes = R.layout.fragment_register_trus;
        }
        // The view is inflated without a parent, so layout parameters from container are not
        // applied.
        view = inflater.inflate(layoutRes, null);

        // The referral row is shown only outside binding and only when the stored preference is
        // exactly "1". Otherwise its visibility stays as the layout defines it. Failures here are
        // swallowed so that view setup continues.
        try {
            referral_code_view = view.findViewById(R.id.referral_code_view);
            edittext_referral_code = (EditText) view.findViewById(R.id.referral_code);
            if(!isBinding) {
                String isReferralCode = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "is_referral6756code");
                if (isReferralCode.equals("1")) {
                    referral_code_view.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception E){

        }

        // The binding-autor flow returns here with its own listeners, so the title, the back
        // handler and the first updateCheckButton() below never run for it.
        if(flag_root.equals(BindingActivity.getClassName_())==true)
        {
            onCreateView_pBindingAutorActivity(inflater, container, savedInstanceState);
            return view;
        }

        check_button = (ImageView)view.findViewById(R.id.check_button);
 
        // Draws the initial checkbox state before any click, so a preset isAgree is visible at
        // once.
        updateCheckButton();
        check_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgree =!isAgree;
                updateCheckButton();
            }
        });


        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // doCreateGarvitia both validates and copies the field text into username,
                // password, email and the referral string used below.
                if(!doCreateGarvitia()){return;}



                // Binding sends the session token and user id and clears the form at once.
                // Registering keeps the form until LoginListener_root reacts.
                if(isBinding)
                {

                    BoilerplateMain BoilerplateMain_= BoilerplateMain.init();
                    BoilerplateMain_.token=tokenAlpha;
                    BoilerplateMain_.userId=userIdAlpha;

                    AccountManager.getInstance().doBindWithGarvitia(Activity_, username, password, email,BoilerplateMain_,RequestListener_root);


                    resetForm();
                }
                else
                {
                    BoilerplateAPI BoilerplateAPI_ = new BoilerplateAPI();
                    // The referral code travels inside BoilerplateAPI, and only registration sends
                    // it.
                    BoilerplateAPI_.referral_code = edittext_referral_code_str;
                    AccountManager.getInstance().doRegisterGarvitia(Activity_, username, password, email,BoilerplateAPI_ ,LoginListener_root);
                }

            }
        });


        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton();
            }
        });


        // The title is only replaced when binding. It uses the same language precedence as the
        // layout choice, so Russian beats Chinese.
        title        = (TextView)view.findViewById(R.id.title);
        if(isBinding)
        {
            String btnTitle = CfgIsdk.getStringXML(R.string.binding);
            if(CfgIsdk.f_cn_translation && CfgIsdk.f_cn_bt_logo == true) {
                btnTitle = CfgIsdk.getStringXML(R.string.binding_tcn);
            }
            if(CfgIsdk.f_russian_translation_ifun == true) {
                btnTitle = CfgIsdk.getStringXML(R.string.binding_trus);
            }
            title.setText(btnTitle);
        }
     

        // The EditTexts are looked up after the submit listener is attached. That works because
        // the listener reads them only when tapped.
        usernameText              = (EditText)  view.findViewById(R.id.username_textfield);
        passwordText              = (EditText)  view.findViewById(R.id.password_textfield);
        confirmPasswordText       = (EditText)  view.findViewById(R.id.password_confirm_textfield);
        emailText                 = (EditText)  view.findViewById(R.id.email_textfield);



        view.findViewById(R.id.btn_eula).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String gameId = StringResourceReader.getGameId(Activity_);
                    String url_webview = CfgIsdk.strApiMakerWebview("dg2.3/url/eula/" + gameId);
                    openWebView(Activity_,url_webview);
                } catch (Exception E) {
                    
                }
            }
        });

        return view;
    }
    TextView title;
    /**
     * Clears the form, then asks for the login screen. When binding, it asks for the bind-account
     * screen instead, passes the session data back, and resets isBinding so that a later view
     * builds as registration.
     */
    public void backButton()
    {
        resetForm();
        BoilerplateMain BoilerplateMain_=  new BoilerplateMain();
        BoilerplateMain_.flag ="toFragmentLoginGarvitia";

        if(isBinding)
        {
            isBinding = false;
            BoilerplateMain_.flag ="toFragmentBindAccount";

            if(CfgIsdk.f_bind_now_fix==true && is_fromBindAlert==true)
            {
                BoilerplateMain_.flag2 ="fromBindAlert";
            }

            BoilerplateMain_.userId=userIdAlpha;
            BoilerplateMain_.username=userNameAlpha;
            BoilerplateMain_.token=tokenAlpha;
        }
        InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
    }


    /**
     * Hands the URL to WebviewActivity inside a BoilerplateMain. Any failure to start it is
     * swallowed.
     */
    public void openWebView(Context context,String url_api)
    {
        try
        {
            BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
            BoilerplateMain_.url_api =url_api;
            WebviewActivity.startActivity(context,BoilerplateMain_);
        }catch(Exception E){

        }
    }

    /**
     * Restores the default agreement and empties the four text fields. The referral field is left
     * as it is.
     */
    public void resetForm() {

        CfgIsdk.LogCfgIsdk("FragmentRegister resetForm ");

        // The work is posted through runOnUiThread so that view changes happen on the UI thread
        // whichever thread calls resetForm.
        Activity_.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    isAgree   = isAgree_default;
                    updateCheckButton();
                    usernameText.setText("");
                    passwordText.setText("");
                    confirmPasswordText.setText("");
                    emailText.setText("");
                    CfgIsdk.LogCfgIsdk("FragmentRegister resetForm succ");
                }catch(Exception E){
                    CfgIsdk.LogCfgIsdk("FragmentRegister resetForm E "+E);
                }

            }
        });
    }

    EditText edittext_referral_code;

    View referral_code_view;

    /**
     * Copies every field first, then checks them in a fixed order: username, password,
     * confirmation, match, email present, email format, agreement. Only the first failure is
     * reported through AlertActivity. With CfgIsdk.f_binding_test on, every check is skipped. Any
     * exception, such as a missing view, returns false with no alert.
     */
    private boolean doCreateGarvitia() {
        try {
            edittext_referral_code_str = edittext_referral_code.getText().toString();

            username = usernameText.getText().toString();
            password = passwordText.getText().toString();
            confirmPassword = confirmPasswordText.getText().toString();
            email = emailText.getText().toString();
            if (CfgIsdk.f_binding_test == true) {
                return true;
            }
            if (username.isEmpty()) {
                // Each message defaults to the base string. The Chinese and then the Russian
                // switch can override it, so Russian wins when both are on.
                int messageRes=R.string.username_must_be_filled;
                if(CfgIsdk.f_cn_translation)
                {
                    messageRes=R.string.username_must_be_filled_cn;
                }
                if(CfgIsdk.f_russian_translation_ifun)
                {
                    messageRes=R.string.username_must_be_filled_trus;
                }
                AlertActivity.startActivity(Activity_,Activity_.getString(messageRes));
                return false;
            }

            if (password.isEmpty()) {
                int messageRes=R.string.password_must_be_filled;
                if(CfgIsdk.f_cn_translation)
                {
                    messageRes=R.string.password_must_be_filled_cn;
                }
                if(CfgIsdk.f_russian_translation_ifun)
                {
                    messageRes=R.string.password_must_be_filled_trus;
                }
                AlertActivity.startActivity(Activity_, Activity_.getString(messageRes));
                return false;
            }

            if (confirmPassword.isEmpty()) {
                int messageRes=R.string.confirm_password_must_be_filled;
                if(CfgIsdk.f_cn_translation)
                {
                    messageRes=R.string.confirm_password_must_be_filled_cn;
                }
                if(CfgIsdk.f_russian_translation_ifun)
                {
                    messageRes=R.string.confirm_password_must_be_filled_trus;
                }
                AlertActivity.startActivity(Activity_,Activity_.getString(messageRes));
                return false;
            }

            // The comparison is exact. For example, "abc" and "abc " fail, and so do "Abc" and
            // "abc".
            if (!password.equals(confirmPassword)) {
                int messageRes=R.string.confirm_password_is_incorrect;
                if(CfgIsdk.f_cn_translation)
                {
                    messageRes=R.string.confirm_password_is_incorrect_cn;
                }
                if(CfgIsdk.f_russian_translation_ifun)
                {
                    messageRes=R.string.confirm_password_is_incorrect_trus;
                }
                AlertActivity.startActivity(Activity_,Activity_.getString(messageRes));
                return false;
            }

            if (email.isEmpty()) {
                int messageRes=R.string.email_must_be_filled;
                if(CfgIsdk.f_cn_translation)
                {
                    messageRes=R.string.email_must_be_filled_cn;
                }
                if(CfgIsdk.f_russian_translation_ifun)
                {
                    messageRes=R.string.email_must_be_filled_trus;
                }
                AlertActivity.startActivity(Activity_,Activity_.getString(messageRes));
                return false;
            }

            // The whole text must match Android's Patterns.EMAIL_ADDRESS, not just a part of it.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                int messageRes=R.string.email_is_invalid;
                if(CfgIsdk.f_cn_translation)
                {
                    messageRes=R.string.email_is_invalid_cn;
                }
                if(CfgIsdk.f_russian_translation_ifun)
                {
                    messageRes=R.string.email_is_invalid_trus;
                }
                AlertActivity.startActivity(Activity_,Activity_.getString(messageRes));
                return false;
            }


            // Agreement is checked last, so a user with several errors sees it only after the
            // other fields are valid.
            if (!isAgree) {
                int messageRes=R.string.eula_is_unchecked;
                if(CfgIsdk.f_cn_translation)
                {
                    messageRes=R.string.eula_is_unchecked_cn;
                }
                if(CfgIsdk.f_russian_translation_ifun)
                {
                    messageRes=R.string.eula_is_unchecked_trus;
                }
                AlertActivity.startActivity(Activity_,Activity_.getString(messageRes));
                return false;
            }


        }catch(Exception E){
            return false;
        }

        return true;
    }


    /**
     * Refreshes the field copies and writes them under fixed keys. isAgree is stored as "1" when
     * true and "" when false, and set_onRestoreInstanceState reads it back with the same keys.
     */
    public Bundle set_onSaveInstanceState(Bundle savedInstanceState)
    {

        username = usernameText.getText().toString();
        password = passwordText.getText().toString();
        confirmPassword = confirmPasswordText.getText().toString();
        email = emailText.getText().toString();

        String isAgree_s = "";
        if(isAgree ==true)
        {
            isAgree_s ="1";
        }


        savedInstanceState.putString("username", username);
        savedInstanceState.putString("password", password);
        savedInstanceState.putString("confirmPassword", confirmPassword);
        savedInstanceState.putString("email", email);
        savedInstanceState.putString("isAgree", isAgree_s);

        return  savedInstanceState;
    }

    /**
     * A null bundle is ignored. Otherwise the restore flag is raised first, and the values are
     * copied into BoilerplateOnRestoreInstanceState_, to be applied later by the binding-autor
     * flow.
     */
    public  void   set_onRestoreInstanceState(Bundle savedInstanceState)
    {
        if(savedInstanceState ==null){return;}
        try {
            BoilerplateOnRestoreInstanceState_.isOnRestoreInstanceState = true;
            CfgIsdk.LogCfgIsdk(getClassName_() + " set_onRestoreInstanceState  BoilerplateOnRestoreInsranceState_.isOnRestoreInstanceState  " + BoilerplateOnRestoreInstanceState_.isOnRestoreInstanceState);
            BoilerplateOnRestoreInstanceState_.username = savedInstanceState.getString("username");
            // setIsAgree converts the stored string back, so it must accept the "1" or "" written
            // by set_onSaveInstanceState.
            BoilerplateOnRestoreInstanceState_.setIsAgree(savedInstanceState.getString("isAgree"));
            CfgIsdk.LogCfgIsdk(getClassName_() + " username " + savedInstanceState.getString("username"));
            BoilerplateOnRestoreInstanceState_.password = savedInstanceState.getString("password");
            BoilerplateOnRestoreInstanceState_.confirmPassword = savedInstanceState.getString("confirmPassword");
            BoilerplateOnRestoreInstanceState_.email = savedInstanceState.getString("email");
        }catch(Exception E)
        {
            CfgIsdk.LogCfgIsdk(getClassName_()+" set_onRestoreInstanceState  Exception  "+E);
        }
    }


    /**
     * A null configuration becomes a default BoilerplateFragment. Each listener is replaced only
     * when the configuration supplies one, so any that are missing stay as no-op defaults.
     */
    public static FragmentRegister initv2(Activity Activity_,BoilerplateFragment BoilerplateFragment_)
    {
        FragmentRegister FragmentRegisterObj = new FragmentRegister();
        if(BoilerplateFragment_ ==null)
        {
            BoilerplateFragment_=new BoilerplateFragment();
        }
        FragmentRegisterObj.Activity_=Activity_;
        FragmentRegisterObj.flag_root=BoilerplateFragment_.flag;

        if(BoilerplateFragment_.InterfaceCallbackSdk_ !=null)
        {
            FragmentRegisterObj.InterfaceCallbackSdk_root = BoilerplateFragment_.InterfaceCallbackSdk_;
        }
        if(BoilerplateFragment_.LoginListener_ !=null)
        {
            FragmentRegisterObj.LoginListener_root = BoilerplateFragment_.LoginListener_;
        }
        if(BoilerplateFragment_.RequestListener_ !=null)
        {
            FragmentRegisterObj.RequestListener_root = BoilerplateFragment_.RequestListener_;
        }
        return FragmentRegisterObj;
    }


    public static String getClassName_()
    {
        // The constant name serves as the prefix of restore log messages.
        return "FragmentRegister";
    }


}
