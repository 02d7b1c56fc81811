/*
 * Opens the device hub screen and wires it up. onCreate is wrapped in an AspectJ join point for
 * ActivityCreateAspect, and the activity_hardware layout is set at the end. Each content change
 * then binds five views to click and calls initViews. A static part describing onCreate is built
 * once at class load and used by every onCreate call. The nested builder makes intents for this
 * class from a Context or from either kind of Fragment, and starts the activity, optionally for a
 * result.
 */
package com.lanbelor.bm.presentation.view.bluetooth;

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

public final class HardwareActivity_
    extends HardwareBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: performOnCreate makes it the current one only while dependencies
     * register, and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    // Runs through ActivityCreateAspect
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the join point from onCreateStaticPart, which the static block has already set
        // before any instance can exist.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        HardwareActivity_.onCreateAspect(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint));
    }

    /**
     * Takes the aspect instance and join point and runs the actual work in performOnCreate;
     * onCreate discards the null it returns.
     */
    private static final Object onCreateAspect(HardwareActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint joinPoint) {
        activity.performOnCreate(savedInstanceState, joinPoint);
        return null;
    }

    private void performOnCreate(Bundle savedInstanceState, JoinPoint aJP) {
        // Makes this activity's notifier current so the registration in initDependencies lands on
        // it, and keeps the previous one to restore afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initDependencies(savedInstanceState);
        // Runs while the notifier is still swapped, so any listener registered during the
        // superclass onCreate also joins this activity's notifier.
        super.onCreate(savedInstanceState);
        // Restoring here keeps registrations made elsewhere after this point off this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last goes through the override below, which fires onViewChanged. That
        // is where clicks are bound and initViews runs, so both happen only after super.onCreate
        // has finished.
        setContentView(R.layout.activity_hardware);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null for an id absent from the current layout, which is why onViewChanged checks
        // every lookup.
        return (findViewById(id));
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so setting content again rebinds the clicks and
        // runs initViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Must stay above the static block: Java runs static initializers top to bottom, so this null
     * is overwritten by initStaticParts, whereas placed below the block it would reset the field
     * to null.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HardwareActivity_.java", HardwareActivity_.class);
        // Describes this class's public void onCreate(Bundle savedInstanceState) as a
        // method-execution join point.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.bluetooth.HardwareActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    public static HardwareActivityBuilder createBuilder(Context context) {
        return new HardwareActivityBuilder(context);
    }

    public static HardwareActivityBuilder createBuilderFromFragment(android.app.Fragment fragment) {
        return new HardwareActivityBuilder(fragment);
    }

    public static HardwareActivityBuilder createBuilderFromFragment(android.support.v4.app.Fragment fragment) {
        return new HardwareActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the header back and function buttons and the thermometer, weight and heart entries
        // to click, which dispatches on the view id; any view missing from the layout is skipped
        // without error.
        View view;
        view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HardwareActivity_.this.click(view);
                }
            });
        }
        view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_func);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HardwareActivity_.this.click(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.thermometer);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HardwareActivity_.this.click(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.weight);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HardwareActivity_.this.click(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.heart);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HardwareActivity_.this.click(view);
                }
            });
        }
        // Runs after all listeners are set, once per notification.
        initViews();
    }

    /**
     * Intent builder for HardwareActivity_. The constructor used decides which of the two fragment
     * fields is set, and startForResult reads them to choose who launches.
     */
    public static class HardwareActivityBuilder
        extends ActivityIntentBuilder<HardwareActivity_.HardwareActivityBuilder>
    {

        private Fragment fragment1_;
        private android.support.v4.app.Fragment fragment_;

        public HardwareActivityBuilder(Context context) {
            super(context, HardwareActivity_.class);
        }

        public HardwareActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), HardwareActivity_.class);
            fragment1_ = fragment;
        }

        public HardwareActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HardwareActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: a support fragment first, then a framework fragment, then an
            // Activity context; the one that starts the activity receives the result.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment1_!= null) {
                    fragment1_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so the request code is dropped
                        // and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned whichever path ran, built on the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
