/*
 * A chat screen that lays an order-status cover over the base conversation activity and sends
 * order and validation events to that cover. Presenter callbacks such as onValidate* and
 * onStartOrder* only set reactive properties. bindCoverStates subscribes the cover to those
 * properties, so changes flow from validateStatus or startOrderStatus to coverStatus and then to
 * coverVisible. onOrderFound installs an order, pushes it onto a shared PropertyChain, and then
 * either shows the refunded view or binds the charge controller and starts validation. finish
 * releases the bindings and pops the pushed chain entry.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.consult.ConsultServiceFactory;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.chain.PropertyChain;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.model.service.ITimeServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.im.ConversationInfoPresenter;
import com.lanbelor.bm.presentation.view.im.ConsultView;
import com.lanbelor.bm.presentation.view.im.charge.CallbackRegistry;
import com.lanbelor.bm.presentation.view.im.contract.ConversationView;
import com.lanbelor.bm.presentation.view.im.charge.OrderCallback;
import com.lanbelor.bm.presentation.view.im.impl.status.StartOrderStatus;
import com.lanbelor.bm.presentation.view.im.impl.status.ValidateStatus;
import com.lanbelor.bm.session.UserManager;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import rx.Observable;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity
public class ConsultActivity extends MQConversationActivity implements ConsultView, ConversationView, CallbackRegistry {
    private static final String TAG = "ConsultActivity";
    private static final String FREE_EXTRA = "_free";
    private static final String DOCTOR_ID_EXTRA = "_doctor_id";
    private static final String ORDER_EXTRA = "_order";

    private TalkCoverHelper coverHelper;

    @Bean protected ConversationInfoPresenter presenter;
    /**
     * onOrderFound binds an order to this controller only when the field is non-null; otherwise
     * the cover shows the unsupported-order message.
     */
    private OrderCallback<IServiceOrderModel> chargeController;
    @Extra(ORDER_EXTRA)
    protected IServiceOrderModel order;
    @Extra(DOCTOR_ID_EXTRA)
    protected String doctorId;
    @Extra(FREE_EXTRA)
    protected boolean free = false;
    @Bean
    protected UserManager conversationSession;
    /**
     * Keeps the chain this activity pushed its order onto, so that entry can be popped when a new
     * order replaces it or when the activity finishes.
     */
    private PropertyChain<IServiceOrderModel> orderTracker;
    /**
     * Setting a new subscription here unsubscribes the previous one, so calling bindCoverStates
     * again replaces the cover bindings instead of stacking them.
     */
    private SerialSubscription subscriptions = new SerialSubscription();

    /**
     * Initial state: the cover is visible and showing its message panel, and validation and order
     * start are both NONE.
     */
    private RxProperty<Boolean> coverVisible = RxProperty.of(true);
    private RxProperty<TalkCoverHelper.CoverStatus> coverStatus = RxProperty.of(TalkCoverHelper.CoverStatus.MESSAGE);
    private RxProperty<ValidateStatus> validateStatus = RxProperty.of(ValidateStatus.NONE);
    private RxProperty<StartOrderStatus> startOrderStatus = RxProperty.of(StartOrderStatus.NONE);
    /**
     * Set by waitForUserMessage and cleared by the first sendMessage that follows it.
     */
    private boolean waitingForUser = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!free) {
            presenter.setValue(this);
            initAfterCreate();
        }
    }

    /**
     * Opens a free conversation with no doctor or agent; if createIntent returns null, nothing is
     * launched.
     */
    public static void start(Context context, String groupId) {
        Intent intent = createIntent(context, null, null, groupId, true);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Returns null when groupId is blank or the consult service gives no intent, so callers must
     * check. setClass points the factory's intent at ConsultActivity_ so the AndroidAnnotations
     * extra injection runs.
     */
    public static Intent createIntent(Context context, String doctorId, String agentId, String groupId, boolean free) {
        if (CommonUtils.isBlank(groupId)) {
            Debugger.printSimpleLog("groupId为空 不能启动" + TAG);
            return null;
        }
        Intent intent = ConsultServiceFactory.getInstance(context)
                .createConsultIntent(context, agentId, groupId, doctorId);
        if (intent == null) {
            return null;
        }

        // The doctor id extra is written only when one is given, so getDoctorId stays null for
        // conversations opened through start().
        if (doctorId != null) {
            intent.putExtra(DOCTOR_ID_EXTRA, doctorId);
        }
        intent.putExtra(FREE_EXTRA, free);
        intent.setClass(context, ConsultActivity_.class);
        Debugger.printLog(TAG, "进入会话界面:" + doctorId + ", AgentId:" + agentId, Log.INFO);
        return intent;
    }

    private void initAfterCreate() {
    }

    /**
     * Without an injected order, it asks the presenter to find one through onResume; with an
     * injected order, it goes straight to onOrderFound.
     */
    private void loadOrder() {
        if (order == null) {
            presenter.onResume();
        }else {
            onOrderFound(order);
        }
    }

    @Override
    public void onOrderFound(IServiceOrderModel order) {
        Debugger.printLog(TAG,"查找到订单-------------------------", Log.INFO);

        this.order = order;
        // The previous entry is popped before the new order is pushed, so repeated calls replace
        // this activity's entry rather than stacking entries.
        if (orderTracker != null) {
            orderTracker.pop();
        }
        // PropertyChain.get may return null; in that case nothing is pushed, and finish skips the
        // pop.
        this.orderTracker = PropertyChain.get(IServiceOrderModel.class);
        if (orderTracker != null) {
            orderTracker.push(this.order);
        }
        // A pay status of 3 takes the refunded branch: only the refunded panel is shown, with no
        // charging or validation.
        if (order.getPayStatus().get() == 3) {
            coverHelper.showRefunded();
        }else {
            // Charging needs both a controller and a time-based order. For example, any order that
            // is not an ITimeServiceOrderModel ends in the unsupported-order message.
            if (chargeController != null && order instanceof ITimeServiceOrderModel) {
                chargeController.bindOrder(order);
                prepareCharging(this.order);
                // The cover bindings are created before validateOrder starts validation.
                bindCoverStates();
                validateOrder();
            }else {
                Debugger.printLog(TAG, "无法创建正确的计费控制器，无法正常完成计费功能!", Log.ERROR);
                coverHelper.setMessage("不支持的订单类型，无法完成订单");
                coverHelper.showMessage();
                coverHelper.show();
            }
        }
    }

    private void prepareCharging(IServiceOrderModel order) {
    }

    private void validateOrder() {
        Debugger.printLog(TAG, "开始校验订单-------------------------", Log.INFO);
        // Validation is started through the presenter's onDestroy; onOrderRejected uses the same
        // call to validate again.
        presenter.onDestroy();
    }

    /**
     * Uses weak references to coverHelper so the subscriptions do not hold it. Example chain:
     * validateStatus FAILED sets coverStatus to FINISHED, which calls showFinished and sets
     * coverVisible to true, which calls show.
     */
    private void bindCoverStates() {
        subscriptions.set(Subscriptions.from(RxWeakRef.of(coverHelper)
                        .bind(coverVisible, (helper, visible) -> {
                            if (visible) {
                                helper.show();
                            } else {
                                helper.hide();
                            }
                        }),
                RxWeakRef.of(coverHelper)
                        .bind(coverStatus, (helper, status) -> {
                            switch (status) {
                                case MESSAGE:
                                    helper.showMessage();
                                    break;
                                case REMAINING:
                                    helper.showRemaining(order);
                                    break;
                                case FINISHED:
                                    helper.showFinished();
                                    break;
                            }
                            // Every cover-status change also forces the cover visible, so setting
                            // coverStatus alone is enough to reveal the chosen panel.
                            coverVisible.set(true);
                        }),
                RxWeakRef.of(coverHelper)
                        .bind(validateStatus, (helper, status) -> {
                            switch (status) {
                                case FAILED:
                                    coverStatus.set(TalkCoverHelper.CoverStatus.FINISHED);
                                    break;
                                case ERROR:
                                    // On ERROR only the message text changes; coverStatus is left
                                    // as it is.
                                    helper.setMessage("校验订单失败");
                                    break;
                                default:
                                    break;
                            }
                        }),
                RxWeakRef.of(coverHelper)
                        .bind(startOrderStatus, (helper, status) -> {
                            switch (status) {
                                // A failed or erroring start falls back to the remaining-time
                                // panel, while a successful start hides the whole cover.
                                case FAILED:
                                case ERROR:
                                    coverStatus.set(TalkCoverHelper.CoverStatus.REMAINING);
                                    break;
                                case SUCCESS:
                                    coverVisible.set(false);
                                    break;
                                default:
                                    break;
                            }
                        })
        ));
    }

    @Override
    public void onValidateSuccess(IServiceOrderModel order) {
        validateStatus.set(ValidateStatus.SUCCESS);
        // Passes the order returned by validation on to the charge controller.
        chargeController.updateOrder(order);
    }

    @Override
    public void onValidateFailed() {
        validateStatus.set(ValidateStatus.FAILED);
    }

    @Override
    public void onValidateError(Throwable e) {
        validateStatus.set(ValidateStatus.ERROR);
    }

    @Override
    public void onStartOrderError(Throwable e) {
        startOrderStatus.set(StartOrderStatus.ERROR);
    }

    @Override
    public void onStartOrderSuccess(IServiceOrderModel order) {
        Debugger.printLog(TAG, "开始订单成功:" + order.getPatientName().get(), Log.INFO);
        startOrderStatus.set(StartOrderStatus.SUCCESS);
        chargeController.updateOrder(order);
    }

    @Override
    public void onStartOrderFailed() {
        startOrderStatus.set(StartOrderStatus.FAILED);
    }

    @Override
    public Observable<Date> getCurrentTime() {
        return presenter.observeServerTime();
    }

    @Override
    public void onOrderRejected() {
        presenter.onDestroy(); // validate order
    }

    @Override
    public void onOrderCancelled() {
        // Cancelling stops the order through the presenter's onPause.
        presenter.onPause(); //stop order
    }

    @Override public void hideCover() {
        coverVisible.set(false);
    }

    @Override public void showRemaining() {
        coverStatus.set(TalkCoverHelper.CoverStatus.REMAINING);
    }

    @Override
    public void showFinished() {
        coverStatus.set(TalkCoverHelper.CoverStatus.FINISHED);
    }

    @Override
    public void hideCoverTemporarily() {
        // Has the same effect as hideCover: it only sets coverVisible to false.
        coverVisible.set(false);
    }

    @Override
    public ServiceCategory getServiceCategory() {
        return ServiceCategory.IM_SERVICE;
    }

    @Override
    public void onDoctorLoaded(IDoctorModel doctor) {

    }

    @Override
    public void setCallback(CallbackRegistry.Callback callback) {
    }

    //we will stop order if some action taked by user
    private void waitForUserMessage() {
        Debugger.printLog(TAG, "等待用户发送消息-------------------------", Log.INFO);
        Debugger.printLog(TAG, "观察会话:from[" + getFromAgentId() + "], to:[" + getDoctorId() +"]", Log.INFO);
        // Arms a one-shot flag so that the next message the user sends calls presenter.onStop.
        waitingForUser = true;
    }

    @Override
    public void sendMessage(BaseMessage msg) {
        super.sendMessage(msg);
        // The flag is cleared after the first message, so later messages are sent without touching
        // the presenter.
        if (waitingForUser) {
            presenter.onStop();
            waitingForUser = false;
        }
    }

    private void showToast(String message) {
        AppUtils.showToast(this, message);
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard of the focused view before pausing; when no view has focus,
        // there is nothing to hide.
        CommonUtils.runSilently(() -> {
            View v = getCurrentFocus();
            if (v != null) {
                IBinder windowToken = v.getWindowToken();
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                AppUtils.hideSoftInput(inputMethodManager, windowToken);
            }
        });
        super.onPause();
    }

    @Override
    public void finish() {
        // Unsubscribing before finishing stops the cover bindings from reacting to later property
        // changes.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        if (orderTracker != null) {
            orderTracker.pop();
        }
        super.finish();
    }

    @Override
    public String getFromAgentId() {
        return conversationSession.getUid();
    }

    @Override
    public String getDoctorId() {
        return doctorId;
    }

    @Override
    public String getPatientName() {
        return CommonUtils.callLoggedOr(() -> order.getPatientName().get(), null);
    }

    @Override
    public void showCoverMessage(String message) {
        // Visibility and the MESSAGE status are set before the text, so the coverStatus binding
        // switches to the message panel first.
        coverVisible.set(true);
        coverStatus.set(TalkCoverHelper.CoverStatus.MESSAGE);
        coverHelper.setMessage(message);
    }

    @Override
    public void showLoading() {
        coverHelper.showLoading();
    }

    @Override
    public void hideLoading() {
        coverHelper.hideLoading();
    }
}
