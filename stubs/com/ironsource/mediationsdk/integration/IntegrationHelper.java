// Stand-in for IronSource's integration check: there are no ad network adapters here to check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "ad stand-in: no adapters to validate");
    }
}
