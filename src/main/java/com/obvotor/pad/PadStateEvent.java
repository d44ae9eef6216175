/*
 * Connect-state event that crosses processes as a Parcelable. The constructor leaves mac null;
 * setMac fills it in and writeToParcel writes it last. CREATOR builds the event from the four
 * leading values and then sets mac from the trailing string. DeviceManager routes these events by
 * getMac, while it routes key and motion events by device id.
 */
package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pad connected (state 1, status 1) or disconnected (0, 0); mac names the pad.
 */
public class PadStateEvent implements Parcelable {

    private long eventTime;
    private int deviceId;
    private int state;
    private int status;
    private String mac;

    public PadStateEvent(long eventTime, int deviceId, int state, int status) {
        this.eventTime = eventTime;
        this.deviceId = deviceId;
        this.state = state;
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public String getMac() {
        return mac;
    }

    /**
     * With mac left null, DeviceManager passes the event only to clients registered with an empty
     * mac.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(eventTime);
        dest.writeInt(deviceId);
        dest.writeInt(state);
        dest.writeInt(status);
        // Parcel.writeString accepts null, and readString then gives null back.
        dest.writeString(mac);
    }

    public static final Creator<PadStateEvent> CREATOR = new Creator<PadStateEvent>() {
        @Override
        public PadStateEvent createFromParcel(Parcel in) {
            PadStateEvent event = new PadStateEvent(in.readLong(), in.readInt(), in.readInt(), in.readInt());
            event.setMac(in.readString());
            return event;
        }

        @Override
        public PadStateEvent[] newArray(int size) {
            return new PadStateEvent[size];
        }
    };
}
