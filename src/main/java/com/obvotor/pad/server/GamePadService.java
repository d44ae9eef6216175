/*
 * Runs in the background and routes gamepad work to DeviceManager, reached through
 * DeviceManager.getInstance on every path. onCreate registers three receivers: Bluetooth discovery
 * and ACL events, the close-system-dialogs and Stop broadcasts, and USB attach, detach and
 * permission results. It then broadcasts the Stop action carrying its own package name, and
 * onDestroy unregisters the receivers and disconnects all devices. onStartCommand maps intent
 * actions, including the USB connected and disconnected actions sent by UsbReceiver, to
 * DeviceManager calls. The binder returned by onBind forwards IPadCommand calls to the same
 * manager.
 */
package com.obvotor.pad.server;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.IPadCommand;
import com.obvotor.pad.PadInfo;
import com.obvotor.pad.util.PadSettings;

public class GamePadService extends Service {

    /**
     * These receiver instances are created with the service, registered in onCreate and
     * unregistered in onDestroy; the same instances are needed for unregisterReceiver to match.
     */
    private BlueToothReceiver bluetoothReceiver = new BlueToothReceiver();
    private HomeKeyReceiver homeKeyReceiver = new HomeKeyReceiver();
    private UsbReceiver usbReceiver = new UsbReceiver();

    @Override
    public void onCreate() {
        Log.d("PadService", "onCreate");

        //蓝牙
        IntentFilter bluetooth_filter = new IntentFilter();
        bluetooth_filter.addAction(BluetoothDevice.ACTION_FOUND);
        bluetooth_filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetooth_filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        bluetooth_filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        bluetooth_filter.addAction(BluetoothDevice.ACTION_UUID);
        registerReceiver(bluetoothReceiver, bluetooth_filter);
        //home
        IntentFilter home_filter = new IntentFilter();
        home_filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // homeKeyReceiver is registered before the Stop broadcast below is sent, so it can also
        // receive this service's own broadcast.
        home_filter.addAction("com.obvotor.pad.server.PadService.Stop");
        registerReceiver(homeKeyReceiver, home_filter);

        //usb
        IntentFilter usb_filter = new IntentFilter();
        usb_filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usb_filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // This custom action is the one UsbReceiver puts in the PendingIntent that delivers USB
        // permission results.
        usb_filter.addAction("com.obvotor.pad.server.action.USB_DEVICE_PERMISSION");
        registerReceiver(usbReceiver, usb_filter);

        // The PACKAGE_NAME extra tells receivers which package sent this Stop broadcast.
        Intent intent = new Intent();
        intent.setAction("com.obvotor.pad.server.PadService.Stop");
        intent.putExtra("PACKAGE_NAME", getApplicationContext().getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        String mac = null;

        if (TextUtils.isEmpty(action)) {
            return START_STICKY;
        }

        // The Bluetooth actions take the target address from param_mac; if the extra is missing,
        // null is passed on to DeviceManager.
        if (action.equals("com.obvotor.pad.server.PadService.Connect")) {
            mac = intent.getStringExtra("param_mac");
            DeviceManager.getInstance(this).connect(mac, true);
        } else if (action.equals("com.obvotor.pad.server.PadService.Disconnect")) {
            mac = intent.getStringExtra("param_mac");
            DeviceManager.getInstance(this).disConnect(mac);
        } else if (action.equals("com.obvotor.pad.server.PadService.Connect.Normal")) {
            mac = intent.getStringExtra("param_mac");
            DeviceManager.getInstance(this).connectNormal(mac);
        } else if (action.equals("com.obvotor.pad.server.PadService.Connect.BLE")) {
            mac = intent.getStringExtra("param_mac");
            DeviceManager.getInstance(this).connectBle(mac);
        } else if (action.equals("com.obvotor.pad.server.PadService.SppOff")) {
            // SppOff and Home both issue command 0 with a null mac and null parameters.
            DeviceManager.getInstance(this).execCommand(0, null, null);
        } else if (action.equals("com.obvotor.pad.server.action.USB_DEVICE_CONNECTED")) {
            // The USB actions read the UsbDevice that UsbReceiver.startPadService placed in the
            // "device" extra.
            UsbDevice device = intent.getParcelableExtra("device");
            DeviceManager.getInstance(this).connect(device);
        } else if (action.equals("com.obvotor.pad.server.action.USB_DEVICE_DISCONNECTED")) {
            UsbDevice device = intent.getParcelableExtra("device");
            DeviceManager.getInstance(this).disconnect(device);
        } else if (action.equals("com.obvotor.pad.server.PadService.Home")) {
            DeviceManager.getInstance(this).execCommand(0, null, null);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("PadService", "onBind");
        // Every client binds to the same commandBinder instance.
        return commandBinder;
    }

    @Override
    public void onDestroy() {
        Log.i("PadService", "onDestroy");
        unregisterReceiver(bluetoothReceiver);
        unregisterReceiver(homeKeyReceiver);
        unregisterReceiver(usbReceiver);
        // The receivers are unregistered before devices are disconnected, so no receiver callback
        // can start new work during teardown.
        DeviceManager.getInstance(this).disConnect();
        super.onDestroy();
    }

    /**
     * Binder methods run on binder threads and forward straight to DeviceManager, so that class's
     * threading rules apply to every call here.
     */
    private final IPadCommand.Stub commandBinder = new IPadCommand.Stub() {
        @Override
        public void registerCallback(IPadCallback callback, String mac) throws RemoteException {
            DeviceManager.getInstance(GamePadService.this).registerCallback(callback, mac);
        }

        @Override
        public void unRegisterCallback(IPadCallback callback, String mac) throws RemoteException {
            DeviceManager.getInstance(GamePadService.this).unRegisterCallback(callback, mac);
        }

        @Override
        public int execCommand(int cmd, String mac, byte[] cmdParam) throws RemoteException {
            // Commands -79 and -80 persist hid_enable as true or false before the command is
            // forwarded, so the setting is stored even if the forwarded call fails.
            if (cmd == -79) {
                PadSettings.getInstance(GamePadService.this).putBoolean("hid_enable", true);
            } else if (cmd == -80) {
                PadSettings.getInstance(GamePadService.this).putBoolean("hid_enable", false);
            }
            return DeviceManager.getInstance(GamePadService.this).execCommand(cmd, mac, cmdParam);
        }

        @Override
        public PadInfo[] getPadList() throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).getPadList();
        }

        @Override
        public boolean isKeysDown(int key_code, int[] keyCodes) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).isKeysDown(key_code, keyCodes);
        }

        @Override
        public boolean setName(String mac, byte[] name) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).setName(mac, name);
        }

        @Override
        public boolean ota(String mac, byte[] cmdParam) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).ota(mac, cmdParam);
        }

        @Override
        public boolean setMotor(int controlID, int lowHz, int highHz) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).setMotor(controlID, lowHz, highHz);
        }

        @Override
        public boolean setVibrate(int controlID, float lowHz, float highHz) throws RemoteException {
            // The float arguments select a DeviceManager.setMotor overload that takes floats.
            return DeviceManager.getInstance(GamePadService.this).setMotor(controlID, lowHz, highHz);
        }

        @Override
        public boolean setMode(String mac, byte func) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).setMode(mac, func);
        }

        @Override
        public boolean setLight(int controlID, byte lightArgv, byte lightSpeed, byte lightBright) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).setLight(controlID, lightArgv, lightSpeed, lightBright);
        }

    };
}
