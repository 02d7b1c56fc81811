/*
 * Shows one service order's details: doctor, price, order number, times, patient and, for surgery
 * orders, attachment images, plus a pay or review button chosen by the order state. The order
 * arrives as an intent extra through start. initViews then measures the image grid, registers for
 * events, binds views in bindData, and finally gives the presenter this view. Values go into views
 * in one direction only: showOrder and bindData write the RxProperty fields, and the bindings copy
 * those fields into views. The button opens settlement or evaluation, and a successful evaluation
 * result reloads the order through the presenter.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.ImageLoader;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.annotations.TextViewFilter;
import com.lanbelor.bm.data.entity.enums.OrderState;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.event.PaySuccessEvent;
import com.lanbelor.bm.data.entity.ui.OriginalImageLocation;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.impl.prescription.OperationMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.impl.prescription.OutpatientMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.order.OrderDetailPresenter;
import com.lanbelor.bm.presentation.view.components.filter.MiddleEllipsisFilter;
import com.lanbelor.bm.presentation.view.image.ViewImageBaseActivity;
import com.lanbelor.bm.presentation.view.order.OrderDetailView;
import com.lanbelor.bm.presentation.view.service.impl.SettlementActivity;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

@EActivity(R.layout.activity_operationdetail)
public class OperationDetailActivity extends BaseActivity implements OrderDetailView {
    private static final String ORDER_KEY = "_order";

    @ViewById
    protected View rootView;

    @ViewById
    protected GridLayout imagesContainer;

    @ViewById(R.id.orderNo)
    @TextViewFilter(MiddleEllipsisFilter.class)
    protected TextView orderNo;

    @Extra(ORDER_KEY)
    protected IServiceOrderModel order;

    @Bean
    protected OrderDetailPresenter presenter;

    private ProgressDialog progressDialog;

    /**
     * Usable width of the image grid in pixels, measured once in initViews; while it is zero or
     * less, createImageView falls back to a fixed cell size.
     */
    private int contentWidth;
    private int imageSpacing;
    /**
     * Request code for the evaluation screen; onActivityResult reloads the order only when this
     * code returns with RESULT_OK.
     */
    private static final int REQUEST_CODE = 0x10;

    /**
     * A null order is only logged and no screen opens; otherwise the AndroidAnnotations-generated
     * OperationDetailActivity_ is launched with the order as an extra.
     */
    public static void start(Context context, IServiceOrderModel order) {
        if (order == null) {
            Debugger.printSimpleLog("IServiceOrderModel为空，无法启动");
            return;
        }
        Intent starter = new Intent(context, OperationDetailActivity_.class);
        starter.putExtra(ORDER_KEY, order);
        context.startActivity(starter);
    }

    /**
     * View state that showOrder and bindData write and the bindings read; age and orderState start
     * at 0, isOutpatient at true and hasImages at false until an order is applied.
     */
    private RxProperty<String> patientName = RxProperties.newProperty();
    private RxProperty<String> gender = RxProperties.newProperty();
    private RxProperty<Integer> age = RxProperty.of(0);
    private RxProperty<Integer> orderState = RxProperty.of(0);
    private RxProperty<String> patientPhone = RxProperties.newProperty();
    private RxProperty<String> desc = RxProperties.newProperty();
    private RxProperty<String> isHospitalized = RxProperties.newProperty();
    private RxProperty<String> appointmentTime = RxProperties.newProperty();
    private RxProperty<Boolean> isOutpatient = RxProperty.of(true);
    private RxProperty<Boolean> hasImages = RxProperty.of(false);

    /**
     * Holds every binding made in bindData. All of them are released together in finish() or onDestroy().
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();


    @AfterViews
    protected void initViews() {
        header.hideRightButton();
        letHeaderFloating();

        // Takes the full screen width as the grid's outer width and subtracts the grid's own
        // horizontal padding.
        contentWidth = CommonUtils.getScreenWidth(this) - imagesContainer.getPaddingLeft() - imagesContainer.getPaddingRight();
        imageSpacing = AppUtils.dpToPx(this, 5);

        CommonUtils.registerEvents(this);
        bindData();

        // Called last, once the bindings and the image metrics are ready for the view callbacks
        // below.
        presenter.setValue(this);
    }

    /**
     * Closes the screen on a payment success, handled on the main thread. Events arrive only
     * between registerEvents in initViews and unregisterEvents in finish or onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        onBackPressed();
    }

    /**
     * Seeds orderState from the extra order, then binds each view either to a property of the
     * order itself or to one of the local RxProperty fields, adding every subscription to
     * subscriptions. Doctor views are bound only when the order has a service and that service has
     * a doctor; otherwise they keep what the layout shows.
     */
    private void bindData() {
        orderState.set(order.getPayStatus().get());
        IServiceModel service = order.getService().get();
        if (service != null) {
            // With no service, isOutpatient keeps its initial true, so the outpatient titles are
            // shown.
            isOutpatient.set(ServiceCategory.OUTPATIENT_SERVICE == service.getCategory().get());

            if (service.getDoctor().get() != null) {
                subscriptions.addAll(
                        RxViewBinder.findInActivity(this, R.id.head)
                                .bind(service.getDoctor().get().getAvatar(), ViewActions.loadImageWithPlaceholder(R.mipmap.default_doctor)),
                        RxViewBinder.findInActivity(this, R.id.doctorName)
                                .bind(service.getDoctor().get().getName(), ViewActions.bindText()),
                        RxViewBinder.findInActivity(this, R.id.job)
                                .bind(service.getDoctor().get().getTitle(), ViewActions.bindText()),
                        RxViewBinder.findInActivity(this, R.id.hospital)
                                .bind(service.getDoctor().get().getHospitalName(), ViewActions.bindText()),
                        RxViewBinder.findInActivity(this, R.id.depart)
                                .bind(service.getDoctor().get().getDepartment(), ViewActions.bindText()),
                        RxViewBinder.findInActivity(this, R.id.goodAt)
                                .bind(service.getDoctor().get().getGoodAt(), ViewActions.bindText())
                );
            }

        }

        subscriptions.addAll(
                // orderState
                RxViewBinder.<TextView>findInActivity(this, R.id.status)
                        .bind(orderState, (view, integer) -> {
                            // from can give null for an unknown code, and the status text is then
                            // left as it was.
                            OrderState state = OrderState.from(integer);
                            if (state != null) {
                                view.setText(state.desc);
                            }
                        }),
                RxViewBinder.<TextView>findInActivity(this, R.id.btn)
                        .bind(orderState, (view, integer) -> {
                            // Only INIT and WAIT_APPRAISE show the button. Every other state hides
                            // it. onClick branches on the same two states.
                            if (integer == OrderState.INIT.code) {
                                view.setText("去支付");
                                view.setVisibility(View.VISIBLE);
                            } else if (integer == OrderState.WAIT_APPRAISE.code) {
                                view.setText("我要评价");
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        }),
                // 费用
                RxViewBinder.<TextView>findInActivity(this, R.id.price)
                        .bind(order.amountProperty(), (view, s) -> {
                            // The amount is in hundredths: for example 12345 becomes 费用：123.45元.
                            view.setText(String.format(Locale.getDefault(), "费用：%.2f元", s / 100.0));
                        }),
                RxViewBinder.findInActivity(this, R.id.desc)
                        .bind(desc, ViewActions.bindText()),
                // to orderNo
                RxViewBinder.wrap(orderNo)
                        .bind(order.getOrderNo(), ViewActions.bindText()),
                // 下单时间
                RxViewBinder.<TextView>findInActivity(this, R.id.createTime)
                        .bind(order.getCreateTime(), (view, s) -> {
                            view.setText(String.format(Locale.getDefault(), "下单时间：%s",
                                    DateUtils.formatDateTimeMinute(s)));
                        }),
                // 预约时间
                RxViewBinder.<TextView>findInActivity(this, R.id.appointmentTime)
                        .bind(appointmentTime, (view, s) -> {
                            view.setText(com.bm.lib.common.android.common.file.CommonUtils.nullToEmpty(s));
                        }),
                // 申请xx医生
                RxViewBinder.<TextView>findInActivity(this, R.id.doctorTitle)
                        .bind(isOutpatient, (view, s) -> {
                            // The same flag also picks the header title and controls the
                            // visibility of the hospitalized row.
                            view.setText(s ? "申请门诊医生" : "申请手术医生");
                        }),
                // 是否住院
                RxViewBinder.findInActivity(this, R.id.isHospitalized)
                        .bind(isHospitalized, ViewActions.bindText()),
                RxViewBinder.wrap(header)
                        .bind(isOutpatient, (view, s) -> {
                            view.setHeaderTitle(s ? "门诊预约订单详情" : "手术预约订单详情");
                        }),

                RxViewBinder.findInActivity(this, R.id.imagesContainer)
                        .bind(hasImages, ViewActions.setVisibility()),

                RxViewBinder.findInActivity(this, R.id.rlisHospitalized)
                        .bind(isOutpatient, ViewActions.setVisibility()),
                RxViewBinder.findInActivity(this, R.id.patientName)
                        .bind(patientName, ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.gender)
                        .bind(gender, ViewActions.bindText()),
                RxViewBinder.<TextView>findInActivity(this, R.id.age)
                        .bind(age, (view, s) -> {
                            // Age starts at 0, so this shows 0岁 until showOrder sets a patient's
                            // age.
                            view.setText(String.format(Locale.getDefault(), "%d岁", s));
                        }),
                RxViewBinder.findInActivity(this, R.id.patientPhone)
                        .bind(patientPhone, ViewActions.bindText())

        );

    }

    /**
     * Makes a square cell so that colCount cells and colCount - 1 gaps fill contentWidth: with
     * contentWidth 1000, spacing 10 and 3 columns, each side is (1000 - 20) / 3 = 326 pixels.
     * Margins are chosen from the grid's current child count, so each view must be added before
     * the next is created. The first cell of each row gets no left gap, and only cells after the
     * first row get a top gap.
     */
    protected ImageView createImageView(GridLayout imagesContainer) {
        int colCount = imagesContainer.getColumnCount();
        int imageWidth;
        if (contentWidth <= 0) {
            // Fallback size used when the grid width could not be measured.
            imageWidth = AppUtils.dpToPx(this, 70);
        } else {
            imageWidth = (contentWidth - imageSpacing * (colCount - 1)) / colCount;
        }
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.setGravity(Gravity.CENTER_VERTICAL);
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth;
        layoutParams.leftMargin = imagesContainer.getChildCount() % colCount == 0 ? 0 : imageSpacing;
        layoutParams.topMargin = imagesContainer.getChildCount() >= colCount ? imageSpacing : 0;

        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Builds the image URL from the key and loads it with a placeholder. The URL is also stored in
     * the view's tag, so the click handler reads back the same URL that was loaded. A click opens
     * the image viewer with the thumbnail's screen position and size.
     */
    public void addImage(String imageKey, GridLayout imagesContainer) {
        ImageView view = createImageView(imagesContainer);
        final String imgPath = AppUtils.buildUrl("https://oss.example", imageKey);
        loadImage(imgPath, view);
        view.setTag(com.lanbelor.im.R.id.tag_image_data, imgPath);
        view.setOnClickListener(v -> {
            String url = (String) v.getTag(com.lanbelor.im.R.id.tag_image_data);

            int[] location = new int[2];
            // 获取在整个屏幕内的绝对坐标
            v.getLocationOnScreen(location);

            // Screen x and y of the thumbnail plus its current width and height are passed to the
            // viewer.
            OriginalImageLocation info = new OriginalImageLocation(location[0], location[1], v.getWidth(), v.getHeight());
            ViewImageBaseActivity.start(this, url, info);
            // Zero enter and exit animations turn off the default activity transition for the
            // viewer.
            overridePendingTransition(0, 0);

        });
        // Adding the view here raises the child count that the next createImageView call uses for
        // its margins.
        imagesContainer.addView(view);
    }

    private void loadImage(String imgPath, ImageView imageView) {
        ImageLoader.loadImagePlaceholder(this, imgPath, imageView, R.mipmap.default_pic);
    }

    @Click({R.id.btn, com.lanbelor.im.R.id.baseheader_back})
    protected void onClick(View view) {
        // Reads the pay status from order, which showOrder replaces on each reload, so the action
        // matches the latest loaded state; any state other than the two below does nothing.
        switch (view.getId()) {
            case R.id.btn: {// 去支付，去评价
                // 去支付
                if (OrderState.INIT.code == order.getPayStatus().get()) {
                    SettlementActivity.start(this, order);
                }
                // 去评价
                else if (OrderState.WAIT_APPRAISE.code == order.getPayStatus().get()) {
                    Intent intent = ServiceEvaluateActivity.createIntent(this, order);
                    // createIntent may return null, and then nothing is opened.
                    if (intent != null) {
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            }
            break;
            case com.lanbelor.im.R.id.baseheader_back: {
                onBackPressed();
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the evaluation screen triggers a fresh load of the order
        // through the presenter.
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {//刷新订单详情
            presenter.loadOrder();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String onPageTitle() {
        return "手术患者详情订单";
    }

    @Override
    public void finish() {
        // The same cleanup runs in both finish and onDestroy, so bindings and the event
        // registration are released on either path.
        CommonUtils.unsubscribe(subscriptions);
        CommonUtils.unregisterEvents(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        CommonUtils.unsubscribe(subscriptions);
        CommonUtils.unregisterEvents(this);
        super.onDestroy();
    }

    @Override
    public String getOrderNo() {
        // Gives the presenter the order number; after showOrder this reads from the replaced
        // order.
        return order.getOrderNo().get();
    }

    @Override
    public void showLoading() {
        // The dialog cannot be cancelled by the user; its reference is kept so hideLoading can
        // dismiss it.
        progressDialog = AppUtils.showProgressDialog(this, "正在获取订单信息,请稍候...");
        progressDialog.setCancelable(false);
    }

    @Override
    public void hideLoading() {
        // Guards a hideLoading that comes before any showLoading.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }

    /**
     * Replaces the extra order with the loaded one and copies its values into the RxProperty
     * fields, which the bindings push to the views. Without a medical history only orderState
     * changes. Without a patient, the patient fields keep their previous values.
     */
    @Override
    public void showOrder(IServiceOrderModel orderModel) {
        this.order = orderModel;
        // init order state
        orderState.set(orderModel.getPayStatus().get());

        IMedicalHistoryModel medicalHistory = orderModel.getMedicalHistory().get();
        if (medicalHistory != null) {
            IPatientModel patient = medicalHistory.getPatient().get();
            if (patient != null) {
                patientName.set(patient.getName().get());
                gender.set(patient.getGender().get());
                age.set(patient.getAge().get());

                patientPhone.set(patient.getPhone().get());
            }

            // 手术
            if (medicalHistory instanceof OperationMedicalHistoryModel) {
                OperationMedicalHistoryModel model = (OperationMedicalHistoryModel) medicalHistory;
                desc.set(model.getDescription().get());
                // attach images
                if (com.bm.lib.common.android.common.file.CommonUtils.isNotEmptyCollection(model.getAttachments().get())) {
                    hasImages.set(true);
                    // Old thumbnails are removed first, so a reload does not duplicate them and
                    // margins restart from the first cell.
                    imagesContainer.removeAllViews();
                    for (String imageKey : model.getAttachments().get()) {
                        addImage(imageKey, imagesContainer);
                    }
                } else {
                    hasImages.set(false);
                }
                appointmentTime.set(String.format(Locale.getDefault(),
                        "手术审核通过时间：%s", com.bm.lib.common.android.common.file.CommonUtils.nullToEmpty(DateUtils.formatDateTime(orderModel.getServiceTime().get()))));

            }
            // 门诊
            if (medicalHistory instanceof OutpatientMedicalHistoryModel) {
                OutpatientMedicalHistoryModel model = (OutpatientMedicalHistoryModel) medicalHistory;
                isHospitalized.set(model.getHospitalized().get());
                appointmentTime.set(String.format(Locale.getDefault(),
                        "门诊预约时间：%s", com.bm.lib.common.android.common.file.CommonUtils.nullToEmpty(model.getAppointmentTime().get())));
            }
        }
    }


}
