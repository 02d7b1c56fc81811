/*
 * Submits a quick prescription request for a PrescriptionRequestView in two chained network steps.
 * submit uploads the prescription and case images, checks the upload result and collects each
 * image's original URL into a list. It then switches to building the prescription for the view's
 * user and doctor from those URLs. The returned orders are converted to IServiceOrderModel and the
 * first one is shown, while upload progress is shown and hidden around the whole chain.
 */
package com.lanbelor.bm.presentation.presenter.outpatient;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.data.repository2.MedicineRepositoryImpl;
import com.lanbelor.bm.domain.consultation.ConsultationService;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.outpatient.PrescriptionRequestView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Func1;

@EBean
public class PrescriptionRequestPresenter extends ValueBinder<PrescriptionRequestView> {

    /**
     * Both the image upload and the prescription build go through this service;
     * PrescriptionRequestPresenterBean replaces it with one built from a context.
     */
    @Bean(MedicineRepositoryImpl.class)
    protected ConsultationService prescriptionUseCase ;

    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrderDto, IServiceOrderModel> prescriptionConverter ;

    /**
     * Binding a view starts nothing; submit reads the view only when called.
     */
    @Override
    protected void onValueChanged(PrescriptionRequestView value) {
    }

    /**
     * Uploads the prescription images, then builds a quick prescription from the first two
     * returned image URLs.
     */
    @NetWorkRequire
    public void submit(){
        // The prescription and case image paths are sent together as a two-element string array
        // with the view's loader.
        prescriptionUseCase.uploadPrescriptionImages(new String[]{value.getPrescriptionImagePath(), value.getCaseImagePath()}, value.getLoader())
                .map(result->{
                    // An upload counts as successful only with a non-null result, code 1 and a
                    // non-empty image list; anything else becomes a TipsException.
                    if (result !=null && 1 ==result.code && !CommonUtils.isEmptyCollection(result.data)){
                        return result.data ;
                    }
                    throw new TipsException("上传文件失败, 请稍候重试..") ;
                })
                .flatMap(list-> Observable.from(list))
                .map(Image::original)
                .toList()
                .switchMap(imageUrls -> {
                    // Only the first two URLs are used, in list order. A list with fewer than two
                    // entries makes get throw IndexOutOfBoundsException, which ends the stream
                    // with an error.
                    return prescriptionUseCase.buildQuickPrescription(value.getUid(), value.getDoctorId(), imageUrls.get(0), imageUrls.get(1))
                            .map((Func1<UniResult<ServiceOrderDto>, UniResult<IServiceOrderModel>>) PrescriptionResultMapper.create(new UniResultMapper<>(prescriptionConverter)))
                            .compose(SchedulerTransformers.ioToMainThread());
                })
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe(() -> value.showUploadProgress())
                .doOnTerminate(() -> value.hideUploadProgress())
                .doOnError(throwable -> {
                    // Only TipsException messages reach the view; other errors skip showError and
                    // go only to ErrorActions.defaultHandler.
                    if (throwable instanceof TipsException){
                        value.showError(throwable.getMessage());
                    }
                })
                .subscribe(uniResult -> {if (uniResult !=null && 1 ==uniResult.code) {
                    // Code 1 shows the first order, or null when data is empty. A null result or
                    // any other code falls back to onSubmitFailed.
                    value.showServiceOrder(pickFirst(uniResult.data));
                }else{
                    value.onSubmitFailed();
                }}, ErrorActions.defaultHandler());
    }

    private IServiceOrderModel pickFirst(List<IServiceOrderModel> data){
        return CommonUtils.isNotEmptyCollection(data) ? data.get(0) : null ;
    }
}
