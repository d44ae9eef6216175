/*
 * Holds SDK-wide constants and small static helpers: request codes for permission requests, string
 * keys and user-facing messages, static flags read by the SDK's activities, and utilities for
 * permission checks, for reading a login error message from a JSON response and for reading the
 * screen size. Permission handling takes two separate steps. CheckPermission_s2_p or
 * CheckPermission_readstorage only tests the current grant, and CheckPermission_s2 asks the
 * system. The answer to that request arrives later in the calling activity's
 * onRequestPermissionsResult. The non-final static flags are mutable state shared by every class
 * that reads them.
 */
package com.garvitia.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.garvitia.android.manager.util.BoilerplateMain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConfigIfsdk
{
   public final static boolean f_show_logx = false;

   /**
    * The body is empty, so every log call in these classes prints nothing, although each caller
    * still builds its message string before the call.
    */
   public final static void LogCfgIsdk(String message)
   {
   }

   /**
    * FBProfileActivity passes this request code to CheckPermission_s2 when it asks for storage
    * read access, and the system hands the code back with the permission result.
    */
   public final static int p_Global = 215;


	/**
	 * Request codes for individual permissions, numbered one apart from 10 to 31;
	 * CheckPermission_readstorage passes p_READ_EXTERNAL_STORAGE to CheckPermission_s2_p.
	 */
	public final static int p_READ_PHONE_STATE = 10;
	public final static int p_USE_CREDENTIALS = 11; 
	public final static int p_GET_ACCOUNTS = 12; 
	public final static int p_CHANGE_WIFI_STATE = 13; 
	public final static int p_ACCESS_WIFI_STATE = 14;
	public final static int p_WRITE_SMS  = 15; 
	public final static int p_READ_SMS = 16; 
	public final static int p_RECEIVE_SMS = 17; 
	public final static int p_SEND_SMS = 18; 
	public final static int p_WRITE_EXTERNAL_STORAGE = 19; 
	public final static int p_CHANGE_NETWORK_STATE = 20; 
	public final static int p_ACCESS_NETWORK_STATE = 21; 
	public final static int p_ACCESS_FINE_LOCATION = 22;
	public final static int p_INTERNET = 23; 
	public final static int p_WAKE_LOCK = 24; 
	public final static int p_VIBRATE = 25; 
	public final static int p_CALL_PHONE = 26; 
	public final static int p_GET_TASKS = 27; 
	public final static int p_BROADCAST_STICKY = 28; 
	public final static int p_SYSTEM_ALERT_WINDOW = 29; 
	public final static int p_BATTERY_STATS = 30; 
	public final static int p_READ_EXTERNAL_STORAGE = 31;
	
	/**
	 * Intent extra key under which FBProfileActivity reads the path of the image to share.
	 */
	public final static String pathname = "pathname";

	


    /**
     * Each of these key constants has the same text as its own name.
     */
    public final static String aCustomParameters =  "aCustomParameters";

    public final static String aServerId =  "aServerId";
    public final static String aServerName =  "aServerName";

    public final static String aCharacterName =  "aCharacterName";
    public final static String aCharacterId =  "aCharacterId";
    public final static String aCharacterLevel =  "aCharacterLevel";

    public final static String aOrderId =  "aOrderId";
    public final static String aGoodsId =  "aGoodsId";
    public final static String aGoodsName =  "aGoodsName";

    /**
     * FBProfileActivity shows the first message in a toast, with " and try again" appended, when
     * storage read access is missing.
     */
    public static final String str_please_allowed_permission = "Please Allowed Permission";
    public static final String str_please_install_fb = "Please install Facebook application to use this feature";

	public final static boolean f_hide_topup = true;    
    
	/**
	 * Only reports whether READ_EXTERNAL_STORAGE is already granted and never prompts the user, so
	 * a false result has to be followed by CheckPermission_s2 to ask for it.
	 */
	public static boolean CheckPermission_readstorage(Activity activity ) 
    {
		return ConfigIfsdk.CheckPermission_s2_p(activity , Manifest.permission.READ_EXTERNAL_STORAGE, p_READ_EXTERNAL_STORAGE);
    }    

    /**
     * Gives true only when ContextCompat reports PERMISSION_GRANTED for the permission, and false
     * for any other result.
     */
    public static boolean CheckPermission_s2_p(Activity activity , String permission , int requestCode )
    {
        boolean granted = true;

        int permissionCheck = ContextCompat.checkSelfPermission(activity ,permission);

        if ( permissionCheck != PackageManager.PERMISSION_GRANTED )
            granted = false; 

        return granted;
    } 

    /**
     * Copies perms into a list and, when the list is not empty, asks the system for all of the
     * permissions in one request under permsRequestCode, so an empty array makes no request at
     * all. The call returns at once, and the user's answer is delivered later to the activity's
     * onRequestPermissionsResult.
     */
    public static void CheckPermission_s2( Activity activity , String[] perms,  int    permsRequestCode  )
    {
            List perms_sublist = new ArrayList();
            for ( int xi = 0 ; xi < perms.length  ; xi ++ )
                perms_sublist.add(perms[xi]);

            if ( ! perms_sublist.isEmpty())
            {
                String[] perms_sublist2 = new String[perms_sublist.size()];
                perms_sublist.toArray(perms_sublist2);
                ActivityCompat.requestPermissions(activity , perms_sublist2  , permsRequestCode);
            }
    
    }    

	/**
	 * Returns the text at d.m only when the top-level field s is "0". Any other status, a missing
	 * or non-object d, or input that fails to parse gives an empty string. Example:
	 * {"s":"0","d":{"m":"Bad password"}} yields "Bad password", while {"s":"1","d":{"m":"x"}}
	 * yields "".
	 */
	public static String getStringErrorLogin(String mdata)
	{
		String result = "";

		try{
			JSONObject obj = new JSONObject(mdata);

			String status = obj.optString("s","");
			if ( status.equals("0" ) )
			{
				JSONObject o = obj.optJSONObject("d");
				if ( o != null )
				{
					result = o.optString("m","");
				}

			}

		}catch(Exception e)
		{
			result = "" ;
		}

		LogCfgIsdk("getStringErrorLogin - resulta " + result );

		return result;
	}


	public static void crashtest() 
    {
    	int x = 1/0;

    	
    }

    /**
     * Non-final static flags start as false unless they are set elsewhere; when f_test_binding is
     * set, the callbacks in BindActivity and LoginActivity log their arguments.
     */
    public static boolean f_test_profile_layout;
	public static boolean f_test_binding;
	public static boolean f_loginerror;

	public final static boolean f_topup1log = true ;
	public static boolean f_topup_single_resume_exit;

	public static boolean f_topupc_google_fix = true ;

    public static boolean f_topupc_test;
    /**
     * Takes the width and height as raw pixel counts from DisplayMetrics and logs them; on older
     * platform versions the Display getters overwrite both values.
     */
    public static BoilerplateMain screenResolution(Activity activity) 
    {
      float dpHeight = 0  ;
      float dpWidth = 0;

            DisplayMetrics displayMetrics = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            
            dpHeight = displayMetrics.heightPixels  ;
            dpWidth = displayMetrics.widthPixels;
            
            
            if ( Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD )
            {
                // up to 2.3 read the size from the default display
                    WindowManager w = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    Display d = w.getDefaultDisplay();
                     dpHeight =  d.getHeight() ;
                     dpWidth = d.getWidth();
            }
            
            
            LogCfgIsdk(("dpHeight " + dpHeight + " & dpWidth " + dpWidth ) );

      return null; 
  } 

}
