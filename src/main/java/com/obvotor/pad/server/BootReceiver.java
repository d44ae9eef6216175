package com.obvotor.pad.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts GamePadService when the phone has booted; the service then registers its own USB,
 * Bluetooth and home receivers.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, GamePadService.class));
    }
}
