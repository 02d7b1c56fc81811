/*
 * Collects the amount to withdraw and checks it against the stored balance. Each edit of the input
 * is parsed into the amount property. combineLatest with the store's currency gives a validation
 * message and a flag that shows the next button, where the available amount is one tenth of the
 * balance. Next passes the amount times ten to WithdrawAccountListActivity. A
 * SettlementSuccessEvent closes the screen, and both finish and onDestroy release the bindings and
 * the event registration.
 */
package com.lanbelor.bm.presentation.view.mine.impl;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.event.SettlementSuccessEvent;
import com.lanbelor.bm.presentation.view.mine.MineViewMarker;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.layout_act_withdraw_money)
public class WithdrawMoneyActivity extends BaseActivity implements MineViewMarker {

    /**
     * Lowest amount allowed, in the same units as availableOf. It feeds the hint, the message and
     * the check for next.
     */
    private static final double MIN_AMOUNT = 300.0;

    @Bean
    protected UserManager accountStore;
    @ViewById
    protected TextView balanceText;
    @ViewById(R.id.edit)
    protected EditText amountInput;
    @ViewById
    protected Button nextButton;

    private SerialSubscription subscriptions = new SerialSubscription();

    /**
     * Parsed input, starting at 0.0. Before any typing the check therefore fails and the minimum
     * message shows.
     */
    private RxProperty<Double> amount = RxProperty.of(0.0);

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawMoneyActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.withdraw);
        header.hideRightButton();

        // %.0f prints the minimum without decimals, so the hint reads 300.
        amountInput.setHint(String.format(Locale.getDefault(),
                "提现金额不能低于%.0f元",
                MIN_AMOUNT
        ));

        bindAmount();
        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
    }

    private void bindAmount() {
        // The overproof message is checked before the minimum. With a balance of 2000 (200
        // available), 250 gives the overproof text and 100 gives the minimum text. Only amounts
        // within both limits give an empty message.
        Observable<String> overproof = Observable.<Double, Double, String>combineLatest(
                accountStore.currencyProperty().asObservable(),
                amount.asObservable(),
                (currentBalance, inputAmount) -> {
                    if (inputAmount > availableOf(currentBalance)) {
                        return getResources().getString(R.string.withdrawMoneyOverproof);
                    } else if (inputAmount < MIN_AMOUNT) {
                        return String.format(Locale.getDefault(),
                                "提现金额不能低于%.0f元",
                                MIN_AMOUNT
                        );
                    } else {
                        return "";
                    }
                }
        );

        // Next is enabled only when MIN_AMOUNT <= amount <= available. For example, with 500
        // available, 300 through 500 qualify.
        Observable<Boolean> nextEnabled = Observable.combineLatest(
                accountStore.currencyProperty().asObservable(),
                amount.asObservable(),
                (currentBalance, inputAmount) -> inputAmount <= availableOf(currentBalance) && inputAmount >= MIN_AMOUNT
        );

        // The available label shows availableOf(balance) with no decimals, so a balance of 5000
        // shows 500. The overproof text is made INVISIBLE rather than GONE when next is enabled,
        // so the layout keeps its space.
        subscriptions.set(Subscriptions.from(
                RxView.<TextView>findById(this, R.id.available)
                        .bind(
                                accountStore.currencyProperty(),
                                (TextView textView, Double mon) -> textView.setText(Html.fromHtml(String.format(Locale.getDefault(),
                                        "可提现金额为<font color='#fb3353'>%.0f</font>元",
                                        availableOf(mon)
                                )))
                        ),
                RxView.findById(this, R.id.overproof)
                        .bind(overproof, ViewActions.bindText()),
                RxView.findById(this, R.id.overproof)
                        .bind(nextEnabled, (textView, enabled) -> textView.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE)),
                RxView.of(nextButton)
                        .bind(nextEnabled, ViewActions.bindVisibility())
        ));
        // Every keystroke re-parses the whole field, so the amount always matches the current
        // text.
        amountInput.addTextChangedListener(
                new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);

                        amount.set(CommonUtils.parseDouble(s.toString()));
                    }
                }
        );
    }


    /**
     * This is the same event that closes VerifyActivity, so a completed settlement closes both
     * screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettlementSuccessEvent event) {
        finish();
    }


    @Override
    public void finish() {
        // The same release runs again in onDestroy. The isUnsubscribed check makes the second call
        // do nothing.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) subscriptions.unsubscribe();
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents((Object) this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) subscriptions.unsubscribe();
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents((Object) this);
        super.onDestroy();
    }

    private double availableOf(double currentBalance) {
        // Available is a tenth of the balance, so a balance of 3000 allows 300.
        return currentBalance / 10;
    }

    @Click({R.id.baseheader_back, R.id.btnNext})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.btnNext:
                // A blank field does nothing. Otherwise the amount is scaled back by ten and
                // truncated to int, so 350.5 becomes 3505 and 300.05 becomes 3000.
                if (!CommonUtils.isBlank(AppUtils.getTrimmedText(amountInput))) {
                    int value = (int) (amount.get() * 10);
                    Debugger.printSimpleLog("-------------福币数:" + value);
                    WithdrawAccountListActivity.launch(this, value);
                }
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "提现金额";
    }
}
