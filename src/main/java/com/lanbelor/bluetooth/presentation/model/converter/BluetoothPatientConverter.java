/*
 * Converts DeviceInfo beans to DeviceModel observable models and back for the list-mapper base
 * class, with map2 and mapBack casting their argument and delegating to toModel and toBean. Both
 * directions copy the same five fields (address, name, underlying device, type and bond state), so
 * a round trip keeps all five.
 */
package com.lanbelor.bluetooth.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bluetooth.device.DeviceInfo;
import com.lanbelor.bluetooth.device.DeviceModel;
import com.lanbelor.bluetooth.device.DeviceModelImpl;

import org.androidannotations.annotations.EBean;

@EBean
public class BluetoothPatientConverter extends AbstractTwoWayListMapper {
    @Override
    public Object map2(Object object) {
        // A null argument passes the cast and gives null, while any type other than DeviceInfo
        // throws ClassCastException.
        return toModel((DeviceInfo) object);
    }

    @Override
    public Object mapBack(Object model) {
        return toBean((DeviceModel) model);
    }

    public DeviceModel toModel(DeviceInfo bean) {
        if (bean == null) {
            return null;
        }
        DeviceModel model = new DeviceModelImpl();

        model.setBondState(bean.bondState);

        model.setName(bean.name);

        model.setAddress(bean.address);

        model.setDevice(bean.bean);

        model.setType(bean.type);

        return model;
    }

    public DeviceInfo toBean(DeviceModel model) {
        if (model == null) {
            return null;
        }
        DeviceInfo bean = new DeviceInfo();
        bean.address = model.getAddress().get();

        bean.name = model.getName().get();

        bean.bean = model.getDevice().get();

        bean.type = model.getType().get();

        bean.bondState = model.getBondState().get();

        return bean;
    }
}
