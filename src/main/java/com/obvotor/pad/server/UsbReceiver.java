/*
 * Turns USB attach, detach and permission-result broadcasts for supported pads into start requests
 * for GamePadService. A device is ignored unless Device_Usb or Device_UsbXbox360 accepts it. On
 * attach without permission it requests permission and waits for the result broadcast. Once
 * permission is held or granted it sends USB_DEVICE_CONNECTED, and on detach
 * USB_DEVICE_DISCONNECTED, each carrying the device.
 */
package com.obvotor.pad.server;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

public class UsbReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        Log.d("UsbReceiver", "onReceive: action = " + action + ", device = " + device);

        if (!Device_Usb.isValidUsbDevice(device) && !Device_UsbXbox360.isValidUsbDevice(device)) {
            return;
        }

        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            onDeviceAttached(context, device);
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            onDeviceDetached(context, device);
        } else if ("com.obvotor.pad.server.action.USB_DEVICE_PERMISSION".equals(action)) {
            boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
            if (granted) {
                onPermissionGranted(context, device);
            } else {
                Log.e("UsbReceiver", "Device permission denied!");
            }
        }
    }

    private void onDeviceAttached(Context context, UsbDevice usbDevice) {
        Log.d("UsbReceiver", "onDeviceAttached");
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager.hasPermission(usbDevice)) {
            startPadService(context, usbDevice, "com.obvotor.pad.server.action.USB_DEVICE_CONNECTED");
        } else {
            // The PendingIntent carries only the custom action; the system adds EXTRA_DEVICE and
            // EXTRA_PERMISSION_GRANTED when it fires, and onReceive reads them back.
            PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent("com.obvotor.pad.server.action.USB_DEVICE_PERMISSION"), 0);
            usbManager.requestPermission(usbDevice, permissionIntent);
        }
    }

    private void onDeviceDetached(Context context, UsbDevice usbDevice) {
        Log.d("UsbReceiver", "onDeviceDetached");
        startPadService(context, usbDevice, "com.obvotor.pad.server.action.USB_DEVICE_DISCONNECTED");
    }

    private void onPermissionGranted(Context context, UsbDevice usbDevice) {
        Log.d("UsbReceiver", "onPermissionGranted");
        startPadService(context, usbDevice, "com.obvotor.pad.server.action.USB_DEVICE_CONNECTED");
    }

    private void startPadService(Context context, UsbDevice usbDevice, String action) {
        Log.d("UsbReceiver", "startPadService: action = " + action);

        // This is an explicit intent, and GamePadService.onStartCommand reads the "device" extra
        // for both the connected and disconnected actions.
        Intent intent = new Intent(context, GamePadService.class);
        intent.putExtra("device", usbDevice);
        intent.setAction(action);
        context.startService(intent);
    }
}
