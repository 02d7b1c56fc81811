/*
 * Two-level department picker: a parent list of departments and a child list of the selected
 * parent's children. The presenter is handed this fragment as its view in setupViews. Department
 * lists later arrive through displayDepartments, which refills the parent list and selects one
 * parent to fill the child list. Tapping a child passes it to the select listener. A department
 * stored with setSelectedDepartment before data arrives is reselected; otherwise the first entry
 * is selected on the first load only.
 */
package com.lanbelor.bm.presentation.view.depart.impl;

import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.lanbelor.bm.presentation.adapter.IdNameAdapter;
import com.lanbelor.bm.presentation.adapter.IdNameSelectAdapter;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.presenter.department.DepartmentPresenter;
import com.lanbelor.bm.presentation.view.depart.DepartmentSelectView;
import com.lanbelor.bm.presentation.view.select.BaseSelectHelper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

/**
 * 2阶科室选择界面
 */
@EFragment
public class DepartmentSelectFragment extends BaseSelectHelper<IdName, IdName> implements DepartmentSelectView {
    /**
     * Must stay equal to the key DepartmentSelectHelper_ reads and writes, or the hospital
     * argument is never found.
     */
    private static final String HOSPITAL_KEY = "data_hospital";

    public static DepartmentSelectFragment newInstance() {
        return DepartmentSelectHelper_.newBuilder().create();
    }

    public static DepartmentSelectFragment newInstanceWithHospital(IHospitalModel hospital) {
        return DepartmentSelectHelper_.newBuilder().withHospital(hospital).create();
    }

    @Bean
    protected DepartmentPresenter presenter;

    @FragmentArg(HOSPITAL_KEY)
    protected IHospitalModel hospital;

    private IdName selectedDepartment;

    /**
     * Cleared only after an automatic first-entry selection, so later reloads keep whatever child
     * list is shown.
     */
    private boolean firstLoad = true;

    @AfterViews
    protected void setupViews() {
        // Both click handlers are set before the presenter receives this view.
        mParentAdapter.setItemClickListener((view, position, item) -> {
            onParentSelected(view, position, item);
        });

        mChildAdapter.setItemClickListener((view, position, item) -> {
            onChildSelected(view, position, item);
        });

        presenter.setValue(this);
    }

    @Override
    protected RecyclerListAdapter<IdName> initChildAdapter() {
        return new IdNameAdapter(getContext());
    }

    @Override
    protected RecyclerListAdapter<IdName> initParentAdapter() {
        return new IdNameSelectAdapter(getContext());
    }

    @Override
    public void displayDepartments(List<IdName> categories) {
        // A null or empty list clears both columns so no stale children stay visible.
        if (CommonUtils.isEmptyCollection(categories)) {
            mParentAdapter.clearItems();
            mChildAdapter.clearItems();
        } else {
            mParentAdapter.setItems2(categories);
            if (selectedDepartment != null) {
                // The parent adapter finds the stored department by name and reports its position,
                // which drives both the child list and the scroll.
                int pos = CommonUtils.<IdNameSelectAdapter>cast(mParentAdapter).selectByName(selectedDepartment);
                onParentSelected(null, pos, categories.get(pos));
                rvParent.scrollToPosition(pos);
            } else if (firstLoad && categories.get(0) != null) {
                onParentSelected(null, 0, categories.get(0));
                firstLoad = false;
            }
        }
    }

    @Override
    public void displayLoading() {
        showProgress();
    }

    @Override
    public void dismissLoading() {
        hideProgress();
    }

    @Override
    public String getHospitalName() {
        // Gives null both when no hospital argument was passed and when its name is blank.
        return this.hospital != null && !CommonUtils.isBlank(this.hospital.getName().get()) ?
                this.hospital.getName().get() : null;
    }

    private void onParentSelected(View view, int position, IdName department) {
        // The department must be non-null; a department with no children empties the child list.
        if (!CommonUtils.isEmptyCollection(department.getChildren())) {
            mChildAdapter.setItems2(department.getChildren());
        } else {
            mChildAdapter.clearItems();
        }
    }

    private void onChildSelected(View view, int position, IdName item) {
        // The child is forwarded only if a select listener has been set.
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(item);
        }
    }

    /**
     * Takes effect on the next displayDepartments call, so it must be set before the data arrives.
     */
    public void setSelectedDepartment(IdName selectedDepartment) {
        this.selectedDepartment = selectedDepartment;
    }
}
