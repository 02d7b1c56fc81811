/*
 * Drives an operation order screen on a ServiceOrderView. The chain is image upload, then order
 * submission. upload sends the chosen files, keeps the originalName of every uploaded image and
 * gathers them into one list. On success it calls submit with those names, or with null when there
 * are none. submit builds the order from the view's uid, service, patient and description, maps it
 * to view models and shows the first order with the bought count. loadServiceInfo sets the first
 * of the doctor's services on the view.
 */
package com.lanbelor.bm.presentation.presenter.service;

import android.support.annotation.Keep;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ExceptionFilterOperator;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.common.rx.UniResultFilterOperator;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.data.mapper4.ImageMapper;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.data.patient.PatientDataRepository;
import com.lanbelor.bm.data.service.ServiceDataRepository;
import com.lanbelor.bm.domain.model.service.Service2;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.domain.revenue.RevenueApi;
import com.lanbelor.bm.domain.upload.UploadApi;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceMapper;
import com.lanbelor.bm.presentation.model.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.view.service.ServiceOrderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

@EBean
public class OperationPresenter extends ValueBinder<ServiceOrderView> {
    /**
     * The five collaborators are protected because OperationPresenterBinder assigns them by hand
     * instead of through annotation injection.
     */
    @Bean(PatientDataRepository.class)
    protected UploadApi uploadUseCase;
    @Bean(OrderDataRepository.class)
    protected OrderApi submitUseCase;
    @Bean(ServiceDataRepository.class)
    protected RevenueApi serviceUseCase;
    @Bean(ServiceMapper.class)
    protected Mapper<Service2, IServiceModel> serviceModelMapper;
    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrderDto, IServiceOrderModel> serviceOrderModelMapper;

    /**
     * 提交下单
     */
    @NetWorkRequire
    public void submit(String[] paths) {
        // The ids and description are read from the view when submit runs. paths is null when the
        // upload produced no names.
        final Observable<UniResult<ServiceOrderDto>> observable =
                submitUseCase.buildOperationOrder(value.getUid(), value.getServiceId(),
                value.getPatientId(),value.getDescription(),paths)
                        .lift(new UniResultFilterOperator<List<ServiceOrderDto>>("提交失败，请稍候重试"));

        // resultMapper.transform turns each UniResult of ServiceOrderDto into one of
        // IServiceOrderModel through serviceOrderModelMapper. extra is still read from the mapped
        // result below.
        final UniResultMapper<ServiceOrderDto, IServiceOrderModel> resultMapper =
                new UniResultMapper<>(serviceOrderModelMapper);
        final Observable<UniResult<IServiceOrderModel>> map =
                observable.map(resultMapper::transform);
        Observable<UniResult<IServiceOrderModel>> observable1 = map.compose(
                SchedulerTransformers.<UniResult<IServiceOrderModel>>ioToMainThread());
        // A stream error shows parseErrorMessage's text, which falls back to the given message. A
        // result that arrives normally is still checked again in the subscriber.
        observable1.doOnSubscribe(OrderViewRefreshAction.create(value))
                .doOnTerminate(OrderViewDismissAction.create(value))
                .doOnError(new Action1<Throwable>() {

                    @Override
                    public void call(Throwable error) {
                        value.showError(TipsException.parseErrorMessage(error, "提交失败，请稍候重试"));
                    }

                }).subscribe(new Action1<UniResult<IServiceOrderModel>>() {

            @Override
            public void call(UniResult<IServiceOrderModel> result) {
                // Example: code 0 with message "x" shows "x". Code 0 with a blank message shows
                // "提交失败，请重试". A null result shows the same fallback.
                if (result == null || 1 != result.code) {
                    value.showMessage(result == null || !CommonUtils.isNotBlank(result.getMessage()) ? "提交失败，请重试" : result.getMessage());
                    return;
                }

                // The count is set before data is checked, so it changes even when no order comes
                // back.
                value.setCount(parseBuyNumber(result.extra));
                if (!CommonUtils.isEmptyCollection(result.data)) {
                    // Only the first order of the list is shown.
                    value.showOrderResult(result.data.get(0));
                } else {
                    value.showMessage("提交失败，请稍候重试");
                }
            }

        }, Throwable::printStackTrace);
    }

    /**
     * 开始上传
     */
    @NetWorkRequire
    public void upload(final String[] paths, UploadCallback... uploadCallbacks) {
        // Each upload emission is mapped to UniResult<Image> through a raw UniResultMapper with a
        // fresh ImageMapper. The ExceptionFilterOperator pairs a predicate (non-null, code 1,
        // non-empty data) with a TipsException for results that fail it.
        final Observable<ArrayList<String>> observable = uploadUseCase.uploadFiles(paths, uploadCallbacks)
                .map(result -> (UniResult<Image>) new UniResultMapper(new ImageMapper()).transform(result))
                .lift(new ExceptionFilterOperator<>(result -> result != null && 1 == result.code
                        && !CommonUtils.isEmptyCollection(result.data), new TipsException("图片上传失败")))
                .flatMap(new Func1<UniResult<Image>, Observable<Image>>() {
                    @Override
                    public Observable<Image> call(UniResult<Image> imagesResult) {
                        // Every image of a result is emitted on its own, so several upload results
                        // merge into one stream of images.
                        return Observable.from(imagesResult.data);
                    }
                })
                .map(new Func1<Image, String>() {
                    @Override
                    public String call(Image image) {
                        // Only the original name of each uploaded image goes on to the order.
                        return image.originalName;
                    }
                })
                .collect(new Func0<ArrayList<String>>() {
                    // collect emits a single list, and only once the upload stream completes.
                    // Example: results with 2 and 1 images give one list of 3 names.
                    @Override
                    public ArrayList<String> call() {
                        return new ArrayList<String>();
                    }
                }, new Action2<ArrayList<String>, String>() {
                    @Override
                    public void call(ArrayList<String> strings, String s) {
                        strings.add(s);
                    }
                })
                .compose(SchedulerTransformers.<ArrayList<String>>ioToMainThread());
        // On subscribe the view's hideProgress dismisses the upload dialog; on completion or error
        // its showProgress opens it again. An upload error never triggers a submit.
        observable.doOnSubscribe(ShowLoadingAction.create(value))
                .doOnTerminate(HideLoadingAction.create(value))
                .doOnError(new Action1<Throwable>() {
                    // The error text falls back to "发布失败" when parseErrorMessage finds none in the
                    // error.
                    @Override
                    public void call(Throwable error) {
                        value.showError(TipsException.parseErrorMessage(error, "发布失败"));
                    }
                })
                .subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> strings) {
                        // The collected names are printed to standard output before submitting.
                        System.out.println("上传图片结果集合："+strings);
                        // An empty list becomes submit(null), not an empty array. Every successful
                        // upload therefore leads to a submit.
                        if (CommonUtils.isNotEmptyCollection(strings)) {
                            submit(strings.toArray(new String[strings.size()]));
                        } else {
                            submit(null);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Runs each time a new view is bound and passes it on to bindView.
     */
    @Override
    protected void onValueChanged(ServiceOrderView value) {
        bindView(value);
    }

    /**
     * 绑定服务下单vlaue 展开界面
     */
    protected void bindView(ServiceOrderView view) {
        // Loads the services whenever the bound view changes.
        value.loadServices();
    }

    /**
     * 获取服务信息
     */
    public void loadServiceInfo() {
        // The request is filtered three times in order: code 1, then a non-null data list, then
        // mapping to models. An empty list still reaches the subscriber.
        Observable<List<IServiceModel>> observable =
                serviceUseCase.listDoctorServices(value.getDoctorId(), value.getCateId())
                        .filter(result -> result != null && 1 == result.code)
                        .map(new Func1<UniResult<Service2>, List<Service2>>() {
                            @Override
                            public List<Service2> call(UniResult<Service2> result) {
                                return result.getData();
                            }
                        })
                        .filter(new Func1<List<Service2>, Boolean>() {
                            @Override
                            public Boolean call(List<Service2> services) {
                                return services != null;
                            }
                        })
                        .map(serviceModelMapper::mapList)
                        .compose(SchedulerTransformers.<List<IServiceModel>>ioToMainThread());

        // doOnError shows the parsed message. Throwable::printStackTrace is still passed as
        // onError so that subscribe has an error handler.
        observable.doOnSubscribe(OrderViewShowAction.create(value))
                .doOnTerminate(OrderViewHideAction.create(value))
                .doOnError(error -> value.showError(TipsException.parseErrorMessage(error, "获取服务信息失败")))
                .subscribe(result -> {
                    if (CommonUtils.isNotEmptyCollection(result)) {
                        // Only the first service is set on the view. An empty list shows an error
                        // instead.
                        value.setService(result.get(0));
                    } else {
                        value.showError("获取服务信息是失败");
                    }
                }, Throwable::printStackTrace);
    }

    // extra carries a list whose first entry holds the bought count; 0 when absent or unreadable
    private int parseBuyNumber(Object extra) {
        // This is the same parsing as the other presenters. Example: [{num: 2}] gives 2, and the 0
        // passed to callLoggedOr is the fallback.
        return CommonUtils.<Integer>callLoggedOr(() -> {
            if (extra == null) {
                return 0;
            }
            Gson gson = GsonHolder.getGson();
            List<ServiceBuyNumber> buyNumbers = gson.fromJson(gson.toJson(extra), new TypeToken<List<ServiceBuyNumber>>() {
            }.getType());
            return buyNumbers.get(0).num;
        }, 0);
    }

    @Keep
    private class ServiceBuyNumber {
        int num;
    }

    /**
     * The chosen path comes back later through addChosenImage.
     */
    public void chooseImage() {
        value.showChooseForm();
    }

    public void addChosenImage(String path) {
        // Blank paths are not added.
        if (!CommonUtils.isBlank(path))
            value.addImageFromChoose(path);
    }
}
