/*
 * View controller that starts a login check through AccountManager, with itself as the
 * LoginListener, and then inflates the login channel layout into mView. The authentication
 * listener is only stored and handed back through its getter and setter.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garvitia.android.ConfigIfsdk;
import com.garvitia.android.R;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

public class LoginViewControllerTest extends ViewController implements LoginListener{
	
	private final String TAG="Indo.ILCVC";
	/**
	 * Held for callers through the getter and setter below.
	 */
	private AuthenticationListener mListener;

	public LoginViewControllerTest(Activity activity) {
        super(activity);
    }
	
	/**
     * Get Authentication Listener
     * @return The instance of AuthenticationListener
     */
	public AuthenticationListener getAuthenticationListener() {
		return mListener;
	}
	
	public void setAuthenticationListener(AuthenticationListener listener) {
		mListener = listener;
	}
	
	@Override
	public void init(){
		ConfigIfsdk.LogCfgIsdk("Dash Cam ");	
		
		// Issued before the layout is inflated, so mView is still unset when this call is made.
		AccountManager.getInstance().doCheckLogin(mActivity, LoginViewControllerTest.this);
		
		mView = (FrameLayout)LayoutInflater.from(mActivity).inflate(R.layout.garvitia_login_channel_layout, null);	
		
		// When the login error flag is set, the inflated view is logged before init returns.
		if(ConfigIfsdk.f_loginerror){
			ConfigIfsdk.LogCfgIsdk("GarvitiaLoginChannelViewController a " + mView);
			return;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onLoginComplete(int status, String desc, Account account){

	}

}
