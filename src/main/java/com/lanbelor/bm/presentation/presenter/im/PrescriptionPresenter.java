/*
 * Loads the prescription whose id a PrescriptionView supplies and shows the first converted item.
 * The chain keeps non-null responses with code 1, converts them through PrescriptionResultMapper
 * over the injected converter, and takes item 0 of a non-empty list after the ioToMainThread
 * transformer. setView has an empty body, so binding a view starts nothing.
 */
package com.lanbelor.bm.presentation.presenter.im;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository2.MedicineRepositoryImpl;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.domain.consultation.ConsultationService;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.converter2.PrescriptionConverter;
import com.lanbelor.bm.presentation.view.im.PrescriptionView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class PrescriptionPresenter extends ValueBinder<PrescriptionView> {

    @Bean(MedicineRepositoryImpl.class)
    protected ConsultationService prescriptionRepository;

    @Bean(PrescriptionConverter.class)
    protected Mapper<PrescriptionOrder2, IPrescriptionModel> prescriptionConverter;

    @Override
    protected void onValueChanged(PrescriptionView v) {
        setView(v);
    }

    protected void setView(PrescriptionView v) {
    }

    /**
     * Reads the id from value, so a view must be bound first. A blank id returns silently, with no
     * request and no message to the view.
     */
    public void loadPrescription() {
        String prescriptionId = value.getPrescriptionId();
        if(CommonUtils.isBlank(prescriptionId)) {
            return;
        }
        // Neither a null filter nor defaultIfEmpty is applied. A filtered-out response therefore
        // leaves showPrescription uncalled, while a null first element is passed to it. Errors are
        // only printed.
        prescriptionRepository.getPrescription(prescriptionId)
                .filter(r -> r != null && 1 == r.code)
                .map(PrescriptionResultMapper.create(new UniResultMapper<>(prescriptionConverter)))
                .map(e -> e.data)
                .filter(l -> !CommonUtils.isEmptyCollection(l))
                .map(l -> l.get(0))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(d -> {
                    value.showPrescription(d);
                }, Throwable::printStackTrace);

    }

}
