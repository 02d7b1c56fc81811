/*
 * Loads recommended doctors and treatment centers page by page, converts each to view models,
 * interleaves the two lists and passes the mixed list to the OnlineDiseaseView. Two page counters
 * and two has-more flags persist between calls. A non-append load resets them, while an append
 * load advances only the counters whose flag is still set. A source whose flag is clear gets an
 * empty result instead of a request. Each response handler updates its own flag, and the view is
 * told more data exists while either flag is set.
 */
package com.lanbelor.bm.presentation.presenter.online;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.repository.doctor.DoctorRepository;
import com.lanbelor.bm.domain.recommendation.RecommendationApi;
import com.lanbelor.bm.domain.model.Consultation;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.lanbelor.bm.presentation.model.converter.DoctorConverter;
import com.lanbelor.bm.presentation.model.converter.TreatCenterConverter;
import com.lanbelor.bm.presentation.view.online.OnlineDiseaseView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * 在线医生、诊疗中心列表的控制器
 */
@EBean
public class OnlinePresenter extends ValueBinder<OnlineDiseaseView> {

    /**
     * One repository serves both the doctor and the treatment-center requests.
     */
    @Bean(DoctorRepository.class)
    protected RecommendationApi onlineRepo;

    @Bean(DoctorConverter.class)
    protected Mapper<DoctorDto, IDoctorModel> doctorModel;

    @Bean(TreatCenterConverter.class)
    protected Mapper<Consultation, ITreatCenterModel> treatCenterModel;

    /**
     * 判断是否还有更多医生的标识
     */
    private boolean hasMoreDoctors = true;

    /**
     * 判断是否还有更多诊疗中心的标识
     */
    private boolean hasMoreTreatCenters = true;

    /**
     * 当前医生分页页码
     */
    private int doctorPage = 1;

    /**
     * 当前诊疗中心分页页码
     */
    private int treatCenterPage = 1;

    @Override
    protected void onValueChanged(OnlineDiseaseView newValue) {
        bindView(newValue);
    }

    /**
     * Delegates to the view's reload instead of loading here.
     */
    protected void bindView(OnlineDiseaseView value) {
        this.value.reload();
    }

    /**
     * 加载医生、诊疗中心
     *
     * @param append 是否追加
     */
    public void loadOnlineList(boolean append) {
        // A fresh load starts both sources from page 1 and lets both request again, even if an
        // earlier load ended one of them.
        if (!append) {
            hasMoreDoctors = true;
            hasMoreTreatCenters = true;
            doctorPage = 1;
            treatCenterPage = 1;
        }
        Observable<UniResult<DoctorDto>> onlineDoctors;
        // When the previous doctor page came back short, no request is made and an empty result is
        // used instead.
        if (hasMoreDoctors) {
            // Only appends move to the next page; a fresh load keeps the page 1 set above.
            // Example: after pages 1 and 2, an append requests page 3. The increment happens
            // before the request is built.
            if (append) {
                doctorPage++;
            }
            onlineDoctors = onlineRepo.getRecommendedDoctors(doctorPage, this.value.getPageSize(), this.value.getQueryParams());
        } else {
            onlineDoctors = emptySuccess();
        }
        Observable<UniResult<Consultation>> treatCenters;
        if (hasMoreTreatCenters) {
            if (append) {
                treatCenterPage++;
            }
            treatCenters = onlineRepo.getRecommendedTreatCenters(treatCenterPage, this.value.getPageSize(), this.value.getQueryParams());
        } else {
            treatCenters = emptySuccess();
        }
        // Treatment centers are concatenated first, so toList yields [centers, doctors] and each
        // round of the merge starts with a center. concat subscribes to the doctor stream only
        // after the center stream completes, so the two requests run one after the other.
        Observable.concat(toTreatCenterList(treatCenters), toDoctorList(onlineDoctors))
                .toList()
                // 交替合并诊疗中心与医生
                .map((dataList) -> {
                    List<Object> result = new ArrayList<>();
                    int maxSize = 0;
                    for (List<Object> list : dataList) {
                        maxSize = Math.max(maxSize, list.size());
                    }
                    // Takes one item per list at each index, skipping lists already used up.
                    // Example: centers [C1, C2, C3] and doctors [D1] give C1, D1, C2, C3.
                    for (int i = 0; i < maxSize; i++) {
                        for (List<Object> list : dataList) {
                            if (i < list.size()) {
                                result.add(list.get(i));
                            }
                        }
                    }
                    return result;
                })
                .compose(SchedulerTransformers.<List<Object>>ioToMainThread())
                .doOnSubscribe(() -> value.showRefreshing())
                .doOnTerminate(() -> value.hideRefreshing())
                .subscribe(result -> {
                    this.value.showData(result, append);
                    // Both handlers have run by now, so the flags reflect this response; a full
                    // page from either source keeps the view paging.
                    this.value.setHasMore(this.hasMoreDoctors || this.hasMoreTreatCenters);
                }, ErrorActions.logError());
    }

    /**
     * 转换医生列表
     *
     * @param doctorListRequest 从服务器获取的请求
     */
    private Observable<List<Object>> toDoctorList(Observable<UniResult<DoctorDto>> doctorListRequest) {
        // A failed request becomes an empty result, so a doctor failure does not fail the merged
        // load. That result has code 0, so the code filter drops it and firstOrDefault supplies an
        // empty list.
        return doctorListRequest
                // 如果发生异常，则转换成没有数据
                .onErrorResumeNext(e -> emptySuccess())
                // 只筛选成功的结果
                .filter(result -> result != null && 1 == result.code)
                // 对结果进行转换
                .map(DoctorMapper.create(new UniResultMapper<>(doctorModel)))
                // 获取实体集合
                .map(result -> result.data)
                .filter(data -> data != null)
                // 转换成列表
                .firstOrDefault(new ArrayList<>())
                // 发出当前状态
                .map(data -> {
                    // A page shorter than the page size marks the end. Example: with page size 10,
                    // 7 doctors sets false and 10 sets true. An empty list from a failure or a
                    // skipped request sets false whenever the page size is positive.
                    hasMoreDoctors = data.size() >= this.value.getPageSize();
                    // Widens the model list to List<Object> so it can be merged with the other
                    // source's list.
                    return CommonUtils.cast(data);
                });
    }

    /**
     * 转换诊疗中心列表
     *
     * @param treatCenterListRequest 从服务器获取的请求
     */
    private Observable<List<Object>> toTreatCenterList(Observable<UniResult<Consultation>> treatCenterListRequest) {
        // Same steps as the doctor chain, so a center failure leaves the doctors intact.
        return treatCenterListRequest
                // 如果发生异常，则转换成没有数据
                .onErrorResumeNext(e -> emptySuccess())
                // 只筛选成功的结果
                .filter(result -> result != null && 1 == result.code)
                // 对结果进行转换
                .map(TreatCenterMapper.create(new UniResultMapper<>(treatCenterModel)))
                // 获取实体集合
                .map(result -> result.data)
                .filter(data -> data != null)
                // 转换成列表
                .firstOrDefault(new ArrayList<>())
                // 发出当前状态
                .map(data -> {
                    // Example: with page size 10, 3 centers sets false and ends center paging
                    // until a fresh load.
                    hasMoreTreatCenters = data.size() >= this.value.getPageSize();
                    return CommonUtils.cast(data);
                });
    }

    /**
     * 空的结果
     */
    private <T> Observable<UniResult<T>> emptySuccess() {
        // Code 0 is not the success code checked downstream, so this result is always filtered out
        // and only leads to the empty default list.
        return Observable.just(new UniResult<>(0, "操作成功", new ArrayList<>()));
    }

}
