/*
 * Shows a doctor's introduction in a text view that collapses to two lines, with a toggle to
 * expand it. The doctor travels in the argument Bundle and is read back in setupViews. bindViews
 * ties the text to the doctor's introduction and the toggle's visibility to the expanded property.
 * Both bindings are held in a SerialSubscription that onDestroyView resets.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.support.v4.app.Fragment;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.ogaclejapan.rx.binding.RxProperty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EFragment(R.layout.fragment_partial_experience)
public class PartialExperienceFragment extends Fragment
    implements CompoundButton.OnCheckedChangeListener {

    private static final int MAX_COLLAPSED_LINES = 2;

    @ViewById
    protected ToggleButton expandToggle;
    @ViewById
    protected TextView descView;

    private IDoctorModel doctor;
    private SerialSubscription subscriptions = new SerialSubscription();
    /**
     * Set after layout to whether the last visible line is ellipsized, which means the text is cut
     * off; it drives the toggle's visibility.
     */
    private RxProperty<Boolean> expanded = RxProperty.of(false);

    public static PartialExperienceFragment newInstance(IDoctorModel doctor) {
        return PartialExperienceFragmentBinder.builder().create().withDoctor(doctor);
    }

    private PartialExperienceFragment withDoctor(IDoctorModel doctor) {
        this.doctor = doctor;
        // Writing into the arguments depends on the builder having already set a Bundle on this
        // fragment.
        getArguments().putParcelable("doctor", doctor);
        return this;
    }

    @AfterViews
    protected void setupViews() {
        // Reading from the arguments keeps doctor available when the fragment is recreated from
        // its saved arguments.
        doctor = getArguments().getParcelable("doctor");
        expandToggle.setOnCheckedChangeListener(this);
        bindViews();
    }

    private void bindViews() {
        subscriptions.set(Subscriptions.from(
                RxViewBinder.wrap(descView)
                        .bind(doctor.getIntroduction(), (textView, desc) -> {
                            // Blank introductions show a fixed placeholder text.
                            textView.setText(CommonUtils.isBlank(desc) ? "暂无信息" : desc);
                            textView.post(() -> CommonUtils.runSilently(() ->
                                    expanded.set(textView.getLayout()
                                            .getEllipsisCount(textView.getLineCount() - 1) > 0)));
                        }),
                RxViewBinder.wrap(expandToggle)
                        .bind(expanded, ViewActions.bindVisibility())
        ));
    }

    @Override
    public void onDestroyView() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            // Setting an empty subscription unsubscribes the current bindings but leaves the
            // SerialSubscription usable, so bindViews can set new ones when a new view is created.
            subscriptions.set(Subscriptions.empty());
        }
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            descView.setMaxLines(Integer.MAX_VALUE);
        } else {
            // Collapsing resets the limit to 2 only when it differs, so no redundant setMaxLines
            // call is made.
            if (MAX_COLLAPSED_LINES != descView.getMaxLines()) {
                descView.setMaxLines(MAX_COLLAPSED_LINES);
            }
        }
    }
}
