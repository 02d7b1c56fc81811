/*
 * Hand-built CreditCardMapper created through newInstance. The stored Context is replaced by
 * updateContext, and the init that follows has an empty body, so mapping is unchanged.
 */
package com.lanbelor.bm.data.mapper3;

import android.content.Context;

public final class CreditCardMapperBuilder extends CreditCardMapper {
    private Context context;

    private CreditCardMapperBuilder(Context context) {
        this.context = context;
        init();
    }

    public static CreditCardMapperBuilder newInstance(Context context) {
        return new CreditCardMapperBuilder(context);
    }

    private void init() {

    }

    public void updateContext(Context context) {
        this.context = context;
        init();
    }
}
