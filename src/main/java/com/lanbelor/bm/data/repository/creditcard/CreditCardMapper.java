/*
 * Turns a UniResultMapper from CreditCard to CreditCardDto into an RxJava Func1, which
 * CreditCardRepository uses to convert the results of adding a card. The mapper is fixed at
 * creation and never replaced.
 */
package com.lanbelor.bm.data.repository.creditcard;

import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.CreditCard;
import com.lanbelor.bm.domain.model.CreditCardDto;

import rx.functions.Func1;

final class CreditCardMapper implements Func1<UniResult<CreditCard>, UniResult<CreditCardDto>> {

    private final UniResultMapper<CreditCard, CreditCardDto> mapper;

    private CreditCardMapper(final UniResultMapper<CreditCard, CreditCardDto> mapper) {
        this.mapper = mapper;
    }

    static CreditCardMapper create(final UniResultMapper<CreditCard, CreditCardDto> mapper) {
        return new CreditCardMapper(mapper);
    }

    @Override
    public UniResult<CreditCardDto> call(UniResult<CreditCard> creditCardUniResult) {
        // The call only delegates, so the conversion rules live entirely in the mapper passed to
        // create.
        return mapper.map2(creditCardUniResult);
    }
}
