/*
 * Runs the login channel screen full screen. onCreate builds a NavigationController, pushes a
 * GarvitiaLoginChannelViewController onto it and registers this activity as that controller's
 * authentication listener. Login, topup and activity results each ask to close the activity
 * through onExitActivity, then log under ConfigIfsdk.f_test_binding, then go to the remote
 * receiver when one is set. Configuration and permission results are forwarded without closing.
 */
package com.garvitia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.ConfigIfsdk;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.GarvitiaLoginChannelViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

import java.util.ArrayList;

/**
 * Hosts the login channel screen. It forwards login, topup, activity and permission results to
 * Garvitia.InterfaceActivityRemote_.
 */
public class LoginActivity extends Activity implements AuthenticationListener, TopupListener , InterfaceExit
{
	
	private ArrayList<NavigationController> mNavigatorList;
	public LoginActivity()
	{
		mNavigatorList = new ArrayList<NavigationController>();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// If any step of window setup or controller creation throws, the activity backs out
		// instead of leaving a half-built screen.
		try {



		ConfigIfsdk.LogCfgIsdk("k LoginActivity ");
		// The no-title request has to come before setContentView, which is why it is placed here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_login);
		NavigationController nc = new NavigationController(this);
		nc.InterfaceExit_ = this;
      	
		mNavigatorList.add(nc);


		GarvitiaLoginChannelViewController channelController = new GarvitiaLoginChannelViewController(this);
        // The channel controller receives this activity as its AuthenticationListener and is not
        // given an InterfaceExit hook; only the navigation controller gets one.
        channelController.setAuthenticationListener(this);
        channelController.init();
        nc.pushViewController(channelController);

	} catch (Exception e) {
		onBackPressed();
    }


	}

	/**
	 * Requests the close before forwarding the result. The forward still runs afterwards, because
	 * finishing an activity does not stop the current method.
	 */
	@Override
	public void onAuthenticated(int aErrorCode, Account aAccount) 
	{
		onExitActivity();
		
		if ( ConfigIfsdk.f_test_binding )
		{
			ConfigIfsdk.LogCfgIsdk("LoginActivity onAuthenticated ");
			ConfigIfsdk.LogCfgIsdk("aErrorCode "+aErrorCode);
			ConfigIfsdk.LogCfgIsdk("aAccount "+aAccount);
		}
		if ( Garvitia.InterfaceActivityRemote_ != null )
		{
			Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk( aErrorCode , aAccount);	  
			
		}
 
		
	
	}

    /**
     * Uses the same close, log and forward order for topup results.
     */
    @Override
    public void onTopupComplete(int aErrorCode, Payment aPayment) 
    {
		onExitActivity();

		if ( ConfigIfsdk.f_test_binding )
		{
			ConfigIfsdk.LogCfgIsdk("LoginActivity onTopupComplete ");
			ConfigIfsdk.LogCfgIsdk("aErrorCode "+aErrorCode);
			ConfigIfsdk.LogCfgIsdk("aPayment "+aPayment);
		}

		if ( Garvitia.InterfaceActivityRemote_ != null )
		{
		 	Garvitia.InterfaceActivityRemote_.onTopupCompleteSdk( aErrorCode , aPayment);	  
			 
		}

    }
  
	protected void onStart()
	{
		super.onStart();
	}    

	@Override
	protected void onStop()
	{
		super.onStop();
	} 



	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}  
  
  	@Override
        public void onConfigurationChanged(Configuration newConfig) 
        {
        	super.onConfigurationChanged(newConfig);
			if ( Garvitia.InterfaceActivityRemote_ != null )
			{
			 	Garvitia.InterfaceActivityRemote_.onConfigurationChangedSdk(newConfig);	  
			}

        } 
 
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	} 


   /**
    * Closes on every activity result, including a cancelled one, before the request code, result
    * code and data are forwarded.
    */
   @Override
   protected void onActivityResult(int aRequestCode, int aResultCode, Intent aIntent)
	{
   
		onExitActivity();

		if ( ConfigIfsdk.f_test_binding )
		{
			ConfigIfsdk.LogCfgIsdk("LoginActivity onActivityResult ");
			ConfigIfsdk.LogCfgIsdk("requestCode "+aRequestCode);
			ConfigIfsdk.LogCfgIsdk("resultCode "+aResultCode);
			ConfigIfsdk.LogCfgIsdk("data "+aIntent);
		}
		if ( Garvitia.InterfaceActivityRemote_ != null )
		{
			Garvitia.InterfaceActivityRemote_.onActivityResultSdk( aRequestCode , aResultCode, aIntent);	   
		}
 		
   }  

   /**
    * Permission answers are only forwarded, and the screen stays open.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults)
   {
		if ( Garvitia.InterfaceActivityRemote_ != null )
		{
			Garvitia.InterfaceActivityRemote_.onRequestPermissionsResultSdk( requestCode , permissions , grantResults );	   
		}

   }

    /**
     * Backs out through onBackPressed and swallows any exception thrown while doing so. The
     * no-argument Handler needs a Looper on the calling thread, so this method must run on a
     * thread that has one, such as the main thread.
     */
    public void onExitActivity() 
	{

        Runnable task = new Runnable() {
            public void run() {
                try {
					onBackPressed();
                } catch (Exception e) {

                }
            }
        };
        android.os.Handler mHandler = new android.os.Handler();
        mHandler.post(task);task.run();
    }
 	
}
