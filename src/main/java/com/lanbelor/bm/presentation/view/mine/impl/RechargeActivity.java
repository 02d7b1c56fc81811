/*
 * Lets the user top up a balance: they pick WeChat or Alipay, type an amount and press the button,
 * which hands off to RechargePresenter. The presenter then answers through the RechargeView
 * callbacks on this activity. The chosen method is kept in one RxProperty. That property drives
 * the selected state of both icons and is read back by getPaymentType. WeChat results also arrive
 * as WxPayEvent on the event bus, so initViews registers for events and onDestroy unregisters them
 * and drops the icon bindings.
 */
package com.lanbelor.bm.presentation.view.mine.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.event.WxPayEvent;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.presenter.account.RechargePresenter;
import com.lanbelor.bm.presentation.view.mine.RechargeView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.layout_act_recharge)
public class RechargeActivity extends BaseActivity implements RechargeView {

    /**
     * Starts RechargeActivity_, the subclass that sets up the annotated members, rather than this
     * class itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity_.class));
    }

    /**
     * Payment type codes returned by getPaymentType: WeChat is 1 and Alipay is 0.
     */
    private static final int TYPE_WECHAT = 1;
    private static final int TYPE_ALIPAY = 0;

    @Bean
    protected RechargePresenter presenter;
    @Bean
    protected UserManager userManager;

    @ViewById(R.id.input_money)
    protected EditText amountInput;
    @ViewById
    protected ImageView wechatIcon;
    @ViewById
    protected ImageView alipayIcon;

    /**
     * Starts at TYPE_WECHAT, so WeChat shows as selected when the screen first appears.
     */
    private RxProperty<Integer> payTypeProperty = RxProperty.of(TYPE_WECHAT);

    private Subscription bindingSubscription;

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.recharge);
        header.update();

        // Must run before any WxPayEvent can reach onEventMainThread; onDestroy undoes it.
        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
        bindCheckStates();
        // Called last, so the presenter gets a view whose inputs and icon bindings are already in
        // place.
        presenter.setValue(this);
    }

    /**
     * Both icons watch the same property, and each is selected only when the value equals its own
     * type. Setting 0 selects alipayIcon and clears wechatIcon. The two bindings are joined, so
     * one unsubscribe in onDestroy ends both.
     */
    private void bindCheckStates() {
        bindingSubscription = Subscriptions.from(
                RxView.of(wechatIcon).bind(payTypeProperty, (image, type) -> image.setSelected(type == TYPE_WECHAT)),
                RxView.of(alipayIcon).bind(payTypeProperty, (image, type) -> image.setSelected(type == TYPE_ALIPAY))
        );
    }

    /**
     * The header back id comes from the com.lanbelor.im resources, and the other ids come from
     * the app's R.
     */
    @Click({R.id.btn, com.lanbelor.im.R.id.baseheader_back, R.id.rlWechat, R.id.rlAlipay})
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn:
                presenter.recharge();
                break;
            case com.lanbelor.im.R.id.baseheader_back:
                finish();
                break;
            case R.id.rlWechat:
                payTypeProperty.set(TYPE_WECHAT);
                break;
            case R.id.rlAlipay:
                payTypeProperty.set(TYPE_ALIPAY);
                break;
        }
    }

    @Override
    public String getUid() {
        // Returns the signed-in user's uid from userManager.
        return userManager.getUid();
    }

    @Override
    public double getAmount() {
        // Parses the raw input text; CommonUtils.parseDouble decides what an empty or non-numeric
        // entry yields.
        return CommonUtils.parseDouble(amountInput.getText().toString());
    }

    @Override
    public int getPaymentType() {
        return payTypeProperty.get();
    }

    private ProgressDialog loadingDialog;

    @Override
    public void showProgress() {
        // Keeps the dialog so hideProgress can dismiss it later.
        loadingDialog = AppUtils.showProgressDialog(this, "请稍等...");
    }

    @Override
    public void hideProgress() {
        // Guards against hideProgress arriving before showProgress, or after the dialog is already
        // gone.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        showMsg(message);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * Shows a fixed success message, refreshes the user data and closes the screen. The WeChat
     * event path reuses this.
     */
    @Override
    public void onRechargeSuccess() {
        showMsg("充值成功");
        refreshBalance();
        finish();
    }

    private void refreshBalance() {
        userManager.refresh();
    }

    @Override
    public void showPayError(String message) {
        showMsg(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent event) {
        // Code -1 reports a failure and 0 counts as success. Any other code, such as -2, leaves
        // the screen as it is.
        switch (event.code) {
            case -1:
                showPayError("微信支付失败");
                break;
            case 0:
                onRechargeSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The bindings and the event registration are released before super.onDestroy, so no
        // callback reaches the activity once it is destroyed.
        if(bindingSubscription != null && !bindingSubscription.isUnsubscribed()){
            bindingSubscription.unsubscribe();
        }
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents((Object) this);
        super.onDestroy();
    }

    @Override
    public String onPageTitle() {
        // Fixed page title, independent of the header title set in initViews.
        return "充值";
    }
}
