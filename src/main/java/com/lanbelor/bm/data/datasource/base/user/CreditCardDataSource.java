/*
 * Declares the card, bank-list, settlement, recharge and bill calls, each answered asynchronously
 * as an Observable. Unlike the other two interfaces here, it does not extend DontProguard.
 */
package com.lanbelor.bm.data.datasource.base.user;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.entity.Bill;
import com.lanbelor.bm.data.entity.CreditCard;

import java.util.Map;

import rx.Observable;

public interface CreditCardDataSource {

    /**
     * Bank names come back as String-to-String map entries inside the UniResult.
     */
    Observable<UniResult<Map<String, String>>> listBankNames();

    /**
     * The payment map depends on the amount and the payment type code.
     */
    Observable<UniResult<Map<String, String>>> recharge(String userId, double money, int type);

    Observable<UniResult<CreditCard>> creditCardsOfUser(String userId, Page page);

    Observable<UniResult<Object>> submitSettlement(String userId, String cardId, int amount);

    Observable<UniResultSingleData<Object>> verifyCard(String userId, String phone, String cardNo, String smsCode);

    /**
     * Adding a card takes the sms code and an int type alongside the card details; verifyCard
     * takes the same code but replies with UniResultSingleData.
     */
    Observable<UniResult<CreditCard>> addCreditCard(String userId, String payer, String cardNo, String phone, String bankCode, String smsCode, int type);

    Observable<UniResult<Bill>> billsOfUser(String userId, Page page);
}
