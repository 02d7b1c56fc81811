/*
 * Shows a doctor's profile inside the detail screen. initViews runs once the views are found. It
 * restores the doctor from the arguments, maps scrolling to a header alpha, fills four child
 * containers, binds the model's values to views, and wires the four service items. Scroll changes
 * go into alphaProperty, and its binding passes them to the host's HeaderAlphaListener. All view
 * bindings share one SerialSubscription, which onDestroyView empties. Service items are enabled
 * from doctor.getStatus(). setServiceStatus stores a new status on the doctor and rebinds them.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.animation.IntEvaluator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.ServiceCategoryStatus;
import com.lanbelor.bm.data.entity.ServiceStatus;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.presenter.doctor2.DoctorStatusPresenter;
import com.lanbelor.bm.presentation.view.components.DetailServiceItem;
import com.lanbelor.bm.presentation.view.doctor.ServiceStatusView;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EFragment(R.layout.fragment_doctor_detail)
public class DoctorDetailFragment extends Fragment implements ServiceStatusView {

    @Bean
    protected DoctorStatusPresenter presenter;

    @ViewById
    protected NestedScrollView scrollView;

    @ViewById(R.id.doctor_basic_info)
    protected View basicInfoView;
    @ViewById
    protected ImageView avatarView;

    @ViewById
    protected View headerView;

    @ViewById
    protected DetailServiceItem imServiceItem;
    @ViewById
    protected DetailServiceItem telServiceItem;
    @ViewById(R.id.out_patient)
    protected DetailServiceItem outpatientServiceItem;
    @ViewById
    protected DetailServiceItem surgeryServiceItem;

    private HeaderAlphaListener listener;
    private IDoctorModel doctor;
    /**
     * Holds the single composite of all view bindings, and setting a new value unsubscribes the
     * one it replaces.
     */
    private SerialSubscription subscription = new SerialSubscription();
    /**
     * Header alpha from 0 (transparent) to 255, starting at 0.
     */
    private RxProperty<Integer> alphaProperty = RxProperty.of(0);
    /**
     * -1 means not yet computed, and getScrollRange fills it on first use.
     */
    private float headerOffset = -1;


    /**
     * The doctor is held in a field and kept in the arguments Bundle for a recreated fragment.
     */
    public static DoctorDetailFragment newInstance(IDoctorModel doctor) {
        return DoctorDetailFragmentBinding
                .builder()
                .create()
                .setDoctor(doctor);
    }

    /**
     * Depends on the builder having already set an arguments Bundle, because getArguments() would
     * return null otherwise.
     */
    private DoctorDetailFragment setDoctor(IDoctorModel doctor) {
        this.doctor = doctor;
        getArguments().putParcelable("doctor", doctor);
        return this;
    }

    @AfterViews
    protected void initViews() {
        // Read back from the arguments, so a fragment the system recreates, whose field starts
        // empty, still has its doctor.
        doctor = getArguments().getParcelable("doctor");
        // If the host does not implement the listener, alpha changes are computed but go nowhere.
        if (getActivity() instanceof HeaderAlphaListener)
            this.listener = (HeaderAlphaListener) getActivity();

        // Sets the scroll view's Z to 15 pixels so it draws above lower siblings.
        ViewCompat.setZ(scrollView, 15);

        IntEvaluator evaluator = new IntEvaluator();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // For example, with header height 600 and offset 200 the range is 400, so scrollY
                // 100 gives rate 0.25. IntEvaluator then returns (int)(0.25*255) = 63, and from
                // 400 onward the alpha stays clamped at 255. abs keeps the rate positive when the
                // range is negative.
                float rate = Math.abs((float) scrollY / getScrollRange());
                rate = Math.min(rate, 1);
                alphaProperty.set(evaluator.evaluate(rate, 0, 255));
            }
        });

        // All four child fragments go into one transaction, and each replace clears its container
        // first.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container_goodAt, PartialGoodAtFragment.newInstance(doctor))
                .replace(R.id.container_experience, PartialExperienceFragment.newInstance(doctor))
                .replace(R.id.container_outpatient_service, PartialOutPatientFragment.newInstance(doctor))
                .replace(R.id.container_appraise, PartialAppraiseFragment.newInstance(doctor))
                .commit();

        bindDoctorInfo();
        // The presenter gets this view before bindServiceItems, which may ask it to load the
        // status.
        presenter.setValue(this);
        bindServiceItems();
    }

    /**
     * The header bar height plus the status bar height is computed only once. The range is the
     * scroll distance over which the alpha goes from 0 to 255.
     */
    private float getScrollRange() {
        if (headerOffset < 0) {
            headerOffset = getResources().getDimension(com.lanbelor.im.R.dimen.headerHeight) + AppUtils.getStatusBarHeight(getContext());
        }
        return (headerView.getHeight() - headerOffset);
    }

    private void bindServiceItems() {

        // Each item routes the same doctor with its own category, and calling this again replaces
        // the earlier listeners.
        imServiceItem.setOnClickListener(view -> {
            ServiceRouter.route(getContext(), doctor, ServiceCategory.IM_SERVICE);
        });
        telServiceItem.setOnClickListener(view -> {
            ServiceRouter.route(getContext(), doctor, ServiceCategory.TEL_SERVICE);
        });
        outpatientServiceItem.setOnClickListener(view -> {
            ServiceRouter.route(getContext(), doctor, ServiceCategory.OUTPATIENT_SERVICE);
        });
        surgeryServiceItem.setOnClickListener(view -> {
            ServiceRouter.route(getContext(), doctor, ServiceCategory.OPERATION_SERVICE);
        });


        ServiceStatus status = doctor.getStatus();

        // With no status yet, a default ServiceStatus sets the items' state for now, and the
        // presenter is asked to load the real one.
        if (status == null) {
            status = new ServiceStatus();
            presenter.loadServiceStatus();
        }

        // The imgText entry controls the IM item.
        imServiceItem.setEnabled(isServiceOpen(status.imgText));
        telServiceItem.setEnabled(isServiceOpen(status.tel));
        outpatientServiceItem.setEnabled(isServiceOpen(status.outpatient));
        surgeryServiceItem.setEnabled(isServiceOpen(status.operation));
    }


    private boolean isServiceOpen(ServiceCategoryStatus status) {
        // A missing entry counts as closed, and any non-zero isOpen counts as open.
        return status != null && status.isOpen != 0;
    }

    private void bindDoctorInfo() {
        // Every binding goes into one composite so onDestroyView can drop them together. The score
        // is divided by 10 for display, so 47 shows as "4.7".
        subscription.set(Subscriptions.from(
                RxWeakRef.of(scrollView)
                        .bind(alphaProperty, (view, alpha) -> {
                            if (listener != null)
                                listener.onHeaderAlphaChanged(alpha);
                        }),

                RxViewBinder
                        .findInView(basicInfoView, R.id.isRecommend)
                        .bind(doctor.getRecommended(), ViewActions.bindVisibility()),

                RxViewBinder.<TextView>findInView(basicInfoView, R.id.doctor_score)
                        .bind(doctor.getScore(), (view, d) -> view.setText(String.valueOf(d.doubleValue() / 10.0))),

                RxViewBinder
                        .<TextView>findInView(basicInfoView, R.id.effect)
                        .bind(doctor.getEffectRate(), (view, value) -> setSatisfaction(view, value)),

                RxViewBinder
                        .<TextView>findInView(basicInfoView, R.id.attitude)
                        .bind(doctor.getAttitudeRate(), (view, value) -> setSatisfaction(view, value)),

                RxViewBinder.wrap(avatarView).bind(doctor.getAvatar(), ViewActions.loadImageWithTransform(R.mipmap.default_doctor, 1.5F, -1)),

                RxViewBinder.findInView(basicInfoView, R.id.doctor_name)
                        .bind(doctor.getName(), ViewActions.bindText()),

                RxViewBinder.findInView(basicInfoView, R.id.doctor_title)
                        .bind(doctor.getTitle(), ViewActions.bindText()),

                RxViewBinder.findInView(basicInfoView, R.id.hospital)
                        .bind(doctor.getHospitalName(), ViewActions.bindText()),

                RxViewBinder.findInView(basicInfoView, R.id.depart)
                        .bind(doctor.getDepartment(), ViewActions.bindText())

        ));
    }

    private void setSatisfaction(TextView view, int value) {
        // For example, 95 becomes "95％满意", with a fullwidth percent sign.
        view.setText(String.format(Locale.getDefault(), "%d％满意", value));
    }

    @Override
    public void onDestroyView() {
        // Setting an empty subscription unsubscribes the previous composite while the
        // SerialSubscription itself stays usable for the next initViews.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.set(Subscriptions.empty());
        }
        super.onDestroyView();
    }

    @Override
    public String getDoctorId() {
        return doctor.getId();
    }

    @Override
    public void setServiceStatus(ServiceStatus status) {
        // Stored on the doctor so a later bindServiceItems reads it from getStatus().
        doctor.setStatus(status);
        // 更新一下界面
        bindServiceItems();
    }

    /**
     * Package-private, and implemented by the host activity to receive header alpha values.
     */
    interface HeaderAlphaListener {
        void onHeaderAlphaChanged(int alpha);
    }
}
