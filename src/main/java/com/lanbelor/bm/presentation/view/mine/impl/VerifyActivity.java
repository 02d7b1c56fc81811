/*
 * Confirms the user's phone by SMS code before a withdrawal. It shows the stored phone, listens
 * for incoming SMS to fill in the code, and runs a resend countdown driven by the sending
 * property. The presenter turns sending on and off through startCodeSending and stopCodeSending,
 * and the bindings enable the button and start or stop the timer. onVerified opens
 * WithdrawMoneyActivity, and a SettlementSuccessEvent on the event bus closes this screen. finish
 * clears sending and unregisters the receiver and events, then releases the bindings and finishes
 * 500 ms later.
 */
package com.lanbelor.bm.presentation.view.mine.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.event.SettlementSuccessEvent;
import com.lanbelor.bm.presentation.geo.CountdownTimer;
import com.lanbelor.bm.presentation.geo.SmsCodeReceiver;
import com.lanbelor.bm.presentation.presenter.account.PhoneVerifyPresenter;
import com.lanbelor.bm.presentation.view.mine.ProfileView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.layout_act_verify)
public class VerifyActivity extends BaseActivity implements
        SmsCodeReceiver.SmsCodeListener,
        CountdownTimer.TickListener,
        ProfileView {

    @Bean
    protected PhoneVerifyPresenter presenter;
    @Bean
    protected UserManager accountStore;
    @ViewById
    protected TextView phoneText;
    @ViewById
    protected EditText codeInput;
    @ViewById
    protected Button sendButton;
    /**
     * Registered in initSmsListener and unregistered in finish. It reports codes through
     * onCodeReceived.
     */
    private BroadcastReceiver smsReceiver;

    /**
     * Single flag for the code-sending state. Both the send button and the countdown react to it,
     * and in this code it is set only by start/stopCodeSending and finish.
     */
    private RxProperty<Boolean> sending = RxProperty.of(false);
    private CountdownTimer countdown;
    /**
     * Holds the composite of the bindings from bindSendButton until finish releases it.
     */
    private SerialSubscription subscriptions = new SerialSubscription();

    public static void start(Context context) {
        context.startActivity(new Intent(context, VerifyActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.safetyVerify);
        header.hideRightButton();

        initSmsListener();

        presenter.setValue(this);
    }

    private void initSmsListener() {
        phoneText.setText(accountStore.getPhone());
        smsReceiver = new SmsCodeReceiver(this);
        CommonUtils.runSilently(
                () -> {
                    IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                    registerReceiver(smsReceiver, intentFilter);
                }
        );
        // The countdown must exist before bindSendButton, whose second binding holds it through a
        // weak reference.
        countdown = new CountdownTimer();

        bindSendButton();

        // Subscribes this activity to the event bus for onEvent. finish unregisters it.
        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
    }

    private void bindSendButton() {

        subscriptions.set(Subscriptions.from(
                RxView.of(sendButton)
                        .bind(
                                sending,
                                (v, isSending) -> {
                                    // The button is disabled while sending. Its label goes back to
                                    // apply_code only when sending ends, and during the countdown
                                    // showCountdown supplies the text.
                                    v.setEnabled(!isSending);
                                    if (!isSending) {
                                        v.setText(getString(R.string.apply_code));
                                    }
                                }
                        ),
                RxWeakRef.of(countdown)
                        .bind(
                                sending,
                                (c, isSending) -> {
                                    if (isSending) {
                                        // Each switch to sending restarts the timer with 60 and
                                        // attaches this activity, so onTick drives the label.
                                        countdown.configure(60, -1);
                                        countdown.setListener(VerifyActivity.this);
                                        countdown.start();
                                    } else {
                                        // The timer stops and the listener is detached, so no tick
                                        // reaches the activity after sending ends.
                                        countdown.stop();
                                        countdown.setListener(null);
                                    }
                                }
                        )
        ));
    }

    private void requestCode() {
        // The button state does not change here. It changes only when the presenter calls
        // startCodeSending.
        presenter.sendCode();
    }

    @Click({R.id.baseheader_back, R.id.applyCode, R.id.btn})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.applyCode:
                // 发送验证码
                requestCode();
                break;
            case R.id.btn:
                presenter.submitCode();
                break;
            case R.id.baseheader_back:
                finish();
                break;
        }
    }


    /**
     * MAIN thread mode makes finish run on the UI thread when another screen posts the settlement
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettlementSuccessEvent event) {
        finish();
    }

    @Override
    public void finish() {

        // Clearing sending first stops the countdown through its binding while the bindings are
        // still active.
        sending.set(false);

        AppUtils.unregisterReceiverSafely(this, smsReceiver);
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents((Object) this);
        // The bindings are released and super.finish runs only after a 500 ms delay. By then the
        // receiver and event registration are already gone.
        Observable.just("")
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe(
                        v -> {
                            if (subscriptions != null && !subscriptions.isUnsubscribed()) {
                                subscriptions.unsubscribe();
                            }
                            VerifyActivity.super.finish();
                        }
                );
    }

    @Override
    public String onPageTitle() {
        return "安全验证";
    }

    @Override
    public String getCode() {
        return AppUtils.getTrimmedText(codeInput);
    }

    @Override
    public void showErrorMessage(String message) {
        showMsg(message);
    }

    @Override
    @UiThread
    public void showMessage(String message) {
        super.showMsg(message);
    }

    @Override
    public String getPhone() {
        // Reads the number back from the label that initSmsListener filled from the store.
        return AppUtils.getTrimmedText(phoneText);
    }

    @Override
    public void stopCodeSending() {
        sending.set(false);
    }

    @Override
    public void startCodeSending() {
        sending.set(true);
    }

    /**
     * Reports whether the network is available.
     */
    @Override
    public boolean isNetworkAvailable() {
        return AppUtils.checkNetwork(this);
    }

    @Override
    public String getNetworkErrorMessage() {
        return getString(R.string.err_network);
    }

    @Override
    public String generateVerificationCode() {
        return CommonUtils.randomCode();
    }

    @Override
    public void onVerified() {
        // This screen stays open beneath the withdrawal screen until a SettlementSuccessEvent
        // closes it.
        WithdrawMoneyActivity.start(this);
    }

    @Override
    public void onCodeReceived(String code) {
        // A blank or null code clears the input instead of writing it.
        codeInput.setText(CommonUtils.isBlank(code) ? "" : code);
    }

    @Override
    public void onTick(long seconds) {
        // A positive tick shows the remaining count. A tick of 0 or less ends sending, which stops
        // the timer and restores the label. For example, 3 shows the resend text with "3", and 0
        // shows apply_code again.
        if (seconds > 0) {
            this.showCountdown(seconds);
        } else {
            this.stopCodeSending();
        }
    }

    @UiThread
    protected void showCountdown(long seconds) {
        sendButton.setText(String.format(getString(R.string.resendAfterX), ("" + seconds)));
    }
}
