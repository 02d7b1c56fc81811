/*
 * Declares wallet calls: settlement to a card, card listing, verification and adding, bill
 * listing, bank names and recharge.
 */
package com.lanbelor.bm.domain.settings;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.domain.model.CreditCardDto;
import com.lanbelor.bm.domain.model.OrderSummary;

import java.util.Map;

import rx.Observable;

public interface SettingsApi {

    /**
     * amount is an int here but a double in recharge, so values do not pass between them without
     * conversion.
     */
    Observable<UniResult<Object>> submitSettlement(String userId, String cardId, int amount);


    Observable<UniResult<CreditCardDto>> listCreditCards(String userId, Page page);

    Observable<UniResult<OrderSummary>> listBills(String userId, Page page);

    Observable<UniResult<String>> listBankNames();

    /**
     * Only this call returns UniResultSingleData instead of UniResult.
     */
    Observable<UniResultSingleData<Object>> verifyCard(String cardNo, String idCardNo, String name, String phone);

    /**
     * The result wraps a Map of String to String rather than a model type, and payType is an int
     * code.
     */
    Observable<UniResult<Map<String, String>>> recharge(String userId, double amount, int payType);

    /**
     * validated is an int after six Strings, and the last four Strings follow verifyCard's order:
     * cardNo, idCardNo, name, phone.
     */
    Observable<UniResult<CreditCardDto>> addCreditCard(String userId,
                                                       String bankName, String cardNo, String idCardNo, String name, String phone, int validated);

}
