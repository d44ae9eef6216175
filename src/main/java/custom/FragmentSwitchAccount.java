/*
 * Builds an account-switch screen whose layout depends on CfgIsdk flags and wires four buttons.
 * The Google and Facebook buttons start a login through AccountManager, which reports back to
 * LoginListener_root. The back and btn_garvitia buttons send BoilerplateMain flag messages to
 * InterfaceCallbackSdk_root so the host can navigate. Both callback fields start as no-op
 * handlers, so a fragment made by init only logs login results and drops navigation requests;
 * initv2 replaces them with the BoilerplateFragment's handlers. Activity_ must be set by one of
 * the factories before a button is pressed, since each login and the back exit go through it.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for switching account. Google, Facebook, back and Garvitia buttons; navigation requests go
 * out through InterfaceCallbackSdk_root as BoilerplateMain flags.
 */
public class FragmentSwitchAccount   extends Fragment    {

	View view;
	/**
	 * When true, the back button closes the host activity instead of sending
	 * toFragmentAccountChoose; nothing in this class sets it, so callers must.
	 */
	public boolean isBackExit = false;
	public Activity Activity_;
	/**
	 * A fresh manager is created on each login_fb call, and the callback in that call is
	 * registered against it.
	 */
	CallbackManager CallbackManager_fb;

    public FragmentSwitchAccount()  {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   private Bundle Bundle_;
   
   @Override
   public View onCreateView(
           LayoutInflater aLayoutInflater, ViewGroup container,
           Bundle savedInstanceState) {
		   // Saved state is stored, but onCreateView_p rebuilds the view from scratch on every
		   // call.
		   Bundle_ = savedInstanceState;
      return onCreateView_p( aLayoutInflater,  container, savedInstanceState);
   }

    /**
     * Starts a login directly through LoginManager with the email and public_profile read
     * permissions, after logging out any earlier session. The callback only logs the outcome and
     * never reaches LoginListener_root or InterfaceCallbackSdk_root, unlike the btn_facebook path,
     * which goes through AccountManager.
     */
    public void login_fb() {
	    LoginManager.getInstance().logOut();
	    CallbackManager_fb = CallbackManager.Factory.create();
	    LoginManager loginManager = LoginManager.getInstance();
	    List<String> permissions = new ArrayList<String>();
	    permissions.add("email");
	    permissions.add("public_profile");
	    loginManager.logInWithReadPermissions(FragmentSwitchAccount.this.Activity_, permissions);
	    loginManager.registerCallback(CallbackManager_fb, new FacebookCallback<LoginResult>() {
		    @Override
		    public void onSuccess(LoginResult loginResult) {
			    CfgIsdk.LogCfgIsdk("c loginResult loginResult ");
			    Log.v("/b/", "" + "1");
		    }
		    @Override
		    public void onCancel() {
			    CfgIsdk.LogCfgIsdk("c facebooklogin onCancel ");
			    Log.v("/b/", "" + "11");
		    }
		    @Override
		    public void onError(FacebookException error) {
			    CfgIsdk.LogCfgIsdk("c facebooklogin onError ");
			    Log.v("/b/", "" + "111");
		    }
	    });
    }
    
   /**
    * Each later flag check overrides the earlier one: the Russian layout wins over the Chinese
    * one, and that wins over playfun. The Chinese layout needs both f_cn_translation and
    * f_cn_bt_logo. Every layout must contain btn_google, btn_facebook, btn_back and btn_garvitia,
    * or the findViewById calls below return null and throw.
    */
   public View onCreateView_p(	
           LayoutInflater aLayoutInflater, ViewGroup container,
           Bundle savedInstanceState)  {
	   int layout = R.layout.fragment_switch_account;
	   if (CfgIsdk.f_playfun_autor) layout = R.layout.fragment_switch_account_pf;
	   if (CfgIsdk.f_cn_translation)
           if (CfgIsdk.f_cn_bt_logo)
               layout = R.layout.fragment_switch_account_bt_tcn;
	   if (CfgIsdk.f_russian_translation_ifun) layout = R.layout.fragment_switch_account_ifun_trus;
	  // Inflated with a null parent, so the layout params of the layout's root element are not
	  // applied against container.
	  view = aLayoutInflater.inflate(layout, null);

      view.findViewById(R.id.btn_google).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
	         // A new BoilerplateAPI is made on each click and handed to AccountManager along with
	         // LoginListener_root, which receives the result.
	         BoilerplateAPI boilerplateAPI = BoilerplateAPI.init();
	         AccountManager.getInstance().doGoogleLogin(FragmentSwitchAccount.this.Activity_, boilerplateAPI, LoginListener_root);
         }
      });

      view.findViewById(R.id.btn_facebook).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            CfgIsdk.LogCfgIsdk("FragmentSwitchAccount btn_facebook");
            // With f_facebook_autoreg_fix set, the host is first told to show the login-continue
            // screen, and the login still starts right after; without the flag, only the login
            // starts.
            if (CfgIsdk.f_facebook_autoreg_fix) {
               BoilerplateMain bcs = new BoilerplateMain();
               bcs.flag = "toFragmentLoginContinue";
               InterfaceCallbackSdk_root.onCallbackSdk(bcs);
            }
            BoilerplateAPI boilerplateAPI = BoilerplateAPI.init();
            AccountManager.getInstance().doFacebookLogin(FragmentSwitchAccount.this.Activity_, boilerplateAPI, LoginListener_root);
         }
      });
      view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             // The exit path returns early, so no navigation message is sent when the activity is
             // closed.
             if (isBackExit) {
	            FragmentSwitchAccount.this.Activity_.onBackPressed();
                 return;
             }
             BoilerplateMain bcs = new BoilerplateMain();
             bcs.flag = "toFragmentAccountChoose";
             InterfaceCallbackSdk_root.onCallbackSdk(bcs);
         }
      });
	  view.findViewById(R.id.btn_garvitia).setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  BoilerplateMain bcs = new BoilerplateMain();
              bcs.flag = "toFragmentLoginGarvitia";
              // flag2 carries the string isBackExit alongside the navigation flag, and the
              // receiver decides what it means.
              bcs.flag2 = "isBackExit";
			  InterfaceCallbackSdk_root.onCallbackSdk(bcs);
		  }
	  });

      return view;
   	
   }

    /**
     * Only sets Activity_, so the callback fields keep their no-op defaults.
     */
    public static FragmentSwitchAccount init(
            Activity a) {
    	FragmentSwitchAccount fragment = new FragmentSwitchAccount();
        fragment.Activity_ = a;
		return fragment;
    } 

	/**
	 * bf must be non-null because both of its handler fields are read without a check;
	 * FragmentTnc.initv2 accepts null.
	 */
	public static FragmentSwitchAccount initv2(
            Activity a, BoilerplateFragment bf) {
		FragmentSwitchAccount fragment = new FragmentSwitchAccount();
		fragment.Activity_ = a;
        fragment.InterfaceCallbackSdk_root = bf.InterfaceCallbackSdk_;
        fragment.LoginListener_root = bf.LoginListener_;
		return fragment;
	}

    /**
     * Default handler that ignores every message until initv2 replaces it.
     */
    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain bpm) {

        }
        @Override
        public void onFailureSdk(BoilerplateMain bpm) {

        }
    };

    /**
     * Default login listener that only logs the error code, message and account.
     */
    public LoginListener LoginListener_root = new LoginListener() {
        @Override
        public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
            CfgIsdk.LogCfgIsdk("FragmentSwitchAccount onLoginComplete ");
            CfgIsdk.LogCfgIsdk("aMessage " + aMessage);
            CfgIsdk.LogCfgIsdk("aAccount " + aAccount);
            CfgIsdk.LogCfgIsdk("aErrorCode " + aErrorCode);
        }
    };

}
