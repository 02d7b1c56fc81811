/*
 * Builds a CreditCardRepository without AndroidAnnotations injection by creating the card and bill
 * mappers from an Android Context. The constructor and setContext both run init, so the mappers
 * follow the latest context, while Observables built earlier keep the mappers they wrapped.
 */
package com.lanbelor.bm.data.repository.creditcard;

import android.content.Context;

import com.lanbelor.bm.data.mapper3.BillMapperBuilder;
import com.lanbelor.bm.data.mapper3.CreditCardMapperBuilder;

public final class CreditCardRepositoryImpl extends CreditCardRepository {

    private Context context;

    private CreditCardRepositoryImpl(final Context context) {
        this.context = context;
        init();
    }

    public static CreditCardRepositoryImpl create(final Context context) {
        return new CreditCardRepositoryImpl(context);
    }

    private void init() {
        creditCardMapper = CreditCardMapperBuilder.newInstance(context);
        billMapper = BillMapperBuilder.newInstance(context);
    }

    public void setContext(final Context context) {
        this.context = context;

        init();
    }
}
