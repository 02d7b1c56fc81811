/*
 * Screen for booking an operation with a chosen doctor: the user picks a patient, adds up to
 * MAX_PHOTOS photos and a remark, then submits. Screen state lives in RxProperty fields bound to
 * views in bindObservables, so setCount, setService and the patient result update the page. The
 * view R.id.btn is enabled only when both a patient and a service are present. Photos sit in a
 * GridLayout whose last child is the add button; picked paths go to the presenter,
 * addImageFromChoose inserts each photo item, and collectPhotoPaths reads them back at submit
 * time. A created order opens SettlementActivity, whose OrderCreatedEvent closes this page.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.FileTypes;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ImageLoader;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.event.OrderCreatedEvent;
import com.lanbelor.bm.data.entity.ui.OriginalImageLocation;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.service.OperationPresenter;
import com.lanbelor.bm.presentation.view.image.ViewImageBaseActivity;
import com.lanbelor.bm.presentation.view.patient.impl.PatientSelectActivity;
import com.lanbelor.bm.presentation.view.service.ServiceOrderView;
import com.ogaclejapan.rx.binding.RxProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 预约手术
 */
@EActivity(R.layout.activity_operation)
public class OperationActivity extends BaseActivity implements View.OnClickListener, UploadCallback, ServiceOrderView {

    private static final String LOG_TAG = "OperationActivity";
    /**
     * Counts photos only; the grid holds at most MAX_PHOTOS + 1 children because the add button is
     * a child too.
     */
    private static final int MAX_PHOTOS = 9;
    private final static int REQUEST_PATIENT = 1;//添加就诊人


    private static final String DOCTOR_EXTRA = "flag_doctor";

    @Extra(DOCTOR_EXTRA) protected IDoctorModel doctor;
    @ViewById protected View patientRow;
    @ViewById protected EditText remarkInput;
    @ViewById protected View photoContainer;
    @ViewById protected GridLayout photoGrid;
    @ViewById protected Button submitButton;

    @Bean protected OperationPresenter presenter;
    @Bean protected UserManager dataSource;

    private int photoGridWidth;
    private int photoSpacing;
    private ProgressDialog uploadDialog;
    private ProgressDialog loadingDialog;
    /**
     * Holds one composite of all view bindings made in bindObservables; finish and onDestroy
     * unsubscribe it.
     */
    private SerialSubscription subscription = new SerialSubscription();
    private RxProperty<Integer> purchaseCount =  RxProperty.of(0);//已有多少人购买
    private RxProperty<Double> price =  RxProperty.of(0d);//服务单价
    /**
     * Always set from photoGrid.getChildCount(), which includes the add button, so it is 1 with no
     * photos and 10 with nine.
     */
    private RxProperty<Integer> photoCount =  RxProperty.of(0);//已选择多少张
    private RxProperty<IServiceModel> serviceModel = RxProperties.newProperty(); //服务
    private RxProperty<IPatientModel> patientModel = RxProperties.newProperty(); //选择就诊人

    @Override
    public String onPageTitle() {
        return "手术预约";
    }

    public static void start(Context context, IDoctorModel doctor) {
        if (doctor == null) {
            Debugger.printLog(LOG_TAG, "医生模型不可为空", Log.ERROR);
            return;
        }
        Intent intent = intent(context, OperationActivity_.class);
        intent.putExtra(DOCTOR_EXTRA, doctor);
        context.startActivity(intent);
    }

    @AfterViews protected void setupViews() {
        header.setHeaderTitle(R.string.title_operation);
        header.setBackOnClickListener(this);
        header.showBackButton();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // This registration lets onOrderCreated close the page when SettlementActivity.start posts
        // OrderCreatedEvent.
        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
        setupListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCreated(OrderCreatedEvent ignored) {
        finish();
    }

    private void setupListeners() {
        letHeaderFloating();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.doctorInfo_container, DoctorInfoFragment.newInstance(doctor))
                .commit();
        submitButton.setOnClickListener(this);
        patientRow.setOnClickListener(this);
        setupPhotoGrid();
        bindObservables();
        // Runs after bindObservables, so values the presenter pushes through setCount or
        // setService reach properties that are already bound to views.
        presenter.setValue(this);
    }

    private void bindObservables() {
        // combineLatest emits only after both properties have emitted, and then yields true only
        // when both values are non-null; this drives the enabled state of R.id.btn.
        Observable<Boolean> patientAndService = Observable.combineLatest(patientModel.asObservable(),
                serviceModel.asObservable(), (patient, service) -> (patient != null && service != null));
        subscription.set(Subscriptions.from(
                RxViewBinder.<TextView>findInActivity(this, R.id.buyNumber).bind(purchaseCount, (view, count) -> {
                    SpannableString content = new SpannableString(String.format(Locale.getDefault(), "已有%d人次付费购买", count));
                    // The span runs from index 2 to six characters before the end, covering just
                    // the number: for count 12 the text "已有12人次付费购买" has length 10, so indices 2
                    // to 4 colour "12".
                    content.setSpan(new ForegroundColorSpan(Color.parseColor("#fd6b94")), 2, content.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.setText(content);
                }),
                RxViewBinder.<TextView>findInActivity(this, com.lanbelor.im.R.id.name).bind(patientModel, (view, patient) -> {
                    // A null patient leaves the previously shown name in place.
                    if (patient != null) {
                        view.setText(CommonUtils.nullToEmpty(patient.getName().get()));
                    }
                }),
                RxViewBinder.<TextView>findInActivity(this, R.id.price).bind(price, (view, present) -> {
                    view.setText(String.format(Locale.getDefault(), "%.2f元", present));
                }),
                RxViewBinder.findInActivity(this, R.id.uploadTip).bind(photoCount, (view, number) -> {
                    // Visible only when the count is 1, that is when the grid holds nothing but
                    // the add button.
                    view.setVisibility(number == 1 ? View.VISIBLE : View.GONE);
                }),
                RxViewBinder.findInActivity(this, R.id.btn).bind(patientAndService, ViewActions.setEnabled())
        ));
    }

    private void setupPhotoGrid() {
        // Usable grid width is the screen width minus the container's horizontal padding;
        // createPhotoItem divides it among the columns.
        photoGridWidth = com.bm.lib.common.android.utils.CommonUtils.getScreenWidth(this) - photoContainer.getPaddingLeft() - photoContainer.getPaddingRight();
        photoSpacing = AppUtils.dpToPx(this, 5);
        photoGrid.setLayoutTransition(new LayoutTransition());
        // The add button is created while the grid is empty and stays the last child, since
        // addImageFromChoose inserts photos in front of it.
        ImageView addPhotoView = (ImageView) createPhotoItem(true);
        addPhotoView.setId(R.id.tag_theme_image);
        addPhotoView.setBackgroundResource(R.mipmap.pic_plus_2x);
        addPhotoView.setOnClickListener(this);
        photoGrid.addView(addPhotoView);
        photoCount.set(photoGrid.getChildCount());//数量
    }

    protected View createPhotoItem(boolean addButton) {
        final int columnCount = photoGrid.getColumnCount();
        final int width;
        // Falls back to a fixed 70dp tile when no grid width is available.
        if (photoGridWidth <= 0) {
            width = AppUtils.dpToPx(this, 70);
        } else {
            // Shares the width left after the gaps: 1000px wide, 15px spacing and 4 columns give
            // (1000 - 45) / 4 = 238px by integer division.
            width = (photoGridWidth - photoSpacing * (columnCount - 1)) / columnCount;
        }
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.setGravity(Gravity.CENTER_VERTICAL);
        params.width = params.height = width;
        // Margins are computed for index childCount - 1, the slot addImageFromChoose inserts into;
        // the first tile of each row gets no left gap, e.g. indices 0 and 3 with 3 columns. For
        // the add button the grid is empty, the index is -1, Java's remainder gives -1, so it gets
        // the left gap.
        params.leftMargin = (photoGrid.getChildCount() - 1) % columnCount == 0 ? 0 : photoSpacing;
        // A top margin is added once that index is past the first row.
        params.topMargin = photoGrid.getChildCount() - 1 >= columnCount ? photoSpacing : 0;
        View view;
        if (addButton) {
            view = new ImageView(this);
            view.setLayoutParams(params);
        } else {
            view = View.inflate(this, R.layout.item_publish_photo, null);
            view.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public void hideProgress() {
        // Only a dialog that exists and is showing is dismissed, so calling this before
        // showProgress or twice does nothing.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // Each call creates a new horizontal dialog and replaces the reference that
        // updateUploadProgress and hideProgress use.
        uploadDialog = AppUtils.showProgressDialog(this, "正在上传,请稍候...", ProgressDialog.STYLE_HORIZONTAL);
        uploadDialog.setCancelable(false);
    }

    @Override
    public void showLoadingDialog() {
        // The loading dialog is created once and only re-shown afterwards; both paths leave it
        // non-cancelable.
        if (loadingDialog == null) {
            loadingDialog = AppUtils.showProgressDialog(this, "请稍后...");
        } else {
            loadingDialog.show();
        }
        loadingDialog.setCancelable(false);
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showChooseForm() {
        PhotoPicker.builder()
                .setPhotoCount(MAX_PHOTOS - photoGrid.getChildCount() + 1)
                .setGridColumnCount(3)
                .start(this);
    }

    @Override
    public void addImageFromChoose(String path) {
        View itemView = createPhotoItem(false);
        final ImageView photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        final ImageView del = (ImageView) itemView.findViewById(R.id.v_delete);
        String uri = Uri.fromFile(new File(path)).toString();
        loadImage(uri, photo);
        // The local path is stored on the image view; collectPhotoPaths and the preview click read
        // it back from this tag.
        photo.setTag(com.lanbelor.im.R.id.tag_image_data, path);
        del.setOnClickListener(v -> {
            // Removes the whole photo item, the delete icon's parent, and refreshes photoCount,
            // which also updates the upload tip.
            photoGrid.removeView((View) v.getParent());
            photoCount.set(photoGrid.getChildCount());//更新数量
        });
        photo.setOnClickListener(v -> {
            String localPath = (String) v.getTag(com.lanbelor.im.R.id.tag_image_data);
            final int[] location = new int[2];
            // Screen position and size go to ViewImageBaseActivity so the preview can open from
            // where the thumbnail sits.
            v.getLocationOnScreen(location);//获取当前位置, 以便播放动画
            OriginalImageLocation ivB = new OriginalImageLocation(location[0], location[1], v.getWidth(), v.getHeight());
            ViewImageBaseActivity.start(this, localPath, ivB);
            overridePendingTransition(0, 0);//关闭转场动画
        });
        final int childCount = photoGrid.getChildCount();
        // Inserting at childCount - 1 keeps the add button last, which collectPhotoPaths and the
        // limit checks rely on.
        photoGrid.addView(itemView, childCount - 1);
        photoCount.set(photoGrid.getChildCount());//更新数量
    }

    @Override
    public void showError(String message) {
        showMsg(message);
    }

    @Override
    public String getUid() {
        return dataSource.getUid();
    }

    @Override
    public String getDoctorId() {
        // read as the doctor whose services are listed (getDidByServiceList's doctorId)
        return doctor.getId();
    }

    @Override
    public String getServiceId() {
        // Null until setService has stored a service.
        return serviceModel.get() == null ? null : serviceModel.get().getId();
    }

    @Override
    public String getCateId() {
        // Always the operation category, whatever doctor or service is shown.
        return ServiceCategory.OPERATION_SERVICE.id;
    }

    @Override
    public String getDescription() {
        return AppUtils.getTrimmedText(remarkInput);
    }

    @Override
    public String getPatientId() {
        // sent as the order's patientId
        return CommonUtils.callLogged(() -> patientModel.get().getId().get());
    }

    @Override
    public void setCount(int count) {
        purchaseCount.set(count);
    }

    @Override
    public void setService(IServiceModel service) {
        // A null service is ignored, keeping the previous service and price.
        if (service != null) {
            serviceModel.set(service);
            // Divided by 100 before display: 12800 becomes 128.0, which the price binding shows as
            // "128.00元".
            price.set(service.getPrice().get() / 100.0);//服务单价
        }
    }

    @Override
    public void showOrderResult(IServiceOrderModel order) {
        showMsg("提交订单成功！");
        // SettlementActivity.start posts OrderCreatedEvent, so onOrderCreated then finishes this
        // page.
        SettlementActivity.start(this, order);
    }

    @Override
    public void showMessage(String message) {
        showMsg(message);
    }

    @Override
    public void loadServices() {
        presenter.loadServiceInfo();
    }

    private void loadImage(String localPath, ImageView imageView) {
        ImageLoader.loadImagePlaceholder(this, localPath, imageView, R.mipmap.default_pic);
    }

    @Override
    public void finish() {
        // The same cleanup runs in finish and onDestroy, so bindings and event registration are
        // released whether the user leaves or the system destroys the page.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code here delivers picked photo paths under "SELECTED_PHOTOS"; a null
        // intent ends the photo handling.
        if (Activity.RESULT_OK == resultCode && (requestCode == 233 || requestCode == 666)) {
            Debugger.printLog(LOG_TAG, "onActivityResult执行requestCode:" + "photo");
            if (data == null) {
                return;
            }
            List<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
            for (String path : list) {
                // The limit is checked against the grid's current child count before each path
                // goes to the presenter; at the first path over the limit the message shows and
                // the remaining paths are dropped.
                if (photoGrid.getChildCount() >= (MAX_PHOTOS + 1)) {
                    showMsg("最多可以添加" + MAX_PHOTOS + "张图片");
                    return;
                }
                presenter.addChosenImage(path);
            }
        }
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_PATIENT) {
            // The chosen patient comes back under "result_data"; setting patientModel updates the
            // name view and the enabled state of R.id.btn, while a null patient changes nothing.
            IPatientModel patient = data.getParcelableExtra("result_data");
            if (patient != null) {
                patientModel.set(patient);
            }
        }
    }

    private void submitOrder() {
        List<String> paths = collectPhotoPaths();
        Debugger.printLog(LOG_TAG, "订单填写, 图片列表:" + paths, Log.INFO);
        // With photos the presenter uploads them and reports progress to onUpload; with none it
        // submits straight away with a null array.
        if (paths.size() > 0) {
            presenter.upload(paths.toArray(new String[paths.size()]), this);
        } else {
            presenter.submit((String[]) null);
        }
    }

    @NonNull
    private List<String> collectPhotoPaths() {
        List<String> imgList = new ArrayList<>();
        // the last child is the "add photo" button
        for (int i = 0, count = photoGrid.getChildCount() - 1; i < count; i++) {
            View view = photoGrid.getChildAt(i);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_photo);
            String path = (String) iv.getTag(com.lanbelor.im.R.id.tag_image_data);
            final File file = new File(path);
            // Files no longer on disk are left out of the order without a message.
            if (!file.exists()) {
                continue;
            }
            if (!FileTypes.isJpeg(file)) {
                // A non-JPEG file is re-encoded beside the original with a .jpg extension, e.g.
                // /a/b.png becomes /a/b.jpg; if compression fails the original path is sent.
                String newPath = path.substring(0, path.lastIndexOf(".")) + ".jpg";
                boolean compressed = AppUtils.compressImageToFile(path, newPath);
                if (compressed) {
                    path = newPath;
                }
            }
            imgList.add(path);
        }
        return imgList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            case R.id.tag_theme_image://添加图片
                // Nine photos plus the add button make ten children, and at that count no picker
                // opens.
                if (photoGrid.getChildCount() >= (MAX_PHOTOS + 1)) {
                    showMsg("最多可以添加" + MAX_PHOTOS + "张图片");
                    return;
                }
                presenter.chooseImage();
                break;
            case R.id.rlPatientName://添加就诊人
                PatientSelectActivity.startForResult(this, REQUEST_PATIENT);
                break;
            case R.id.btn://提交
                submitOrder();
                break;
        }
    }

    @Override
    public void onUpload(long current, long total) {
        Debugger.printSimpleLog("上传进度:" + current + "/" + total, LOG_TAG);
        updateUploadProgress(current, total);
    }

    @UiThread
    protected void updateUploadProgress(long current, long total) {
        if (uploadDialog != null) {
            uploadDialog.setMax((int) total);
            uploadDialog.setProgress((int) current);
        }
    }

}
