/*
 * Checkout page for a created order. start posts OrderCreatedEvent, which lets subscribers such as
 * OperationActivity finish, and then opens this activity with the order as an extra. Once the
 * views are injected it registers for events and binds the order's patient, doctor, service and
 * price properties to text views. The pay button hands the order to PayActivityBase, a
 * PaySuccessEvent closes the page, and subscriptions and event registration are released in both
 * finish and onDestroy.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.event.OrderCreatedEvent;
import com.lanbelor.bm.data.entity.event.PaySuccessEvent;
import com.lanbelor.bm.presentation.model.PaymentModel;
import com.lanbelor.bm.presentation.view.pay.PayActivityBase;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

@EActivity(R.layout.activity_settlement)
public class SettlementActivity extends BaseActivity {

    private static final String ORDER_KEY = "_order";

    @ViewById protected TextView patientNameView;
    @ViewById protected TextView doctorNameView;
    @ViewById protected TextView serviceNameView;
    @ViewById protected TextView priceView;

    @Extra(ORDER_KEY) protected PaymentModel order;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public static void start(Context context, PaymentModel order) {
        // A null order is only logged: no event is posted and no activity starts.
        if (order == null) {
            Debugger.printSimpleLog("IServiceOrderModel为空");
            return;
        }
        // Posted before the new activity starts, so OperationActivity's onOrderCreated finishes
        // that page while this one opens.
        EventBus.getDefault().post(new OrderCreatedEvent());
        Intent intent = new Intent(context, SettlementActivity_.class);
        intent.putExtra(ORDER_KEY, order);
        context.startActivity(intent);
    }

    @Override
    public String onPageTitle() {
        return "收银台";
    }

    @AfterViews
    protected void setupViews() {
        header.setHeaderTitle(R.string.title_settlement);
        header.showBackButton();
        // The registration lets onPaySuccess close this page once payment is reported.
        CommonUtils.registerEvents(this);
        bindData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent ignored) {
        finish();
    }

    private void bindData() {
        // Relies on order having arrived through the extra, which start checks for null; the price
        // binding turns 12800 into "¥128.00".
        subscriptions.addAll(
                RxViewBinder.wrap(patientNameView).bind(order.patientNameProperty(), ViewActions.bindText()),
                RxViewBinder.wrap(doctorNameView).bind(order.doctorNameProperty(), ViewActions.bindText()),
                RxViewBinder.wrap(serviceNameView).bind(order.serviceNameProperty(), ViewActions.bindText()),
                // price is stored in cents
                RxViewBinder.wrap(priceView).bind(order.priceProperty(),
                        (view, value) -> view.setText(String.format(Locale.getDefault(), "¥%.2f", value.doubleValue() / 100.0)))
        );
    }

    @Click({R.id.btn, com.lanbelor.im.R.id.baseheader_back})
    protected void onSettlementClick(View view) {
        switch (view.getId()) {
        case R.id.btn:
            // The same order object is passed on to the payment flow.
            PayActivityBase.start(this, order);
            break;

        case com.lanbelor.im.R.id.baseheader_back:
            onBackPressed();
            break;
        }
    }

    @Override
    public void finish() {
        // Unregistering first stops further PaySuccessEvent deliveries while the activity is
        // finishing.
        CommonUtils.unregisterEvents(this);
        CommonUtils.unsubscribe(subscriptions);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The system can destroy this page without finish(), e.g. on a configuration change.
        CommonUtils.unregisterEvents(this);
        CommonUtils.unsubscribe(subscriptions);
        super.onDestroy();
    }
}
