package com.obvotor.pad.server;

import android.content.Context;
import android.os.PowerManager;
import android.util.SparseBooleanArray;

import com.obvotor.pad.IPadCallback;

import java.util.Timer;

/**
 * One pad. A subclass opens its transport, turns its input reports into events for callback and
 * sends its messages. DeviceManager sets deviceId, the id the events carry and the commands take.
 */
public abstract class BaseDevice {

    protected IPadCallback callback;
    protected String mac;
    protected String name;
    /** The transport's own name of the device, e.g. the USB device path. */
    protected String deviceName;
    protected int deviceId;
    /** 0 not connected, 2 opening, 3 connected. */
    protected int connectState = 0;
    protected long lastWakeTime = 0;
    protected Timer timer = new Timer();
    protected PowerManager.WakeLock wakeLock;
    /** Key code to down, after the last input reports. */
    protected SparseBooleanArray keyStates = new SparseBooleanArray();

    public BaseDevice(Context context, IPadCallback callback, String mac) {
        this.callback = callback;
        this.mac = mac;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "pad:" + mac);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void connect() {
    }

    public void disconnect() {
        setState(0);
        keyStates.clear();
    }

    public void setState(int state) {
        this.connectState = state;
    }

    /**
     * A pad with player lights shows the id (Device_UsbXbox360 sends it as its LED); the base has
     * nothing to show.
     */
    public void setControllerID(int newID) {
    }

    protected abstract boolean sendBytes(byte[] bytes);

    public abstract boolean sendCommand(int cmd);

    public abstract boolean execCommand(int cmd, byte[] cmdParam);

    protected abstract void onInputReport(byte[] inputReport);
}
