/*
 * Runs a background sender that, after each delay, reads four stored time histories, converts
 * them, and posts them to a time-tracking path. Each post also carries the game id, SDK key, user
 * id and a first-install marker. StartServiceOne clears the stop value and starts the service if
 * it is not running. onCreate reads the delays and launches SendLoop on its own HandlerThread, and
 * StopService sets the stop value and stops the service. The loop and the static helpers share
 * state only through stored preferences.
 */
package custom;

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

import com.garvitia.android.R;

/**
 * Background service whose worker loop (SendLoop) periodically sends the lifecycle
 * time histories that Garvitia.doTimeTracking records, with the game id, SDK key and user id. It
 * stops only when the stored value under "tr333dfg3" is non-empty or an exception escapes the loop.
 */
public class ServiceTimeReport extends Service {
	
 /**
  * Used to build the start and stop intents and to ask whether the service is running.
  */
 private static final Class<?> ClassName = ServiceTimeReport.class;
	
 /**
  * Local binder that returns this service instance, so bound callers in the same process can reach
  * it.
  */
 private final IBinder mBinder = new MyLocalBinder();	
	/**
	 * Reset in onCreate and set true on the first onStartCommand.
	 */
	private boolean isServiceRunning = false;
	@Override
	public IBinder onBind(Intent intent) {
		
		Log.v("/b/", "ServiceTimeReport onBind");
		
		return mBinder;
	}
	
	public class MyLocalBinder extends Binder {
		public ServiceTimeReport getService() {
			return ServiceTimeReport.this;
		}
	}

 /**
  * The flag is written before stopping the service because the worker thread is not tied to the
  * service lifecycle. The loop sees the flag only at its next check, so exit can lag by up to one
  * delay.
  */
 public static final void StopService(Activity activity){

    // a non-empty "tr333dfg3" makes the worker loop exit
    CfgIsdk.setget_preference_str("1", activity,CfgIsdk.set_id, "tr333dfg3");

    CfgIsdk.LogCfgIsdk("isServiceRunning -> StopService "  );
    activity.stopService(new Intent(activity, ClassName));
 }
	
 private static final void StartService(Activity activity){
  activity.startService(new Intent(activity, ClassName));
 }
 
 public static final void StartServiceOne(Activity activity){
  // Clears the stop value first, so a loop already running keeps going and a newly started one
  // does not exit at once.
  CfgIsdk.setget_preference_str("", activity,CfgIsdk.set_id, "tr333dfg3");
  boolean isRunning = CfgIsdk.isServiceRunning(ClassName,activity);

  CfgIsdk.LogCfgIsdk("isServiceRunning -> "  +  isRunning);

  // A running service is not started again, so onCreate and a second SendLoop are not triggered.
  if(!isRunning){
   CfgIsdk.LogCfgIsdk("isServiceRunning STRime -> JALAN "  );
   StartService(activity);
  }
 }
	
	/**
	 * Full url of an api path on the stored log url (RequestFactory.BASE_URL when none is stored).
	 */
	public String createUrl(String path){
		return CfgIsdk.strApiMakerManual(this, path, CfgIsdk.i_api_log);
	}

	@Override
	public
	void onCreate(){
		
		super.onCreate();
		isServiceRunning = false;
		
	CfgIsdk.LogCfgIsdk("isServiceRunning STRime -> OC "  );
		
		// The sender starts from onCreate, so it runs once per service creation, not once per
		// start command.
		onCreate_p(null);
	}
	public
	void onCreate_p(Bundle savedInstanceState){
		
		CfgIsdk.LogCfgIsdk("isServiceRunning STRime -> onCreate_p "  );
		
		// Resource values are the defaults. Non-empty stored values override them.
		String delaytrackingWrite = getResources().getString(R.string.delaytracking_write);
		String delaytrackingSend = getResources().getString(R.string.delaytracking_send);
		
		CfgIsdk.LogCfgIsdk("ori : delaytracking_writeres  " + delaytrackingWrite + " delaytracking_sendres " + delaytrackingSend);
		
		// Stored values are text. The send delay must parse as an int number of milliseconds, or
		// the loop ends on its first pass.
		String storedSend = CfgIsdk.setget_preference_str("", this,CfgIsdk.get_id,CfgIsdk.strk_delaytracking_send);
		
		if(!TextUtils.isEmpty(storedSend)){
			delaytrackingSend = storedSend;
		}
		
		String storedWrite = CfgIsdk.setget_preference_str("", this,CfgIsdk.get_id,"delaytracking_write123df4");
		if(!TextUtils.isEmpty(storedWrite)){
			delaytrackingWrite = storedWrite;
		}
		
		CfgIsdk.LogCfgIsdk("mod  : delaytracking_writeres  " + delaytrackingWrite + " delaytracking_sendres " + delaytrackingSend);

		// Read once here and handed to the loop along with the send delay.
		final String sdk_key = getResources().getString(R.string.sdk_key);
		final String game_id = getResources().getString(R.string.game_id);
    
		// periodically sends the recorded timestamps
		HandlerThread thread_second = new HandlerThread("ServiceTimeReportSend");
		thread_second.start();
		// Posted once; the loop repeats inside run and keeps this thread busy until it returns.
		new Handler(thread_second.getLooper()).post(new SendLoop(this, delaytrackingSend, sdk_key, game_id));
		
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

      return super.onStartCommand(intent, flags, startId);
  }

    /**
     * Static nested class, so it reaches the service only through the reference passed in.
     */
    private static class SendLoop implements Runnable {
        final ServiceTimeReport service;
        final String delaytrackingSend;
        final String sdkKey;
        final String gameId;

        SendLoop(ServiceTimeReport service, String delaytrackingSend, String sdkKey, String gameId) {
            this.service = service;
            this.delaytrackingSend = delaytrackingSend;
            this.sdkKey = sdkKey;
            this.gameId = gameId;
        }

        public void run() {
            try {
                while (true) {
                    // Re-read on each pass, so a user id stored later is picked up.
                    String userId = CfgIsdk.setget_preference_str("", this.service, CfgIsdk.get_id, "game_idCheck6675s2");
                    CfgIsdk.LogCfgIsdk("ServiceimeReport strk_gamestate "
                            + CfgIsdk.setget_preference_str("1", this.service, CfgIsdk.get_id, "gs6473jf2"));
                    // stop once tracking has been switched off
                    if (!TextUtils.isEmpty(CfgIsdk.setget_preference_str
                            ("1", this.service, CfgIsdk.get_id, "tr333dfg3"))) {
                        return;
                    }
                    // A non-numeric value throws here, and a negative one throws in sleep; both
                    // are caught below, which ends the loop.
                    int time = Integer.parseInt(this.delaytrackingSend);
                    CfgIsdk.LogCfgIsdk("ServiceTimeReport delay " + time);
                    // Sleeps before sending, so the first report goes out one delay after start.
                    // For example, a delay of 60000 sends about once a minute.
                    Thread.sleep(time);
                    String d = CfgIsdk.setget_preference_str("", this.service, CfgIsdk.get_id, "des3244ff");
                    String p = CfgIsdk.setget_preference_str("", this.service, CfgIsdk.get_id, "ps244ff");
                    String r = CfgIsdk.setget_preference_str("", this.service, CfgIsdk.get_id, "res3244ff");
                    String c = CfgIsdk.setget_preference_str("", this.service, CfgIsdk.get_id, "cr3244ff");
                    String sFirstInstall = CfgIsdk.setget_preference_str("", this.service,
                            CfgIsdk.get_id, "firstinstall9342j");
                    // When no marker is stored, first_install is sent as "0" and the key is then
                    // set with "1", so later passes send the stored value.
                    if (TextUtils.isEmpty(sFirstInstall)) {
                        sFirstInstall = "0";
                        CfgIsdk.setget_preference_str
                                ("1", this.service, CfgIsdk.set_id, "firstinstall9342j");
                    }
                    // Keys d, p, r and c carry the converted histories; s, g and i carry the SDK
                    // key, game id and user id.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("d", CfgIsdk.jsonArray_timeConvert(d));
                    mBundle.putString("p", CfgIsdk.jsonArray_timeConvert(p));
                    mBundle.putString("r", CfgIsdk.jsonArray_timeConvert(r));
                    mBundle.putString("c", CfgIsdk.jsonArray_timeConvert(c));
                    mBundle.putString("s", this.sdkKey);
                    mBundle.putString("g", this.gameId);
                    mBundle.putString("i", userId);
                    mBundle.putString("first_install", sFirstInstall);
                    BoilerplateMain submitBM = BoilerplateMain.init();
                    submitBM.setServiceTimeReport(mBundle);
                    CfgIsdk.LogCfgIsdk("doTimeTracking query " + submitBM.query);
                    // The url is rebuilt on each pass from the stored log url and this path.
                    submitBM.url_api_custom = this.service.createUrl("dg2.3/tracking/time");
                    WebApi.init().doTimeTracking(submitBM);
                }
            } catch (Exception e) {
                // Any exception, including an interrupted sleep or one thrown by the send, ends
                // the loop for good. Only a new service creation starts another.
                return;
            }
        }
    }
}
