/*
 * Lets the user change their password with two fields, the current password and a new one. Each
 * edit is copied into its own RxProperty. The two values are combined to enable the btn_retrieve
 * button only when both are filled and different. A tap on the button calls
 * modifyPasswordPresenter.submitPasswordChange(). The presenter receives this activity through
 * setValue and can use the ModifyNameView methods to read the passwords, the saved password and
 * the phone, and to report progress and the result. On success the user is logged out and sent to
 * the login screen.
 */
package com.lanbelor.bm.presentation.view.setup.impl;


import com.bm.lib.common.android.common.file.CommonUtils;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.presenter.setup.ModifyPasswordPresenter;
import com.lanbelor.bm.presentation.view.login.impl.LoginActivity;
import com.lanbelor.bm.presentation.view.setup.ModifyNameView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseActivity
        implements ModifyNameView {

    @Bean
    protected UserManager userManager;

    @ViewById(R.id.password_original)
    protected EditText originalPasswordInput;

    @ViewById(R.id.password_new)
    protected EditText newPasswordInput;

    @Bean
    protected ModifyPasswordPresenter modifyPasswordPresenter;

    /**
     * Hold each field's latest raw text, untrimmed; getOriginalPassword and getNewPassword return
     * these values instead of reading the EditTexts.
     */
    private RxProperty<String> originalPasswordValue = RxProperties.newProperty();
    private RxProperty<String> newPasswordValue = RxProperties.newProperty();

    private ProgressDialog progressDialog;
    private Subscription subscription;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyPasswordActivity_.class));
    }

    @AfterViews
    protected void setupViews() {
        header.setHeaderTitle(R.string.title_modify_password);
        // The header's right button is not used here; btn_retrieve is the submit control.
        header.hideRightButton();
        originalPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                originalPasswordValue.set(s.toString());
            }
        });
        newPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                newPasswordValue.set(s.toString());
            }
        });
        // Called after both watchers are attached, so the enable state follows every edit from the
        // start.
        bindRetrieveButton();
        modifyPasswordPresenter.setValue(this);
    }

    private void bindRetrieveButton() {
        // Enabled only when both fields are non-blank and not equal. For example, "abc" and "abc"
        // leaves the button disabled, "abc" and "abd" enables it, and an empty new password
        // disables it.
        Observable<Boolean> enableBtnObs = Observable.combineLatest(
                originalPasswordValue.asObservable(),
                newPasswordValue.asObservable(),
                (originalPw, newPw) -> {
                    return CommonUtils.isNotBlank(originalPw)
                            && CommonUtils.isNotBlank(newPw)
                            && !CommonUtils.equalsAsText(originalPw, newPw);
                }
        );

        // The one binding is wrapped so that finish can release it through a single Subscription.
        subscription = Subscriptions.from(
                RxViewBinder.findInActivity(this, R.id.btn_retrieve).bind(enableBtnObs, ViewActions.bindEnabled())
        );
    }

    @Override
    public void finish() {
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
        super.finish();
    }

    @Click({com.lanbelor.im.R.id.baseheader_back, R.id.btn_retrieve})
    protected void onClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                // Back goes through onBackPressed, the same path the success handler uses to leave
                // the screen.
                onBackPressed();
                break;
            case R.id.btn_retrieve:
                modifyPasswordPresenter.submitPasswordChange();
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.title_modify_password);
    }

    @Override
    public String getSavedPassword() {
        // Returns the stored password from the session.
        return userManager.getPassword();
    }

    @Override
    public String getOriginalPassword() {
        return originalPasswordValue.get();
    }

    @Override
    public String getNewPassword() {
        return newPasswordValue.get();
    }

    @Override
    public String getPhone() {
        return userManager.getPhone();
    }

    @Override
    public void showError(String message) {
        showMsg(message);
    }

    @Override
    public void showProgress() {
        progressDialog = AppUtils.showProgressDialog(this, "正在修改密码, 请稍候..");
    }

    @Override
    public void hideProgress() {
        // The null check covers hideProgress running before any dialog was shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onModifyFailed() {
        showMsg(R.string.tip_password_retrieve_fail);
    }

    @Override
    public void onModifySuccess() {
        // The order is: tell the user, clear the session with logout, open LoginActivity with flag
        // true, broadcast the restart action, then close this screen with onBackPressed.
        showMsg(R.string.tip_password_retrieve_ok);
        userManager.logout();
        LoginActivity.start(this, true);
        sendBroadcast(new Intent("com.lanbelor.action.restart.bm"));
        onBackPressed();
    }
}
