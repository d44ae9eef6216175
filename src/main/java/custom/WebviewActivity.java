/*
 * Shows a web page in a WebViewViewController pushed onto a NavigationController. The default page
 * is a customer-service URL built from the game id. A non-empty "url" extra, which startActivity
 * fills from BoilerplateMain.url_api, replaces it. The controller holds this activity as its
 * InterfaceExit, so calling onExitActivity closes the screen.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.WebViewViewController;

public class WebviewActivity extends Activity implements InterfaceExit {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            // The orientation is forced before the window and content are set up.
            if (CfgIsdk.f_landscape_only) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_login);

            CfgIsdk.LogCfgIsdk(" onCreate  WebviewActivity ");
            NavigationController nav = new NavigationController(this);

            WebViewViewController viewController = new WebViewViewController(this);
            viewController.InterfaceExit_=WebviewActivity.this;
            // The default URL is the fixed path followed by the game id. It is kept whenever the
            // extra is missing or empty.
            String url = CfgIsdk.strApiMakerWebview("dg2.3/url/cs/" + StringResourceReader.getGameId(WebviewActivity.this));
            try {
                String urlExtra = getIntent().getStringExtra("url");
                // A null or empty "url" extra, for example from a null url_api, leaves the default
                // customer-service URL in place.
                if (!TextUtils.isEmpty(urlExtra)) {
                    url = urlExtra;
                }
            } catch (Exception e) {

            }
            viewController.setUrl(url);
            viewController.init();
            nav.pushViewController(viewController);

        } catch (Exception e) {
            // Any setup failure closes the activity instead of showing a blank screen.
            onBackPressed();
        }


    }

    public static void startActivity(Context ctx, BoilerplateMain boilerplateMain) {
        // A null argument is replaced by a new instance, so reading url_api cannot throw. The
        // extra then carries that instance's url_api, and onCreate falls back to the default if it
        // is null or empty.
        if (boilerplateMain == null) {
            boilerplateMain = new BoilerplateMain();
        }
        Intent i = new Intent(ctx, WebviewActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String url = boilerplateMain.url_api;
        i.putExtra("url", url);

        ctx.startActivity(i);
    }


	@Override
	public void onExitActivity() {
		Runnable mRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					onBackPressed();
				} catch (Exception e) {
				}

			}
		};
		// The runnable is both posted and run directly, so onBackPressed runs immediately and
		// again on a later loop pass, with exceptions swallowed each time.
		Handler mHandler = new Handler();
		mHandler.post(mRunnable);
		mRunnable.run();
	}
	
	/**
	 * The remaining InterfaceExit callbacks are empty; only onExitActivity closes this screen.
	 */
	@Override
	public void activityClose() {
	}

    @Override
    public void onBackPressedReset() {
    }

	@Override
	public void onCreateExit() {
	} 
}
