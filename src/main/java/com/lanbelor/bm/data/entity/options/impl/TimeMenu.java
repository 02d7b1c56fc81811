/*
 * Filter option for a date. It shows TIME_NOLIMIT until a date is set and value() is called.
 */
package com.lanbelor.bm.data.entity.options.impl;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.lanbelor.bm.data.entity.enums.OptionKind;
import com.lanbelor.bm.data.entity.options.IOptionMenu;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

public class TimeMenu implements IOptionMenu {
    public static final String TIME_NOLIMIT = "日期不限";
    private OptionKind kind = OptionKind.TIME;
    /**
     * Starts with the no-limit label so an option without a date still has display text.
     */
    private RxProperty<String> value = RxProperty.of(TIME_NOLIMIT);
    private Date date;

    public TimeMenu() {
    }

    public TimeMenu(Date date) {
        this.date = date;
    }

    @Override
    public OptionKind type() {
        return kind;
    }

    @Override
    public RxProperty<String> value() {
        // Overwrites the text only when a date exists and its year-month form is not blank.
        // Otherwise the property keeps its last text, so after setDate(null) a formatted date
        // stays and the no-limit label does not come back.
        if (this.date != null && CommonUtils.isNotBlank(DateUtils.formatYearMonth(date))) {
            this.value.set(DateUtils.formatYearMonth(date));
        }
        return this.value;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date date() {
        return date;
    }
}
