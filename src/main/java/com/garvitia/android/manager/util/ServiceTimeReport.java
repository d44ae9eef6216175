package com.garvitia.android.manager.util;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.garvitia.android.ConfigIfsdk;
import com.garvitia.android.R;

import org.json.JSONArray;

/**
 * Background service with two worker loops. One records timestamps for the current lifecycle
 * state. The other periodically sends them with the game id, SDK key and user id. Both stop only
 * when the stored value under "tr333dfg3" is non-empty or an exception escapes the loop.
 */
public class ServiceTimeReport extends Service {
	
 private static final Class<?> ClassName = ServiceTimeReport.class;
	
 private final IBinder mBinder = (IBinder) new MyLocalBinder();	
	private boolean isServiceRunning = false;
	@Override
	public IBinder onBind(Intent arg0) {
		
		Log.v("/b/", "ServiceTimeReport onBind");
		
		return mBinder;
	}
	
	public class MyLocalBinder extends Binder {
		public ServiceTimeReport getService() {
			return ServiceTimeReport.this;
		}
	}

 /**
  * The flag is written before stopping the service because the worker threads are not tied to the
  * service lifecycle. Each loop sees the flag only at its next check, so exit can lag by up to one
  * delay.
  */
 public static final void StopService(Activity _Activity_){

    // a non-empty "tr333dfg3" makes both worker loops exit
    ConfigIfsdk.setget_preference_str("1", _Activity_,ConfigIfsdk.set_id, "tr333dfg3");

    ConfigIfsdk.LogCfgIsdk("isServiceRunning -> StopService "  );
    _Activity_.stopService(new Intent(_Activity_, ClassName));
 }
	
 private static final void StartService(Activity _Activity_){
  _Activity_.startService(new Intent(_Activity_, ClassName));
 }
 
 /**
  * Clears the stop flag first so loops started by a new service do not exit on their first check.
  * Starts the service only if it is not already running.
  */
 public static final void StartServiceOne(Activity _Activity_){
  ConfigIfsdk.setget_preference_str("", _Activity_,ConfigIfsdk.set_id, "tr333dfg3");
  boolean iftStartService = ConfigIfsdk.isServiceRunning(ClassName,_Activity_);

  ConfigIfsdk.LogCfgIsdk("isServiceRunning -> "  +  iftStartService);

  if(!iftStartService){
   ConfigIfsdk.LogCfgIsdk("isServiceRunning STRime -> JALAN "  );
   StartService(_Activity_);
  }
 }
	
	@Override
	public
	void onCreate(){
		
		super.onCreate();
		isServiceRunning = false;
		
	ConfigIfsdk.LogCfgIsdk("isServiceRunning STRime -> OC "  );
		
		onCreate_p(null);
	}
	/**
	 * Appends the current time in milliseconds to a JSON array string, e.g. "[5]" becomes
	 * "[5,<now>]". Input that does not parse as a JSON array yields an empty string.
	 */
	public String setJSONArrayTime(String _string){
		
		String str_json = "";
		try{
			JSONArray jsonArray = new JSONArray(_string);
			long currentTime = System.currentTimeMillis();
			jsonArray.put(currentTime);
			str_json = jsonArray.toString();
		}catch(Exception e){
		
		}
		
		return str_json;
	}
	
	public
	void onCreate_p(Bundle savedInstanceState){
		
		ConfigIfsdk.LogCfgIsdk("isServiceRunning STRime -> onCreate_p "  );
		
		// Resource values are the defaults. Non-empty stored values under the "123df4" keys
		// override them.
		String strk_delaytracking_write = getResources().getString(R.string.delaytracking_write);
		String strk_delaytracking_send = getResources().getString(R.string.delaytracking_send);
		
		ConfigIfsdk.LogCfgIsdk("ori : delaytracking_writeres  " + strk_delaytracking_write + " delaytracking_sendres " + strk_delaytracking_send);
		
		String input = ConfigIfsdk.setget_preference_str("", this,ConfigIfsdk.get_id,"delaytracking_send123df4");
		
		if(!TextUtils.isEmpty(input)){
			strk_delaytracking_send = input;
		}
		
		String inputjaling = ConfigIfsdk.setget_preference_str("", this,ConfigIfsdk.get_id,"delaytracking_write123df4");
		if(!TextUtils.isEmpty(inputjaling)){
			strk_delaytracking_write = inputjaling;
		}
		
		ConfigIfsdk.LogCfgIsdk("mod  : delaytracking_writeres  " + strk_delaytracking_write + " delaytracking_sendres " + strk_delaytracking_send);

		final String strk_delaytracking_send_f = strk_delaytracking_send;		
		final String strk_delaytracking_write_f = strk_delaytracking_write;
		final String sdk_key = getResources().getString(R.string.sdk_key);
		final String game_id = getResources().getString(R.string.game_id);
    
		// records a timestamp for the current lifecycle state at each interval
		HandlerThread thread = new HandlerThread("ServiceTimeReport");
		thread.start();
		new Handler(thread.getLooper()).post(new Runnable() {
		 
			@Override
			public void run() {
				try{
				while(true){
	
     String strk_gamestate = ConfigIfsdk.setget_preference_str("1", ServiceTimeReport.this,ConfigIfsdk.get_id,"gs6473jf2");
	
  ConfigIfsdk.LogCfgIsdk("ServiceTimeReport strk_gamestate" + strk_gamestate);
  
     String str   = ConfigIfsdk.setget_preference_str("1", ServiceTimeReport.this,ConfigIfsdk.get_id,"tr333dfg3");
     
     if(!TextUtils.isEmpty(str)){return;}

  // The delay is in milliseconds. A non-numeric value throws here, and the catch ends this loop
  // for good.
  int delay = Integer.valueOf(strk_delaytracking_write_f);
  
  ConfigIfsdk.LogCfgIsdk("ServiceTimeReport delay " + delay);
						
						String strk_lc_state = ConfigIfsdk.setget_preference_str("", ServiceTimeReport.this,ConfigIfsdk.get_id,"st747ew");
						ConfigIfsdk.LogCfgIsdk("ServiceTimeReport strk_lc_state " + strk_lc_state );
						String strk_key = "";
						// Each lifecycle state has its own storage key, so every state builds its
						// own timestamp history.
						if(strk_lc_state.equals("onDestroy")){
							strk_key = "des3244ff";
						}else if(strk_lc_state.equals("onPause")){
							strk_key = "ps244ff";	
						}else if(strk_lc_state.equals("onCreate")){
							strk_key = "cr3244ff";	
						}else if(strk_lc_state.equals("onResume")){
							strk_key = "res3244ff";
						}
					
						// An empty state means no lifecycle state has been stored yet, so nothing
						// is recorded on this pass.
						if( !TextUtils.isEmpty(strk_lc_state) ){
							String strk_keyUlti = ConfigIfsdk.setget_preference_str("", ServiceTimeReport.this,ConfigIfsdk.get_id,strk_key);
							// Read, append, write back. Both loops run on separate threads with no
							// lock, so a send may read a history that is mid-update.
							ConfigIfsdk.setget_preference_str(setJSONArrayTime(strk_keyUlti), ServiceTimeReport.this,ConfigIfsdk.set_id, strk_key);
							
							String str_keyUlti = ConfigIfsdk.setget_preference_str("", ServiceTimeReport.this,ConfigIfsdk.get_id,strk_key);
							ConfigIfsdk.LogCfgIsdk("ServiceTimeReport str_keyUlti " + str_keyUlti );
						}
    
		Thread.sleep(delay);
						
				}
        
			}catch(Exception e){
			
			}
			}
		 
		});
		
		// periodically sends the recorded timestamps
		HandlerThread thread_second = new HandlerThread("ServiceTimeReportSend");
		thread_second.start();
		new Handler(thread_second.getLooper()).post(new Runnable() {
		 
			@Override
			public void run() {
				try{
				while(true){
	
       String strk_Actived = ConfigIfsdk.setget_preference_str("", ServiceTimeReport.this,ConfigIfsdk.get_id,"game_idCheck6675s2");
       
        String strk_gamestate = ConfigIfsdk.setget_preference_str("1", ServiceTimeReport.this,ConfigIfsdk.get_id,"gs6473jf2");
       
         ConfigIfsdk.LogCfgIsdk("ServiceimeReport strk_gamestate " + strk_gamestate);
     
         String str   = ConfigIfsdk.setget_preference_str("1", ServiceTimeReport.this,ConfigIfsdk.get_id,"tr333dfg3");
         
         if(!TextUtils.isEmpty(str)){return;}

         // Also parsed on every pass; a bad value ends the send loop the same way.
         int delay = Integer.valueOf(strk_delaytracking_send_f);
         
         ConfigIfsdk.LogCfgIsdk("ServiceTimeReport delay " + delay);
         
         // Sleeps before sending, so the first report goes out one full delay after start.
         Thread.sleep(delay);
		    	
		          	String strk_des3244ff = "";
				         String strk_ps244ff = "";
				         String strk_res3244ff = "";
				         String strk_cr3244ff;
				         
				         strk_des3244ff = ConfigIfsdk.setget_preference_str("", ServiceTimeReport.this,ConfigIfsdk.get_id,"des3244ff");
		        		 strk_ps244ff = ConfigIfsdk.setget_preference_str("", ServiceTimeReport.this,ConfigIfsdk.get_id,"ps244ff");
		        		
		        		 strk_res3244ff = ConfigIfsdk.setget_preference_str("", ServiceTimeReport.this,ConfigIfsdk.get_id,"res3244ff");
		        		 strk_cr3244ff = ConfigIfsdk.setget_preference_str("", ServiceTimeReport.this,ConfigIfsdk.get_id,"cr3244ff");
				         
				         String str_fistInstall = ConfigIfsdk.setget_preference_str("", ServiceTimeReport.this,ConfigIfsdk.get_id,"firstinstall9342j");
				         
				         // The first report carries first_install "0" and stores "1". Later
				         // reports send the stored "1".
				         if(TextUtils.isEmpty(str_fistInstall)){
				        	 str_fistInstall = "0";
				        	 ConfigIfsdk.setget_preference_str("1",  ServiceTimeReport.this,ConfigIfsdk.set_id,"firstinstall9342j");
				         }
				         
		            	Bundle  params = new Bundle();		 
		            	
		            	// Each history is converted before sending; an empty history is passed
		            	// through the same conversion.
		            	params.putString("d", ConfigIfsdk.jsonArray_timeConvert(strk_des3244ff));
											params.putString("p", ConfigIfsdk.jsonArray_timeConvert(strk_ps244ff));
											params.putString("r", ConfigIfsdk.jsonArray_timeConvert(strk_res3244ff));
											params.putString("c", ConfigIfsdk.jsonArray_timeConvert(strk_cr3244ff));

		            	params.putString("s", sdk_key);
		            	params.putString("g", game_id);

		            	params.putString("i", strk_Actived);
		            	params.putString("first_install", str_fistInstall);
		            	
		            	BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
		            	BoilerplateMain_.setServiceTimeReport(params);
		            	ConfigIfsdk.LogCfgIsdk("doTimeTracking query " + BoilerplateMain_.query);
		    						// Sent on every pass. The stored histories are not cleared
		    						// here, so later reports include earlier timestamps again.
		    						WebApi.init().doTimeTracking(BoilerplateMain_);
      			
				}
				}catch(Exception e){
				
				}
			}
		 
		});
		
	}
  
  @Override
  public void onDestroy() {
   super.onDestroy();
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

      if (!isServiceRunning) {
          isServiceRunning = true;
      }

      // Returns the base class result.
      return super.onStartCommand(intent, flags, startId);
  }
  

}
