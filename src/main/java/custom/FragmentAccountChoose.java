/*
 * Shows an account menu with switch, bind and back buttons, and turns each tap into a
 * BoilerplateMain whose flag names the next screen: "toFragmentSwitchAccount",
 * "toFragmentBindAccount" or "toFragmentLoginContinue". The fragment is built through init, which
 * records the host activity. Android then calls onCreateView, which hands off to onCreateView_p to
 * choose a layout and wire the three buttons. The flags are only delivered to
 * InterfaceCallbackSdk_root, so the navigation depends on what the caller puts in that field.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvitia.android.R;

public class FragmentAccountChoose extends Fragment
{
	View view;
	//------------------------------------------------
	public Activity Activity_;
	/**
	 * Static factory used in place of the constructor; it sets Activity_ directly, and the
	 * fragment's arguments bundle is not used.
	 */
	public static FragmentAccountChoose init(Activity Activity_)
	{
		FragmentAccountChoose FragmentAccountChoose_ = new FragmentAccountChoose();
		FragmentAccountChoose_.Activity_ = Activity_;
		
		return FragmentAccountChoose_;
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
		// Keeps the saved state in Bundle_, then leaves all inflation and wiring to
		// onCreateView_p.
		Bundle_ = savedInstanceState;
		return onCreateView_p(inflater,container,savedInstanceState);
	}
	//------------------------------------------------
	
	//------------------------------------------------
	public View onCreateView_p(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// The checks run in order, and each later match overrides the earlier ones. With both
		// f_playfun_autor and f_russian_translation_ifun true, the ifun_trus layout wins. The
		// bt_tcn layout beats both, but only when f_cn_translation and f_cn_bt_logo are true
		// together.
		int layoutRes = R.layout.fragment_account_choose;
		if(CfgIsdk.f_playfun_autor==true)
		{
			layoutRes = R.layout.fragment_account_choose_pf;
		}
		if(CfgIsdk.f_russian_translation_ifun==true)
		{
			layoutRes = R.layout.fragment_account_choose_ifun_trus;
		}
		if(CfgIsdk.f_cn_translation==true && CfgIsdk.f_cn_bt_logo==true)
		{
			layoutRes = R.layout.fragment_account_choose_bt_tcn;
		}
		// Inflated without a parent. Whichever layout was chosen must define btn_switch, btn_bind
		// and btn_back, otherwise findViewById returns null and the setOnClickListener call after
		// it throws.
		view = inflater.inflate(layoutRes, null);
		//----------------------------------------
		view.findViewById(R.id.btn_switch).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//----------------------------
				final BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
				BoilerplateMain_.flag = "toFragmentSwitchAccount";		
				InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
				//------------------------------------
			}
		});
		//---------------------------------
		view.findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//----------------------------
				final BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
				BoilerplateMain_.flag = "toFragmentBindAccount";		
				InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
				//------------------------------------
			}
		});
		//---------------------------------
		view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//----------------------------
				final BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
				BoilerplateMain_.flag = "toFragmentLoginContinue";	
				InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
				//------------------------------------
			}
		});
		//---------------------------------
		return view;
	}
	//------------------------------------------------
	
	//------------------------------------------------
	public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk(){
		// Default handler ignores both success and failure, so a caller has to assign its own
		// InterfaceCallbackSdk_root for the three flags to lead anywhere.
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
}
