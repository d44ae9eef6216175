package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

/**
 * Screen after the automatic (auto-register) login. It shows the terms first when the config asks
 * for them and they are not agreed yet, then the account choice, which continues the login with
 * CfgIsdk.BoilerplateAutor_ after the configured countdown unless the user switches or binds the
 * account first. With the white-register theme it starts at the account switch instead.
 */
public class AutoRegisterActivity extends FragmentActivity {

	String isAutoRegisterTheme = "";
	final Handler Handler_ = new Handler();

	public static void startActivity(Activity activity, BoilerplateMain bpm) {
		Intent intent = new Intent(activity, AutoRegisterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (bpm != null) intent.putExtra("isAutoRegisterTheme", bpm.isAutoRegisterTheme);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragments are rebuilt here with their listeners, not restored by the framework.
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.custom_fragment_host);
		isAutoRegisterTheme = CfgIsdk.StringToEmpty(getIntent().getStringExtra("isAutoRegisterTheme"));

		String is_tnc_show = CfgIsdk.setget_preference_str("", this, CfgIsdk.get_id, CfgIsdk.strk_is_tnc_show);
		String agree = CfgIsdk.setget_preference_str("", this, CfgIsdk.get_id, CfgIsdk.strk_agree_btn);
		if (is_tnc_show.equals("1") && !agree.equals("1")) {
			show(FragmentTnc.initv2(this, boilerplateFragment()));
		} else {
			showHome();
		}
	}

	void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.custom_fragment_host, fragment).commitAllowingStateLoss();
	}

	BoilerplateFragment boilerplateFragment() {
		BoilerplateFragment BoilerplateFragment_ = new BoilerplateFragment();
		BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
		BoilerplateFragment_.LoginListener_ = LoginListener_;
		BoilerplateFragment_.RequestListener_ = RequestListener_;
		return BoilerplateFragment_;
	}

	void showAccountChoose() {
		FragmentAccountChoose FragmentAccountChoose_ = FragmentAccountChoose.init(this);
		FragmentAccountChoose_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
		show(FragmentAccountChoose_);
	}

	// the account choice with the countdown, or the account switch for the white-register theme
	void showHome() {
		if (isAutoRegisterTheme.equals("1")) {
			FragmentSwitchAccount FragmentSwitchAccount_ = FragmentSwitchAccount.initv2(this, boilerplateFragment());
			FragmentSwitchAccount_.isBackExit = true;
			show(FragmentSwitchAccount_);
			return;
		}
		showAccountChoose();
		int countdown = 0;
		try {
			countdown = Integer.parseInt(CfgIsdk.setget_preference_str("", this, CfgIsdk.get_id, CfgIsdk.strk_auto_register_countdown));
		} catch (Exception e) {
		}
		Handler_.postDelayed(loginContinue, countdown * 1000L);
	}

	final Runnable loginContinue = new Runnable() {
		@Override
		public void run() {
			loginContinue();
		}
	};

	/**
	 * Hands the auto-register login result to the game and closes.
	 */
	void loginContinue() {
		Handler_.removeCallbacks(loginContinue);
		BoilerplateAutor BoilerplateAutor_ = CfgIsdk.BoilerplateAutor_;
		if (BoilerplateAutor_ != null) {
			if (BoilerplateAutor_.errorCode != 1) {
				AlertActivity.startActivity(this, BoilerplateAutor_.message);
			}
			if (Garvitia.InterfaceActivityRemote_ != null) {
				Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(BoilerplateAutor_.errorCode, BoilerplateAutor_.Account_);
			}
		}
		if (CfgIsdk.f_AutoRegisterActivity_autoclose) finish();
	}

	// a credential from the request, else the auto-register account's
	static String credential(String requested, String autor) {
		return TextUtils.isEmpty(requested) ? CfgIsdk.StringToEmpty(autor) : requested;
	}

	// navigation requests from the fragments
	InterfaceCallbackSdk InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {
		@Override
		public void onCallbackSdk(BoilerplateMain bpm) {
			Handler_.removeCallbacks(loginContinue);
			String flag = bpm.flag;
			if (flag.equals(CfgIsdk.str_toFragmentLoginContinue)) {
				if (bpm.isTimer) {
					showHome();
				} else {
					loginContinue();
				}
			} else if (flag.equals(CfgIsdk.str_toFragmentAccountChoose)) {
				showAccountChoose();
			} else if (flag.equals(CfgIsdk.str_toFragmentSwitchAccount)) {
				show(FragmentSwitchAccount.initv2(AutoRegisterActivity.this, boilerplateFragment()));
			} else if (flag.equals(CfgIsdk.str_toFragmentBindAccount)) {
				Account account = CfgIsdk.BoilerplateAutor_ == null ? null : CfgIsdk.BoilerplateAutor_.Account_;
				FragmentBindAccount FragmentBindAccount_ = FragmentBindAccount.init(AutoRegisterActivity.this);
				FragmentBindAccount_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
				FragmentBindAccount_.RequestListener_root = RequestListener_;
				FragmentBindAccount_.userIdAlpha = credential(bpm.userId, account == null ? "" : account.getId());
				FragmentBindAccount_.tokenAlpha = credential(bpm.token, account == null ? "" : account.getToken());
				FragmentBindAccount_.userNameAlpha = credential(bpm.username, account == null ? "" : account.getUsername());
				FragmentBindAccount_.is_fromBindAlert = CfgIsdk.str_fromBindAlert.equals(bpm.flag2);
				show(FragmentBindAccount_);
			} else if (flag.equals(CfgIsdk.str_toFragmentRegister)) {
				FragmentRegister FragmentRegister_ = FragmentRegister.initv2(AutoRegisterActivity.this, boilerplateFragment());
				FragmentRegister_.isBinding = bpm.isBinding;
				FragmentRegister_.is_fromBindAlert = bpm.is_fromBindAlert;
				FragmentRegister_.tokenAlpha = bpm.token;
				FragmentRegister_.userIdAlpha = bpm.userId;
				FragmentRegister_.userNameAlpha = bpm.username;
				show(FragmentRegister_);
			} else if (flag.equals(CfgIsdk.str_toFragmentLoginGarvitia)) {
				LoginActivity.startActivity(AutoRegisterActivity.this, null);
				finish();
			} else if (flag.equals(CfgIsdk.str_toOnBackPressed)) {
				onBackPressed();
			}
		}

		@Override
		public void onFailureSdk(BoilerplateMain bpm) {
		}
	};

	// login with another account (Google, Facebook, a new Garvitia account) replaces the automatic one
	LoginListener LoginListener_ = new LoginListener() {
		@Override
		public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
			if (aErrorCode != 1) {
				AlertActivity.startActivity(AutoRegisterActivity.this, aMessage);
				return;
			}
			CfgIsdk.setget_preference_str(aAccount.getId(), AutoRegisterActivity.this, CfgIsdk.set_id, CfgIsdk.strk_game_idfloat);
			CfgIsdk.setget_preference_str(aAccount.getId(), AutoRegisterActivity.this, CfgIsdk.set_id, CfgIsdk.strk_game_id);
			CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
			CfgIsdk.BoilerplateAutor_.data(aErrorCode, aMessage, aAccount);
			loginContinue();
		}
	};

	// result of a bind of the automatic account
	RequestListener RequestListener_ = new RequestListener() {
		@Override
		public void onRequestComplete(int aResult, String aMessage) {
			if (aResult != 1) {
				AlertActivity.startActivity(AutoRegisterActivity.this, aMessage);
				return;
			}
			String bindFeedback = CfgIsdk.str_binding_account_successful;
			if (CfgIsdk.f_cn_translation) bindFeedback = CfgIsdk.str_binding_account_successful_cn;
			if (CfgIsdk.f_russian_translation_ifun) bindFeedback = CfgIsdk.str_binding_account_successful_trus;
			AlertActivity.startActivity(AutoRegisterActivity.this, bindFeedback);
			showAccountChoose();
		}
	};

	@Override
	protected void onDestroy() {
		Handler_.removeCallbacks(loginContinue);
		super.onDestroy();
	}

	// Google and Facebook sign-in results
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AccountManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
}
