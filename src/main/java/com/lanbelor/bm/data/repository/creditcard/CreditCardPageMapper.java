/*
 * Has the same input and output types as CreditCardMapper and the same delegation to map2, but is
 * used for the paged card list. A separate type lets the two paths diverge later without touching
 * each other.
 */
package com.lanbelor.bm.data.repository.creditcard;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.CreditCard;
import com.lanbelor.bm.domain.model.CreditCardDto;

import rx.functions.Func1;

final class CreditCardPageMapper implements Func1<UniResult<CreditCard>, UniResult<CreditCardDto>> {

    private final UniResultMapper<CreditCard, CreditCardDto> mapper;


    private CreditCardPageMapper(UniResultMapper<CreditCard, CreditCardDto> mapper) {
        this.mapper = mapper;
    }

    static CreditCardPageMapper create(final UniResultMapper<CreditCard, CreditCardDto> mapper) {
        return new CreditCardPageMapper(mapper);
    }

    @Override
    public UniResult<CreditCardDto> call(UniResult<CreditCard> creditCardUniResult) {
        // Each page result is converted by the wrapped mapper's map2 exactly as a single added
        // card would be.
        return mapper.map2(creditCardUniResult);
    }
}
