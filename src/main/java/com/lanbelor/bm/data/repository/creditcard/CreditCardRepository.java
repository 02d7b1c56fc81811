/*
 * Serves the credit card operations of SettingsApi by calling the credit card data source from
 * DataSourceProvider and returning its Observables. Card, bank name and bill results are converted
 * per emission: a Mapper is wrapped in a new UniResultMapper and then in one of this package's
 * Func1 adapters. The card and bill mappers are injected by AndroidAnnotations or assigned by a
 * subclass, while the bank name mapper is built inline.
 */
package com.lanbelor.bm.data.repository.creditcard;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.data.datasource.DataSourceProvider;
import com.lanbelor.bm.data.entity.Bill;
import com.lanbelor.bm.data.entity.CreditCard;
import com.lanbelor.bm.domain.settings.SettingsApi;
import com.lanbelor.bm.domain.model.CreditCardDto;
import com.lanbelor.bm.domain.model.OrderSummary;

import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class CreditCardRepository implements SettingsApi {

    /**
     * Key looked up in each map that listBankNames emits; its value becomes the result item.
     */
    private static final String bankNameKey = "bankName";

    /**
     * Protected so a subclass can replace it; it is read at each addCreditCard and listCreditCards
     * call, not at construction.
     */
    @Bean(com.lanbelor.bm.data.mapper3.CreditCardMapper.class)
    protected Mapper<CreditCard, CreditCardDto> creditCardMapper;
    @Bean(com.lanbelor.bm.data.mapper3.BillMapper.class)
    protected Mapper<Bill, OrderSummary> billMapper;
    /**
     * Picks the bank name out of one map. Example: {bankName=East, code=7} yields East, while an
     * empty map or a null map yields null. A key present with a null value also yields null.
     */
    private Mapper<Map<String, String>, String> bankNameMapper = new AbstractListMapper<Map<String, String>, String>() {
        @Override
        public String map2(Map<String, String> stringStringMap) {
            return stringStringMap != null && stringStringMap.containsKey(bankNameKey) ? stringStringMap.get(bankNameKey) : null;
        }
    };


    /**
     * Verification, settlement and recharge results are returned as the data source emits them,
     * with no conversion.
     */
    @Override
    public Observable<UniResultSingleData<Object>> verifyCard(String cardNo, String idCardNo, String name, String phone) {
        return DataSourceProvider.getCreditCardDataSource()
                .verifyCard(cardNo, idCardNo, name, phone);
    }

    /**
     * A new UniResultMapper is built on each call from the current creditCardMapper, so a replaced
     * mapper applies to later calls only.
     */
    @Override
    public Observable<UniResult<CreditCardDto>> addCreditCard(final String userId, String bankName, String cardNo, String idCardNo, String name, String phone, int validated) {
        return DataSourceProvider.getCreditCardDataSource()
                .addCreditCard(userId, bankName, cardNo, idCardNo, name, phone, validated)
                .map(CreditCardMapper.create(new UniResultMapper<CreditCard, CreditCardDto>(creditCardMapper)));
    }

    /**
     * Pages use the same creditCardMapper as addCreditCard, through CreditCardPageMapper.
     */
    @Override
    public Observable<UniResult<CreditCardDto>> listCreditCards(final String userId, final Page page) {
        return DataSourceProvider.getCreditCardDataSource()
                .creditCardsOfUser(userId, page)
                .map(CreditCardPageMapper.create(new UniResultMapper<CreditCard, CreditCardDto>(creditCardMapper)));
    }

    @Override
    public Observable<UniResult<Object>> submitSettlement(String userId, String cardId, int amount) {
        return DataSourceProvider.getCreditCardDataSource()
                .submitSettlement(userId, cardId, amount);
    }

    /**
     * Each emitted map is reduced to its bankName entry through bankNameMapper; because that field
     * is private and set at construction, subclasses cannot swap it.
     */
    @Override
    public Observable<UniResult<String>> listBankNames() {
        return DataSourceProvider.getCreditCardDataSource().listBankNames()
                .map(BankNameMapper.create(new UniResultMapper<Map<String, String>, String>(bankNameMapper)));
    }

    @Override
    public Observable<UniResult<Map<String, String>>> recharge(String userId, double amount, int payType) {
        return DataSourceProvider.getCreditCardDataSource()
                .recharge(userId, amount, payType);
    }

    /**
     * Bills become OrderSummary through billMapper, wrapped afresh on each call; page is only
     * forwarded to the data source.
     */
    @Override
    public Observable<UniResult<OrderSummary>> listBills(String userId, Page page) {
        return DataSourceProvider.getCreditCardDataSource()
                .billsOfUser(userId, page)
                .map(BillMapper.create(new UniResultMapper<Bill, OrderSummary>(billMapper)));
    }

}
