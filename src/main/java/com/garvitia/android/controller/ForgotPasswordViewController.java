/*
 * Screen that checks a typed email locally and then posts it as a password reset request. Empty
 * and malformed input is stopped before any request is made. The reply goes through
 * Util.validateResponse and then ResponseParser, and the screen pops itself only when the server
 * reports success.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.garvitia.android.R;
import com.garvitia.android.common.Util;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.net.ResponseParser;
import com.garvitia.android.manager.net.response.BaseResponse;

import custom.CfgIsdk;

/**
 * Asks the server to send a password reset mail to the address typed in.
 */
public class ForgotPasswordViewController extends ViewController {

    public ForgotPasswordViewController(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.ctrl_forgot_password_layout, null);

        mView.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the view is removed, so it does not stay open over
                // the screen beneath.
                hideKeyboard();
                mNavigation.popViewController();
            }
        });

        mView.findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                doForgotPassword();
            }
        });
    }

    private void doForgotPassword() {
        // The text is trimmed, so an input of only spaces counts as empty.
        String email = ((EditText) mView.findViewById(R.id.email_textfield)).getText().toString().trim();

        if (email.isEmpty()) {
            int resource = R.string.email_must_be_filled;
            if (CfgIsdk.f_cn_translation) resource = R.string.email_must_be_filled_cn;
            // The Russian flag is checked last and wins when both translation flags are set.
            if (CfgIsdk.f_russian_translation_ifun) resource = R.string.email_must_be_filled_trus;
            showMessage(mActivity.getString(resource));
            return;
        }

        // Only a non-empty address reaches this check, so each input gets at most one message.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            int resource = R.string.email_is_invalid;
            if (CfgIsdk.f_cn_translation) resource = R.string.email_is_invalid_cn;
            if (CfgIsdk.f_russian_translation_ifun) resource = R.string.email_is_invalid_trus;
            showMessage(mActivity.getString(resource));
            return;
        }

        mNavigation.showLoading();
        RequestFactory.getInstance(mActivity).postForgotPasswordRequest(email, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int status, byte[] raw) {
                // Loading is closed first, before any of the returns below.
                mNavigation.closeLoading();

                String result = Util.validateResponse(mActivity, status, raw);
                if (result != null) {
                    showMessage(result);
                    return;
                }

                BaseResponse response = ResponseParser.ToResponse(raw, BaseResponse.class);
                // A missing body, or status 0 with no error data, counts as a failed connection.
                if (response == null || (response.getStatus() == 0 && response.getErrorDataResponse() == null)) {
                    showMessage(mActivity.getString(R.string.connection_failed));
                    return;
                }
                String message = response.getErrorDataResponse() == null ? "" : response.getErrorDataResponse().getMessage();
                // Status 0 with error data shows the server's message and keeps the screen up for
                // a retry.
                if (response.getStatus() == 0) {
                    showMessage(message);
                    return;
                }
                // The server's own message when it sends one.
                showMessage(message.isEmpty() ? mActivity.getString(R.string.ctrl_forgot_password_sent) : message);
                // Popping returns to the previous screen, or dismisses the navigator if this was
                // the only one.
                mNavigation.popViewController();
            }
        });
    }
}
