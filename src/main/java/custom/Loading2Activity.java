/*
 * Full-screen loading screen that can be closed from anywhere through the static stopLoading. Each
 * new instance registers itself in InterfaceCallbackSdk_. stopLoading sends that instance a
 * BoilerplateMain with isLoadingStop set and clears the slot, and onCallbackSdk then presses back
 * on the UI thread. startActivity calls stopLoading first, so any screen already registered is
 * told to close before the next one opens.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.R;

public class Loading2Activity extends Activity implements InterfaceCallbackSdk {

    String str_response = "";
    public static void startActivity(Context a, BoilerplateMain bpm) {
        Loading2Activity.stopLoading();
	    Intent i = new Intent(a, Loading2Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null bpm still yields a "response" extra, holding the empty string.
        if (bpm != null)
            i.putExtra("response", bpm.response);
        else
            i.putExtra("response", "");
        a.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Registers this instance for stopLoading. A later instance replaces it; onDestroy lets it go.
        Loading2Activity.InterfaceCallbackSdk_ = this;
        setContentView(R.layout.activity_loading2);
        
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (InterfaceCallbackSdk_ == this) InterfaceCallbackSdk_ = null;
        super.onDestroy();
    }

    public static InterfaceCallbackSdk InterfaceCallbackSdk_;
    /**
     * Does nothing when no screen is registered; because the slot is cleared after the call, a
     * second stopLoading does not signal the same screen again.
     */
    public static void stopLoading() {
        CfgIsdk.LogCfgIsdk("Loading2Activity stopLoading " + InterfaceCallbackSdk_);
        if (InterfaceCallbackSdk_ != null) {
            BoilerplateMain bcs = BoilerplateMain.init();
            bcs.isLoadingStop = true;
            InterfaceCallbackSdk_.onCallbackSdk(bcs);
            InterfaceCallbackSdk_ = null;
        }
    }

    @Override
    public void onCallbackSdk(BoilerplateMain aBpm) {
        CfgIsdk.LogCfgIsdk("Loading2Activity onCallbackSdk " + aBpm);
        if (aBpm == null) return;
        CfgIsdk.LogCfgIsdk("Loading2Activity onCallbackSdk " + aBpm.isLoadingStop);
        if (aBpm.isLoadingStop) {
            try {
                // runOnUiThread lets stopLoading be called from a background thread, since
                // onBackPressed must run on the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            onBackPressed();
                        } catch (Exception ex) {
                        }
                    }
                });
            } catch (Exception e) { }
        }
    }
    @Override
    public void onFailureSdk(BoilerplateMain aBpm) {
    }

}
