/*
 * Runs the account-binding screen full screen. onCreate builds a single NavigationController and
 * pushes a ChooseBindAccountViewController onto it, and both receive this activity as their
 * InterfaceExit. When a login or topup result arrives, the activity first asks to close through
 * onExitActivity, then logs under ConfigIfsdk.f_test_binding, then hands the result on. Activity
 * results are logged and handed on without closing the screen.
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
import com.garvitia.android.controller.ChooseBindAccountViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

import java.util.ArrayList;

/**
 * Hosts the account binding flow. It forwards login, topup, activity and permission results to
 * Garvitia.InterfaceActivityRemote_.
 */
public class BindActivity extends Activity implements AuthenticationListener, TopupListener,InterfaceExit
{   
	/**
	 * Holds the NavigationController built in onCreate, which keeps it reachable for as long as
	 * this activity lives.
	 */
	private ArrayList<NavigationController> mNavigatorList;
	public InterfaceExit InterfaceExit_StatusPopupViewController  ;  

	/**
	 * Creating the list at construction time lets onCreate add to it without a null check.
	 */
	public BindActivity()
	{
		mNavigatorList = new ArrayList<NavigationController>();
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ConfigIfsdk.LogCfgIsdk("k BIND Activity  ");
		// Must run before setContentView, because Android rejects a window feature request once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_login);

		NavigationController nc = new NavigationController(this);
		nc.InterfaceExit_ = this ;
      	
      	mNavigatorList.add(nc);

        final ChooseBindAccountViewController bindController = new ChooseBindAccountViewController(this);
        bindController.InterfaceExit_StatusPopupViewController = BindActivity.this ;
		bindController.InterfaceExit_ = this; 
		
        // The bind controller is initialised before it is pushed onto the navigation stack.
        bindController.init();
        nc.pushViewController(bindController);

	}

	/**
	 * Requests the close before forwarding the result. The forward still runs afterwards, because
	 * finishing an activity does not interrupt the method that is running.
	 */
	@Override
	public void onAuthenticated(int aErrorCode, Account aAccount) 
	{
		onExitActivity();
		if ( ConfigIfsdk.f_test_binding )
		{
			ConfigIfsdk.LogCfgIsdk("BindActivity onAuthenticated ");
			ConfigIfsdk.LogCfgIsdk("aErrorCode "+aErrorCode);
			ConfigIfsdk.LogCfgIsdk("aAccount "+aAccount);
		}
		if ( Garvitia.InterfaceActivityRemote_ != null )
		{
			Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk( aErrorCode , aAccount);
		}

	}

    /**
     * Follows the same order as onAuthenticated: close first, then the optional log, then the
     * payment result is forwarded.
     */
    @Override
    public void onTopupComplete(int aErrorCode, Payment aPayment) 
    {
		onExitActivity();

		if ( ConfigIfsdk.f_test_binding )
		{
			ConfigIfsdk.LogCfgIsdk("BindActivity onTopupComplete ");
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
  
  	/**
  	 * Android calls this only for configuration changes that the manifest says the activity
  	 * handles itself; for any other change the activity is recreated.
  	 */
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
    * Unlike the login and profile hosts, this host does not close on an activity result, so the
    * bind screen stays open while the result is handed on.
    */
   @Override
   protected void onActivityResult(int aRequestCode, int aResultCode, Intent aIntent)
	{
		if (  ConfigIfsdk.f_test_binding )
		{
			ConfigIfsdk.LogCfgIsdk("Bogda 2 ");
			ConfigIfsdk.LogCfgIsdk("BindActivity onActivityResult ");
			ConfigIfsdk.LogCfgIsdk("requestCode "+aRequestCode);
			ConfigIfsdk.LogCfgIsdk("resultCode "+aResultCode);
			ConfigIfsdk.LogCfgIsdk("data "+aIntent);
		}
		if ( Garvitia.InterfaceActivityRemote_ != null )
		{
			Garvitia.InterfaceActivityRemote_.onActivityResultSdk( aRequestCode , aResultCode, aIntent);	   
		}

  }  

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
	     * Backs out of the screen through onBackPressed and swallows any exception thrown while
	     * doing so. The Handler binds to the calling thread's Looper, so this method must be
	     * called from a thread that has one, such as the main thread.
	     */
	    public void onExitActivity() {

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
