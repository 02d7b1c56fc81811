/*
 * Collects a prescription photo, a case photo and an attending doctor, then leaves the submission
 * to PrescriptionRequestPresenter, which can read the inputs back through the
 * PrescriptionRequestView getters. The photos and the chosen doctor live in RxProperty fields.
 * bindViews ties those fields to the two image views, the doctor label and the submit button's
 * enabled state, so setting a property is what refreshes the screen. Doctor and photo choices come
 * back through onActivityResult under three request codes. Upload progress goes into the dialog
 * made by showUploadProgress, and showServiceOrder closes the page once the user confirms.
 */
package com.lanbelor.bm.presentation.view.outpatient.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.outpatient.PrescriptionRequestPresenter;
import com.lanbelor.bm.presentation.view.im.impl.ConversationActivity;
import com.lanbelor.bm.presentation.view.outpatient.PrescriptionRequestView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * 申请门诊
 */
@EActivity(R.layout.activity_prescription_request)
public class PrescriptionRequestActivity extends BaseActivity implements PrescriptionRequestView {

    /**
     * onActivityResult uses these request codes to tell the doctor picker's answer from the two
     * photo pickers' answers, so each value must stay distinct.
     */
    private static final int REQUEST_CODE_DOCTOR = 0x1101;
    private static final int REQUEST_CODE_PRESCRIPTION = 0x1102;
    private static final int REQUEST_CODE_CASE = 0x1103;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrescriptionRequestActivity_.class));
    }

    @Bean
    protected PrescriptionRequestPresenter presenter;

    @Bean
    protected UserManager sessionManager;

    /**
     * Holds every binding made in bindViews as one Subscription, so finish can release all of them
     * with a single call.
     */
    private Subscription subscription;
    /**
     * Stays unset until the user picks a photo; the submit gate treats a null or missing file as
     * not ready.
     */
    private RxProperty<File> prescriptionImage = RxProperties.newProperty();
    private RxProperty<File> caseImage = RxProperties.newProperty();
    /**
     * Holds the selected doctor's id, not the name (see onActivityResult). It gates submit and is
     * what getDoctorId returns.
     */
    private RxProperty<String> doctorName = RxProperties.newProperty();
    /**
     * Holds the doctor's display name. It feeds the select_doctor label and is passed on to the
     * conversation screen, while doctorName keeps the id.
     */
    private RxProperty<String> doctorNameProperty = RxProperty.create();

    /**
     * The last doctor returned by the picker; its id and name are copied into the two properties
     * as soon as it arrives.
     */
    private IDoctorModel doctor;

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_prescription_requst);
        header.update();

        bindViews();
        presenter.setValue(this);
    }

    private void bindViews() {
        // combineLatest waits for a value from each of the three sources, then recomputes on any
        // change. Submit is enabled only when both files exist and the doctor id is not blank.
        // Example: both photos picked but no doctor chosen yet gives false, so the button stays
        // disabled.
        Observable<Boolean> submitAble = Observable.combineLatest(
                prescriptionImage.asObservable(), caseImage.asObservable(), doctorName.asObservable(),
                (prescription, caseFile, name) -> isFileReady(prescription) && isFileReady(caseFile) && CommonUtils.isNotBlank(name));

        // Subscriptions.from groups the four bindings, so one unsubscribe in finish drops all of
        // them together.
        subscription = Subscriptions.from(
                RxViewBinder.findInActivity(this, R.id.image_prescription)
                    .bind(prescriptionImage, ViewActions.loadFileImage(R.mipmap.pic_plus_2x)),
                RxViewBinder.findInActivity(this, R.id.image_case)
                    .bind(caseImage, ViewActions.loadFileImage(R.mipmap.pic_plus_2x)),
                RxViewBinder.findInActivity(this, R.id.submit)
                    .bind(submitAble, ViewActions.bindEnabled()),
                RxViewBinder.findInActivity(this, R.id.select_doctor)
                    .bind(doctorNameProperty, (TextView view, String txt) -> {
                        // Puts the attending-doctor label in front of the name held by
                        // doctorNameProperty.
                        view.setText(String.format(Locale.getDefault(), "主治医生:  %s", txt));
                    })
        );
    }

    /**
     * Existence is checked each time the gate recomputes, so a photo whose file has since been
     * deleted no longer counts as ready.
     */
    private boolean isFileReady(File file) {
        return file != null && file.exists();
    }

    @Override
    public void finish() {
        // Unsubscribes before finishing so the bindings stop writing to this activity's views; the
        // isUnsubscribed check skips the call when finish runs a second time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        super.finish();
    }

    @Override
    public String onPageTitle() {
        return this.getResources().getString(R.string.title_prescription_requst);
    }

    @Click({R.id.baseheader_back
            , R.id.select_doctor
            , R.id.submit, R.id.image_prescription, R.id.image_case})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                this.onBackPressed();
                break;
            case R.id.submit:
                showSubmitDialog();
                break;
            case R.id.image_prescription:
                toPickPhoto(REQUEST_CODE_PRESCRIPTION);
                break;
            case R.id.image_case:
                toPickPhoto(REQUEST_CODE_CASE);
                break;
            case R.id.select_doctor:
                // Passes the current doctor id along with the request code that the answer will
                // come back under.
                AttendingDoctorSelectActivity.start(this, REQUEST_CODE_DOCTOR, doctorName.get());
                break;
        }
    }

    private void showSubmitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否确认提交？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // Nothing is sent until the user confirms; the negative button only closes the
                    // dialog.
                    presenter.submit();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick leaves all state untouched, and super still receives every result
        // whatever its code.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_DOCTOR == requestCode) {
                // Expects an IDoctorModel under "result_data". Its id drives the submit gate and
                // getDoctorId, while its name only drives the label.
                doctor = data.getParcelableExtra("result_data");
                doctorName.set(doctor.getId());
                doctorNameProperty.set(doctor.getName().get());
            } else if (REQUEST_CODE_PRESCRIPTION == requestCode) {
                // Each photo result goes to the property that matches its request code, and that
                // property's binding refreshes the matching image view.
                handlePickedPhoto(prescriptionImage, data);
            } else if (REQUEST_CODE_CASE == requestCode) {
                handlePickedPhoto(caseImage, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void toPickPhoto(int requestCode) {
        // Limits the picker to a single photo, which matches handlePickedPhoto reading only the
        // first path.
        PhotoPicker.builder().setPhotoCount(1).start(this, requestCode);
    }

    /**
     * Sets the property only for a non-blank path whose file exists. Null data or an empty list
     * shows an error, while a blank path or a missing file returns silently and keeps the earlier
     * image.
     */
    private void handlePickedPhoto(RxProperty<File> propertyImage, Intent data) {
        if (data == null) {
            showError("图片有误，请重试");
        } else {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (CommonUtils.isEmptyCollection(photos)) {
                showError("图片有误，请重试");
            } else {
                String imagePath = photos.get(0);
                if (CommonUtils.isBlank(imagePath)) {
                    return;
                }
                File imageFile = new File(imagePath);
                if (imageFile.exists()) {
                    propertyImage.set(imageFile);
                }
            }
        }
    }

    @Override
    public String getPrescriptionImagePath() {
        // Relies on a prescription photo having been set; the submit button is enabled only once
        // both photos exist.
        return prescriptionImage.get().getPath();
    }

    @Override
    public String getCaseImagePath() {
        return caseImage.get().getPath();
    }

    @Override
    public UploadCallback getLoader() {
        // Does nothing until showUploadProgress has created the dialog. Example: current 512 of
        // total 2048 gives 100 * 512 / 2048 = 25.
        return (current, total) -> {
            if (progressDialog != null) {
                progressDialog.setProgress((int) (100 * current / total));
            }
        };
    }

    @Override
    public String getUid() {
        return sessionManager.getUid();
    }

    @Override
    public String getDoctorId() {
        return doctorName.get();
    }

    /**
     * Created by showUploadProgress and kept after it is dismissed; getLoader's callback and
     * hideUploadProgress both skip their work while it is still null.
     */
    private  ProgressDialog progressDialog;

    @Override
    public void showUploadProgress() {
        progressDialog = AppUtils.showProgressDialog(this, "正在上传文件, 请稍候..", new int[]{1});
        // A maximum of 100 matches the percentage that getLoader's callback computes.
        progressDialog.setMax(100);
    }

    @Override
    public void hideUploadProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String errorMsg) {
        showMsg(errorMsg);
    }

    @Override
    public void showServiceOrder(IServiceOrderModel serviceOrderModel) {
        // OK always closes this page. The conversation opens only when an order came back, with
        // the doctor id, the doctor name and the order's number.
        new AlertDialog.Builder(this)
                .setMessage("您的申请已提交，进入聊天界面，您可以和医生进行交流")
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (serviceOrderModel != null ) {
                        ConversationActivity.start(this, doctorName.get(), doctorNameProperty.get(), serviceOrderModel.getOrderNo().get());
                    } else {
                        showError("订单数据错误");
                    }

                    // Runs in both branches, so the page closes even without an order, and the
                    // finish override also releases the view bindings.
                    finish();
                })
                .show();
    }

    @Override
    public void onSubmitFailed() {
        showMsg("申请失败， 请稍后重试..");
    }
}
