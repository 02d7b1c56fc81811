/*
 * Loads departments for a department picker view and pushes them to it as IdName lists. When a
 * view is bound, its hospital name picks the source: a blank name loads the full tree from
 * departmentUseCase, and any other name loads that hospital's departments from
 * departmentSearchUseCase. Both paths keep only results with code 1, convert them through
 * UniResultMapper with the matching mapper, and unwrap data. They show a loading indicator from
 * subscription until termination and log errors. The hospital path then flattens its models into
 * IdName lists with one level of children.
 */
package com.lanbelor.bm.presentation.presenter.department;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.data.entity.IdNameEntity;
import com.lanbelor.bm.data.department.DepartmentRepositoryImpl;
import com.lanbelor.bm.data.lookup.IdNameDataRepository;
import com.lanbelor.bm.domain.repository.record.RecordRepository;
import com.lanbelor.bm.domain.reference.ReferenceApi;
import com.lanbelor.bm.domain.model.hospital.Department2;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.converter.DepartmentConverter;
import com.lanbelor.bm.presentation.model.mapper.basic.IdNameMapper;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.view.depart.DepartmentSelectView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

@EBean
public class DepartmentPresenter extends ValueBinder<DepartmentSelectView> {
    @Bean(IdNameDataRepository.class) protected ReferenceApi departmentUseCase;
    @Bean(IdNameMapper.class) protected Mapper<IdNameEntity, IdName> departmentConverter;
    @Bean(DepartmentRepositoryImpl.class) protected RecordRepository departmentSearchUseCase;
    @Bean(DepartmentConverter.class) protected Mapper<Department2, IDepartmentModel> departmentTreeConverter;

    @Override
    protected void onValueChanged(DepartmentSelectView value) {
        bindView(value);
    }

    protected void bindView(DepartmentSelectView view) {
        // Reads the hospital name from value, the bound view, not from the view parameter; a name
        // that CommonUtils.isBlank treats as blank selects the unfiltered tree.
        if (CommonUtils.isBlank(value.getHospitalName())) {
            loadAllDepartments();
        } else {
            loadDepartments();
        }
    }

    public void loadAllDepartments() {
        departmentUseCase.getDepartmentDiseaseTree()
                .filter(new Func1<UniResult, Boolean>() {
                    @Override
                    public Boolean call(UniResult result) {
                        // Drops null results and any result whose code is not 1, so a failed
                        // response reaches no displayDepartments call; doOnTerminate still
                        // dismisses the loading indicator once the source completes.
                        return result != null && 1 == result.code;
                    }
                })
                .map(DepartmentMapper.create(new UniResultMapper<>(departmentConverter)))
                .map(new Func1<UniResult, Object>() {
                    @Override
                    public Object call(UniResult result) {
                        return result.data;
                    }
                })
                .compose(SchedulerTransformers.<List<IdName>>ioToMainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Loading is shown on subscription and dismissed by doOnTerminate on
                        // completion or error, so each call pairs one display with one dismiss.
                        DepartmentPresenter.this.value.displayLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        DepartmentPresenter.this.value.dismissLoading();
                    }
                })
                .subscribe(new Action1<List<IdName>>() {
                    @Override
                    public void call(List<IdName> data) {
                        DepartmentPresenter.this.value.displayDepartments(data);
                    }
                }, ErrorActions.logError());
    }

    public void loadDepartments() {
        String hospitalName = value.getHospitalName();
        Observable observable = departmentSearchUseCase
                .getDepartments(hospitalName, 0);
        observable
                .filter(new Func1<UniResult, Boolean>() {
                    @Override
                    public Boolean call(UniResult result) {
                        return result != null && 1 == result.code;
                    }
                })
                .map(DepartmentItemMapper.create(new UniResultMapper<>(departmentTreeConverter)))
                .map(new Func1<UniResult, Object>() {
                    @Override
                    public Object call(UniResult result) {
                        return result.data;
                    }
                })
                .compose(SchedulerTransformers.<List<IDepartmentModel>>ioToMainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        DepartmentPresenter.this.value.displayLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        DepartmentPresenter.this.value.dismissLoading();
                    }
                })
                .subscribe(new Action1<List<IDepartmentModel>>() {
                    @Override
                    public void call(List<IDepartmentModel> data) {
                        // The hospital path yields department models, so they are flattened to
                        // IdName first, giving the view the same list type as loadAllDepartments.
                        DepartmentPresenter.this.value.displayDepartments(toIdNames(data));
                    }
                }, ErrorActions.logError());
    }

    /**
     * Returns an empty list for null or empty input; otherwise it makes one IdName per model in
     * input order, with an empty id, the model's name and its children from toChildNames. Example:
     * models A with children x and y, and B with none, give [IdName("", A, [x, y]), IdName("", B,
     * null)].
     */
    private List<IdName> toIdNames(List<IDepartmentModel> data) {
        final List<IdName> models = new ArrayList<>();
        if (CommonUtils.isEmptyCollection(data)) {
            return models;
        }

        for (IDepartmentModel model : data) {
            models.add(new IdName(
                    "",
                    model.getName().get(),
                    toChildNames(model)
            ));
        }
        return models;
    }

    /**
     * Returns null, not an empty list, for a null model or a model with no children. Each child
     * becomes an IdName with an empty id, its name and null children, so only one nesting level is
     * kept.
     */
    private List<IdName> toChildNames(IDepartmentModel model) {
        List<IdName> articles = null;
        if (model == null || CommonUtils.isEmptyCollection(model.getChildren().get())) {
            return articles;
        }

        List<IDepartmentModel> children = model.getChildren().get();
        articles = new ArrayList<>();
        for (IDepartmentModel child : children) {
            articles.add(new IdName("", child.getName().get(), null));
        }
        return articles;
    }
}
