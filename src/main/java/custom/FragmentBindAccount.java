/*
 * Lets the current account link to Google, Facebook or a garvitia account. init sets the activity
 * and, in its two-argument form, the flag that picks one of two screens. "bindingautor" gives a
 * reduced screen whose credentials come from SharedPreferencesManager; any other flag gives the
 * full screen, which uses the Alpha fields or the stored autor preferences. Google and Facebook
 * taps call AccountManager with RequestListener_root, while garvitia and back taps leave through
 * InterfaceCallbackSdk_root as BoilerplateMain flags. setButtonApi asks AccountManager to recheck
 * the account, saves the answer and then calls setButton, which refreshes the buttons on the UI
 * thread.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

/**
 * Screen for linking the current account to Google, Facebook or garvitia. Each provider has a link
 * button and a "d" twin, and the twin is shown instead when that provider's stored flag is "1".
 */
public class FragmentBindAccount extends Fragment
{
	/**
	 * Root view set by onCreateView_p; all button lookups read from it. If setButton runs before
	 * the view exists, the button fields are still null and its catch swallows the failure.
	 */
	View view;
	
	//------------------------------------------------
	public Activity Activity_;
	
	/**
	 * One-argument form leaves flag at "", so onCreateView_p always takes the full path.
	 */
	public static FragmentBindAccount init(Activity Activity_)
	{
		FragmentBindAccount FragmentBindAccount_ = new FragmentBindAccount();
		
		FragmentBindAccount_.Activity_ = Activity_;
		
		return FragmentBindAccount_;
	}
	
	
	
	/**
	 * Copies flag from BoilerplateFragment_; a value of "bindingautor" sends onCreateView_p to the
	 * reduced screen.
	 */
	public static FragmentBindAccount init(Activity Activity_,final BoilerplateFragment BoilerplateFragment_)
	{
		FragmentBindAccount FragmentBindAccount_ = new FragmentBindAccount();

		FragmentBindAccount_.flag = BoilerplateFragment_.flag;

		FragmentBindAccount_.Activity_ = Activity_;

		return FragmentBindAccount_;
	}
	
	
	/**
	 * Fixed string used as the prefix of this class's log lines.
	 */
	public static String getClassName_()
	 {
	  return "FragmentBindAccount";
	 }
	//------------------------------------------------
	
	
	//------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	//------------------------------------------------
	private Bundle Bundle_;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Keeps the saved state in Bundle_, then delegates to onCreateView_p.
		Bundle_ = savedInstanceState;
		return onCreateView_p(inflater,container,savedInstanceState);
	}
	//------------------------------------------------
	
	
	//------------------------------------------------
	public String userNameAlpha = "";
	/**
	 * Credentials sent with every full-path request. They are set by the caller or by the
	 * bindingautor path. While userIdAlpha is "", each full-path button first reloads all three
	 * from the stored autor preferences, and the new values stay in these fields for later taps.
	 */
	public String tokenAlpha = "";
	public String userIdAlpha = "";
	//------------------------------------------------
	public View onCreateView_p(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Later matches override earlier ones. If f_playfun_autor and f_russian_translation_ifun
		// are both true, the result is the ifun_trus layout. bt_tcn wins over everything, but
		// needs both f_cn_translation and f_cn_bt_logo.
		int layoutRes = R.layout.fragment_bind_account;
		if(CfgIsdk.f_playfun_autor==true)
		{
			layoutRes = R.layout.fragment_bind_account_pf;
		}
		if(CfgIsdk.f_russian_translation_ifun==true)
		{
			layoutRes = R.layout.fragment_bind_account_ifun_trus;
		}
		if(CfgIsdk.f_cn_translation==true && CfgIsdk.f_cn_bt_logo==true)
		{
			layoutRes = R.layout.fragment_bind_account_bt_tcn;
		}
		
		//----------------------------------------------------
		view = inflater.inflate(layoutRes, null);
		//----------------------------------------------------
		try 
		{
			// The early return skips the preference write and all of the full-screen wiring below,
			// so on the bindingautor path only onCreateView_str_bindingautor sets up buttons.
			if(flag.equals("bindingautor"))
			{
				onCreateView_str_bindingautor(inflater, container, savedInstanceState);
				return view;
			}
			//----------------------------------------------------
			CfgIsdk.setget_preference_str("FragmentBindAccount", Activity_, CfgIsdk.set_id, "last778675fragment");	
			//-----------------------------------------------------
			btn_google = view.findViewById(R.id.btn_google);
			// Each layout variant must define all six ids. A missing one leaves a null field, and
			// the first use of it throws into the outer catch, which leaves every later step of
			// this method undone.
			btn_facebook = view.findViewById(R.id.btn_facebook);
			btn_garvitia = view.findViewById(R.id.btn_garvitia);
			//-----------------------------------------------------
			btn_googled = view.findViewById(R.id.btn_googled);
			btn_facebookd = view.findViewById(R.id.btn_facebookd);
			btn_indofund = view.findViewById(R.id.btn_indofund);
			//-----------------------------------------------------
			btn_garvitia.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					//------------------------------------------
					CfgIsdk.LogCfgIsdk("FragmentBindAccount btn_garvitia");
					//------------------------------------------
					final BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
					// Asks for the register screen in binding mode, carrying the current
					// credentials.
					BoilerplateMain_.flag = "toFragmentRegister";
					BoilerplateMain_.isBinding = true;
					//---------------------------------------------------
					if(CfgIsdk.f_bind_now_fix==true && is_fromBindAlert==true)
					{
						// is_fromBindAlert is passed on only when f_bind_now_fix is also true.
						BoilerplateMain_.is_fromBindAlert = true;
					}
					//---------------------------------------------------
					//-------------------------------------------------------------
					BoilerplateMain_.userId = userIdAlpha;
					BoilerplateMain_.username = userNameAlpha;
					BoilerplateMain_.token = tokenAlpha;
					//-------------------------------------------------------------
					// no account id yet: fall back to the stored autor credentials
					if(userIdAlpha.equals("")==true)
					{
						//-------------------------------------------------
						tokenAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "token_6s8dfautor");
						userIdAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usesdfdsfrId_autor");
						userNameAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usernsd4434ame_autor");
						//-------------------------------------------------
						BoilerplateMain_.token = tokenAlpha;
						BoilerplateMain_.username = userNameAlpha;
						BoilerplateMain_.userId = userIdAlpha;
					}
					//-------------------------------------------------------------
					InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
					//------------------------------------
				}
			});
			//----------------------------------------------------
			String isBoundToFacebook = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBound6878658ToFacebook");
			// Each flag counts as bound only when it equals "1"; any other value keeps the plain
			// link button. setButton and the bindingautor path repeat the same three checks.
			String isBoundToGoogle = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBoun23456dToGoogle");
			String isBoundToGarvitia = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "getIsBound5987987ToIndofun");
			//------------------------------------------------------
			if(isBoundToGoogle.equals("1"))
			{
				btn_google.setVisibility(View.GONE);
				btn_googled.setVisibility(View.VISIBLE);
			}
			else
			{
				btn_google.setVisibility(View.VISIBLE);
				btn_googled.setVisibility(View.GONE);
			}
			//------------------------------------------------------
			if(isBoundToFacebook.equals("1"))
			{
				btn_facebook.setVisibility(View.GONE);
				btn_facebookd.setVisibility(View.VISIBLE);
			}
			else
			{
				btn_facebook.setVisibility(View.VISIBLE);
				btn_facebookd.setVisibility(View.GONE);
			}
			//------------------------------------------------------
			if(isBoundToGarvitia.equals("1"))
			{
				btn_garvitia.setVisibility(View.GONE);
				btn_indofund.setVisibility(View.VISIBLE);
			}
			else
			{
				btn_garvitia.setVisibility(View.VISIBLE);
				btn_indofund.setVisibility(View.GONE);
			}
			//----------------------------------------------------
			btn_google.setOnClickListener(new View.OnClickListener() 
			{
				// The bind result comes back only through RequestListener_root. Nothing in this
				// handler changes button visibility afterwards.
				@Override
				public void onClick(View v) 
				{
					//------------------------------------------
					CfgIsdk.LogCfgIsdk("FragmentBindAccount btn_google");
					// These logs run before the fallback below, so an empty userIdAlpha is logged
					// even when the request goes out with the stored id.
					CfgIsdk.LogCfgIsdk("FragmentBindAccount btn_google userNameAlpha "+userNameAlpha);
					CfgIsdk.LogCfgIsdk("FragmentBindAccount btn_google userId "+userIdAlpha);
					//------------------------------------------
					BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
					BoilerplateMain_.token = tokenAlpha;
					BoilerplateMain_.username = userNameAlpha;
					BoilerplateMain_.userId = userIdAlpha;
					
					// This is the same fallback as the garvitia button. It runs only when
					// userIdAlpha is empty, and then token and username are replaced as well, even
					// if they were already set.
					if(userIdAlpha.equals("")==true)
					{
						//-------------------------------------------------
						tokenAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "token_6s8dfautor");
						userIdAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usesdfdsfrId_autor");
						userNameAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usernsd4434ame_autor");
						//-------------------------------------------------
						BoilerplateMain_.token = tokenAlpha;
						BoilerplateMain_.username = userNameAlpha;
						BoilerplateMain_.userId = userIdAlpha;
					}
					
					
					//------------------------------------
					AccountManager.getInstance().doBindWithGoogle(Activity_,BoilerplateMain_,RequestListener_root);
					//------------------------------------
				}
			});
			//----------------------------------------------------
			btn_facebook.setOnClickListener(new View.OnClickListener() 
			{
				// Builds the same credentials as the Google button, including the
				// stored-preference fallback, then calls doBindWithFacebook with the shared
				// RequestListener_root.
				@Override
				public void onClick(View v) 
				{
					//------------------------------------------
					CfgIsdk.LogCfgIsdk("FragmentBindAccount btn_facebook");
					//------------------------------------------
					BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
					BoilerplateMain_.token = tokenAlpha;
					BoilerplateMain_.username = userNameAlpha;
					BoilerplateMain_.userId = userIdAlpha;
					//------------------------------------
					if(userIdAlpha.equals("")==true)
					{
						tokenAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "token_6s8dfautor");
						userIdAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usesdfdsfrId_autor");
						userNameAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usernsd4434ame_autor");
						//-------------------------------------------------
						BoilerplateMain_.token = tokenAlpha;
						BoilerplateMain_.username = userNameAlpha;
						BoilerplateMain_.userId = userIdAlpha;
					}
					
					//------------------------------------
					AccountManager.getInstance().doBindWithFacebook(Activity_,BoilerplateMain_,RequestListener_root);
					//------------------------------------
				}
			});
			//----------------------------------------------------
			//INSIDE CLOSE BUTON
			view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					//----------------------------
					final BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
					// Each later check overrides the one before. The default returns to the
					// account menu, and isBackToOnBackPressed changes that to "toOnBackPressed".
					// is_fromBindAlert beats both, so with both booleans true the flag sent is
					// "toFragmentBindAlert".
					BoilerplateMain_.flag = "toFragmentAccountChoose";
					//--------------------------------------
					if(isBackToOnBackPressed==true)
					{
						BoilerplateMain_.flag = "toOnBackPressed";
					}
					//--------------------------------------
					if(is_fromBindAlert==true)
					{
						BoilerplateMain_.flag = "toFragmentBindAlert";
					}
					//------------------------------------
					InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
					//------------------------------------
				}
			});
			//INSIDE CLOSE BUTON
			//----------------------------------------------------
		}
		catch (Exception e) 
		{
		}
		//-----------------------------
		return view;
	}
	//------------------------------------------------
	
	//------------------------------------------------
    public boolean isBackToOnBackPressed = false;
	
	//------------------------------------------------
    
	boolean isBinding = false;
	public void setBinding()
	{
		isBinding = true;
	}
	String username = "";
	String password = "";
	String email = "";
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
	}
	//------------------------------------------------
	View btn_google;
	View btn_facebook;
	View btn_garvitia;
	//------------------------------------------------
	View btn_googled;
	View btn_facebookd;
	View btn_indofund;
	//------------------------------------------------
	
	//------------------------------------------------
	public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk(){
		// Default handler ignores every flag the buttons send, so the register and back taps only
		// take effect once a caller assigns its own instance.
		@Override
		public void onCallbackSdk(BoilerplateMain BoilerplateMain_) 
		{
        }
		//------------------------------------
        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) 
        {
        }
        //------------------------------------
	};
	//------------------------------------------------
	
	//------------------------------------------------
	String flag = "";
	/**
	 * Set by the caller. It redirects the back button to "toFragmentBindAlert" and, when
	 * f_bind_now_fix is also true, is forwarded with the garvitia register request.
	 */
	public boolean is_fromBindAlert = false;
	/**
	 * Shared by every Google and Facebook bind call on both screens. Only errorCode -1 opens
	 * AlertActivity with the result text. Every other code is only logged, and any exception here
	 * is dropped.
	 */
	public RequestListener RequestListener_root = new RequestListener(){

		@Override
		public void onRequestComplete(int errorCode, final String result)
		{
			try 
			{
				CfgIsdk.LogCfgIsdk(getClassName_()+" RequestListener_root  "+result+" ec "+errorCode);
				//--------------------------------------------
				if(errorCode==-1)
				{
					//---------------------------------------------------------------------------------
					AlertActivity.startActivity(Activity_, result);
					//---------------------------------------------------------------------------------
				}
			}
			catch (Exception e) 
			{
			}
		}
    };
    //-------------------------------------------------
	String token = "";
	/**
	 * Filled only by onCreateView_str_bindingautor from SharedPreferencesManager, then copied into
	 * tokenAlpha and userIdAlpha.
	 */
	String id = "";
    
    //------------------------------------------------
    public void setButtonApi()
    {
    	try 
    	{
			// These stored values are replaced by the Alpha fields when both userIdAlpha and
			// tokenAlpha are non-empty. Only in that case is checkMain built; otherwise
			// doCheckLoginAutor receives null.
			String checkToken = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "token_6s8dfautor");
			String checkUserId = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usesdfdsfrId_autor");
			String checkUsername = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usernsd4434ame_autor");
			BoilerplateMain checkMain = null;
			//------------------------------------
			if(TextUtils.isEmpty(userIdAlpha)==false && TextUtils.isEmpty(tokenAlpha)==false)
			{
				//--------------------------------------
				checkToken = tokenAlpha;
				checkUserId = userIdAlpha;
				checkUsername = userNameAlpha;
				//--------------------------------------
		        checkMain = BoilerplateMain.init();
		        checkMain.token = checkToken;
		        checkMain.userId = checkUserId;
		        checkMain.username = checkUsername;
			}
			//------------------------------------
			if(CfgIsdk.f_bind_now_fix==true)
			{
				CfgIsdk.LogCfgIsdk("FragmentBindAccount userIdAlpha "+userIdAlpha);
				CfgIsdk.LogCfgIsdk("FragmentBindAccount userId "+checkUserId);
				CfgIsdk.LogCfgIsdk("FragmentBindAccount setButtonApi Cheeki Breeki iv Damke");
			}
			//------------------------------------
	        AccountManager.getInstance().doCheckLoginAutor(Activity_, new LoginListener() 
	        {
				// Runs whatever errorCode is. It stops the loading indicator, saves the returned
				// account's bound state with CfgIsdk.setDataAccountAutorBound, and then setButton
				// re-reads the stored flags and redraws the buttons.
				@Override
				public void onLoginComplete(final int errorCode, final String result,final Account account) 
				{
					//----------------------
					Loading2Activity.stopLoading();
					//----------------------
					CfgIsdk.setDataAccountAutorBound(account, Activity_);
					//------------------------------------
					setButton();
					//--------------------------------------				
				}
	        },checkMain);
		}
		catch (Exception e) 
		{
		}
    }
    //------------------------------------------------
    
    //------------------------------------------------
    public void setButton()
    {
    	//--------------------------------------
    	CfgIsdk.LogCfgIsdk("FragmentBindAccount setButton DV");
    	//--------------------------------------
		Activity_.runOnUiThread(new Runnable() {
			
			// Posted through runOnUiThread so the visibility changes happen on the UI thread,
			// whichever thread the login listener calls back on. Activity_ must be non-null when
			// setButton is called, because that call sits outside the try.
			@Override
			public void run() 
			{
				//-------------------------------------		
				try 
				{
					//-----------------------------------
					String isBoundToFacebook = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBound6878658ToFacebook");
					String isBoundToGoogle = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBoun23456dToGoogle");
					String isBoundToGarvitia = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "getIsBound5987987ToIndofun");
					//------------------------------------------------------
					if(isBoundToGoogle.equals("1"))
					{
						btn_google.setVisibility(View.GONE);
						btn_googled.setVisibility(View.VISIBLE);
					}
					else
					{
						btn_google.setVisibility(View.VISIBLE);
						btn_googled.setVisibility(View.GONE);
					}
					//------------------------------------------------------
					if(isBoundToFacebook.equals("1"))
					{
						btn_facebook.setVisibility(View.GONE);
						btn_facebookd.setVisibility(View.VISIBLE);
					}
					else
					{
						btn_facebook.setVisibility(View.VISIBLE);
						btn_facebookd.setVisibility(View.GONE);
					}
					//------------------------------------------------------
					if(isBoundToGarvitia.equals("1"))
					{
						btn_garvitia.setVisibility(View.GONE);
						btn_indofund.setVisibility(View.VISIBLE);
					}
					else
					{
						btn_garvitia.setVisibility(View.VISIBLE);
						btn_indofund.setVisibility(View.GONE);
					}
					//--------------------------------------	
				}
				catch (Exception e) 
				{
				}
				//--------------------------------------
			}
		});
		
    }
    //------------------------------------------------
    
    
    //------------------------------------------------
    public void onCreateView_str_bindingautor(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
		// Reached only when flag is "bindingautor". Here the back button calls
		// Activity_.onBackPressed directly instead of sending a flag, and the preference write
		// done by the full path never happens.
		try 
		{
			//-----------------------------------------------
			//INSIDE CLOSE BUTON
			view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					//----------------------------
					Activity_.onBackPressed();
					//------------------------------------
				}
			});
			//INSIDE CLOSE BUTON
			//-----------------------------------------------
			//BUTTONS
			btn_google = view.findViewById(R.id.btn_google);
			btn_facebook = view.findViewById(R.id.btn_facebook);
			btn_garvitia = view.findViewById(R.id.btn_garvitia);
			//-----------------------------------------------------
			btn_googled = view.findViewById(R.id.btn_googled);
			btn_facebookd = view.findViewById(R.id.btn_facebookd);
			btn_indofund = view.findViewById(R.id.btn_indofund);
			//-----------------------------------------------------
			//BUTTONS
			//-------------------------------------------------
			
			//-----------------------------------------------------
			final boolean isLastUserPlayNow = SharedPreferencesManager.getInstance(Activity_).isLastUserPlayNow();
			try 
			{
				if(isLastUserPlayNow)
				{
					token = SharedPreferencesManager.getInstance(Activity_).getLastPlayNowToken();
					id = SharedPreferencesManager.getInstance(Activity_).getLastPlayNowUserId();
				} 
				else 
				{
					token = SharedPreferencesManager.getInstance(Activity_).getLastToken();
					id = SharedPreferencesManager.getInstance(Activity_).getLastUserId();
				}
			} 
			catch (Exception e) 
			{
			}
			//--------------------------------------------
			tokenAlpha = token;
			userIdAlpha = id;
			// The username always comes from getLastUsername, even when the token and id came from
			// the play-now store.
			userNameAlpha = SharedPreferencesManager.getInstance(Activity_).getLastUsername();
			//------------------------------------------------------
			CfgIsdk.LogCfgIsdk(getClassName_()+" isLastUserPlayNow "+isLastUserPlayNow);
			CfgIsdk.LogCfgIsdk(getClassName_()+" userNameAlpha "+userNameAlpha);
			CfgIsdk.LogCfgIsdk(getClassName_()+" id "+userIdAlpha);
			//------------------------------------------------------
			String isBoundToFacebook = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBound6878658ToFacebook");
			String isBoundToGoogle = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "IsBoun23456dToGoogle");
			String isBoundToGarvitia = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "getIsBound5987987ToIndofun");
			//------------------------------------------------------
			if(isBoundToGoogle.equals("1"))
			{
				btn_google.setVisibility(View.GONE);
				btn_googled.setVisibility(View.VISIBLE);
			}
			else
			{
				btn_google.setVisibility(View.VISIBLE);
				btn_googled.setVisibility(View.GONE);
			}
			//------------------------------------------------------
			if(isBoundToFacebook.equals("1"))
			{
				btn_facebook.setVisibility(View.GONE);
				btn_facebookd.setVisibility(View.VISIBLE);
			}
			else
			{
				btn_facebook.setVisibility(View.VISIBLE);
				btn_facebookd.setVisibility(View.GONE);
			}
			//------------------------------------------------------
			if(isBoundToGarvitia.equals("1"))
			{
				btn_garvitia.setVisibility(View.GONE);
				btn_indofund.setVisibility(View.VISIBLE);
			}
			else
			{
				btn_garvitia.setVisibility(View.VISIBLE);
				btn_indofund.setVisibility(View.GONE);
			}
			//----------------------------------------------------
			btn_google.setOnClickListener(new View.OnClickListener() 
			{
				// On this screen the bind calls pass null instead of a BoilerplateMain, so none of
				// the Alpha credentials go with them.
				@Override
				public void onClick(View v) 
				{
					//----------------------------------------------------
					AccountManager.getInstance().doBindWithGoogle(Activity_,null,RequestListener_root);
					//----------------------------------------------------
				}
			});
			//---------------------------------------------------
			btn_garvitia.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					//----------------------------------------
					final BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
					// Unlike the full path, this request sets neither isBinding nor any
					// credentials.
					BoilerplateMain_.flag = "toFragmentRegister";
					//----------------------------------------
					InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
					//------------------------------------
				}
			});
			//----------------------------------------------------
			btn_facebook.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					//--------------------------------------------------------
					AccountManager.getInstance().doBindWithFacebook(Activity_,null,RequestListener_root);
					//--------------------------------------------------------
				}
			});
			//---------------------------------------
		}
		catch (Exception e) 
		{
		}
    }
    //------------------------------------------------
}
