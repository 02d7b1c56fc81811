package com.lanbelor.bm.presentation.presenter.prescription;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository2.MedicineRepositoryImpl;
import com.lanbelor.bm.domain.consultation.ConsultationService;
import com.lanbelor.bm.domain.model.LocationInfo;
import com.lanbelor.bm.presentation.model.converter2.MedicineStoreBranchMapper;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;
import com.lanbelor.bm.presentation.view.prescription.MedicineStoreBranchView;

import java.util.Collection;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * Presenter for one drugstore's branch list. The bound view supplies the drugstore id and page
 * size, and it receives the results and the loading-state callbacks.
 */
@EBean
public class MedicineStoreBranchPresenter extends ValueBinder<MedicineStoreBranchView> {

    @Bean(MedicineRepositoryImpl.class)
    protected ConsultationService branchUseCase;
    @Bean(MedicineStoreBranchMapper.class)
    protected Mapper<LocationInfo, IMedicineStoreBranchModel> branchConverter;

    @Override
    protected void onValueChanged(MedicineStoreBranchView medicineStoreBranchView) {
        bindView(medicineStoreBranchView);
    }

    /**
     * Binding a view only switches it into loading and refreshing state. No request is made here.
     */
    protected void bindView(MedicineStoreBranchView medicineStoreBranchView) {
        value.showLoading();
        value.pullToRefresh();
    }

    /**
     * With restart true, the page number comes from the view's loaded count. For example, a count
     * of 25 gives 25 / 10 = 2 in integer division, so page 3 is requested. Otherwise page 1 is
     * requested. Every page asks for 10 items.
     */
    public void loadBranches(boolean restart) {
        // Pages hold 10 items; when loading more, request the page after those already shown
        Page page = Observable.just(value.getLoadedCount())
                .map(size -> restart ? (int) Math.ceil(size / 10) + 1 : 1)
                .map(startPage -> new Page(startPage, 10))
                .toBlocking()
                .firstOrDefault(new Page());
        branchUseCase.listStoreBranches(value.getDrugstoreId(), page)
                .compose(SchedulerTransformers.ioToMainThread())
                .filter(result -> {
                    // A null result or any code other than 1 calls onLoadFailed on the view and drops
                    // the emission, so the subscriber never sees it.
                    if (result != null && result.code == 1) {
                        return true;
                    } else {
                        value.onLoadFailed();
                        return false;
                    }
                })
                .map(result -> new UniResultMapper<>(branchConverter).map(result))
                .map(UniResult::getData)
                .doOnSubscribe(() -> value.onLoadStart())
                .doOnTerminate(() -> {
                    value.finishRefreshing();
                    value.onLoadFinish();
                })
                .doOnError(throwable -> value.onLoadError())
                .subscribe(list -> {
                    // Only a page of at least 10 items enables pushing for more. A shorter or
                    // empty page reports no data. The list is handed to the view in both cases.
                    if (isFullPage(list)) {
                        value.enablePush();
                    } else {
                        value.onNoData();
                    }
                    value.onBranchData(list, restart);
                }, Throwable::printStackTrace);
    }

    /**
     * True only for a non-empty collection of 10 or more items, the page size requested in
     * loadBranches.
     */
    private <T> boolean isFullPage(Collection<T> collection) {
        return !CommonUtils.isEmptyCollection(collection) && collection.size() >= 10;
    }
}
