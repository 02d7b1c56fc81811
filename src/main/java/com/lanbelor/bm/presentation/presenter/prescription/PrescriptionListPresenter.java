/*
 * Loads pages of a user's prescriptions for the bound PrescriptionListView, either all of them or
 * filtered by year-month and state. loadPrescriptions picks the query from the view's refresh type
 * and builds the page from the view's loaded count. It then reports start, finish, failure and the
 * converted list back to the view. stateToQueryCodes turns the chosen state into the
 * comma-separated code string that the service query takes.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository2.MedicineRepositoryImpl;
import com.lanbelor.bm.data.entity.enums.PrescriptionState;
import com.lanbelor.bm.domain.consultation.ConsultationService;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.converter2.PrescriptionConverter;
import com.lanbelor.bm.presentation.view.prescription.PrescriptionListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class PrescriptionListPresenter extends ValueBinder {

    /**
     * Injected as MedicineRepositoryImpl by AndroidAnnotations, while
     * ContextPrescriptionListPresenter sets it by hand.
     */
    @Bean(MedicineRepositoryImpl.class)
    protected ConsultationService prescriptionUseCase;
    @Bean(PrescriptionConverter.class)
    protected Mapper<PrescriptionOrder2, IPrescriptionModel> prescriptionListConverter;

    @Override
    protected void onValueChanged(Object value) {
        this.attachView((PrescriptionListView) value);
    }

    /**
     * Binding a view at once shows loading and asks the view to refresh; this method itself sends
     * no request.
     */
    protected void attachView(PrescriptionListView view) {
        ((PrescriptionListView) value).showLoading();
        ((PrescriptionListView) value).refresh();
    }

    public void loadPrescriptions(boolean onRefresh) {
        // The page is derived from how many items the view already holds, its page size and
        // onRefresh.
        Page page = CommonUtils.getPage(((PrescriptionListView) value).getLoadedCount(),
                ((PrescriptionListView) value).getPageSize(), onRefresh);
        Observable<UniResult<PrescriptionOrder2>> result = null;

        switch (((PrescriptionListView) value).getRefreshType()) {
            case ALL:
                Debugger.printSimpleLog("查询所有处方结果");
                // ALL sends empty year-month and codes, so only the user id narrows the query.
                result = prescriptionUseCase.listPrescriptions(
                        ((PrescriptionListView) value).getUid(), "", "", page);
                break;
            case CONDITION:
                // 分页查询
                Debugger.printSimpleLog("通过时间，状态条件查询");
                // A null year-month is sent as an empty string.
                String yearMonth = ((PrescriptionListView) value).getYearMonth() == null
                        ? "" : ((PrescriptionListView) value).getYearMonth();
                String codes = stateToQueryCodes(((PrescriptionListView) value).getState());
                result = prescriptionUseCase.listPrescriptions(
                        ((PrescriptionListView) value).getUid(), yearMonth, codes, page);
                break;
            // KEYWORD, like any unmatched type, leaves result null, so no request is made and no
            // view callback runs, not even finishRefreshing.
            case KEYWORD:
                break;
            default:
                break;
        }

        if (result != null) {
            // finishRefreshing and onRequestFinish run on both completion and error. An error also
            // calls onLoadError.
            result.compose(SchedulerTransformers.ioToMainThread())
                    .doOnSubscribe(() -> ((PrescriptionListView) value).onRequestStart())
                    .doOnTerminate(() -> {
                        ((PrescriptionListView) value).finishRefreshing();
                        ((PrescriptionListView) value).onRequestFinish();
                    })
                    .doOnError(throwable -> ((PrescriptionListView) value).onLoadError())
                    .filter(uniResult -> {
                        // A null result or a code other than 1 calls onLoadFailed and is dropped.
                        // The rest are converted through a UniResultMapper around
                        // prescriptionListConverter, and only their data list goes to
                        // onPrescriptionData with the same onRefresh flag.
                        if (uniResult != null && uniResult.code == 1) {
                            return true;
                        } else {
                            ((PrescriptionListView) value).onLoadFailed();
                            return false;
                        }
                    })
                    .map(uniResult -> {
                        UniResultMapper<PrescriptionOrder2, IPrescriptionModel> mapper =
                                new UniResultMapper<>(prescriptionListConverter);
                        return mapper.map(uniResult);

                    })
                    .map(UniResult::getData)
                    .subscribe(prescriptionModels -> ((PrescriptionListView) value)
                            .onPrescriptionData(prescriptionModels, onRefresh), Throwable::printStackTrace);
        }
    }

    /**
     * 根据状态，获取对应的码值
     */
    private String stateToQueryCodes(PrescriptionState state) {
        // Returns the empty string for ALL, the fixed list "0,1,3,5" for UNFINISHED, and the
        // state's own code as a string for FINISHED and CLOSEED. Any other constant keeps the
        // empty default, which is the same value the ALL refresh type sends.
        String result = "";
        // Switching on a null state throws NullPointerException, so a CONDITION load with no state
        // fails before any request is made.
        switch (state) {
            case ALL:
                result = "";
                break;
            case UNFINISHED:
                result = "0,1,3,5";
                break;
            case FINISHED:
                result = state.code + "";
                break;
            case CLOSEED:
                result = state.code + "";
                break;
        }
        return result;
    }
}
