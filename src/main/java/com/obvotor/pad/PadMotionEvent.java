/*
 * Stick event that crosses processes as a Parcelable. writeToParcel writes eventTime, deviceId,
 * type, x and y in that order, and CREATOR reads them back in that same order through the
 * constructor; the two sides must change together. There are no setters, and eventTime has no
 * getter.
 */
package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stick of a pad moved: type 200 is the left stick, 201 the right one; x and y run from -1 to 1.
 */
public class PadMotionEvent implements Parcelable {

    private long eventTime;
    private int deviceId;
    private int type;
    private float x;
    private float y;

    public PadMotionEvent(long eventTime, int deviceId, int type, float x, float y) {
        this.eventTime = eventTime;
        this.deviceId = deviceId;
        this.type = type;
        this.x = x;
        this.y = y;
    }

    /**
     * DeviceManager looks up the pad's mac by this id to pick the receiving clients.
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * Only 200 and 201 are described, but the field accepts any int.
     */
    public int getType() {
        return type;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(eventTime);
        dest.writeInt(deviceId);
        dest.writeInt(type);
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    public static final Creator<PadMotionEvent> CREATOR = new Creator<PadMotionEvent>() {
        @Override
        public PadMotionEvent createFromParcel(Parcel in) {
            // The arguments are evaluated left to right, matching the write order: long, int, int,
            // float, float.
            return new PadMotionEvent(in.readLong(), in.readInt(), in.readInt(), in.readFloat(), in.readFloat());
        }

        @Override
        public PadMotionEvent[] newArray(int size) {
            return new PadMotionEvent[size];
        }
    };
}
