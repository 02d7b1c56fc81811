/*
 * Hand-built BillMapper. newInstance and updateContext store the Context and call init, which is
 * empty, so the mapping stays exactly that of BillMapper.
 */
package com.lanbelor.bm.data.mapper3;

import android.content.Context;

public final class BillMapperBuilder extends BillMapper {
    private Context context;

    private BillMapperBuilder(Context context) {
        this.context = context;
        init();
    }

    public static BillMapperBuilder newInstance(Context context) {
        return new BillMapperBuilder(context);
    }

    private void init() {

    }

    public void updateContext(Context context) {
        this.context = context;
        init();
    }
}
