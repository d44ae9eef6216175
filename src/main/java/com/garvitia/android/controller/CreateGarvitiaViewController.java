/*
 * Builds and drives a sign-up screen that either registers a new account or binds credentials to
 * an existing one, depending on a mode flag. init inflates one of several layouts chosen by
 * CfgIsdk flags, wires the close, EULA, submit and password-visibility controls, and sizes the
 * form frame. resize runs again on every configuration change. A submit reads the fields and stops
 * at the first failed check with a localized message; otherwise it calls AccountManager to
 * register or bind and handles the result in a callback. Each message goes either to AlertActivity
 * or to the navigation status popup, chosen by f_alert_activity.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

import custom.AlertActivity;
import custom.BoilerplateAPI;
import custom.CfgIsdk;
import custom.Loading2Activity;

public class CreateGarvitiaViewController extends ViewController
{
	/**
	 * Log tag, used only by the height log in resize.
	 */
	private final String TAG = "Indo.CIVC";
	private AuthenticationListener mListener;
	/**
	 * Chooses bind versus register in doCreateGarvitia; when true, init also leaves the referral
	 * row as the layout defines it.
	 */
	private boolean mIsBindAccountMode = false;
	EditText passwordText;
	EditText confirmPasswordText;
	EditText usernameText;
	EditText emailText;
	/**
	 * Eye icons and their flags: a flag is true while its field shows plain text, and then the
	 * icon is deye; while the field is masked the icon is deyec.
	 */
	ImageView ImageView_eye_password_confirm_textfield , ImageView_eye_password_textfield;
	boolean isEye_eye_password_confirm_textfield = false , isEye_eye_password_textfield = false;
	int deye = R.drawable.eye , deyec = R.drawable.eyec;
	/**
	 * Input type copied from the textmask view in init and restored when a field is masked again;
	 * it stays 0 if the layout has no textmask view.
	 */
	int int_text_hidden = 0;
	/**
	 * Stored flag read in init; only the value "1" shows the referral row and sends its code on
	 * register.
	 */
	String is_referral_code="";
	/**
	 * Stays null unless register mode, the stored flag is "1" and the layout contains the referral
	 * field.
	 */
	EditText edittext_referral_code;
	
	/**
	 * Call this before init, because init reads the flag to decide on the referral row.
	 * doCreateGarvitia reads it again on each submit.
	 */
	public void setIsBindAccountMode(boolean aIsBindAccountMode)
	{
		mIsBindAccountMode = aIsBindAccountMode;
	}
	
	public AuthenticationListener getAuthenticationListener()
	{
		return mListener;
	}
	
	/**
	 * The listener is called with result 1 and the new account only after a successful register,
	 * never after a bind.
	 */
	public void setAuthenticationListener(AuthenticationListener aListener)
	{
		mListener = aListener;
	}
	
	public CreateGarvitiaViewController(Activity aActivity)
	{
		super(aActivity);
	}
	
	/**
	 * Views found below without a null check (x_button, password fields, eula_button,
	 * submit_button, backgroundCreate) must exist in every layout variant; textmask, the eye icons
	 * and the referral field are checked for null.
	 */
	@Override
	public void init()
	{ 
		// Later flags override earlier ones, so if both f_create_garvitia_layout_noeye and
		// f_russian_translation_ifun are set, the trus layout is used.
		int defLayout = R.layout.create_garvitia_layout;
		
		if (CfgIsdk.f_create_garvitia_layout_noeye) {
			defLayout = R.layout.create_garvitia_layout_noeye;
		}
		
		if(CfgIsdk.f_cn_bt_logo){
			defLayout = R.layout.create_garvitia_layout_tcn; 
		}
		
		if(CfgIsdk.f_russian_translation_ifun){
			defLayout = R.layout.create_garvitia_trus;
		}
		
		
		// The cast requires the root of every layout variant to be a FrameLayout.
		mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(defLayout, null);
		
		// referral code	 //
		is_referral_code = CfgIsdk.setget_preference_str( "" , mActivity , CfgIsdk.get_id, "is_referral6756code");
		// The stored flag is read in both modes, but only register mode touches the referral views
		// or later sends the code.
		if(!mIsBindAccountMode)
		{			
			// r_code_vision becomes "1" only when the stored flag is "1"; that one value drives
			// the visibility of both referral views and whether the field is prefilled.
			String r_code_vision = "";
			if(is_referral_code.equals("1"))
				r_code_vision = "1";
			
			//referral_code_garis
			CfgIsdk.viewVisible( R.id.referral_code_garis , mView , r_code_vision );
			CfgIsdk.viewVisible( R.id.referral_code , mView , r_code_vision );
			
			if(r_code_vision.equals("1"))
				if( CfgIsdk.isViewNotNull( R.id.referral_code , mView ) )
				{
					// The field is prefilled from a second stored string, so a previously saved
					// code appears without typing.
					edittext_referral_code = (EditText) mView.findViewById(R.id.referral_code);
					edittext_referral_code.setText( CfgIsdk.setget_preference_str( "" , mActivity , CfgIsdk.get_id, "referral6756code")  );
				}
		}
		// end referral code	 //
		
		this.passwordText = (EditText) this.mView.findViewById(R.id.password_textfield);
		// Both password references are kept from here on because the eye listeners and the submit
		// read them; username and email are looked up on each submit instead.
		this.confirmPasswordText = (EditText) this.mView.findViewById(R.id.password_confirm_textfield);
		
		((ImageButton) this.mView.findViewById(R.id.x_button)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				hideKeyboard();
				// Hiding the keyboard first keeps it from staying open over the screen that is
				// shown after this controller is popped.
				mNavigation.popViewController();
			}
		});
		{
			// The hidden textmask field serves only as the source of the masked input type, so
			// masking restores whatever type that layout defines.
			View xTextMask =  mView.findViewById(R.id.textmask);
			if ( xTextMask != null)
				int_text_hidden = ((EditText) xTextMask).getInputType();
			
				// The flags are reset on each init, so both icons start in the masked state
				// (deyec).
				isEye_eye_password_confirm_textfield = false;
				isEye_eye_password_textfield = false;
				View xEyeConfirm =  mView.findViewById(R.id.eye_password_confirm_textfield);
				if ( xEyeConfirm != null )
				{		
					ImageView_eye_password_confirm_textfield = (ImageView)xEyeConfirm;
					if( isEye_eye_password_confirm_textfield )
						ImageView_eye_password_confirm_textfield.setImageResource( deye );
					else
						ImageView_eye_password_confirm_textfield.setImageResource( deyec );
					ImageView_eye_password_confirm_textfield.setOnClickListener(
							new View.OnClickListener(){
								@Override
								public void onClick(View view)
								{					
									EditText get_confirmPasswordText = confirmPasswordText;		
									// The flag flips before the branch, so the first tap shows the
									// text and the second masks it again.
									isEye_eye_password_confirm_textfield = !isEye_eye_password_confirm_textfield;
									
									if (isEye_eye_password_confirm_textfield) {
										// The visible-password variation shows the characters and
										// keeps the field editable; restoring int_text_hidden masks
										// them again.
										get_confirmPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
										ImageView_eye_password_confirm_textfield.setImageResource( deye );
									} else {
										get_confirmPasswordText.setInputType( int_text_hidden );
										ImageView_eye_password_confirm_textfield.setImageResource( deyec );
									}
								}
							}
							);
				}
				View xEyeLogin =  mView.findViewById(R.id.eye_password_textfield);
				if ( xEyeLogin != null )
				{
					ImageView_eye_password_textfield = (ImageView)xEyeLogin;
					if( isEye_eye_password_textfield )
						ImageView_eye_password_textfield.setImageResource( deye );
					else
						ImageView_eye_password_textfield.setImageResource( deyec );
					ImageView_eye_password_textfield.setOnClickListener(
							new View.OnClickListener(){
								@Override
								public void onClick(View view)
								{						
									// Same toggle as the confirm field, applied to the main
									// password field.
									isEye_eye_password_textfield = !isEye_eye_password_textfield;
									EditText get_passwordText = passwordText;		
									
									if (isEye_eye_password_textfield) {
										get_passwordText.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
										ImageView_eye_password_textfield.setImageResource( deye );
									} else {
										get_passwordText.setInputType( int_text_hidden );
										ImageView_eye_password_textfield.setImageResource( deyec );
									}
								}
							}
							);
				}
		}
		
		((ImageButton) this.mView.findViewById(R.id.eula_button)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				hideKeyboard();
				Garvitia.getInstance(mActivity).openEula(mActivity);
			}
		});
		
		
		((ImageButton) this.mView.findViewById(R.id.submit_button)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				hideKeyboard();
				doCreateGarvitia();
			}
		});
		
		// A click listener that does nothing makes the background consume taps, so they do not
		// reach views behind this form.
		this.mView.findViewById(R.id.backgroundCreate).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				
			}
		});
		
		// Runs last because it needs the inflated frame and its layout params.
		resize();
	}
	
	/**
	 * Clears all input fields.
	 */
	private void resetEditText()
	{
		// Null checks are needed because username and email are assigned only on the first submit,
		// and the referral field only in some layouts and modes.
		if (this.passwordText != null) {
			this.passwordText.setText("");
		}
		if (this.confirmPasswordText != null) {
			this.confirmPasswordText.setText("");
		}
		if (this.usernameText != null) {
			this.usernameText.setText("");
		}
		if (this.emailText != null) {
			this.emailText.setText("");
		}
		if(this.edittext_referral_code != null)
			this.edittext_referral_code.setText("");
	}
	
	private void doCreateGarvitia()
	{
		// Looked up on each submit and stored in fields so resetEditText can clear them after
		// success.
		usernameText = ((EditText) mView.findViewById(R.id.username_textfield));
		emailText = ((EditText) mView.findViewById(R.id.email_textfield));
		
		
		final CheckBox checkbox = (CheckBox) this.mView.findViewById(R.id.check_eula_button);
		
		final String username = usernameText.getText().toString();
		final String password = passwordText.getText().toString();
		final String confirmPassword = confirmPasswordText.getText().toString();
		
		final String email = emailText.getText().toString();
		// binding test mode skips all input validation
		boolean skipValidation;
		if( CfgIsdk.f_binding_test )
			skipValidation = true;
		else
			skipValidation = false;
		
				// Checks run in this order: username, password, confirm, match, email empty, email
				// format, EULA; the first failure shows one message and returns. Example: empty
				// username plus a bad email shows only the username message.
				if( !skipValidation  && username.isEmpty() )
				{
					// The Russian flag is checked after the Chinese one, so it wins if both are
					// set; every message below follows the same choice.
					int username_must_be_filled = R.string.username_must_be_filled;
					
					if( CfgIsdk.f_cn_translation )
						username_must_be_filled = R.string.username_must_be_filled_cn;
					
					if( CfgIsdk.f_russian_translation_ifun )
						username_must_be_filled = R.string.username_must_be_filled_trus;

					boolean show_btm_notif = true;
					
					// Alert and popup are exclusive: f_alert_activity starts AlertActivity and
					// suppresses the status popup.
					if( CfgIsdk.f_alert_activity )
					{
						AlertActivity.startActivity( mActivity , String.valueOf(mActivity.getString(username_must_be_filled) ) );
						show_btm_notif = false;
					}

					if( show_btm_notif )
						mNavigation.showStatusPopup( mActivity.getString( username_must_be_filled ) , null);
					return;
				}
				
				if( !skipValidation  && password.isEmpty() )
				{
					int password_must_be_filled = R.string.password_must_be_filled;
					
					if( CfgIsdk.f_cn_translation )
						password_must_be_filled = R.string.password_must_be_filled_cn;
					
					if( CfgIsdk.f_russian_translation_ifun )
						password_must_be_filled = R.string.password_must_be_filled_trus;
					
					boolean show_btm_notif = true;
					
					if( CfgIsdk.f_alert_activity )
					{
						AlertActivity.startActivity( mActivity , String.valueOf(mActivity.getString(password_must_be_filled) ) );
						show_btm_notif = false;
					}
					
					if( show_btm_notif )
						mNavigation.showStatusPopup( mActivity.getString( password_must_be_filled ) , null);
					
					return;
				}
				
				if( !skipValidation  && confirmPassword.isEmpty() )
				{
					int confirm_password_must_be_filled = R.string.confirm_password_must_be_filled;
					
					if( CfgIsdk.f_cn_translation )
						confirm_password_must_be_filled = R.string.confirm_password_must_be_filled_cn;
					
					if( CfgIsdk.f_russian_translation_ifun )
						confirm_password_must_be_filled = R.string.confirm_password_must_be_filled_trus;
					
					boolean show_btm_notif = true;
					
					if( CfgIsdk.f_alert_activity )
					{
						AlertActivity.startActivity( mActivity , String.valueOf(mActivity.getString(confirm_password_must_be_filled) ) );
						show_btm_notif = false;
					}
					
					if( show_btm_notif )
						mNavigation.showStatusPopup( mActivity.getString( confirm_password_must_be_filled ) , null);
					
					return;
				}
				
				// An exact string compare, so a difference in case or a trailing space counts as a
				// mismatch.
				if( !skipValidation  && !password.equals(confirmPassword) )
				{
										
					int confirm_password_is_incorrect = R.string.confirm_password_is_incorrect;

					if( CfgIsdk.f_cn_translation )
						confirm_password_is_incorrect = R.string.confirm_password_is_incorrect_cn;
					
					if( CfgIsdk.f_russian_translation_ifun )
						confirm_password_is_incorrect = R.string.confirm_password_is_incorrect_trus;
					
					
					boolean show_btm_notif = true;
					
					if( CfgIsdk.f_alert_activity )
					{
						AlertActivity.startActivity( mActivity , String.valueOf(mActivity.getString(confirm_password_is_incorrect) ));
						show_btm_notif = false;
					}
					
					if( show_btm_notif )
						mNavigation.showStatusPopup( mActivity.getString(confirm_password_is_incorrect) , null);
					return;
				}
				
				if( !skipValidation  && email.isEmpty() )
				{
					
					int email_must_be_filled = R.string.email_must_be_filled;
					
					if( CfgIsdk.f_cn_translation )
						email_must_be_filled = R.string.email_must_be_filled_cn;
					
					if( CfgIsdk.f_russian_translation_ifun )
						email_must_be_filled = R.string.email_must_be_filled_trus;
					
					boolean show_btm_notif = true;
					
					if( CfgIsdk.f_alert_activity )
					{
						AlertActivity.startActivity( mActivity , String.valueOf(mActivity.getString(email_must_be_filled) ) );
						show_btm_notif = false;
					}
					
					if( show_btm_notif )
						mNavigation.showStatusPopup( mActivity.getString( email_must_be_filled ) , null);
					
					return;
				}
				
				if( !skipValidation  && !Patterns.EMAIL_ADDRESS.matcher(email).matches() )
				{
					int email_is_invalid = R.string.email_is_invalid;
					if( CfgIsdk.f_cn_translation )
							email_is_invalid = R.string.email_is_invalid_cn;
					
					if( CfgIsdk.f_russian_translation_ifun )
						email_is_invalid = R.string.email_is_invalid_trus;
					
					boolean show_btm_notif = true;
					
					if( CfgIsdk.f_alert_activity )
					{
						AlertActivity.startActivity( mActivity , String.valueOf(mActivity.getString(email_is_invalid) ) );
						show_btm_notif = false;
					}
					
					if( show_btm_notif )
						mNavigation.showStatusPopup( mActivity.getString( email_is_invalid ) , null);
					return;
				}
				
				// The EULA checkbox is read only here, as the last check.
				if( !skipValidation  && !checkbox.isChecked() )
				{
					int eula_is_unchecked = R.string.eula_is_unchecked;
					
					if( CfgIsdk.f_cn_translation )
						eula_is_unchecked = R.string.eula_is_unchecked_cn;
					
					if( CfgIsdk.f_russian_translation_ifun )
						eula_is_unchecked = R.string.eula_is_unchecked_trus;
					
					boolean show_btm_notif = true;
					
					if( CfgIsdk.f_alert_activity)
					{
						AlertActivity.startActivity( mActivity , String.valueOf(mActivity.getString(eula_is_unchecked) ));
						show_btm_notif = false;
					}
					
					if( show_btm_notif )
						mNavigation.showStatusPopup( mActivity.getString(eula_is_unchecked) , null);
					return;
				}
				
				// When f_noLoading_binding is set, no loading view is shown here, and the
				// callbacks call Loading2Activity.stopLoading instead.
				if( !CfgIsdk.f_noLoading_binding )
					mNavigation.showLoading();
				
				if( !mIsBindAccountMode )
				{
					// The request object carries the referral code; it is left unset when the
					// stored flag is not "1" or the field is missing.
					BoilerplateAPI srv = new BoilerplateAPI();
					if(is_referral_code.equals("1"))
					{
						if( edittext_referral_code != null ) 
							srv.referral_code = edittext_referral_code.getText().toString();
					}
					// end referral code	 //	
					AccountManager.getInstance().doRegisterGarvitia( mActivity , username, password, email, srv , new LoginListener()
					{
						@Override
						public void onLoginComplete(int aResult, String aMessage, final Account aAccount)
						{
							// closeLoading runs on every result, whether or not showLoading was
							// called before the request.
							mNavigation.closeLoading();
							if( CfgIsdk.f_noLoading_binding )
								Loading2Activity.stopLoading();
							
							// Only result 1 is success; any other value shows the server message
							// and leaves the fields and the screen as they are.
							if (aResult == 1)
							{
								resetEditText();
								
								// An account with isSecured 0 gets a notice first, and the view is
								// dismissed and the listener called only when that popup's
								// callback fires.
								if (aAccount.getIsSecured() == 0)
								{
									int account_insecure = R.string.account_insecure;
									
									if( CfgIsdk.f_cn_translation )
										account_insecure = R.string.account_insecure_cn;
									
									if( CfgIsdk.f_russian_translation_ifun )
										account_insecure = R.string.account_insecure_trus;

									 
									
									mNavigation.showStatusPopup(mActivity.getString(account_insecure), new PopupViewListener()
									{
										@Override
										public void onCallback()
										{
											mNavigation.dismissView();
											
											if (mListener != null) {
												mListener.onAuthenticated(1, aAccount);
											}
										}
									});
								} else
								{
									// The new account id is written as a string under two
									// preference keys before the floating controller is shown.
									CfgIsdk.setget_preference_str(String.valueOf(aAccount.getId() ), mActivity , CfgIsdk.set_id, "game_idCheck6675s2float");
									CfgIsdk.setget_preference_str(String.valueOf(aAccount.getId() ), mActivity , CfgIsdk.set_id, "game_idCheck6675s2");
									
									CfgIsdk.LogCfgIsdk("CreateGarvitiaViewController Uber Alles "+ aAccount.getIsSecured()+ " aAccount.getId() "+ aAccount.getId());
									Garvitia.getInstance(mActivity).showFloatingController();
									mNavigation.dismissView();
									if (mListener != null) {
										mListener.onAuthenticated(1, aAccount);
									}
								}
							} else
							{
								boolean show_btm_notif = true;
								
								if( CfgIsdk.f_alert_activity)
								{
									AlertActivity.startActivity( mActivity , String.valueOf( aMessage ) );
									show_btm_notif = false;
								}
								
								if( show_btm_notif )
									mNavigation.showStatusPopup(aMessage, null);
							}
						}
					});
				} else
				{
					// Binding passes null in place of the request object, so no referral code is
					// sent in bind mode.
					AccountManager.getInstance().doBindWithGarvitia(mActivity, username, password, email, null, new RequestListener()
					{
						@Override
						public void onRequestComplete(int aResult, String aMessage)
						{
							mNavigation.closeLoading();
							if( CfgIsdk.f_noLoading_binding )
								Loading2Activity.stopLoading();
							
							if( aResult == 1 )
							{
								resetEditText();
								
								// Feedback text is chosen like the resource messages: Russian
								// overrides Chinese when both flags are set.
								String bindFeedback = "Binding account successful!";
								if( CfgIsdk.f_cn_translation )
									bindFeedback = "\u8d26\u53f7\u7ed1\u5b9a\u6210\u529f\uff01";
									
								if( CfgIsdk.f_russian_translation_ifun )
									bindFeedback = "\u041e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u0430\u043a\u043a\u0430\u0443\u043d\u0442 \u0443\u0441\u043f\u0435\u0448\u043d\u043e!";
									
								boolean show_btm_notif = true;
								
								if( CfgIsdk.f_alert_activity)
								{
									AlertActivity.startActivity( mActivity , String.valueOf( bindFeedback ) );
									show_btm_notif = false;
								}
								
								// In this branch the view is dismissed only through the popup
								// callback, so it stays open until that popup fires it.
								if( show_btm_notif )
									mNavigation.showStatusPopup(bindFeedback, new PopupViewListener()
									{
										@Override
										public void onCallback() 
										{
								        	mNavigation.dismissView();
								        }
									});
							} else
							{
								// On failure the entered values stay in the fields so the user can
								// correct them.
								boolean show_btm_notif = true;
								
								if( CfgIsdk.f_alert_activity)
								{
									AlertActivity.startActivity(mActivity,  String.valueOf( aMessage ));
									show_btm_notif = false;
								}
								
								if( show_btm_notif )
									mNavigation.showStatusPopup( aMessage , null);
							}
				        	
						}
					});
				}
			}
	
	private void resize()
	{
		Resources resources = mActivity.getResources();
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		// Available height is the screen height minus twice fab_margin; for example 1280 px and a
		// 24 px margin give 1232.
		final int tHeight = metrics.heightPixels - Math.round(resources.getDimension(R.dimen.fab_margin)) * 2;
		
		FrameLayout vLayout = (FrameLayout) this.mView.findViewById(R.id.create_garvitia_frame);
		// The cast requires create_garvitia_frame to sit inside a FrameLayout in every layout
		// variant.
		FrameLayout.LayoutParams vParam = (FrameLayout.LayoutParams) vLayout.getLayoutParams();
		final int vHeight = Math.round(resources.getDimension(R.dimen.create_garvitia_frame_height));
		
		ILog.d(TAG, "vHeight: " + vHeight + ", tHeight: " + tHeight);
		// The frame takes the smaller of its designed height and the available height: a vHeight
		// of 1400 with a tHeight of 1232 becomes 1232, while 1000 stays 1000.
		if (vHeight > tHeight) {
			vParam.height = tHeight;
		} else {
			vParam.height = vHeight;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Recomputed here because heightPixels changes after rotation, so the clamp must be redone
		// for the new screen height.
		resize();
	}
}
