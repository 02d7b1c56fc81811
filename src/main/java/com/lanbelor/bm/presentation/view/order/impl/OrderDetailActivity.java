/*
 * Hosts an order detail fragment for one order: start passes the order as an intent extra, and
 * initViews sets up the header and puts OrderDetailFragment, built with that order, into
 * order_container. The screen closes on a payment success event or on the header back button.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.event.PaySuccessEvent;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_orderview)
public class OrderDetailActivity extends BaseActivity {
    private static final String MODEL_KEY = "_model";

    @Extra(MODEL_KEY)
    protected IServiceOrderModel order;

    /**
     * A null model is only logged and no screen opens; otherwise the generated
     * OrderDetailActivity_ is launched with the model as an extra.
     */
    public static void start(Context context, IServiceOrderModel model) {
        if (model == null) {
            Debugger.printSimpleLog("IServiceOrderModel为空，无法启动");
            return;
        }
        Intent starter = new Intent(context, OrderDetailActivity_.class);
        starter.putExtra(MODEL_KEY, model);
        context.startActivity(starter);
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_orderdetail);
        header.hideRightButton();

        CommonUtils.registerEvents(this);

        // replace keeps a single fragment in order_container and hands it the order received as an
        // extra.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.order_container, OrderDetailFragment.newInstance(order))
                .commit();
    }

    @Override
    public String onPageTitle() {
        return "订单详情";
    }

    /**
     * Closes on payment success. It is registered in initViews and unregistered in finish or
     * onDestroy, so events arrive only in between.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        onBackPressed();
    }

    @Override
    public void finish() {
        // Unregistered in both finish and onDestroy, so the subscriber is released on either path.
        CommonUtils.unregisterEvents(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        CommonUtils.unregisterEvents(this);
        super.onDestroy();
    }

    @Click({com.lanbelor.im.R.id.baseheader_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back: {
                onBackPressed();
            }
            break;
        }
    }
}
