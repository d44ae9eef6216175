package com.obvotor.pad.server;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A Bluetooth link to a device that comes up or goes down starts the service's Connect or
 * Disconnect action with the device's address as param_mac. The other registered actions need
 * nothing.
 */
public class BlueToothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            startPadService(context, "com.obvotor.pad.server.PadService.Connect", device);
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            startPadService(context, "com.obvotor.pad.server.PadService.Disconnect", device);
        }
    }

    private void startPadService(Context context, String action, BluetoothDevice device) {
        Intent intent = new Intent(context, GamePadService.class);
        intent.setAction(action);
        intent.putExtra("param_mac", device.getAddress());
        context.startService(intent);
    }
}
