package custom;

import android.content.Intent;
import android.content.res.Configuration;

import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

/**
 * Receives the results and lifecycle calls that the SDK activities forward through
 * Garvitia.InterfaceActivityRemote_. Callers skip forwarding when that field is null.
 */
public interface InterfaceActivityRemote
{

	public void onAuthenticatedSdk(int aErrorCode, Account aAccount) ; 
    public void onTopupCompleteSdk(int aErrorCode, Payment aPayment) ; 
    
	public void onStopSdk();
	public void onStartSdk();
  	public void onConfigurationChangedSdk(Configuration newConfig) ;
	public void onDestroySdk();
	public void onBackPressedSdk();
	
	public void onActivityResultSdk(int requestCode, int resultCode, Intent data );
   
	public void onRequestPermissionsResultSdk(int requestCode,                                           String[] permissions, int[] grantResults);

 
}
