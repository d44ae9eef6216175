package com.obvotor.pad.server;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

/**
 * USB pads of other makers that offer the Xbox-360 pad interface (vendor class, subclass 0x5D,
 * protocol 1) as their first interface, with the same two endpoints. DeviceManager drives them as
 * Device_UsbXbox360.
 */
public class Device_Usb {

    public static boolean isValidUsbDevice(UsbDevice device) {
        if (device == null || device.getInterfaceCount() == 0) {
            return false;
        }
        UsbInterface intf = device.getInterface(0);
        return intf.getInterfaceClass() == UsbConstants.USB_CLASS_VENDOR_SPEC && intf.getInterfaceSubclass() == 0x5D
                && intf.getInterfaceProtocol() == 1 && intf.getEndpointCount() == 2;
    }
}
