/*
 * Shows a doctor's hospital and department and offers the outpatient visiting times in a popup
 * panel. newInstance stores the doctor in the fragment arguments, and initViews reads it back,
 * attaches the panel to the activity's coordinatorLayout, binds the two text views and hands this
 * view to the presenter. The presenter answers through showService, which keeps the service and
 * puts a non-selectable VisitingTimeFragment into the panel. A look-up click shows the panel only
 * after a service has arrived. onDestroyView ends the text bindings.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;


import com.bm.lib.common.android.utils.CommonUtils;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.presenter.doctor2.ServicePresenter;
import com.lanbelor.bm.presentation.view.components.PopupWindowPanel;
import com.lanbelor.bm.presentation.view.doctor.ServiceView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EFragment(R.layout.fragment_partial_out_patient)
public class PartialOutPatientFragment extends Fragment implements ServiceView {

    /**
     * Popup panel, assigned from PopupPanelBean during onCreate and attached to the activity
     * layout in initViews.
     */
    @Bean protected PopupWindowPanel viewContainer;
    /**
     * Set by withDoctorModel, then read again from the arguments in initViews so a recreated
     * instance also has it.
     */
    private IDoctorModel doctorModel;

    @ViewById protected TextView hospitalView;
    @ViewById protected TextView departmentView;

    @Bean protected ServicePresenter presenter;

    private View visitingTimeView;
    private VisitingTimeFragment visitingTimeFragment;
    /**
     * Holds both text bindings together so onDestroyView can end them in one call.
     */
    private Subscription subscription;

    /**
     * Null until the presenter calls showService; onLookUpClicked does nothing while it is null.
     */
    private IServiceModel serviceModel;

    /**
     * doctorModel is set on the instance and kept in the arguments Bundle for a recreated
     * fragment; every method that reads it assumes this factory was used.
     */
    public static PartialOutPatientFragment newInstance(IDoctorModel doctorModel) {
        // The builder has already given the fragment an argument Bundle, which is why
        // withDoctorModel can call getArguments and write into it.
        return GeneratedPartialOutPatientFragment
                .builder()
                .build()
                .withDoctorModel(doctorModel);
    }

    private PartialOutPatientFragment withDoctorModel(IDoctorModel doctorModel) {
        this.doctorModel = doctorModel;
        // Stored under "doctor", the key initViews reads back.
        getArguments().putParcelable("doctor", doctorModel);
        return this;
    }

    @AfterViews
    protected void initViews() {
        // A fragment recreated by the system keeps only its arguments, so the model is read from
        // the Bundle rather than taken from the field.
        doctorModel = getArguments().getParcelable("doctor");
        // The coordinatorLayout id comes from com.lanbelor.im's R class and is looked up in the
        // host activity, not in this fragment's view.
        viewContainer.attachTo((ViewGroup) getActivity().findViewById(com.lanbelor.im.R.id.coordinatorLayout));

        bindSubscriptions();
        presenter.setValue(this);
    }

    private void bindSubscriptions() {
        // Each binding pushes one doctorModel value into its TextView; the composite ends both
        // when unsubscribed.
        subscription = Subscriptions.from(
                RxViewBinder.wrap(hospitalView).bind(doctorModel.getHospitalName(), ViewActions.bindText()),
                RxViewBinder.wrap(departmentView).bind(doctorModel.getDepartment(), ViewActions.bindText())
        );
    }

    @Override
    public void onDestroyView() {
        // The bindings end before the superclass tears the view down.
        CommonUtils.unsubscribe(subscription);
        super.onDestroyView();
    }

    @Override
    public void reload() {
        presenter.loadService();
    }

    @Override
    public String getDoctorId() {
        return doctorModel.getId();
    }

    @Override
    public String getCateId() {
        // Tells the presenter to load the outpatient service category.
        return ServiceCategory.OUTPATIENT_SERVICE.id;
    }

    @Override
    public void showService(IServiceModel model) {
        // Each result replaces the stored service and rebuilds the visiting-time view, so the
        // panel always shows the latest one.
        serviceModel = model;
        showVisitingTime();
    }

    @Click(R.id.look_up)
    protected void onLookUpClicked(View view) {
        switch (view.getId()) {
            case R.id.look_up:
                if (serviceModel != null) {
                    // A fragment already exists once showService has run, so the panel is rebuilt
                    // here only when none was created.
                    if (visitingTimeFragment == null) {
                        showVisitingTime();
                    }
                    // The panel is shown with wrap-content height so it sizes to the visiting-time
                    // content.
                    viewContainer.setContainerHeight(ViewGroup.LayoutParams.WRAP_CONTENT).show();
                }
                break;
        }
    }

    private void showVisitingTime() {
        // Built in its non-selectable form from the current serviceModel.
        visitingTimeFragment = VisitingTimeFragment.newInstanceNotSelectable(serviceModel);
        visitingTimeView = createVisitingTimeWrapper(visitingTimeFragment);
        viewContainer.showView(visitingTimeView);
    }

    private View createVisitingTimeWrapper(VisitingTimeFragment fragment) {
        // Inflated with no parent; the panel takes the view in showView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.partial_wrapper_visiting_time, null);
        // Replaces whatever fragment sits in visiting_time_container through the activity's
        // fragment manager, so repeated calls keep one fragment there; the commit runs
        // asynchronously.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.visiting_time_container, fragment)
                .commit();
        return view;
    }

}
