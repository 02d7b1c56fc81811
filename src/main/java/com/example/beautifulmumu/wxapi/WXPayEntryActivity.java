/*
 * Receives WeChat SDK callbacks in a short-lived activity: the launching intent, and any later
 * one, is passed to IWXAPI, which calls back onReq or onResp. Payment responses are posted on the
 * default EventBus as a WxPayEvent carrying the error code, and the activity finishes after any
 * response.
 */
package com.example.beautifulmumu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.data.entity.event.WxPayEvent;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Debugger.printLog(TAG, "onCreate, intent------------------:" + getIntent().getAction());

        // onNewIntent reuses this instance; onCreate always runs before it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Debugger.printLog(TAG, "onNewIntent------------------:" + getIntent().getAction());

        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged, and the activity stays open.
        Debugger.printLog(TAG, "onReq------------------:" + AppUtils.toJson2(req));
    }

    @Override
    public void onResp(BaseResp resp) {
        Debugger.printLog(TAG, "onResp------------------:" + AppUtils.toJson2(resp));

        // Only payment responses are posted; other response types are logged and still close the
        // activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WxPayEvent(resp.errCode));
        }
        finish();
    }
}
