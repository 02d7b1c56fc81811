/*
 * Lists a hospital's departments in a RecyclerView and routes taps to other screens. newInstance
 * builds the fragment with the hospital as an argument, and initViews builds a delegating adapter
 * with one department delegate and hands this view to the presenter. The presenter reads the type
 * and hospital id through the DepartmentView methods; load() asks it to fetch, and results return
 * through showDepartments. Selecting a department opens DepartmentActivity, while the "more"
 * action opens the department-or-disease list for that hospital.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.FindDoctorDepartmentAdapter;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.presenter.hospital.DepartmentListPresenter;
import com.lanbelor.bm.presentation.view.doctor.impl.DepartmentOrDiseaseListActivity;
import com.lanbelor.bm.presentation.view.hospital.DepartmentView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_department)
public class DepartmentListFragment extends Fragment implements FindDoctorDepartmentAdapter.OnDepartmentSelectedListener,
        FindDoctorDepartmentAdapter.OnDepartmentMoreClickListener, DepartmentView {

    private static final String TAG = "DepartmentListFragment";

    /**
     * Logs and returns null when the hospital is null or its id is blank, so callers must handle a
     * null fragment; getHospitalId relies on this check having passed.
     */
    public static DepartmentListFragment newInstance(IHospitalModel hospital) {
        if (hospital == null || CommonUtils.isBlank(hospital.getId())) {
            Debugger.printLog(TAG, "", Log.ERROR);
            return null;
        }
        return DepartmentListFragment_.builder()
                .withHospital(hospital)
                .create();
    }


    @ViewById(R.id.mRecyclerView)
    protected RecyclerView recyclerView;

    @Bean
    protected DepartmentListPresenter presenter;
    @FragmentArg
    protected IHospitalModel hospital;

    private RecyclerListAdapter<Object> adapter;

    @AfterViews
    protected void initViews() {
        // The delegate is built with type 1, the same value getType() reports, and reports both
        // more-clicks and selections back to this fragment.
        adapter = new DelegatingAdapter(getContext())
                .setTypeDelegate(
                        new FindDoctorDepartmentAdapter(1)
                                .setOnMoreClickListener(this)
                                .setOnSelectListener(this)
                );
        // Adds a 5dp top offset to every row except position 0, so the first row sits flush with
        // the top and each later row is spaced from the one above.
        recyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getContext(), 5))
                .setFilter(layoutPosition -> layoutPosition != 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Nested scrolling is off, so the list scrolls with an enclosing scrolling parent rather
        // than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // The view is registered with the presenter only after the adapter is attached, so any
        // result delivered to showDepartments has an adapter to fill.
        presenter.setValue(this);
    }

    @Override
    public void load() {
        presenter.loadDepartments();
    }

    @Override
    public void showDepartments(List<IDepartmentModel> departments) {
        // Replaces the adapter's items with the departments, cast to the adapter's Object item
        // type.
        adapter.setItems2(CommonUtils.cast(departments));
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getHospitalId() {
        return hospital.getId();
    }

    @Override
    public void onMoreClicked(IDepartmentModel department) {
        DepartmentOrDiseaseListActivity.startForHospitalDepartment(getContext(), department, hospital);
    }

    @Override
    public void onSelected(IDepartmentModel department) {
        DepartmentActivity.start(getContext(), hospital, department);
    }
}
