/*
 * Fetches one disease by name and shows it in the bound DiseaseListView. disease runs only when
 * the network check passes. It asks the injected repository for the disease and keeps only
 * non-null responses with code 1. It converts the payload with the injected mapper and delivers on
 * the main thread. Around the request the view shows and hides loading. On failure it shows an
 * error message, on an empty list a no-result message, and otherwise the first result.
 */
package com.lanbelor.bm.presentation.presenter.disease;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.BmApplication;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.disease.DiseaseRepositoryImpl;
import com.lanbelor.bm.domain.model.Reference;
import com.lanbelor.bm.domain.repository.disease.DiseaseRepository;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.model.converter2.DiseaseMapper;
import com.lanbelor.bm.presentation.view.disease.DiseaseListView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class DiseaseDetailPresenter extends ValueBinder<DiseaseListView> {

    /**
     * The default implementation bean is injected into each field, and getDisease and the
     * converter are called through these interface types.
     */
    @Bean(DiseaseRepositoryImpl.class)
    protected DiseaseRepository diseaseRepository;
    @Bean(DiseaseMapper.class)
    protected Mapper<Reference, IDiseaseModel> diseaseConverter;

    @NetWorkRequire
    public void disease(String diseaseName) {
        // the request is skipped when there is no network
        if (AppUtils.checkNetwork(BmApplication.instance)) {
            // A null response or a code other than 1 is dropped by filter, so the stream completes
            // without emitting: the view only gets hideLoading, with neither a disease nor the
            // no-result message.
            diseaseRepository.getDisease(diseaseName)
                    .filter((result) -> (null != result && 1 == result.code))
                    .map(new UniResultMapper<>(diseaseConverter)::map)
                    .map((result) -> result.data)
                    .compose(SchedulerTransformers.ioToMainThread())
                    .doOnSubscribe(() -> value.showLoading())
                    .doOnTerminate(() -> value.hideLoading())
                    .doOnError((e) -> value.showMessage("获取疾病失败，请稍后再试"))
                    .subscribe(
                            (results) -> {
                                // For a list of three matches only results.get(0) is shown; the
                                // rest are discarded.
                                if (CommonUtils.isEmptyCollection(results)) {
                                    value.showMessage("未获取相关疾病");
                                } else {
                                    value.showDisease(results.get(0));
                                }
                            },
                            ErrorActions.logError()
                    );
        }
    }

    /**
     * Binding a view loads nothing; a caller has to invoke disease with a name.
     */
    @Override
    protected void onValueChanged(DiseaseListView bindValue) {

    }
}
