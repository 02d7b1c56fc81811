/*
 * Lists the branch stores of a main store near the device and submits the chosen branch for a
 * prescription, reporting each step to the bound MedicineStoreBranchSelectView. Every method reads
 * the view through the inherited value field, cast on each use, so a view must be bound before
 * loadBranches or submit is called. loadBranches takes one GPS fix and queries branches by that
 * position, the main store id and a page, then hands the converted list to onData. submit checks
 * three ids and updates the prescription's branch; only after that update succeeds does it switch
 * the prescription with convertToOffline.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import android.content.Context;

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
import com.lanbelor.bm.domain.consultation.ConsultationService;
import com.lanbelor.bm.domain.model.LocationInfo;
import com.lanbelor.bm.presentation.model.converter2.MedicineStoreBranchSelectMapper;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchSelectModel;
import com.lanbelor.bm.presentation.view.prescription.MedicineStoreBranchSelectView;
import com.lanbelor.bm.service.LocationManager;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class BranchMedicineStoreListPresenter extends ValueBinder {
    @RootContext
    protected Context context;
    @Bean
    protected LocationManager helper;
    /**
     * Serves the branch listing in loadBranches and both calls of submit, first
     * updateDrugstoreBranch and then convertToOffline.
     */
    @Bean(MedicineRepositoryImpl.class)
    protected ConsultationService medicineStoreUseCase;
    /**
     * Converts one LocationInfo into a list model; loadBranches wraps it in a UniResultMapper to
     * convert a whole result.
     */
    @Bean(MedicineStoreBranchSelectMapper.class)
    protected Mapper<LocationInfo, IMedicineStoreBranchSelectModel> branchSelectConverter;

    @Override
    protected void onValueChanged(Object value) {
        this.attachView((MedicineStoreBranchSelectView) value);
    }

    /**
     * Attaching starts no request, so branches load only when loadBranches is called.
     */
    protected void attachView(MedicineStoreBranchSelectView view) {
    }

    public void loadBranches(boolean onRefresh) {
        // The page comes from the view's current item count, its page size and onRefresh, all read
        // when the call starts, before any location arrives.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(((MedicineStoreBranchSelectView) value).dataCount(),
                ((MedicineStoreBranchSelectView) value).pageSize(), onRefresh);

        // first() keeps only the first location, so one call sends at most one branch query even
        // if the location source keeps emitting; latitude and longitude go out as strings built by
        // concatenation. finishRefreshing runs on both completion and error, and an error also
        // calls onErr. Throwable::printStackTrace as the error consumer stops RxJava from throwing
        // OnErrorNotImplementedException.
        helper.locateWithGps()
                .first()
                .switchMap( location ->
                        medicineStoreUseCase.listBranchesByStore("" + location.latitude,
                                "" + location.longitude, ((MedicineStoreBranchSelectView) value).mainStoreId(), page)
                        .compose(SchedulerTransformers.ioToMainThread()))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(() -> ((MedicineStoreBranchSelectView) value).finishRefreshing())
                .doOnError(throwable -> ((MedicineStoreBranchSelectView) value).onErr())
                .filter(uniResult -> {
                    // A null result or a code other than 1 calls onLoadFailed and emits nothing to
                    // onData.
                    if (uniResult != null && uniResult.code == 1) {
                        return true;
                    } else {
                        ((MedicineStoreBranchSelectView) value).onLoadFailed();
                        return false;
                    }
                })
                .map(uniResult -> {
                    // A new UniResultMapper is built for each result around the injected
                    // converter. The next map keeps only the converted data list, which reaches
                    // onData together with the same onRefresh flag that chose the page.
                    UniResultMapper<LocationInfo, IMedicineStoreBranchSelectModel> mapper =
                            new UniResultMapper<>(branchSelectConverter);
                    return mapper.map(uniResult);
                })
                .map(UniResult::getData)
                .subscribe(medicineStoreBranchSelectModels -> ((MedicineStoreBranchSelectView) value)
                                .onData(medicineStoreBranchSelectModels, onRefresh),
                        Throwable::printStackTrace);
    }

    @NetWorkRequire
    public void submit(){
        validateAndUpdate();
    }

    /**
     * 校验处方、主店、分店信息后提交
     */
    private void validateAndUpdate(){
        // 验证输入
        if(CommonUtils.isBlank(((MedicineStoreBranchSelectView) value).prescriptionId())) {
            ((MedicineStoreBranchSelectView) value).showMessage("处方信息有误");
            // A blank prescription id stops here: only the message is shown, no request is sent
            // and beginRequest never runs. The main store and branch checks below work the same
            // way, in that order.
            return;
        }
        if(CommonUtils.isBlank(((MedicineStoreBranchSelectView) value).mainStoreId())){
            ((MedicineStoreBranchSelectView) value).showMessage("主店信息有误");
            return;
        }
        if(CommonUtils.isBlank(((MedicineStoreBranchSelectView) value).drugstoreId())){
            ((MedicineStoreBranchSelectView) value).showMessage("分店信息有误");
            return;
        }

        // The branch update runs first, and a missing result or a code other than 1 throws
        // TipsException, ending the chain before convertToOffline is called. beginRequest with its
        // progress text runs on subscription, and finishRequest runs on both completion and error.
        medicineStoreUseCase.updateDrugstoreBranch(((MedicineStoreBranchSelectView) value).prescriptionId(),
                ((MedicineStoreBranchSelectView) value).mainStoreId(),
                ((MedicineStoreBranchSelectView) value).drugstoreId())
                .map(result1 -> {
                    if (result1 != null && 1 == result1.code) {
                        return result1;
                    } else {
                        throw new TipsException("更新分店信息失败");
                    }
                })
                .switchMap(result1 -> medicineStoreUseCase
                        .convertToOffline(((MedicineStoreBranchSelectView) value).prescriptionId(),
                                ((MedicineStoreBranchSelectView) value).status())
                        .map(result2 -> {
                            // The second call's code is examined here. A code other than 1 becomes
                            // a TipsException with its message and reaches onErr like any other
                            // error.
                            if (result2 != null && 1 == result2.code) {
                                return result2;
                            } else {
                                throw new TipsException("更改处方单类型失败");
                            }
                        }))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> ((MedicineStoreBranchSelectView) value).beginRequest("提交中..."))
                .doOnTerminate(() -> ((MedicineStoreBranchSelectView) value).finishRequest())
                .doOnError(throwable -> ((MedicineStoreBranchSelectView) value).onErr())
                .subscribe(result -> {
                    // Only the convertToOffline response reaches this point, and errors from
                    // either call go to onErr and are printed rather than reaching onSubmitFail.
                    if (result != null && 1 == result.code) {
                        ((MedicineStoreBranchSelectView) value).onSubmitSuccess();
                    } else {
                        ((MedicineStoreBranchSelectView) value).onSubmitFail();
                    }
                }, Throwable::printStackTrace);
    }
}
