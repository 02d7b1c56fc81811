/*
 * Subclass of ModifyNameActivity that runs its onCreate, binds its views and builds launch
 * intents. onCreate creates a join point and passes through onCreateAspect into onCreateBody.
 * onCreateBody registers this activity on its own notifier, fetches the user manager, creates
 * namePresenter from this activity and calls the parent onCreate, all before the layout exists.
 * Setting the name layout then triggers onViewChanged, which binds the et_name input, sends back
 * and header-function clicks to onClick and calls setupViews. ModifyNameIntentBuilder launches
 * this class.
 */
package com.lanbelor.bm.presentation.view.setup.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.setup.ModifyNamePresenterFactory;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ModifyNameActivity_ extends ModifyNameActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by bindNameState in the static initializer; onCreate reads it to build each join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * Owned by this instance; it reaches the static notifier slot only while onCreateBody has it
     * installed.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bundle is recorded as the join point's single argument, with this activity as both
        // this and target.
        org.aspectj.lang.JoinPoint makeJP = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateAspect(this, savedInstanceState, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Woven around advice of ActivityCreateAspect: runs the original onCreate body
    private static final Object onCreateAspect(ModifyNameActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
            ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Forwards to the body with the proceeding join point; nothing in this method acts before
        // or after it.
        onCreateBody(activity, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    private static final void onCreateBody(ModifyNameActivity_ activity, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Swaps in this activity's notifier so initListeners registers on it, and keeps the old
        // one for restoring afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.viewNotifier);
        // Both userManager and namePresenter are assigned here, before the parent onCreate runs.
        activity.initListeners(savedInstanceState);
        activity.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier swap is undone, and the overridden
        // setContentView then notifies this activity's own notifier.
        activity.setContentView(R.layout.activity_modify_name);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T comes from the caller's expected type, so casting a view of another class throws at
        // the caller, while an unknown id returns null.
        return (T) findViewById(id);
    }

    private void initListeners(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userManager = SingletonUserManager.createSingleton(this);
        // The presenter gets this activity while nameInput is still unbound; nameInput stays null
        // until the layout is set.
        namePresenter = ModifyNamePresenterFactory.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged after the view tree exists; a second call binds again and reruns
        // setupViews.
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

    public static ModifyNameIntentBuilder intentFor(Context context) {
        return new ModifyNameIntentBuilder(context);
    }

    public static ModifyNameIntentBuilder intentFor(android.app.Fragment supportFragment) {
        return new ModifyNameIntentBuilder(supportFragment);
    }

    public static ModifyNameIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new ModifyNameIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Expects et_name to be an EditText; a missing id leaves nameInput null.
        nameInput = ((EditText) hasViews.internalFindViewById(R.id.et_name));
        View view_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_func = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_func);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ModifyNameActivity_.this.onClick(view);
                }

            });
        }
        // The header function view is optional; without it in the layout, no listener is attached
        // and nothing throws.
        if (view_func!= null) {
            view_func.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Back and the header function share one onClick, which receives the clicked
                    // view to tell them apart.
                    ModifyNameActivity_.this.onClick(view);
                }

            });
        }
        // Called after nameInput and the listeners are in place, so setupViews can use them.
        setupViews();
    }

    public static class ModifyNameIntentBuilder
        extends ActivityIntentBuilder<ModifyNameIntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ModifyNameIntentBuilder(Context context) {
            super(context, ModifyNameActivity_.class);
        }

        public ModifyNameIntentBuilder(android.app.Fragment fragment) {
            // The fragment's host activity is the intent context, so the fragment should be
            // attached when this runs.
            super(fragment.getActivity(), ModifyNameActivity_.class);
            this.fragment = fragment;
        }

        public ModifyNameIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ModifyNameActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment has priority, then the platform fragment, then an Activity
            // context, and last a plain start without a result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is no result target, so requestCode is dropped
                        // on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context so further calls can be chained after the start.
            return new PostActivityStarter(context);
        }

    }
    
    private static void bindNameState() {
        Factory factory = new Factory("ModifyNameActivity_.java", ModifyNameActivity_.class);
        // Builds the static part describing execution of this class's onCreate(Bundle) returning
        // void.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.setup.impl.ModifyNameActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

	static {
		// Runs at class load, so onCreateStaticPart is set before any onCreate.
		bindNameState();
	}

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static onCreateBody access to the parent onCreate.
        super.onCreate(savedInstanceState);
    }
}
