/*
 * Collects a service-order form (patient, disease name, allergies, consultation targets, a
 * description of at least 20 characters and up to 9 photos), then locates the user and hands
 * everything to OrderWritePresenter for upload and order creation. The presenter reads the form
 * back through the OrderFormView getters and calls the dialog hooks and result callbacks here.
 * Photos are held as children of the GridLayout, with the plus button kept as the last child, and
 * imagesCount mirrors the child count so bound views can show or hide themselves. Submitting runs
 * checkContent, then location (unless a location is cached), then submit. An OrderCreatedEvent
 * from the event bus closes the screen.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.FileTypes;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.components.filter.InvalidCharFilter;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ImageLoader;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.annotations.PermissionRequired;
import com.lanbelor.bm.presentation.geo.LocationPermissionDialog;
import com.lanbelor.bm.presentation.view.patient.impl.PatientSelectActivity;
import com.lanbelor.bm.presentation.view.image.ViewImageBaseActivity;
import com.lanbelor.bm.service.LocationException;
import com.lanbelor.bm.service.LocationManager;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.entity.event.LocationDeniedEvent;
import com.lanbelor.bm.data.entity.event.OrderCreatedEvent;
import com.lanbelor.bm.data.entity.ui.OriginalImageLocation;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.service.OrderWritePresenter;
import com.lanbelor.bm.presentation.view.service.OrderFormView;
import com.lanbelor.bm.session.UserManager;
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

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Wires the form views to the presenter, the location service and the event bus, and implements
 * the view and upload-progress callbacks the presenter drives.
 */
@Keep
@EActivity(R.layout.activity_order_write)
public class OrderWriteActivity  extends BaseActivity implements View.OnClickListener,UploadCallback,OrderFormView {
    @ViewById
    protected CheckBox cbPrescribe, cbOperation, cbDiagnose, cbOther;//处方，手术，诊断， 其它

    @ViewById
    protected EditText editDiseaseName;//疾病名称

    @ViewById
    protected EditText editAllergy;//过敏药物

    @ViewById
    protected EditText editDesc;//病情描述

    @ViewById
    protected TextView patientName; // 患者姓名

    @ViewById
    protected View rlPatientName;

    @Extra(FLAG_SERVICE_ID)
    protected String serviceId;

    @Bean
    protected UserManager mUserManager;

    @Bean
    protected LocationManager mLocationManager;

    @Bean
    protected OrderWritePresenter presenter;

    @ViewById
    protected Button btn;

    @ViewById
    protected TextView tvDescTip;
    private int descTiplength;

    private static final String FLAG_SERVICE_ID = "_id";

    @ViewById
    protected GridLayout images;

    @ViewById
    protected View photoMain;

    private int widthTotal;
    private int margin;

    /**
     * Holds the grid's child count, which includes the plus button, so 1 means no photos yet and
     * 10 means nine photos.
     */
    private RxProperty<Integer> imagesCount = RxProperty.of(0);

    protected ImageView addPhotoBtn;
    private static final int IMAGES_LIMIT = 9;
    private static final int REQUEST_ADD_PATIENT = 1;

    private static final int DESC_TIP_SUM = 20;
    private static final String TAG = "OrderWriteActivity";
    private Subscription subscription;

    private Location locationInfo; // 定位信息

    /**
     * Set only from a patient-picker result; the name and phone bindings redraw from it.
     */
    private RxProperty<IPatientModel> patient = RxProperties.newProperty();

    public static void launch(final Context c, final String serviceId) {
        if (CommonUtils.isBlank(serviceId)) {
            Debugger.printSimpleLog("服务id为空，无法启动订单填写界面");
            return ;
        }
        final Intent intent = new Intent(c, OrderWriteActivity_.class);
        intent.putExtra(FLAG_SERVICE_ID, serviceId);
        c.startActivity(intent);
    }

    /**
     * Registers with the event bus before the presenter is given this view, so events raised
     * during setup can reach onOrderCreatedEvent and onLocationPermissionDenied.
     */
    @AfterViews
    protected void init() {
        header.setHeaderTitle(R.string.order_write);
        header.showBackButton();
        header.setBackOnClickListener(this);

        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
        setup();

        presenter.setValue(this);
    }

    private void setup() {
        btn.setOnClickListener(this);
        rlPatientName.setOnClickListener(this);
        editDiseaseName.setFilters(new InputFilter[]{InvalidCharFilter.create()});
        editAllergy.setFilters(new InputFilter[]{InvalidCharFilter.create()});
        editDesc.setFilters(new InputFilter[]{InvalidCharFilter.create()});
        // Shows how many characters are still needed, clamped at 0 once the text reaches 20.
        editDesc.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                descTiplength = DESC_TIP_SUM - s.length();
                if (descTiplength < 0) {
                    descTiplength = 0;
                }
                SpannableString spannableString = new SpannableString(String.format(Locale.getDefault(), "至少还要描述%d字", descTiplength));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#fd6b94"));
                // The prefix text is six characters, so the span runs from index 6 to just before
                // the final character and colours only the number. For 5 typed characters, 20 - 5
                // = 15 gives "至少还要描述15字": length 9, span 6..8, covering "15".
                spannableString.setSpan(colorSpan, 6, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvDescTip.setText(spannableString);
            }
        });
        // The grid must exist before bind(), because the plus button it creates is one of the
        // bound views.
        initGridLayout();
        bind();
    }

    private void initGridLayout() {
        // The usable width is the screen width minus photoMain's horizontal padding. createView
        // divides it into square cells.
        widthTotal = com.bm.lib.common.android.utils.CommonUtils.getScreenWidth(this) - photoMain.getPaddingLeft() - photoMain.getPaddingRight();
        margin = AppUtils.dpToPx(this, 5);
        images.setLayoutTransition(new LayoutTransition());

        // The plus button is the first child and stays last, because every photo is inserted
        // before it.
        addPhotoBtn = (ImageView) createView(true);
        addPhotoBtn.setId(R.id.tag_theme_image);
        addPhotoBtn.setBackgroundResource(R.mipmap.pic_plus_2x);
        addPhotoBtn.setOnClickListener(this); // 添加图片按钮
        images.addView(addPhotoBtn);
        // Seeds imagesCount with 1 so the upload tip is visible from the start.
        imagesCount.set(images.getChildCount());
    }

    //传入true表示返回ImageView,传入false表示不返回ImageView
    protected View createView(boolean isImageView) {
        final GridLayout.LayoutParams params;
        int colCount = images.getColumnCount();
        // The cell size falls back to 70dp when the width is unknown. Otherwise the gaps are
        // subtracted and the rest is split evenly, e.g. 3 columns, width 1050 and margin 15 give
        // (1050 - 30) / 3 = 340.
        int size = widthTotal <= 0 ? AppUtils.dpToPx(this, 70) : (widthTotal - margin * (colCount - 1)) / colCount;
        params = new GridLayout.LayoutParams();
        params.setGravity(Gravity.CENTER_VERTICAL);
        params.width = size;
        params.height = size;
        // Both margins use the child count before the new view is added. With 3 columns and 4
        // children, (4 - 1) % 3 == 0 gives leftMargin 0, and 3 < 3 is false, so topMargin is the
        // margin.
        params.leftMargin = (images.getChildCount() - 1) % colCount == 0 ? 0 : margin;
        params.topMargin = images.getChildCount() - 1 < colCount ? 0 : margin;
        View view;
        //如果是ImageView
        if(isImageView) {
            view = new ImageView(this);
            view.setLayoutParams(params);
        }else {
        //else 不是ImageView
            view = View.inflate(this, R.layout.item_publish_photo, null);
            view.setLayoutParams(params);
        }
        return view;

    }

    private void bind() {
        // The bindings are gathered into one Subscription so that finish and onDestroy can release
        // them together.
        subscription = Subscriptions.from(
         //患者姓名
                RxViewBinder.wrap(patientName).bind(patient, (v, m) -> {
                if (m != null) {
                    v.setText(CommonUtils.nullToEmpty(m.getName().get()));
                }
        }), //手机号码
                RxViewBinder.<TextView>findInActivity(this, R.id.phone).bind(patient, (v, m) -> {
                if (m != null) {
                    v.setText(CommonUtils.nullToEmpty(m.getPhone().get()));
                }
        }) , //只有+号（还没有照片）的时候，就显示上传提示
                RxViewBinder.findInActivity(this, R.id.uploadTip).bind(imagesCount, (v, c) -> {
                    // The tip is shown only while the plus button is the sole child.
                    v.setVisibility(c == 1 ? View.VISIBLE : View.GONE);
        }), //只有小于9的时候，+号显示
                RxViewBinder.wrap(addPhotoBtn) .bind(imagesCount, (v, c) -> {
                    // Visible while the count is below 10, i.e. up to 8 photos. Once the ninth
                    // photo is added the count reaches 10 and the plus button hides.
                    v.setVisibility(c < IMAGES_LIMIT + 1 ? View.VISIBLE : View.GONE);
                })

        );
    }

    /**
     * Called back by the presenter for each chosen path. It builds a photo cell, stores the raw
     * path as a tag for resolveImages and the viewer, and updates imagesCount.
     */
    @Override
    public void addImageFromChoose(String path) {
        View convertView = createView(false);
        final ImageView photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        ImageView delete = (ImageView) convertView.findViewById(R.id.v_delete);
        String url = Uri.fromFile(new File(path)).toString();
        loadImage(url, photo);
        //给照片打上标签
        photo.setTag(com.lanbelor.im.R.id.tag_image_data, path);
        //删除按钮逻辑
        delete.setOnClickListener(v -> {
            // The delete icon's parent is the inflated cell, so the whole cell leaves the grid.
            // Recounting afterwards brings the plus button and tip back.
            images.removeView((View) v.getParent());
            imagesCount.set(images.getChildCount());
        });
        //照片逻辑
        photo.setOnClickListener(v -> {
            final String path1 = (String) v.getTag(com.lanbelor.im.R.id.tag_image_data);
            int[] vLocation = new int[2];
            v.getLocationOnScreen(vLocation);
            // Passes the photo's screen position and size so the viewer can start from where the
            // thumbnail sits. The pending transition is zeroed so no default activity animation
            // runs.
            ViewImageBaseActivity.start(this, path1, new OriginalImageLocation(vLocation[0], vLocation[1], v.getWidth(), v.getHeight()));
            overridePendingTransition(0, 0);
        });
        //添加到图片区域
        int count = images.getChildCount();
        // Inserting at count - 1 places the photo just before the plus button, keeping it last.
        images.addView(convertView, count - 1);
        imagesCount.set(images.getChildCount());
    }

    @Override
    public void closeProgress() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // A horizontal dialog whose max and progress are filled in by uploadProgress.
        pd = AppUtils.showProgressDialog(this, "正在上传,请稍候...",
                new int[]{ProgressDialog.STYLE_HORIZONTAL});
        pd.setCancelable(false);
    }

    private ProgressDialog pd;
    private ProgressDialog createPd;
    private ProgressDialog locationPd;

    /**
     * createPd is separate from the upload dialog pd, so the two can be dismissed independently.
     */
    @Override
    public void beforeCreate() {
        this.createPd = AppUtils.showProgressDialog(this, "正在创建订单...");
        this.createPd.setCancelable(false);
    }

    @Override
    public void afterCreate() {
        if (createPd != null && createPd.isShowing()) {
            createPd.dismiss();
        }
    }

    /**
     * Run through doOnSubscribe and doOnTerminate in location(), so this dialog brackets each
     * location attempt.
     */
    public void beforeLocation() {
        this.locationPd = AppUtils.showProgressDialog(this, "正在定位...");
        this.locationPd.setCancelable(false);
    }

    public void afterLocation() {
        if (locationPd != null && locationPd.isShowing()) {
            locationPd.dismiss();
        }
    }

    /**
     * A cached location skips a second fix, so a retry after a failed upload or order goes
     * straight to submit.
     */
    private void check() {
        if (checkContent()) {
            if (locationInfo != null) {
                submit(locationInfo);
                return ;
            }
            location();
        }
    }

    /**
     * Body of location as the LocationAroundClosure (AspectJ around closure) runs it.
     */
    static void location_aroundBody0(OrderWriteActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Delegates to the location call so that the annotated method can be run through a
        // closure.
        target.location();
    }

    @PermissionRequired(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
            event = LocationDeniedEvent.class)
    private void location() {
        // first() takes only one fix. The stream is switched to the main thread before the dialog
        // hooks and callbacks touch views. doOnError handles location errors, and logError keeps
        // them from being rethrown.
        mLocationManager.locateWithGps()
                .first()
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(this::beforeLocation)
                .doOnTerminate(this::afterLocation)
                .doOnError(this::onLocationError)
                .subscribe(this::onLocationResult, ErrorActions.logError());
    }

    private void onLocationError(Throwable error) {
        if (error instanceof LocationException) {
            // 12: 没有定位权限
            if (12 == ((LocationException) error).getErrorCode()) {
                showPermissionDialog();
            }

        }
    }


    /**
     * Makes sure a successful fix submits only once. A null result leaves the flag set, so the
     * next attempt may still submit.
     */
    private boolean isFirstLocation = true;
    private void onLocationResult(Location location) {
        if (isFirstLocation) {
            if (location == null) {
                showMsg("获取位置信息失败，请重试");
                return ;
            }

            locationInfo = location;
            isFirstLocation = false;
            submit(locationInfo);
        }
    }

    public void showPermissionDialog() {
        LocationPermissionDialog.showLocationDeniedDialog(this, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationPermissionDenied(LocationDeniedEvent event) {
        LocationPermissionDialog.showLocationDeniedDialog(this, event);
    }

    /**
     * With photos, the presenter uploads them first and reports progress through this activity as
     * UploadCallback. Without photos, the order is submitted directly with null in place of image
     * data.
     */
    private void submit(Location location) {
        List<String> list = resolveImages();
        Debugger.printLog(TAG, "订单填写, 图片列表:" + list, Log.INFO);
        if (list.size() > 0) {
            presenter.upload(location, list.toArray(new String[list.size()]), this);
        } else {
            presenter.submit(location, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCreatedEvent(OrderCreatedEvent event) {
        finish();
    }

    /**
     * Used by the back button and by the OrderCreatedEvent handler. It also stops location
     * listening, which onDestroy does not.
     */
    @Override
    public void finish() {
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
        if (mLocationManager != null) {
            mLocationManager.stopListening();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
        super.onDestroy();
    }

    @Override
    public String uid() {
        return mUserManager.getUid();
    }

    @Override
    public String serviceId() {
        return serviceId;
    }

    @Override
    public String allergy() {
        return AppUtils.getTrimmedText(editAllergy);
    }

    @Override
    public String description() {
        return AppUtils.getTrimmedText(editDesc);
    }

    @Override
    public String diseaseName() {
        // A TextView cast is made before calling getTrimmedText, which the other getters call with
        // the EditText directly.
        return AppUtils.getTrimmedText((TextView) editDiseaseName);
    }

    /**
     * 选中的问诊目的
     */
    @Override
    public List<String> target() {
        // Each checked box contributes its view tag, read as a String. The order is always
        // prescription, operation, diagnosis, other.
        List<String> target = new ArrayList<>();

        if (cbPrescribe.isChecked()) {
            target.add((String) cbPrescribe.getTag());
        }
        if (cbOperation.isChecked()) {
            target.add((String) cbOperation.getTag());
        }
        if (cbDiagnose.isChecked()) {
            target.add((String) cbDiagnose.getTag());
        }
        if (cbOther.isChecked()) {
            target.add((String) cbOther.getTag());
        }
        Debugger.printLog(TAG, "target:" + target);
        return target;
    }

    @Override
    public String patientId() {
        // The whole chain runs inside callLogged, because no patient may have been picked yet.
        return CommonUtils.callLogged(() -> patient.get().getId().get());
    }

    @Override
    public void doSuccess(IServiceOrderModel order) {
        showMsg("提交订单成功！");
        // Moves on to settlement with the created order. This screen stays open until an
        // OrderCreatedEvent finishes it.
        SettlementActivity.start(this, order);
    }

    @Override
    public void doFail(String msg) {
        showMsg(msg);
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }

    private void loadImage(String url, ImageView iv) {
        ImageLoader.loadImagePlaceholder(this, url, iv, R.mipmap.default_pic);
    }

    //解析
    @NonNull
    private List<String> resolveImages() {
        List<String> list = new ArrayList<>();
        // Skips the last child, the plus button, so only photo cells are read.
        int count = images.getChildCount() - 1;

        for (int i = 0; i < count; ++i) {
            View view = images.getChildAt(i);
            ImageView photo = (ImageView) view.findViewById(R.id.iv_photo);
            String image = (String) photo.getTag(com.lanbelor.im.R.id.tag_image_data);
            File file = new File(image);
            // Photos whose file no longer exists are dropped from the list.
            if (file.exists()) {
                String stamp = ".jpg";
                if (!FileTypes.isJpeg(file)) {
                    // Only the extension is replaced, so "/x/a.png" becomes "/x/a.jpg". If
                    // compression fails, the original path is kept.
                    String newPath = image.substring(0, image.lastIndexOf(".")) + stamp;
                    //  将人家给的非jpg压缩成jpg
                    if (AppUtils.compressImageToFile(image, newPath)) {
                        image = newPath;
                    }
                }

                list.add(image);
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // 上传照片
            if (requestCode == 233 || requestCode == 666) {
                //  将结果添加到images里
                Debugger.printLog(TAG, "onActivityResult执行requestCode:" + "photo");
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // 添加图片
                    for (String path : photos) {
                        int count = images.getChildCount();
                        // The plus button counts as a child, so 10 children means nine photos.
                        // Paths after that point are dropped and a message is shown.
                        if (count >= 10) {
                            showMsg("最多可以添加9张图片");
                            return;
                        }
                        presenter.addChosenImage(path);
                    }
                }
            }
        }

        if (RESULT_OK == resultCode && requestCode == REQUEST_ADD_PATIENT) {
            // 添加用户
            IPatientModel model = (IPatientModel) data.getParcelableExtra("result_data");
            if (model != null) {
                patient.set(model);
            }
        }
    }

    @Override
    public String onPageTitle() {
        return "订单填写";
    }

    @Override
    public void showChooseForm() {
        PhotoPicker.builder()
                .setPhotoCount(IMAGES_LIMIT - images.getChildCount() + 1)
                .setGridColumnCount(3)
                .start(this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one message: patient,
     * disease name, at least one target, then a trimmed description of at least 20 characters.
     */
    public boolean checkContent() {
        if (TextUtils.isEmpty(AppUtils.getTrimmedText(patientName))) {
            showMsg("请选择患者！");
            return false;
        }

        if (TextUtils.isEmpty(diseaseName())) {
            showMsg("请输入疾病名称");
            return false;
        }

        if (CommonUtils.isEmptyCollection(target())) {
            showMsg("请选择至少一项问诊目的");
            return false;
        }

        if (description().length() < DESC_TIP_SUM) {
            showMsg("请输入至少" + DESC_TIP_SUM + "字的病情描述");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id is the one given to the plus button in initGridLayout.
            case R.id.tag_theme_image:
                // Guards the case where the plus button is tapped with nine photos already
                // present.
                if (images.getChildCount() >= 10) {
                    showMsg("最多可以添加9张图片");
                    return;
                }
                presenter.chooseImage();

                break;
            case R.id.btn:
                check();
                break;
            case R.id.rlPatientName:
                PatientSelectActivity.startForResult(this, REQUEST_ADD_PATIENT);
                break;
            case com.lanbelor.im.R.id.baseheader_back:
                finish();
        }
    }


    @Override
    public void onUpload(long sent, long total) {
        Debugger.printSimpleLog("上传进度:" + sent + "/" + total, TAG);
        uploadProgress(sent, total);
    }

    @UiThread
    protected void uploadProgress(long sent, long total) {
        if (pd != null) {
            // The byte counts are cast to int to fit the ProgressDialog API.
            pd.setMax((int) total);
            pd.setProgress((int) sent);
        }
    }
}
