/*
 * Sets up the order-writing screen: its collaborators, its intent extra and its views are filled
 * in at fixed points in the Android lifecycle before the screen's own init() runs. onCreate hands
 * off to onCreateAdvice and then onCreateBody. That path wires the presenter, the user and
 * location singletons and the service id, calls the real onCreate, then sets the layout. Setting
 * the layout fires onViewChanged, which binds every view field and only then calls init(). Callers
 * start the screen through the nested builder, which writes the service id under the same key that
 * injectExtras_ reads back.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.service.LocationManagerSingleton;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.bm.presentation.presenter.service.OrderWritePresenterFactory;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Keep
public final class OrderWriteActivity_
        extends OrderWriteActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * The builder's serviceId(...) writes under this key and injectExtras_ reads from it. If the
     * two sides disagree, the id never arrives.
     */
    public final static String SERVICE_ID_EXTRA = "_id";
    /**
     * Belongs to this instance and is the current notifier only while init_ runs, so the listener
     * registration in init_ lands here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Built once, in the static block when the class loads, and reused by every onCreate call.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoints();
    }

    /** Builds the static join point for onCreate. */
    private static void initJoinPoints(){
        Factory factory = new Factory("OrderWriteActivity_.java", OrderWriteActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.service.impl.OrderWriteActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 39);
    }

    /** Runs onCreate through the around advice of ActivityCreateAspect. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes a new join point on each call, with this activity as both this and target and the
        // bundle as its only argument.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        onCreateAdvice(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    @SuppressWarnings("unused")
    private static final Object onCreateAdvice(OrderWriteActivity_ that, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspectInstance, ProceedingJoinPoint aroundClosure) {
        // All of the screen's setup happens in onCreateBody. The null return is never read,
        // because onCreate is void.
        onCreateBody(that, savedInstanceState, aroundClosure);
        return null;
    }

    @SuppressWarnings("unused")
    private static final void onCreateBody(OrderWriteActivity_ that, Bundle savedInstanceState, final JoinPoint joinPoint) {
        // Installing this notifier first is what makes registerOnViewChangedListener inside init_
        // attach to it. The previous notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(that.onViewChangedNotifier_);
        // Runs before the real onCreate, so presenter, the managers and serviceId are already set
        // while the superclass onCreate executes.
        that.init_(savedInstanceState);
        that.superOnCreate(savedInstanceState);
        // Restored before the layout is set. The views still reach this activity because
        // setContentView notifies onViewChangedNotifier_ directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the real onCreate, so the superclass finishes its setup before the views are
        // bound and init() runs.
        that.setContentView(R.layout.activity_order_write);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's assignment fixes the type, so a view of another class fails
        // there with ClassCastException. An id not in the layout gives null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = OrderWritePresenterFactory.create(this);
        mUserManager = SingletonUserManager.createSingleton(this);
        mLocationManager = LocationManagerSingleton.createSingleton(this);
        injectExtras_();
    }

    /**
     * Calls super first so the views exist, then notifies. Each call rebinds every field and runs
     * init() again.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderWriteActivity_.OrderWriteIntentBuilder intent(Context context) {
        return new OrderWriteActivity_.OrderWriteIntentBuilder(context);
    }

    public static OrderWriteActivity_.OrderWriteIntentBuilder intent(Fragment fragment) {
        return new OrderWriteActivity_.OrderWriteIntentBuilder(fragment);
    }

    public static OrderWriteActivity_.OrderWriteIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new OrderWriteActivity_.OrderWriteIntentBuilder(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        rlPatientName = hasViews.internalFindViewById(R.id.rlPatientName);
        editDiseaseName = (EditText) hasViews.internalFindViewById(R.id.editDiseaseName);
        editAllergy = (EditText) hasViews.internalFindViewById(R.id.editAllergy);
        editDesc = (EditText) hasViews.internalFindViewById(R.id.editDesc);
        patientName = (TextView) hasViews.internalFindViewById(R.id.patientName);
        tvDescTip = (TextView) hasViews.internalFindViewById(R.id.tvDescTip);
        cbPrescribe = (CheckBox) hasViews.internalFindViewById(R.id.cbPrescribe);
        cbOperation = (CheckBox) hasViews.internalFindViewById(R.id.cbOperation);
        cbDiagnose = (CheckBox) hasViews.internalFindViewById(R.id.cbDiagnose);
        cbOther = (CheckBox) hasViews.internalFindViewById(R.id.cbOther);
        photoMain = hasViews.internalFindViewById(R.id.photoMain);
        images = (GridLayout) hasViews.internalFindViewById(R.id.images);
        btn = (Button) hasViews.internalFindViewById(R.id.btn);
        // Runs only after all thirteen fields are assigned, so init() can read any of them. A
        // field whose id is absent from the layout is null.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // With no extras or no key, serviceId is not touched and keeps whatever value it
            // already had.
            if (extras_.containsKey(SERVICE_ID_EXTRA)) {
                serviceId = extras_.getString(SERVICE_ID_EXTRA);
            }
        }
    }

    /**
     * A new intent that carries the key overwrites serviceId. One without it leaves the old id in
     * place.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void uploadProgress(long progress, long max) {
        // Posts the superclass update to the UI thread with no delay, so the superclass method
        // runs there whatever thread calls this one.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrderWriteActivity_.super.uploadProgress(progress, max);
            }
        }
                , 0L);
    }

    public static class OrderWriteIntentBuilder
            extends ActivityIntentBuilder<OrderWriteActivity_.OrderWriteIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public OrderWriteIntentBuilder(Context context) {
            super(context, OrderWriteActivity_.class);
        }

        public OrderWriteIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), OrderWriteActivity_.class);
            this.fragment = fragment;
        }

        public OrderWriteIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderWriteActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context,
         * and the result goes back to whichever launched it. A non-Activity context starts the
         * screen plainly and drops requestCode. The support-fragment path does not pass
         * lastOptions.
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
         * Example: serviceId("42") stores a String extra, and injectExtras_ on the new screen sets
         * serviceId to "42".
         */
        public OrderWriteActivity_.OrderWriteIntentBuilder serviceId(String serviceId) {
            return super.extra(SERVICE_ID_EXTRA, serviceId);
        }

    }

    /**
     * onCreateBody is static and cannot use super, so this instance method reaches the superclass
     * onCreate for it.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
