/*
 * Implements BaseCreditCardDataSource by adapting its arguments to CreditCardApi and returning the
 * Retrofit Observables unchanged. Each method creates a new CreditCardApi proxy from
 * RetrofitManager.getBaseRetrofit() at call time, and the class holds only two constants. recharge
 * is the only method that computes a value: it turns a double amount into an integer count of
 * hundredths before sending.
 */
package com.lanbelor.bm.data.datasource.web.user;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.lanbelor.bm.data.datasource.base.user.BaseCreditCardDataSource;
import com.lanbelor.bm.data.entity.Bill;
import com.lanbelor.bm.data.entity.CreditCard;

import java.util.Map;

import rx.Observable;

public class CreditCardWebDataSource extends BaseCreditCardDataSource {
    private static final int DEFAULT_PAGE = 1;
    private static final int DEFAULT_PAGE_SIZE = 10;
    @Override
    public Observable<UniResultSingleData<Object>> verifyCard(String cardNo, String idCard, String name, String phone) {
        return RetrofitManager.getBaseRetrofit().create(CreditCardApi.class)
                .bankcardverify(cardNo, idCard, name, phone);
    }

    @Override
    public Observable<UniResult<CreditCard>> addCreditCard(String userId, String bankName, String cardNo, String idCard, String name, String phone, int type) {
        return RetrofitManager.getBaseRetrofit().create(CreditCardApi.class)
                .addCreditCard(userId, bankName, cardNo, idCard, name, phone, type);
    }

    @Override
    public Observable<UniResult<CreditCard>> creditCardsOfUser(String userId, Page page) {
        return RetrofitManager.getBaseRetrofit().create(CreditCardApi.class)
                .creditCards(userId, DEFAULT_PAGE, page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Object>> submitSettlement(String userId, String creditId, int amount) {
        return RetrofitManager.getBaseRetrofit().create(CreditCardApi.class).submitSettlement(userId, creditId, amount);
    }

    @Override
    public Observable<UniResult<Map<String, String>>> listBankNames() {
        return RetrofitManager.getBaseRetrofit().create(CreditCardApi.class).lists();
    }

    @Override
    public Observable<UniResult<Map<String, String>>> recharge(String doctorId, double money, int type) {
        // money * 100 is cut to an int by intValue, which truncates toward zero instead of
        // rounding, so 12.5 gives 1250 and any remainder below one hundredth is dropped.
        return RetrofitManager.getBaseRetrofit()
                .create(CreditCardApi.class)
                .recharge(doctorId, Double.valueOf(money * 100).intValue(), type, DEFAULT_PAGE_SIZE);
    }

    @Override
    public Observable<UniResult<Bill>> billsOfUser(String userId, Page page) {
        // page is unpacked directly, so a null Page throws NullPointerException before the call is
        // built.
        return RetrofitManager.getBaseRetrofit().create(CreditCardApi.class)
                .bills(userId, page.page, page.pageSize);
    }
}
