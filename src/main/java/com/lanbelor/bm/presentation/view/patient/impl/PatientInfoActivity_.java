/*
 * A subclass of PatientInfoActivity that reads the patient from the launch intent, finds the
 * display views and wires the back button. onCreate passes through ActivityCreateAspect's join
 * point. initComponents then reads the patient extra before super.onCreate, and setContentView
 * triggers onViewChanged, which ends with initViews. setIntent reads the extra again so that
 * patient follows a replacement intent. PatientInfoActivityBuilder stores the patient under the
 * shared key and launches from a support fragment, a framework fragment or a context.
 */
package com.lanbelor.bm.presentation.view.patient.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IPatientModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PatientInfoActivity_
    extends PatientInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * bindData reads this key, and the builder's patient method writes the same text as a literal,
     * so the two must be changed together.
     */
    public final static String EXTRA_PATIENT_FLAG = "_flag_patient";
    private static JoinPoint.StaticPart staticPart = null;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        // Must run before any onCreate call, because onCreate reads staticPart.
        initAspectPoint();
    }

    private static void initAspectPoint() {
        Factory factory = new Factory("PatientInfoActivity_.java", PatientInfoActivity_.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.patient.impl.PatientInfoActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, savedInstanceState);
        // Creation runs through the around path, which always proceeds to proceedOnCreate.
        PatientInfoActivity_.aroundOnCreate(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint));
    }

    private static final Object aroundOnCreate(PatientInfoActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspectOf, ProceedingJoinPoint pjp) {
        PatientInfoActivity_.proceedOnCreate(target, savedInstanceState, ((JoinPoint) pjp));
        return null;
    }

    private static final void proceedOnCreate(PatientInfoActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint) {
        // The registration inside initComponents lands on target.notifier because that notifier is
        // current at this point.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.notifier);
        // bindData runs inside initComponents, so patient is already set before super.onCreate and
        // before initViews.
        target.initComponents(savedInstanceState);
        target.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        target.setContentView(R.layout.activity_patientinfo);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bindData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so a later content change reassigns the view
        // fields and calls initViews again.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static PatientInfoActivity_.PatientInfoActivityBuilder intentBuilder(Context context) {
        return new PatientInfoActivity_.PatientInfoActivityBuilder(context);
    }

    public static PatientInfoActivity_.PatientInfoActivityBuilder intentBuilder(Fragment fragment) {
        return new PatientInfoActivity_.PatientInfoActivityBuilder(fragment);
    }

    public static PatientInfoActivity_.PatientInfoActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new PatientInfoActivity_.PatientInfoActivityBuilder(supportFragment);
    }

    /**
     * Fields follow the ids exactly as bound here. For example, nameView reads R.id.city.
     * initViews runs after every field is assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        recordNumberView = ((TextView) hasViews.internalFindViewById(R.id.name));
        phoneView = ((TextView) hasViews.internalFindViewById(R.id.phone));
        birthdayView = ((TextView) hasViews.internalFindViewById(R.id.birthday));
        relationshipView = ((TextView) hasViews.internalFindViewById(R.id.relationship));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.city));
        remarkView = ((TextView) hasViews.internalFindViewById(R.id.remark));
        View view_baseheaderBack = hasViews.internalFindViewById(R.id.baseheader_back);
        // Only the back button gets a listener, and only when the layout contains it.
        if (null!= view_baseheaderBack) {
            view_baseheaderBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PatientInfoActivity_.this.onViewClick(view);
                }

            });
        }
        this.initViews();
    }

    private void bindData() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no entry under the key, patient keeps whatever value it already had.
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_PATIENT_FLAG)) {
                // The cast assumes the entry was stored as an IPatientModel, as the builder's
                // patient method does.
                this.patient = ((IPatientModel) extras_.getParcelable(EXTRA_PATIENT_FLAG));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again so patient tracks the new intent; this method does not refresh
        // views that are already shown.
        super.setIntent(newIntent);
        bindData();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Lets the static proceedOnCreate reach the superclass onCreate.
        super.onCreate(savedInstanceState);
    }

    public static class PatientInfoActivityBuilder
        extends ActivityIntentBuilder<PatientInfoActivity_.PatientInfoActivityBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public PatientInfoActivityBuilder(Context context) {
            super(context, PatientInfoActivity_.class);
        }

        public PatientInfoActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), PatientInfoActivity_.class);
            this.fragment = fragment;
        }

        public PatientInfoActivityBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), PatientInfoActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same order as the other builder: support fragment first, then framework fragment,
            // then an Activity context with a result, and otherwise a plain start.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes the patient under the key that bindData reads and returns this builder, so
         * further calls can be chained.
         */
        public PatientInfoActivity_.PatientInfoActivityBuilder patient(IPatientModel patient) {
            return super.extra("_flag_patient", patient);
        }

    }

}
