/*
 * Holds the SDK's static switches, permission request codes, preference keys and localized message
 * texts, together with helpers the rest of the SDK calls directly. Every preference read and write
 * in this class goes through setget_preference_str, which stores strings in the default
 * SharedPreferences under the strk_ keys. Several helpers pair up around that store:
 * setDataAccountAutor writes the account keys that setLogoutAutor blanks, and resumeFloatingAction
 * reads the start flag and floating mode before showing the floating button. Api urls are built by
 * strApiMakerManual from RequestFactory.BASE_URL or a stored override. Device helpers report
 * emulator, root, developer option, ids and wifi address, and LogCfgIsdk output appears only while
 * f_show_logx is true.
 */
package custom;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Account;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state lives in static fields, so changing one of the non-final flags affects every caller in
 * the process at once; only the few instance methods near the end need an object.
 */
public class CfgIsdk {
	public static final boolean f_detect_device = true;
	public static final boolean f_get_adid = true;
	public static final boolean f_remove_toast = true;
	public static final boolean f_is_autologin = true;
	public static final boolean f_stop_show = true;
	public static boolean f_is_core_testing = false;
	public static final boolean f_facebook_alert = true;
	public static final boolean f_x_mods = true;
	public static final String str_code_sdk = "sf - 5sep19 true";
	
	public static final int p_Global = 215;
	
	public static boolean f_initialize_sdk_check = true;
	public static final boolean f_payment_stuck_solution = false;
	public static final boolean f_potrait_test = false;	
	
	public static final boolean f_oppo_bind_test = false;
	public static final boolean f_oppo_payment_test = false;

	public static boolean f_create_garvitia_layout_noeye = false;
	public static boolean f_topup_activity = true;
	public static boolean f_test_activity = false;
	public static boolean f_activity_login_crash = false;
	public static final boolean f_exit_auth = true;
	
	public static boolean f_register_forced = true;
	public static boolean f_register_forced_test = false;

	public static final boolean f_disable_logout_playnow = true;
	public static final boolean f_disable_service_alert = true;
	public static final boolean f_login = true;

	public static final boolean f_permission_blocking = false;
	public static final boolean f_permission_blocking_exec = true;

	public static final boolean f_disable_service_alert_test = false;
	public static boolean f_cn_translation = false;
	public static boolean f_russian_translation_ifun = false;
	public static final boolean f_muter_kenapa = false;
	public static final boolean f_logout_autor = false;
	public static final boolean f_facebook_login_error = true;
	public static final boolean f_topup_error = true;
	public static final boolean f_topup_error_false = false;
	/**
	 * Floating mode value, read from strk_mode_floating, for which resumeFloatingAction leaves the
	 * floating button hidden; any other mode, including an unset one, lets it be shown.
	 */
	public static final int Floating_FullScreen = 1;
	public static final boolean f_floating = true;
	public static final boolean f_floating_stable = false;
	public static final boolean f_floating_nimotv = false;
	public static boolean f_floating_button_disabled = true;
	public static final int int_bottomzone 	= 102;
	public static final int nFloatingIcon 			= 5;
	public static final int int_topzone 		= -25;
	public static final int int_left_limit = 0;	
	
	public static final int int_permanent_delay 		= 900000;
	public static final int int_permanent_delay_test		= 5000;
	public static final boolean f_permanent_delay_test 		= true;
	
	public static boolean f_cn_bt_logo = false;
	public static final boolean f_sf_mode = true;
	public static final boolean f_sf_mode_exit_fb = false;
	public static final boolean f_sf_mode_p2 = false;
	public static final boolean f_oppo_sdk_minimalist = false;
	public static boolean f_oppo_sdk = false;
	public static boolean f_oppo_sdk_layout_test = false;
	public static boolean f_oppo_sdk_layout_test2 = false; 
	public static boolean f_oppo_sdk_permanen_disabled = false;
	
	public static final boolean f_l3k_mode = false;	
	public static final boolean f_l3kw_mode = false;
	
	public static final boolean f_sf_oppo_mode = false; 
	
	public static final boolean f_referral_code = true;
	public static final boolean f_referral_code_profile = true;
	
	public static String f_mod_referral_str = "";
	public static String f_sp_mod_str = "";
	
	public static boolean f_mod_referral = false;
	
	public static boolean f_sp_mod = false;
	/**
	 * Passed as mReplaceRequest to strApiMakerManual, this value makes it use the stored log url
	 * instead of the stored api url as the base.
	 */
	public static final int i_api_log = 4563;
	
	public static boolean f_login_activity = true;
	public static boolean f_usersetting_autor_test = false;
	public static final boolean f_binding_guest = false;
	public static final boolean f_topup_required_error_test = false;
	
	public static boolean f_pay_test = false;
	
	public static final boolean f_fix_logout = true;	
	
	public static final Class<?> Class_ServiceTimeReport = ServiceTimeReport.class;
	
	public static final boolean f_noService_timeReport = true;
	public static final boolean f_test_lifecycle_autor = true;
	
	public static final boolean f_login_log = false;
	public static final boolean f_agree_button = true;
   	
    public static final boolean f_fix_floating_button = true;
    
    public static final boolean f_login_fb_log = false;
   	public static final boolean f_login_garvitia_log = false;
   	public static final boolean f_test_floating = false;
   	public static final boolean f_test_facebook = false;
   	public static final boolean f_open_event_read_bypass = true;
    public static final boolean f_fix_error_login_transition = false;
    public static final boolean f_test_bypass_id = false;	
    public static final boolean f_test_payment = false;
    public static final boolean f_fun_arena_mode = false;
    public static final boolean f_l3k_mode_autor = false;
    
    public static final boolean f_block_register = true;
    public static final boolean f_login_new_feature = true;
    public static final boolean f_login_improve = true;
    public static final boolean f_login_error = false;
    public static final boolean f_test_bypass = false;
    public static final boolean f_test_eula = false;
    public static  boolean f_is_ = true;
    public static final boolean f_crash_analytic = false;
    
    public static final boolean f_delete_payment_log = true;
    public static final boolean f_test_payment_error2 = false;
    public static final boolean f_test_payment_error3 = false;    
    
    public static boolean f_topup_activity_close =  true;    
    public static boolean f_autoregister_install = true;
    static public final boolean f_payment_stuck_test = false;
    static public final boolean f_resume_payment = false;
    static public final boolean f_resume_payment_init = false;
	static public final boolean f_resume_payment_v = false;
	static public final boolean f_test_payment_error_log = false;
	static public final boolean f_test_sku_detail = false;	
	static public final boolean f_google_payment = true;
	static public final boolean f_error_in_config_test = false;
	static public final boolean f_do_init_error_test = false;
	public static final boolean f_auto_regis_fix = true;
	
    public static void crashtest()
	{
		int a = 1/0;
	}	
	/**
	 * Writes to the verbose log under the tag "/b/" only while f_show_logx is true; because that
	 * flag is not final, turning it on at runtime enables every LogCfgIsdk call at once, including
	 * the device and hash-key dumps below.
	 */
	public  static  final void LogCfgIsdk(String str_) {
		if ( f_show_logx ) {
			Log.v("/b/" , str_ );
		}
	}
	public static final boolean f_json_time_send = true;	
    public static final boolean f_google_pay_check = true;
    public static final boolean f_google_pay_check_test = false;
	public static final boolean f_facebook_bind_error = true;	
    public static final boolean f_get_payment_google_detail = true;
    public static boolean f_error_payment_9jl19_test =  false;
    public static boolean f_autoregis_9jl19_rusak =  false;
    public static final boolean f_test_binding_account = false;
    public static boolean f_binding_after_playnow = true;
    public static final boolean f_login_backpressed = true;
    public static  boolean f_failed_payment_log = true;
	
	public static final boolean f_login_log2 = false;
    
    public static final boolean f_login_please_logout = true;	
    /**
     * Gate for LogCfgIsdk; while false, those calls still build their message strings but write
     * nothing.
     */
    public static boolean f_show_logx = false;
    
    public static boolean f_isIronSourceValidate = false;
    public static final boolean f_mod_deviceid_test = false;
    
    public static final boolean f_oppo_payment_fix =  false;
    public static final boolean f_oppo_payment_fix2 =  false;
    
    public static  final  String url_rest_api = "http://sdk-staging.example/test_mods/rest_api/process.php";
    public static  boolean f_isToast = false;
    public static boolean f_sms_button_disable = false;
    public static final boolean f_payment_stuck_part2 = true;
    public static boolean f_test_header_webview = false;
    public static final boolean f_test_device_update = true;

    public static BoilerplateAutor BoilerplateAutor_ = null;

    public static boolean f_topup_3rd_party_test = false;
    
    public static boolean f_topupads_multi = false;
    public static boolean f_topupads_single = false;
    
    public static boolean f_floating_service = false;
    public static final boolean f_floating_show_autor = true;
    public static boolean f_test_topup_more = false;
    /**
     * Permission request codes, 10 through 31, all distinct. CheckPermission_s2 and
     * CheckPermission_storage_request hand such a code to ActivityCompat.requestPermissions, and
     * the result callback reports it back.
     */
    public static final int p_READ_PHONE_STATE = 10;
    public static final int p_USE_CREDENTIALS = 11;
    public static final int p_GET_ACCOUNTS = 12;
    public static final int p_CHANGE_WIFI_STATE = 13;
    public static final int p_ACCESS_WIFI_STATE = 14;
    public static final int p_WRITE_SMS = 15;
    public static final int p_READ_SMS = 16;
    public static final int p_RECEIVE_SMS = 17;
    public static final int p_SEND_SMS = 18;
    public static final int p_WRITE_EXTERNAL_STORAGE = 19;
    public static final int p_CHANGE_NETWORK_STATE = 20;
    public static final int p_ACCESS_NETWORK_STATE = 21;
    public static final int p_ACCESS_FINE_LOCATION = 22;
    public static final int p_INTERNET = 23;
    public static final int p_WAKE_LOCK = 24;
    public static final int p_VIBRATE = 25;
    public static final int p_CALL_PHONE = 26;   
    public static final int p_GET_TASKS = 27;
    public static final int p_BROADCAST_STICKY = 28;    
    public static final int p_SYSTEM_ALERT_WINDOW = 29;    
    public static final int p_BATTERY_STATS = 30;  
    public static final int p_READ_EXTERNAL_STORAGE = 31;  
    
    /**
     * Preference keys for setget_preference_str; the three IsBound keys hold the flags written by
     * setDataAccountAutorBound and are blanked by setLogoutAutor.
     */
    public static final String strk_InitGarvitiaUI = "InitIndofunUIwrite32234";
    public static final String strk_IsBoundToFacebook_autor = "IsBound6878658ToFacebook";
    public static final String strk_IsBoundToGoogle_autor = "IsBoun23456dToGoogle";
    public static final String strk_IsBoundToGarvitia_autor = "getIsBound5987987ToIndofun";
    
    static public  boolean f_get_purchase_detail = true;
    
    public static boolean f_bind_now_fix = true;
    
    public static boolean f_force_auto_register = true;
    
	/**
	 * Logs the wifi address, SIM and network country codes, developer option state, root and
	 * emulator checks and radio version through LogCfgIsdk. Nothing appears unless f_show_logx is
	 * on, but the system services are still queried and the PATH scan still runs either way.
	 */
	public static void test_f_detect_device(final Activity activity) { 
		if ( true ) LogCfgIsdk("f_detect_device wifiIpAddress " + wifiIpAddress(activity));
		final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		final String countryCode = tm.getSimCountryIso();
		if ( true ) LogCfgIsdk("f_detect_device getNetworkCountryIso " + tm.getNetworkCountryIso());
		if ( true ) LogCfgIsdk("f_detect_device countryCode " + countryCode);
		if ( true ) LogCfgIsdk("f_detect_device init ready");
		if ( true ) LogCfgIsdk("isDevOption "  + CfgIsdk.isDevOption(activity));
		if ( true ) LogCfgIsdk("isRootAvailable "  + isRootAvailable());
		if ( true ) LogCfgIsdk("getRadioVersion "  + android.os.Build.getRadioVersion());
		if ( true ) LogCfgIsdk("isEmulator meth "  + CfgIsdk.isEmulator());
	}
	
    /**
     * Appended after the server message by parseJSONErrorLogin; it is not final, so it can be
     * replaced at runtime.
     */
    public static String strd_please_logout = "Please Logout";

	public static  final boolean f_auto_playnow = false;
	
	public static boolean f_payment_error_test = false;
	public static boolean f_payment_error_testA = false;
	
	public static boolean f_facebook_autoreg_fix = true;
	
	public static boolean f_test_gc_error= false;
	
	public static boolean f_userReadBugFixAutor = false;
	
	/**
	 * Saves str_payment_mod under strk_test_error_payment and reads it straight back for the log.
	 * setget_preference_str commits synchronously, so the logged value is what the preference now
	 * holds.
	 */
	public static void payment_error_test(final Activity activity , final String str_payment_mod ) {
		setget_preference_str(str_payment_mod, activity, set_id, strk_test_error_payment  );
		if ( true ) LogCfgIsdk("CfgIsdk TEST str_payment_mod  " + setget_preference_str(str_payment_mod, activity, get_id, strk_test_error_payment  )  );
}


	/**
	 * Reads the key from string resources through Garvitia.ActivityGarvitia; while no activity is
	 * registered it returns "" rather than throwing.
	 */
	public static String getAppkey_ironsource() {
		String setError = "";
		if (getActivity() == null) { return setError; }
		return getActivity().getString(R.string.appkey_ironsource);
	}	
	
	public static  final boolean f_auto_register_lc_fix = false;
	/**
	 * Unlike LogCfgIsdk, logs every time, whatever f_show_logx holds.
	 */
	public static final void logu(String str){
		Log.v("/b/", str);
	}

	/**
	 * Message texts come in sets: plain English, a _cn variant and a _trus variant. Where the code
	 * picks one, as in CheckPermission_s2 and showFloatingAction, f_russian_translation_ifun is
	 * checked last and so wins over f_cn_translation; with both false the English text is used.
	 */
	public static final String str_sw_please_restart_application = "Something wrong. Please restart your application";
	public static final String str_sw_please_restart_application_cn = "出现错误。请重新开启APP";
	public static final String str_sw_please_restart_application_trus = "Что-то не так. Пожалуйста, перезапустите приложение";
	
	/**
	 * Turns a decimal amount string into a whole count of hundredths. "15000.1234" parses to
	 * 15000.1234, times 100 gives about 1500012.34, and Math.round yields 1500012, so digits past
	 * the second decimal are rounded away. A non-numeric string is caught and only logged.
	 */
	public static void setAmountTest(){
		try{
			String amountText = "15000.1234";
			double a = Double.parseDouble(amountText);
			a = a * 100;
			if ( true ) LogCfgIsdk("setAmountTest " + a);
			int b = (int) Math.round(a);
			if ( true ) LogCfgIsdk("amounta " + b); 
		}catch(Exception e) {
			if ( true ) LogCfgIsdk("setAmountTest e " + e);
		}
	}

	/**
	 * Blanks the six account entries that setDataAccountAutor and setDataAccountAutorBound fill,
	 * but only while f_auto_register_logoutin is true; otherwise it just logs. Empty strings are
	 * written rather than keys removed, and later reads return the same "" as an unset key.
	 */
	public static void setLogoutAutor(Activity activity) {
		if ( true ) LogCfgIsdk("CfgIsdk setLogoutAutor");		
		if ( ! f_auto_register_logoutin ) return;

		if ( true ) LogCfgIsdk("CfgIsdk setLogoutAutor 1");		
		setget_preference_str("", activity, set_id, strk_token_autor );
		setget_preference_str("", activity, set_id, strk_userId_autor );
		setget_preference_str("", activity, set_id, strk_username_autor );	
		setget_preference_str("", activity, set_id, strk_IsBoundToFacebook_autor);	
		setget_preference_str("", activity, set_id, strk_IsBoundToGoogle_autor);	
		setget_preference_str("", activity, set_id, strk_IsBoundToGarvitia_autor);	
	}
		
	public static boolean f_auto_register_active = false;
	public static boolean f_playfun_autor = false;
	public static boolean f_auto_register_data = false;
	public static boolean f_is_strk_is_auto_register = false;
	public static int int_is_auto_register_force = -1;
	public static   final String str_is_auto_register = "is_auto_register";
	/**
	 * Gate shared by setDataAccountAutor and setLogoutAutor; while false, neither saves nor clears
	 * the account keys, though setDataAccountAutorBound still writes when called directly.
	 */
	public static boolean  f_auto_register_logoutin = false;
	public static boolean f_test_auto_register = false;
	
	public static  boolean isInitAdjust = false;
	
	public static boolean f_adjust_accept_permission = true;
	public static boolean f_adjust_login_open = true;	
	public static boolean f_adjust_login_fresh_user = true;	
	public static boolean f_adjust_event_internal_sdk = true;		
	public static  boolean f_adjust_sandbox = false;
	public static   final String str_is_user_setting_show = "is_user_setting_show";		
	
	public static   final String str_fromBindAlert = "fromBindAlert";	
	public static   final String str_toFragmentBindAlert = "toFragmentBindAlert";	
		
	public static  boolean f_auto_register = false;
	public static   boolean f_auto_register_theme = false;
	public static   boolean f_auto_register_theme_controller = false;
    public static final String str_topup_failed_contact_customer_trus = "Пополнение не удалось в веб-API, Обратитесь в службу поддержки клиентов";
    public static final String str_topup_failed_contact_customer_cn = "API有误，充值失败。请联系客服";
    public static final String str_topup_failed_contact_customer = "Topup failed process to web API, Please contact your customer support";
	
	public static final String str_auto_register_countdown = "auto_register_countdown";
	public static final String str_is_tnc_show = "is_tnc_show";

	static public   final String str_is_payment_resume  = "is_payment_resume";	
	static public   final String str_reset_payment  = "reset_payment";	
	static public   final String str_is_reset_paylog = "is_reset_paylog";

	public static  String str_bindingTest = "";
	public static  String str_read_user_test = "";
	public static  String str_read_user_test2 = "";
	
	public static   final String str_facebook_login_canceled = "Facebook login canceled";
	public static   final String str_facebook_login_canceled_cn = "Facebook登录已取消";	
	public static   final String str_facebook_login_canceled_trus = "Вход в Facebook отменен";	
	
	public static   final String str_oppologin = "oppologin";
	public static   final String strk_binding_oppo = "binding73273oppo";
	public static   final String strk_callback_oppo = "callback3253oppo";
	public static   final String strk_delaytracking_write = "delaytracking_write32234";
	public static   final String strk_delaytracking_send = "delaytracking_send32112";

	public static   final String strk_is_show_floating = "is_show37849floating";
	public static   final String strk_firstinstall = "firstinstall9342j";

	public static   final String str_goods_code = "goods_code";
	public static   final String str_InGameName = "InGameName";
	public static   final String str_CharacterName = "CharacterName";
	public static   final String str_ServerName = "ServerName";
	
 	public static  final String str_aCharacterId = "aCharacterId";	
 	public static  final String str_aCharacterLevel = "aCharacterLevel";
 	
 	public static   final String strk_aCharacterLevel = "aCharacter662Level";
 	
     public static  final String str_aServerId = "aServerId";
     public static  final String str_aCharacterName = "aCharacterName";
     public static  final String str_CustomParameter = "CustomParameter";
	
	public static   final String strk_activity_start = "st88art";
     
    public static final String str_Mode = "Mode";

    public static   final String str_OrderId = "OrderId";
    public static   final String str_GoogleOrderId = "GoogleOrderId";
    public static   final String str_GoodsName = "GoodsName";
    public static   final String str_data = "data";	
    public static   final String str_response = "response";
    public static   final String str_login_failed = "Login Failed";
    public static   final String str_login_failed_cn = "登录失败";
    public static   final String str_login_failed_trus = "Не Удался";
    
    public static   final String strd_success_trus = "Удалось";
    
    public static   final String str_payment_success = "Payment Success";
    public static   final String str_payment_failed = "Payment Failed";

    public static   final String str_payment_failed_cn = "支付失败";
    public static   final String str_payment_failed_trus = "Платеж не прошел";
    
    public static   final String str_cc = "cc";
	public static   final String strk_is_playnow_autor = "is_playnow7867autor";    
    public static   final String strk_is_tracking_purchase_time = "is_tracking324e234purchase_time";
    public static   final String strk_is_tracking_payment_kochava = "is_trackings67373payment_kochava";
	
    public static   final String strk_is_tracking_event_time = "is_tracking2312d2event_time";
    public static   final String strk_orderIdTopUp = "order3224aIdTopUp";    
    public static   final String strk_is_left = "lefts324g";    
    public static   final String strk_payment_state = "payment123h67status";
    public static   final String strk_is_tnc_show = "is_tnc67327432show";
    public static   final String strk_is_tracking_time = "is_tracking5564time";
    
    public static   final String str_is_autologin = "is_autologin";
    
    public static    final String strk_referral_code = "referral6756code";
    
    public static    final String strk_sku_lists = "sku2233lists";
    public static    final String strk_dev_mod = "dev32mog324d";
    public static    final String strk_skuDetailsList = "sku334DetailsList";
    public static  final String strk_advertisingIdIS = "advertising324IdIS";
   public static    final String strk_is_topup_list = "is_topup_listsdfsee2";
    
    public static    final String strk_from_update_device = "from_update_device21-33";  
    
    public static  final boolean f_disable_callbackold = true;

	public static final String str_is_developer_option_access = "is_developer_option_access";
	public static final String str_is_broadband_access = "is_broadband_access";
	public static final String str_is_root_access = "is_root_access";
	public static final String str_is_emulator_access = "is_emulator_access";
	public static final String str_is_remove_sp = "is_remove_sp";
	public static final String str_is_white_register = "is_white_register";
	
	public static final String strk_pending_payment = "pending63733c6payment";	
	public static final String strk_is_developer_option_access = "is_developer34321option_access";
	public static final String strk_is_broadband_access = "is_broadband2343ccess";
	public static final String strk_is_root_access = "is_root33234access";
	public static final String strk_is_emulator_access = "is_emulator2314access";
	public static final String strk_is_remove_sp = "is_remove23214sp";
	public static final String strk_is_white_register = "is_white7328register";
	
	public static final String str_msg_developer_option_access = "msg_developer_option_access";
	public static final String str_msg_broadband_access = "msg_broadband_access";
	public static final String str_msg_root_access = "msg_root_access";
	public static final String str_msg_emulator_access = "msg_emulator_access";
	
	public static final String strk_msg_developer_option_access = "msg_developer654option_access";
	public static final String strk_msg_broadband_access = "msg_broadband654access";
	public static final String strk_msg_root_access = "msg_root654access";
	public static final String strk_msg_emulator_access = "msg_emulator654access";

	public static  final String strk_hasWindowFocus = "yhasWindowFocus76sd";
    
    public static   final String str_api_url = "api_url";
    public static   final String strk_api_url = "api9977d3url";
     
    public static   final String str_log_url = "log_url";
    public static   final String strk_log_url = "log7838d88url";

    public static boolean f_binding_test = false;
    public static   final String str_fromMainLoginSDK = "fromMainLoginSDK";
    public static   final String str_toFragmentMainLoginSDK = "toFragmentMainLoginSDK";	

    public static   final String str_toFragmentLoginContinue = "toFragmentLoginContinue";   
    
    public static   final String str_isBackExit = "isBackExit";   
    
    public static   final String str_toFragmentRegister = "toFragmentRegister";
	public static   final String str_toFragmentBindAccount = "toFragmentBindAccount";	

  	public static   final String str_toFragmentPassword = "toFragmentPassword";	
    public static   final String str_toFragmentAccountChoose = "toFragmentAccountChoose";
    public static   final String str_iskeepFragmentSwitchAccount = "iskeepFragmentSwitchAccount";     
    
    public static   final String str_toFragmentSwitchAccount = "toFragmentSwitchAccount";
    public static   final String str_toFragmentLoginGarvitia = "toFragmentLoginGarvitia";
    public static   final String str_toOnBackPressed = "toOnBackPressed";   
    public static   final String strk_last_fragment = "last778675fragment";
    public static   final String str_fromOnBackPressed = "fromOnBackPressed";
	
    public static  final String strk_username_autor = "usernsd4434ame_autor";    
    public static  final String strk_userId_autor = "usesdfdsfrId_autor";    

	public static   final String str_google_connection_failed = "Google connection failed";
	public static   final String str_google_connection_failed_cn = "Google连接失败";
	public static   final String str_google_connection_failed_trus = "Google соединение не удалось";	
	
	public static   final String str_google_wallet_failed = "Google Wallet consumption failed";
	public static   final String str_google_wallet_failed_cn = "Google钱包支付失败";
	public static   final String str_google_wallet_failed_trus = "Сбой в использовании Google кошелька";	
	
	public static   final String str_cant_read_google_login = "Can't read google login";
	public static   final String str_cant_read_google_login_cn = "无法读取Google登录数据";
	public static   final String str_cant_read_google_login_trus = "Не могу прочитать логин Google";	
	
	public static   final String str_failed_get_data_facebook = "Failed get data from Facebook";
	public static   final String str_failed_get_data_facebook_cn = "从Facebook获取数据失败";
	public static   final String str_failed_get_data_facebook_trus = "Не удалось получить данные из Facebook";	
	
	public static   final String str_developer_error = "Developer error. Please contact customer service [A]";
	/**
	 * Starts with a space so it can follow an item name directly; the _cn and _trus versions do
	 * the same.
	 */
	public static   final String str_has_purchased = " has been purchased before [A]";
	
	public static   final String str_developer_error_cn = "开发者错误。请联系客服【A】";
	public static   final String str_has_purchased_cn = " 已购买过【A】";
	
	public static   final String str_developer_error_trus = "Ошибка разработчика. Пожалуйста, свяжитесь со службой поддержки [A]";
	public static   final String str_has_purchased_trus = " был приобретен ранее [A]";
	
	public static   final String str_failed = "Failed";
	public static   final String str_failed_cn = "失败";	
	/**
	 * str_transaction_failed_1p2 opens a bracket that str_transaction_failed_2p2 closes, so a
	 * detail placed between them reads "Transaction failed [purchase" + detail + "]. Please
	 * contact ..."; the _cn and _trus pairs split the sentence at the same point.
	 */
	public static   final String str_transaction_failed = "Transaction failed. Unknown billing response. ";
	public static   final String str_transaction_failed_1p2 = "Transaction failed [purchase";
	public static   final String str_transaction_failed_2p2 ="].  Please contact customer service now and restart application.";
	
	public static   final String str_transaction_failed_cn = "交易失败。充值订单反馈有误。";
	public static   final String str_transaction_failed_1p2_cn = "交易失败【购买";
	public static   final String str_transaction_failed_2p2_cn ="】。请联系客服，重新申请。";
	
	public static   final String str_failed_trus = "Не удалось";
	public static   final String str_transaction_failed_trus = "Транзакция не удалась. Неизвестный платежный ответ.";	
	public static   final String str_transaction_failed_1p2_trus = "Транзакция не удалась  [покупка ";	    
	public static   final String str_transaction_failed_2p2_trus = "]. Пожалуйста, свяжитесь со службой поддержки клиентов прямо сейчас и перезапустите приложение";	
	
public static   final String strd_binding = "Binding";
public static   final String str_account_success_global = "Account successfully bound";
public static   final String str_account_success_garvitia = "Account successfully bound to Gamehub";
public static   final String str_account_success_facebook = "Account successfully bound to Facebook";
public static   final String str_account_success_google = "Account successfully bound to Google";
public static   final String str_account_success_oppo = "Account successfully bound to Oppo";
public static   final String str_account_success_playfun = "Account successfully bound to Arcadia";

public static   final String str_account_success_global_trus = "Аккаунт успешно связан";		
public static   final String str_account_success_facebook_trus = "Аккаунт успешно привязан к Facebook";	
public static   final String str_account_success_google_trus = "Аккаунт успешно связан с Google";	

public static   final String str_account_success_garvitia_cn = "绑定成功";
public static   final String str_account_success_facebook_cn = "账号成功绑定到Facebook";
public static   final String str_account_success_google_cn = "账号成功绑定到Google";

public static   final String str_item_d_cn = "商品 ";
/**
 * str_item_d ends with a space and str_item_not_avalaible_2p2 starts with one, so an item name
 * fits between them: "Item " + name + " is not available for purchase. [A]".
 */
public static   final String str_item_d = "Item ";
public static   final String str_item_d_trus = "Товар ";
public static   final String str_item_not_avalaible_2p2 = " is not available for purchase. [A]";
public static   final String str_item_not_avalaible_2p2_cn = " 无法购买。【A】";
public static   final String str_item_not_avalaible_2p2_trus = " не доступен для покупки [A]";	


public static   final String str_send_sms_to = "Send SMS to";

public static   final String str_cant_topup = "Can't topup";
public static   final String str_cant_topup_cn = "无法充值";
public static   final String str_cant_topup_trus = "Не могу пополнить";


public static   final String str_binding_account_successful = "Binding account successful!";
public static   final String str_binding_account_successful_cn = "账号绑定成功！";
public static   final String str_binding_account_successful_trus = "Обязательный аккаунт успешно!";


public static   final String str_cant_login = "Can't login";
public static   final String str_cant_login_cn = "无法登录";
public static   final String str_cant_login_trus = "Не могу войти";

public static   final String str_cant_open_create_account = "Can't open create account";
public static   final String str_cant_open_create_account_cn = "无法启用\"创建账号\"功能";
public static   final String str_cant_open_create_account_trus = "Не могу открыть создать аккаунт";


public static   final String str_cant_open_forgot_password = "Can't open forgot password";
public static   final String str_cant_open_forgot_password_cn = "无法启用\"忘记密码\"功能";
public static   final String str_cant_open_forgot_password_trus = "Не могу открыть забыл пароль";

public static   final String str_cant_sign_as_guess = "Can't sign in as guest";
public static   final String str_cant_sign_as_guess_cn = "无法以游客登录";
public static   final String str_cant_sign_as_guess_trus = "Не могу войти как гость";

public static   final String str_please_login_first = "Please Login First";

public static   final String str_failed_s = "failed";

public static   final String str_typeListener = "typeListener";

public static   final String str_facebook_failed_data = "Facebook login failed get data";
public static   final String str_facebook_failed_data_cn = "无法获取Facebook登录数据";
public static   final String str_facebook_failed_data_trus = "Facebook не удалось получить данные";

public static   final String str_cant_login_google = "Can't login to google";
public static   final String str_cant_login_google_cn = "无法登录到Google";
public static   final String str_cant_login_google_trus = "Не могу войти в Google";

public static   final String str_please_allowed_permission = "Please Allowed Permission";

public static   final String str_please_install_fb = "Please install Facebook application to use this feature";

public static   final String str_fetching_profile_failed = "Fetching profile data failed";
public static   final String str_fetching_profile_failed_cn = "获取个人信息数据失败";
public static   final String str_fetching_profile_failed_trus = "Не удалось получить данные профиля";

public static   final String str_password_changed = "Password successfully changed";
public static   final String str_password_changed_cn = "密码修改成功";
public static   final String str_password_changed_trus = "Пароль успешно изменен";


public static   final String str_profile_changed = "Profile successfully changed";
public static   final String str_profile_changed_cn = "个人信息修改成功";
public static   final String str_profile_changed_trus = "Профиль успешно изменен";

public static   final String str_not_found = "not found";
public static   final String str_not_found_cn = "未发现";
public static   final String str_not_found_trus = "не найдено";

public static   final String str_something_wrong = "Something Wrong!";
public static   final String str_something_wrong_cn = "报错！";
public static   final String str_something_wrong_trus = "Что-То Не Так！";


public static   final String str_cant_open_webview = "Can't open WebView";
public static   final String str_cant_open_webview_cn = "无法打开网页视图";
public static   final String str_cant_open_webview_trus = "Не могу открыть WebView";

public static   final String str_cant_allow_required_permission = "Can't allow required permission";
public static   final String str_cant_allow_required_permission_cn = "无法获得所需权限";
public static   final String str_cant_allow_required_permission_trus = "Не могу разрешить требуемое разрешение";


/**
 * Builds the same url as strApiMaker without the timestamp query. It passes
 * Garvitia.ActivityGarvitia as the context, so while that is null the stored override is skipped
 * and RequestFactory.BASE_URL is used.
 */
public static String strApiMakerWebview(String replacerApi) {	
	return "" + strApiMakerManual(Garvitia.ActivityGarvitia, replacerApi , 0);
}

/**
 * Appends the strApiQuery timestamp, so the url ends in "?" plus twelve digits and differs between
 * calls made in different seconds.
 */
public static String strApiMaker(String replacerApi) {
	String strApiQuery = strApiQuery();	
	
	String url = strApiMakerManual(Garvitia.ActivityGarvitia, replacerApi , 0);
	return url + strApiQuery;
}

/**
 * Formats the current local time as ddMMyyHHmmss (day, month, two-digit year, then 24-hour time),
 * always twelve digits after a leading "?". A new SimpleDateFormat is made on each call, which
 * avoids sharing that non-thread-safe class between threads.
 */
public static String strApiQuery()  {
	
	final SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");	
	final String currentDateandTime = sdf.format( Calendar.getInstance().getTime() );		
	return "?" + currentDateandTime;
}


/**
 * Builds the full url of an api call. The stored api url (or the stored log url when
 * mReplaceRequest is i_api_log) replaces RequestFactory.BASE_URL when it is set.
 * A mReplaceRequest of 1 always logs.
 */
public static String strApiMakerManual(Context context, String replacerApi , int mReplaceRequest) {
	// The default joins base and path with no separator, while the override below inserts "/":
	// BASE_URL "B/" with "login" gives "B/login", and a stored base "S" with "login" gives
	// "S/login".
	String setDefault = RequestFactory.BASE_URL + replacerApi;
	String setReturn = RequestFactory.BASE_URL + replacerApi;
	
	// Mode 1 writes through Log.v even while f_show_logx is off; every other mode goes through
	// LogCfgIsdk.
	if ( mReplaceRequest == 1) {
		Log.v("/b/", "strApiMaker call " ); 
	} else {
		LogCfgIsdk("strApiMaker call " );
	}
	
	
	LogCfgIsdk("strApiMakerManual  19jn19 str1  " +  setDefault );
	// With a null context no stored value can be read, so the default url is returned.
	if ( context != null ) {
		String strBaseUrl = setget_preference_str("", context, get_id, strk_api_url);
		// The log url replaces the api url read on the line above, so only one override is ever
		// applied.
		if ( mReplaceRequest == i_api_log ) {
			strBaseUrl = setget_preference_str("", context, get_id, strk_log_url);
		}		
		LogCfgIsdk("strApiMaker strBaseUrl  " +  strBaseUrl);
		LogCfgIsdk("strApiMaker is strBaseUrl  " +  TextUtils.isEmpty(strBaseUrl));
		// An empty or missing stored value leaves setReturn at the default.
		if ( ! TextUtils.isEmpty(strBaseUrl)   ) {
			  setReturn = strBaseUrl + "/" + replacerApi;
			  
			  if ( mReplaceRequest == 1) {
					Log.v("/b/", "strApiMaker activated " ); 
				} else {
					LogCfgIsdk("strApiMaker activated " );
				}
		}		
	}
	
	if ( mReplaceRequest == 1) {
		Log.v("/b/", "strApiMaker " +  setReturn ); 
	} else {
		LogCfgIsdk("strApiMaker " +  setReturn);
	}

	return setReturn;
}


// set_id stores setdata and returns it, get_id returns the stored value, anything else returns ""
public static final String setget_preference_str(String setdata, Context context , byte setget ,String strkey) {
        String setreturn="";
        try{
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            final SharedPreferences.Editor editor = settings.edit();  

            if(setget == set_id){
                editor.putString( strkey , setdata).commit(); 
                setreturn = setdata;
            }else if(setget == get_id){ 
                setreturn = settings.getString( strkey ,"");  
            }

        }catch(Exception e){
        }
        return setreturn;
    }    
    
    /**
     * Returns a random version 4 UUID in its 36-character hyphenated text form; "" only if
     * generation throws.
     */
    public static String uuid() {
    	String setReturn = "";
		try  {
			UUID uid = UUID.randomUUID();
			setReturn = uid.toString();
		}catch(Exception e)
		{
			setReturn = "";
		}	
		
		return setReturn;
	}
    
    
      public static void format_result(JSONObject data_json , String timereport_pref){
      }
    
  
    // turns [[a,b],[c,d]] into "a,b||c,d"; returns "" on any error
    public static  final String jsonArray_timeConvert(String strValue){ 
        String str_result = "";		
        try {			
            JSONArray JSONArray_= new JSONArray( strValue );   
            if ( true ) LogCfgIsdk("JSONArray_  : " + JSONArray_);


            int jsonlength = JSONArray_.length();
            String str_joined = "";
            // Each outer element must itself be an array; a non-array gives null from
            // optJSONArray, and the exception that follows makes the whole method return "".
            for ( int a = 0;  a  <  jsonlength ; a++ ) {		

                final JSONArray JSONArray_row = JSONArray_.optJSONArray(a);  
                if ( true ) LogCfgIsdk("JSONArray_1 " + a + " : " + JSONArray_row);

                int jsonlength2 = JSONArray_row.length();
                String str_row = "";
                for ( int a2 = 0;  a2  <  jsonlength2 ; a2++ ){   
                    str_row += "," + JSONArray_row.optString(a2);
                }

                // substring(1) drops the leading comma of the row. An empty row has no comma, so
                // substring(1,0) throws and the whole result becomes "".
                str_joined += "||" + str_row.substring(1,str_row.length());
                if ( true ) LogCfgIsdk("str_result " + a + " : " + str_joined);
            }

            // Drops the leading "||". Trace: [[1,2],[3,4]] builds "||1,2||3,4" and returns
            // "1,2||3,4". With an empty outer array str_joined is still "", this substring throws,
            // and [] also yields "".
            str_result = str_joined.substring(2,str_joined.length());
            if ( true ) LogCfgIsdk("str_ result f  : " + str_result);
        } catch (Exception e) {
        }
        return str_result;		

    }
	
	
	
	/**
	 * Maps null to "" and returns every other string unchanged, "" included.
	 */
	public static String StringToEmpty(String str){
		String strReturn = "";
		if ( TextUtils.isEmpty( str ) ) {
			strReturn = "";
		}else{
			strReturn = str;
		}		
		return strReturn;
	}

	
	/**
	 * Selectors for setget_preference_str. They are not final, so reassigning either changes what
	 * every call does, and any byte other than these two makes a call return "" without touching
	 * preferences.
	 */
	public static byte set_id = 1;
	public static byte get_id = 0;
	  public  static final String strk_userId_autor_logout = "usesdfdsfrId_autor_logout";    
	  public  static final String strk_token_autor_logout = "token_6s8dfautor_logout";
	  
	  public static final String strk_token_autor = "token_6s8dfautor";
	
	public static final String strk_game_id = "game_idCheck6675s2";
	public static final String strk_game_idfloat = "game_idCheck6675s2float"; 
	public static int onTouch_ACTION_UP_corner = 938293;
	
    public static final String strk_username = "userjjo853fnem"; 
    public static final String strk_password = "pass32sdword";
    
    public static final String strk_resume_login = "logbb845r";
	public static final String strk_adid = "ad23r43id";
	public static final String strk_setFloatingRightPoss = "setFloat343421ingRightPoss";
	public static final String strk_x_float = "xs324g";
	 public static final String strk_y_float = "ys324g";	
	 /**
	  * Reads the account JSON saved under strk_game_id. Only when IsBoundToGarvitia is "1" and
	  * both Username and Password are non-empty is the username stored under strk_username, which
	  * LoginValue later puts into the login form. Missing or invalid JSON is caught, and then
	  * nothing is written.
	  */
	 public static void SetPasswordAndUsername(Activity activity) {
			try{
				String str_data = setget_preference_str("",  activity, get_id, strk_game_id); 	
				JSONObject json = new JSONObject(str_data);
				String setUsername = json.optString( "Username" , "");
				String setPassword = json.optString( "Password" , "");
				
				String strIsBoundToGarvitia = json.optString( "IsBoundToGarvitia" , "0");
				if ( strIsBoundToGarvitia.equals("1")){
					if ( ! setUsername.equals("") && ! setPassword.equals("") ) {
						setget_preference_str(setUsername,  activity, set_id, strk_username);		
						setget_preference_str("",  activity, set_id, strk_password); // no password is kept on the device
					}
				}
			}catch(Exception e) {} 
		}	

	 public static final int i_max_button = 4;
	 
	 public static final String strk_mode_floating = "mfl673r";
	 public static final String strk_is_banner_show = "is_banner_showx2112";
	 
	 public static final boolean f_user_detail = true;
	 
	 public static final String str_FragmentBindAccount = "FragmentBindAccount";
	 public static final String stru_autologin = "https://pastebin.com/raw/8Ggr6Wr1";
	 
	 public static final int i_costume_gap = 10;
	 
	 public static final String str_FragmentSwitchAccount = "FragmentSwitchAccount";
	 
	 public static   final boolean f_login_auto = true;	 

	 public static   final String strk_bannerLogin = "bannerLoginxc245";		
	 
	 public static  void bug_note() {				
	 }
	 
	 public static  final boolean f_auto_regis_fix2 = true;
	  
	  public static void doInitGarvitiaUI(BoilerplateMain boilerplateMain) {
		WebApi.init().doInitGarvitiaUI(boilerplateMain);
	}
	  
	  /**
	   * Shows a non-cancelable dialog whose only "Ok" button dismisses it. It does nothing while
	   * f_isToast is false; otherwise it must run on the UI thread with a live activity, since the
	   * dialog attaches to that activity's window.
	   */
	  public static final void Alert_(final String msg,final Activity mActivity) {
		  
		  if ( ! f_isToast ) return;
		  
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setMessage( msg ).setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			AlertDialog alert = builder.create();		
			alert.show();	
		}
		 
		 public static   final boolean f_auto_regis_fix3 = true;
		 
		 public  static boolean f_something_wrong_fb_login_test = false;
			
			public static   final String strk_lc_create = "cr3244ff";
			public static   final String strk_lc_resume = "res3244ff";
			public static   final String strk_lc_pause = "ps244ff";
			public static   final String strk_lc_destroy = "des3244ff";
			
			public static   final String strk_lc_state = "st747ew";
			public static   final String strk_lc_prevstate = "prevstate747ew";
			public static   final String strk_lc_prevstatetime = "prevstatetime747ew";
			
			public static boolean f_test_login_fberror = false;
			public static boolean f_test_login_error2 = false;
			
			public static final String str_vi = "vi";
			public static   final boolean f_disable_autoregis_white = false;

	public static final String API_VERSION = "dg2.3/";
	public static final int ETopupCustom = 401;
	public static boolean f_AutoRegisterActivity_autoclose = true;
	public static boolean f_alert_activity = true;
	public static final boolean f_auto_regis_fix4 = true;
	public static final boolean f_cache_header_builder = true;
	public static boolean f_cek_sdk = true;
	public static final boolean f_checkpermission = true;
	public static final boolean f_disable_facebook_tracker = true;
	public static boolean f_dooppo_pay_test = true;
	public static final boolean f_error_payment_simulator = false;
	public static final boolean f_fb_complete_alert = true;
	public static final boolean f_floating_action_service_autor = false;
	public static final boolean f_floating_hide = true;
	public static boolean f_floating_service_test = false;
	public static final boolean f_ifun_cn_mode = false;
	public static final boolean f_init_sdk_garvitia = true;
	public static boolean f_is_sandbox = false;
	public static final boolean f_json_time_send_test = false;
	public static boolean f_landscape_only = true;
	public static final boolean f_log_floating = false;
	public static final boolean f_log_floating_fs = true;
	public static final boolean f_login_permission_fresh = false;
	public static boolean f_noLoading_binding = true;
	public static final boolean f_no_facebook = false;
	public static boolean f_no_kochava = true;
	public static final boolean f_no_loading_test = false;
	public static final boolean f_open_event_read = true;
	public static final boolean f_oppo_binding = true;
	public static final boolean f_payment_stuck_dari_server = false;
	public static final boolean f_permission_read_phone = true;
	public static final boolean f_playnow_login_token_fix = true;
	public static final boolean f_referral_code_test = false;
	public static final boolean f_registerReferalCode = false;
	public static final boolean f_registerReferalCodeGarvitia = true;
	public static final boolean f_registerReferalCode_tester = false;
	public static final boolean f_resume_payment_v2 = false;
	public static final boolean f_resume_reply = true;
	public static final boolean f_send_device_config = true;
	public static final boolean f_send_error_payment = false;
	public static final boolean f_show_log_user = true;
	public static final boolean f_test_login = false;
	public static final boolean f_timetracking_test = false;
	public static final boolean f_topup = true;
	public static final boolean f_topup_improvement = false;
	public static final boolean f_topup_improvement_b = true;
	public static final boolean f_topup_v2 = true;
	public static final boolean f_topup_v2_click = true;
	public static final boolean f_topup_v2_file = false;
	public static final boolean f_topup_v2_header = true;
	public static final boolean f_topup_v2_loadsvendor = true;
	public static final boolean f_topup_v2_loadsvendor_log = false;
	public static final boolean f_topup_v2_loadsvendor_test = false;
	public static final boolean f_topup_v2_login = true;
	public static final boolean f_topup_v2_login_fb = true;
	public static final boolean f_topup_v2_web = true;
	public static final boolean f_topup_v2_web_slash = false;
	public static final boolean f_topup_v2_web_test = false;
	/**
	 * Request code for the overlay permission settings screen started from showFloatingAction; the
	 * activity's onActivityResult receives it when that screen closes.
	 */
	public static final int int_showFloatingActionMode = 8723;
	public static boolean isInitSDK = false;
	public static boolean isShowRemoteFloating = true;
	public static final int payment_state_val = -1223;
	public static int payment_state = -1223;
	public static String strv_orderidstatic = "";
	public static String setIsInitIronsource = "0";

	public static final String str_APIVersion2 = "APIVersion2";
	public static final String str_BANNER_Url_default = "BANNER_Url_default";
	public static final String str_CS_Url_default = "CS_Url_default";
	public static final String str_GameProductId = "GameProductId";
	public static final String str_SetPref = "SetPref";
	public static final String str_all_permission_is_required_v2 = "All permissions are required. Thank you for allowing it. Restart application ? ";
	public static final String str_bindingautor = "bindingautor";
	public static final String str_delay_textview = "delay_textview";
	public static final String str_display_sms_sent = "SMS Sent";
	public static final String str_doClose = "doClose";
	public static final String str_doCloseResume = "doCloseResume";
	public static final String str_error_d_customer_service_1p2 = "Transaction failed [ ";
	public static final String str_error_d_customer_service_1p2_cn = "交易失败【 ";
	public static final String str_error_d_customer_service_1p2_trus = "Транзакция не удалась [ ";
	public static final String str_error_d_customer_service_2p2 = " ] .  Please contact customer service now";
	public static final String str_error_d_customer_service_2p2_cn = " 】。请联系客服";
	public static final String str_error_d_customer_service_2p2_trus = " ] .  Пожалуйста, свяжитесь со службой поддержки сейчас";
	public static final String str_f_auto_playnow = "f_auto_playnow";
	public static final String str_failed_loading_app = "Failed loading app!";
	public static final String str_failed_loading_app_cn = "加载失败！";
	public static final String str_failed_loading_app_trus = "Не удалось загрузить приложение!";
	public static final String str_floating_button_wording = "To show floating button, please enabled the \"Draw Over Other Apps\" permission";
	public static final String str_foldersecret = "fs404fstime";
	public static final String str_foldersecreta = "fs404fstimeact";
	public static final String str_is_floating_show = "is_floating_show";
	public static final String str_is_tracking_event_time = "is_tracking_event_time";
	public static final String str_is_tracking_payment_kochava = "is_tracking_payment_kochava";
	public static final String str_is_tracking_purchase_time = "is_tracking_purchase_time";
	public static final String str_is_tracking_time = "is_tracking_time";
	public static final String str_no_dev_option = "Please turn off developer mode";
	public static final String str_no_dev_option_cn = "请关闭开发者模式";
	public static final String str_no_dev_option_trus = "Пожалуйста, выключите режим разработчика";
	public static final String str_no_emulator = "Please do not use android emulator";
	public static final String str_no_emulator_cn = "请勿使用安卓模拟器";
	public static final String str_no_emulator_trus = "Пожалуйста, не используйте эмулятор android";
	public static final String str_no_root = "Please turn off root access";
	public static final String str_no_root_cn = "请关闭Root权限";
	public static final String str_no_root_trus = "Пожалуйста, отключите корневой доступ";
	public static final String str_onAuthenticated = "onAuthenticated";
	public static final String str_onTopupComplete = "onTopupComplete";
	public static final String str_please_restart_application = "Please restart your application";
	public static final String str_please_restart_application_cn = "请重新开启APP";
	public static final String str_please_restart_application_trus = "Пожалуйста, перезапустите приложение";
	public static final String str_resume_topupsuccess = "Resume topupsuccess !";
	public static final String str_resume_topupsuccess_cn = "重新充值成功！";
	public static final String str_resume_topupsuccess_trus = "Возобновить пополнение успеха!";
	public static final String str_toLoginPlayNow = "toLoginPlayNow";
	public static final String str_tracking_not_initialize = "TrackerApp Not Initialize";
	public static final String str_tracking_not_initialize_cn = "App追踪器未初始化";
	public static final String str_wording_permission = "These permissions are required for sending SMS, Try submit button again ?";
	public static final String strd_login_success = "Login Success";
	public static final String strd_login_success_cn = "登录成功";
	public static final String strd_please_tryagainlater = "Please try again later";
	public static final String strd_try_facebook = "Please Try Facebook Login Later";
	public static final String strd_try_facebook_cn = "请稍后以Facebook账号登录";
	public static final String strd_try_facebook_trus = "Пожалуйста, попробуйте Facebook Войти позже";

	public static final String strk_Close_UI = "Close_UI";
	public static final String strk_activate_read_phone = "activate_read_phone2212f3";
	public static final String strk_activate_reading_permission = "activate_reading_permission2212f3";
	public static final String strk_adjust_event_device_permission_accept = "adjust_event_device63742permission_accept";
	public static final String strk_adjust_login_fresh_user = "adjust_login678377fresh_user";
	public static final String strk_agree_btn = "agree523f33btn";
	public static final String strk_auto_register_countdown = "auto_register7389349countdown";
	public static final String strk_bannerLoginBR = "bannerLoginBRxc245";
	public static final String strk_doCheckAutoLogin = "doCheckAutoLogin";
	public static final String strk_doGarvitiaConfigApi = "doGarvitiaConfigApi";
	public static final String strk_doLogin = "doLogin";
	public static final String strk_doUserDetailEvent = "doUsersdfser3wDetailEvent";
	public static final String strk_error_payment_data = "error_payment3w4343data";
	public static final String strk_floating_x = "floating_x2112";
	public static final String strk_floating_y = "floating_y32112";
	public static final String strk_gamestate = "gs6473jf2";
	public static final String strk_isActivityUI = "isActi342vityUI";
	public static final String strk_isLastUserPlayNow_logout = "isLastUserPlayNow78789logout";
	public static final String strk_is_auto_register = "is_auto7878s87register";
	public static final String strk_is_autologin = "is_autologin2112";
	public static final String strk_is_floating_show = "is89779floating_show";
	public static final String strk_is_payment_resume = "is_payment642732resume";
	public static final String strk_is_referral_code = "is_referral6756code";
	public static final String strk_is_reset_paylog = "is_reset2232323r4paylog";
	public static final String strk_is_usersetting_show = "is34234userset4354show";
	public static final String strk_json_xc = "json66fdf";
	public static final String strk_reference = "gs64reference73jf2";
	public static final String strk_result = "re7-3h22";
	public static final String strk_screen_rotation = "rota342fees";
	public static final String strk_show_floating_button = "sb656234ee";
	public static final String strk_socmed_email = "ssemyyw23";
	public static final String strk_socmed_id = "fbie321";
	public static final String strk_socmed_name = "sn6hsd3";
	public static final String strk_socmed_token = "ftkDD201";
	public static final String strk_test_error_payment = "tes2423ror_payment";
	public static final String strk_timereport = "tr333dfg3";
	public static final String strk_tmanagerres = "tmanage3345rres";
	public static final String strk_tracker_referrer = "tracker_referrer_x2112";

	/**
	 * Only reports whether the permission is already granted and never asks the user; asking
	 * happens in CheckPermission_s2 or CheckPermission_storage_request.
	 */
	public static boolean CheckPermission_s2_p(Activity activity, String permission, int requestCode) {
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static void doCheckAutoLoginResult(Activity activity, String result) {
		LogCfgIsdk("doCheckAutoLoginResult");
	}

	public static boolean CheckPermission_storage_check(Activity activity) {
		return CheckPermission_s2_p(activity, "android.permission.WRITE_EXTERNAL_STORAGE", p_WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Both READ_PHONE_STATE and SEND_SMS must be granted. The read phone check runs first, into a
	 * local, so both checks run even when SMS is denied.
	 */
	public static boolean CheckPermission_v2(Activity activity) {
		boolean readPhoneGranted = CheckPermission_s2_p(activity, "android.permission.READ_PHONE_STATE", p_READ_PHONE_STATE);
		return CheckPermission_s2_p(activity, "android.permission.SEND_SMS", p_SEND_SMS) && readPhoneGranted;
	}

	public static boolean CheckPermission_readstorage(Activity activity) {
		return CheckPermission_s2_p(activity, "android.permission.READ_EXTERNAL_STORAGE", p_READ_EXTERNAL_STORAGE);
	}

	public static boolean CheckPermission_v2_readPhone(Activity activity) {
		return CheckPermission_s2_p(activity, "android.permission.READ_PHONE_STATE", p_READ_PHONE_STATE);
	}

	/**
	 * Copies the array into a list and asks for all of the permissions in one request under
	 * requestCode; an empty array sends no request. The user's answer arrives later in the
	 * activity's onRequestPermissionsResult, not as a return value. If the call throws, a long
	 * toast reports the failure in the language picked by the translation flags.
	 */
	public static void CheckPermission_s2(Activity activity, String[] permissions, int requestCode) {
		try {
			List<String> permissionList = new ArrayList<>();
			for (int index = 0; index < permissions.length; index++) {
				permissionList.add(permissions[index]);
			}
			if (!permissionList.isEmpty()) {
				ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), requestCode);
			}
		} catch (Exception e) {
			String message = f_cn_translation ? str_cant_allow_required_permission_cn : str_cant_allow_required_permission;
			Toast.makeText(activity, f_russian_translation_ifun ? str_cant_allow_required_permission_trus : message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same steps as CheckPermission_s2, under a separate name for storage permissions.
	 */
	public static void CheckPermission_storage_request(Activity activity, String[] permissions, int requestCode) {
		try {
			List<String> permissionList = new ArrayList<>();
			for (int index = 0; index < permissions.length; index++) {
				permissionList.add(permissions[index]);
			}
			if (!permissionList.isEmpty()) {
				ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), requestCode);
			}
		} catch (Exception e) {
			String message = f_cn_translation ? str_cant_allow_required_permission_cn : str_cant_allow_required_permission;
			Toast.makeText(activity, f_russian_translation_ifun ? str_cant_allow_required_permission_trus : message, Toast.LENGTH_LONG).show();
		}
	}

	// true when the response json has "s" equal to "1"
	public static boolean isS(String response) {
		try {
			if (new JSONObject(response).optString("s", "").equals("1")) {
				return true;
			}
		} catch (Exception e) {}
		return false;
	}

	/**
	 * Returns the text stored under strk_result, or "" when nothing is stored.
	 */
	public static String get_result(Context context) {
		return setget_preference_str("", context, get_id, strk_result);
	}

	/**
	 * Uses the focused view's window token; when nothing has focus, null is passed in its place.
	 */
	public static void hideKeyboard(Activity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.getCurrentFocus() == null ? null
				: activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Fills both fields from strk_username and strk_password. It does nothing unless both
	 * EditTexts are given, and unset keys leave the fields empty.
	 */
	public static void LoginValue(EditText usernameText, EditText passwordText, Activity activity) {
		if (usernameText != null && passwordText != null) {
			String username = setget_preference_str("", activity, get_id, strk_username);
			String password = setget_preference_str("", activity, get_id, strk_password);
			usernameText.setText(username);
			passwordText.setText(password);
		}
	}

	/**
	 * For each signing certificate, hashes its bytes with SHA-1 and logs the Base64 text, the
	 * key-hash form the Facebook SDK uses to match an app. Base64.DEFAULT adds a trailing newline,
	 * and output appears only while f_show_logx is true.
	 */
	public static void printFacebookHashKey(Context context, Activity activity) {
		try {
			for (Signature signature : activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures) {
				MessageDigest digest = MessageDigest.getInstance("SHA");
				digest.update(signature.toByteArray());
				LogCfgIsdk("printFacebookHashKey() Hash Key: " + new String(Base64.encode(digest.digest(), Base64.DEFAULT)));
			}
		} catch (Exception e) {
			LogCfgIsdk("printFacebookHashKey()" + e);
		}
	}

	/**
	 * True when view or one of its descendants has this id; view itself must not be null.
	 */
	public static boolean isViewNotNull(int viewId, View view) {
		return view.findViewById(viewId) != null;
	}

	// "1" shows the child view, anything else hides it
	public static void viewVisible(int viewId, View view, String visible) {
		LogCfgIsdk("viewVisible 2322 isViewNotNull " + isViewNotNull(viewId, view));
		if (isViewNotNull(viewId, view)) {
			LogCfgIsdk("viewVisible 2322 isVisible " + visible);
			if (visible.equals("1")) {
				view.findViewById(viewId).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(viewId).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Looks the string up by its resource name in this package at runtime. getIdentifier returns 0
	 * for an unknown name, and getString(0) then throws Resources.NotFoundException to the caller.
	 */
	public static String get_resource_name(Context context, String name) {
		Resources resources = context.getResources();
		return resources.getString(resources.getIdentifier(name, "string", context.getPackageName()));
	}

	/**
	 * Calls Display.getRealMetrics by reflection, which reports the full physical screen including
	 * system bars. If the lookup or the call fails, the stack trace is printed and a
	 * DisplayMetrics with its fields still at zero is returned.
	 */
	public static DisplayMetrics getDisplayMetricsRaw(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		try {
			Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
					.invoke(display, metrics);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return metrics;
	}

	/**
	 * Ends any current Facebook session, then starts a fresh login asking for email and
	 * public_profile. The callback outcomes are only written to the log, so nothing is stored or
	 * passed on.
	 */
	public static void ForceFacebookLoginTest(Activity activity) {
		LogCfgIsdk("ForceFacebookLoginTest");
		LoginManager.getInstance().logOut();
		CallbackManager callbackManager = CallbackManager.Factory.create();
		LoginManager loginManager = LoginManager.getInstance();
		List<String> permissions = new ArrayList<>();
		permissions.add("email");
		permissions.add("public_profile");
		loginManager.logInWithReadPermissions(activity, permissions);
		loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				CfgIsdk.LogCfgIsdk("onSuccess - doLogin");
			}

			@Override
			public void onCancel() {
				CfgIsdk.LogCfgIsdk(str_facebook_login_canceled);
			}

			@Override
			public void onError(FacebookException e) {
				CfgIsdk.LogCfgIsdk("onError - doLogin: " + e.getMessage());
			}
		});
		LogCfgIsdk("ForceFacebookLoginTest E");
	}

	/**
	 * Saves the account's token, id and username, then its three bound flags, but only while
	 * f_auto_register_logoutin is true and account is non-null; setLogoutAutor clears the same
	 * keys.
	 */
	public static void setDataAccountAutor(Account account, Activity activity) {
		if (!f_auto_register_logoutin) {
			return;
		}
		LogCfgIsdk("ForceFacebookLoginTest E");
		if (account != null) {
			setget_preference_str(account.getToken(), activity, set_id, strk_token_autor);
			setget_preference_str(account.getId(), activity, set_id, strk_userId_autor);
			setget_preference_str(account.getUsername(), activity, set_id, strk_username_autor);
			setDataAccountAutorBound(account, activity);
		}
	}

	/**
	 * Stores each flag through String.valueOf, so whatever type Account returns is saved in its
	 * text form. Unlike setDataAccountAutor it has no f_auto_register_logoutin check.
	 */
	public static void setDataAccountAutorBound(Account account, Activity activity) {
		if (account != null) {
			setget_preference_str(String.valueOf(account.getIsBoundToFacebook()), activity, set_id, strk_IsBoundToFacebook_autor);
			setget_preference_str(String.valueOf(account.getIsBoundToGoogle()), activity, set_id, strk_IsBoundToGoogle_autor);
			setget_preference_str(String.valueOf(account.getIsBoundToGarvitia()), activity, set_id, strk_IsBoundToGarvitia_autor);
		}
	}

	/**
	 * Build.getRadioVersion can return null when the version is unknown, and String.valueOf then
	 * gives the text "null" rather than "".
	 */
	public static String isRadioVersion() {
		String radioVersion = "";
		try {
			radioVersion = String.valueOf(Build.getRadioVersion());
		} catch (Exception e) {}
		return radioVersion;
	}

	/**
	 * Integer arithmetic truncates: 200 gives 600 / 5 = 120, and 201 gives 603 / 5 = 120 as well;
	 * negative codes truncate toward zero.
	 */
	public static int statusCode_mod(int statusCode) {
		int result = 0;
		try {
			result = statusCode * 3 / 5;
		} catch (Exception e) {}
		return result;
	}

	/**
	 * True as soon as any one of these fingerprint, model, manufacturer, brand and device, or
	 * product tests matches. It only inspects build strings, so a device whose values match none
	 * of them reports false.
	 */
	public static boolean isEmulator() {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT);
	}

	/**
	 * Returns the development settings value: 1 while developer options are switched on, and 0
	 * when they are off or the setting does not exist.
	 */
	public static int isDevOption(Context context) {
		return Settings.Secure.getInt(context.getContentResolver(), "development_settings_enabled", 0);
	}

	// looks for an "su" binary in every PATH directory
	public static boolean isRootAvailable() {
		for (String pathDir : System.getenv("PATH").split(":")) {
			if (new File(pathDir, "su").exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns whatever activity Garvitia.ActivityGarvitia currently holds, which may be null;
	 * getAppkey_ironsource checks for that, while getStringXML relies on its catch.
	 */
	public static Activity getActivity() {
		return Garvitia.ActivityGarvitia;
	}

	/**
	 * Reads the ANDROID_ID secure setting; "" is returned only when the lookup throws, and a null
	 * from the setting is passed through.
	 */
	public static String did(Context context) {
		try {
			return Settings.Secure.getString(context.getContentResolver(), "android_id");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Builds a throwaway WebView only to read its default user agent; any exception while creating
	 * it yields "".
	 */
	public static String getUserAgent(Context context) {
		try {
			return new WebView(context).getSettings().getUserAgentString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns Build.SERIAL; on recent Android versions ordinary apps get the text "unknown" here
	 * rather than an exception.
	 */
	public static String dsn() {
		try {
			return Build.SERIAL;
		} catch (Exception e) {
			return "";
		}
	}

	public static String wifiIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
			return String.format("%d.%d.%d.%d", ipAddress & 0xff,
					ipAddress >> 8 & 0xff, ipAddress >> 16 & 0xff,
					ipAddress >> 24 & 0xff);
		}
		return "";
	}

	/**
	 * Compares fully qualified class names against the running services reported by
	 * ActivityManager; Integer.MAX_VALUE asks for the whole list rather than a shortened one.
	 */
	public static final boolean isServiceRunning(Class<?> serviceClass, Context context) {
		for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(info.service.getClassName())) {
				Log.v("/b/", "is running");
				return true;
			}
		}
		Log.v("/b/", "is not running");
		return false;
	}

	/**
	 * Does nothing unless f_floating_service is true and activity is non-null; stopping a service
	 * that is not running just returns false from stopService.
	 */
	public static void stopService_floating(Activity activity) {
		if (!f_floating_service) {
			return;
		}
		if (activity == null) {
			return;
		}
		activity.stopService(new Intent(activity, FloatingActionService.class));
	}

	/**
	 * Rebuilds the floating button state for this activity and always finishes by saving the
	 * current screen orientation under strk_screen_rotation.
	 */
	public static void resumeFloatingAction(Activity activity) {
		if (!f_floating_service) {
			return;
		}
		if (activity == null) {
			return;
		}
		// The service is always stopped first; it comes back only if the checks below pass.
		stopService_floating(activity);
		// strk_activity_start must hold "true", in any letter case; an unset key reads "" and
		// parses as false.
		if (Boolean.parseBoolean(setget_preference_str("", activity, get_id, strk_activity_start))) {
			int floatingMode = 0;
			try {
				// On a read the default argument is ignored, so an unset mode reads "" and
				// parseInt throws. floatingMode then stays 0, which is not Floating_FullScreen, so
				// the button is shown.
				floatingMode = Integer.parseInt(setget_preference_str(String.valueOf(0), activity, get_id, strk_mode_floating));
			} catch (Exception e) {}
			if (floatingMode != Floating_FullScreen) {
				showFloatingAction(activity);
			}
		}
		// Saved as the text of an ActivityInfo constant, for example "0" for landscape and "1" for
		// portrait.
		setget_preference_str(String.valueOf(getScreenOrientation(activity)), activity, set_id, strk_screen_rotation);
	}

	/**
	 * Below Android 6.0 the service starts directly. From 6.0 on it starts only if the app may
	 * draw overlays; otherwise a non-cancelable No/Yes dialog offers the overlay settings screen,
	 * where Yes opens this package's page with int_showFloatingActionMode as request code. The
	 * service is not started here after that screen.
	 */
	public static void showFloatingAction(final Activity aActivity) {
		if (!f_floating_service) {
			return;
		}
		if (aActivity == null) {
			return;
		}
		LogCfgIsdk("f_floating_service start ");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				if (Settings.canDrawOverlays(aActivity)) {
					FloatingActionService.showFloatingAction_service(aActivity);
				} else {
					// ask the user to allow drawing over other apps first
					AlertDialog.Builder builder = new AlertDialog.Builder(aActivity);
					builder.setMessage(str_floating_button_wording)
							.setCancelable(false).setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								dialog.dismiss();
								Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
										Uri.parse("package:" + aActivity.getPackageName()));
								aActivity.startActivityForResult(intent, int_showFloatingActionMode);
							} catch (Exception e) {
								String message = CfgIsdk.f_cn_translation ? str_failed_cn : str_failed;
								String localized = CfgIsdk.f_russian_translation_ifun ? str_failed_trus : message;
								Toast.makeText(aActivity, localized, Toast.LENGTH_LONG).show();
							}
						}
					});
					builder.create().show();
				}
			} catch (Exception e) {}
		} else {
			FloatingActionService.showFloatingAction_service(aActivity);
		}
	}

	public void pixelToDpTest(Activity activity) {
		activity.getResources().getDimension(R.dimen.action_button_size);
		activity.getResources().getDimension(R.dimen.action_button_size);
		float density = activity.getResources().getDisplayMetrics().density;
	}

	/**
	 * True only when strk_isActivityUI holds "true" in any letter case; Boolean.parseBoolean never
	 * throws, so an unset key gives false.
	 */
	public boolean isActivityUI(Activity activity) {
		boolean isActivity = false;
		try {
			isActivity = Boolean.parseBoolean(setget_preference_str("", activity, get_id, strk_isActivityUI));
		} catch (Exception e) {}
		return isActivity;
	}

	/**
	 * Always returns a new BoilerplateMain, whatever the response holds. When "s" is "0" it opens
	 * AlertActivity with the server message and the logout text, for example
	 * {"s":"0","d":{"m":"Expired"}} shows "Expired Please Logout"; with no "d" object the text
	 * starts with a space.
	 */
	public static BoilerplateMain parseJSONErrorLogin(String response, int code, Activity activity) {
		String message = "";
		BoilerplateMain boilerplateMain = BoilerplateMain.init();
		try {
			JSONObject json = new JSONObject(response);
			String status = json.optString("s", "");
			JSONObject data = json.optJSONObject("d");
			if (data != null) {
				message = data.optString("m", "");
			}
			if (status.equals("0")) {
				AlertActivity.startActivity(activity, message + " " + strd_please_logout);
			}
		} catch (Exception e) {}
		return boilerplateMain;
	}

	/**
	 * Returns the top-level referral_code field, or "" when it is missing or the response is not a
	 * JSON object.
	 */
	public static String getReferralCode(String response) {
		try {
			return new JSONObject(response).optString("referral_code", "");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns "" when getActivity is null, because the resulting exception is caught here.
	 */
	public static String getStringXML(int resId) {
		try {
			return getActivity().getString(resId);
		} catch (Exception e) {
			return "";
		}
	}

	// returns an ActivityInfo screen orientation value matching the current rotation
	public static int getScreenOrientation(Activity activity) {
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		int orientation;
		// A portrait-natural screen is taller than wide at rotation 0 or 180 and wider than tall
		// at 90 or 270. A 1080 x 1920 phone at ROTATION_90 reports 1920 x 1080, passes the second
		// test and maps to SCREEN_ORIENTATION_LANDSCAPE.
		if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
				|| ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
			// natural orientation of the device is portrait
			switch (rotation) {
				case Surface.ROTATION_0: orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; break;
				case Surface.ROTATION_90: orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; break;
				case Surface.ROTATION_180: orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; break;
				case Surface.ROTATION_270: orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; break;
				default: orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; break;
			}
		} else {
			// natural orientation of the device is landscape
			switch (rotation) {
				// A 1280 x 800 tablet at ROTATION_0 fails both tests and lands here as
				// SCREEN_ORIENTATION_LANDSCAPE, and its ROTATION_90 means portrait. A square
				// screen also fails both tests and is treated as landscape-natural.
				case Surface.ROTATION_0: orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; break;
				case Surface.ROTATION_90: orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; break;
				case Surface.ROTATION_180: orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; break;
				case Surface.ROTATION_270: orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; break;
				default: orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; break;
			}
		}
		return orientation;
	}

	public static boolean CheckPermission_readSms(Activity activity) {
		return true;
	}

	public static void RNCryptor_test() {}

	public static final void encryptText() {}

	public static void saveAndRestoreBundle() {}

	public static void wajib_hilangin_keyboard() {}

	public void readSms(Activity activity, String number, String message, String code, TopupListener listener) {}

	public void topup_form(Activity activity, String goodsCode, String inGameName, String characterName, String serverName,
			String characterId, String characterLevel, String serverId, String customParameter, String orderId) {}

	public void trycatch() {}
}
