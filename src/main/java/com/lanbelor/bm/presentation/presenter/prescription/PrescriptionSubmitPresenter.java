/*
 * Runs the order submission for the bound prescription status view, which supplies the
 * prescription id, uid, drugstore id and status. submit sends the chosen address and, on a code-1
 * reply, starts updatePrescriptionType. That stage updates the drugstore and then converts the
 * prescription offline, raising a TipsException when the conversion does not return code 1. Both
 * stages show the same progress text and report thrown errors through onSubmitError, while
 * onSubmitSuccess comes only from the second stage.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository2.MedicineRepositoryImpl;
import com.lanbelor.bm.domain.consultation.ConsultationService;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.view.prescription.PrescriptionStatusView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Submits a prescription order in two stages. First setPrescriptionAddress runs with the chosen
 * address; only when it returns code 1 does updatePrescriptionType run.
 */
@EBean
public class PrescriptionSubmitPresenter extends ValueBinder {
    /**
     * Injected as MedicineRepositoryImpl; it provides setPrescriptionAddress, updateDrugstore and
     * convertToOffline, the three calls of this flow.
     */
    @Bean(MedicineRepositoryImpl.class)
    protected ConsultationService prescriptionRepository;

    @Override
    protected void onValueChanged(Object newVal) {
        bindView((PrescriptionStatusView) newVal);
    }

    protected void bindView(PrescriptionStatusView newVal){
    }

    public void submit(IAddressModel addressModel){
        // addressModel must be non-null, since its id is read before any request starts.
        prescriptionRepository.setPrescriptionAddress(((PrescriptionStatusView) value).getPrescriptionId(), ((PrescriptionStatusView) value).getUid(), addressModel.getId())
                .compose(SchedulerTransformers.<UniResult>ioToMainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((PrescriptionStatusView) value).showProgress("提交中...");
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        ((PrescriptionStatusView) value).hideProgress();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((PrescriptionStatusView) value).onSubmitError();
                    }
                })
                .subscribe(new Action1<UniResult>() {
                    @Override
                    public void call(UniResult result) {
                        // Only a non-null result with code 1 starts the second stage. Otherwise
                        // the view's onSubmitFailed is called and no further request is sent.
                        if (result != null && result.code == 1) {
                            updatePrescriptionType();
                        } else {
                            ((PrescriptionStatusView) value).onSubmitFailed();
                        }
                    }
                }, Throwable::printStackTrace);
    }

    private void updatePrescriptionType(){
        prescriptionRepository.updateDrugstore(((PrescriptionStatusView) value).getPrescriptionId(), ((PrescriptionStatusView) value).getDrugstoreId())
                .switchMap(new Func1<UniResult, Observable<UniResult>>() {
                    @Override
                    public Observable<UniResult> call(UniResult result) {
                        return prescriptionRepository.convertToOffline(((PrescriptionStatusView) value).getPrescriptionId(), ((PrescriptionStatusView) value).getPrescriptionStatus()).map(new Func1<UniResult, UniResult>() {
                            @Override
                            public UniResult call(UniResult result) {
                                // A null or non-1 conversion becomes an error, so the view gets
                                // onSubmitError rather than onSubmitFailed. For example, a
                                // conversion reply with code 0 throws here and reaches doOnError.
                                if (result == null || 1 != result.code) {
                                    throw new TipsException("更改处方单类型失败");
                                }
                                return result;
                            }
                        });
                    }
                })
                .compose(SchedulerTransformers.<UniResult>ioToMainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((PrescriptionStatusView) value).showProgress("提交中...");
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        ((PrescriptionStatusView) value).hideProgress();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((PrescriptionStatusView) value).onSubmitError();
                    }
                })
                .subscribe(new Action1<UniResult>() {
                    @Override
                    public void call(UniResult result) {
                        // A conversion that passed the check above arrives with code 1 and leads
                        // to onSubmitSuccess.
                        if (result != null && result.code == 1) {
                            ((PrescriptionStatusView) value).onSubmitSuccess();
                        } else {
                            ((PrescriptionStatusView) value).onSubmitFailed();
                        }
                    }
                }, Throwable::printStackTrace);
    }
}
