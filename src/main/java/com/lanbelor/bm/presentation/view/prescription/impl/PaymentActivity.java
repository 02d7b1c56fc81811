/*
 * Shows a prescription order waiting for payment, or its paid state, depending on the paySuccess
 * launch extra. PaymentPresenter is handed this activity as its view and works through the
 * PrescriptionOrderView methods: loading and errors go to a ReloadHelper, a loaded order fills the
 * receiver fields and the drug and medical fragments, and express data fills the logistics fields.
 * Display text lives in RxProperty fields that are bound to views once in bindViews, so the
 * callbacks only set property values. Confirming needs an address picked from the address list,
 * which the presenter is asked to save. On submit success the settlement screen opens, and a
 * PaySuccessEvent closes this screen.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.util.ReloadHelper;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.event.PaySuccessEvent;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.impl.prescription.ExpressModel;
import com.lanbelor.bm.presentation.model.prescription.IExpressModel;
import com.lanbelor.bm.presentation.model.prescription.IPrescriptionOrderModel;
import com.lanbelor.bm.presentation.model.prescription.ITrackModel;
import com.lanbelor.bm.presentation.presenter.prescription.PaymentPresenter;
import com.lanbelor.bm.presentation.view.prescription.PrescriptionOrderView;
import com.lanbelor.bm.presentation.view.prescription.fragment.PaymentDrugFragment;
import com.lanbelor.bm.presentation.view.prescription.fragment.PaymentMedicalFragment;
import com.lanbelor.bm.presentation.view.service.impl.SettlementActivity;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_payment)
public class PaymentActivity extends BaseActivity implements PrescriptionOrderView{
    private ReloadHelper loadingHelper;
    /**
     * Set only by onAddressSelected, including the result coming back from the address list. The
     * confirm button refuses to proceed while this is null.
     */
    private IAddressModel addressModel;
    /**
     * Kept from onOrderLoaded and handed to SettlementActivity in onSubmitSuccess. It stays null
     * until a non-null order arrives.
     */
    private IPrescriptionOrderModel orderModel;

    /**
     * A local copy filled by onExpressSelected and passed to ExpressInfoActivity from the
     * logistics row. Before any express data arrives it is a fresh ExpressModel.
     */
    protected IExpressModel expressModel = new ExpressModel();
    // 物流、送货相关细节
    private RxProperty<String> expressStatus = RxProperty.of("待商家发货");  // 物流状态，如待商家发货、正在运送中等
    private RxProperty<String> expressDetail = RxProperties.newProperty();
    private RxProperty<String> receiverNameValue = RxProperty.of("");    // 收货人姓名
    private RxProperty<String> receiverPhoneValue = RxProperties.newProperty();   // 收货人电话
    private RxProperty<String> receiverAddressValue = RxProperty.of("");    // 收货地址

    /**
     * Holds the composite of every view binding made in bindViews. Only onDestroy unsubscribes it.
     */
    private SerialSubscription subscriptions = new SerialSubscription();

    /**
     * The delivery_info block is visible only when this value is not 1, so the block starts
     * hidden.
     */
    private RxProperty<Integer> deliveryVisibility = RxProperty.of(1);
    private RxProperty<String> deliveryManName = RxProperties.newProperty();
    private RxProperty<String> deliveryManMobile = RxProperties.newProperty();

    private ProgressDialog progressDialog;

    public static final int REQUEST_ADDRESS = 0x01;

    public static final String EXTRA_MODEL = "_flag_model";
    public static final String EXTRA_PAY_SUCCESS = "_flag_is_pay_success";

    public static void start(Context context, IPrescriptionModel prescriptionModel, boolean paySuccess){
        // A null model is only logged, and nothing is launched. paySuccess decides the title,
        // which views show and what isPaid reports.
        if (prescriptionModel == null) {
            Debugger.printSimpleLog("IPrescriptionModel为空");
            return;
        }
        Intent intent = new Intent(context, PaymentActivity_.class);
        intent.putExtra(EXTRA_MODEL, prescriptionModel);
        intent.putExtra(EXTRA_PAY_SUCCESS, paySuccess);
        context.startActivity(intent);
    }

    @Extra(EXTRA_MODEL)
    protected IPrescriptionModel prescriptionModel;

    @Extra(EXTRA_PAY_SUCCESS)
    protected boolean paySuccess;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event){
        finish();
    }

    @ViewById protected TextView expressStatusText;
    @ViewById protected TextView expressInfoView;
    @ViewById protected TextView receiverNameText;
    @ViewById protected TextView receiverPhoneText;
    @ViewById(R.id.address) protected TextView receiverAddressText;
    @ViewById protected Button submitButton;
    @ViewById protected View successView;
    @ViewById protected ImageView paymentIcon;
    @ViewById protected View successIcon;
    @ViewById protected View unpaidHint;

    @Bean protected PaymentPresenter paymentPresenter;
    @Bean protected UserManager titleProvider;

    @AfterViews
    protected void initViews(){
        if (paySuccess) {
            header.setHeaderTitle(R.string.title_paysuccess);
        } else {
            header.setHeaderTitle(R.string.title_payment);
        }
        header.showBackButton();
        // REPLACE attaches the helper to layout_root. Its retry action asks the presenter to load
        // the order again.
        loadingHelper = ReloadHelper.create((ViewGroup)findViewById(R.id.layout_root), ReloadHelper.AttachType.REPLACE)
                .setErrorIcon(com.lanbelor.im.R.drawable.no_head)
                .setRetryListener( () -> paymentPresenter.loadOrder());

        // Events are registered and views are bound before the presenter receives this view, so
        // any callback from it can already set bound properties.
        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
        bindViews();
        paymentPresenter.setValue(this);
    }

    @Override
    public void finish() {
        // Events are unregistered here and again in onDestroy. The view subscriptions are released
        // only in onDestroy.
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        super.finish();
    }

    private void bindViews(){
        subscriptions.set(Subscriptions.from(
                RxView.of(expressStatusText)
                        .bind(expressStatus, ViewActions.bindText()),
                RxView.of(expressInfoView)
                        .bind(expressDetail, ( view, text) -> {
                            // An empty or null detail hides the line with GONE instead of showing
                            // a blank row. onExpressSelected relies on this when it sets null.
                            if (!TextUtils.isEmpty(text)) {
                                view.setText(text);
                                view.setVisibility(View.VISIBLE);
                            } else{
                                view.setVisibility(View.GONE);
                            }
                        }),
                RxView.of(receiverNameText)
                        .bind(receiverNameValue, ( view, text ) -> view.setText(String.format(Locale.getDefault(), "收货人：%s", text))),
                RxView.of(receiverPhoneText)
                        .bind(receiverPhoneValue, ViewActions.bindText()),
                RxView.of(receiverAddressText)
                        .bind(receiverAddressValue, ( view, text ) -> view.setText(String.format(Locale.getDefault(), "收货地址：%s", text))),
                RxView.of(submitButton)
                        .bind(RxProperty.of(!paySuccess), ViewActions.bindVisibility()),
                RxView.of(unpaidHint)
                        .bind(RxProperty.of(!paySuccess), ViewActions.bindEnabled()),
                RxView.of(successView)
                        .bind(RxProperty.of(paySuccess), ViewActions.bindVisibility()),
                RxView.of(paymentIcon)
                        .bind(RxProperty.of(!paySuccess), ViewActions.bindVisibility()),
                RxView.of(successIcon)
                        .bind(RxProperty.of(paySuccess), ViewActions.bindVisibility()),

                RxView.findById(this, R.id.delivery_info)
                        .bind(deliveryVisibility.asObservable().map(integer -> 1 != integer), ViewActions.bindVisibility()),
                RxView.findById(this, R.id.deliveryMan)
                        .bind(deliveryManName, ViewActions.bindText()),
                RxView.findById(this, R.id.deliveryManMobile)
                        .bind(deliveryManMobile, ViewActions.bindText())
        ));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_ADDRESS is handled. The chosen address arrives as a
        // Parcelable under key_result_address.
        if (RESULT_OK == resultCode && requestCode == REQUEST_ADDRESS) {
            onAddressSelected((IAddressModel) data.getParcelableExtra("key_result_address"));
        }
    }

    @Override
    public void onAddressSelected(IAddressModel model) {
        // A null model leaves both addressModel and the displayed receiver unchanged.
        if (model != null) {
            this.addressModel = model;
            receiverNameValue.set(this.addressModel.getName());
            receiverPhoneValue.set(this.addressModel.getPhone().get());
            receiverAddressValue.set(this.addressModel.getStreet().get());
        }
    }

    @Override
    protected void onDestroy() {
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    @Click({R.id.btn, R.id.logisticsInfo, R.id.addressInfo, com.lanbelor.im.R.id.baseheader_back})
    protected void onButtonClick(View view){
        switch (view.getId()) {
            case R.id.logisticsInfo: // 物流信息查看
                ExpressInfoActivity.launch(this, expressModel);
                break;

            case R.id.addressInfo:
                AddressListActivity.launchForResult(this, REQUEST_ADDRESS);
                break;

            case R.id.btn: // 确认订单
                // check address
                if (addressModel == null) {
                    showMsg("请选择收货地址");
                    return;
                }
                paymentPresenter.saveAddress(addressModel.getId());
                break;

            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public String getPrescriptionId() {
        return prescriptionModel.getPrescriptionCode();
    }

    @Override
    public boolean isPaid() {
        return paySuccess;
    }

    @Override
    public String getUid() {
        // The user id comes from the injected UserManager bean, which is held in a field named
        // titleProvider.
        return titleProvider.getUid();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog reference is kept for hideLoadingDialog. Hiding does nothing when no dialog
        // was shown or it has already closed.
        progressDialog = AppUtils.showProgressDialog(this, "正在保存收货地址, 请稍候..");
    }

    @Override
    public void hideLoadingDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSubmitError(String errorMsg) {
        showMsg(errorMsg);
    }

    @Override
    public void onSubmitSuccess() {
        // 去支付
        if (null != orderModel) {
            SettlementActivity.start(this, orderModel);
        }
    }

    @Override
    public String onPageTitle() {
        return "待付款";
    }

    @Override
    public void showLoading() {
        // loadingHelper is created in initViews, so these calls do nothing if they arrive before
        // that.
        if (loadingHelper != null) {
            loadingHelper.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingHelper != null) {
            loadingHelper.hideLoading();
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (loadingHelper != null) {
            loadingHelper.showError(errorMsg);
        }
    }

    @Override
    public void onOrderLoaded(IPrescriptionOrderModel orderModel) {
        // A null order is ignored, and any earlier order and display are kept.
        if (null == orderModel) {
            return;
        }

        this.orderModel = orderModel;
        // The remark is set to the patient's name, with an empty string passed to callLoggedOr as
        // the fallback value.
        this.orderModel.setRemark(CommonUtils.callLoggedOr(() -> prescriptionModel.getPatient().getName().get(), ""));

        IAddressModel model = orderModel.getAddress();
        System.out.println("address:" + model);
        if (null != model) {
            // Set address.
            receiverNameValue.set(model.getName());
            receiverPhoneValue.set(model.getPhone().get());
            receiverAddressValue.set(model.getStreet().get());
        }

        // At least one goods entry clears any error and shows the drug and medical fragments.
        // Using replace means a later load swaps the fragments in place instead of stacking them.
        // An empty goods list shows an incomplete-data error instead.
        if (orderModel.getGoods().size() > 0) {
            if (null != loadingHelper) {
                loadingHelper.hideError();
            }
            // 支付药品和服务
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.drugContainer, PaymentDrugFragment.newInstance(prescriptionModel, orderModel))
                    .commit();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.medicalContainer, PaymentMedicalFragment.newInstance(prescriptionModel))
                    .commit();
        } else {
            if (null != loadingHelper) {
                loadingHelper.showError("订单数据不完整");
            }
        }
    }

    @Override
    public void onExpressSelected(IExpressModel model) {
        // Each field is copied into the activity's own expressModel, which the logistics row later
        // passes to ExpressInfoActivity.
        expressModel.setExpressId(model.getExpressId());
        expressModel.setCompany(model.getCompany().get());
        expressModel.setReceiverName(model.getReceiverName().get());
        expressModel.setReceiverAddress(model.getReceiverAddress().get());
        expressModel.setReceiverPhone(model.getReceiverPhone().get());
        expressModel.setTracks(model.getTracks());
        expressModel.setStatus(model.getStatus().get());

        List<ITrackModel> tracks = model.getTracks();
        // Only the first track is shown. A null or empty list gives no track, so the code falls
        // through to the company and express-id branch.
        ITrackModel trackModel = CommonUtils.isNotEmptyCollection(tracks)? tracks.get(0) : null;

        if (null != trackModel) {
            // 显示track详情: its state (getDetail) and its time, as the tracking list shows them
            expressStatus.set(trackModel.getDetail().get());
            expressDetail.set(trackModel.getTime().get());
            deliveryManName.set(trackModel.getDeliveryMan().get());
            deliveryManMobile.set(trackModel.getDeliveryManMobile().get());
        } else {
            // With no tracks, the status shows the express company or the default text. The number
            // line appears only for a non-blank express id.
            if (CommonUtils.isNotBlank(model.getCompany().get())) {
                expressStatus.set(String.format(Locale.getDefault(), "物流公司：%s", model.getCompany().get()));
            } else {
                expressStatus.set("待商家发货");
            }

            if (CommonUtils.isNotBlank(model.getExpressId())) {
                expressDetail.set(String.format(Locale.getDefault(), "物流单号：%s", model.getExpressId()));
            } else {
                // A null detail makes the expressInfoView binding in bindViews hide that line.
                expressDetail.set(null);
            }
        }
    }
}
