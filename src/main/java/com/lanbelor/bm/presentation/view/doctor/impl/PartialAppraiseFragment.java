/*
 * Fragment that shows a doctor's service appraisals in an embedded list. The doctor arrives as a
 * fragment argument and is also set directly by newInstance. initViews builds a RecyclerView with
 * one AppraiseAdapter delegate and hands this view to ServiceAppraisePresenter. Through
 * ServiceAppraiseView, reload starts loadAppraises, getDoctorId supplies the doctor's id, and
 * showAppraises replaces the rows with the results. The more button opens the full appraisal
 * screen for the same doctor.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.base.WrappingLinearLayoutManager;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.patient.AppraiseAdapter;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.presenter.doctor2.ServiceAppraisePresenter;
import com.lanbelor.bm.presentation.view.doctor.ServiceAppraiseView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_partial_appraise)
public class PartialAppraiseFragment extends Fragment implements ServiceAppraiseView {
    @ViewById
    protected RecyclerView appraiseList;
    @Bean
    protected ServiceAppraisePresenter appraisePresenter;
    private DelegatingAdapter appraiseAdapter;

    @FragmentArg
    protected IDoctorModel doctor;

    public static PartialAppraiseFragment newInstance(IDoctorModel doctor) {
        // The doctor is passed to the builder so it is kept in the arguments, and is also set on the built instance.
        return PartialAppraiseFragment2.builder().withDoctor(doctor).create().setDoctor(doctor);
    }

    private PartialAppraiseFragment setDoctor(@NonNull IDoctorModel doctor) {
        this.doctor = doctor;
        return this;
    }

    @AfterViews
    protected void initViews() {
        appraiseList.setLayoutManager(new WrappingLinearLayoutManager(getContext()));
        // TopOffsetDecoration(2) spaces every row except position 0.
        appraiseList.addItemDecoration(new TopOffsetDecoration(2).setFilter(position -> position != 0));
        appraiseAdapter = new DelegatingAdapter(getContext()).setTypeDelegate(new AppraiseAdapter(1));
        appraiseList.setAdapter(appraiseAdapter);
        // With nested scrolling off, the list does not act as a nested-scrolling child of an
        // enclosing scroll view.
        appraiseList.setNestedScrollingEnabled(false);

        // Runs after the adapter exists, because showAppraises writes into appraiseAdapter.
        appraisePresenter.setValue(this);
    }

    @Click({R.id.more, R.id.serv_info})
    protected void onMoreClick(View v) {
        // Only R.id.more leads anywhere, opening DoctorAppraiseActivity for this doctor;
        // R.id.serv_info is bound to this handler but falls through to default.
        switch (v.getId()) {
            case R.id.more:
                DoctorAppraiseActivity.start(getContext(), doctor);
                break;
            default:
                break;
        }
    }

    @Override
    public void reload() {
        // Starts the appraisal request.
        appraisePresenter.loadAppraises();
    }

    @Override
    public String getDoctorId() {
        // The doctor must be set first.
        return CommonUtils.callLogged(() -> doctor.getId());
    }

    @Override
    public void showAppraises(List<IServiceAppraiseModel> appraises) {
        // The cast lets the typed list go into the adapter's setItems2, which replaces any earlier
        // rows.
        appraiseAdapter.setItems2((List) CommonUtils.cast(appraises));
    }
}
