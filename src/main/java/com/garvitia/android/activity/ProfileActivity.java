/*
 * Runs the profile screen full screen. onCreate builds a NavigationController and pushes a
 * ProfileViewController onto it, and both get this activity as their exit hook. Login, topup and
 * activity results each ask to close the activity through onExitActivity before they are handed to
 * the remote receiver. Configuration and permission results are forwarded without closing. The
 * class also implements custom.InterfaceExit and has three methods with empty bodies:
 * activityClose, onBackPressedReset and onCreateExit.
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
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.ProfileViewController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

import java.util.ArrayList;

/**
 * Hosts the profile screen and forwards its results to Garvitia.InterfaceActivityRemote_.
 * Unlike the other hosts, it does no debug logging.
 */
public class ProfileActivity extends Activity implements AuthenticationListener, TopupListener , InterfaceExit, custom.InterfaceExit
{

	/**
	 * Keeps the NavigationController built in onCreate reachable for as long as this activity
	 * lives.
	 */
	private ArrayList<NavigationController> mNavigatorList;
	public ProfileActivity()
	{
		mNavigatorList = new ArrayList<NavigationController>();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ConfigIfsdk.LogCfgIsdk("k Profile Activity ");
		// This call is placed before setContentView because window features can only be requested
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_login);

		NavigationController nc = new NavigationController(this);
		nc.InterfaceExit_ = this;

		mNavigatorList.add(nc);

		ProfileViewController profileController =  new ProfileViewController(this)  ;

		// The profile controller gets this activity as its exit hook and is initialised before it
		// is pushed onto the navigation stack.
		profileController.InterfaceExit_ = this;
		profileController.init();

		nc.pushViewController(profileController);
	}


	/**
	 * Requests the close before forwarding; the forward still runs, because finishing does not
	 * interrupt the current method.
	 */
	@Override
	public void onAuthenticated(int aErrorCode, Account aAccount) 
	{
		onExitActivity();
   		if ( Garvitia.InterfaceActivityRemote_ != null )
	  	{
		  	Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk( aErrorCode , aAccount);	  
	  	}

	}

    /**
     * Uses the same close-then-forward order for topup results.
     */
    @Override
    public void onTopupComplete(int aErrorCode, Payment aPayment) 
    {
		onExitActivity();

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
        	// Android calls this only for configuration changes the manifest declares as handled
        	// by the activity; any other change recreates the activity.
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
    * Closes on every activity result, including a cancelled one, before the result is forwarded.
    */
   @Override
   protected void onActivityResult(int aRequestCode, int aResultCode, Intent aIntent)
	{
		onExitActivity();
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
     * Backs out through onBackPressed and swallows any exception. The no-argument Handler requires
     * the calling thread to have a Looper.
     */
    public void onExitActivity() 
	{

        Runnable task = new Runnable() {
            public void run() {
                try {
                    onBackPressed();
                } catch (Exception e)  {

                }
            }
        };
        android.os.Handler mHandler = new android.os.Handler();
        mHandler.post(task);task.run();
    }

	/**
	 * These bodies are empty, so calling them has no effect here.
	 */
	public void activityClose() {}
	public void onBackPressedReset() {}
	public void onCreateExit() {}
	
}
