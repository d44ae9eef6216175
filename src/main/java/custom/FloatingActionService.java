/*
 * Shows a floating button over other apps from a started service and removes it when the service
 * is destroyed. showFloatingAction_service records the game activity in a static field and starts
 * the service; onCreate reads the stored mode and position, stops at once when the mode is
 * CfgIsdk.Floating_FullScreen, and otherwise adds the button to the window manager. A tap opens
 * the user settings on the recorded activity, or on CfgIsdk.getActivity() when none was recorded.
 */
package custom;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

/**
 * Floating button drawn over the game at the configured position (floating_x/floating_y). A tap
 * opens the user settings menu on the game activity. Not shown in the full-screen floating mode.
 */
public class FloatingActionService extends Service {

	/**
	 * Static so the service instance, which the system creates, can reach the activity that
	 * started it; each start overwrites it.
	 */
	static Activity Activity_;
	WindowManager WindowManager_;
	View View_;

	public static void showFloatingAction_service(Activity activity) {
		Activity_ = activity;
		activity.startService(new Intent(activity, FloatingActionService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		int floatingMode = prefInt(CfgIsdk.strk_mode_floating);
		if (floatingMode == CfgIsdk.Floating_FullScreen) {
			stopSelf();
			return;
		}
		int size = (int) getResources().getDimension(R.dimen.action_button_size);
		// Android 8.0 and later need TYPE_APPLICATION_OVERLAY for windows over other apps; older
		// versions use TYPE_PHONE.
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// With TOP|LEFT, x and y are offsets from the top-left corner, so stored values 30 and 40
		// put the button 30 right and 40 down.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = prefInt(CfgIsdk.strk_floating_x);
		params.y = prefInt(CfgIsdk.strk_floating_y);

		TextView button = new TextView(this);
		button.setGravity(Gravity.CENTER);
		button.setText(R.string.custom_floating_button);
		button.setBackgroundResource(R.drawable.custom_floating_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Garvitia.doUserSetting(Activity_ != null ? Activity_ : CfgIsdk.getActivity());
			}
		});
		WindowManager_ = (WindowManager) getSystemService(WINDOW_SERVICE);
		WindowManager_.addView(button, params);
		View_ = button;
	}

	// a stored whole number, 0 when none
	int prefInt(String key) {
		try {
			return Integer.parseInt(CfgIsdk.setget_preference_str("", this, CfgIsdk.get_id, key));
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void onDestroy() {
		// View_ stays null when onCreate stopped early for the full-screen mode, so nothing is
		// removed that was never added.
		if (View_ != null) WindowManager_.removeView(View_);
		super.onDestroy();
	}
}
