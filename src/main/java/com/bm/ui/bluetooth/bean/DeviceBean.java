package com.bm.ui.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Pattern;

/**
 * Description of a supported device, handed over by the data-strategy plug-in.
 */
public class DeviceBean implements Parcelable {
    /** Display name of the device model. */
    public String name;
    /** Regular expression the advertised Bluetooth name must match. */
    public String namePattern;
    public DeviceType type;
    /** Protocol level: below 2 only classic Bluetooth, 2 and above BLE as well. */
    public int protocol;
    /** Strategy names asked from IStrategyProvider.getStrategy for each connection kind. */
    public String bleStrategy;
    public String classicStrategy;
    public String serviceConfig;
    public String serviceUuid;
    public String writeUuid;
    public DataProcessType processType = DataProcessType.ONCE;

    public DeviceBean() {
    }

    protected DeviceBean(Parcel in) {
        name = in.readString();
        namePattern = in.readString();
        String t = in.readString();
        type = t == null ? null : DeviceType.valueOf(t);
        protocol = in.readInt();
        bleStrategy = in.readString();
        classicStrategy = in.readString();
        serviceConfig = in.readString();
        serviceUuid = in.readString();
        writeUuid = in.readString();
        String p = in.readString();
        processType = p == null ? null : DataProcessType.valueOf(p);
    }

    /**
     * True when the advertised name matches namePattern (or equals name when no pattern is given).
     */
    public boolean matchesName(String deviceName) {
        if (deviceName == null) {
            return false;
        }
        if (namePattern != null && namePattern.length() > 0) {
            return Pattern.compile(namePattern).matcher(deviceName).matches();
        }
        return deviceName.equals(name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(namePattern);
        dest.writeString(type == null ? null : type.name());
        dest.writeInt(protocol);
        dest.writeString(bleStrategy);
        dest.writeString(classicStrategy);
        dest.writeString(serviceConfig);
        dest.writeString(serviceUuid);
        dest.writeString(writeUuid);
        dest.writeString(processType == null ? null : processType.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

    @Override
    public String toString() {
        return "DeviceBean{name=" + name + ", type=" + type + ", protocol=" + protocol + ", processType=" + processType + "}";
    }
}
