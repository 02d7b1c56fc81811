/*
 * Drives a MedicalHistoryView. Binding a view clears the history it shows, and loadMedicalHistory
 * fetches the history for the view's patient id and shows the first converted entry. The fetch
 * keeps non-null responses with code 1, converts them through MedicalHistoryResultMapper over the
 * injected converter, and takes item 0 of a non-empty list after the ioToMainThread transformer.
 */
package com.lanbelor.bm.presentation.presenter.im;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository2.MedicalHistoryRepositoryImpl;
import com.lanbelor.bm.domain.model.service.PatientBase;
import com.lanbelor.bm.domain.consultation.ConsultationApi;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.converter2.MedicalHistoryMapper;
import com.lanbelor.bm.presentation.view.im.MedicalHistoryView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class MedicalHistoryPresenter extends ValueBinder<MedicalHistoryView> {

    @Bean(MedicalHistoryRepositoryImpl.class)
    protected ConsultationApi medicalHistoryRepository;

    @Bean(MedicalHistoryMapper.class)
    protected Mapper<PatientBase, IMedicalHistoryModel> medicalHistoryConverter;

    /**
     * Every view change clears the shown history through setView, so a rebound view stays empty
     * until loadMedicalHistory is called.
     */
    @Override
    protected void onValueChanged(MedicalHistoryView v) {
        setView(v);
    }

    /**
     * Reads value rather than v, so value must already refer to the view when onValueChanged runs.
     */
    protected void setView(MedicalHistoryView v) {
        this.value.clearHistory();
    }

    /**
     * The patient id goes to the repository exactly as the view returns it. No null filter follows
     * get(0), so a null first element is still passed to showMedicalHistory. A response with code
     * 0 or an empty list ends the stream, and showMedicalHistory is not called. Errors are only
     * printed.
     */
    public void loadMedicalHistory() {
        medicalHistoryRepository.getMedicalHistory(value.getPatientId())
                .filter(r -> r != null && 1 == r.code)
                .map(MedicalHistoryResultMapper.create(new UniResultMapper<>(medicalHistoryConverter)))
                .map(e -> e.data)
                .filter(l -> !CommonUtils.isEmptyCollection(l))
                .map(l -> l.get(0))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(d -> {
                    value.showMedicalHistory(d);
                }, Throwable::printStackTrace);
    }

}
