package com.lanbelor.bluetooth.device;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.ui.bluetooth.bean.DeviceBean;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Backs each device field with its own RxProperty, and each setter writes into that property. A
 * getter hands out the live property object, so callers can observe it and can also set values
 * through it directly. name and address start as empty strings, and rssi, bondState and type start
 * at 0.
 */
public class DeviceModelImpl implements DeviceModel {
    /**
     * This property comes from RxProperties.newProperty() instead of RxProperty.of, so it has no
     * explicit starting value here.
     */
    private RxProperty<DeviceBean> device = RxProperties.newProperty();
    private RxProperty<String> name = RxProperty.of("");
    private RxProperty<String> address = RxProperty.of("");
    private RxProperty<Integer> rssi = RxProperty.of(0);
    /**
     * A bond state of 0 matches none of BluetoothDevice's BOND_* constants, which are 10 to 12, so
     * it reads as not set yet.
     */
    private RxProperty<Integer> bondState = RxProperty.of(0);
    /**
     * Type 0 equals BluetoothDevice.DEVICE_TYPE_UNKNOWN, whereas DeviceInfo defaults to the
     * classic type.
     */
    private RxProperty<Integer> type = RxProperty.of(0);

    @Override
    public RxProperty<DeviceBean> getDevice() {
        return device;
    }

    @Override
    public RxProperty<String> getName() {
        return name;
    }

    @Override
    public RxProperty<String> getAddress() {
        return address;
    }

    @Override
    public RxProperty<Integer> getRssi() {
        return rssi;
    }

    @Override
    public RxProperty<Integer> getBondState() {
        return bondState;
    }

    @Override
    public void setDevice(DeviceBean device) {
        this.device.set(device);
    }

    @Override
    public void setName(String name) {
        this.name.set(name);
    }

    @Override
    public void setAddress(String address) {
        this.address.set(address);
    }

    @Override
    public void setRssi(int rssi) {
        this.rssi.set(rssi);
    }

    @Override
    public void setBondState(int bondState) {
        this.bondState.set(bondState);
    }

    @Override
    public void setType(int type) {
        this.type.set(type);
    }

    @Override
    public RxProperty<Integer> getType() {
        return type;
    }
}
