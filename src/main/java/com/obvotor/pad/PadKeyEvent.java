/*
 * Key or trigger event that crosses processes as a Parcelable. writeToParcel writes eventTime,
 * deviceId, keyCode, action and value in that order, and CREATOR reads them back in the same
 * order. Changing one side without the other would shift every field. There is no setter, and
 * eventTime has no getter, so it only travels inside the parcel.
 */
package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A button of a pad pressed or released (action KeyEvent.ACTION_DOWN / ACTION_UP, value 1.0), or
 * an analog trigger moved (action -1, value 0..1).
 */
public class PadKeyEvent implements Parcelable {

    private long eventTime;
    private int deviceId;
    private int keyCode;
    private int action;
    private float value;

    public PadKeyEvent(long eventTime, int deviceId, int keyCode, int action, float value) {
        this.eventTime = eventTime;
        this.deviceId = deviceId;
        this.keyCode = keyCode;
        this.action = action;
        this.value = value;
    }

    /**
     * DeviceManager maps this id to its pad's mac to choose which clients receive the event.
     */
    public int getDeviceId() {
        return deviceId;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getAction() {
        return action;
    }

    public float getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(eventTime);
        dest.writeInt(deviceId);
        dest.writeInt(keyCode);
        dest.writeInt(action);
        dest.writeFloat(value);
    }

    public static final Creator<PadKeyEvent> CREATOR = new Creator<PadKeyEvent>() {
        @Override
        public PadKeyEvent createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so these reads line up with the write
            // order: long, int, int, int, float.
            return new PadKeyEvent(in.readLong(), in.readInt(), in.readInt(), in.readInt(), in.readFloat());
        }

        @Override
        public PadKeyEvent[] newArray(int size) {
            return new PadKeyEvent[size];
        }
    };
}
