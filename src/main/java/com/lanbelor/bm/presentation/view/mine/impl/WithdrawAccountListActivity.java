/*
 * Lists the user's withdrawal bank cards and submits a withdrawal of the amount passed to
 * launch(). CoinWithdrawPresenter is given this screen as its view in initViews. It fills the
 * adapter through showCards and changes the refresh layout's mode through enablePush and
 * disableLoadMore, which write refreshMode, an RxProperty bound to the layout. Tapping a card
 * opens a confirmation dialog whose OK button calls withdraw on the presenter. Success closes the
 * screen and posts SettlementSuccessEvent. The header's plus button opens
 * WithdrawAddAccountActivity for a result, and a card returned from it is appended to the list.
 */
package com.lanbelor.bm.presentation.view.mine.impl;


import com.bm.lib.common.android.utils.CommonUtils;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.components.CircleRefreshLayout;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.event.SettlementSuccessEvent;
import com.lanbelor.bm.presentation.adapter.CreditCardAdapter;
import com.lanbelor.bm.presentation.model.ICreditCardModel;
import com.lanbelor.bm.presentation.presenter.account.CoinWithdrawPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.mine.CreditCardListView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * 提现账户添加
 */

@EActivity
public class WithdrawAccountListActivity extends BaseRxRecyclerActivity implements CreditCardListView {

    private static final String EXTRA_AMOUNT = "_fibi";
    /**
     * Request code for WithdrawAddAccountActivity; onActivityResult only handles results that
     * carry it.
     */
    private static final int REQUEST_ADD_ACCOUNT = 598; //请求添加银行卡
    @Extra(EXTRA_AMOUNT)
    protected int amount;

    @Bean
    protected CoinWithdrawPresenter withdrawPresenter;
    @Bean
    protected UserManager userSession;

    /**
     * Mode value bound to mCircleRefreshLayout by bindRefreshLayout; it starts at 1, and
     * enablePush and disableLoadMore change only the bit with value 2.
     */
    private RxProperty<Integer> refreshMode = RxProperty.of(1);
    private ProgressDialog progressDialog;
    private Subscription subscription;


    @Override
    public void onItemClick(View view, int position, Object item) {
        // Every row tap goes through the confirmation dialog; the cast expects the adapter's items
        // to be ICreditCardModel.
        showConfirmDialog(view, position, (ICreditCardModel) item);
    }

    public static void launch(Context from, int amount) {
        Debugger.printSimpleLog("福币数--------------" + amount);
        // A zero or negative amount only shows a toast and never starts the screen.
        if (amount <= 0) {
            AppUtils.showToast(from, "无效的福币数量");
        } else {
            // Targets the subclass WithdrawAccountListActivity_ that AndroidAnnotations generates
            // for @EActivity, which injects the extra and the beans.
            Intent starter = new Intent(from, WithdrawAccountListActivity_.class);
            starter.putExtra(EXTRA_AMOUNT, amount);
            from.startActivity(starter);
        }
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.selectBankCard);
        header.setRightButtonText("");
        header.setRightButtonBackground(R.mipmap.menu_plus);
        header.setRightButtonSize(AppUtils.dpToPx(this, 20), AppUtils.dpToPx(this, 20));
        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>" + "暂无数据" + "</textSize></font>", null, new TextSizeTagHandler()));
        bindRefreshLayout();
        // Hands this screen to the presenter, which calls back through the CreditCardListView
        // methods below.
        withdrawPresenter.setValue(this);
        // Registers for SettlementSuccessEvent so onEvent can close this screen; finish()
        // unregisters it.
        CommonUtils.registerEvents(this);
    }

    /**
     * 监听
     */
    private void bindRefreshLayout() {
        // Keeps the subscription so finish() and onDestroy() can release the binding; each change
        // of refreshMode is pushed to the layout's setMode.
        subscription = RxView.of(mCircleRefreshLayout)
                .bind(refreshMode, CircleRefreshLayout::setMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettlementSuccessEvent event) {

        // Runs on the main thread and closes the list when a SettlementSuccessEvent is posted
        // while this screen is registered.
        finish();

    }

    @Override
    public void finish() {
        // Releases the mode binding and the event registration before closing, so later
        // refreshMode changes or events no longer reach this screen.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        CommonUtils.unregisterEvents(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the binding and the registration when the screen is destroyed without finish().
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            CommonUtils.unregisterEvents(this);
        }
        super.onDestroy();
    }

    @Click({com.lanbelor.im.R.id.baseheader_back, com.lanbelor.im.R.id.baseheader_func})
    protected void handleClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back://返回
                finish();
                break;
            case com.lanbelor.im.R.id.baseheader_func://添加银行卡
                // Started for a result with REQUEST_ADD_ACCOUNT; the new card comes back in
                // onActivityResult.
                WithdrawAddAccountActivity.launch(this, REQUEST_ADD_ACCOUNT);
                break;
        }
    }


    /**
     * 根据返回，进行更新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_ADD_ACCOUNT == requestCode && RESULT_OK == resultCode) {
            // Reads the card under the key that WithdrawAddAccountActivity.onCardAdded writes; a
            // missing card leaves the list unchanged.
            ICreditCardModel model = data.getParcelableExtra(WithdrawAddAccountActivity.EXTRA_RESULT_DATA);
            if (model != null) {
                mAdapter.addItem(model);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String onPageTitle() {
        return "提现账户添加";
    }

    @Override
    public int getCardCount() {
        return mAdapter.getCount();
    }

    @Override
    public String getUid() {
        // Returns the user id from the session.
        return userSession.getUid();
    }

    @Override
    public void enablePush() {
        // Sets the bit with value 2 and keeps the rest: 1 becomes 3, and 3 stays 3.
        refreshMode.set(refreshMode.get() | 2);
    }

    @Override
    public void disableLoadMore() {
        // Clears only the bit with value 2: 3 becomes 1, and 1 stays 1.
        refreshMode.set(refreshMode.get() & ~2);
    }

    @Override
    public void showCards(List<ICreditCardModel> results, boolean concat) {
        // When concat is true, the results are appended to the cards already shown; when it is
        // false, they replace the whole list.
        if (concat) {
            mAdapter.addItems(results);
        } else {
            mAdapter.setItems2(results);
        }
    }


    @Override
    public void refresh() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @UiThread
    @Override
    public void showError(String info) {
        // @UiThread lets the presenter call this from any thread; the generated subclass posts the
        // call to the main thread.
        showMsg(info);
    }

    @Override
    public void showSubmitProgress() {
        // Shows a blocking progress dialog while the withdrawal request is submitted.
        // hideSubmitProgress() dismisses it.
        progressDialog = AppUtils.showProgressDialog(this, "正在提交体现申请，请稍候..");
    }

    @Override
    public void hideSubmitProgress() {

        // Null until showSubmitProgress() has run at least once.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onWithdrawSuccess() {
        showError("提现申请提交成功，请等待审核");

        // finish() runs first and unregisters this screen. The event is posted afterwards, so it
        // reaches only the other subscribers.
        finish();
        EventBus.getDefault().post(new SettlementSuccessEvent());
    }


    @Override
    protected RxRecyclerAdapter<ICreditCardModel> createAdapter() {
        return new CreditCardAdapter(this);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        switch (mode) {
            case PULL:   //刷新
                // PULL calls loadCoinRecords with false and PUSH calls it with true; the results
                // come back through showCards.
                withdrawPresenter.loadCoinRecords(false);
                break;
            case PUSH:    //翻页
                withdrawPresenter.loadCoinRecords(true);
                break;
        }
    }

    /**
     * 确定提现
     */
    public void showConfirmDialog(View v, int position, final ICreditCardModel item) {

        // Lets the base class handle the tap as well before the dialog is built.
        super.onItemClick(v, position, item);

        if (null != item) {
            // The message shows amount divided by 10 with integer division (125 shows as 12) and
            // the card's last four characters from maskCardNumber.
            new AlertDialog.Builder(this)
                    .setMessage(String.format(Locale.getDefault(), "请确认提现%d元到你的银行卡[%s(尾号:%s)]", amount / 10,
                            item.getBankName().get(), maskCardNumber(item.getNumber().get())))
                    .setNegativeButton(com.lanbelor.im.R.string.cancel, (dialog, which) ->
                            dialog.dismiss()).setPositiveButton(com.lanbelor.im.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                // Only the OK button submits, and it passes the full amount, not the divided
                // figure shown in the message.
                withdrawPresenter.withdraw(item, amount);

            }).show();
        }
    }


    /**
     * Returns the last four characters: "6222021234567890" gives "7890", "123" stays "123", and
     * null gives an empty string.
     */
    private String maskCardNumber(String cardNumber) {
        if (cardNumber != null) {
            if (cardNumber.length() >= 4) {
                cardNumber = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            }
        } else {
            cardNumber = "";
        }
        return cardNumber;
    }


}
