/*
 * Password retrieval screen that acts as the LoginFormView2 view for RetrievePresenter. The
 * presenter reads the username, password and code fields through the getters and drives the screen
 * through start and stop calls. Those calls only flip two RxProperty flags, and bindStates turns
 * the flags into button states and the resend countdown. An SMS receiver fills the code field. On
 * success the user is logged out and sent to LoginActivity with ignore_password set. Cleanup of
 * the receiver and the bindings runs in both finish() and onDestroy().
 */
package com.lanbelor.bm.presentation.view.login.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.StatusBarUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.geo.CountdownTimer;
import com.lanbelor.bm.presentation.geo.SmsCodeReceiver;
import com.lanbelor.bm.presentation.presenter.login.RetrievePresenter;
import com.lanbelor.bm.presentation.view.login.LoginFormView2;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;
import com.ogaclejapan.rx.binding.RxWeakRef;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 找回密码界面
 */
@EActivity(R.layout.activity_retrieve)
public class RetrieveActivity extends BaseActivity implements SmsCodeReceiver.SmsCodeListener, CountdownTimer.TickListener, LoginFormView2 {

    /**
     * Filled by onCodeReceived and read back by getCode.
     */
    @ViewById(R.id.code)
    protected EditText codeEdit;
    @ViewById(R.id.username)
    protected EditText usernameEdit;
    @ViewById(R.id.password)
    protected EditText passwordEdit;
    @ViewById(R.id.apply_code)
    protected Button applyCodeButton;
    /**
     * Used here only to log the user out after a successful retrieval.
     */
    @Bean
    protected UserManager accountService;
    /**
     * Receives this activity as its view at the end of initViews; sendCode and retrieve are called
     * from the click handlers.
     */
    @Bean
    protected RetrievePresenter presenter;
    /**
     * Registered in initViews and unregistered in finish() or onDestroy().
     */
    private BroadcastReceiver smsReceiver;
    /**
     * Created in initViews before bindStates, which binds to this exact instance. It is started
     * and stopped only through the codeRequesting binding and reports back to onTick.
     */
    private CountdownTimer countdown;

    //订阅
    private SerialSubscription subscription = new SerialSubscription();
    /**
     * True while a code has been requested and the resend countdown runs; set through
     * startCodeSending and stopCodeSending.
     */
    private RxProperty<Boolean> codeRequesting = RxProperty.of(false);
    /**
     * True while a retrieval is being submitted; while true, the retrieve button and the content
     * container are disabled.
     */
    private RxProperty<Boolean> submitting = RxProperty.of(false);

    public static void start(Context context) {
        context.startActivity(new Intent(context, RetrieveActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.forget_password);
        // Tints the back button's background with the accent colour through
        // CommonUtils.runSilently before the button is shown.
        CommonUtils.runSilently(() -> AppUtils.tintDrawable(header.getBackButtonBackground(), getResources().getColor(R.color.colorAccent)));
        header.showBackButton();
        header.setBackgroundColor(0xFFFFFFFF);
        header.setHeaderTitleColor(getResources().getColor(R.color.colorTextPrimary));

        // Shadows the inherited header field with the app bar view, whose shadow is removed below
        // on Lollipop and later.
        View header = findViewById(R.id.appbar);

        //调整状态栏及action bar的层级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            header.setZ(0);
            header.setTranslationZ(0);
            header.setOutlineProvider(null);
        }
        StatusBarUtils.setLightStatusBar(getWindow());


        // Takes this activity as its listener, so incoming codes arrive in onCodeReceived.
        smsReceiver = new SmsCodeReceiver(this);
        CommonUtils.runSilently(() -> {
            // Listens for the incoming-SMS broadcast action; the receiver is released again in
            // finish() and onDestroy().
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            registerReceiver(smsReceiver, filter);
        });

        // Must exist before bindStates, which wraps this instance.
        countdown = new CountdownTimer();
        bindStates();
        // Done last, so the presenter gets the view only after its state flags are bound.
        presenter.setValue(this);
    }

    private void bindStates() {
        // Each entry binds one flag to one target; the retrieve button and the container are
        // enabled exactly when submitting is false.
        subscription.set(Subscriptions.from(
                RxView.findById(this, R.id.btn_retrieve)
                        .bind(submitting.asObservable().map(b -> !b), ViewActions.bindEnabled()),
                RxView.of(container)
                        .bind(submitting.asObservable().map(b -> !b), ViewActions.bindEnabled()),
                RxView.of(applyCodeButton)
                        .bind(codeRequesting, (btn, b) -> {
                            // The button is disabled while a code request runs. When the flag
                            // drops, the countdown text is replaced by the apply-code label.
                            btn.setEnabled(!b);
                            if (!b) {
                                btn.setText(getString(R.string.apply_code));
                            }
                        }),
                RxWeakRef.of(countdown).bind(codeRequesting, (dwn, b) -> {
                    // On true the timer is configured with 60 and -1, takes this activity as its
                    // listener and starts. On false it stops and its listener is cleared, which
                    // detaches the activity from it.
                    if (b) {
                        countdown.configure(60L, -1L);
                        countdown.setListener(RetrieveActivity.this);
                        countdown.start();
                    } else {
                        countdown.stop();
                        countdown.setListener(null);
                    }
                })
        ));
    }

    @Override
    public void finish() {
        // Releases the SMS receiver and the bindings while closing. onDestroy repeats these steps,
        // and the isUnsubscribed check skips a second unsubscribe.
        AppUtils.unregisterReceiverSafely(this, smsReceiver);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        AppUtils.unregisterReceiverSafely(this, smsReceiver);
        // The null check covers destruction before initViews created the timer; stopping the timer
        // and clearing its listener detaches this activity.
        if (countdown != null) {
            countdown.stop();
            countdown.setListener(null);
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 计时器回调
     */
    @Override
    public void onTick(long remain) {
        // A positive value updates the button text; for example, remain 12 shows the resend
        // message with 12. Zero or a negative value ends the request, and the codeRequesting
        // binding then stops the timer and restores the label.
        if (remain > 0) {
            showCountdown(remain);
        } else {
            stopCodeSending();
        }
    }

    @UiThread
    protected void showCountdown(long remain) {
        // remain is turned into a string before formatting, so the resource's placeholder receives
        // text.
        applyCodeButton.setText(String.format(getString(R.string.resendAfterX), remain + ""));
    }

    @Click({R.id.baseheader_back, R.id.btn_retrieve, R.id.apply_code})
    protected void onViewClick(View view) {
        // One handler serves the header back button and both form buttons, dispatched by view id.
        switch (view.getId()) {
            case R.id.btn_retrieve:
                retrieve();
                break;
            case R.id.apply_code:
                requestCode();
                break;
            case R.id.baseheader_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    private void requestCode() {
        // Asks the presenter for a code of type SMS.
        presenter.sendCode(RetrievePresenter.CodeType.SMS);
    }

    private void retrieve() {
        presenter.retrieve();
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.forget_password);
    }

    @Override
    public String getCode() {
        return AppUtils.getTrimmedText(codeEdit);
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }

    /**
     * Unlike showMessage, this is posted to the main thread, so it may be called from a background
     * callback.
     */
    @UiThread
    @Override
    public void showErrorMessage(String msg) {
        showMsg(msg);
    }

    @Override
    public String getPassword() {
        // Returns trimmed text, as the code and username getters do.
        return AppUtils.getTrimmedText(passwordEdit);
    }

    @Override
    public String getUsername() {
        return AppUtils.getTrimmedText(usernameEdit);
    }

    @Override
    public boolean isNetworkAvailable() {
        return AppUtils.checkNetwork((Context) this);
    }

    @Override
    public String getNetworkErrorMessage() {
        return getString(R.string.err_network);
    }

    @Override
    public void stopCodeSending() {
        codeRequesting.set(false);
    }

    @Override
    public void startCodeSending() {
        codeRequesting.set(true);
    }

    @Override
    public void startSubmitting() {
        submitting.set(true);
    }

    @Override
    public void stopSubmitting() {
        submitting.set(false);
    }

    @Override
    public void saveToPreferences(String name, String value) {
        // apply() stores the value without waiting for the disk write.
        mSharedPreferences.edit().putString(name, value).apply();
    }

    @Override
    public void onRetrieveSuccess() {
        // Shows the success message, logs the user out, opens LoginActivity with ignorePassword
        // true and then leaves this screen through onBackPressed.
        showMsg(R.string.tip_password_retrieve_ok);
        //跳转登录界面
        accountService.logout();

        LoginActivity.start(this, true);
        onBackPressed();

    }

    @Override
    public void onRetrieveFailure() {
        showMsg(R.string.tip_password_retrieve_fail);
    }

    @Override
    public String generateVerificationCode() {
        return CommonUtils.randomCode();
    }

    /**
     * 收到验证码
     */
    @Override
    public void onCodeReceived(String code) {
        // A blank code clears the field rather than being shown.
        codeEdit.setText(CommonUtils.isBlank(code) ? "" : code);
    }
}
