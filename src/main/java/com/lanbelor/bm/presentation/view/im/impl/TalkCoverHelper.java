/*
 * Manages an overlay laid on top of a conversation layout. attachTo finds or inflates the cover,
 * collects its buttons and panels, and wires their clicks; after that, showMessage, showRemaining,
 * showFinished and showRefunded each make one of four panels visible and the other three gone. The
 * buttons dispatch through one shared listener to optional callbacks supplied by the setters.
 * showLoading and hideLoading drive a SmoothLoader and toggle the buttons, but only while the
 * cover is visible. attachTo must run before any panel or button method, because those views are
 * null until then.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.functional.ThrowingRunnable;
import com.bm.lib.common.android.presentation.ui.util.SmoothLoader;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.impl.CustomerServiceLauncher;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

class TalkCoverHelper {
    private static final String TAG = "TalkCoverHelper";
    private View containerView;
    private View serviceEndView;
    private View continueView;
    private View remainingView;
    private View messageView;
    private View refundedView;

    private View appraiseView;
    private View repayView;
    private View repayForConsultView;
    private TextView titleView;
    private TextView timeRemainingView;
    private TextView timeUsedView;
    private ThrowingRunnable appraiseCallback;
    private ThrowingRunnable repayCallback;
    private ThrowingRunnable continueCallback;
    private SmoothLoader contentController;

    /**
     * One listener serves all four buttons, told apart by view id. Both repay buttons run
     * repayCallback, and a null callback turns the click into a no-op.
     */
    private View.OnClickListener clickListener = v -> {
        int id = v.getId();

        if (R.id.btn_repay_for_consult == id) {
            if (repayCallback != null) {
                CommonUtils.runLogged(repayCallback);
            }
        } else if(R.id.btn_repay == id) {
            if (repayCallback != null) {
                CommonUtils.runLogged(repayCallback);
            }
        } else if (R.id.btn_appraise == id) {
            if (appraiseCallback != null) {
                CommonUtils.runLogged(appraiseCallback);
            }
        } else if (R.id.btn_continue == id) {
            if (continueCallback != null) {
                CommonUtils.runLogged(continueCallback);
            }
        }
    };

    /**
     * The constructor is private, so instances come only from create().
     */
    private TalkCoverHelper() {
    }

    public static TalkCoverHelper create() {
        return new TalkCoverHelper();
    }

    void showMessage() {
        serviceEndView.setVisibility(View.GONE);
        remainingView.setVisibility(View.GONE);
        refundedView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
    }

    void showRemaining(IServiceOrderModel order) {
        Debugger.printLog(TAG, "switchToRemaining[order]:" + order);
        serviceEndView.setVisibility(View.GONE);
        remainingView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        refundedView.setVisibility(View.GONE);

        bindRemainingViews(order);
    }

    /**
     * Looks up the text views and resets the customer-service click listener on every
     * showRemaining call.
     */
    private void bindRemainingViews(IServiceOrderModel order) {
        titleView = (TextView) remainingView.findViewById(R.id.service_title);
        timeRemainingView = (TextView) remainingView.findViewById(R.id.service_time_remaining);
        timeUsedView = (TextView) remainingView.findViewById(R.id.service_time_used);

        remainingView.findViewById(R.id.customer_service).setOnClickListener(v -> {
            openCustomerService(v.getContext());
        });
        CommonUtils.runLogged(() -> {
        });
    }

    void showFinished() {
        serviceEndView.setVisibility(View.VISIBLE);
        remainingView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        refundedView.setVisibility(View.GONE);
    }

    void showRefunded() {
        refundedView.setVisibility(View.VISIBLE);
        serviceEndView.setVisibility(View.GONE);
        remainingView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    void setAppraiseVisible(boolean appraiseVisible) {
        if (appraiseVisible) {
            appraiseView.setVisibility(View.VISIBLE);
        }else {
            appraiseView.setVisibility(View.GONE);
        }
    }

    /**
     * The message id comes from a different R class than the other ids in this helper; a null
     * message is passed through nullToEmpty before display.
     */
    public void setMessage(String message) {
        ((TextView)messageView.findViewById(com.lanbelor.im.R.id.message)).setText(
                CommonUtils.nullToEmpty(message));
    }

    public TalkCoverHelper attachTo(ViewGroup container) {
        //ensure there is only one cover view
        containerView = container.findViewById(R.id.talk_cover_container);
        // An existing cover found by id is reused, and a new one is inflated only when it is
        // absent, so repeated attachTo calls on the same container add no duplicate.
        if (containerView == null) {
            containerView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.partial_conversation_cover, container, false);
            container.addView(containerView);
        }
        // Moves the cover above its sibling views in the container.
        containerView.bringToFront();
        containerView.setVisibility(View.VISIBLE);
        repayForConsultView = containerView.findViewById(R.id.btn_repay_for_consult);
        repayView = containerView.findViewById(R.id.btn_repay);
        appraiseView = containerView.findViewById(R.id.btn_appraise);
        continueView = containerView.findViewById(R.id.btn_continue);
        // The SmoothLoader is created on the first attachTo and kept for later calls.
        if (contentController == null) {
            contentController = new SmoothLoader(containerView.findViewById(R.id.cover_content_container),
                    container.getContext());
        }
        // bindButtons also resolves the four panel views, which the show methods depend on.
        bindButtons();
        return this;
    }

    TalkCoverHelper setRepayCallback(ThrowingRunnable repayCallback) {
        this.repayCallback = repayCallback;
        return this;
    }

    TalkCoverHelper setAppraiseCallback(ThrowingRunnable appraiseCallback) {
        this.appraiseCallback = appraiseCallback;
        return this;
    }

    TalkCoverHelper setContinueCallback(ThrowingRunnable continueCallback) {
        this.continueCallback = continueCallback;
        return this;
    }

    void showLoading() {
        // Loading changes are ignored while the cover is hidden or not yet attached; the buttons
        // are toggled only together with the loader.
        if (isShowing()) {
            if (contentController != null) {
                contentController.startSmoothLoading();
                disableButtons();
            }
        }
    }

    void hideLoading() {
        if (isShowing()) {
            if (contentController != null) {
                contentController.stopSmoothLoading();
                enableButtons();
            }
        }
    }

    private void disableButtons() {
        repayForConsultView.setEnabled(false);
        repayView.setEnabled(false);
        appraiseView.setEnabled(false);
        continueView.setEnabled(false);
    }

    private void enableButtons() {
        repayForConsultView.setEnabled(true);
        repayView.setEnabled(true);
        appraiseView.setEnabled(true);
        continueView.setEnabled(true);
    }

    private void bindButtons() {
        repayForConsultView.setOnClickListener(clickListener);
        // On an Android view, findViewById matches the view itself when the id is the same, so
        // this sets the listener on the button's own view.
        appraiseView.findViewById(R.id.btn_appraise).setOnClickListener(clickListener);
        continueView.findViewById(R.id.btn_continue).setOnClickListener(clickListener);
        repayView.setOnClickListener(clickListener);

        serviceEndView = containerView.findViewById(R.id.service_end);
        remainingView = containerView.findViewById(R.id.service_remaining);
        messageView = containerView.findViewById(R.id.service_message);
        refundedView = containerView.findViewById(R.id.service_refunded);

        // The next-step text and the phone entry both open customer service.
        containerView.findViewById(R.id.descNextStep).setOnClickListener(v -> {
            openCustomerService(v.getContext());
        });

        containerView.findViewById(R.id.service_tel).setOnClickListener(v -> {
            openCustomerService(v.getContext());
        });
    }

    private void openCustomerService(Context context) {
        CustomerServiceLauncher.launch(context);
    }

    public void show() {
        if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }
    }

    void hide() {
        if (containerView != null) {
            // INVISIBLE keeps the cover's layout space, and isShowing reports false afterwards.
            containerView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isShowing() {
        return containerView != null && containerView.getVisibility() == View.VISIBLE;
    }

    enum CoverStatus {
        MESSAGE,
        REMAINING,
        FINISHED,
        REFUNDED,
    }
}
