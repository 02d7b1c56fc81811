/*
 * Shows the details of one service order: doctor, patient, medical-history photos, prescription,
 * price, state and appraisal. It does this by pushing values into RxProperty fields that are bound
 * to views once and then kept in sync. After views are injected, the layout is measured and
 * bindViewModel wires these properties, plus the order model's own properties, to views inside one
 * CompositeSubscription; only then is the fragment handed to the presenter. Presenter callbacks
 * such as showOrder, showAppraise and the loading pairs update the properties. Clicks route to
 * payment, conversation, prescription preview, evaluation or help. A successful evaluation result
 * reloads both order and appraisal.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.bm.lib.common.android.presentation.ui.CommonBaseFragment;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ImageLoader;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.annotations.TextViewFilter;
import com.lanbelor.bm.data.entity.enums.OrderState;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.ui.OriginalImageLocation;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.IMedicineUsageModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.impl.CustomerServiceLauncher;
import com.lanbelor.bm.presentation.model.impl.prescription.ImageAndTelMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.impl.service.ServiceOrderModel;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.order.OrderEvaluationPresenter;
import com.lanbelor.bm.presentation.view.components.filter.OrderNoFilter;
import com.lanbelor.bm.presentation.view.im.impl.ConversationActivity;
import com.lanbelor.bm.presentation.view.image.ViewImageBaseActivity;
import com.lanbelor.bm.presentation.view.order.OrderOperationView;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionPreviewActivity;
import com.lanbelor.bm.presentation.view.service.impl.SettlementActivity;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import static com.bm.lib.common.android.presentation.util.ViewActions.bindText;
import static com.bm.lib.common.android.presentation.util.ViewActions.bindVisibility;
import static com.bm.lib.common.android.presentation.util.ViewActions.loadImageWithPlaceholder;

/**
 * Acts as the OrderOperationView for OrderEvaluationPresenter. The view state lives in the
 * RxProperty fields below, so callbacks only set values and never touch views directly, except for
 * the photo grid.
 */
@EFragment
public class OrderDetailFragment extends CommonBaseFragment implements OrderOperationView {

    /**
     * Marks the evaluation screen's result so onActivityResult can tell it apart from any other
     * result delivered to this fragment.
     */
    private static final int REQUEST_CODE = 0x10;

    @ViewById
    protected TextView tipView;
    @ViewById
    protected GridLayout imageGrid;
    @TextViewFilter(OrderNoFilter.class)
    @ViewById(R.id.orderNo)
    protected TextView orderNoView;
    /**
     * Both dialogs are created on each show call and only dismissed if they exist and are still
     * showing.
     */
    private ProgressDialog loadingDialog;
    private ProgressDialog appraiseDialog;

    /**
     * A null model is replaced by an empty ServiceOrderModel, so the fragment argument is never
     * null and bindViewModel can dereference it.
     */
    public static OrderDetailFragment newInstance(IServiceOrderModel orderModel) {
        if (null == orderModel) {
            orderModel = new ServiceOrderModel();
        }
        return OrderDetailFragment2.initLayout().withModel(orderModel).create();
    }

    @Bean
    protected OrderEvaluationPresenter presenter;

    @FragmentArg
    protected IServiceOrderModel orderModel;

    private RxProperty<String> patientName = RxProperties.newProperty();
    private RxProperty<String> gender = RxProperties.newProperty();
    /**
     * Starts at 0 rather than empty, so the age view's format with %d always receives an Integer.
     */
    private RxProperty<Integer> age = RxProperty.of(0);
    /**
     * 订单状态
     */
    private RxProperty<Integer> orderState = RxProperty.of(0);
    private RxProperty<String> area = RxProperties.newProperty();
    private RxProperty<String> diseaseName = RxProperties.newProperty();
    private RxProperty<String> diagnose = RxProperties.newProperty();
    private RxProperty<String> description = RxProperties.newProperty();
    private RxProperty<String> drug = RxProperties.newProperty();

    /**
     * Scores are stored already divided by ten (see showAppraise) and shown with one decimal.
     */
    private RxProperty<Double> comprehensiveScore = RxProperty.of(0D);
    private RxProperty<Double> efficacyScore = RxProperty.of(0D);
    private RxProperty<Double> serviceScore = RxProperty.of(0D);

    private RxProperty<String> evaluateText = RxProperties.newProperty();

    private RxProperty<String> actionText = RxProperties.newProperty();

    private RxProperty<Boolean> hasPrescription = RxProperty.of(false);

    private RxProperty<Boolean> hasEvaluate = RxProperty.of(false);

    /**
     * 是否显示底部按钮
     */
    private RxProperty<Boolean> showButton = RxProperty.of(false);
    /**
     * 是否显示图片
     */
    private RxProperty<Boolean> hasPhotos = RxProperty.of(false);
    private RxProperty<Boolean> showCommunicate = RxProperty.of(false);
    private RxProperty<Boolean> hasPatientInfo = RxProperty.of(false);

    /**
     * 是否存在,病历描述信息
     */
    private RxProperty<Boolean> hasDesc = RxProperty.of(false);

    /**
     * Starts empty, so orders whose service is missing or of another category show the price with
     * no unit suffix.
     */
    private RxProperty<String> priceUnit = RxProperty.of("");

    /**
     * Holds every view binding made in bindViewModel so all of them can be dropped together in
     * onDestroyView.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();


    /**
     * Usable width of the photo grid and the gap between cells in pixels, both set in initLayout.
     * They stay 0 until then, which createImageView treats as unmeasured.
     */
    private int gridWidth;
    private int gridSpacing;

    @AfterViews
    protected void onAfterViews() {
        // Bindings are created before the fragment is handed to the presenter, so values it pushes
        // into the properties land on views that are already bound.
        header.setVisibility(View.GONE);
        initLayout();
        presenter.setValue(this);
    }

    private void initLayout() {
        // The span runs from index 13 to length minus 6. The text has 22 characters, so it covers
        // indices 13 to 15, which colours only the "3-5" working-day range.
        SpannableString content = new SpannableString("订单费用已全额原路退回，约3-5个工作日到账");
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#fd6b94")),
                13, content.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(content);
        // Grid width is the screen width minus the grid's horizontal padding, which assumes the
        // grid spans the full screen width.
        gridWidth = com.bm.lib.common.android.utils.CommonUtils.getScreenWidth(getContext()) - imageGrid.getPaddingLeft() - imageGrid.getPaddingRight();
        gridSpacing = AppUtils.dpToPx(getContext(), 5);
        bindViewModel();
    }

    /**
     * Runs once per created view. It reads the service and pay status from the model as they are
     * at this moment, so the action label and unit are not recomputed later when showOrder
     * replaces the model.
     */
    private void bindViewModel() {
        orderState.set(orderModel.getPayStatus().get());
        IServiceModel serviceModel = orderModel.getService().get();
        // A quick-prescription order awaiting appraisal never shows the bottom button. Every other
        // order shows it only in the WAIT_APPRAISE state.
        if (isQuickPrescriptionPending()) {
            showButton.set(false);
        } else {
            showButton.set(OrderState.WAIT_APPRAISE.code == orderModel.getPayStatus().get());
        }

        // Label rules: IM service shows "pay" in INIT and "communicate" in PAID, WAIT_APPRAISE or
        // DONE, hidden otherwise. Phone service shows "pay" only in INIT. Quick prescription
        // always shows "communicate". If the service is null, the button keeps its initial hidden
        // state.
        if (null != serviceModel) {
            if (serviceModel.getCategory().get() == ServiceCategory.IM_SERVICE) {
                priceUnit.set("/不限次");
                if (OrderState.INIT.code == orderModel.getPayStatus().get()) {
                    actionText.set("去支付");
                    showCommunicate.set(true);
                } else if (OrderState.PAID.code == orderModel.getPayStatus().get() ||
                        OrderState.WAIT_APPRAISE.code == orderModel.getPayStatus().get() ||
                        OrderState.DONE.code == orderModel.getPayStatus().get()) {
                    actionText.set("去交流");
                    showCommunicate.set(true);
                } else {
                    showCommunicate.set(false);
                }
            } else if (serviceModel.getCategory().get() == ServiceCategory.TEL_SERVICE) {
                // The unit carries the call length parsed from the service note; a note holding
                // minute 15 gives "/15分钟".
                priceUnit.set("/" + getDurationMinutes(serviceModel) + "分钟");
                if (OrderState.INIT.code == orderModel.getPayStatus().get()) {
                    actionText.set("去支付");
                    showCommunicate.set(true);
                } else {
                    showCommunicate.set(false);
                }
            } else if (serviceModel.getCategory().get() == ServiceCategory.QUICK_PRESCRIPTION) {
                actionText.set("去交流");
                showCommunicate.set(true);
            }
            // Doctor fields are bound only when a doctor exists, so those views keep their layout
            // defaults otherwise.
            subscriptions.add(RxViewBinder.findInView(mRootView, R.id.orderType).bind(serviceModel.getName(), bindText()));
            if (serviceModel.getDoctor().get() != null) {
                subscriptions.addAll(
                        RxViewBinder.findInView(mRootView, R.id.head).
                                bind(serviceModel.getDoctor().get().getAvatar(), loadImageWithPlaceholder(R.mipmap.default_doctor))
                        , RxViewBinder.findInView(mRootView, R.id.doctorName).
                                bind(serviceModel.getDoctor().get().getName(), bindText())
                        , RxViewBinder.findInView(mRootView, R.id.technical).
                                bind(serviceModel.getDoctor().get().getTitle(), bindText())
                        , RxViewBinder.findInView(mRootView, R.id.hospital).
                                bind(serviceModel.getDoctor().get().getHospitalName(), bindText())
                        , RxViewBinder.findInView(mRootView, R.id.depart).
                                bind(serviceModel.getDoctor().get().getDepartment(), bindText())
                );
            }
        }
        // zip pairs each price emission with the next unit emission. The price is divided by 100
        // and printed with two decimals, so 1990 with the IM unit reads "¥19.90/不限次".
        Observable<String> price = rx.Observable.zip(orderModel.getPrice().asObservable(),
                priceUnit.asObservable(),
                (aDouble, aString) -> String.format(Locale.getDefault(), "¥%.2f", aDouble / 100) + aString);

        subscriptions.addAll(
                RxViewBinder.findInView(mRootView, R.id.patient_info)
                        .bind(hasPatientInfo, bindVisibility())
                , RxViewBinder.findInView(mRootView, R.id.desc)
                        .bind(hasDesc, bindVisibility())
                , RxViewBinder.findInView(mRootView, R.id.refund)
                        .bind(orderState, (view, integer) -> {
                            // The refund tip view appears only while the state code equals REFUND,
                            // and it follows later changes made by showOrder.
                            view.setVisibility(OrderState.REFUND.code == integer ? View.VISIBLE : View.GONE);
                        })
                , RxViewBinder.findInView(mRootView, R.id.btn)
                        .bind(showButton, bindVisibility())
                , RxViewBinder.findInView(mRootView, R.id.communicate)
                        .bind(showCommunicate, bindVisibility())
                , RxViewBinder.findInView(mRootView, R.id.communicate)
                        .bind(actionText, bindText())
                , RxViewBinder.wrap(orderNoView).bind(orderModel.getOrderNo(), bindText())
                , RxViewBinder.<TextView>findInView(mRootView, R.id.buyTime)
                        .bind(orderModel.getCreateTime(), (view, returnTime) -> {
                            //下单时间
                            String payTime = String.format(Locale.getDefault(), "下单时间：%s",
                                    DateUtils.formatDateTimeMinute(returnTime));
                            view.setText(payTime);
                        })
                , RxViewBinder.<TextView>findInView(mRootView, R.id.state).bind(orderState, (view, integer) -> {
                    // A pending quick-prescription order shows a blank state. Otherwise the code
                    // is mapped to its enum description, and unknown codes leave the previous text
                    // in place.
                    if (isQuickPrescriptionPending()) {
                        view.setText("");
                    } else {
                        OrderState orderState = OrderState.from(integer);
                        if (null != orderState) {
                            view.setText(orderState.desc);
                        }
                    }
                })
                , RxViewBinder.findInView(mRootView, R.id.price).bind(price, bindText())
                , RxViewBinder.findInView(mRootView, R.id.photoInfo).bind(hasPhotos, bindVisibility())
                , RxViewBinder.findInView(mRootView, R.id.prescriptionInfo).bind(hasPrescription, bindVisibility())
                , RxViewBinder.findInView(mRootView, R.id.diagnose).bind(diagnose, bindText())
                , RxViewBinder.findInView(mRootView, R.id.drug).bind(drug, bindText())
                , RxViewBinder.findInView(mRootView, R.id.evaluateInfo).bind(hasEvaluate, bindVisibility())
                , RxViewBinder.<TextView>findInView(mRootView, R.id.comprehensiveEvaluate).bind(comprehensiveScore, (view, integer) -> view.setText(String.format(Locale.getDefault(), "整体评价：%.1f", integer)))
                , RxViewBinder.<TextView>findInView(mRootView, R.id.efficacyEvaluate).bind(efficacyScore, (view, integer) -> view.setText(String.format(Locale.getDefault(), "疗效评价：%.1f", integer)))
                , RxViewBinder.<TextView>findInView(mRootView, R.id.serviceEvaluate).bind(serviceScore, (view, integer) -> view.setText(String.format(Locale.getDefault(), "态度评价：%.1f", integer)))
                , RxViewBinder.findInView(mRootView, R.id.evaluate).bind(evaluateText, bindText())
                , RxViewBinder.findInView(mRootView, R.id.diseaseName).bind(diseaseName, bindText())
                , RxViewBinder.findInView(mRootView, R.id.desc).bind(description, bindText())
                , RxViewBinder.findInView(mRootView, R.id.patientName).bind(patientName, bindText())
                , RxViewBinder.findInView(mRootView, R.id.gender).bind(gender, bindText())
                , RxViewBinder.<TextView>findInView(mRootView, R.id.age).bind(age, (view, integer) -> view.setText(String.format(Locale.getDefault(), "%d岁", integer)))
                , RxViewBinder.findInView(mRootView, R.id.area).bind(area, bindText())

        );
    }

    /**
     * Reads the note as a JSON object of integers and takes its "minute" entry.
     */
    private int getDurationMinutes(IServiceModel serviceModel) {
        String note = serviceModel.getNote().get();
        // If parsing throws, the fallback 0 is used instead, as callLoggedOr receives 0 as its
        // second argument.
        Integer minute = CommonUtils.callLoggedOr(() -> {
            Map<String, Integer> noteMap = GsonHolder.getGson().fromJson(serviceModel.getNote().get(), new TypeToken<Map<String, Integer>>() {
            }.getType());
            return noteMap.get("minute");
        }, 0);
        // A note without a "minute" key yields null from the map, which is also turned into 0.
        return minute != null ? minute : 0;
    }

    @Override
    public void onDestroyView() {
        // A CompositeSubscription that has been unsubscribed immediately unsubscribes anything
        // added later. A fresh one is created so bindings made when the view is recreated stay
        // live.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = new CompositeSubscription();
        }
        super.onDestroyView();
    }

    @Click({R.id.btn, R.id.communicate, R.id.prescriptionDetail, R.id.help})
    protected void onActionClick(View v) {
        switch (v.getId()) {
            // The evaluation screen is started for a result. A null intent from createIntent means
            // nothing is launched.
            case R.id.btn:
                //评价
                Intent i = ServiceEvaluateActivity.createIntent(getContext(), orderModel);
                if (null != i) {
                    startActivityForResult(i, REQUEST_CODE);
                }
                break;
            // These branches repeat the state checks used for the label in bindViewModel. In
            // states matched by neither branch, the click does nothing.
            case R.id.communicate:
                //去交流
                if (OrderState.INIT.code == orderModel.getPayStatus().get()) {
                    //去支付
                    SettlementActivity.start(getContext(), orderModel);
                } else if (OrderState.PAID.code == orderModel.getPayStatus().get() ||
                        OrderState.WAIT_APPRAISE.code == orderModel.getPayStatus().get() ||
                        OrderState.DONE.code == orderModel.getPayStatus().get()) {
                    ConversationActivity.start(getContext(), orderModel);
                }
                break;
            case R.id.prescriptionDetail:
                // Opens the current prescription read-only, with the preview's button hidden.
                PrescriptionPreviewActivity.launchWithButtonVisible(getContext(),
                        orderModel.getPrescription().get(), false);
                break;
            case R.id.help:
                openHelp();
                break;
        }
    }

    private void openHelp() {
        CustomerServiceLauncher.launch(getContext());

    }

    /**
     * 判断是否为待评价状态的快速处方订单
     */
    public boolean isQuickPrescriptionPending() {
        // Both the category and the state may be null, and either one makes the result false. This
        // check hides the bottom button and blanks the state text for quick-prescription orders
        // waiting for appraisal.
        IServiceModel service = orderModel.getService().get();
        OrderState orderState = OrderState.from(orderModel.getPayStatus().get());
        boolean result = false;
        if (service != null && service.getCategory().get() != null
                && service.getCategory().get() == ServiceCategory.QUICK_PRESCRIPTION && orderState != null
                && orderState == OrderState.WAIT_APPRAISE) {
            System.out.println("是的");
            result = true;
        } else {
            System.out.println("不是的");
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the evaluation screen counts. Reloading both order and
        // appraisal refreshes the state and shows the new appraisal.
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            presenter.loadOrder();
            presenter.loadAppraise();
            // The button is hidden at once, without waiting for the reload, so the order cannot be
            // appraised twice from this screen.
            showButton.set(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getOrderNo() {
        return orderModel.getOrderNo().get();
    }

    @Override
    public void showLoading() {
        loadingDialog = AppUtils.showProgressDialog(getContext(), "正在获取信息,请稍候...");
        // The dialog cannot be dismissed with the back button, so it stays until hideLoading is
        // called.
        loadingDialog.setCancelable(false);
    }

    @Override
    public void hideLoading() {
        // The null and showing checks make hiding a no-op if loading was never shown or the dialog
        // is already gone.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAppraiseLoading() {
        appraiseDialog = AppUtils.showProgressDialog(getContext(), "正在获取评价信息,请稍候...");
        appraiseDialog.setCancelable(false);
    }

    @Override
    public void hideAppraiseLoading() {
        if (null != appraiseDialog && appraiseDialog.isShowing()) {
            appraiseDialog.dismiss();
        }
    }

    @Override
    public void reloadData() {
        // Same two loads as after an evaluation, but the button visibility is left unchanged.
        presenter.loadOrder();
        presenter.loadAppraise();
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }

    @Override
    public void showOrder(IServiceOrderModel orderModel) {
        // Replaces the model used by clicks and by getOrderNo. Bindings made earlier on the old
        // model's own properties, such as order number, price and create time, keep their old
        // sources.
        this.orderModel = orderModel;
        orderState.set(orderModel.getPayStatus().get());
        IMedicalHistoryModel medicalHistory = orderModel.getMedicalHistory().get();
        IPrescriptionModel prescription = orderModel.getPrescription().get();
        if (medicalHistory != null) {
            IPatientModel patientModel = medicalHistory.getPatient().get();
            if (patientModel != null) {
                hasPatientInfo.set(true);
                patientName.set(patientModel.getName().get());
                gender.set(patientModel.getGender().get());
                age.set(patientModel.getAge().get());
                // Each region part is made non-null before formatting and the parts are separated
                // by spaces.
                area.set(String.format(Locale.getDefault(), "%1s %2s %3s",
                        CommonUtils.nullToEmpty(patientModel.getProvince().get()),
                        CommonUtils.nullToEmpty(patientModel.getCity().get()),
                        CommonUtils.nullToEmpty(patientModel.getDistrict().get())));
            } else {
                hasPatientInfo.set(false);
            }
            // Only this medical-history type carries a title, a description and photo records. Any
            // other type hides the description section.
            if (medicalHistory instanceof ImageAndTelMedicalHistoryModel) {
                hasDesc.set(true);
                ImageAndTelMedicalHistoryModel img = (ImageAndTelMedicalHistoryModel) medicalHistory;
                diseaseName.set(img.getTitle().get());
                description.set(img.getTel().get());
                if (CommonUtils.isNotEmptyCollection(img.getTelRecords().get())) {
                    hasPhotos.set(true);
                    // The grid is cleared first so repeated showOrder calls do not append
                    // duplicate photos. Each record is treated as an image path string.
                    imageGrid.removeAllViews();
                    for (String url : (List<String>) (List) img.getTelRecords().get()) {
                        addImage(url, imageGrid);
                    }
                } else {
                    hasPhotos.set(false);
                }
            } else {
                hasDesc.set(false);
            }
        } else {
            hasPatientInfo.set(false);
            hasDesc.set(false);
        }
        // The prescription section's visibility depends on the medicines, while diagnosis and drug
        // texts are built even when they end up empty.
        if (prescription != null) {
            this.orderModel.setPrescription(prescription);
            // Diseases are joined with single spaces and the trailing space is removed, so names A
            // and B give "A B", and an empty list gives "".
            hasPrescription.set(CommonUtils.isNotEmptyCollection(prescription.getMedicines()));
            StringBuilder sb = new StringBuilder();
            List<IDiseaseModel> diseaseModels = prescription.getDiseases().get();
            if (CommonUtils.isNotEmptyCollection(diseaseModels)) {
                for (int i = 0; i < diseaseModels.size(); i++) {
                    sb.append(diseaseModels.get(i).getName().get());
                    sb.append(" ");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            diagnose.set(sb.toString());
            // The builder is cleared and reused for the medicine names, which are joined the same
            // way.
            sb.setLength(0);

            List<IMedicineUsageModel> medicineUsageModels = prescription.getMedicines().get();
            if (CommonUtils.isNotEmptyCollection(medicineUsageModels)) {
                for (int i = 0; i < medicineUsageModels.size(); i++) {
                    sb.append(medicineUsageModels.get(i).getMedicineName());
                    sb.append(" ");
                }
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            drug.set(sb.toString());
        } else {
            hasPrescription.set(false);
        }
    }

    @Override
    public void showAppraise(IServiceAppraiseModel appraiseModel) {

        if (null != appraiseModel) {
            // The section is shown only when the appraisal id is not blank. The text it displays
            // comes from the comment.
            hasEvaluate.set(CommonUtils.isNotBlank(appraiseModel.getId()));
            // Raw scores are divided by ten: a score of 45 is shown as "整体评价：4.5".
            comprehensiveScore.set(appraiseModel.getScore().get() / 10.0);
            efficacyScore.set(appraiseModel.getPunctuality().get() / 10.0);
            serviceScore.set(appraiseModel.getAttitude().get() / 10.0);
            evaluateText.set(appraiseModel.getComment().get());
        } else {
            // A null appraisal just hides the section, and the previous score values stay in their
            // properties.
            hasEvaluate.set(false);
        }
    }

    public void addImage(String url, GridLayout grid) {
        // The cell is sized and placed from the grid's current child count, so it must be created
        // before being added below.
        ImageView imageView = createImageView(grid);
        // Relative record paths are turned into full image URLs against the CDN base before
        // loading and tagging.
        url = AppUtils.buildUrl("https://oss.app-cdn.example", url);
        loadImage(url, imageView);
        // The full URL is stored on the view so the shared click handler can read it back from
        // whichever image was tapped.
        imageView.setTag(com.lanbelor.im.R.id.tag_image_data, url);
        imageView.setOnClickListener(imgLocalUrl -> {
            String imgOriginUrl = (String) imgLocalUrl.getTag(com.lanbelor.im.R.id.tag_image_data);
            int[] location = new int[2];
            imgLocalUrl.getLocationOnScreen(location);
            // The tapped image's screen position and size go to the viewer, which can start its
            // display from where the thumbnail sits.
            OriginalImageLocation original = new OriginalImageLocation(location[0], location[1], imgLocalUrl.getWidth(), imgLocalUrl.getHeight());
            ViewImageBaseActivity.start(getContext(), imgOriginUrl, original);
            // Passing 0 for both animations turns off the default activity transition.
            getActivity().overridePendingTransition(0, 0);
        });
        grid.addView(imageView);
    }

    private void loadImage(String url, ImageView imageView) {
        ImageLoader.loadImage(getContext(), url, imageView, R.mipmap.default_pic);
    }

    protected ImageView createImageView(GridLayout grid) {
        int column = grid.getColumnCount();
        // Cells are square. Width is the grid width minus the gaps between columns, split evenly:
        // 1000 px, 15 px gaps and 3 columns give (1000-30)/3 = 323 px. An unmeasured grid falls
        // back to 70 dp.
        int width = gridWidth <= 0 ? AppUtils.dpToPx(getContext(), 70) :
                (gridWidth - gridSpacing * (column - 1)) / column;
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.setGravity(Gravity.CENTER_VERTICAL);
        params.width = width;
        params.height = width;
        // The child count before adding is the new cell's index. Index modulo column count 0 means
        // first in its row, which gets no left gap.
        params.leftMargin = grid.getChildCount() % column == 0 ? 0 : gridSpacing;
        // Only cells past the first row get a top gap, so the first row sits flush with the grid's
        // top.
        params.topMargin = grid.getChildCount() >= column ? gridSpacing : 0;
        ImageView view = new ImageView(getContext());
        view.setLayoutParams(params);
        return view;
    }

    @Override
    protected int getLayoutResId() {
        // The fragment reuses the order-detail activity layout as its content.
        return R.layout.activity_orderdetail;
    }

    @Override
    public String onPageTitle() {
        return "订单详情";
    }

}
