/*
 * Collects a new patient's details in a form and saves them through the presenter. Gender,
 * birthday, relationship, city and avatar are held in observable properties that redraw their
 * labels, and the presenter reads them through the getters below along with the trimmed text
 * fields. The avatar goes through a photo picker, then a crop request, then
 * presenter.uploadAvatar. onAvatarUploaded stores the path it receives so a later save includes
 * it. The header function button calls presenter.save, and a non-null saved model goes back to the
 * caller under RESULT_DATA_EXTRA with RESULT_OK before the screen finishes. initViews must run
 * before any property can reach its view, because it creates the subscription holder and binds the
 * views.
 */
package com.lanbelor.bm.presentation.view.patient.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Constants;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.components.filter.ChineseLengthFilter;
import com.bm.lib.common.android.presentation.ui.components.filter.InvalidCharFilter;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.impl.IAreaModel;
import com.lanbelor.bm.presentation.presenter.patient.AddPatientPresenter;
import com.lanbelor.bm.presentation.view.components.AreaPickerPopup2;
import com.lanbelor.bm.presentation.view.patient.PatientEditView;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_addpatient)
public class AddPatientActivity extends BaseActivity implements UploadCallback , PatientEditView {
    /**
     * Key under which onPatientSaved puts the saved IPatientModel into the result intent, for the
     * caller's onActivityResult to read.
     */
    public static final String RESULT_DATA_EXTRA = "result_data";
    @ViewById
    protected TextView genderText;
    @ViewById
    protected TextView birthdayText;
    @ViewById
    protected TextView relationshipText;
    @ViewById
    protected TextView cityText;
    @ViewById
    protected ImageView avatarImage;
    @ViewById
    protected EditText nameEdit;
    @ViewById
    protected EditText phoneEdit;
    @ViewById
    protected EditText remarkEdit;
    @Bean
    protected AddPatientPresenter presenter;
    @Bean
    protected UserManager imageUploader;

    /**
     * Drives the avatar image through the placeholder loader; it starts as "0" and is replaced by
     * the path passed to onAvatarUploaded.
     */
    protected RxProperty<String> avatarProperty = RxProperty.of("0");
    /**
     * Index into R.array.gender_baby kept as text; "0" selects the first entry, and getGender
     * hands the raw string to the presenter.
     */
    protected RxProperty<String> genderProperty = RxProperty.of("0");
    /**
     * Created without a date; the label binder below skips null, and getBirthday returns whatever
     * the property holds.
     */
    protected RxProperty<Date> birthdayProperty = RxProperties.newProperty();
    /**
     * Index into R.array.patient_relationship kept as text, set by the relationship dialog.
     */
    protected RxProperty<String> relationshipProperty = RxProperty.of("0");
    /**
     * Province, city and area names joined by spaces in showAreaPicker.
     */
    protected RxProperty<String> cityProperty = RxProperties.newProperty();

    /**
     * Request codes routed in onActivityResult: 1 for the photo picker and 2 for the crop screen,
     * which returns a bitmap in its extras.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_CROP = 2;

    /**
     * JPEG written from the cropped bitmap before it is uploaded.
     */
    private File tempPhotoFile;
    /**
     * Path received in onAvatarUploaded and returned by getAvatar; it is null until that callback
     * runs.
     */
    private String avatarPath;

    private ProgressDialog progressDialog;

    /**
     * Holds the group of all view bindings so that finish can drop them with one unsubscribe.
     */
    private SerialSubscription subscriptions;

    /**
     * Both starters target the underscore subclass, which injects the views and beans and wires
     * onViewClick.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddPatientActivity_.class));
    }

    public static void startForResult(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, AddPatientActivity_.class), requestCode);
    }

    @AfterViews
    protected void initViews() {
        // Created here before bindProperties, which calls set() on it.
        subscriptions = new SerialSubscription();

        header.setHeaderTitle(R.string.title_addpatient);
        header.setRightButtonText(R.string.save);

        // setFilters replaces any filters set in the layout, so only these two apply to the name.
        nameEdit.setFilters(new InputFilter[]{ChineseLengthFilter.create(20), InvalidCharFilter.create()});

        bindProperties();

        // Gives the presenter this view, so that save and the upload can read the getters and
        // report back through the callbacks below.
        presenter.setValue(this);
    }

    private void bindProperties() {
        // Each binding redraws its view when its property changes; grouping them means finish
        // stops all of them at once.
        subscriptions.set(Subscriptions.from(
                RxView.of(avatarImage)
                        .bind(avatarProperty,
                                ViewActions.loadImageWithPlaceholder(R.mipmap.default_patient)),
                RxView.of(genderText)
                        .bind(genderProperty, (view, text) -> {
                            // Text that does not parse falls back to index 0. For example, "x"
                            // shows the first gender entry and "1" shows the second. The index
                            // must stay below the array length.
                            int gender = CommonUtils.callSilentlyOr(() -> Integer.parseInt(text), 0);
                            view.setText(getResources().getStringArray(R.array.gender_baby)[gender]);
                        }),
                RxView.of(birthdayText)
                        .bind(birthdayProperty, (view, date) -> {
                            // Skips the empty starting value, so the label keeps its layout text
                            // until a date is picked.
                            if (date != null) {
                                view.setText(DateUtils.formatDate(date));
                            }
                        }),
                RxView.of(relationshipText)
                        .bind(relationshipProperty, (view, text) -> {
                            int relationship = CommonUtils.callSilentlyOr(() -> Integer.parseInt(text), 0);
                            view.setText(getResources().getStringArray(R.array.patient_relationship)[relationship]);
                        }),
                RxView.of(cityText)
                        .bind(cityProperty, ViewActions.bindText())
        ));
    }

    @Override
    public void finish() {
        // The null check covers a finish before initViews, and the isUnsubscribed check covers a
        // second finish.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.finish();
    }

    @Click({
            R.id.avatarImage,
            R.id.rlGender,
            R.id.rlBirthday,
            R.id.rlRelationship,
            R.id.rlCity,
            com.lanbelor.im.R.id.baseheader_back,
            com.lanbelor.im.R.id.baseheader_func})
    protected void onViewClick(View view) {
        // Save reads every getter through the presenter; the two header ids come from the R class
        // of the im module and the rest from this layout.
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            case com.lanbelor.im.R.id.baseheader_func:
                presenter.save();
                break;
            case R.id.avatarImage:
                pickAvatar();
                break;
            case R.id.rlCity:
                showAreaPicker();
                break;
            case R.id.rlGender:
                showGenderPicker();
                break;
            case R.id.rlBirthday:
                showBirthdayPicker();
                break;
            case R.id.rlRelationship:
                showRelationshipPicker();
                break;
            default:
                break;
        }
    }

    private void pickAvatar() {
        // Allows a single photo, and its result arrives under REQUEST_PICK_PHOTO.
        PhotoPicker.builder().setPhotoCount(1).start(this, REQUEST_PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and crops end here with no message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                handlePickResult(data);
                break;
            case REQUEST_CROP:
                handleCameraResult(data);
                break;
            default:
                break;
        }
    }

    private void handlePickResult(Intent data) {
        // Null when the extra is missing or empty, or when reading it throws.
        String path = getSelectedPhoto(data);
        if (path == null) {
            showMsg("");
        } else {
            try {
                // If no activity can handle the crop intent, startActivityForResult throws and the
                // uncropped file is uploaded instead.
                cropImage(path);
            } catch (Exception e) {
                // no crop activity available: upload the picked image as is
                uploadAvatar(path);
            }
        }
    }

    private void handleCameraResult(Intent data) {
        // The crop screen sends the image back as a bitmap under "data" because cropImage sets
        // return-data.
        Bitmap photo = data.getParcelableExtra("data");
        if (photo == null) {
            showMsg("");
        } else {
            // The timestamp goes into the name under Constants.ROOT_DIR, so each crop gets its own
            // file.
            tempPhotoFile = new File(Constants.ROOT_DIR + "/temp_" + DateUtils.formatCompactDateTime12(new Date()) + ".jpg");
            // If the file cannot be created, nothing is uploaded and no message is shown.
            if (FileIoUtil.createFileIfAbsent(tempPhotoFile)) {
                try {
                    // The stream is closed in finally even when compress or flush throws, and the
                    // upload starts only when compress reports success.
                    FileOutputStream fos = new FileOutputStream(tempPhotoFile);
                    boolean compressed;
                    try {
                        compressed = photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    if (compressed) {
                        uploadAvatar(tempPhotoFile.getPath());
                    } else {
                        showMsg("写入头像文件失败");
                    }
                } catch (Exception e) {
                    showMsg("上传头像失败");
                }
            }
        }
    }

    private void uploadAvatar(String imagePath) {
        // Blank paths are dropped before they reach the presenter.
        if (!CommonUtils.isBlank(imagePath)) {
            presenter.uploadAvatar(imagePath);
        }
    }

    private void cropImage(String imagePath) {
        Uri imageUri = Uri.fromFile(new File(imagePath));
        // Requests a square 120 by 120 crop returned inline as a bitmap, which handleCameraResult
        // reads back.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private String getSelectedPhoto(Intent data) {
        // Exceptions from a missing or malformed extra are logged and become null; only the first
        // path is used, since the picker allows one.
        return CommonUtils.callLoggedOr(() -> {
            List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (!CommonUtils.isEmptyCollection(paths)) {
                return paths.get(0);
            }
            return null;
        }, null);
    }

    /**
     * Filled once by onAreasLoaded, which ignores later lists while this one is non-empty.
     */
    private List<IAreaModel> areaModels = new ArrayList<>();

    private void showAreaPicker() {
        new AreaPickerPopup2(this)
                .setOnAreaPickedListener((province, city, area) -> {
                    // Joins the non-null parts, each followed by a space except the area. For
                    // example, province A, a null city and area C give "A C", while province A
                    // with a null city and area gives "A ".
                    StringBuilder builder = new StringBuilder();
                    if (province != null) {
                        builder.append(province.name).append(" ");
                    }
                    if (city != null) {
                        builder.append(city.name).append(" ");
                    }
                    if (area != null) {
                        builder.append(area.name);
                    }
                    cityProperty.set(builder.toString());
                })
                .show();
    }

    /**
     * 选择生日
     */
    private void showBirthdayPicker() {
        // The dialog opens on today's date.
        Calendar currentDate = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // Starts from the current moment, so only year, month and day come from the picker and
            // the time of day is the current one.
            Calendar tempDate = Calendar.getInstance();
            tempDate.set(Calendar.YEAR, year);
            tempDate.set(Calendar.MONTH, month);
            tempDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The upper bound is today at 23:59:59, so a date picked for today still falls within
            // it.
            Calendar maxTimeHolder = Calendar.getInstance();
            maxTimeHolder.set(Calendar.HOUR_OF_DAY, 23);
            maxTimeHolder.set(Calendar.MINUTE, 59);
            maxTimeHolder.set(Calendar.SECOND, 59);
            // clampDate from the other CommonUtils gets no lower bound; a null result leaves the
            // earlier birthday unchanged.
            Date resultDate = com.bm.lib.common.android.utils.CommonUtils.clampDate(this, tempDate.getTime(), null, maxTimeHolder.getTime(), "");
            if (resultDate != null) {
                birthdayProperty.set(resultDate);
            }
        },
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle("");
        // Keeps future days out of the picker.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * 选择关系
     */
    private void showRelationshipPicker() {
        new AlertDialog.Builder(this).setTitle("")
                .setItems(R.array.patient_relationship, (dialog, which) -> relationshipProperty.set(String.valueOf(which)))
                .setCancelable(true).show();
    }

    /**
     * 选择性别
     */
    private void showGenderPicker() {
        new AlertDialog.Builder(this).setTitle("")
                .setItems(R.array.gender_baby, (dialog, which) -> genderProperty.set(String.valueOf(which)))
                .setCancelable(true).show();
    }

    @Override
    public void onAreasLoaded(List<IAreaModel> areas) {
        // Stores only the first non-null list; once the list has entries, later calls change
        // nothing.
        if (areaModels.size() == 0 && areas != null) {
            areaModels.addAll(areas);
        }
    }

    @Override
    public void onAvatarUploaded(String path) {
        // Kept both for getAvatar on save and for the avatar image through its property.
        this.avatarPath = path;
        avatarProperty.set(path);
    }

    @Override
    public void onAvatarUploadFailed(String msg) {

    }

    @Override
    public String getPatientName() {
        // The getters from here on give the presenter the form's current values; text fields are
        // trimmed and picker values come straight from their properties.
        return AppUtils.getTrimmedText(nameEdit);
    }

    @Override
    public String getGender() {
        return genderProperty.get();
    }

    @Override
    public Date getBirthday() {
        return birthdayProperty.get();
    }

    @Override
    public String getRelationship() {
        return relationshipProperty.get();
    }

    @Override
    public String getCity() {
        return cityProperty.get();
    }

    @Override
    public String getPhone() {
        return AppUtils.getTrimmedText(phoneEdit);
    }

    @Override
    public String getAccountId() {
        // The account id is the uid from the injected UserManager session bean.
        return imageUploader.getUid();
    }

    @Override
    public String getAvatar() {
        return avatarPath;
    }

    @Override
    public String getRemark() {
        return AppUtils.getTrimmedText(remarkEdit);
    }

    @Override
    public UploadCallback getUploadCallback() {
        // Upload progress from the presenter comes back to onUpload on this screen.
        return this;
    }

    @Override
    public void onPatientSaved(IPatientModel model) {
        // A null model keeps the screen open without setting a result.
        if (model != null) {
            showMsg("");
            Intent data = new Intent();
            data.putExtra(RESULT_DATA_EXTRA, model);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            showMsg("");
        }
    }

    @Override
    public void onSaveFailed(String msg) {
        showMsg(msg);
    }

    @Override
    public void showLoading() {
        // Made non-cancelable so it stays up until hideLoading dismisses it.
        progressDialog = AppUtils.showProgressDialog(this, "");
        progressDialog.setCancelable(false);
    }

    @Override
    public void hideLoading() {
        // Skips a null or hidden dialog and swallows any exception thrown by dismiss.
        CommonUtils.runSilently(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void showError(String msg) {
        showMsg(msg);
    }

    @Override
    public void onUpload(long current, long total) {
    }

    @Override
    public String onPageTitle() {
        return "";
    }
}
