/*
 * Starts and sets up a consultation screen that reads no intent extras. onCreate wraps startup in
 * a join point for ActivityCreateAspect. onCreateImpl then installs this activity's notifier,
 * registers the activity as its listener, calls the superclass onCreate, restores the previous
 * notifier and inflates the layout. Inflating fires onViewChanged via the setContentView
 * overrides, which looks up the back button and five option views, sends clicks on any that exist
 * to the single handler onFreeConsultClick, and ends by calling initViews. The intent builder only
 * chooses how the screen is launched and defines no data setters.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class FreeConsultActivity_ extends FreeConsultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Static part of the onCreate join point, set once by the static block before any instance
     * exists.
     */
    private static JoinPoint.StaticPart ajc$initJoinPoints$0 = null;
    /**
     * Notifier owned by this instance and fired from each setContentView overload; it is installed
     * globally only during onCreateImpl.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    /**
     * Each overload records where the launch comes from, which later decides how startForResult
     * starts the activity.
     */
    public static FreeConsultIntentBuilder intentBuilder(Context context) {
        return new FreeConsultIntentBuilder(context);
    }

    public static FreeConsultIntentBuilder intentBuilder(Fragment fragment) {
        return new FreeConsultIntentBuilder(fragment);
    }

    public static FreeConsultIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new FreeConsultIntentBuilder(supportFragment);
    }

    /**
     * Builds the description of onCreate(Bundle) once per class load for use by every onCreate
     * call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FreeConsultActivity_.java", FreeConsultActivity_.class);
        ajc$initJoinPoints$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.hospital.impl.FreeConsultActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A new join point per call binds this instance and savedInstanceState to the shared
        // static part before the advice body runs.
        JoinPoint makeJP = Factory.makeJP(ajc$initJoinPoints$0, this, this, savedInstanceState);
        ActivityCreateAspect createAspect = ActivityCreateAspect.aspectOf();
        JoinPoint jp = makeJP;
        onCreateAspect(this, savedInstanceState, jp, createAspect, (ProceedingJoinPoint) jp);
    }

    private static final void onCreateImpl(FreeConsultActivity_ target, Bundle savedInstanceState, JoinPoint join_id) {
        // Swapping in this instance's notifier first is what makes the following registration
        // attach the activity to the notifier that setContentView will fire.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(target.onViewChangedNotifier_);
        // Here registration is the only step before super.onCreate, since this activity copies no
        // extras into fields.
        target.registerListener(savedInstanceState);
        target.superOnCreate(savedInstanceState);
        // The previous global notifier is restored before inflation; notification still works
        // because setContentView uses the instance field.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Inflating this layout is what triggers onViewChanged and, through it, the click bindings
        // and initViews.
        target.setContentView(R.layout.activity_free_consult);
    }

    // Around-advice body for onCreate: proceeds straight to the original implementation.
    private static final Object onCreateAspect(FreeConsultActivity_ target, Bundle savedInstanceState, JoinPoint pointcut, ActivityCreateAspect aspect, ProceedingJoinPoint joinPoint) {
        onCreateImpl(target, savedInstanceState, joinPoint);
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id){
        // Unchecked cast: a type mismatch surfaces as ClassCastException at the caller's
        // assignment, and an unknown id gives null.
        return ((T)(findViewById(id)));
    }

    private void registerListener(Bundle id) {
        // Adds this activity to whichever notifier is currently installed, which onCreateImpl has
        // just set to this instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the content is attached; each later inflation repeats the lookups,
        // listener setup and initViews.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All six lookups run before any binding. A view absent from the layout comes back null
        // and is skipped below.
        View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view2 = hasViews.internalFindViewById(R.id.online);
        View view3 = hasViews.internalFindViewById(R.id.pharmacist);
        View view4 = hasViews.internalFindViewById(R.id.dietitian);
        View view5 = hasViews.internalFindViewById(R.id.phone);
        View view6 = hasViews.internalFindViewById(R.id.clinic);
        // The back button shares onFreeConsultClick with the five option views, so that one
        // handler receives every click here, together with the clicked view.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FreeConsultActivity_.this.onFreeConsultClick(view);
                }

            });
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FreeConsultActivity_.this.onFreeConsultClick(view);
                }

            });
        }
        if (view3 != null) {
            view3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FreeConsultActivity_.this.onFreeConsultClick(view);
                }

            });
        }
        if (view4 != null) {
            view4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FreeConsultActivity_.this.onFreeConsultClick(view);
                }

            });
        }
        if (view5 != null) {
            view5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FreeConsultActivity_.this.onFreeConsultClick(view);
                }

            });
        }
        if (view6 != null) {
            view6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FreeConsultActivity_.this.onFreeConsultClick(view);
                }

            });
        }
        // Called after all listeners are attached, and again on every inflation.
        initViews();
    }

    public static class FreeConsultIntentBuilder
        extends ActivityIntentBuilder<FreeConsultActivity_.FreeConsultIntentBuilder> {

        /**
         * At most one of the two fragment fields is set, by the constructor used. startForResult
         * prefers the support fragment, then the framework fragment, then the context.
         */
        private android.support.v4.app.Fragment supportFragment;

        private Fragment fragment;

        public FreeConsultIntentBuilder(Context context) {
            super(context, FreeConsultActivity_.class);
        }

        public FreeConsultIntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment should be
            // attached when the builder is created.
            super(fragment.getActivity(), FreeConsultActivity_.class);
            this.fragment = fragment;
        }

        public FreeConsultIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FreeConsultActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go back to a fragment when one was given. Otherwise an Activity context uses
            // ActivityCompat, and any other Context just starts the activity, with requestCode
            // unused.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context, which for the fragment constructors is the fragment's
            // host activity.
            return new PostActivityStarter(context);
        }

    }

    /**
     * Gives the static onCreateImpl a way to call the superclass onCreate, which super cannot do
     * from a static method.
     */
    private void superOnCreate(Bundle id) {
        super.onCreate(id);
    }

}
