/*
 * Shows the user's balance on an orange header and routes to recharge and withdraw screens. The
 * setup step styles the header and status bar, then binds userManager.currencyProperty() to the
 * number TextView. Each currency value is divided by 10 and shown with two decimals. That binding
 * is held in a SerialSubscription released by finish or onDestroy.
 */
package com.lanbelor.bm.presentation.view.setup.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.StatusBarUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.mine.impl.RechargeActivity;
import com.lanbelor.bm.presentation.view.mine.impl.VerifyActivity;
import com.lanbelor.bm.presentation.view.setup.SetupView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 我的余额
 */
@EActivity(R.layout.activity_mybalance)
public class MyBalanceActivity extends BaseActivity implements SetupView {

    @Bean
    protected UserManager userManager;
    private SerialSubscription subscription = new SerialSubscription();

    @AfterViews
    protected void init() {
        //header
        header.setHeaderTitle(R.string.account_balance);
        header.setHeaderTitleColor(Color.WHITE);
        header.setRightButtonText(R.string.detail);
        header.setRightTextColor(Color.WHITE);
        // The right button gets its text and colour but is kept hidden.
        header.hideRightButton();

        Drawable drawable = header.getBackButtonBackground();
        AppUtils.tintDrawable(drawable, Color.WHITE);
        header.setBackgroundColor(getResources().getColor(R.color.balance_title_orange));
        // The calls in this block need Android 5.0 (API 21) or later. They colour the status bar
        // to match the header and drop the app bar's elevation and outline so no shadow shows
        // under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColor(getWindow(), R.color.balance_title_orange);
            StatusBarUtils.clearLightStatusBar(getWindow());
            View view = findViewById(com.lanbelor.im.R.id.appbar);
            view.setElevation(0);
            view.setOutlineProvider(null);
        }
        //init balance
        bindBalance();
    }

    private void bindBalance() {
        subscription.set(Subscriptions.from(
                RxView.<TextView>findById(this, com.lanbelor.im.R.id.number)
                        .bind(userManager.currencyProperty(), (view, currency) -> {
                            // For example, a currency value of 1234 becomes 123.4 and is shown as
                            // "123.40". Formatting uses the default locale, so the decimal
                            // separator can differ.
                            view.setText(String.format(Locale.getDefault(), "%.2f", convertBalance(currency)));
                        })
        ));
    }

    @Override
    public void finish() {
        // The isUnsubscribed check makes the later of the two releases, in finish and onDestroy, a
        // no-op.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private double convertBalance(double d) {
        // Divides by 10, so 55 becomes 5.5.
        return d / 10.0D;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyBalanceActivity_.class));
    }

    @Override
    public String onPageTitle() {
        return "我的余额";
    }

    @Click({com.lanbelor.im.R.id.baseheader_back, com.lanbelor.im.R.id.baseheader_func, R.id.recharge, R.id.withdraw})
    protected void onClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                finish();
                break;
            case R.id.recharge:
                //充值
                RechargeActivity.start(MyBalanceActivity.this);
                break;
            case R.id.withdraw:
                //提现
                VerifyActivity.start(this);
                break;
        }
    }
}
