/*
 * Runs the payment screen. It shows the order's price, starts a WeChat or Alipay payment through
 * PayLauncher using parameters built from the order, and handles the Pingpp result in
 * onActivityResult. The order arrives as an intent extra. The PayActivity_ subclass injects it
 * before setupViews runs, so setupViews, bindPrice and buildPayParams expect it to be non-null.
 * The price binding's subscription lives from setupViews until finish releases it. When a service
 * order is paid successfully and its category is the IM service, a ServiceOrderCreatedEvent is
 * posted on the EventBus before the success screen opens.
 */
package com.lanbelor.bm.presentation.view.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.event.ServiceOrderCreatedEvent;
import com.lanbelor.bm.presentation.model.IImageAndTelMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.PaymentModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.service.impl.PaySuccessActivity;
import com.lanbelor.pay.PayCallback;
import com.lanbelor.pay.PayInterface;
import com.lanbelor.pay.PayLauncher;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import static com.bm.lib.common.android.common.file.CommonUtils.callLoggedOr;
import static com.bm.lib.common.android.utils.CommonUtils.unsubscribe;

@EActivity(R.layout.activity_pay)
public class PayActivityBase
        extends BaseActivity {

    private static final String LOG_TAG = "PayActivity";
    /**
     * PayActivity_ reads this same "flag_order" key back as EXTRA_FLAG_ORDER; if one changes
     * without the other, order stays null.
     */
    private static final String EXTRA_ORDER_KEY = "flag_order";

    @Extra(EXTRA_ORDER_KEY)
    protected PaymentModel order;

    /**
     * Kept so finish can unsubscribe the price binding; it stays null until bindPrice runs.
     */
    private Subscription priceSubscription;

    /**
     * Both channels in onChannelClick share this callback. It only shows a message; opening the
     * success screen is left to onActivityResult.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onComplete() {
            showMsg("支付成功");
        }

        @Override
        public void onError(String error_msg) {
            showMsg(error_msg);
        }
    };

    /**
     * A null order is logged as an error and no screen starts, because the price binding and the
     * pay parameters would both dereference it.
     */
    public static void start(Context context, PaymentModel order) {
        if (order == null) {
            Debugger.printLog(LOG_TAG, "订单不可为空", Log.ERROR);
            return;
        }
        // Targets PayActivity_ rather than this class, because the subclass injects the extra,
        // wires the clicks and calls setupViews.
        Intent i = new Intent(context, PayActivity_.class);
        i.putExtra(EXTRA_ORDER_KEY, order);
        context.startActivity(i);
    }

    @AfterViews
    protected void setupViews() {
        header.setHeaderTitle(R.string.title_pay);
        header.showBackButton();
        bindPrice();
    }

    private void bindPrice() {
        // The binder's result is wrapped as a Subscription. The price is divided by 100, so 1999
        // shows as "¥19.99", formatted with the device locale.
        priceSubscription = Subscriptions.from(RxViewBinder
                .<TextView>findInActivity(this, R.id.price)
                .bind(order.price(),
                        (view, price) -> view.setText(String.format(Locale.getDefault(), "¥%.2f", price / 100d))
                ));
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.title_pay);
    }

    @Override
    public void finish() {
        // Releases the price binding before the activity ends, so the view is no longer updated.
        unsubscribe(priceSubscription);
        super.finish();
    }

    /**
     * The back button id comes from the com.lanbelor.im R class; the two channel ids come from
     * this app's R.
     */
    @Click({com.lanbelor.im.R.id.baseheader_back, R.id.channel_ali, R.id.channel_wx})
    protected void onChannelClick(View view) {
        // The two payment branches differ only in the channel, and each builds fresh parameters
        // from the current order.
        switch (view.getId()) {
            case R.id.channel_wx:
                PayLauncher
                        .createPayment(this, PayInterface.Channel.WX, buildPayParams())
                        .setCallback(payCallback)
                        .pay();
                break;
            case R.id.channel_ali:
                PayLauncher
                        .createPayment(this, PayInterface.Channel.ALI_PAY, buildPayParams())
                        .setCallback(payCallback)
                        .pay();
                break;
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Pingpp's payment request code is handled here; any other result is passed to super
        // only.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // pay_result picks the branch below; an unrecognised value shows no message.
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                if ("success".equals(result)) {
                    showMsg("支付成功");
                    // A service order posts the event and opens the order success screen; any
                    // other payment model opens the prescription success screen.
                    if (order instanceof IServiceOrderModel) {
                        postOrderCreatedEvent();
                        PaySuccessActivity.startFromOrder(this);
                    } else {
                        PaySuccessActivity.startFromPrescription(this);
                    }
                    // Leaves the pay screen once the success screen has been started.
                    onBackPressed();
                } else if ("fail".equals(result)) {
                    showMsg("支付失败:"+errorMsg);
                } else if ("cancel".equals(result)) {
                    showMsg("支付取消");
                } else if ("invalid".equals(result)) {
                    showMsg("未安装微信客户端");
                }
            }
        }
    }

    private void postOrderCreatedEvent() {
        if (order instanceof IServiceOrderModel) {
            IServiceOrderModel o = ((IServiceOrderModel) (order));
            IServiceModel s = o.getService().get();
            // Returns without posting when either the service or its category is missing.
            if (s == null || s.getCategory().get() == null) {
                return;
            }
            ServiceCategory category = s.getCategory().get();
            // The event is posted only when the category id equals IM_SERVICE's id. The tel and
            // image values can be null, because they come from callLoggedOr with null as the
            // fallback.
            if (category != null && ServiceCategory.IM_SERVICE.id.equals(category.id)) {
                EventBus.getDefault()
                        .post(new ServiceOrderCreatedEvent(
                                s.getDoctor().get().getId(),
                                order.orderNo().get(),
                                s.getPrice().get(),
                                getHistoryTel(o),
                                getHistoryImage(o)));
            }
        }
    }

    private String getHistoryImage(IServiceOrderModel serviceOrderModel) {
        return callLoggedOr(() -> {
            // The image-and-tel history's content is the order's description.
            return ((IImageAndTelMedicalHistoryModel) serviceOrderModel.getMedicalHistory()
                    .get())
                    .getContent()
                    .get();
        }, null);
    }

    private String getHistoryTel(IServiceOrderModel serviceOrderModel) {
        // The image-and-tel history's title names the disease.
        return callLoggedOr(() -> ((IImageAndTelMedicalHistoryModel) serviceOrderModel.getMedicalHistory()
                .get())
                .getTitle()
                .get(), null);
    }

    /**
     * Builds three keys. _price is the price truncated to an int, so 1999.7 becomes "1999".
     * _subject comes from callLoggedOr with null as the fallback.
     */
    private Map<String, String> buildPayParams() {
        Map<String, String> map = new HashMap<>();
        map.put("_order_no", order.orderNo().get());
        map.put("_price", String.valueOf(order.price().get().intValue()));
        map.put("_subject", callLoggedOr(() -> order.subject().get(), null));
        return map;
    }
}
