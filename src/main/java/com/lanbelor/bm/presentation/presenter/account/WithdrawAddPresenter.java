/*
 * Drives a bank card form. loadBankCards fills the bank choices, and submit checks five fields,
 * verifies the card with the server, then adds it and converts the returned DTO for the view.
 * Requests go through the repository in bankCardUseCase, and their results reach the view on the
 * main thread.
 */
package com.lanbelor.bm.presentation.presenter.account;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.repository.creditcard.CreditCardRepository;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.CreditCardDto;
import rx.functions.Func1;
import com.lanbelor.bm.domain.settings.SettingsApi;
import com.lanbelor.bm.presentation.model.ICreditCardModel;
import com.lanbelor.bm.presentation.model.converter.CreditCardConverter;
import com.lanbelor.bm.presentation.view.mine.CreditCardEditView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Subscription;

/**
 * Validates and adds a bank card, and shows a list loaded through listBankNames. value is the
 * bound CreditCardEditView.
 */
@EBean
public class WithdrawAddPresenter extends ValueBinder<CreditCardEditView> {

    @Bean(CreditCardRepository.class)
    protected SettingsApi bankCardUseCase;

    @Bean(CreditCardConverter.class)
    protected Mapper<CreditCardDto, ICreditCardModel> bankCardConverter;

    /**
     * Holds the latest bank name request so that a new load can cancel it.
     */
    private Subscription subscription;

    @Override
    protected void onValueChanged(CreditCardEditView view) {
        onViewAttached(view);
    }

    protected void onViewAttached(CreditCardEditView view) {
    }

    public void loadBankCards() {
        // An unfinished earlier load is cancelled, so only the newest result is shown.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Null results, codes other than 1 and empty lists are dropped without any message to the
        // view; errors are only printed.
        subscription = bankCardUseCase.listBankNames()
                .filter(uniResult -> uniResult != null && 1 == uniResult.code)
                .map(uniResult -> uniResult.data)
                .filter(data -> !CommonUtils.isEmptyCollection(data))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(data -> {
                    value.showBankNames(data);
                }, Throwable::printStackTrace);
    }

    @NetWorkRequire
    public void submit() {
        String holderName = value.getHolderName();
        String cardNumber = value.getCardNumber();
        String bankName = value.getBankName();
        String phone = value.getPhone();
        String idNumber = value.getIdNumber();
        // The checks stop at the first blank field, so only that field's message is shown through
        // showMessage.
        boolean valid = true;
        // For example, with a name filled in but a blank card number, only the card number message
        // is shown and bankName is never checked.
        valid = valid && validateField(holderName, "请正确输入姓名");
        valid = valid && validateField(cardNumber, "请正确输入银行卡号");
        valid = valid && validateField(bankName, "请正确输入开户行");
        valid = valid && validateField(phone, "请正确输入手机号码");
        valid = valid && validateField(idNumber, "请正确输入身份证");

        if (valid) {
            // verifyCard must succeed before the card is added: a null result or a code other than
            // 1 becomes an exception, which skips addCreditCard and lets doOnError show its text.
            // On success, switchMap calls addCreditCard, reading the uid at that point and passing
            // a fixed 1 as the last argument. UniResultMapper with bankCardConverter then turns
            // the returned DTOs into view models; the cast is needed because UniResultMapFunc is a
            // raw Func1.
            bankCardUseCase.verifyCard(cardNumber, idNumber, holderName, phone)
                    .map(data -> {
                        if (data == null) {
                            throw new RuntimeException("校验银行卡失败, 请稍候重试");
                        } else if (1 != data.code) {
                            throw new RuntimeException(data.message);
                        }
                        return data;
                    })
                    .switchMap(data -> bankCardUseCase.addCreditCard(value.getUid(), bankName, cardNumber, idNumber, holderName, phone, 1))
                    .map((Func1<UniResult<CreditCardDto>, UniResult<ICreditCardModel>>) UniResultMapFunc.create(new UniResultMapper<>(bankCardConverter)))
                    .compose(SchedulerTransformers.ioToMainThread())
                    .doOnSubscribe(() -> value.startSubmitting())
                    .doOnTerminate(() -> value.stopSubmitting())
                    .doOnError(error -> value.showMessage(error.getMessage()))
                    .subscribe(uniResult -> {
                        // A null result gets a generic message, and any code other than 1 shows
                        // the server's message.
                        if (uniResult == null) {
                            value.showMessage("添加银行卡失败, 请稍候重试");
                        } else if (1 == uniResult.code) {
                            // On success with an empty list, nothing is called on the view;
                            // otherwise only the first card is passed on.
                            if (!CommonUtils.isEmptyCollection(uniResult.data)) {
                                value.onCardAdded(uniResult.data.get(0));
                            }
                        } else {
                            value.showMessage(uniResult.message);
                        }
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Returns false and shows the given message when CommonUtils.isBlank reports val blank;
     * otherwise returns true.
     */
    private boolean validateField(String val, String toast) {
        if (CommonUtils.isBlank(val)) {
            value.showMessage(toast);
            return false;
        }
        return true;
    }
}
