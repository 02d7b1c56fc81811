/*
 * Backs a prescription order screen. Binding loads the order, then either the shipment details for
 * a paid order or the user's default shipping address for an unpaid one. saveAddress stores a
 * chosen address on the order. Each request switches threads through ioToMainThread and converts
 * the server payload with the injected mappers before reporting to the bound view. A null result
 * or a code other than 1 is shown as a message by loadOrder and saveAddress, and dropped silently
 * by loadExpress and loadDefaultAddress.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.mapper.UniResultSingleDataMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.repository.user.UserRepository;
import com.lanbelor.bm.data.repository2.OrderRepositoryImpl;
import com.lanbelor.bm.domain.model.ServiceGroup;
import com.lanbelor.bm.domain.model.Payment;
import com.lanbelor.bm.domain.model.AddressModel2;
import com.lanbelor.bm.domain.user.UserApi;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.converter.AddressConverter;
import com.lanbelor.bm.presentation.model.converter2.ExpressMapper;
import com.lanbelor.bm.presentation.model.converter2.PrescriptionOrderConverter;
import com.lanbelor.bm.presentation.model.prescription.IExpressModel;
import com.lanbelor.bm.presentation.model.prescription.IPrescriptionOrderModel;
import com.lanbelor.bm.presentation.view.prescription.PrescriptionOrderView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class PaymentPresenter extends ValueBinder<PrescriptionOrderView> {

    @Bean
    protected OrderRepositoryImpl orderRepository;
    @Bean(PrescriptionOrderConverter.class)
    protected Mapper<Payment, IPrescriptionOrderModel> orderConverter;
    @Bean(ExpressMapper.class)
    protected Mapper<ServiceGroup, IExpressModel> expressConverter;
    /**
     * Injected with the UserRepository bean and used through the UserApi interface, only for the
     * address lookup.
     */
    @Bean(UserRepository.class)
    protected UserApi addressUseCase;
    /**
     * Two-way mapper, used in this class only in the server-to-view direction through
     * UniResultMapper.
     */
    @Bean(AddressConverter.class)
    protected AbstractTwoWayListMapper<AddressModel2, IAddressModel> addressConverter;

    @Override
    protected void onValueChanged(PrescriptionOrderView prescriptionOrderView) {
        bindView(prescriptionOrderView);
    }

    /**
     * The order always loads. When the order is paid, the express details are loaded; otherwise
     * the user's default address is looked up.
     */
    protected void bindView(PrescriptionOrderView prescriptionOrderView) {
        loadOrder();
        // isPaid is read from the view, so the view must know the payment state before it is
        // bound.
        if (value.isPaid()) {
            loadExpress();
        } else {
            loadDefaultAddress();
        }
    }

    private void loadDefaultAddress() {
        // Page 1 with Integer.MAX_VALUE items asks for every address in one request. The list is
        // then flattened, and the first model whose default flag is true goes to the view. A
        // failed response, an empty list, or no default address leaves first() with nothing, so it
        // errors with NoSuchElementException, which only the logger sees.
        addressUseCase.listShippingAddresses(value.getUid(), new Page(1, Integer.MAX_VALUE))
                .filter(result -> result != null && 1 == result.code)
                .map(new UniResultMapper<>(addressConverter)::map)
                .map(result -> result.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .flatMap(Observable::from)
                .filter(model -> model.getDefaultAddress().get())
                .first()
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(model -> value.onAddressSelected(model), ErrorActions.logError());
    }

    @NetWorkRequire
    public void saveAddress(String addressId) {
        // The loading dialog is shown while the request runs and hidden on success or error.
        orderRepository.updatePrescriptionOrderAddress(value.getPrescriptionId(), value.getUid(), addressId)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.showLoadingDialog())
                .doOnTerminate(() -> value.hideLoadingDialog())
                .subscribe(result -> {
                    // A null result gets a fixed error text, while a code other than 1 shows the
                    // server's own message.
                    if (result == null) {
                        value.onSubmitError("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5..");
                    } else if (1 != result.code) {
                        value.onSubmitError(result.message);
                    } else {
                        value.onSubmitSuccess();
                    }
                }, ErrorActions.logError());
    }

    public void loadOrder() {
        // doOnError sits below the converter maps, so an exception during conversion also shows
        // the request-failed message.
        orderRepository.getPrescriptionOrder(value.getPrescriptionId())
                .compose(SchedulerTransformers.ioToMainThread())
                .filter(result -> {
                    // The response must hold at least one order, because only data.get(0) is
                    // passed on; later elements are ignored.
                    if (result != null && 1 == result.code && !CommonUtils.isEmptyCollection(result.data)) {
                        return true;
                    }
                    // A rejected response shows an error and completes, so hideLoading still runs.
                    value.showError("\u8ba2\u5355\u4fe1\u606f\u4e0d\u5b8c\u6574");
                    return false;
                })
                .map(new UniResultMapper<>(orderConverter)::map)
                .map(result -> result.data.get(0))
                .doOnError(throwable -> value.showError("\u8bf7\u6c42\u5931\u8d25"))
                .doOnSubscribe(() -> value.showLoading())
                .doOnTerminate(() -> value.hideLoading())
                .subscribe(model -> {
                    value.onOrderLoaded(model);
                }, Throwable::printStackTrace);
    }

    /**
     * A failed response or one with null data is dropped without a message, unlike in loadOrder.
     */
    public void loadExpress() {
        // The scheduler transform comes before filter and map, so both run after the thread
        // switch. showLoading and hideLoading are shared with loadOrder, so both loads drive the same
        // indicator.
        orderRepository.getExpress(value.getPrescriptionId())
                .compose(SchedulerTransformers.ioToMainThread())
                .filter(data -> data != null && 1 == data.code && data.data != null)
                .map(new UniResultSingleDataMapper<>(expressConverter)::map)
                .map(data -> data.data)
                .doOnSubscribe(() -> value.showLoading())
                .doOnTerminate(() -> value.hideLoading())
                .subscribe(model -> value.onExpressSelected(model), Throwable::printStackTrace);
    }
}
