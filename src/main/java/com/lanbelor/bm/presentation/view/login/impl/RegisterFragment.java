/*
 * Runs the registration form: phone, password, SMS code and area, plus a link to the user
 * agreement. initViews registers an SMS broadcast receiver, creates the countdown timer, binds Rx
 * properties to the widgets and hands this fragment to RegisterPresenter. Two boolean properties
 * drive the screen. submitting disables the register button and its container. codeCountingDown
 * disables the code button and runs the timer, and when it ends the button's label comes back.
 * Success posts a RegisterEvent and leaves the screen; onDestroyView and onDetach release the
 * receiver and the bindings.
 */
package com.lanbelor.bm.presentation.view.login.impl;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.data.entity.event.RegisterEvent;
import com.lanbelor.bm.presentation.geo.CountdownTimer;
import com.lanbelor.bm.presentation.geo.SmsCodeReceiver;
import com.lanbelor.bm.presentation.presenter.login.RegisterPresenter;
import com.lanbelor.bm.presentation.view.components.AreaPickerPopup2;
import com.lanbelor.bm.presentation.view.login.RetrieveFormView;
import com.lanbelor.bm.presentation.view.main.impl.ProtocolActivity;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;
import com.ogaclejapan.rx.binding.RxWeakRef;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EFragment(R.layout.fragment_register)
public class RegisterFragment extends Fragment implements SmsCodeReceiver.SmsCodeListener
        , CountdownTimer.TickListener, RetrieveFormView {

    /**
     * Assigned by the subclass's onViewChanged and cleared in its onDestroyView.
     */
    @ViewById(R.id.apply_code)
    protected Button applyCodeButton;
    @ViewById(R.id.btn_register)
    protected Button registerButton;
    @ViewById(R.id.code)
    protected EditText codeEdit;
    @ViewById(R.id.username)
    protected EditText usernameEdit;
    @ViewById(R.id.password)
    protected EditText passwordEdit;
    @ViewById(R.id.area)
    protected TextView areaView;
    @ViewById(R.id.protocol)
    protected TextView protocolView;

    @Bean
    protected UserManager userStore;
    @Bean
    protected RegisterPresenter registerPresenter;

    /**
     * Created in initViews with this fragment as its listener, so a received code arrives in
     * onCodeReceived.
     */
    private SmsCodeReceiver smsReceiver;
    private CountdownTimer smsCountdown;

    /**
     * Holds the composite of all bindings from bindViews; unsubscribing it drops them all at once.
     */
    private SerialSubscription subscriptions = new SerialSubscription();

    /**
     * True means a code countdown is running. startCodeSending sets it, and stopCodeSending or the
     * final tick clears it. The apply-code button and the timer both follow it.
     */
    private RxProperty<Boolean> codeCountingDown = RxProperty.of(false);
    /**
     * While true, the register button and register_container are disabled. startSubmitting sets it
     * and stopSubmitting clears it.
     */
    private RxProperty<Boolean> submitting = RxProperty.of(false);

    /**
     * The area picker writes here, the binding copies the value into areaView, and getArea reads
     * it back from there.
     */
    protected RxProperty<String> areaProperty = RxProperties.newProperty();

    private ProgressDialog progressDialog;

    public static RegisterFragment newInstance() {
        return GeneratedRegisterFragment.builder().buildFragment();
    }

    @AfterViews
    protected void initViews() {
        // Two colored spans: a gray lead-in, then the agreement name in a darker gray.
        protocolView.setText(Html.fromHtml("<font color=\"#999999\">" + "我已阅读并同意" + "</font>"
                + "<font color=\"#333333\">" + "最美妈咪用户协议" + "</font>"));

        smsReceiver = new SmsCodeReceiver(this);
        // onDestroyView and onDetach undo this through unregisterReceiverSafely.
        CommonUtils.runSilently(() -> {
            IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            getActivity().registerReceiver(smsReceiver, intentFilter);
        });
        // Must exist before bindViews, which binds this timer through a weak reference.
        smsCountdown = new CountdownTimer();

        // Bound before the presenter gets this view, so the enabled states already follow the
        // properties when it first acts.
        bindViews();

        registerPresenter.setValue(this);
    }

    private void bindViews() {
        // set replaces and unsubscribes any subscription held before, so bindings are not doubled.
        subscriptions.set(Subscriptions.from(
                //绑定控件是否可以点击
                RxView.of(registerButton)
                        .bind(submitting.asObservable().map(s -> !s), ViewActions.bindEnabled()),

                RxView.findById(getActivity(), R.id.register_container)
                        .bind(submitting.asObservable().map(s -> !s), ViewActions.bindEnabled()),

                RxView.of(applyCodeButton).bind(codeCountingDown, (v, mayCountingDown) -> {
                    // Clickable only while no countdown runs; set(true) disables it and leaves the
                    // text to showCountdown, set(false) enables it and puts back the apply_code
                    // label.
                    v.setEnabled(!mayCountingDown);
                    if (!mayCountingDown) {
                        v.setText(getString(R.string.apply_code));
                    }
                }),

                RxWeakRef.of(smsCountdown).bind(codeCountingDown, (countdown, mayCountingDown) -> {
                    if (mayCountingDown) {
                        // Every true value restarts the countdown from 60 with this fragment as
                        // listener. On false, the timer stops and the listener is dropped, so no
                        // ticks arrive after stopCodeSending.
                        smsCountdown.configure(60L, -1L);
                        smsCountdown.setListener(this);
                        smsCountdown.start();
                    } else {
                        smsCountdown.stop();
                        smsCountdown.setListener(null);
                    }
                }),

                RxView.of(areaView).bind(areaProperty, ViewActions.bindText())
        ));
    }

    @Override
    public void onDetach() {
        // Stops the timer even if the view is already gone; the isUnsubscribed check keeps a
        // second unsubscribe from running after onDestroyView.
        super.onDetach();
        smsCountdown.stop();
        AppUtils.unregisterReceiverSafely(getActivity(), smsReceiver);
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, whose subclass override then nulls the widgets these
        // bindings point at.
        AppUtils.unregisterReceiverSafely(getActivity(), smsReceiver);
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    @Click({R.id.area, R.id.apply_code, R.id.protocol, R.id.btn_register})
    protected void onClick(View v) {
        // Any other id is ignored.
        switch (v.getId()) {
            case R.id.area:
                showAreaPicker();
                break;
            case R.id.apply_code:
                requestSmsCode();
                break;
            case R.id.protocol:
                ProtocolActivity.start(getContext());
                break;
            case R.id.btn_register:
                submitRegistration();
                break;
        }
    }

    private void showAreaPicker() {
        new AreaPickerPopup2(getActivity())
                .setOnAreaPickedListener((province, city, area) -> {
                    // Parts go in order with a space after province and city; province A, no city,
                    // area C gives "A C", while province A, city B and no area give "A B " with a
                    // trailing space.
                    StringBuilder builder = new StringBuilder();
                    if (province != null) {
                        builder.append(province.name).append(" ");
                    }
                    if (city != null) {
                        builder.append(city.name).append(" ");
                    }
                    if (area != null) {
                        builder.append(area.name);
                    }

                    // The binding from bindViews pushes this into areaView's text.
                    areaProperty.set(builder.toString());
                }).show();
    }

    private void requestSmsCode() {
        // The code type from this screen is always SMS.
        registerPresenter.sendCode(RegisterPresenter.CodeType.SMS);
    }

    private void submitRegistration() {
        registerPresenter.register();
    }

    @Override
    public String getCode() {
        // Reads codeEdit. getUsername, by contrast, reads usernameEdit.
        return AppUtils.getTrimmedText(codeEdit);
    }

    @Override
    public void showErrorMessage(String message) {
        AppUtils.showToast(getActivity(), message);
    }

    /**
     * The subclass posts this call to the main thread with no delay.
     */
    @UiThread
    @Override
    public void showMessage(String message) {
        AppUtils.showToast(getActivity(), message);
    }

    @Override
    public String getPasswordInput() {
        return AppUtils.getTrimmedText(passwordEdit);
    }

    @Override
    public String getUsername() {
        return AppUtils.getTrimmedText(usernameEdit);
    }

    @Override
    public void startCodeSending() {
        // Both codeCountingDown bindings react: the button is disabled and the timer restarts.
        codeCountingDown.set(true);
    }

    @Override
    public void stopCodeSending() {
        // The button comes back with its label, and the timer stops and drops its listener.
        codeCountingDown.set(false);
    }

    @Override
    public String getNetworkErrorMessage() {
        return getString(R.string.err_network);
    }

    @Override
    public boolean isNetworkAvailable() {
        return AppUtils.checkNetwork(getActivity());
    }

    @Override
    public String getTags() {
        return userStore.getTags();
    }

    /**
     * Enters the submitting state and shows a dialog that cannot be cancelled. stopSubmitting
     * reverses both.
     */
    @Override
    public void startSubmitting() {
        // The property update disables the register button and register_container before the
        // dialog appears.
        submitting.set(true);
        progressDialog = AppUtils.showProgressDialog(getContext(), "注册中,请稍候...");
        progressDialog.setCancelable(false);
    }

    @Override
    public void stopSubmitting() {
        submitting.set(false);
        // progressDialog is null if startSubmitting never ran, so then only submitting is reset.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRegisterFailure() {
        AppUtils.showToast(getContext(), "注册失败");
    }

    @Override
    public void onRegisterSuccess() {
        //注册成功之后向LoginFragment那里发送相应的消息
        EventBus.getDefault().post(new RegisterEvent());
        // The event goes out before this screen closes, so a LoginFragment registered for events
        // clears its fields.
        AppUtils.showToast(getContext(), "注册成功");
        getActivity().onBackPressed();
    }

    @Override
    public String getArea() {
        // Returns what the area binding last wrote, or the layout's initial text if no area was
        // picked.
        return areaView.getText().toString();
    }

    @Override
    public void fillUser(User user) {
        userStore.setUser(user);
    }

    @Override
    public void onCodeReceived(String code) {
        // A null code becomes an empty field through nullToEmpty.
        codeEdit.setText(AppUtils.nullToEmpty(code));
    }

    @Override
    public void onTick(long remainingSecs) {
        // A value of zero or below ends the countdown through stopCodeSending, which also stops
        // the timer.
        if (remainingSecs > 0) {
            showCountdown(remainingSecs);
        } else {
            stopCodeSending();
        }
    }

    @UiThread
    protected void showCountdown(long seconds) {
        CommonUtils.runLogged(() ->
        {
            // Skips the update once the fragment has been detached from its activity.
            if (!isDetached()) {
                // With 42 seconds left, for example, the text "42" is substituted into the
                // resendAfterX string.
                applyCodeButton.setText(
                        String.format(getString(R.string.resendAfterX), seconds + ""));
            }
        });
    }
}
