/*
 * Builds the user settings screen. It chooses one of three layouts from CfgIsdk translation flags
 * and calls setget_preference_str with an empty value for two keys on every open. It then wires
 * each menu button to a static Garvitia method. The close button acts as Back. The "extra" message
 * passed by startActivity is only logged.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

import java.util.ArrayList;

/**
 * Settings menu whose buttons hand off to the static Garvitia entry points. The layout depends on
 * the translation flags.
 */
public class UserSettingActivity extends Activity {
	private ArrayList<NavigationController> mNavigatorList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CfgIsdk.LogCfgIsdk("k AlertActivity ");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The Russian flag is checked last, so it wins. For example, with f_cn_translation,
		// f_cn_bt_logo and f_russian_translation_ifun all true, the _trus layout is used.
		int layoutRes = R.layout.activity_user_setting;

		if (CfgIsdk.f_cn_translation && CfgIsdk.f_cn_bt_logo) {
			layoutRes = R.layout.activity_user_setting_tcn;
		}

		if (CfgIsdk.f_russian_translation_ifun) {
			layoutRes = R.layout.activity_user_setting_trus;
		}

		// Both calls pass an empty first argument and are scoped by CfgIsdk.get_id. They run
		// before setContentView, on every creation of this screen.
		CfgIsdk.setget_preference_str("",
				UserSettingActivity.this, CfgIsdk.get_id,
				"is_white7328register");
		CfgIsdk.setget_preference_str("",
				UserSettingActivity.this, CfgIsdk.get_id,
				"is_auto7878s87register");

		setContentView(layoutRes);

		try{
		 // action_nimo exists only in some layouts. The null check and the catch let the layouts
		 // without it load without crashing.
		 if(findViewById(R.id.action_nimo)!=null){
		 findViewById(R.id.action_nimo).setOnClickListener(new
		 View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			 CfgIsdk.LogCfgIsdk("action_nimo");
		 Garvitia.getInstance(UserSettingActivity.this).openNimo(UserSettingActivity.this);
		 }
		 });
		 }
		}catch(Exception e){

		}

		// These lookups are not guarded, so every layout chosen above must contain button_bind,
		// button_profile, button_cs, button_event and x_button. Otherwise setOnClickListener
		// throws a NullPointerException.
		findViewById(R.id.button_bind).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Garvitia.bindAccountStatic(UserSettingActivity.this);
					}
				});

		findViewById(R.id.button_profile).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Garvitia.openProfileStatic(UserSettingActivity.this);
					}
				});

		findViewById(R.id.button_cs).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Garvitia.openCSStatic(UserSettingActivity.this);
					}
				});

		findViewById(R.id.button_event).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Garvitia.openEventStatic(UserSettingActivity.this);
					}
				});
		
		ImageButton x_button = (ImageButton) findViewById(R.id.x_button);
		x_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		CfgIsdk.LogCfgIsdk("UserSettingActivity onCreate");
		// The message is read only for logging and has no effect on the screen.
		String mMessage = getIntent().getStringExtra("extra");
		CfgIsdk.LogCfgIsdk("AlertActivity message " + mMessage);


	}

	/**
	 * Unlike the popup launcher, there is no empty check here, so a null message still opens the
	 * settings screen.
	 */
	public static void startActivity(Activity ctx, String message) {
		CfgIsdk.LogCfgIsdk("UserSettingActivity startActivity");

		Intent i = new Intent(ctx, UserSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("extra", message);
		ctx.startActivity(i);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
