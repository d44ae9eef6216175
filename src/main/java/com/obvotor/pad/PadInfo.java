package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pad the service knows: its mac, name, the id its events carry and the commands take, and its
 * connect state (3 connected, 0 not).
 */
public class PadInfo implements Parcelable {

    private String mac;
    private String name;
    private int deviceId;
    private int state;

    public PadInfo(String mac, String name, int deviceId, int state) {
        this.mac = mac;
        this.name = name;
        this.deviceId = deviceId;
        this.state = state;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeInt(deviceId);
        dest.writeInt(state);
    }

    public static final Creator<PadInfo> CREATOR = new Creator<PadInfo>() {
        @Override
        public PadInfo createFromParcel(Parcel in) {
            return new PadInfo(in.readString(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public PadInfo[] newArray(int size) {
            return new PadInfo[size];
        }
    };
}
