/*
 * Full-screen login screen that builds a GarvitiaLoginChannelViewController, makes itself the
 * controller's authentication listener and exit handler, and pushes it onto a
 * NavigationController. A successful login shows a success alert when the account is not a
 * play-now account, reports to Garvitia.InterfaceActivityRemote_ and closes the screen. Closing
 * without a result reports -2 with a null account instead, and the reported flag keeps both
 * reports from firing. Results from started activities go to InterfaceActivityRemote_ after the
 * navigation loading view is closed.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.GarvitiaLoginChannelViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

/**
 * Hosts the Garvitia login channel controller and forwards the login and activity results to
 * Garvitia.InterfaceActivityRemote_.
 */
public class LoginActivity extends Activity implements AuthenticationListener, TopupListener, InterfaceExit {

    NavigationController nav;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CfgIsdk.LogCfgIsdk("A77yd onCreate LoginActivity");
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            
            setContentView(R.layout.activity_login);
            
            nav = new NavigationController(this);

            GarvitiaLoginChannelViewController controller = new GarvitiaLoginChannelViewController(this);
            controller.InterfaceExit_ = this;
            // The global isFreshPermission is handed to this controller and then reset, so it
            // applies to one login screen only.
            controller.isFreshPermission = Garvitia.isFreshPermission;
            Garvitia.isFreshPermission = false;
            controller.setAuthenticationListener(LoginActivity.this);
            controller.init();

            nav.pushViewController(controller);
            // With f_activity_login_crash, onActivityResult runs right after setup. Its branch
            // nulls Garvitia.InterfaceActivityRemote_ and data, and the resulting exception is
            // caught there.
            if (CfgIsdk.f_activity_login_crash)
                this.onActivityResult(0,0,null);
        } catch (NullPointerException e) {
            onBackPressed();
    	} catch (Exception e) {
            onBackPressed();
        }

    }

    public static void startActivity(Activity a, BoilerplateMain bpm) {
        Intent intent = new Intent(a, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a.startActivity(intent);
    }

    @Override 
    public void onAuthenticated(int reason, Account account) {
        try {
            if (account != null)
                if (account.getIsPlayNow() == 0) {
                // The message is picked by the translation flags, and the Russian text wins when
                // both flags are set.
                String messageSuccess = "Login Success";
                if (CfgIsdk.f_cn_translation) messageSuccess = "登录成功";
                if (CfgIsdk.f_russian_translation_ifun) messageSuccess = "Удалось";
                AlertActivity.startActivity(this,messageSuccess);
            }
     	   CfgIsdk.LogCfgIsdk("A77yd onAuthenticated BN LoginActivity "  + Garvitia.InterfaceActivityRemote_);
            // With no InterfaceActivityRemote_ there is no one to tell, and the screen still closes.
            reported = true;
            if (Garvitia.InterfaceActivityRemote_ != null)
                Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(reason, account);
            onExitActivity();
    	} catch (Exception e) {
    	}
    }

    @Override 
    public void onTopupComplete(int result, Payment payment) {
    }


    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            CfgIsdk.LogCfgIsdk("A77yd onActivityResult LoginActivity " + requestCode + " xresultCode " + resultCode);
     		CfgIsdk.LogCfgIsdk("A77yd onActivityResult  Garvitia.InterfaceActivityRemote_ " + Garvitia.InterfaceActivityRemote_);
     		if (CfgIsdk.f_activity_login_crash) {
     			Garvitia.InterfaceActivityRemote_ = null;
     			data = null;
     		}
             try {
                 if (nav != null)  nav.closeLoading();
             } catch (Exception e) {

             }
     		// When InterfaceActivityRemote_ is null, the NullPointerException is caught by the
     		// first handler and the result is dropped without a log.
     		Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);
    	} catch (NullPointerException e) {
    	} catch (Exception e) {
     	   CfgIsdk.LogCfgIsdk("LoginActivity onAuthenticated" + e);
    	}
    }

    /**
     * Set once a login result has been handled, so onBackPressed reports a cancel at most once and
     * never after a success.
     */
    private boolean reported;

    // Closing the screen (back, x_button or a failed setup) without a login result tells the engine it was cancelled.
    @Override
    public void onBackPressed() {
        if (!reported && Garvitia.InterfaceActivityRemote_ != null) {
            reported = true;
            Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(-2, null);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
   }

   @Override
   public void onCreateExit() {
   }   
    
   @Override
   public void onExitActivity() {
       // Runs the close now and posts it again to the current thread's looper; the second
       // onBackPressed finds reported already set, so no cancel is sent.
       Runnable r = new Runnable() {
           @Override
           public void run() {
               try {
                   LoginActivity.this.onBackPressed();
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

    public static InterfaceExit InterfaceExit_;
    public void onBackPressedReset() {
   }
}
