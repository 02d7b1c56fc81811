/*
 * Serves a DepartmentForDoctorView with two independent queries: loadDoctors pages through
 * recommended doctors, converting each DoctorDto with doctorConverter, and searchDoctors walks the
 * area hospital tree for the entries under a chosen department. Both read their inputs from the
 * bound view when called and finish by calling finishRefreshing on it.
 */
package com.lanbelor.bm.presentation.presenter.doctor2;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.entity.IdNameEntity;
import com.lanbelor.bm.data.lookup.IdNameDataRepository;
import com.lanbelor.bm.data.recommendation.RecommendationDataRepository;
import com.lanbelor.bm.domain.model.DoctorDto;
import com.lanbelor.bm.domain.reference.ReferenceApi;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.model.converter.DoctorConverter;
import com.lanbelor.bm.presentation.model.mapper.basic.IdNameMapper;
import com.lanbelor.bm.presentation.view.doctor.DepartmentForDoctorView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * 医生列表与科室查询
 */
@EBean
public class DoctorListPresenter extends ValueBinder<DepartmentForDoctorView> {

    /**
     * Used only by searchDoctors; the whole tree is fetched again on every search.
     */
    @Bean(IdNameDataRepository.class)
    protected ReferenceApi doctorService;
    @Bean(IdNameMapper.class)
    protected Mapper<IdNameEntity, IdName> idNameConverter;

    @Bean
    protected RecommendationDataRepository doctorRepository;
    @Bean(DoctorConverter.class)
    protected Mapper<DoctorDto, IDoctorModel> doctorConverter;

    /**
     * Binding a view makes it reload, which starts the first loadDoctors.
     */
    @Override
    protected void onValueChanged(DepartmentForDoctorView value) {
        this.value.reload();
    }

    public void loadDoctors(boolean topPage) {
        // getPage derives the request page from how many items the view already holds, its page
        // limit and topPage; the same topPage is passed again to showItems along with the result.
        Page page = com.bm.lib.common.android.utils.CommonUtils.getPage(value.getLoadedCount(), value.getPageLimit(), topPage);

        // firstOrDefault makes the chain emit exactly one list: the first converted, non-null data
        // list, or an empty ArrayList when the result was null, had a code other than 1 or carried
        // null data, so showItems runs in those cases too. Only an error skips showItems; it is
        // printed, and finishRefreshing still runs because doOnTerminate covers both completion
        // and error.
        doctorRepository.recommendDoctor(value.getStatus(), page, value.getQueryParams())
                .filter(result -> result != null && 1 == result.code)
                .<UniResult<IDoctorModel>>map(DoctorResultMapper.create(new UniResultMapper<>(doctorConverter)))
                .map(result -> result.data)
                .filter(list -> list != null)
                .firstOrDefault(new ArrayList<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(() -> value.finishRefreshing())
                .subscribe(list -> value.showItems((List) CommonUtils.cast(list), topPage), Throwable::printStackTrace);
    }

    /**
     * 查找与所选科室同名条目的子项
     *
     * @param department 所选科室
     */
    public void searchDoctors(IdName department) {
        // A null department or blank name clears the list with showHospitals(null) and sends no
        // request.
        if (department != null && !CommonUtils.isBlank(department.getName().get())) {
            // Walks three levels: each top-level entry's children are checked, and every child
            // whose name equals the department name contributes its own children. For example,
            // with A holding Surgery with children H1 and H2, and B holding Surgery with H3,
            // searching Surgery yields H1, H2, H3. collect emits even when nothing matched, so the
            // view then gets an empty list, not null.
            doctorService.getAreaHospitalTree()
                    .filter(result -> result != null && 1 == result.code)
                    .<UniResult<IdName>>map(SearchResultMapper.create(new UniResultMapper<>(idNameConverter)))
                    .map(result -> result.data)
                    .filter(CommonUtils::isNotEmptyCollection)

                    .flatMap(Observable::from)
                    .map(IdName::getChildren)
                    .filter(list -> !CommonUtils.isEmptyCollection(list))
                    .flatMap(Observable::from)
                    .map(item -> isSameText(item.getName().get(), department.getName().get()) ? item.getChildren() : null)
                    .filter(list -> !CommonUtils.isEmptyCollection(list))
                    .<ArrayList<IdName>>collect(ArrayList::new, ArrayList::addAll)
                    .compose(SchedulerTransformers.ioToMainThread())
                    .doOnTerminate(() -> value.finishRefreshing())
                    .subscribe(list -> value.showHospitals(list), Throwable::printStackTrace);
        } else {
            value.showHospitals(null);
        }
    }

    /**
     * Compares names exactly and case-sensitively; if either side is blank the result is false, so
     * two blank names never match.
     */
    private boolean isSameText(String text1, String text2) {
        boolean result = false;
        if (!CommonUtils.isBlank(text1) && !CommonUtils.isBlank(text2)) {
            result = (text1.equals(text2));
        }
        return result;
    }

}
