/*
 * Drives a USB pad listed in VALID_DEVICES. isValidUsbDevice screens a device by its
 * vendor/product pair, its interface count and the two interrupt endpoints on interface
 * interfaceIndex. connect opens the device, claims that interface and starts run on a new thread.
 * run keeps one 32-byte UsbRequest queued on the in endpoint and passes each completed buffer to
 * onInputReport, which parses it into a PadMessages.InputReport, compares it with lastInputState
 * and forwards the resulting key and motion events to the callback. Outgoing commands go from
 * execCommand to sendBytes on the out endpoint; connect, disconnect and sendBytes all synchronize
 * on this instance.
 */
package com.obvotor.pad.server;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadStateEvent;
import com.obvotor.pad.util.PadBytes;

import java.nio.ByteBuffer;
import java.util.TimerTask;

public class Device_UsbXbox360 extends BaseDevice implements Runnable {

    public static final String TAG = "Device_UsbXbox360";

    /**
     * Each row is a {vendorId, productId} pair that isValidUsbDevice compares against the device's
     * integer IDs.
     */
    public static final int[][] VALID_DEVICES = new int[][]{
            {0x1430, 0xF801}, {0x45E, 0x28E}
    };
    private UsbManager usbManager;
    private UsbDevice usbDevice;
    private UsbInterface usbInterface;
    private UsbDeviceConnection connection;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    /**
     * The interface probed in isValidUsbDevice and claimed in connect; being static, it is shared
     * by every instance.
     */
    private static int interfaceIndex = 0;
    /**
     * Baseline for change detection in onInputReport. It is null until the first report parses,
     * and generateEvents then compares against a default InputReport instead.
     */
    private PadMessages.InputReport lastInputState = null;

    public Device_UsbXbox360(Context context, IPadCallback callback, UsbDevice usbDevice) {
        // The third argument joins the IDs in decimal, e.g. vendor 0x45E and product 0x28E give
        // "1118.654".
        super(context, callback, usbDevice.getVendorId() + "." + usbDevice.getProductId());
        setName("xbox360");
        this.usbDevice = usbDevice;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.deviceName = usbDevice.getDeviceName();
    }

    /**
     * Returns true only when the device matches a VALID_DEVICES row, exposes exactly four
     * interfaces, and has exactly two endpoints on interface interfaceIndex, both of interrupt
     * type. A null or unlisted device gives false. The first matching row decides the result, so
     * later rows are never tried.
     */
    public static boolean isValidUsbDevice(UsbDevice device) {
        if (device == null) {
            return false;
        } else {
            Log.e(TAG, "VendorId " + device.getVendorId() + " ProductId " + device.getProductId() + " Interface counts " + device.getInterfaceCount());

            for (int i = 0; i < VALID_DEVICES.length; ++i) {
                if (device.getVendorId() == VALID_DEVICES[i][0] && device.getProductId() == VALID_DEVICES[i][1]) {
                    if (device.getInterfaceCount() != 4) {
                        Log.e(TAG, "isValidUsbDevice: could not find interface " + device.getInterfaceCount());
                        return false;
                    }

                    UsbInterface intf = device.getInterface(interfaceIndex);
                    int endpointCount = intf.getEndpointCount();
                    if (endpointCount != 2) {
                        Log.e(TAG, "isValidUsbDevice: could not find endpoint" + endpointCount);
                        return false;
                    }

                    UsbEndpoint firstEndpoint = intf.getEndpoint(0);
                    UsbEndpoint secondEndpoint = intf.getEndpoint(1);
                    if (firstEndpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_INT || secondEndpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_INT) {
                        Log.e(TAG, "isValidUsbDevice: endpoint is not interrupt type");
                        return false;
                    }

                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public synchronized void disconnect() {
        super.disconnect();
        Log.d(TAG, "disConnect");
        // The disconnect state event goes to the callback before the connection is closed. Because
        // both share one try block, a throwing callback skips connection.close().
        PadStateEvent event = new PadStateEvent(System.currentTimeMillis(), deviceId, 0, 0);
        event.setMac(mac);
        try {
            callback.onStateEvent(event);
            if (connection != null) {
                connection.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public synchronized void connect() {
        super.connect();
        Log.d(TAG, "connect");
        // This intermediate value is overridden by setState(3) on success or setState(0) on
        // failure below.
        connectState = 2;
        setControllerID(-1);
        try {
            UsbInterface intf = usbDevice.getInterface(interfaceIndex);
            UsbDeviceConnection conn = usbManager.openDevice(usbDevice);
            // Passing true to claimInterface forces any kernel driver off the interface. Both a
            // null connection and a refused claim take the failure branch, which closes a
            // connection that did open.
            if (conn != null && conn.claimInterface(intf, true)) {
                Log.d(TAG, "open SUCCESS");
                usbInterface = intf;
                connection = conn;
                // Endpoint 0 is read from and endpoint 1 is written to; these are the two
                // interrupt endpoints that isValidUsbDevice checked.
                inEndpoint = intf.getEndpoint(0);
                outEndpoint = usbInterface.getEndpoint(1);
                // The reader thread is started only after connection and inEndpoint are assigned,
                // because run initializes its UsbRequest from them.
                new Thread(this).start();
                setState(3);
                PadStateEvent event = new PadStateEvent(System.currentTimeMillis(), deviceId, 1, 1);
                event.setMac(mac);
                try {
                    callback.onStateEvent(event);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Log.d(TAG, "open FAIL");
                if (conn != null) {
                    conn.close();
                }
                usbInterface = null;
                connection = null;
                inEndpoint = null;
                outEndpoint = null;
                setState(0);
            }
        } catch (Exception ex) {
            Log.d(TAG, "open FAIL");
            if (connection != null) {
                connection.close();
            }
            usbInterface = null;
            connection = null;
            inEndpoint = null;
            outEndpoint = null;
            setState(0);
        }
    }

    @Override
    public void run() {
        Log.d(TAG, "Read thread start.");
        ByteBuffer buffer = ByteBuffer.allocate(32);
        UsbRequest thisRequest = new UsbRequest();
        thisRequest.initialize(connection, inEndpoint);
        while (true) {
            // clear resets the position so each queued read fills the buffer from index 0;
            // onInputReport always receives the full 32-byte backing array.
            buffer.clear();
            int dataLength = 32;
            thisRequest.queue(buffer, dataLength);
            if (connection.requestWait() == thisRequest) {
                onInputReport(buffer.array());
            } else {
                Log.e(TAG, "read requestWait failed, exiting");
                break;
            }
        }
        thisRequest.close();
        Log.e(TAG, "mIsConnecting is false");
    }

    @Override
    protected boolean sendBytes(byte[] bytes) {
        synchronized (this) {
            if (connection == null) {
                Log.e(TAG, "mUsbDeviceConnection is null");
                return false;
            }
            int transferedCount = connection.bulkTransfer(outEndpoint, bytes, bytes.length, 3000);
            if (transferedCount == bytes.length) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean sendCommand(int cmd) {
        return execCommand(cmd, null);
    }

    @Override
    public boolean execCommand(int cmd, byte[] cmdParam) {
        Log.d(TAG, "execCommand: type = " + cmd);
        boolean ret = false;
        try {
            switch (cmd) {
                case 0:
                    PadMessages.BaseMessage initMsg = new PadMessages.InitMessage();
                    initMsg.setInput(cmdParam);
                    Log.d(TAG, PadBytes.bytesToString(initMsg.encode()));
                    ret = sendBytes(initMsg.encode());
                    break;
                case 1:
                    PadMessages.BaseMessage ledMsg = new PadMessages.LedMessage();
                    ledMsg.setInput(cmdParam);
                    Log.d(TAG, PadBytes.bytesToString(ledMsg.encode()));
                    ret = sendBytes(ledMsg.encode());
                    break;
            }
        } catch (Exception ex) {
            Log.e(TAG, mac + " type " + cmd + " sendMessage fail: " + ex.toString());
            ex.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void onInputReport(byte[] inputReport) {
        if (inputReport == null || inputReport.length < 2) {
            return;
        }

        // At most once per 5000 ms of incoming input, a task is scheduled 100 ms later to take the
        // wake lock for 10 seconds, so steady input keeps renewing it.
        if (System.currentTimeMillis() - lastWakeTime > 5000) {
            lastWakeTime = System.currentTimeMillis();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    wakeLock.acquire(10000);
                }
            }, 100);
        }

        int inputReportId = inputReport[0];
        try {
            if (inputReportId == 0) {
                PadMessages.InputReport currentState = new PadMessages.InputReport();
                currentState.setDeviceId(deviceId);
                if (currentState.parse(inputReport)) {
                    currentState.generateEvents(lastInputState);

                    // keyStates stores true for ACTION_DOWN. It stores false both for ACTION_UP
                    // and for the -1 action that analog trigger events carry.
                    for (PadKeyEvent keyEvent : currentState.getKeyEvents()) {
                        callback.onKeyEvent(keyEvent);
                        keyStates.put(keyEvent.getKeyCode(), keyEvent.getAction() == android.view.KeyEvent.ACTION_DOWN);
                    }

                    for (PadMotionEvent motionEvent : currentState.getMotionEvents()) {
                        callback.onMotionEvent(motionEvent);
                    }

                    // The baseline is replaced only after a successful parse, so a malformed
                    // report leaves the previous one in place.
                    lastInputState = currentState;
                }
            }
            Log.d(TAG, PadBytes.bytesToString(inputReport));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setControllerID(int newID) {
        super.setControllerID(newID);
        setLed(newID);
    }

    public void setLed(int ledid) {
        // The LED payload is the ID plus one, so the -1 set in connect sends 0 and ID 0 sends 1.
        // For ID 0 the encoded message is 0x20, 0x04, 0x02, 0x01.
        execCommand(1, new byte[]{(byte) (ledid + 1)});
    }
}
