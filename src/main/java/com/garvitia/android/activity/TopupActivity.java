/*
 * Hosts a full-screen top-up flow: onCreate reads order, server, character and goods details from
 * the launching intent's extras, hands them to a ChooseVendorViewController and pushes it onto a
 * NavigationController. Both controllers get this activity as their InterfaceExit_, so they can
 * ask it to close. Authentication, top-up, activity-result, permission and configuration callbacks
 * go to the static Garvitia.InterfaceActivityRemote_ listener whenever it is non-null. The first
 * three close the screen through onExitActivity before forwarding. Any exception during setup
 * closes the screen at once.
 */
package com.garvitia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.ConfigIfsdk;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.ChooseVendorViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

import java.util.ArrayList;

/**
 * Top-up screen that shows the vendor chooser and passes each SDK callback on to
 * Garvitia.InterfaceActivityRemote_, but only when that listener is set.
 */
public class TopupActivity extends Activity implements AuthenticationListener, TopupListener,InterfaceExit {

    /**
     * Assigned only in onCreate, so it stays null if setup throws before that point; onResume
     * reads it inside a try.
     */
    ChooseVendorViewController viewController;

    private ArrayList<NavigationController> mNavigatorList = new ArrayList<NavigationController>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try
        {

            // Static flag shared through ConfigIfsdk, reset to false each time this screen is
            // created; in this class only onResume reads it, and only to log it.
            ConfigIfsdk.f_topup_single_resume_exit=false;
            ConfigIfsdk.LogCfgIsdk("k Topup Activity ");

            // requestWindowFeature must run before setContentView below, or Android throws; here
            // that would land in the catch and close the screen.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_login);

            // If the intent carries no extras, getExtras() returns null and this line throws into
            // the catch below; a single missing key just yields a null string.
            String serverId = getIntent().getExtras().getString("aServerId");
            String characterId = getIntent().getExtras().getString("aCharacterId");
            String characterName = getIntent().getExtras().getString("aCharacterName");
            String orderId = getIntent().getExtras().getString("aOrderId");
            String serverName = getIntent().getExtras().getString("aServerName");
            String characterLevel = getIntent().getExtras().getString("aCharacterLevel");

            String goodsId = getIntent().getExtras().getString("aGoodsId");
            String goodsName = getIntent().getExtras().getString("aGoodsName");
            String customParameters = getIntent().getExtras().getString("aCustomParameters");

            // Both controllers get this activity as InterfaceExit_, so either one can end the
            // screen through onExitActivity.
            NavigationController navController = new NavigationController(TopupActivity.this);
            navController.InterfaceExit_=this;
            mNavigatorList.add(navController);
            viewController = new ChooseVendorViewController(TopupActivity.this);

            viewController.InterfaceExit_  =this;
            viewController.setTopupListener(this);
            viewController.setOrderId(orderId);
            viewController.setServerId(serverId);
            viewController.setServerName(serverName);
            viewController.setCharacterLevel(characterLevel);
            viewController.setCharacterId(characterId);
            viewController.setCharacterName(characterName);
            viewController.setGoodsId(goodsId);
            viewController.setGoodsName(goodsName);
            viewController.setCustomParameters(customParameters);
            viewController.init();

            navController.pushViewController(viewController);
        }
        catch(Exception ex)
        {
            // Any setup failure leaves the activity the same way the Back key does.
            onBackPressed();
        }
    }


    @Override
    public void onAuthenticated(int result, Account account) {

        // The close is requested before the remote listener is told, so the listener runs after
        // this screen has begun to leave.
        onExitActivity();

        if (Garvitia.InterfaceActivityRemote_!=null)
            Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk( result, account);
    }

    @Override
    public void onTopupComplete(int error, Payment payment) {


        ConfigIfsdk.LogCfgIsdk("onTopupComplete TopupActivity ");
        onExitActivity();

        if (Garvitia.InterfaceActivityRemote_!=null)
            Garvitia.InterfaceActivityRemote_.onTopupCompleteSdk( error,  payment);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    public void onResume() {
        super.onResume();
        ConfigIfsdk.LogCfgIsdk("k  Topup onResume "+ConfigIfsdk.f_topup_single_resume_exit);
        try
        {
            // The screen stays open on resume only while the payment channel frame is visible.
            // Exceptions here, including a null viewController after a failed onCreate, are
            // ignored.
            if (viewController.FrameLayout_choose_payment_channel_frame .getVisibility() != View.VISIBLE)
                onExitActivity();
        }

        catch(Exception ex)
        {


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ConfigIfsdk.LogCfgIsdk("k Topup onBackPressed ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded without closing the screen, unlike the result callbacks.
        if (Garvitia.InterfaceActivityRemote_!=null)
            Garvitia.InterfaceActivityRemote_.onConfigurationChangedSdk( newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result from a launched activity ends this screen before the data reaches the remote
        // listener.
        onExitActivity();

        if (Garvitia.InterfaceActivityRemote_!=null)
            Garvitia.InterfaceActivityRemote_.onActivityResultSdk( requestCode,  resultCode,  data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Permission results are passed on without closing the screen.
        if (Garvitia.InterfaceActivityRemote_!=null)
            Garvitia.InterfaceActivityRemote_.onRequestPermissionsResultSdk( requestCode,  permissions,  grantResults);

    }

    @Override
    public void onExitActivity() {

        // Wraps onBackPressed so that an exception from it is swallowed instead of reaching the
        // caller.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                try
                {
                    onBackPressed();
                }
                catch(Exception ex)
                {

                }

            }
        };

        // A Handler built with no argument binds to the calling thread's looper.
        Handler handler = new Handler();
        handler.post(runnable);
        runnable.run();
    }


}
