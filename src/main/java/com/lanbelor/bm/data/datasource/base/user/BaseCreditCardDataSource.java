/*
 * Gives every CreditCardDataSource call a body that ignores its arguments and returns an
 * Observable emitting a single null item. Subclasses override the calls they back, and callers of
 * any other call must handle a null result.
 */
package com.lanbelor.bm.data.datasource.base.user;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Bill;
import com.lanbelor.bm.data.entity.CreditCard;

import java.util.Map;

import rx.Observable;

/**
 * Abstract even though all seven interface methods have bodies here, so it can be used only
 * through a subclass.
 */
public abstract class BaseCreditCardDataSource implements CreditCardDataSource {
    /**
     * Unlike the other calls, the result type here is UniResultSingleData rather than UniResult.
     */
    @Override
    public Observable<UniResultSingleData<Object>> verifyCard(String userId, String phone, String cardNo, String smsCode) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<CreditCard>> addCreditCard(String userId, String payer, String cardNo, String phone, String bankCode, String smsCode, int type) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<CreditCard>> creditCardsOfUser(String userId, Page page) {
        return Observable.just(null);
    }

    /**
     * The amount is an int, whereas recharge takes its money as a double.
     */
    @Override
    public Observable<UniResult<Object>> submitSettlement(String userId, String cardId, int amount) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Map<String, String>>> listBankNames() {
        return Observable.just(null);
    }

    /**
     * The money and type arguments are ignored, and no payment is made here.
     */
    @Override
    public Observable<UniResult<Map<String, String>>> recharge(String userId, double money, int type) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Bill>> billsOfUser(String userId, Page page) {
        return Observable.just(null);
    }
}
