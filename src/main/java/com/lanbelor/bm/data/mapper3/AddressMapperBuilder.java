/*
 * Hand-built AddressMapper. newInstance stores the Context and runs init, whose body is empty, so
 * construction and updateContext add no mapping behaviour of their own.
 */
package com.lanbelor.bm.data.mapper3;

import android.content.Context;

public final class AddressMapperBuilder extends AddressMapper {
    private Context context;

    private AddressMapperBuilder(Context context) {
        this.context = context;
        init();
    }

    public static AddressMapperBuilder newInstance(Context context) {
        return new AddressMapperBuilder(context);
    }

    private void init() {

    }

    public void updateContext(Context context) {
        this.context = context;
        init();
    }
}
