/*
 * Subclass of EvaluateListActivity that runs creation through the ActivityCreateAspect join point.
 * During creation it registers itself for view-change callbacks, calls super.onCreate and then
 * inflates activity_evaluatelist. Inflating fires this instance's notifier, whose onViewChanged
 * wires the header back button to onBackClick and then calls initViews. No dependencies are
 * injected here. The nested intent builder launches the activity from a Context or from either
 * kind of Fragment.
 */
package com.lanbelor.bm.presentation.view.order.impl;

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

public final class EvaluateListActivity_ extends EvaluateListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Filled in by the static block below; the declaration comes first so the textual-order = null
     * cannot overwrite it.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * This activity's own notifier; registerListener attaches the activity to it while it is the
     * current static notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Builds the method-execution descriptor for onCreate once per class load.
        Factory factory = new Factory("EvaluateListActivity_.java", EvaluateListActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.order.impl.EvaluateListActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // The join point is passed both as a plain argument and cast as the proceeding argument;
        // onCreateAspect forwards only the proceeding one.
        onCreateAspect(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint));
    }

    private static final void onCreateBody(EvaluateListActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Setting this notifier as current is what lets registerListener reach it; the previous
        // one is restored two steps later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.onViewChangedNotifier_);
        activity.registerListener(savedInstanceState);
        // Goes through the private bridge because this static body has no super of its own.
        activity.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the static notifier has been restored. setContentView still reaches the
        // listener because it fires the instance field onViewChangedNotifier_ directly. Inflating
        // after super.onCreate means onViewChanged and initViews run only once super.onCreate has
        // returned.
        activity.setContentView(R.layout.activity_evaluatelist);
    }

    // Around advice of ActivityCreateAspect, which proceeds straight to the original body
    private static final Object onCreateAspect(EvaluateListActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
            ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        onCreateBody(activity, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup hook used through the hasViews parameter in onViewChanged.
        return findViewById(id);
    }

    private void registerListener(Bundle savedInstanceState) {
        // Registration only; this class injects no fields.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies after the content is in place, so the header button is found
        // when the layout contains it.
        super.setContentView(layoutResID);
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

    public static EvaluateListActivity_.EvaluateListIntentBuilder intentBuilder(Context context) {
        return new EvaluateListActivity_.EvaluateListIntentBuilder(context);
    }

    public static EvaluateListActivity_.EvaluateListIntentBuilder intentBuilder(Fragment fragment) {
        return new EvaluateListActivity_.EvaluateListIntentBuilder(fragment);
    }

    public static EvaluateListActivity_.EvaluateListIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new EvaluateListActivity_.EvaluateListIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The id comes from com.lanbelor.im.R rather than the R imported at the top.
        View view_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // The lookup yields null when the layout has no such view. In that case no click handler
        // is set, but initViews still runs.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified this points at the activity, not at the anonymous listener, so
                    // the click reaches the activity's onBackClick with the clicked view.
                    EvaluateListActivity_.this.onBackClick(view);
                }

            }
            );
        }
        // Called last, after the back button is wired, so initViews sees the listener already
        // attached.
        initViews();
    }

    public static class EvaluateListIntentBuilder
        extends ActivityIntentBuilder<EvaluateListActivity_.EvaluateListIntentBuilder>
    {

        /**
         * Only one fragment field is set per builder, chosen by the constructor used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public EvaluateListIntentBuilder(Context context) {
            super(context, EvaluateListActivity_.class);
        }

        public EvaluateListIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), EvaluateListActivity_.class);
            fragment_ = fragment;
        }

        public EvaluateListIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EvaluateListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then an Activity context through
            // ActivityCompat. Otherwise a plain startActivity runs, which ignores requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                         ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context for any chained follow-up call.
            return new PostActivityStarter(context);
        }

    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Kept private so only onCreateBody reaches super.onCreate this way.
        super.onCreate(savedInstanceState);
    }

}
