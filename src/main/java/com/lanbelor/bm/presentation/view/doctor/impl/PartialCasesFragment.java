/*
 * Shows a doctor's cases in a non-scrolling RecyclerView backed by a DelegatingAdapter with a
 * CaseAdapter delegate. newInstance builds the fragment through PartialCasesFragmentBinder's
 * builder and then sets the doctor directly on the instance.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.bm.lib.common.android.presentation.adapter.base.WrappingLinearLayoutManager;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.patient.CaseAdapter;
import com.lanbelor.bm.presentation.model.IDoctorModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_partial_cases)
public class PartialCasesFragment extends Fragment {
    @ViewById
    protected RecyclerView casesList;
    private IDoctorModel doctor;

    /**
     * The doctor is kept only in the field here, not in the argument Bundle.
     */
    public static PartialCasesFragment newInstance(IDoctorModel doctor) {
        return PartialCasesFragmentBinder.builder().create().withDoctor(doctor);
    }

    private PartialCasesFragment withDoctor(IDoctorModel doctor) {
        this.doctor = doctor;
        return this;
    }

    @AfterViews
    protected void setupRecyclerView() {
        casesList.setLayoutManager(new WrappingLinearLayoutManager(getContext()));
        casesList.setAdapter(new DelegatingAdapter(getContext())
                .setTypeDelegate(new CaseAdapter(1))
        );
        // Nested scrolling is turned off so the list does not take part in nested scrolling with
        // an enclosing scrolling parent.
        casesList.setNestedScrollingEnabled(false);
    }
}
