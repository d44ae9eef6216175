package com.garvitia.android.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.activity.InterfaceExit;
import com.garvitia.android.controller.listener.PopupViewListener;

import java.util.ArrayList;

/**
 * A stack of ViewControllers shown in a full-screen layer of its own, added over the host
 * activity's content (the host may be the game's activity). The loading view and the status
 * popups sit on top of the current screen.
 */
public class NavigationController {
    private Activity mActivity;
    private FrameLayout mLayer;
    private ArrayList<ViewController> mViewControllers = new ArrayList<ViewController>();
    private ArrayList<View> mPopups = new ArrayList<View>();
    private View mLoadingView;

    /** Set by the hosts that own their activity (custom.TopupActivity): dismissing closes it. */
    public boolean is_activity_mode = false;
    /** Set by the com.garvitia.android.activity hosts: dismissing closes them through it. */
    public InterfaceExit InterfaceExit_;

    public NavigationController(Activity activity) {
        mActivity = activity;
        mLayer = new FrameLayout(activity);
        // Touches stop here instead of reaching the screen underneath.
        mLayer.setClickable(true);
    }

    private void attach() {
        if (mLayer.getParent() == null) {
            mActivity.addContentView(mLayer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void pushViewController(ViewController viewController) {
        attach();
        if (!mViewControllers.isEmpty()) {
            mLayer.removeView(mViewControllers.get(mViewControllers.size() - 1).mView);
        }
        viewController.mNavigation = this;
        mViewControllers.add(viewController);
        mLayer.addView(viewController.mView, 0);
        viewController.onPush();
    }

    /**
     * Shows the previous screen; closing the last one dismisses the navigator.
     */
    public void popViewController() {
        if (!mViewControllers.isEmpty()) {
            ViewController top = mViewControllers.remove(mViewControllers.size() - 1);
            mLayer.removeView(top.mView);
        }
        if (mViewControllers.isEmpty()) {
            dismissView();
        } else {
            mLayer.addView(mViewControllers.get(mViewControllers.size() - 1).mView, 0);
        }
    }

    public void dismissView() {
        mViewControllers.clear();
        mPopups.clear();
        mLoadingView = null;
        mLayer.removeAllViews();
        if (mLayer.getParent() != null) {
            ((ViewGroup) mLayer.getParent()).removeView(mLayer);
        }
        Garvitia.getInstance(mActivity).removeNavigationController(this);

        if (InterfaceExit_ != null) {
            InterfaceExit_.onExitActivity();
        } else if (is_activity_mode) {
            mActivity.finish();
        }
    }

    public void showLoading() {
        attach();
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(mActivity).inflate(R.layout.ctrl_loading_layout, mLayer, false);
            mLayer.addView(mLoadingView);
        }
    }

    public void closeLoading() {
        if (mLoadingView != null) {
            mLayer.removeView(mLoadingView);
            mLoadingView = null;
        }
    }

    /**
     * Shows the message with a close button. Closing calls the listener; a popup shown on an
     * empty navigator dismisses it when closed.
     */
    public void showStatusPopup(String message, final PopupViewListener listener) {
        attach();
        final View popup = LayoutInflater.from(mActivity).inflate(R.layout.activity_alert, mLayer, false);
        // The screen under the popup takes no touches until it is closed.
        popup.setClickable(true);
        ((TextView) popup.findViewById(R.id.popup_text)).setText(message);
        popup.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayer.removeView(popup);
                mPopups.remove(popup);
                if (listener != null) {
                    listener.onCallback();
                }
                if (mViewControllers.isEmpty() && mLayer.getParent() != null) {
                    dismissView();
                }
            }
        });
        mPopups.add(popup);
        mLayer.addView(popup);
    }

    public void showStatusPopupBind(String message, PopupViewListener listener) {
        showStatusPopup(message, listener);
    }

    /**
     * Back closes the top popup, else goes to the current screen. False when nothing is shown.
     */
    public boolean onBackPressed() {
        if (!mPopups.isEmpty()) {
            mPopups.get(mPopups.size() - 1).findViewById(R.id.x_button).performClick();
            return true;
        }
        if (mViewControllers.isEmpty()) {
            return false;
        }
        return mViewControllers.get(mViewControllers.size() - 1).onBackPressed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mViewControllers.isEmpty()) {
            mViewControllers.get(mViewControllers.size() - 1).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ViewController viewController : new ArrayList<ViewController>(mViewControllers)) {
            viewController.onConfigurationChanged(newConfig);
        }
    }
}
