/*
 * Collects a new withdrawal card's holder name, phone, card number, bank and ID number, and
 * returns the saved card to the screen that started it. Each field's text watcher sets or clears
 * one bit in validationFlags, an RxProperty bound to the submit button, which is enabled only when
 * all five bits are set. The bank is chosen from a wheel popup filled with names the presenter
 * delivers through showBankNames. Submitting is handed to WithdrawAddPresenter. startSubmitting
 * and stopSubmitting lock and unlock the form, and onCardAdded sets RESULT_OK with the card and
 * finishes.
 */
package com.lanbelor.bm.presentation.view.mine.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.bm.lib.common.android.presentation.ui.util.SmoothLoader;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.callback.PairAccessor;
import com.lanbelor.bm.presentation.model.ICreditCardModel;
import com.lanbelor.bm.presentation.presenter.account.WithdrawAddPresenter;
import com.lanbelor.bm.presentation.view.components.WheelPickerPopup;
import com.lanbelor.bm.presentation.view.mine.CreditCardEditView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 添加提现账户
 */
@EActivity(R.layout.layout_act_withdraw_add_account)
public class WithdrawAddAccountActivity extends BaseActivity implements CreditCardEditView {

    /* 返回结果键值 */
    public static final String EXTRA_RESULT_DATA = "result_data";
    /**
     * One bit per required field, so each field's state is tracked on its own inside
     * validationFlags.
     */
    private static final int FLAG_HOLDER_NAME = 1;
    private static final int FLAG_PHONE = 2;
    private static final int FLAG_CARD_NUMBER = 4;
    private static final int FLAG_BANK_NAME = 8;
    private static final int FLAG_ID_NUMBER = 16;

    /**
     * The five bits together equal 31; the button binding enables submit only when validationFlags
     * equals exactly this value.
     */
    private static final int FLAG_ALL = FLAG_HOLDER_NAME | FLAG_PHONE | FLAG_CARD_NUMBER | FLAG_BANK_NAME | FLAG_ID_NUMBER;

    @ViewById
    protected View contentView;
    @ViewById
    protected TextView bankNameView;  //银行
    @ViewById
    protected EditText idNumberEdit;
    @ViewById
    protected EditText phoneEdit;  //手机号码
    @ViewById
    protected EditText cardNumberEdit; //银行卡号
    @ViewById
    protected EditText holderNameEdit; //姓名
    @ViewById
    protected Button submitButton;

    @Bean
    protected WithdrawAddPresenter addAccountPresenter;
    @Bean
    protected UserManager userSession;
    @SystemService
    protected InputMethodManager inputMethodManager;

    private WheelPickerPopup bankListPopup;
    private Subscription subscription;
    private SmoothLoader loadingView;
    /**
     * Bank names keyed by their position in the delivered list, from 0 upward; filled once by
     * showBankNames and handed to the picker.
     */
    private SparseArray<String> bankNames = new SparseArray<>();
    /**
     * Starts at 0 with no field filled; for example, after the name and phone are entered it is 1
     * | 2 = 3.
     */
    private RxProperty<Integer> validationFlags = RxProperty.of(0);


    /**
     * Opened for a result; on RESULT_OK the caller finds the card under EXTRA_RESULT_DATA.
     */
    public static void launch(Activity from, int requsetCode) {
        Intent starter = new Intent(from, WithdrawAddAccountActivity_.class);
        from.startActivityForResult(starter, requsetCode);
    }


    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.addBankCard);
        header.hideRightButton();

        bindTextWatchers();
        addAccountPresenter.setValue(this);
        // Starts fetching the bank list right away, so the names can be ready before the picker is
        // first opened.
        loadBankNamesIfEmpty();
    }

    /* -----------------------------------------监听----------------------------------*/

    private void bindTextWatchers() {

        //设置监听器
        holderNameEdit.addTextChangedListener(new CallbackTextWatcher(text -> {
            // Non-blank text sets this field's bit and blank text clears it, so clearing the name
            // in a full form turns 31 into 30 and disables the button.
            if (CommonUtils.isNotBlank(text)) {
                validationFlags.set(validationFlags.get() | FLAG_HOLDER_NAME);
            } else {
                validationFlags.set(validationFlags.get() & ~FLAG_HOLDER_NAME);
            }
        }));
        phoneEdit.addTextChangedListener(new CallbackTextWatcher(text -> {
            if (CommonUtils.isNotBlank(text)) {
                validationFlags.set(validationFlags.get() | FLAG_PHONE);
            } else {
                validationFlags.set(validationFlags.get() & ~FLAG_PHONE);
            }
        }));
        cardNumberEdit.addTextChangedListener(new CallbackTextWatcher(text -> {
            if (CommonUtils.isNotBlank(text)) {
                validationFlags.set(validationFlags.get() | FLAG_CARD_NUMBER);
            } else {
                validationFlags.set(validationFlags.get() & ~FLAG_CARD_NUMBER);
            }
        }));
        // In this code, bankNameView changes only when a bank is confirmed in the picker, so this
        // bit is set once a bank has been chosen.
        bankNameView.addTextChangedListener(new CallbackTextWatcher(text -> {
            if (CommonUtils.isNotBlank(text)) {
                validationFlags.set(validationFlags.get() | FLAG_BANK_NAME);
            } else {
                validationFlags.set(validationFlags.get() & ~FLAG_BANK_NAME);
            }
        }));
        idNumberEdit.addTextChangedListener(new CallbackTextWatcher(text -> {
            if (CommonUtils.isNotBlank(text)) {
                validationFlags.set(validationFlags.get() | FLAG_ID_NUMBER);
            } else {
                validationFlags.set(validationFlags.get() & ~FLAG_ID_NUMBER);
            }
        }));
        // Starts disabled; the binding set up next also applies the current flags.
        submitButton.setEnabled(false);

        bindSubmitButton();
    }

    private void bindSubmitButton() {
        // Each new validationFlags value enables the R.id.btn view only when it equals FLAG_ALL;
        // finish() releases this subscription.
        subscription = RxView.findById(this, R.id.btn)
                .bind(validationFlags, (button, flags) -> button.setEnabled(FLAG_ALL == flags));
    }


    @Override
    public void finish() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        super.finish();
    }


    /*点击事件*/


    @Click({com.lanbelor.im.R.id.baseheader_back, R.id.btn, R.id.rlBankChoose})
    protected void handleClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back://返回
                finish();
                break;
            case R.id.rlBankChoose://银行选择
                // Closes the soft keyboard before the bottom picker opens.
                inputMethodManager.hideSoftInputFromWindow(bankNameView.getWindowToken(), 0);
                showBankPicker();
                break;
            case R.id.btn:   //提交
                addAccountPresenter.submit();
                break;
        }
    }

    private void showBankPicker() {
        // The picker may open with an empty list. showBankNames fills it in while it is still
        // showing.
        loadBankNamesIfEmpty();

        System.out.println("显示-----------------------------------------------");

        // A new popup is built on each open and kept in bankListPopup, so showBankNames can update
        // it while it is showing.
        bankListPopup = new WheelPickerPopup(this);
        bankListPopup.withBottomAnimation()
                .setItems(bankNames)
                .setTextColor(Color.parseColor("#333333"))
                .setTextSize(18)
                .setOnConfirmListener(v -> {
                    // The confirmed item's tag holds a pair whose first value is the bank name; a
                    // blank name leaves the current choice unchanged.
                    String bankName = (String) ((PairAccessor) CommonUtils.cast(v.getTag())).getFirst();
                    if (CommonUtils.isNotBlank(bankName)) {
                        bankNameView.setText(bankName);
                    }
                }).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void loadBankNamesIfEmpty() {
        // Requests the list only while nothing is stored, so later opens reuse the names already
        // loaded.
        if (bankNames.size() <= 0) {
            addAccountPresenter.loadBankCards();  //获取银行列表
        }
    }

    /*--------------------------------数据处理--------------------------------*/
    @Override
    public String onPageTitle() {
        return "提现账户选择";
    }

    @Override
    public void showBankNames(List<String> src) {

        // Fills only an empty store and keeps the first list. A later list of three names is
        // ignored once six are stored, and a null list adds nothing.
        if (bankNames.size() == 0 && src != null) {
            int size = src.size();
            for (int i = 0; i < size; i++) {
                bankNames.put(i, src.get(i));
            }
        }
        // Updates a picker that was opened before the names arrived.
        if (null != bankListPopup && bankListPopup.isShowing()) {
            bankListPopup.setItems(bankNames);
        }

    }

    @Override
    public String getHolderName() {
        // Each of these getters returns its view's trimmed text through the CreditCardEditView
        // interface.
        return AppUtils.getTrimmedText(holderNameEdit);
    }

    @Override
    public String getCardNumber() {
        return AppUtils.getTrimmedText(cardNumberEdit);
    }

    @Override
    public String getBankName() {
        return AppUtils.getTrimmedText(bankNameView);
    }

    @Override
    public String getPhone() {
        return AppUtils.getTrimmedText(phoneEdit);
    }

    @Override
    public String getIdNumber() {
        return AppUtils.getTrimmedText(idNumberEdit);
    }

    @Override
    public String getUid() {
        return userSession.getUid();
    }

    @Override
    @UiThread
    public void showMessage(String message) {
        // @UiThread lets callers on any thread show the message; the generated subclass posts it
        // to the main thread.
        showMsg(message);
    }

    @Override
    public void startSubmitting() {
        // Locks every input and the submit button while the request runs. stopSubmitting()
        // re-enables them.
        setViewsEnabled(false, holderNameEdit, cardNumberEdit, bankNameView, phoneEdit, idNumberEdit, submitButton);
        showLoadingView();
    }

    @Override
    public void stopSubmitting() {
        setViewsEnabled(true, holderNameEdit, cardNumberEdit, bankNameView, phoneEdit, idNumberEdit, submitButton);
        hideLoadingView();
    }


    /* 加载展示*/
    protected void showLoadingView() {
        if (loadingView == null) {
            // Created on first use over contentView and reused afterwards.
            loadingView = new SmoothLoader(contentView, this);
        }
        loadingView.startSmoothLoading();
    }

    protected void hideLoadingView() {
        // Does nothing if the loader was never shown.
        if (loadingView != null) {
            loadingView.stopSmoothLoading();
        }
    }

    /**
     * Applies the same enabled state to each given view; a null array is ignored.
     */
    private void setViewsEnabled(boolean enabled, View... views) {
        if (views != null) {
            for (View view : views) {
                view.setEnabled(enabled);
            }
        }
    }

    @Override
    public void onCardAdded(ICreditCardModel info) {
        showMessage("添加银行卡成功");
        Intent intent = new Intent();
        // Stores the card under EXTRA_RESULT_DATA, which WithdrawAccountListActivity reads in
        // onActivityResult and appends to its list.
        intent.putExtra(EXTRA_RESULT_DATA, info);
        setResult(RESULT_OK, intent);
        // setResult runs before finish() so that the caller receives the card.
        finish();
    }


    /**
     * Adapts SimpleTextWatcher to one callback that receives the field's full text after each
     * change.
     */
    private class CallbackTextWatcher extends SimpleTextWatcher {
        private final Action1<String> callback;

        CallbackTextWatcher(Action1<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            super.onTextChanged(text, start, before, count);
            // With a null callback, the watcher still runs but forwards nothing.
            if (null != callback) {
                callback.call(text.toString());
            }
        }
    }
}
