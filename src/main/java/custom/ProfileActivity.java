/*
 * Full-screen profile screen that builds a ProfileViewController, makes itself the controller's
 * exit handler and pushes the controller onto a NavigationController; any setup exception closes
 * the screen. Results are forwarded after the screen has begun closing. onAuthenticated goes to
 * both Garvitia.AuthenticationListener_ and InterfaceActivityRemote_, and onActivityResult goes to
 * InterfaceActivityRemote_ only.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.ProfileViewController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

/**
 * Shows the profile controller inside the activity_login layout and forwards results to the
 * Garvitia listeners.
 */
public class ProfileActivity extends Activity implements AuthenticationListener, TopupListener, InterfaceExit {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_login);
            NavigationController nav = new NavigationController(this);
            ProfileViewController controller = new ProfileViewController(this);
            controller.InterfaceExit_ = this;
            controller.init();

            nav.pushViewController(controller);
    	} catch (Exception e) {
    		onBackPressed();
    	}
    }

    public static void startActivity(Context a, BoilerplateMain bpm) {
    Intent i = new Intent(a, ProfileActivity.class);
    i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
    a.startActivity(i);
}

    @Override 
    public void onAuthenticated(int result, Account account) {
        Log.v("/b/", "" + "MA32f2 ProfileActivity onAuthenticated");
        // Exits before notifying. Garvitia.AuthenticationListener_ and InterfaceActivityRemote_
        // must be non-null, since nothing here catches the exception.
        onExitActivity();
        Garvitia.AuthenticationListener_.onAuthenticated(result, account);
        Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(result, account);
    }
    
    @Override 
    public void onTopupComplete(int result, Payment payment) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the login screen, nothing here catches a null InterfaceActivityRemote_, so it
        // must be set before any started activity returns.
        onExitActivity();
        Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);
    }
 
   @Override
   public void onExitActivity() {
       // Presses back immediately and again on the next pass of the current thread's looper,
       // dropping exceptions from either call.
       Runnable r = new Runnable() {
           @Override
           public void run() {
               try {
                   ProfileActivity.this.onBackPressed();
               } catch ( Exception e ) {
               }

           }
       };
       new Handler().post(r);
       r.run();
   }

    @Override
    public void activityClose() {

    }

    public void onBackPressedReset() {
   }

   @Override
   public void onCreateExit() {
   }

}
