/*
 * Payment-success screen reached through startFromOrder or startFromPrescription. Each stores an
 * origin flag extra, starts the screen and posts a PaySuccessEvent. The main button opens either
 * all orders or the prescription list, depending on that flag, and then closes this screen.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.event.PaySuccessEvent;
import com.lanbelor.bm.presentation.view.order.impl.AllOrderActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.MyPrescriptionActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_paysuccess)
public class PaySuccessActivity extends BaseActivity {

    private static final int FROM_ORDER = 0;
    private static final int FROM_PRESCRIPTION = 1;
    private static final String EXTRA_FLAG_FROM = "_flag_from";

    /**
     * An intent without this extra leaves the field at 0, which equals FROM_ORDER.
     */
    @Extra(EXTRA_FLAG_FROM)
    protected int flagFrom;

    public static void startFromOrder(final Context context) {
        startWithFlag(context, FROM_ORDER);
    }

    public static void startFromPrescription(final Context context) {
        startWithFlag(context, FROM_PRESCRIPTION);
    }

    private static void startWithFlag(final Context context, final int flag) {
        Intent i = new Intent(context, PaySuccessActivity_.class);
        i.putExtra(EXTRA_FLAG_FROM, flag);
        context.startActivity(i);

        // 发布支付成功事件
        EventBus.getDefault().post(new PaySuccessEvent());
    }

    @AfterViews
    protected void setUpHeader() {
        header.setHeaderTitle(R.string.title_paysuccess);
        header.hideRightButton();
        header.hideDivider();
    }

    @Override
    public String onPageTitle() {
        return "支付成功";
    }

    @Click({R.id.btn, com.lanbelor.im.R.id.baseheader_back})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // Any flag other than FROM_ORDER opens the prescription list.
                if (FROM_ORDER == flagFrom) {
                    AllOrderActivity.start(this);
                } else {
                    MyPrescriptionActivity.launch(this);
                }
                // Closes this screen after the target screen has been started.
                onBackPressed();
                break;
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }
}
