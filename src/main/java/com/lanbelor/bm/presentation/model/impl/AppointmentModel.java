/*
 * Holds one appointment as bindable properties. Each setter writes into the property its getter
 * returns, so views bound to a getter observe every later set call.
 */
package com.lanbelor.bm.presentation.model.impl;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IRecordModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * Exposes appointment data through IRecordModel. getAmount/setAmount use price, getNote/setNote
 * use remark and getCount/setCount use quantity. Price and quantity start at zero; title, remark
 * and date come from RxProperties.newProperty().
 */
public class AppointmentModel implements IRecordModel {

    private RxProperty<String> title = RxProperties.newProperty();
    /**
     * price starts at 0.0 and setAmount takes a primitive double, so getAmount().get() has a value
     * to unbox unless a caller sets null through the property itself.
     */
    private RxProperty<Double> price = RxProperty.of(0.0D);
    private RxProperty<String> remark = RxProperties.newProperty();
    /**
     * quantity works the same way: it starts at 0 and setCount only writes primitive ints, e.g.
     * setCount(3) makes getCount().get() return 3.
     */
    private RxProperty<Integer> quantity = RxProperty.of(0);
    private RxProperty<Date> date = RxProperties.newProperty();

    @Override
    public RxProperty<String> getTitle() {
        return title;
    }

    @Override
    public RxProperty<Double> getAmount() {
        return price;
    }

    @Override
    public RxProperty<String> getNote() {
        return remark;
    }

    @Override
    public RxProperty<Integer> getCount() {
        return quantity;
    }

    @Override
    public RxProperty<Date> getDate() {
        return date;
    }

    @Override
    public void setTitle(String value) {
        title.set(value);
    }

    @Override
    public void setAmount(double value) {
        price.set(value);
    }

    @Override
    public void setNote(String value) {
        remark.set(value);
    }

    @Override
    public void setCount(int value) {
        quantity.set(value);
    }

    @Override
    public void setDate(Date value) {
        date.set(value);
    }
}
