/*
 * Builds an OrderRepositoryImpl by hand from a Context, replacing both injected converters.
 * prescriptionOrderConverter comes from ContextualPatientMapper.create, and expressConverter comes
 * from ContextualExpressMapper.create. updateContext rebuilds the two together from the same new
 * Context, and only calls made afterwards pick them up.
 */
package com.lanbelor.bm.data.repository2;

import android.content.Context;

import com.lanbelor.bm.data.mapper2.ContextualExpressMapper;
import com.lanbelor.bm.data.mapper2.ContextualPatientMapper;

public final class OrderRepositoryBuilder extends OrderRepositoryImpl {
    private Context context;

    private OrderRepositoryBuilder(Context context) {
        this.context = context;
        initConverters();
    }

    public static OrderRepositoryBuilder newInstance(Context context) {
        return new OrderRepositoryBuilder(context);
    }

    private void initConverters() {
        this.prescriptionOrderConverter = ContextualPatientMapper.create(context);
        this.expressConverter = ContextualExpressMapper.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        initConverters();
    }
}
