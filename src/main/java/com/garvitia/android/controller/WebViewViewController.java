/*
 * Hosts a single web page in a WebView inside the SDK's own view stack. Call setUrl before init,
 * because init loads mUrl once. Closing, by the X button or by Back with no page history left,
 * goes through close. close notifies InterfaceExit_ when one is set; otherwise it pops this
 * controller from the navigation.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvitia.android.R;

import custom.InterfaceExit;

/**
 * Shows one web page (customer service, event, EULA, banner, payment...) inside the SDK.
 */
public class WebViewViewController extends ViewController {
    private String mUrl;
    private WebView mWebView;
    /**
     * When set, closing calls onExitActivity on it instead of popping this controller.
     */
    public InterfaceExit InterfaceExit_;

    public WebViewViewController(Activity activity) {
        super(activity);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public void init() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.ctrl_webview_layout, null);

        mWebView = (WebView) mView.findViewById(R.id.ctrl_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The URL is read only here, so changing it with setUrl after init has no effect.
        mWebView.loadUrl(mUrl);

        mView.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void close() {
        if (InterfaceExit_ != null) {
            InterfaceExit_.onExitActivity();
        } else {
            mNavigation.popViewController();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            close();
        }
        // Always true: Back is consumed here in every case and never passed on.
        return true;
    }
}
