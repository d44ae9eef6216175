/*
 * Screen that offers Google, Facebook or a platform account for binding the current account.
 * Google and Facebook share one result listener. The close button and the success popup's close
 * each end either the host activity, when the matching InterfaceExit is set, or the navigator's
 * stack.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.garvitia.android.R;
import com.garvitia.android.activity.InterfaceExit;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.RequestListener;

import custom.CfgIsdk;

/**
 * Binds the logged-in account to Google, Facebook or a new platform account (the create-account
 * screen in bind mode).
 */
public class ChooseBindAccountViewController extends ViewController {
    /** Closes the host activity from the close button (com.garvitia.android.activity.BindActivity). */
    public InterfaceExit InterfaceExit_;
    /** Closes the host activity when the popup of a successful bind is closed. */
    public InterfaceExit InterfaceExit_StatusPopupViewController;

    public ChooseBindAccountViewController(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.ctrl_choose_bind_layout, null);

        mView.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InterfaceExit_ != null) {
                    InterfaceExit_.onExitActivity();
                } else {
                    // Without a host activity, popping dismisses the navigator when this is the
                    // only screen on the stack.
                    mNavigation.popViewController();
                }
            }
        });

        mView.findViewById(R.id.btn_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().doBindWithGoogle(mActivity, null, mBindListener);
            }
        });

        mView.findViewById(R.id.btn_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().doBindWithFacebook(mActivity, null, mBindListener);
            }
        });

        mView.findViewById(R.id.btn_garvitia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The platform-account screen is put in bind mode and built with init() before the
                // push, because the navigator adds its mView right away. This screen stays on the
                // stack under it, so popping comes back here.
                CreateGarvitiaViewController viewController = new CreateGarvitiaViewController(mActivity);
                viewController.setIsBindAccountMode(true);
                viewController.init();
                mNavigation.pushViewController(viewController);
            }
        });
    }

    private RequestListener mBindListener = new RequestListener() {
        @Override
        public void onRequestComplete(int result, String message) {
            // Any result other than 1 is a failure. The message is shown and this screen stays up
            // for another try.
            if (result != 1) {
                showMessage(message);
                return;
            }
            mNavigation.showStatusPopup(CfgIsdk.str_binding_account_successful, new PopupViewListener() {
                @Override
                public void onCallback() {
                    if (InterfaceExit_StatusPopupViewController != null) {
                        InterfaceExit_StatusPopupViewController.onExitActivity();
                    } else {
                        // dismissView clears the stack and detaches the layer, so the popup's own
                        // close handler then finds no parent and does not dismiss a second time.
                        mNavigation.dismissView();
                    }
                }
            });
        }
    };
}
