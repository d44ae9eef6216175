package com.obvotor.pad.server;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadStateEvent;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pads the service knows and the clients it serves. GamePadService calls it from the main thread
 * and from binder threads, so the calls are synchronized. The devices send their events to one
 * callback that passes each on to every registered client whose mac matches (a client registered
 * with an empty mac gets every pad's events).
 */
public class DeviceManager {

    private static final String TAG = "DeviceManager";
    private static DeviceManager instance;

    private final Context context;
    /** The read threads look up their pad's mac here too, so the list copies on write. */
    final List<BaseDevice> devices = new CopyOnWriteArrayList<BaseDevice>();
    private final RemoteCallbackList<IPadCallback> clients = new RemoteCallbackList<IPadCallback>();

    private DeviceManager(Context context) {
        this.context = context;
    }

    public static synchronized DeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A USB pad UsbReceiver accepted. Device_Usb accepts the Xbox-360 interface of other makers, so
     * every accepted pad is driven as a Device_UsbXbox360. It gets the lowest free id, shown on its
     * LED once the connection is open.
     */
    public synchronized void connect(UsbDevice usbDevice) {
        BaseDevice device = new Device_UsbXbox360(context, events, usbDevice);
        device.deviceId = freeId();
        devices.add(device);
        open(device);
    }

    public synchronized void disconnect(UsbDevice usbDevice) {
        for (BaseDevice device : devices) {
            if (device.deviceName.equals(usbDevice.getDeviceName())) {
                device.disconnect();
                devices.remove(device);
            }
        }
    }

    /**
     * Connects the known pad with this mac again. The flag and the Normal/BLE choice would pick a
     * Bluetooth transport, but the pads here are USB ones, so all three reopen the pad the same way.
     */
    public synchronized void connect(String mac, boolean auto) {
        BaseDevice device = find(mac);
        if (device != null && device.connectState == 0) {
            open(device);
        }
    }

    public void connectNormal(String mac) {
        connect(mac, false);
    }

    public void connectBle(String mac) {
        connect(mac, true);
    }

    public synchronized void disConnect(String mac) {
        BaseDevice device = find(mac);
        if (device != null) {
            device.disconnect();
        }
    }

    public synchronized void disConnect() {
        for (BaseDevice device : devices) {
            device.disconnect();
        }
        devices.clear();
    }

    /**
     * Passes the command to the pad with this mac, or to every pad when mac is empty, and returns
     * how many pads took it.
     */
    public synchronized int execCommand(int cmd, String mac, byte[] cmdParam) {
        int count = 0;
        for (BaseDevice device : devices) {
            if ((TextUtils.isEmpty(mac) || mac.equals(device.mac)) && device.execCommand(cmd, cmdParam)) {
                count++;
            }
        }
        return count;
    }

    public void registerCallback(IPadCallback callback, String mac) {
        clients.register(callback, mac);
    }

    public void unRegisterCallback(IPadCallback callback, String mac) {
        clients.unregister(callback);
    }

    public synchronized PadInfo[] getPadList() {
        PadInfo[] list = new PadInfo[devices.size()];
        for (int i = 0; i < list.length; i++) {
            BaseDevice device = devices.get(i);
            list[i] = new PadInfo(device.mac, device.name, device.deviceId, device.connectState);
        }
        return list;
    }

    /**
     * True when one pad holds key_code and every key of keyCodes down, after its last input reports.
     */
    public synchronized boolean isKeysDown(int key_code, int[] keyCodes) {
        for (BaseDevice device : devices) {
            boolean down = device.keyStates.get(key_code);
            if (keyCodes != null) {
                for (int keyCode : keyCodes) {
                    down &= device.keyStates.get(keyCode);
                }
            }
            if (down) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean setName(String mac, byte[] name) {
        BaseDevice device = find(mac);
        if (device == null) {
            return false;
        }
        device.setName(new String(name, StandardCharsets.UTF_8));
        return true;
    }

    /**
     * None of the pads here takes a firmware image.
     */
    public boolean ota(String mac, byte[] cmdParam) {
        return false;
    }

    /**
     * Sends a rumble message with the two motor levels, each cut to a byte.
     */
    public synchronized boolean setMotor(int controlID, float lowHz, float highHz) {
        BaseDevice device = byId(controlID);
        if (device == null) {
            return false;
        }
        PadMessages.RumbleMessage message = new PadMessages.RumbleMessage();
        message.setInput(new byte[]{(byte) lowHz, (byte) highHz});
        return device.sendBytes(message.encode());
    }

    /**
     * The mode goes to the pad in its init message (command 0).
     */
    public boolean setMode(String mac, byte func) {
        return execCommand(0, mac, new byte[]{func}) > 0;
    }

    /**
     * The LED message (command 1) with pattern, speed and brightness.
     */
    public synchronized boolean setLight(int controlID, byte lightArgv, byte lightSpeed, byte lightBright) {
        BaseDevice device = byId(controlID);
        return device != null && device.execCommand(1, new byte[]{lightArgv, lightSpeed, lightBright});
    }

    private void open(BaseDevice device) {
        device.connect();
        device.setControllerID(device.deviceId);
    }

    private int freeId() {
        int id = 0;
        while (byId(id) != null) {
            id++;
        }
        return id;
    }

    private BaseDevice byId(int deviceId) {
        for (BaseDevice device : devices) {
            if (device.deviceId == deviceId) {
                return device;
            }
        }
        return null;
    }

    private BaseDevice find(String mac) {
        for (BaseDevice device : devices) {
            if (device.mac.equals(mac)) {
                return device;
            }
        }
        return null;
    }

    private String macOf(int deviceId) {
        BaseDevice device = byId(deviceId);
        return device == null ? null : device.mac;
    }

    private interface Delivery {
        void to(IPadCallback client) throws RemoteException;
    }

    private void deliver(String mac, Delivery delivery) {
        synchronized (clients) {
            int count = clients.beginBroadcast();
            for (int i = 0; i < count; i++) {
                String wanted = (String) clients.getBroadcastCookie(i);
                if (TextUtils.isEmpty(wanted) || wanted.equals(mac)) {
                    try {
                        delivery.to(clients.getBroadcastItem(i));
                    } catch (RemoteException ex) {
                        Log.e(TAG, "client gone: " + ex);
                    }
                }
            }
            clients.finishBroadcast();
        }
    }

    private final IPadCallback events = new IPadCallback.Stub() {
        @Override
        public void onStateEvent(final PadStateEvent event) {
            deliver(event.getMac(), new Delivery() {
                @Override
                public void to(IPadCallback client) throws RemoteException {
                    client.onStateEvent(event);
                }
            });
        }

        @Override
        public void onKeyEvent(final PadKeyEvent event) {
            deliver(macOf(event.getDeviceId()), new Delivery() {
                @Override
                public void to(IPadCallback client) throws RemoteException {
                    client.onKeyEvent(event);
                }
            });
        }

        @Override
        public void onMotionEvent(final PadMotionEvent event) {
            deliver(macOf(event.getDeviceId()), new Delivery() {
                @Override
                public void to(IPadCallback client) throws RemoteException {
                    client.onMotionEvent(event);
                }
            });
        }
    };
}
