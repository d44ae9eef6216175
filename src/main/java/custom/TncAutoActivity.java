/*
 * Shows a full-screen popup that displays one text message and has a close button that acts as
 * Back. Callers use the static startActivity, which puts the message under the "extra" key that
 * onCreate reads back into the popup text view.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

import java.util.ArrayList;

public class TncAutoActivity extends Activity {
	private ArrayList<NavigationController> mNavigatorList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CfgIsdk.LogCfgIsdk("k AlertActivity ");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_alert);
		ImageButton x_button = (ImageButton) findViewById(R.id.x_button);
		x_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// This is null if the activity was started without the "extra" key, for example by another
		// launcher than startActivity.
		String mMessage = getIntent().getStringExtra("extra");
		CfgIsdk.LogCfgIsdk("AlertActivity message " + mMessage);

		TextView tv = (TextView) findViewById(R.id.popup_text);
		tv.setText(mMessage);

	}

	public static void startActivity(Activity ctx, String message) {
		// A null or empty message means nothing is launched, so the popup never shows blank text
		// through this entry point.
		if (TextUtils.isEmpty(message)) {
			return;
		}

		Intent i = new Intent(ctx, TncAutoActivity.class);
		// The popup starts in a new task, so the caller's back stack is not needed to reach it.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("extra", message);
		ctx.startActivity(i);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
