/*
 * Full-screen loading screen with a title, a subtitle and a progress bar tinted #ffc107 and fixed
 * at 45. If any view lookup or setup step throws, the error is logged and the screen closes itself
 * through onBackPressed. startActivity launches it in a new task and does not read bpm.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

public class LoadingActivity extends Activity {
    NavigationController nav;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CfgIsdk.LogCfgIsdk("A77yd onCreate LoginActivity");
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);


            setContentView(R.layout.activity_loading);

            TextView text_title = findViewById(R.id.text_title);
            TextView text_subtitle = findViewById(R.id.text_subtitle);
            ProgressBar progress = findViewById(R.id.progressBar);
            // mutate gives this bar its own drawable state, so the color filter does not change
            // other views that share the same drawable.
            Drawable progressDrawable = progress.getProgressDrawable().mutate();
            progressDrawable.setColorFilter(Color.parseColor("#ffc107"), PorterDuff.Mode.SRC_IN);
            progress.setProgressDrawable(progressDrawable);
            progress.setProgress(45);

            text_title.setText("text_title");
            text_subtitle.setText("text_subtitle");

        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk("LoadingActivity error " + e);
            onBackPressed();
        }

    }

    public static void startActivity(Context a, BoilerplateMain bpm) {
        Intent intent = new Intent(a, LoadingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
