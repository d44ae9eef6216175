package com.obvotor.pad.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The home key starts the service's Home action. A Stop from another app's pad service (it takes
 * the pads over) stops this one; the Stop this service sends at its own start carries its own
 * package and is ignored.
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                Intent home = new Intent(context, GamePadService.class);
                home.setAction("com.obvotor.pad.server.PadService.Home");
                context.startService(home);
            }
        } else if ("com.obvotor.pad.server.PadService.Stop".equals(action)) {
            if (!context.getPackageName().equals(intent.getStringExtra("PACKAGE_NAME"))) {
                context.stopService(new Intent(context, GamePadService.class));
            }
        }
    }
}
