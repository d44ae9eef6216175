/*
 * Shows a full-screen popup with one message and a close button. The static startActivity launches
 * it with the message stored in the "extra" intent extra, and onCreate puts that extra into the
 * popup text view. Tapping the x button backs out of the popup. startActivity drops null or empty
 * messages before launching, so no popup appears for them.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvitia.android.ConfigIfsdk;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

import java.util.ArrayList;

public class AlertActivity extends Activity

{

	private ArrayList<NavigationController> mNavigatorList;
	public AlertActivity()
	{
		mNavigatorList = new ArrayList<NavigationController>();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ConfigIfsdk.LogCfgIsdk("k AlertActivity ");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_alert);

	    // The activity_alert layout must contain both x_button and popup_text, because
	    // findViewById returns null for an id that is missing and the next calls on that view
	    // would then throw.
	    ImageButton xalert = (ImageButton ) findViewById(R.id.x_button);

        xalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               onBackPressed();

            }
        });

		// The key must match the one startActivity below uses when it stores the message.
		String message = getIntent().getStringExtra( "extra" );
	    ConfigIfsdk.LogCfgIsdk("AlertActivity message "+message);
        TextView textview = ( TextView  ) findViewById(R.id.popup_text);

        textview.setText(message);

	}

    /**
     * Builds the intent from the activity's base context and sets FLAG_ACTIVITY_NEW_TASK on it;
     * onCreate reads the message back under the key "extra".
     */
    public static void startActivity(Activity activity, String message)
	{
		if ( TextUtils.isEmpty(message) )
		{
			return;
		}

		Intent intent = new Intent(activity.getBaseContext() , AlertActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extra", message);

		activity.startActivity(intent);

	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

}
