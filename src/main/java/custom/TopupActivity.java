/*
 * Runs the top-up flow as a stand-alone screen. startActivity copies order, server, character and
 * goods fields from a BoilerplateMain into intent extras. onCreate reads them back and passes them
 * to a ChooseVendorViewController, both through its setters and through the BoilerplateMain
 * returned by init(), then pushes that controller onto a NavigationController. When a top-up
 * completes, TopupListener_ forwards the result to the global Garvitia.TopupListener_. The screen
 * then closes right away unless CfgIsdk.f_topup_activity_close is set; in that case onResume
 * closes it once the controller reports onResume_remoteActivity.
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
import com.garvitia.android.controller.ChooseVendorViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Payment;

public class TopupActivity extends Activity implements InterfaceExit {
	NavigationController nav;
	ChooseVendorViewController viewController;
	Activity Activity_;
	boolean isTopupActivity = true;


    /**
     * This completion callback only logs the global listener. The controller is given
     * TopupListener_, not this one.
     */
    public TopupListener TopupListener_2 = new TopupListener(){

         @Override
         public void onTopupComplete(int statusCode, Payment response){
            	CfgIsdk.LogCfgIsdk("TopupListener_2 ADA TEst   mListener 865 "+ Garvitia.TopupListener_);
            }
     };

	/**
	 * onCreate overwrites these defaults with Bundle.getString, which returns null for a missing
	 * key, so any of them can end up null.
	 */
	String aOrderId = "", aServerId = "", aServerName = "", aCharacterLevel = "", aCharacterId = "", aCharacterName = "", aGoodsId = "", aGoodsName = "",
			aCustomParameters = "";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CfgIsdk.LogCfgIsdk("A77yd onCreate LoginActivity");
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_login);

			Activity_ = this;
			// If startActivity was given a null BoilerplateMain, the intent has no extras and
			// getExtras() returns null. The resulting NullPointerException is caught below, and
			// the activity closes at once.
			aOrderId = getIntent().getExtras().getString("aOrderId");
			aServerId = getIntent().getExtras().getString("aServerId");
			aServerName = getIntent().getExtras().getString("aServerName");
			aCharacterLevel = getIntent().getExtras().getString("aCharacterLevel");
			aCharacterId = getIntent().getExtras().getString("aCharacterId");
			aCharacterName = getIntent().getExtras().getString("aCharacterName");
			aGoodsId = getIntent().getExtras().getString("aGoodsId");
			aGoodsName = getIntent().getExtras().getString("aGoodsName");
			aCustomParameters = getIntent().getExtras().getString("aCustomParameters");

			this.nav = new NavigationController(this);

			viewController = new ChooseVendorViewController(Activity_);
			// The controller gets a back-reference to this activity and runs in activity mode
			// instead of as an overlay.
			viewController.TopupActivity_ = this;
			viewController.is_activity_mode = true;
			// Only order id, server id and name, character id and name, and goods name are copied
			// here. Level, goods id and custom parameters reach the controller only through the
			// setters below.
			viewController.BoilerplateMain_ = BoilerplateMain.init();
			viewController.BoilerplateMain_.sGameOrderId = aOrderId;
			viewController.BoilerplateMain_.sServerId = aServerId;
			viewController.BoilerplateMain_.sServerName = aServerName;
			viewController.BoilerplateMain_.sCharacterId = aCharacterId;
			viewController.BoilerplateMain_.sInGameName = aCharacterName;
			viewController.BoilerplateMain_.sGoodsName = aGoodsName;

			// TopupListener_ is declared further down, but instance field initializers run at
			// construction, so it is already set when onCreate runs.
			viewController.setTopupListener(TopupListener_);
			viewController.setOrderId(aOrderId);
			viewController.setServerId(aServerId);
			viewController.setServerName(aServerName);
			viewController.setCharacterLevel(aCharacterLevel);
			viewController.setCharacterId(aCharacterId);
			viewController.setCharacterName(aCharacterName);
			viewController.setGoodsId(aGoodsId);
			viewController.setGoodsName(aGoodsName);
			viewController.setCustomParameters(aCustomParameters);



			// init is called only after every field and setter above has been applied.
			viewController.init();

			nav.pushViewController(viewController);
			nav.is_activity_mode=true;
		} catch (Exception e) {

			// Any failure during setup, including missing extras, closes the screen instead of
			// leaving an empty one.
			onBackPressed();
		}
	}

	public static void startActivity(Activity activity, BoilerplateMain bpm) {
		Intent i = new Intent(activity, TopupActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// With a null bpm no extras are added, and onCreate then fails and closes the activity.
		if (bpm != null) {
			i.putExtra("aOrderId", bpm.aOrderId);
			i.putExtra("aServerId", bpm.aServerId);
			i.putExtra("aServerName", bpm.aServerName);
			i.putExtra("aCharacterLevel", bpm.aCharacterLevel);
			i.putExtra("aCharacterId", bpm.aCharacterId);
			i.putExtra("aCharacterName", bpm.aCharacterName);
			i.putExtra("aGoodsId", bpm.aGoodsId);
			i.putExtra("aGoodsName", bpm.aGoodsName);
			i.putExtra("aCustomParameters", bpm.aCustomParameters);
		}
		activity.startActivity(i);
	}

	/*********Implement Listener*************/
	TopupListener TopupListener_ = new TopupListener() {

		@Override
		public void onTopupComplete(int statusCode, Payment response) {
			// The result is forwarded only when a global listener is registered; the log line
			// below runs either way.
			if (Garvitia.TopupListener_ != null) {
				Garvitia.TopupListener_.onTopupComplete(statusCode, response);
			}
			CfgIsdk.LogCfgIsdk("TopupActivity onTopupComplete  mListener 23 " + Garvitia.TopupListener_);

			// With the flag set, the activity stays open here, and closing is left to onResume.
			if (CfgIsdk.f_topup_activity_close) {

			} else {
				onExitActivity();
			}

		}

	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The InterfaceExit callbacks onCreateExit, onBackPressedReset and activityClose do nothing
	 * here; only onExitActivity closes the screen.
	 */
	@Override
	public void onCreateExit() {

	}

	@Override
	public void onBackPressedReset() {


	}

	@Override
	public void onResume() {
		super.onResume();
		if (CfgIsdk.f_topup_activity_close) {
			try {
				// viewController is null if onCreate threw before creating it. The resulting
				// exception is swallowed, so the activity then stays open.
				if (viewController.onResume_remoteActivity) {
					onBackPressed();
				}
			} catch (Exception e) {
			}
		}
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
		// The same runnable is posted to this thread's looper and also run directly. onBackPressed
		// therefore runs now and again on a later loop pass, and exceptions from either call are
		// swallowed.
		new Handler().post(mRunnable);
		mRunnable.run();
	}

	@Override
	public void activityClose() {
		
	}

}
