package com.garvitia.android.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import custom.AlertActivity;
import custom.CfgIsdk;

/**
 * One screen of the SDK. init() builds mView; a NavigationController shows it, sets mNavigation
 * and then calls onPush().
 */
public abstract class ViewController {
    protected Activity mActivity;
    protected View mView;
    protected NavigationController mNavigation;

    public ViewController(Activity activity) {
        mActivity = activity;
    }

    public abstract void init();

    /**
     * Called right after the view is shown; mNavigation is set by then.
     */
    public void onPush() {
    }

    /**
     * Back closes this screen.
     */
    public boolean onBackPressed() {
        mNavigation.popViewController();
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    protected void hideKeyboard() {
        CfgIsdk.hideKeyboard(mActivity);
    }

    /**
     * Shows a message the way the other screens do: AlertActivity when f_alert_activity is set,
     * otherwise the navigator's status popup.
     */
    protected void showMessage(String message) {
        if (CfgIsdk.f_alert_activity) {
            AlertActivity.startActivity(mActivity, message);
        } else {
            mNavigation.showStatusPopup(message, null);
        }
    }
}
