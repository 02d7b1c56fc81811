/*
 * Lets the user edit their display name and save it. Each edit to the name field is copied into
 * nameProperty. That value is combined with the stored real name from userManager to show or hide
 * the header's right button. The same stored name is also bound into the field. A tap on the right
 * button calls namePresenter.modifyName(). The presenter gets this activity through setValue and
 * can use the DebugView methods below to read the uid and trimmed name and to drive the progress
 * dialog and the success path.
 */
package com.lanbelor.bm.presentation.view.setup.impl;


import com.bm.lib.common.android.common.file.CommonUtils;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.components.filter.ChineseLengthFilter;
import com.bm.lib.common.android.presentation.ui.components.filter.InvalidCharFilter;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.presenter.setup.ModifyNamePresenter;
import com.lanbelor.bm.presentation.view.setup.DebugView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;
import com.ogaclejapan.rx.binding.RxWeakRef;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * 修改昵称
 */
@EActivity(R.layout.activity_modify_name)
public class ModifyNameActivity extends BaseActivity implements DebugView {

    @ViewById(R.id.et_name)
    protected EditText nameInput;

    @Bean
    protected UserManager userManager;

    @Bean
    protected ModifyNamePresenter namePresenter;

    private ProgressDialog progressDialog;
    /**
     * Holds the latest raw text of the name field and feeds the enable check in bindNameState;
     * getNickname reads the EditText instead, so it gets the trimmed value.
     */
    private RxProperty<String> nameProperty = RxProperty.of("");
    private Subscription subscription;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyNameActivity_.class));
    }

    @AfterViews
    protected void setupViews() {
        header.setHeaderTitle(getString(R.string.modify_name));
        // Runs after every edit, including text set by the realNameProperty binding, so
        // nameProperty always follows what the field shows.
        nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                nameProperty.set(s.toString());
            }
        });
        // Every edit passes through these filters: ChineseLengthFilter with a limit of 20, then
        // InvalidCharFilter.
        nameInput.setFilters(new InputFilter[]{ChineseLengthFilter.create(20), InvalidCharFilter.create()});

        // Must run in @AfterViews because the bindings need nameInput and header to already exist.
        bindNameState();

        //bind presenter
        namePresenter.setValue(this);

    }

    private void bindNameState() {
        // True only when the typed name is not blank and differs from the stored name. For
        // example, with the stored name "Amy", typing "Amy" hides the button, typing "Amy2" shows
        // it, and all spaces hides it.
        Observable<Boolean> enableObs = Observable.combineLatest(
                nameProperty.asObservable(),
                userManager.realNameProperty().asObservable(),
                (currentName, originalName) -> {
                    return CommonUtils.isNotBlank(currentName)
                            && !CommonUtils.equalsAsText(originalName, currentName);
                }
        );

        // Both bindings share one Subscription, which finish() or onDestroy() releases.
        subscription = Subscriptions.from(
                RxView.<EditText>findById(this, R.id.et_name)
                        .bind(userManager.realNameProperty(), ViewActions.bindText()),
                RxWeakRef.of(header)
                        .bind(enableObs, (h, b) -> {
                            // Visibility of the header's right button is the only save control, so
                            // a hidden button means modifyName cannot be triggered.
                            if (b) {
                                h.showRightButton();
                            } else {
                                h.hideRightButton();
                            }
                        })
        );
    }

    /**
     * The back button closes the screen, and the header func button is the save button that
     * bindNameState shows or hides.
     */
    @Click({com.lanbelor.im.R.id.baseheader_back, com.lanbelor.im.R.id.baseheader_func})
    protected void onClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                finish();
                break;
            case com.lanbelor.im.R.id.baseheader_func:
                namePresenter.modifyName();
                break;
        }
    }

    @Override
    public String getUid() {
        return userManager.getUid();
    }

    @Override
    public String getNickname() {
        // Read at save time and again in onNicknameSaved, so surrounding spaces never reach the
        // presenter or the stored name.
        return AppUtils.getTrimmedText(nameInput);
    }

    @Override
    public void showProgress() {
        progressDialog = AppUtils.showProgressDialog(this, getString(R.string.modifying));
        // Not cancellable, so the user cannot dismiss it while the request runs; only hideProgress
        // closes it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void hideProgress() {
        CommonUtils.runSilently(() -> {
            // The null check covers hideProgress running before showProgress ever created a
            // dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void showError(String message) {
        showMsg(message);
    }

    /**
     * This is the success path. showMessage only passes its text to showMsg, so getNickname still reads
     * the trimmed input, and that value becomes the new real name. The dialog closes before
     * finish().
     */
    @Override
    public void onNicknameSaved() {
        showMessage("昵称修改成功");
        userManager.setRealName(getNickname());
        hideProgress();
        finish();
    }

    @Override
    public void showMessage(String message) {
        showMsg(message);
    }

    @Override
    public void finish() {
        // The isUnsubscribed check makes the second release, in finish or onDestroy, a no-op.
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

    @Override
    public String onPageTitle() {
        return "更改名字";
    }
}
