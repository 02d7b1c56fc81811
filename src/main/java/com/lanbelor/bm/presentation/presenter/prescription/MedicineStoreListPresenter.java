/*
 * Drives a store-selection screen. It loads stores page by page, either nearby stores for the
 * view's location and medicines, or stores listed by order type. It then submits the chosen store
 * for the prescription. For ONLINE_PAY orders, submit first validates the dealer against the
 * medicines and goes on only if the code is 1. Submitting then updates the prescription's
 * drugstore and converts it to offline with the view's status. Every request switches threads
 * through ioToMainThread and reports progress to the view through beginRequest and finishRequest.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.repository2.MedicineRepositoryImpl;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderType;
import com.lanbelor.bm.domain.consultation.ConsultationService;
import com.lanbelor.bm.domain.model.MedicineStoreModel2;
import com.lanbelor.bm.presentation.model.converter2.MedicineStoreSelectConverter;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreSelectModel;
import com.lanbelor.bm.presentation.view.prescription.MedicineStoreSelectView;
import com.bm.lib.common.android.common.rx.ErrorActions;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class MedicineStoreListPresenter extends ValueBinder<MedicineStoreSelectView> {

    /**
     * Injected with the MedicineRepositoryImpl bean and used through the ConsultationService
     * interface for every store request in this class.
     */
    @Bean(MedicineRepositoryImpl.class)
    protected ConsultationService storeUseCase;
    @Bean(MedicineStoreSelectConverter.class)
    protected Mapper<MedicineStoreModel2, IMedicineStoreSelectModel> storeConverter;

    @Override
    protected void onValueChanged(MedicineStoreSelectView medicineStoreSelectView) {
        bindView(medicineStoreSelectView);
    }

    /**
     * Empty, so binding a view starts no load; stores load only when loadStores is called.
     */
    protected void bindView(MedicineStoreSelectView medicineStoreSelectView) {
    }

    public void loadStores(boolean loadMore) {
        // The shared getPage helper picks the page from how many items the view already holds, its
        // page size, and whether more items are being appended.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(value.dataCount(), value.pageSize(), loadMore);
        Observable<UniResult<MedicineStoreModel2>> observable;
        // Only the MEDICINE_STORE type searches around a position. Every other type lists stores
        // by the type's code. In the nearby branch, first() takes a single location emission so
        // that later fixes do not start further searches, and switchMap runs one search with that
        // position.
        if (PrescriptionOrderType.MEDICINE_STORE == value.type()) {
            // Load Nearby Stores
            observable = value.location()
                    .first()
                    .switchMap(position -> storeUseCase.searchNearbyStores(position, value.medicineIds(), page).compose(SchedulerTransformers.ioToMainThread()));
        } else {
            // Load Stores online
            observable = storeUseCase.listStores(value.type().type, page);
        }
        // doOnTerminate runs on both completion and error, so the refresh and request indicators
        // are cleared either way. onErr is added only for errors.
        observable.compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.beginRequest("\u6b63\u5728\u83b7\u53d6\u836f\u5e97..."))
                .doOnTerminate(() -> {
                    value.finishRefreshing();
                    value.finishRequest();
                })
                .doOnError(throwable -> value.onErr())
                .filter(result -> {
                    // A null result or a code other than 1 calls onLoadFailed instead of onData.
                    if (result != null && result.code == 1) {
                        return true;
                    }
                    // A rejected response still lets the stream complete, so finishRequest runs
                    // and onData is never called for it.
                    value.onLoadFailed();
                    return false;
                })
                .map(result -> new UniResultMapper<>(storeConverter).map(result))
                .map(UniResult::getData)
                .subscribe(list -> {
                    // The same loadMore flag that chose the page is handed to the view with the
                    // converted list.
                    value.onData(list, loadMore);
                }, Throwable::printStackTrace);
    }

    @NetWorkRequire
    public void submit() {
        // Only ONLINE_PAY orders are validated against the dealer before submitting. Every other
        // type, and a null type, goes straight to submitPrescription.
        if (value.type() != null && PrescriptionOrderType.ONLINE_PAY == value.type()) {
            // With no medicine ids, no request is sent and the view only shows a message.
            if (CommonUtils.isEmptyCollection(value.medicineIds())) {
                value.showMessage("\u65e0\u6cd5\u83b7\u53d6\u836f\u54c1\uff0c\u65e0\u6cd5\u8d2d\u4e70");
            } else {
                storeUseCase.validateOnlineDealer(value.medicineIds(), value.drugstoreId())
                        .compose(SchedulerTransformers.ioToMainThread())
                        .doOnSubscribe(() -> value.beginRequest("\u6b63\u5728\u68c0\u67e5\u662f\u5426\u836f\u54c1\u4f59\u91cf..."))
                        .doOnTerminate(() -> value.finishRequest())
                        .doOnError(throwable -> value.validateErr())
                        .subscribe((Object r) -> {
                            // The emission is cast to UniResult. A null result gets the same
                            // validateErr call as a request error.
                            UniResult result = (UniResult) r;
                            if (result == null) {
                                value.validateErr();
                            } else if (result.code == 1){
                                // 验证通过
                                submitPrescription();
                            } else {
                                // A code other than 1 passes the server's message to the view and
                                // stops the submit.
                                value.validateFailed(result.message);
                            }
                        }, ErrorActions.logError());
            }
        } else {
            submitPrescription();
        }
    }

    /**
     * Two calls run in sequence: updateDrugstore, then convertToOffline with the view's status.
     * The first call's result is not checked; any emission from it starts the second.
     */
    private void submitPrescription() {
        // The switchMap lambda ignores the updateDrugstore result, even a null one. Any emission
        // starts convertToOffline.
        storeUseCase.updateDrugstore(value.prescriptionId(), value.drugstoreId())
                .switchMap((UniResult result) ->
                        storeUseCase.convertToOffline(value.prescriptionId(), value.status())
                                .map(status -> {
                                    if (status == null || 1 != status.code) {
                                        // Throwing inside map turns a bad convert result into
                                        // onError, so doOnError calls onErr and the success
                                        // callback is skipped.
                                        throw new TipsException("\u66f4\u6539\u5904\u65b9\u5355\u7c7b\u578b\u5931\u8d25");
                                    }
                                    return status;
                                }))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.beginRequest("\u63d0\u4ea4\u4e2d..."))
                .doOnTerminate(() -> value.finishRequest())
                .doOnError(throwable -> value.onErr())
                .subscribe(status -> {
                    if (status == null || status.code != 1) {
                        value.onSubmitFail();
                    } else {
                        // Reached only when convertToOffline returned code 1, because the map
                        // above has already turned other results into errors.
                        value.onSubmitSuccess();
                    }
                }, Throwable::printStackTrace);
    }
}
