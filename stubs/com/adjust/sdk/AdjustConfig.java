// Stand-in for Adjust's AdjustConfig: the app token.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final String appToken;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
    }

    // Nothing is logged here.
    public void setLogLevel(LogLevel logLevel) {}
}
