/*
 * Builds a PrescriptionOrderMapper whose address and goods delegates are made for a given Context.
 * addressMapper comes from AddressMapperBuilder and goodsMapper is a ContextualGoodsMapper.
 */
package com.lanbelor.bm.data.mapper2;

import android.content.Context;

import com.lanbelor.bm.data.mapper3.AddressMapperBuilder;

public final class ContextualPatientMapper extends PrescriptionOrderMapper {

    private Context context;

    private ContextualPatientMapper(final Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextualPatientMapper create(final Context context) {
        return new ContextualPatientMapper(context);
    }

    private void initDependencies() {
        this.addressMapper = AddressMapperBuilder.newInstance(this.context);
        this.goodsMapper = ContextualGoodsMapper.create(this.context);
    }

    public void setContext(final Context context) {
        this.context = context;
        // Both delegate fields are replaced on each call, so later mappings use objects made for
        // the new context.
        initDependencies();
    }
}
