package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * Record with title, count, date, amount and note. Every getter returns an RxProperty rather than
 * a plain value.
 */
public interface IRecordModel {

    RxProperty<String> getTitle();

    void setCount(int val);

    void setTitle(String val);

    void setDate(Date val);

    void setAmount(double val);

    void setNote(String val);

    RxProperty<Double> getAmount();

    RxProperty<String> getNote();

    RxProperty<Integer> getCount();

    RxProperty<Date> getDate();
}
