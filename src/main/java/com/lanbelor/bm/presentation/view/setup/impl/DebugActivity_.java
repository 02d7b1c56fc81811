/*
 * Subclass of DebugActivity that handles its onCreate sequence, view binding and launch intents.
 * onCreate wraps a join point for the ActivityCreateAspect path, and onCreateBody installs this
 * activity's notifier, registers for view changes, runs the parent onCreate, restores the prior
 * notifier and sets the debug layout. That layout change calls onViewChanged, which binds the
 * tvContent TextView, sends clicks on back and copy to handleClick and then calls initViews.
 * DebugIntentBuilder starts this class from a Context, a platform fragment or a support fragment.
 */
package com.lanbelor.bm.presentation.view.setup.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public final class DebugActivity_ extends DebugActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Static join-point description shared by all instances; getDebugInfo sets it during static
     * initialization.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the join point with this activity as both this and target and the bundle as its
        // only argument.
        org.aspectj.lang.JoinPoint makeJP = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateAspect(this, savedInstanceState, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void onCreateBody(DebugActivity_ activity, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.viewNotifier);
        // Here initListeners only registers for view changes; no fields are assigned before the
        // parent onCreate.
        activity.initListeners(savedInstanceState);
        activity.superOnCreate(savedInstanceState);
        // Restoring the previous notifier limits this activity's notifier to registrations made
        // during this window.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, so contentView and the click listeners exist
        // only from this point on.
        activity.setContentView(R.layout.activity_debug);
    }

    // Woven around advice of ActivityCreateAspect: runs the original onCreate body
    private static final Object onCreateAspect(DebugActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
            ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        onCreateBody(activity, savedInstanceState, proceedingJoinPoint);
        // onCreate is void, so the null return carries no result.
        return null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The returned view is cast to whatever type the caller expects, so a mismatch throws at
        // the caller's assignment and a missing id gives null.
        return (T) findViewById(id);
    }

    private void initListeners(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static DebugIntentBuilder intentFor(Context context) {
        return new DebugIntentBuilder(context);
    }

    public static DebugIntentBuilder intentFor(android.app.Fragment supportFragment) {
        return new DebugIntentBuilder(supportFragment);
    }

    public static DebugIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new DebugIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If tvContent is missing from the layout, contentView is null and any later use of it
        // must allow for that.
        contentView = ((TextView) hasViews.internalFindViewById(R.id.tvContent));
        View view_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_copy = hasViews.internalFindViewById(R.id.copy);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DebugActivity_.this.handleClick(view);
                }

            });
        }
        // Null checks let the layout omit the copy or back view without throwing; the omitted one
        // simply gets no listener.
        if (view_copy!= null) {
            view_copy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Back and copy both land in handleClick, which gets the clicked view to tell
                    // them apart.
                    DebugActivity_.this.handleClick(view);
                }

            });
        }
        // Runs after binding, so initViews can rely on contentView being looked up.
        initViews();
    }

    public static class DebugIntentBuilder
        extends ActivityIntentBuilder<DebugIntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public DebugIntentBuilder(Context context) {
            super(context, DebugActivity_.class);
        }

        public DebugIntentBuilder(android.app.Fragment fragment) {
            // The fragment's host activity becomes the context; a fragment not attached to an
            // activity gives null here.
            super(fragment.getActivity(), DebugActivity_.class);
            this.fragment = fragment;
        }

        public DebugIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DebugActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context, and only then a plain start.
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
            // Returned so the caller can chain a follow-up call on the launching context.
            return new PostActivityStarter(context);
        }

    }
    
    private static void getDebugInfo() {
        Factory factory = new Factory("DebugActivity_.java", DebugActivity_.class);
        // Builds the static part for execution of onCreate(Bundle) returning void in this class.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.setup.impl.DebugActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

	static {
		getDebugInfo();
	}

    private void superOnCreate(Bundle savedInstanceState) {
        // Lets the static onCreateBody reach the parent onCreate, which it cannot call through
        // super itself.
        super.onCreate(savedInstanceState);
    }
}
