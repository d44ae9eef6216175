package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

/**
 * The user-settings button over the game's screen. init() only keeps the activity; show() lays
 * the button over it, and a tap opens the user-settings menu.
 */
public class ActionManager {
    private Activity mActivity;
    private View mButton;

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        if (mButton != null) return;
        mButton = LayoutInflater.from(mActivity).inflate(R.layout.ctrl_action_button, null);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Garvitia.doUserSetting(mActivity);
            }
        });
        int margin = Math.round(mActivity.getResources().getDimension(R.dimen.fab_margin));
        int height = Math.round(mActivity.getResources().getDimension(R.dimen.action_button_size));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                height, Gravity.TOP | Gravity.LEFT);
        params.setMargins(margin, margin, margin, margin);
        mActivity.addContentView(mButton, params);
    }

    public void onDestroy() {
        if (mButton != null && mButton.getParent() != null) {
            ((ViewGroup) mButton.getParent()).removeView(mButton);
        }
        mButton = null;
    }

    /**
     * The button is no dialog, so back always goes on to the game.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
