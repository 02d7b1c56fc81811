/*
 * Runs the order-writing form. upload sends the chosen image files and collects the originalName
 * of each uploaded image, then calls submit with those names. submit reports the location and,
 * only after that report returns code 1, builds the order through buildImageAndTelOrder. The bound
 * OrderFormView, held in value, supplies the form fields (uid, serviceId, patientId, diseaseName
 * and the rest) and also receives the progress, message, success and failure calls. Both network
 * methods do nothing at all when AppUtils.checkNetwork reports no connection.
 */
package com.lanbelor.bm.presentation.presenter.service;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ExceptionFilterOperator;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.BmApplication;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.data.mapper4.ImageMapper;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.data.patient.PatientDataRepository;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.domain.upload.UploadApi;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.service.OrderFormView;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * 写服务单处理类
 */
@EBean
public class OrderWritePresenter extends ValueBinder<OrderFormView> {

    /**
     * Supplies both reportLocation and uploadFiles. OrderWritePresenterFactory replaces it with a
     * Context-built repository.
     */
    @Bean(PatientDataRepository.class)
    protected UploadApi imageUploadUseCase;
    /**
     * Its buildImageAndTelOrder is called only after the location report succeeds.
     */
    @Bean(OrderDataRepository.class)
    protected OrderApi serviceOrderUseCase;
    /**
     * Converts each ServiceOrderDto to an IServiceOrderModel. submit wraps it in a UniResultMapper
     * so the whole result envelope is mapped.
     */
    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrderDto, IServiceOrderModel> serviceOrderConverter;

    /**
     * Forwards each newly bound view to bindServiceView. That hook is empty here, so subclasses
     * can override it.
     */
    @Override protected void onValueChanged(OrderFormView view) {
        bindServiceView(view);
    }

    protected void bindServiceView(OrderFormView chatView) {
    }

    @NetWorkRequire
    public void submit(final Location location,final String[] paths) {
        if (AppUtils.checkNetwork(BmApplication.instance)) {
            // A null location stops the submission with a message before any request is made.
            if (location == null) {
                value.showMessage("地理信息不完成无法提交，请重试");
                return;
            }
            Observable<UniResultSingleData<Object>> reportL =  imageUploadUseCase.reportLocation(location.latitude,location.longitude,value.uid());

            // filter never silently drops an item. A response with code 1 passes, and anything
            // else, null included, throws a TipsException that ends the stream and reaches
            // doOnError. switchMap then replaces the location result with the order request.
            Observable<UniResult<ServiceOrderDto>> orders = reportL.filter(data -> {
                if(data!=null && 1 == (data.code)){
                    return true;
                }else{
                    throw new TipsException("提交失败，请重试");
                }
            }).switchMap(data -> serviceOrderUseCase.buildImageAndTelOrder(value.uid(), value.serviceId(), value.patientId(), value.diseaseName(), value.allergy(), value.target(), value.description(), paths).compose(SchedulerTransformers.ioToMainThread()));
            // Maps the DTO envelope to a model envelope using UniResultMapper over
            // serviceOrderConverter.
            Observable<UniResult<IServiceOrderModel>> results = orders.compose(SchedulerTransformers.ioToMainThread())
                    .map(UniResultMapFunc.create(new UniResultMapper(serviceOrderConverter)));
            // beforeCreate runs at subscribe and afterCreate on completion or error. doOnError
            // shows a TipsException's own text and a generic failure text for any other error, and
            // the subscriber's error handler only prints the stack trace.
            results.doOnSubscribe(BeforeCreateAction.create(value))
                    .doOnTerminate(AfterCreateAction.create(value))
                    .doOnError(throwable -> {
                        if (throwable instanceof TipsException) {
                            value.showMessage(throwable.getMessage());
                        } else {
                            value.showMessage("提交失败，请重试");
                        }
                    })
                    .subscribe((UniResult<IServiceOrderModel> data)-> {
                        // Success needs code 1 and a non-empty data list. Only the first model
                        // reaches doSuccess, and an empty list is reported through doFail.
                        if(data!=null && 1 == data.code){
                            if(CommonUtils.isEmptyCollection(data.data)){
                                value.doFail("提交失败，请重试");
                            }else{
                                value.doSuccess(data.data.get(0));
                            }
                        }else{
                            // The server's message is used only when the result is non-null and
                            // the message is not blank; otherwise the generic failure text is
                            // used.
                            value.doFail(data != null ? CommonUtils.isNotBlank(data.getMessage()) ? data.getMessage():"提交失败，请重试" :"提交失败，请重试");
                        }
                    } , Throwable::printStackTrace);

        }
    }


    /**
     * The UploadCallback varargs are passed straight to uploadFiles. Submission happens only
     * through the subscriber below.
     */
    @NetWorkRequire
    public void upload(Location location,String[] paths,UploadCallback...l) {
        // Each upload response is mapped with ImageMapper and checked by ExceptionFilterOperator,
        // which is given a code-1, non-empty-data predicate and a TipsException. The images are
        // then flattened to their originalName values and collected into one ArrayList, so submit
        // runs once with every name.
        if (AppUtils.checkNetwork(BmApplication.instance)) {
            // 先上传图片
            imageUploadUseCase.uploadFiles(paths,l)
                    .map(result -> (UniResult<Image>) new UniResultMapper(new ImageMapper()).map(result))
                    .lift(new ExceptionFilterOperator<>((UniResult<Image> dto)-> dto!=null && 1 == (dto.code) && !CommonUtils.isEmptyCollection(dto.data), new TipsException("图片上传失败")))
                    .flatMap(list -> Observable.from(list.data))
                    .map(image->image.originalName)
                    .collect(ArrayList<String>::new,ArrayList<String>::add)
                    .compose(SchedulerTransformers.ioToMainThread())
                    .doOnSubscribe(ShowProgressAction.create(value))
                    .doOnTerminate(CloseProgressAction.create(value))
                    .doOnError((Throwable throwable) -> {
                        // The upload TipsException shows its own text, and any other error shows
                        // the generic publish-failed text.
                        if (throwable instanceof TipsException) {
                            value.showMessage(throwable.getMessage());
                        } else {
                            value.showMessage("发布失败");
                        }
                    })
                    .subscribe((ArrayList<String> result) ->{
                        System.out.println("上传图片结果集合："+result);
                        // When no names were collected, submit receives null paths rather than an
                        // empty array.
                        if(CommonUtils.isNotEmptyCollection(result)){
                            submit(location,result.toArray(new String[result.size()]));
                        }else{
                            submit(location,null);
                        }
                    }, Throwable::printStackTrace);
        }
    }

    //显示选择图片对话框
    public void chooseImage(){
        // Only forwards to the view; the presenter keeps no image state.
        value.showChooseForm();
    }

    //环境图片路径回传
    public void addChosenImage(String image){
        //添加图片
        if(!CommonUtils.isBlank(image)){
            // Paths that CommonUtils.isBlank rejects are skipped. Every other path goes to the
            // view as given, with no duplicate check.
            value.addImageFromChoose(image);
        }
    }
}
