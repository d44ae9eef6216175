/*
 * Drives a development screen that exercises the Garvitia SDK: each button calls one SDK feature
 * or turns on a CfgIsdk test flag. Login and topup results come back through the
 * AuthenticationListener and TopupListener callbacks, which write them to resultText. The activity
 * forwards its lifecycle, back-press, configuration, activity-result and permission events to the
 * Garvitia singleton, and it implements InterfaceActivityRemote with Sdk-suffixed methods, two of
 * which carry the shared handlers. The EditText holds the product text that the pay button sends,
 * and the preset buttons fill it in. onCreate registers the activity with Garvitia and calls
 * garvitia.onCreate last, after every listener and the tracker are set up.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

import java.io.File;
import java.util.ArrayList;

public class DevActivity extends Activity
        implements AuthenticationListener, TopupListener, InterfaceActivityRemote {

    private ArrayList<NavigationController> mNavigatorList = new ArrayList<>();
    /**
     * Set once in onCreate; click handlers and onBackPressed use this field, while the lifecycle
     * methods fetch the singleton again with getInstance.
     */
    private Garvitia garvitia;
    private TextView resultText;
    String sku = "";
    /**
     * Source of the info argument for the pay button; the three preset buttons overwrite its text.
     */
    EditText etext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CfgIsdk.LogCfgIsdk("DevActivity onCreate");
        // Window features must be requested before setContentView, which is why this call and the
        // fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dev);

        //Garvitia
        garvitia = Garvitia.getInstance(this);
        // Stores this activity in Garvitia's static InterfaceActivityRemote_ field, the same
        // interface this class implements for the Sdk-suffixed callbacks.
        Garvitia.InterfaceActivityRemote_ = this;

        Button adjustEventButton = findViewById(R.id.event_adjust);
        adjustEventButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Garvitia.AdjustEvent("kxjvyn");
            }
        });

        etext = findViewById(R.id.etext);

        // Show float action view
        Button showButton = findViewById(R.id.show_button);
        showButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               garvitia.showFloatingAction(DevActivity.this);
            }
        });

        resultText = findViewById(R.id.result_text);

        // Authentication.
        Button loginButton = findViewById(R.id.show_choose_login_channel_button);
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is passed twice: once as the context and once as the
                // AuthenticationListener that receives onAuthenticated.
                garvitia.logincore(DevActivity.this, DevActivity.this);
            }
        });

        Button button_tsf = findViewById(R.id.tsf);
        button_tsf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preset values only fill the text field; nothing is sent until the pay button
                // is pressed.
                etext.setText("180007");
            }
        });

        Button button_com_ifun_android_wah_100 = findViewById(R.id.twnh);
        button_com_ifun_android_wah_100.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    etext.setText("com.ifun.android.wah.100");
                }
            });

        Button button_com_google_rod_ifun_100 = findViewById(R.id.trod);
        button_com_google_rod_ifun_100.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etext.setText("com.google.rod.ifun.100");
            }
        });

        // Choose payment channel.
        Button payButton = findViewById(R.id.show_choose_payment_channel_button);
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so the last preset or typed value is used; an
                // empty field sends "".
                String info = etext.getText().toString();

                // Every other argument is a fixed test value; the etext text is the eighth
                // argument, and this activity is passed last as the TopupListener.
                garvitia.topup(DevActivity.this, "10021", "9001", "KoraKora", "150", "20180325", "Kur2Kur",info, "Crystal 375", "",DevActivity.this);
            }
        });

        // Bind to specific account.
        Button bindButton = findViewById(R.id.bind_account_button);
        bindButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                garvitia.bindAccount(DevActivity.this);
            }
        });
        
        // Log SKU details.
        Button detailsButton = findViewById(R.id.sku_detail);
        detailsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs whatever getSkuDetails returns, turned into text by string concatenation.
                Log.v("/b/", "getsku : " + Garvitia.getInstance(DevActivity.this).getSkuDetails(DevActivity.this));
            }
        });

        // Perform payment test without payment channel.
        Button testPayButton = findViewById(R.id.payment_test);
        testPayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                test_pay();
            }
        });

        // set log to true.
        Button button_log = findViewById(R.id.show_log);
        button_log.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show_log();
            }
        });

        // Simulate a failed binding response.
        Button button_binding_test = findViewById(R.id.binding_test);
        button_binding_test.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding_test();
            }
        });

        // Show user profile.
        Button openProfileButton = findViewById(R.id.open_user_profile_button);
        openProfileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                garvitia.openProfile(DevActivity.this);
            }
        });

        // Show customer service.
        Button openCSButton = findViewById(R.id.open_cs_button);
        openCSButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                garvitia.openCS(DevActivity.this);
            }
        });

        // Show event area.
        Button openEventButton = findViewById(R.id.open_event_button);
        openEventButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                garvitia.openEvent(DevActivity.this);
            }
        });

        // Revoke logout event.
        Button logoutButton = findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                garvitia.logout(DevActivity.this, DevActivity.this);
            }
        });

        // Share an image to Facebook.
        Button facebookSharedButton = findViewById(R.id.facebook_shared_button);
        facebookSharedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds <external storage>/data/images.jpg; the file's existence is not checked
                // before the path is handed to the SDK.
                String path = Environment.getExternalStorageDirectory()
                        + File.separator + "data"
                        + File.separator + "images.jpg";

                garvitia.facebookShared(DevActivity.this, path);
            }
        });

        Button button_track_time = findViewById(R.id.track_time);
        button_track_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Button button_track_user_detail = findViewById(R.id.track_userdetail);
        button_track_user_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // user_detail must run before Garvitia.user_detail, because it is what fills
                // RequestBody_ and query on the instance being passed.
                BoilerplateUserDetail userDetail = BoilerplateUserDetail.init();
                userDetail.user_detail(DevActivity.this,"100","100SName","test", "11","ci2000192-2932");
                Garvitia.user_detail(DevActivity.this, userDetail);
            }
        });

        // Kochava Tracker
        Garvitia.trackerInit(this, true, getResources().getString(R.string.app_guid_kochava));

        Button button_track_event = findViewById(R.id.track_event);
        button_track_event.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Button button_track_purchase = findViewById(R.id.track_purchase);
        button_track_purchase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        garvitia.onCreate(this, savedInstanceState);
    }

    public void binding_test() {
        // Canned JSON with s set to 0 and an error object holding ec -28 and a message; the static
        // field keeps it for the rest of the process unless other code replaces it.
        CfgIsdk.str_bindingTest = "{\"s\":0,\"d\":{\"ec\":-28,\"m\":\"test failed 1\"}}";
        CfgIsdk.LogCfgIsdk(" CfgIsdk.str_bindingTest "+CfgIsdk.str_bindingTest);
    }

    public void test_pay() {
        // Only turns the static flag on; this class never sets it back to false.
        CfgIsdk.f_pay_test = true;
        CfgIsdk.LogCfgIsdk(" CfgIsdk.f_pay_test "+CfgIsdk.f_pay_test);
    }

    public void show_log() {
        // Like test_pay, this only turns the flag on and never off.
        CfgIsdk.f_show_logx = true;
        CfgIsdk.LogCfgIsdk("   CfgIsdk.f_show_logx "+CfgIsdk.f_show_logx);
    }

    public static void startActivity(Activity context, BoilerplateMain main) {
        Intent intent = new Intent(context, DevActivity.class);
        // NEW_TASK lets the launch work from whatever context is passed; the intent carries no
        // extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onAuthenticated(int errorCode, Account account) {
        // Both listener entry points share one handler, so a login result is shown the same way
        // whichever path delivers it.
        onAuthenticatedSdk(errorCode, account);
    }

    @Override
    public void onAuthenticatedSdk(final int aErrorCode, final Account aAccount) {
        // Views may only be touched on the UI thread, and the thread this callback arrives on is
        // not fixed here, so the update is posted.
        DevActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only code 1 counts as success; 0, negative values or any other code show "Login
                // fail.".
                if (aErrorCode == 1) {

                    // On success the banner opens before the result text is set; aAccount is read
                    // only in this branch.
                    Garvitia.getInstance(DevActivity.this).openBanner(DevActivity.this);

                    if (resultText != null) {
                        resultText.setText("Successfully logged in. \n user id: " + aAccount.getId()
                                + "\n username: " + aAccount.getUsername());

                        Log.v("/b/", "Successfully logged in. \n user id: " + aAccount.getId()
                                + "\n username: " + aAccount.getUsername());
                    }
                } else {
                    if (resultText != null) {
                        resultText.setText("Login fail.");
                    }
                }
            }
        });
    }

    @Override
    public void onTopupComplete(int errorCode, Payment payment) {
        // As with login, only code 1 counts as success and payment is read only then; this method
        // updates views on the caller's thread, with nothing posted to the UI thread.
        if (errorCode == 1) {
            resultText.setText("Successfully topup with sku: " + payment.getSku() + "\n userId: " + payment.getUserId());
            Log.v("/b/", "Successfully topup with sku: " + payment.getSku() + "\n userId: " + payment.getUserId());
        } else {
            resultText.setText("Topup fail.");
            Log.v("/b/", "Topup fail");
        }
    }

    /**
     * The Sdk-suffixed callbacks left empty in this class do nothing; their framework counterparts
     * do the forwarding instead.
     */
    @Override
    public void onTopupCompleteSdk(int errorCode, Payment payment) {}

    @Override
    protected void onStart() {
        super.onStart();
        Garvitia.getInstance(this).onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Garvitia.getInstance(this).onStop(this);
    }

    /**
     * Pause and resume notify the SDK before calling super, while start, stop, configuration
     * changes and destroy call super first; keep this order when editing.
     */
    @Override
    protected void onPause() {
        Garvitia.getInstance(this).onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Garvitia.getInstance(this).onResume(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The SDK sees the back press first; the default behaviour, which finishes the activity,
        // runs only when it returns false.
        boolean handled = garvitia.onBackPressed();
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressedSdk() {}

    @Override
    public void onConfigurationChanged(final Configuration config) {
        super.onConfigurationChanged(config);
        // This runs only for configuration changes the manifest declares as handled; any other
        // change recreates the activity, and onCreate runs again.
        Garvitia.getInstance(this).onConfigurationChanged(config);
    }

    @Override
    public void onConfigurationChangedSdk(Configuration config) {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Garvitia.getInstance(this).onDestroy(this);
    }

    @Override
    public void onDestroySdk() {}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Routed through onActivityResultSdk, so results from either entry point reach Garvitia on
        // the UI thread.
        onActivityResultSdk(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResultSdk(final int requestCode, final int resultCode, final Intent data) {
        DevActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Garvitia.getInstance(DevActivity.this).onActivityResult(DevActivity.this, requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go straight to the SDK with this activity as the context.
        Garvitia.getInstance(this).onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRequestPermissionsResultSdk(int requestCode, String[] permissions, int[] grantResults) {}

    @Override
    public void onStartSdk() {}

    @Override
    public void onStopSdk() {}
}
