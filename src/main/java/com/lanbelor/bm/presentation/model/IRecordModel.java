/*
 * Five fields, each read as a property and written with a plain value; the amount and count
 * setters take primitives, so null cannot be passed.
 */
package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * Appointment record (AppointmentModel). Every getter returns an RxProperty.
 */
public interface IRecordModel {

    RxProperty<String> getTitle();

    RxProperty<Double> getAmount();

    RxProperty<String> getNote();

    RxProperty<Integer> getCount();

    RxProperty<Date> getDate();

    void setTitle(String value);

    void setAmount(double value);

    void setNote(String value);

    void setCount(int value);

    void setDate(Date value);
}
