/*
 * Sets up the outpatient booking screen in the same order as its sibling screens. onCreateBody
 * wires the presenter, the user session, the time picker and the doctor extra, then runs the real
 * onCreate, then inflates the layout. Inflating the layout fires onViewChanged, which binds five
 * view fields and attaches click listeners to four optional targets, all of which route to
 * onViewClick. Only after that does it call setUpViews(). The nested builder passes a doctor model
 * under FLAG_DOCTOR_EXTRA, and injectExtras reads it back as a parcelable.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.presenter.service.OutPatientPresenterFactory;
import com.lanbelor.bm.presentation.view.components.PopupPanelBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class OutPatientActivity_
    extends OutPatientActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The doctor(...) builder method and injectExtras both use this key, so the value round-trips
     * only while they agree.
     */
    public final static String FLAG_DOCTOR_EXTRA = "flag_doctor";
    /**
     * Current only during initComponents, so registerOnViewChangedListener there attaches this
     * activity to its own notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point for onCreate.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("OutPatientActivity_.java", OutPatientActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.service.impl.OutPatientActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    /**
     * Runs onCreate through the around advice of ActivityCreateAspect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // The join point goes in both as a JoinPoint and cast to ProceedingJoinPoint, to match the
        // advice method's parameters.
        onCreateAdvice(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @SuppressWarnings("unused")
    private static final Object onCreateAdvice(OutPatientActivity_ that, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspectInstance, ProceedingJoinPoint aroundClosure) {
        // All setup lives in onCreateBody. The null return is never read, because onCreate is
        // void.
        onCreateBody(that, savedInstanceState, aroundClosure);
        return null;
    }

    @SuppressWarnings("unused")
    private static final void onCreateBody(OutPatientActivity_ that, Bundle savedInstanceState, final JoinPoint joinPoint) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(that.onViewChangedNotifier);
        // Runs before the real onCreate, so presenter, userSession, timePicker and doctor are set
        // while the superclass onCreate runs.
        that.initComponents(savedInstanceState);
        that.superOnCreate(savedInstanceState);
        // Puts the earlier notifier back before the layout is set. The views still arrive, because
        // setContentView notifies this instance's notifier directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so view binding and setUpViews() follow the superclass's
        // setup.
        that.setContentView(R.layout.activity_outpatient);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view class fails at the caller's assignment. An
        // absent id yields null.
        return (T) findViewById(id);
    }

    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = OutPatientPresenterFactory.create(this);
        userSession = SingletonUserManager.createSingleton(this);
        // The picker comes from PopupPanelBean.getInstance with this activity as its argument, and
        // is ready before any view exists.
        timePicker = PopupPanelBean.getInstance(this);
        injectExtras();
    }

    /**
     * Every overload lets super install the views first, then notifies, and each call rebinds the
     * fields, reattaches the listeners and reruns setUpViews().
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Each overload picks the builder constructor that matches the caller, and that choice later
     * decides how startForResult launches.
     */
    public static OutPatientActivity_.OutPatientIntentBuilder intent(Context context) {
        return new OutPatientActivity_.OutPatientIntentBuilder(context);
    }

    public static OutPatientActivity_.OutPatientIntentBuilder intent(Fragment fragment) {
        return new OutPatientActivity_.OutPatientIntentBuilder(fragment);
    }

    public static OutPatientActivity_.OutPatientIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new OutPatientActivity_.OutPatientIntentBuilder(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // Lookups run against this activity's current layout. Some ids come from other modules'
        // resource classes, but the search is still in this layout, and any id not found leaves
        // its field null.
        paidCountView = (TextView) hasViews.internalFindViewById(R.id.buyNumber);
        patientNameView = (TextView) hasViews.internalFindViewById(com.lanbelor.im.R.id.name);
        timeText = (TextView) hasViews.internalFindViewById(io.rong.imkit.R.id.time);
        hospitalizationSwitch = (Switch) hasViews.internalFindViewById(R.id.hospitalized);
        priceText = (TextView) hasViews.internalFindViewById(R.id.price);
        // These four views are held only in locals, long enough to attach listeners. No field
        // keeps them.
        View view_com_lanbelor_im_R_id_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_R_id_rlSelectPatient = hasViews.internalFindViewById(R.id.rlSelectPatient);
        View view_R_id_rlTime = hasViews.internalFindViewById(R.id.rlTime);
        View view_R_id_btn = hasViews.internalFindViewById(R.id.btn);
        // Each click target is optional: a missing view gets no listener instead of failing. All
        // four share onViewClick(View), which has to tell them apart by view id.
        if (view_com_lanbelor_im_R_id_baseheader_back != null) {
            view_com_lanbelor_im_R_id_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OutPatientActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_R_id_rlSelectPatient != null) {
            view_R_id_rlSelectPatient.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OutPatientActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_R_id_rlTime != null) {
            view_R_id_rlTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OutPatientActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_R_id_btn!= null) {
            view_R_id_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OutPatientActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // Runs after the five fields are bound and the listeners are attached, so setUpViews()
        // sees the final field values.
        setUpViews();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FLAG_DOCTOR_EXTRA)) {
                // getParcelable's result is cast to IDoctorModel, so a parcelable of another type
                // under this key fails here with ClassCastException. A missing key leaves doctor
                // untouched.
                doctor = ((IDoctorModel) extras_.getParcelable(FLAG_DOCTOR_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so a new intent with a doctor replaces the old one. An intent
        // without the key keeps the previous doctor.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class OutPatientIntentBuilder
        extends ActivityIntentBuilder<OutPatientActivity_.OutPatientIntentBuilder>
    {

        /**
         * Only the constructor that was used sets one of these two. startForResult checks
         * supportFragment before fragment.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public OutPatientIntentBuilder(Context context) {
            super(context, OutPatientActivity_.class);
        }

        public OutPatientIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), OutPatientActivity_.class);
            this.fragment = fragment;
        }

        public OutPatientIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OutPatientActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Launch order is the support fragment, then the framework fragment, then an Activity
         * context. A plain context cannot receive a result, so requestCode is ignored there.
         * lastOptions is not passed on the support-fragment path.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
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
         * Stores the model under FLAG_DOCTOR_EXTRA for injectExtras to read back on the new
         * screen.
         */
        public OutPatientActivity_.OutPatientIntentBuilder doctor(IDoctorModel doctor) {
            return super.extra(FLAG_DOCTOR_EXTRA, doctor);
        }

    }

    /**
     * Gives the static onCreateBody a way into the superclass onCreate, which a static method
     * cannot call through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
