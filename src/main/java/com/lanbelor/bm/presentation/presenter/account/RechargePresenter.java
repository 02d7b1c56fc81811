/*
 * Starts a recharge in three steps: the amount is checked, the server creates an order, and the
 * order's payment parameters are handed to a payment client for the chosen channel. The view's
 * progress is shown on subscribe and hidden on termination through the two Action0 helpers.
 * Payment completion or failure is passed to the view by a callback.
 */
package com.lanbelor.bm.presentation.presenter.account;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.repository.creditcard.CreditCardRepository;
import com.lanbelor.bm.domain.settings.SettingsApi;
import com.lanbelor.bm.presentation.view.mine.RechargeView;
import com.lanbelor.pay.PayCallback;
import com.lanbelor.pay.PayInterface;
import com.lanbelor.pay.PayLauncher;

import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Recharge presenter. value is the bound RechargeView, and every message to the user goes through
 * its showError or showPayError.
 */
@EBean
public class RechargePresenter extends ValueBinder<RechargeView> {

    @Bean(CreditCardRepository.class)
    protected SettingsApi rechargeUseCase;

    @Override
    protected void onValueChanged(RechargeView view) {
        onViewAttached(view);
    }

    /**
     * Left empty, so attaching a view starts no request.
     */
    protected void onViewAttached(RechargeView view) {
    }

    @NetWorkRequire
    public void recharge() {
        // A zero or negative amount never reaches the repository; the input prompt is shown
        // instead.
        if (value.getAmount() <= 0) {
            value.showError("请输入充值金额");
        } else {
            // User id, amount and payment type are read once, when recharge() is called.
            final PayInterface.Channel channel = PayInterface.Channel.create(value.getPaymentType());
            // The channel is resolved from the payment type before the request, so the same type
            // drives both the order and the payment client.
            rechargeUseCase.recharge(value.getUid(), value.getAmount(), value.getPaymentType())
                    .compose(SchedulerTransformers.ioToMainThread())
                    .doOnSubscribe(DismissProgressAction.create(value))
                    .doOnTerminate(DismissDialogAction.create(value))
                    .doOnError(e -> {
                        value.showError("支付失败，请重试");
                    })
                    .subscribe(uniResult -> {
                        // Only code 1 goes on. Its first data element is read as a raw Map of
                        // payment parameters, and when isEmptyMap reports it empty, nothing
                        // further happens and no message is shown.
                        if (uniResult != null && 1 == uniResult.code) {
                            Map map = (Map) uniResult.getData().get(0);
                            if (!CommonUtils.isEmptyMap(map)) {
                                PayInterface payInterface = PayLauncher.createPayment(value.getHostActivity(), channel, map);
                                // A null client means no payment could be built for that channel
                                // and map.
                                if (payInterface == null) {
                                    value.showError("支付方式有误");
                                } else {
                                    // The callback is set before pay() so that completion and
                                    // failure reach the view.
                                    payInterface.setCallback(new PayCallback() {
                                        @Override
                                        public void onComplete() {
                                            value.onRechargeSuccess();
                                        }

                                        @Override
                                        public void onError(String s) {
                                            // The error text from the payment callback is passed
                                            // to showPayError.
                                            value.showPayError(s);
                                        }
                                    });
                                    payInterface.pay();

                                }
                            }
                        } else {
                            // A null result or any code other than 1 gets the same message as a
                            // stream error.
                            value.showError("支付失败，请重试");
                        }
                    }, Throwable::printStackTrace);


        }
    }
}
