/*
 * Wraps a UniResultMapper from Bill to OrderSummary as an RxJava Func1 so a bill Observable can be
 * converted with map(). The private constructor leaves create as the only way to build one.
 */
package com.lanbelor.bm.data.repository.creditcard;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Bill;
import com.lanbelor.bm.domain.model.OrderSummary;

import rx.functions.Func1;

final class BillMapper implements Func1<UniResult<Bill>, UniResult<OrderSummary>> {

    private final UniResultMapper<Bill, OrderSummary> mapper;

    private BillMapper(final UniResultMapper<Bill, OrderSummary> mapper) {
        this.mapper = mapper;
    }

    static BillMapper create(final UniResultMapper<Bill, OrderSummary> mapper) {
        return new BillMapper(mapper);
    }

    @Override
    public UniResult<OrderSummary> call(UniResult<Bill> billUniResult) {
        // The result, including any data it carries, is passed whole to map2, which returns the
        // converted UniResult.
        return mapper.map2(billUniResult);
    }
}
