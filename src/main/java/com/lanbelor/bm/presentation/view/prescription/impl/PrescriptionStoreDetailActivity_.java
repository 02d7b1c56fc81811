/*
 * Extends PrescriptionStoreDetailActivity with AndroidAnnotations view binding, an AspectJ join
 * point around onCreate and an intent builder for three extras. onCreate passes through
 * aroundOnCreate to onCreateBody, which swaps in this instance's notifier. In that window
 * initFromBundle registers the activity as a listener, creates prescriptionConverter and helper,
 * and copies the extras into fields, all before the parent's onCreate. Setting the layout then
 * fires onViewChanged, which binds the view fields, routes the back view and button to onClick,
 * and calls initView and then bindData. The builder's with methods write the same keys that
 * bindDoctorInfo reads.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.converter2.ContextPrescriptionConverter;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PrescriptionStoreDetailActivity_ extends PrescriptionStoreDetailActivity implements HasViews, OnViewChangedListener {
    private static JoinPoint.StaticPart onCreatePointcut = null;
    /**
     * Each of these three keys links one builder with method to one field filled by
     * bindDoctorInfo: prescription, buttonVisible and showPrice. Only the string values travel in
     * the intent.
     */
    public final static String EXTRA_FLAG_DATA_PRESCRIPTION = "flag_data_prescription";
    public final static String EXTRA_BUTTON_VISIBLE = "button_visable";
    public final static String EXTRA_FLAG_MEDICINAL_PRICE = "flag_medicinal_price";
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        PrescriptionStoreDetailActivity_.createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("PrescriptionStoreDetailActivity_.java", PrescriptionStoreDetailActivity_.class);
        // Built once at class load by the static initializer. The signature records onCreate
        // taking savedInstanceState and returning void.
        onCreatePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionStoreDetailActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 39);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each call makes a new join point holding this activity and the saved-state bundle.
        JoinPoint joinPoint = Factory.makeJP(onCreatePointcut, (Object) this, (Object) this, (Object) bundle);
        PrescriptionStoreDetailActivity_.aroundOnCreate(this, bundle, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Passes straight to onCreateBody with the proceeding join point and returns null.
     */
    private static final Object aroundOnCreate(PrescriptionStoreDetailActivity_ prescriptionStoreDetailActivity_, Bundle bundle, JoinPoint joinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint proceedingJoinPoint) {
        PrescriptionStoreDetailActivity_.onCreateBody(prescriptionStoreDetailActivity_, bundle, proceedingJoinPoint);
        return null;
    }

    private static final void onCreateBody(PrescriptionStoreDetailActivity_ prescriptionStoreDetailActivity_, Bundle bundle, JoinPoint joinPoint) {
        // The notifier that was current is saved and restored after super.onCreate. Only between
        // these steps does static listener registration go to this instance's notifier.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(prescriptionStoreDetailActivity_.notifier);
        // The extras are read here, ahead of super.onCreate, so the parent's onCreate and the
        // later initView and bindData already see prescription, buttonVisible and showPrice.
        prescriptionStoreDetailActivity_.initFromBundle(bundle);
        prescriptionStoreDetailActivity_.superOnCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Inflating the layout is what triggers onViewChanged, so this class binds no view field
        // before this line.
        prescriptionStoreDetailActivity_.setContentView(R.layout.activity_prescription_preview);
    }

    @Override
    public <T extends View> T internalFindViewById(int n) {
        // The cast to T is unchecked: a type mismatch surfaces as ClassCastException at the
        // assignment, and an absent id returns null. For outOfDateTip and tipArea no cast is
        // written, so T is inferred from those fields' declared types.
        return (T) this.findViewById(n);
    }

    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.prescriptionConverter = ContextPrescriptionConverter.create(this);
        this.helper = SingletonUserManager.createSingleton(this);
        this.bindDoctorInfo();
    }

    @Override
    public void setContentView(int n) {
        super.setContentView(n);
        // Every overload notifies, so setting the content again repeats the view lookups and runs
        // initView and bindData a second time.
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.notifier.notifyViewChanged(this);
    }

    public static PrescriptionStoreDetailIntentBuilder newIntentBuilder(Context context) {
        return new PrescriptionStoreDetailIntentBuilder(context);
    }

    public static PrescriptionStoreDetailIntentBuilder newIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new PrescriptionStoreDetailIntentBuilder(fragment);
    }

    public static PrescriptionStoreDetailIntentBuilder newIntentBuilder(Fragment fragment) {
        return new PrescriptionStoreDetailIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.outOfDateTip = hasViews.internalFindViewById(R.id.tip_prescription_out_of_date);
        this.tipArea = hasViews.internalFindViewById(R.id.area_tip);
        this.patientName = (TextView) hasViews.internalFindViewById(R.id.patient_name);
        this.patientGender = (TextView) hasViews.internalFindViewById(R.id.patient_gender);
        this.patientAge = (TextView) hasViews.internalFindViewById(R.id.patient_age);
        this.patientPhone = (TextView) hasViews.internalFindViewById(R.id.patient_phone);
        this.patientCity = (TextView) hasViews.internalFindViewById(R.id.patient_city);
        this.department = (TextView) hasViews.internalFindViewById(R.id.department);
        // The time id comes from the io.rong.imkit resource class, not the app's R. If the
        // inflated layout lacks it, time is null.
        this.time = (TextView) hasViews.internalFindViewById(io.rong.imkit.R.id.time);
        this.disease = (TextView) hasViews.internalFindViewById(R.id.disease);
        this.medicineContainer = (LinearLayout) hasViews.internalFindViewById(R.id.container_medicine);
        this.doctorAdvice = (TextView) hasViews.internalFindViewById(R.id.doctor_advice);
        this.doctorSuggestion = (TextView) hasViews.internalFindViewById(R.id.doctor_suggestion);
        this.doctorInfoLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.layout_doctor_info);
        this.doctor = (TextView) hasViews.internalFindViewById(R.id.doctor);
        this.pharmacist = (TextView) hasViews.internalFindViewById(R.id.pharmacist);
        this.button = (Button) hasViews.internalFindViewById(R.id.btn);
        this.headerPanel = (RelativeLayout) hasViews.internalFindViewById(R.id.panelContainer);
        View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // Both the back view and the button route to onClick, which must tell them apart by
        // view. A view missing from the layout gets no listener.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PrescriptionStoreDetailActivity_.this.onClick(view);
                }
            });
        }
        if (this.button != null) {
            this.button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PrescriptionStoreDetailActivity_.this.onClick(view);
                }
            });
        }
        // bindData runs after initView, and both run only once every field above has been
        // assigned.
        this.initView();
        this.bindData();
    }

    private void bindDoctorInfo() {
        Bundle bundle = this.getIntent().getExtras();
        // With no extras, all three fields stay untouched. Each key is checked on its own, so a
        // missing key keeps that field's current value instead of resetting it to false or null.
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_FLAG_DATA_PRESCRIPTION)) {
                // The Parcelable under this key must implement IPrescriptionModel, otherwise the
                // cast throws ClassCastException.
                this.prescription = (IPrescriptionModel) bundle.getParcelable(EXTRA_FLAG_DATA_PRESCRIPTION);
            }
            if (bundle.containsKey(EXTRA_BUTTON_VISIBLE)) {
                this.buttonVisible = bundle.getBoolean(EXTRA_BUTTON_VISIBLE);
            }
            if (bundle.containsKey(EXTRA_FLAG_MEDICINAL_PRICE)) {
                this.showPrice = bundle.getBoolean(EXTRA_FLAG_MEDICINAL_PRICE);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Replacing the intent re-reads all three extras. Keys absent from the new intent keep the
        // values from the old one.
        super.setIntent(intent);
        this.bindDoctorInfo();
    }

    public static class PrescriptionStoreDetailIntentBuilder
            extends ActivityIntentBuilder<PrescriptionStoreDetailIntentBuilder> {
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public PrescriptionStoreDetailIntentBuilder(Context context) {
            super(context, PrescriptionStoreDetailActivity_.class);
        }

        public PrescriptionStoreDetailIntentBuilder(Fragment fragment) {
            // getActivity is read once, here, so the context is the activity hosting the fragment
            // at the moment the builder is made.
            super(fragment.getActivity(), PrescriptionStoreDetailActivity_.class);
            this.fragment = fragment;
        }

        public PrescriptionStoreDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PrescriptionStoreDetailActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int n) {
            // Precedence is support fragment, then platform fragment, then an Activity context,
            // otherwise plain startActivity. That last branch never returns a result, so n has no
            // effect there.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, n);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, n, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, n, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        public PrescriptionStoreDetailIntentBuilder withPrescription(IPrescriptionModel iPrescriptionModel) {
            return super.extra(EXTRA_FLAG_DATA_PRESCRIPTION, iPrescriptionModel);
        }

        public PrescriptionStoreDetailIntentBuilder withButtonVisible(boolean bl) {
            // bindDoctorInfo copies this boolean into buttonVisible.
            return super.extra(EXTRA_BUTTON_VISIBLE, bl);
        }

        public PrescriptionStoreDetailIntentBuilder withMedicinalPrice(boolean bl) {
            // This flag is read back into showPrice.
            return super.extra(EXTRA_FLAG_MEDICINAL_PRICE, bl);
        }
    }

    private void superOnCreate(Bundle bundle) {
        // Lets the static onCreateBody reach the parent's onCreate, because super is not available
        // in a static context.
        super.onCreate(bundle);
    }
}
