/*
 * Full-screen loading activity kept to one registered instance through the static
 * InterfaceExitLoadingActivity field. startActivity launches it in a new task with the given type
 * under the "extra" key. activityCloseS asks the registered instance to close on the UI thread.
 * onBackPressed clears the static field so that a later launch registers again.
 */
package com.garvitia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.ConfigIfsdk;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

import java.util.ArrayList;

public class LoadingActivity extends Activity implements InterfaceExit, custom.InterfaceExit{
  private ArrayList<NavigationController> mNavigatorList = new ArrayList<NavigationController>();
	public static InterfaceExit InterfaceExitLoadingActivity;
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ConfigIfsdk.LogCfgIsdk("k AlertActivity ");
    
    	requestWindowFeature(Window.FEATURE_NO_TITLE);  
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    	WindowManager.LayoutParams.FLAG_FULLSCREEN);  
    	setContentView(R.layout.activity_loading);

        // A second instance created while one is registered closes itself at once. It uses
        // super.onBackPressed, so the static field keeps pointing at the first instance.
        if(InterfaceExitLoadingActivity != null){
            super.onBackPressed();
            return;
        }
        
        InterfaceExitLoadingActivity = this;
  } 
  
  public static void startActivity(Activity _mActivity, String _type){
    Intent intent = new Intent(_mActivity.getBaseContext(), LoadingActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("extra", _type);
    _mActivity.startActivity(intent);
  }
  
  public static void activityCloseS(){
  if(InterfaceExitLoadingActivity != null){
  	InterfaceExitLoadingActivity.onExitActivity();
  }
  }
  
  
  @Override
  public void onBackPressed() {
  	// Cleared before finishing, so the next onCreate registers the new instance instead of closing
  	// it.
  	InterfaceExitLoadingActivity = null;
    super.onBackPressed();
  }
  
	@Override
	public void onExitActivity() {
		  // Posted to the UI thread so that the close runs there whichever thread called
		  // activityCloseS.
		  runOnUiThread(new Runnable() {  
        @Override  
        public void run() { 
        		onBackPressed();
        }  
    });  
	}

	@Override
	public void onCreateExit() {
		
	}
	
	@Override
	public void activityClose() {
		
	}
	
	@Override
	public void onBackPressedReset() {
		
	}
   
  
}
