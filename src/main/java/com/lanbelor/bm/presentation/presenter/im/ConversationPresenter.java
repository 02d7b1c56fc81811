/*
 * Drives a ConversationView by loading the conversation's doctor and, on request, a prescription
 * by id. Both loaders follow the same chain: the repository call, then a filter keeping non-null
 * responses with code 1, then a result mapper converting the payload through a UniResultMapper.
 * Next comes the first non-null item of a non-empty data list, and finally the ioToMainThread
 * transformer before the view is called. loadPrescription also wraps its request in a loading
 * indicator and shows an error message on failure. The dependencies are protected fields that
 * ConversationPresenterFactory assigns directly.
 */
package com.lanbelor.bm.presentation.presenter.im;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository2.MedicineRepositoryImpl;
import com.lanbelor.bm.data.doctor.DoctorRepositoryImpl;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.model.PrescriptionOrder2;
import com.lanbelor.bm.domain.consultation.ConsultationService;
import com.lanbelor.bm.domain.repository.doctor.DoctorRepository;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.converter.DoctorConverter;
import com.lanbelor.bm.presentation.model.converter2.PrescriptionConverter;
import com.lanbelor.bm.presentation.view.im.ConversationView;

import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class ConversationPresenter extends ValueBinder<ConversationView> {

    private static final String TAG = "ConversationPresenter";

    private static final Object LOCK = new Object();

    @Bean(DoctorRepositoryImpl.class)
    protected DoctorRepository doctorRepository;
    @Bean(MedicineRepositoryImpl.class)
    protected ConsultationService prescriptionRepository;

    @Bean(DoctorConverter.class)
    protected Mapper<DoctorDto, IDoctorModel> doctorModelConverter;

    @Bean(PrescriptionConverter.class)
    protected Mapper<PrescriptionOrder2, IPrescriptionModel> prescriptionModelConverter;

    private boolean loaded = false;

    /**
     * Only forwards to setView, whose body is empty, so binding a view triggers no load.
     */
    @Override
    protected void onValueChanged(ConversationView v) {
        setView(v);
    }

    protected void setView(ConversationView v) {

    }

    public void onResume() {
    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public Observable<Date> observeServerTime() {
        return null;
    }

    /**
     * value must be bound, since getDoctorId is read before the request starts. A response that
     * fails any filter produces no item, so setDoctor is not called. Errors are only logged
     * through ErrorActions.logError.
     */
    public void loadDoctor() {
        doctorRepository.getDoctor(value.getDoctorId())
                .filter(r -> r != null && 1 == r.code)
                .map(DoctorResultMapper.create(new UniResultMapper<>(doctorModelConverter)))
                .map(e -> e.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .map(l -> l.get(0))
                .filter(d -> d != null)
                .compose(SchedulerTransformers.<IDoctorModel>ioToMainThread())
                .subscribe(d -> {
                    value.setDoctor(d);
                }, ErrorActions.logError());
    }

    /**
     * A blank id makes the view show a message and returns before any request or loading
     * indicator. Otherwise showPrescriptionLoading runs on subscribe and hidePrescriptionLoading
     * runs on terminate, so the indicator is hidden after both success and error.
     */
    public void loadPrescription(String prescriptionId) {
        if (CommonUtils.isBlank(prescriptionId)) {
            value.showMessage("处方单id为空");
            return;
        }
        // defaultIfEmpty turns a stream emptied by the filters into one null item. For example, a
        // response with code 1 and data [] passes the first filter, fails the non-empty check, and
        // reaches openPrescription as null. On error, doOnError first shows a failure message on
        // the view, then logError receives the throwable.
        prescriptionRepository.getPrescription(prescriptionId)
                .filter(r -> r != null && 1 == r.code)
                .map(ConversationPrescriptionResultMapper.create(new UniResultMapper<>(prescriptionModelConverter)))
                .map(e -> e.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .map(l -> l.get(0))
                .filter(d -> d != null)
                .defaultIfEmpty(null)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.showPrescriptionLoading())
                .doOnTerminate(() -> value.hidePrescriptionLoading())
                .doOnError(throwable -> value.showMessage("获取处方单失败"))
                .subscribe(d -> {
                    // d is null whenever the filters dropped the response, so openPrescription
                    // must accept null.
                    value.openPrescription(d);
                }, ErrorActions.logError());
    }

}
