/*
 * Binds a ConsultView and loads the doctor whose id that view supplies, then hands the first
 * converted doctor back to the view. loadDoctor asks the doctor repository for the doctor and
 * drops responses that are null or whose code is not 1. It converts the rest through
 * DoctorInfoResultMapper wrapped around the doctor converter, keeps the first non-null item of a
 * non-empty list, and passes it through the ioToMainThread transformer. The repository and
 * converters are protected fields, so ConversationInfoPresenterFactory can assign them by hand.
 * setView and the lifecycle hooks have empty bodies, so binding a view starts no request.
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
import com.lanbelor.bm.presentation.view.im.ConsultView;

import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class ConversationInfoPresenter extends ValueBinder<ConsultView> {
    private static final String TAG = "ConversationPresenter";

    private static final Object LOCK = new Object();

    /**
     * Protected rather than private, so a subclass such as the factory can assign the repository
     * directly instead of relying on annotation injection.
     */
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
     * Overrides the ValueBinder hook and only forwards to setView, whose body is empty here.
     */
    @Override
    protected void onValueChanged(ConsultView v) {
        setView(v);
    }

    protected void setView(@SuppressWarnings("unused") ConsultView v) {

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
     * value must already be bound, because getDoctorId is read before subscribing, and a null
     * value would throw here rather than reach the error handler. Each filter can leave the stream
     * empty. For example, a response with code 0, or one with code 1 and an empty data list,
     * yields no item, so onDoctorLoaded is not called. Errors go only to ErrorActions.logError.
     */
    public void loadDoctor() {
        doctorRepository.getDoctor(value.getDoctorId())
                .filter(r -> r != null && 1 == r.code)
                .map(DoctorInfoResultMapper.create(new UniResultMapper<>(doctorModelConverter)))
                .map(e -> e.data)
                .filter(CommonUtils::isNotEmptyCollection)
                .map(l -> l.get(0))
                .filter(d -> d != null)
                .compose(SchedulerTransformers.<IDoctorModel>ioToMainThread())
                .subscribe(d -> {
                    value.onDoctorLoaded(d);
                }, ErrorActions.logError());
    }

}
