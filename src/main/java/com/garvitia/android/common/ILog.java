package com.garvitia.android.common;

import android.util.Log;

import custom.CfgIsdk;

/**
 * SDK log. It writes only while the debug log flag CfgIsdk.f_show_logx is on.
 */
public class ILog {

    public static void d(String aTag, String aMessage) {
        if (CfgIsdk.f_show_logx)
            Log.d(aTag, String.valueOf(aMessage));
    }

    public static void e(String aTag, String aMessage) {
        if (CfgIsdk.f_show_logx)
            Log.e(aTag, String.valueOf(aMessage));
    }
}
