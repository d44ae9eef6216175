/*
 * Drives the gamepad service under Robolectric from the outside. Fake USB devices are added
 * through the USB manager's shadow and announced by broadcast. Service starts that receivers
 * request are handed to the service by hand, and input reports are written into the shadow
 * connection. The test checks both the callback events and the bytes the service writes back. Each
 * test builds and binds a fresh service, and a Client queues every event as a short string so
 * whole sequences can be compared.
 */
package com.obvotor.pad.server;

import static android.hardware.usb.UsbManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.*;
import android.os.Looper;
import com.galrodex.thirdPlatform.EngineTest;
import com.obvotor.pad.*;
import com.obvotor.pad.util.PadBytes;
import java.io.InputStream;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GamePadServiceTest {
    /**
     * ACTION prefixes the start actions used below. PAD is the address the service reports for the
     * pad: its vendor and product ids in decimal, with 0x45E being 1118 and 0x28E being 654.
     */
    private static final String ACTION = "com.obvotor.pad.server.PadService.", PAD = "1118.654";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<GamePadService> controller;
    private IPadCommand command;
    private final Client client = new Client();

    static class Client extends IPadCallback.Stub {
        final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        public void onStateEvent(PadStateEvent e) { events.add("state " + e.getState() + " " + e.getMac()); }
        public void onKeyEvent(PadKeyEvent e) { events.add("key " + e.getKeyCode() + " " + e.getAction() + " " + e.getValue()); }
        public void onMotionEvent(PadMotionEvent e) { events.add("motion " + e.getType() + " " + e.getX() + " " + e.getY()); }
        String next(int count) throws InterruptedException {
            // Each poll waits up to five seconds. A missing event shows as the text null, so a
            // short sequence fails the comparison instead of the test hanging.
            String all = "" + events.poll(5, TimeUnit.SECONDS);
            while (--count > 0) all += ", " + events.poll(5, TimeUnit.SECONDS);
            return all;
        }
    }

    @Before public void startService() throws Exception {
        controller = Robolectric.buildService(GamePadService.class).create();
        command = IPadCommand.Stub.asInterface(controller.get().onBind(null));
        command.registerCallback(client, null);
    }

    @After public void stopService() { controller.destroy(); }

    /** 4 interfaces, the first with 2 interrupt endpoints. */
    private static UsbDevice usbDevice(int vendorId, int productId, int interfaceClass) {
        // Each endpoint is interrupt type (3) with 32-byte packets: one is IN (0x81, direction bit
        // set) and one is OUT (0x01). The same interface object is listed four times.
        UsbInterface intf = new UsbInterface(0, 0, null, interfaceClass, 0x5D, 1);
        intf.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, 3, 32, 4), new UsbEndpoint(0x01, 3, 32, 8)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new UsbInterface[]{intf, intf, intf, intf});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", vendorId, productId, 255, 255, 255, null, null, "1",
                new UsbConfiguration[]{config}, null, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    public String getSerial(String packageName) { return "1"; } });
    }

    /**
     * Idling the main looper lets the receivers run before the caller asserts.
     */
    private void broadcast(Intent intent) { app.sendBroadcast(intent); shadowOf(Looper.getMainLooper()).idle(); }

    private void attach(UsbDevice device, boolean permitted) {
        // The flag decides whether the shadow reports permission for this device.
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, permitted);
        broadcast(new Intent(ACTION_USB_DEVICE_ATTACHED).putExtra(EXTRA_DEVICE, device));
    }

    private void start(Intent intent) { controller.get().onStartCommand(intent, 0, 1); }

    /** Hands what a receiver started to the service, as the platform would. */
    private void runStartedService() { shadowOf(Looper.getMainLooper()).idle(); start(shadowOf(app).getNextStartedService()); }

    private UsbDeviceConnection connection() {
        // Reads the private connection field of the first managed device by reflection, so
        // renaming that field breaks these helpers.
        return ReflectionHelpers.getField(DeviceManager.getInstance(app).devices.get(0), "connection");
    }

    /** An input report: button bytes 3 and 4, left trigger, left stick x; the other sticks centred. */
    private void report(int buttons3, int buttons4, int leftTrigger, int leftX) throws Exception {
        // The 32 bytes match the endpoint's packet size, and 0x80 in the other stick bytes is
        // their centre.
        byte[] r = new byte[32];
        r[3] = (byte) buttons3; r[4] = (byte) buttons4; r[5] = (byte) leftTrigger; r[7] = (byte) leftX;
        r[9] = r[11] = r[13] = (byte) 0x80;
        assertTrue(EngineTest.await(() -> { // once the read thread has queued its request
            try { shadowOf(connection()).writeIncomingData(r); return true; }
            catch (IllegalStateException e) { return false; }
        }));
    }

    private void assertSent(String hex) throws Exception {
        InputStream out = shadowOf(connection()).getOutgoingDataStream();
        // Reading drains the stream, so each call sees only what was written since the previous
        // call.
        byte[] sent = new byte[out.available()];
        out.read(sent);
        assertEquals(hex, PadBytes.bytesToString(sent));
    }

    @Test
    public void usbPadAsksPermissionConnectsSendsEventsAndDisconnects() throws Exception {
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(GamePadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStoppedService()); // by its own Stop
        attach(usbDevice(0x1234, 1, 3), true);
        // A HID-class device from another vendor starts nothing.
        assertNull(shadowOf(app).getNextStartedService());

        UsbDevice pad = usbDevice(0x45E, 0x28E, 255);
        attach(pad, false);
        assertNull(shadowOf(app).getNextStartedService());
        // FLAG_NO_CREATE returns only a PendingIntent that already exists, so this line also
        // checks that the service asked for permission. Sending it with the grant extras plays the
        // user's answer.
        PendingIntent.getBroadcast(app, 0, new Intent("com.obvotor.pad.server.action.USB_DEVICE_PERMISSION"),
                PendingIntent.FLAG_NO_CREATE).send(app, 0, new Intent().putExtra(EXTRA_DEVICE, pad).putExtra(EXTRA_PERMISSION_GRANTED, true));
        runStartedService();
        assertEquals("state 1 " + PAD, client.next(1));

        report(0x10, 0x04, 0xFF, 0xFF); // START, A, L2 full, left stick right
        // 0x10 in byte 3 is START (108) and 0x04 in byte 4 is A (96); 0 marks a press and 1 a
        // release. L2 (104) always has -1 and carries its level, where 255 gives 1.0. Left x 0xFF
        // gives 1.0 and 0x80 gives 0.0.
        assertEquals("key 108 0 1.0, key 96 0 1.0, key 104 -1 1.0, motion 200 1.0 0.0", client.next(4));
        report(0, 0, 0, 0x80);
        assertEquals("key 108 1 1.0, key 96 1 1.0, key 104 -1 0.0, motion 200 0.0 0.0", client.next(4));

        broadcast(new Intent(ACTION_USB_DEVICE_DETACHED).putExtra(EXTRA_DEVICE, pad));
        runStartedService();
        assertEquals("state 0 " + PAD, client.next(1));
        // Detaching also empties the pad list.
        assertEquals(0, command.getPadList().length);
        broadcast(new Intent(ACTION + "Stop").putExtra("PACKAGE_NAME", "other.app"));
        // A Stop naming another package still stops the service.
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void binderCommandsAndStartActionsReachThePad() throws Exception {
        attach(usbDevice(0x45E, 0x28E, 255), true);
        runStartedService();
        assertEquals("state 1 " + PAD, client.next(1));
        assertEquals(PAD, command.getPadList()[0].getMac());
        assertSent("20 04 02 01"); // LED of controller 0

        report(0, 0x0C, 0, 0xFF); // A and B; the stick's event comes after both key states are kept
        assertEquals("key 96 0 1.0, key 97 0 1.0, motion 200 1.0 0.0", client.next(3));
        // A and B are both down, while key 99 never was.
        assertTrue(command.isKeysDown(96, new int[]{97}));
        assertFalse(command.isKeysDown(96, new int[]{99}));

        command.setLight(0, (byte) 1, (byte) 2, (byte) 3);
        command.setMotor(0, 10, 20);
        command.setVibrate(0, 1f, 2f);
        command.setMode(PAD, (byte) 1);
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        runStartedService();
        start(new Intent(ACTION + "SppOff"));
        // Each packet starts with 0x20 and then its total length, in call order: light 02 01 02
        // 03; motor 10 and 20 as 0A 14; vibrate 1.0 and 2.0 as 01 02; mode 1. Then one 20 03 0B
        // comes from the home-key broadcast and one from SppOff.
        assertSent("20 06 02 01 02 03 20 05 06 0A 14 20 05 06 01 02 20 04 0B 01 20 03 0B 20 03 0B");

        command.execCommand(-79, null, null);
        // The defaults passed to getBoolean are the opposite of the expected values, so a missing
        // key fails the assertion.
        assertTrue(app.getSharedPreferences("pad_settings", 0).getBoolean("hid_enable", false));
        command.execCommand(-80, null, null);
        assertFalse(app.getSharedPreferences("pad_settings", 0).getBoolean("hid_enable", true));

        start(new Intent(ACTION + "Disconnect").putExtra("param_mac", PAD));
        assertEquals("state 0 " + PAD, client.next(1));
        start(new Intent(ACTION + "Connect").putExtra("param_mac", PAD));
        assertEquals("state 1 " + PAD, client.next(1));

        Client other = new Client();
        command.registerCallback(other, PAD);
        command.unRegisterCallback(client, null);
        report(0, 0x04, 0, 0xFF);
        // Only changes are sent: A is still down and the stick is still right, so B's release is
        // the single event. It reaches only the newly registered client.
        assertEquals("key 97 1 1.0", other.next(1)); // B up since the last report
        assertTrue(client.events.isEmpty());
    }
}
