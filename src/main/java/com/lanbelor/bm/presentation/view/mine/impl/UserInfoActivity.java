/*
 * Lets the user view and edit their avatar, name and gender. bindViews ties the avatar, name and
 * gender views and the header's save button to UserManager properties with Rx bindings. A gender
 * choice stays in the local gender property until save sends it through the presenter, and the
 * store is written only when onGenderSaved comes back. An avatar change goes from picker to crop
 * activity to a JPEG temp file and then to presenter.uploadAvatar, and onAvatarUploaded updates
 * the store and deletes the file. finish releases every binding made in bindViews.
 */
package com.lanbelor.bm.presentation.view.mine.impl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Constants;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.presenter.account.UserInfoPresenter;
import com.lanbelor.bm.presentation.view.mine.UserInfoView;
import com.lanbelor.bm.presentation.view.setup.impl.ModifyNameActivity;
import com.lanbelor.bm.session.UserManager;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * 用户信息
 */
@EActivity(R.layout.activity_userinfo)
public class UserInfoActivity extends BaseActivity implements UploadCallback, UserInfoView {
    /**
     * Request codes that tell the picker result apart from the crop result in onActivityResult.
     */
    private static final int REQUEST_PICK = 1, REQUEST_CROP = 2;

    @ViewById
    protected ImageView avatar;
    @ViewById
    protected TextView nameText, genderText;
    @Bean
    protected UserInfoPresenter presenter;
    @Bean
    protected UserManager accountStore;

    /**
     * Holds every binding made in bindViews, so finish can release them with one unsubscribe.
     */
    private Subscription subscription;
    private ProgressDialog progressDialog;
    /**
     * Gender index the user has chosen but not yet saved. It is used as a position in
     * R.array.gender_baby both for display and in the dialog.
     */
    private RxProperty<Integer> gender = RxProperty.of(0);
    /**
     * Cropped image written by handleCropResult. It stays null when a picked file is uploaded
     * uncropped, so onAvatarUploaded checks for null before deleting.
     */
    private File tempImage;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_userinfo);

        header.setRightButtonText(R.string.save);

        bindViews();

        presenter.setValue(this);
    }

    private void bindViews() {

        // Seeds the local choice from the store before the comparison below is built, so both
        // sides start equal and save starts hidden.
        gender.set(accountStore.sexProperty().get());

        // Save shows only while the chosen gender differs from the stored one. Once onGenderSaved
        // stores the choice, the two match and save hides again.
        Observable<Boolean> saveEnabled = Observable.combineLatest(
                gender.asObservable(),
                accountStore.sexProperty().asObservable(),
                (l, r) -> !l.equals(r)
        );

        // Subscriptions.from joins all four bindings into one subscription. The gender text
        // indexes the gender_baby array with the current value, so the value must stay inside that
        // array's range, as the dialog's item positions do.
        subscription = Subscriptions.from(
                RxView.of(avatar)
                        .bind(
                                accountStore.avatarUrlProperty(),
                                ViewActions.loadImageWithTransform(R.mipmap.default_patient, 1f, -1)
                        ),
                RxView.of(nameText)
                        .bind(accountStore.realNameProperty(), ViewActions.bindText()),
                RxView.of(genderText)
                        .bind(
                                gender, (view, value) -> view.setText(getResources().getStringArray(R.array.gender_baby)[value])
                        ),

                RxWeakRef.of(header).bind(saveEnabled, (v, yes) -> {
                    if (yes) {
                        v.showRightButton();
                    } else {
                        v.hideRightButton();
                    }
                })
        );
    }

    /**
     * One handler serves the back button, the header's save button and the three rows, dispatching
     * on the view id.
     */
    @Click({R.id.baseheader_back, R.id.head, R.id.rl_gender, R.id.rl_name, R.id.baseheader_func})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.baseheader_func:
                // The header's right button is the save button. The pending gender goes to the
                // presenter, and the store changes only in onGenderSaved.
                presenter.modifySex();
                break;
            case R.id.rl_name:
                // Name editing happens on its own screen. The nameText binding shows the new name
                // once the store's realNameProperty changes.
                ModifyNameActivity.start(this);
                break;
            case R.id.head:
                pickImage();
                break;
            case R.id.rl_gender:
                showGenderDialog();
                break;
        }
    }


    /**
     * The dialog lists the same gender_baby array the label uses, so the tapped position can be
     * stored directly as the gender index.
     */
    private void showGenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择性别");
        builder.setItems(
                R.array.gender_baby, (dialog, which) -> {
                    gender.set(which);
                }
        );
        builder.setCancelable(true)
                .show();
    }

    /**
     * Only one photo can be chosen, and it comes back through onActivityResult under REQUEST_PICK.
     */
    private void pickImage() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .start(this, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled picker or crop, are ignored for both
        // requests.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PICK:
                    handlePickResult(data);
                    break;
                case REQUEST_CROP:
                    handleCropResult(data);
                    break;
            }
        }
    }

    private void handlePickResult(Intent intent) {
        String path = getPickedPath(intent);
        if (null == path) {
            showMsg("请正确选择图片");
        } else {
            try {
                // If starting the crop activity throws, for example when no activity handles the
                // crop action, the uncropped picked file is uploaded instead.
                cropImage(path);
            } catch (Exception e) {
                uploadAvatar(path);
            }
        }
    }

    private void handleCropResult(Intent intent) {
        // cropImage sets return-data, so the cropped bitmap comes back in the result's "data"
        // extra rather than in a file.
        Bitmap b = intent.getParcelableExtra("data");
        if (null == b) {
            showMsg("裁剪图片失败");
        } else {
            // The file name carries a timestamp. tempImage keeps the file so onAvatarUploaded can
            // delete it after a successful upload.
            String filename = "/temp_" + DateUtils.formatCompactDateTime12(new Date()) + ".jpg";
            tempImage = new File(Constants.ROOT_DIR + filename);
            final boolean ok = FileIoUtil.createFileIfAbsent(tempImage);
            // If the file cannot be created, nothing is written and no message is shown.
            if (ok) {
                try {
                    FileOutputStream out = new FileOutputStream(tempImage);
                    boolean compressed;
                    // The inner finally closes the stream even if compress or flush throws. The
                    // outer catch then reports the failure.
                    try {
                        compressed = b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // Only a bitmap that compressed fully is uploaded. A false result from
                    // compress is reported as a write failure.
                    if (compressed) {
                        uploadAvatar(tempImage.getPath());
                    } else {
                        showMsg("写入头像文件失败");
                    }
                } catch (Exception e) {
                    showMsg("上传头像失败");
                }
            }
        }
    }

    private void uploadAvatar(String path) {
        // Blank or null paths are dropped silently.
        if (!CommonUtils.isBlank(path)) presenter.uploadAvatar(path);
    }


    /**
     * Asks for a square crop at 120 by 120 pixels, returned as bitmap data so handleCropResult can
     * write it to its own file.
     */
    private void cropImage(String path) {
        Uri uri = Uri.fromFile(new File(path));

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, REQUEST_CROP);
    }

    private String getPickedPath(Intent intent) {
        // Takes the first entry of the picker's SELECTED_PHOTOS list. It gives null when the list
        // is missing or empty, and null is also the fallback passed to callLoggedOr.
        return CommonUtils.callLoggedOr(() -> {
                    List<String> path = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                    return (!CommonUtils.isEmptyCollection(path)) ? path.get(0) : null;
                },
                null);
    }

    @Override
    public String getUid() {
        return accountStore.getUid();
    }

    @Override
    public String getGender() {
        // Sends the index as text, so index 1 becomes "1".
        return String.valueOf(gender.get());
    }

    @Override
    public UploadCallback getUploadCallback() {
        // The activity itself receives the upload callbacks.
        return this;
    }

    @Override
    public void onUpload(long current, long total) {

    }

    @Override
    public void onAvatarUploaded(String filename) {
        // Writing the new avatar to the store makes the avatar binding reload the image.
        accountStore.updateAvatar(filename);
        if (tempImage != null && tempImage.exists()) {
            FileIoUtil.deleteFile(tempImage.getAbsolutePath());
        }
        this.showMsg("上传成功");
    }

    @Override
    public void onGenderSaved() {
        accountStore.setSex(gender.get());
        this.showMsg("修改性别成功");
    }

    @Override
    public void showError(String message) {
        showMsg(message);
    }

    /**
     * Shows a progress dialog the user cannot cancel. It stays until hideProgress dismisses
     * it.
     */
    @Override
    public void showProgress() {
        progressDialog = AppUtils.showProgressDialog(this, "正在上传...");
        progressDialog.setCancelable(false);
    }

    @Override
    public void hideProgress() {
        // The null and isShowing checks let hideProgress run before any showProgress, or after the
        // dialog has closed.
        CommonUtils.runSilently(
                () -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
        );
    }

    @Override
    public void finish() {

        // Releases the bindings before finishing, so later store changes no longer reach this
        // screen's views.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();

        super.finish();
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.title_userinfo);
    }
}
