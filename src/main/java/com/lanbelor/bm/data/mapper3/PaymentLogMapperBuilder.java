/*
 * Hand-built PaymentLogMapper. The private constructor and updateContext both store the Context
 * and then call init, which is empty, so PaymentLogMapper's conversion is used as is.
 */
package com.lanbelor.bm.data.mapper3;

import android.content.Context;

public final class PaymentLogMapperBuilder extends PaymentLogMapper {
    private Context context;

    private PaymentLogMapperBuilder(Context context) {
        this.context = context;
        init();
    }

    public static PaymentLogMapperBuilder newInstance(Context context) {
        return new PaymentLogMapperBuilder(context);
    }

    private void init() {

    }

    public void updateContext(Context context) {
        this.context = context;
        init();
    }
}
