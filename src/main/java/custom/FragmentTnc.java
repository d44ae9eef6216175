/*
 * Shows a terms screen whose layout is picked from CfgIsdk flags, with an agree button and two
 * buttons that open web pages. Agreeing passes "1" and a fixed key to
 * CfgIsdk.setget_preference_str, then sends a toFragmentLoginContinue message with isTimer set to
 * InterfaceCallbackSdk_root, which initv2 takes from the BoilerplateFragment. The two link buttons
 * build a URL from a path plus the game id via CfgIsdk.strApiMakerWebview and open it through
 * openWebView, dropping any exception.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;

public class FragmentTnc   extends Fragment    {

	View view;
	public Activity Activity_;

    public FragmentTnc()  {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   private Bundle Bundle_;
   
   @Override
   public View onCreateView(
           LayoutInflater aLayoutInflater, ViewGroup container,
           Bundle savedInstanceState) {
		   Bundle_ = savedInstanceState;
      return onCreateView_p( aLayoutInflater,  container, savedInstanceState);
   }
   
   public View onCreateView_p(	
           LayoutInflater aLayoutInflater, ViewGroup container,
           Bundle savedInstanceState)  {
	   // Uses the same flag precedence as the switch-account screen: the Russian layout wins, then
	   // the Chinese one, which needs both f_cn_translation and f_cn_bt_logo, then playfun.
	   int layout = R.layout.fragment_tnc;
	   if (CfgIsdk.f_playfun_autor) layout = R.layout.fragment_tnc_pf;
	   if (CfgIsdk.f_cn_translation)
	       if (CfgIsdk.f_cn_bt_logo)
                layout = R.layout.fragment_tnc_tcn;
	   if (CfgIsdk.f_russian_translation_ifun) layout = R.layout.fragment_tnc_trus;
	  view = aLayoutInflater.inflate(layout, null);

      view.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View bt) {

             BoilerplateMain bcs = BoilerplateMain.init();
             bcs.flag = "toFragmentLoginContinue";
             bcs.isTimer = true;
            // The preference call comes before the message, so the stored value is in place by the
            // time the host reacts to toFragmentLoginContinue.
            CfgIsdk.setget_preference_str("1", FragmentTnc.this.Activity_, CfgIsdk.set_id, "agree523f33" + "btn");
            InterfaceCallbackSdk_root.onCallbackSdk(bcs);
         }
      });

      view.findViewById(R.id.btn_tos).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View bt) {
             try {
	            // The path ends in the game id read by StringResourceReader; a failure there, or
	            // in opening the page, is swallowed and the click does nothing.
	            String api = CfgIsdk.strApiMakerWebview("dg2.3/url/tnc/" + StringResourceReader.getGameId(FragmentTnc.this.Activity_));
	            openWebView(FragmentTnc.this.Activity_, api);
             } catch (Exception e ) {

             }
         }
      });

      view.findViewById(R.id.btn_tnc).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View bt) {

             try {
	            String api = CfgIsdk.strApiMakerWebview("dg2.3/url/privacy_policy/" + StringResourceReader.getGameId(FragmentTnc.this.Activity_));
	            openWebView(FragmentTnc.this.Activity_, api);
             } catch (Exception e ) {

             }
         }
      });

      return view;
   	
   }

   /**
    * Wraps the URL in a BoilerplateMain as url_api, the object WebviewActivity.startActivity
    * receives; any exception is dropped.
    */
   public void openWebView(Context a,String api) {
	   try {
	    	BoilerplateMain bpm = new BoilerplateMain();
	    	bpm.url_api = api;
		   WebviewActivity.startActivity(a, bpm);
	   } catch (Exception e) {

	   }
   }
    public static FragmentTnc init(
            Activity a) {
    	FragmentTnc fragment = new FragmentTnc();
        fragment.Activity_ = a;
		return fragment;
    } 
    /**
     * With a null bf, the no-op default handler stays, so agreeing runs the preference call but
     * navigates nowhere.
     */
    public static FragmentTnc initv2(
            Activity a, BoilerplateFragment bf) {
    	FragmentTnc fragment = new FragmentTnc();
        fragment.Activity_ = a;
        if (bf != null)
            fragment.InterfaceCallbackSdk_root = bf.InterfaceCallbackSdk_;
		return fragment;
    }
    InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain bpm) {

        }
        @Override
        public void onFailureSdk(BoilerplateMain bpm) {

        }
    };

    /**
     * Sends the same message as the agree button but skips the preference call.
     */
    InterfaceCallbackSdk InterfaceCallbackSdk_btn_agree = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain bpm) {
            BoilerplateMain bcs = BoilerplateMain.init();
            bcs.flag = "toFragmentLoginContinue";
            bcs.isTimer = true;
            InterfaceCallbackSdk_root.onCallbackSdk(bcs);
        }
        @Override
        public void onFailureSdk(BoilerplateMain bpm) {

        }
    };

}
