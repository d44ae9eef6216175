package custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.RequestListener;

/**
 * Binds the logged-in account to Google, Facebook or a new Garvitia account. Hosts
 * FragmentBindAccount on its "bindingautor" path and, for Garvitia, FragmentRegister on the
 * BindingActivity path; a bind that succeeds returns to the bind buttons and refreshes them.
 */
public class BindingActivity extends FragmentActivity {

	FragmentBindAccount FragmentBindAccount_;
	FragmentRegister FragmentRegister_;

	public static String getClassName_() {
		return "BindingActivity";
	}

	public static void startActivity(Context context, BoilerplateMain bpm) {
		Intent intent = new Intent(context, BindingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragments are rebuilt here with their listeners, not restored by the framework.
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.custom_fragment_host);

		BoilerplateFragment BoilerplateFragment_ = new BoilerplateFragment();
		BoilerplateFragment_.flag = CfgIsdk.str_bindingautor;
		FragmentBindAccount_ = FragmentBindAccount.init(this, BoilerplateFragment_);
		FragmentBindAccount_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
		FragmentBindAccount_.RequestListener_root = RequestListener_;
		show(FragmentBindAccount_);

		if (savedInstanceState != null && savedInstanceState.getBoolean(FragmentRegister.getClassName_())) {
			showRegister(savedInstanceState);
		}
	}

	void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.custom_fragment_host, fragment).commitAllowingStateLoss();
	}

	void showRegister(Bundle savedInstanceState) {
		BoilerplateFragment BoilerplateFragment_ = new BoilerplateFragment();
		BoilerplateFragment_.flag = getClassName_();
		BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
		BoilerplateFragment_.RequestListener_ = RequestListener_;
		FragmentRegister_ = FragmentRegister.initv2(this, BoilerplateFragment_);
		FragmentRegister_.set_onRestoreInstanceState(savedInstanceState);
		show(FragmentRegister_);
	}

	void showBindAccount() {
		FragmentRegister_ = null;
		show(FragmentBindAccount_);
		FragmentBindAccount_.setButtonApi();
	}

	// navigation requests from the fragments
	InterfaceCallbackSdk InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {
		@Override
		public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
			if (CfgIsdk.str_toFragmentRegister.equals(BoilerplateMain_.flag)) {
				showRegister(null);
			} else if (CfgIsdk.str_toFragmentBindAccount.equals(BoilerplateMain_.flag)) {
				showBindAccount();
			}
		}

		@Override
		public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
		}
	};

	// result of a Google, Facebook or Garvitia bind
	RequestListener RequestListener_ = new RequestListener() {
		@Override
		public void onRequestComplete(int aResult, String aMessage) {
			if (aResult != 1) {
				AlertActivity.startActivity(BindingActivity.this, aMessage);
				return;
			}
			String bindFeedback = CfgIsdk.str_binding_account_successful;
			if (CfgIsdk.f_cn_translation) bindFeedback = CfgIsdk.str_binding_account_successful_cn;
			if (CfgIsdk.f_russian_translation_ifun) bindFeedback = CfgIsdk.str_binding_account_successful_trus;
			AlertActivity.startActivity(BindingActivity.this, bindFeedback);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showBindAccount();
				}
			});
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (FragmentRegister_ != null) {
			try {
				FragmentRegister_.set_onSaveInstanceState(outState);
				outState.putBoolean(FragmentRegister.getClassName_(), true);
			} catch (Exception e) {
			}
		}
	}

	// Google and Facebook sign-in results for the binds
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AccountManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
}
