/*
 * Shows a doctor's specialty text, a patient total and one tag per treatment experience, with a
 * toggle to expand the collapsed text. setupViews reads the doctor from the arguments, binds the
 * views and then hands this fragment to the presenter. As the TreatmentExperienceView, it supplies
 * the doctor id, forwards loadData to the presenter and takes experience lists through
 * showExperiences. Each list goes into the experiences property, which feeds both the patient
 * total and the tags. All bindings sit in one SerialSubscription that onDestroyView resets.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.TreatmentExperience;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.presenter.doctor2.DoctorListLoaderPresenter;
import com.lanbelor.bm.presentation.view.components.FlowLayout;
import com.lanbelor.bm.presentation.view.doctor.TreatmentExperienceView;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EFragment(R.layout.fragment_partial_good_at)
public class PartialGoodAtFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, TreatmentExperienceView {

    private static final int MAX_COLLAPSED_LINES = 2;

    @ViewById(R.id.cases_shared)
    protected FlowLayout tagsLayout;

    @ViewById(R.id.patient_number)
    protected TextView patientNumberView;

    @ViewById
    protected ToggleButton expandToggle;
    @ViewById
    protected TextView descView;

    private IDoctorModel doctor;
    private SerialSubscription subscriptions = new SerialSubscription();
    /**
     * Set after layout to whether the text is cut off; it controls the toggle's visibility.
     */
    private RxProperty<Boolean> expanded = RxProperty.of(false);
    /**
     * Holds the latest list from showExperiences and feeds both the patient total and the tag
     * layout.
     */
    private RxProperty<List<TreatmentExperience>> experiences = RxProperties.newProperty();

    @Bean
    protected DoctorListLoaderPresenter presenter;

    public static PartialGoodAtFragment newInstance(IDoctorModel doctor) {
        return GeneratedPartialGoodAtFragment.builder().build().withDoctor(doctor);
    }

    private PartialGoodAtFragment withDoctor(IDoctorModel doctor) {
        this.doctor = doctor;
        // Relies on the built fragment already having an argument Bundle.
        getArguments().putParcelable("doctor", doctor);
        return this;
    }

    @AfterViews
    protected void setupViews() {
        doctor = getArguments().getParcelable("doctor");
        expandToggle.setOnCheckedChangeListener(this);
        bindViews();
        // Bindings and doctor are set before the presenter receives this view, so getDoctorId and
        // showExperiences work as soon as it calls back.
        presenter.setValue(this);
    }

    private void bindViews() {
        // A null list counts as empty. switchMap drops an earlier sum when a new list arrives, and
        // reduce from 0 adds the number fields. Example: entries with number 3 and 5 give 8, and
        // null or empty gives 0.
        subscriptions.set(Subscriptions.from(
                RxViewBinder.wrap(patientNumberView)
                        .bind(experiences.asObservable()
                                        .map(it -> null == it ? new ArrayList<TreatmentExperience>() : it)
                                        .switchMap(experiences -> Observable.from(experiences)
                                                .map(it -> it.number)
                                                .reduce(0, (a, b) -> a + b)
                                                .firstOrDefault(0)
                                        ),
                                (textView, number) -> textView.setText(String.valueOf(number))
                        ),
                RxViewBinder.wrap(descView)
                        .bind(doctor.getGoodAt(), (textView, desc) -> {
                            textView.setText(CommonUtils.isBlank(desc) ? "暂无信息" : desc);
                            textView.post(() -> CommonUtils.runSilently(() ->
                                    expanded.set(textView.getLayout()
                                            .getEllipsisCount(textView.getLineCount() - 1) > 0)));
                        }),
                RxViewBinder.wrap(expandToggle)
                        .bind(expanded, ViewActions.bindVisibility()),
                RxViewBinder.wrap(tagsLayout)
                        .bind(experiences, (layout, experiences) -> {
                            // Existing tags are removed first, so each new list replaces the tags
                            // instead of adding to them; a null or empty list leaves no tags.
                            layout.removeAllViews();
                            if (!CommonUtils.isEmptyCollection(experiences)) {
                                for (final TreatmentExperience experience : experiences) {
                                    layout.addView(createTagView(experience.toString(), layout));
                                }
                            }
                        })
        ));
    }

    private View createTagView(String text, ViewGroup parent) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.component_treat_center_disease, parent, false);
        // The cast requires the inflated layout's root to be a TextView.
        TextView tagView = (TextView) view;
        tagView.setText(CommonUtils.nullToEmpty(text));
        return view;
    }

    @Override
    public void onDestroyView() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            // The empty subscription unsubscribes the current bindings while keeping the holder
            // reusable for the next view.
            subscriptions.set(Subscriptions.empty());
        }
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            descView.setMaxLines(Integer.MAX_VALUE);
        } else {
            // Collapsing to 2 lines happens only when the limit differs, so no redundant
            // setMaxLines call is made.
            if (MAX_COLLAPSED_LINES != descView.getMaxLines()) {
                descView.setMaxLines(MAX_COLLAPSED_LINES);
            }
        }
    }

    @Override
    public void loadData() {
        presenter.loadDoctorList();
    }

    @Override
    public String getDoctorId() {
        // doctor must be set through newInstance.
        return doctor.getId();
    }

    @Override
    public void showExperiences(List<TreatmentExperience> experiences) {
        // Setting the property re-runs the patient total and tag bindings with the new list.
        this.experiences.set(experiences);
    }
}
