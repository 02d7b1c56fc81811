/*
 * Concrete treat-center detail activity. Its onCreate runs through an ActivityCreateAspect join
 * point into a body that installs this activity's view-change notifier, creates the presenter,
 * reads the model extra, runs the parent onCreate and only then sets the layout. Setting any
 * content view notifies the registered listener, and onViewChanged then finds the list and refresh
 * views, wires the back button and calls initViews. The nested builder starts this activity with
 * the model under "_data", choosing a fragment, an activity or a plain context as the starter.
 */
package com.lanbelor.bm.presentation.view.treatcenter.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.lanbelor.bm.presentation.presenter.treatcenter.TreatCenterPresenterProvider;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class TreatCenterDetailActivity_ extends TreatCenterDetailBaseActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Must equal the key the base class's start method writes, or readIntentExtras finds no model.
     */
    public final static String EXTRA_DATA = "_data";

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private static JoinPoint.StaticPart onCreate_ajc$tjp_0 = null;

    static {
        // Filled once when the class loads, so every onCreate reuses the same static description
        // of the join point.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TreatCenterDetailActivity_.java", TreatCenterDetailActivity_.class);
        onCreate_ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Packs this instance and the bundle into a join point and hands it to the aspect's
        // singleton together with the call.
        JoinPoint voidJoinPoint_ = Factory.makeJP(onCreate_ajc$tjp_0, this, this, savedInstanceState);
        onCreate_aroundBody1$advice(this, savedInstanceState, voidJoinPoint_, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) voidJoinPoint_);
    }

    private static final Object onCreate_aroundBody1$advice(TreatCenterDetailActivity_ obj, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspectOf, ProceedingJoinPoint thisJoinPoint) {
        // The advice step runs the body directly and returns null.
        onCreate_aroundBody0(obj, savedInstanceState, thisJoinPoint);
        return null;
    }

    private static final void onCreate_aroundBody0(TreatCenterDetailActivity_ obj, Bundle savedInstanceState, JoinPoint onCreate_aroundBody1$advice1$thiz){
        // replaceNotifier swaps the current notifier, so the registration inside initFromBundle
        // lands on this activity's notifier. Putting the previous one back afterwards keeps later
        // registrations out of it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(obj.viewChangedNotifier_);
        // Runs before the parent onCreate, so presenter and treatCenterModel are set when
        // base-class code first runs. initViews later dereferences the model, so the extra must be
        // present.
        obj.initFromBundle(savedInstanceState);
        obj.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last, so the views, and therefore onViewChanged and initViews, come only after
        // all fields are ready.
        obj.setContentView(R.layout.activity_treatcenter_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An unchecked cast. A view of another type only fails where the result is assigned.
        return (T) findViewById(id);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = TreatCenterPresenterProvider.create(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify after the layout is attached, so the lookups in
        // onViewChanged find real views.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static TreatCenterDetailIntentBuilder intent(Context context) {
        return new TreatCenterDetailIntentBuilder(context);
    }

    public static TreatCenterDetailIntentBuilder intent(Fragment fragment) {
        return new TreatCenterDetailIntentBuilder(fragment);
    }

    public static TreatCenterDetailIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new TreatCenterDetailIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The list's id comes from com.lanbelor.live.R and the refresh view's from this module's
        // R. Both must be in activity_treatcenter_detail.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe));
        {
            View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
            // The header back view is optional. Without it no click handler is attached.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TreatCenterDetailActivity_.this.onViewClick(view);
                    }

                }
                );
            }
        }
        initViews();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // The field is overwritten only when the extra exists. Otherwise it keeps its earlier
        // value, or null on first creation.
        if ((extras_!= null)&&extras_ .containsKey(EXTRA_DATA)) {
            treatCenterModel = ((ITreatCenterModel) extras_.getParcelable(EXTRA_DATA));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes only the model field. The list built in initViews is not rebuilt
        // here.
        readIntentExtras();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class TreatCenterDetailIntentBuilder
        extends ActivityIntentBuilder<TreatCenterDetailIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public TreatCenterDetailIntentBuilder(Context context) {
            super(context, TreatCenterDetailActivity_.class);
        }

        public TreatCenterDetailIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), TreatCenterDetailActivity_.class);
            this.fragment = fragment;
        }

        public TreatCenterDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TreatCenterDetailActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in order: support fragment, platform fragment, activity, then
            // plain context. Only the support-fragment path drops lastOptions. From a non-activity
            // context the plain startActivity ignores requestCode, so no result ever comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public TreatCenterDetailIntentBuilder withTreatCenterModel(ITreatCenterModel treatCenterModel) {
            // Stores the model under "_data", the key readIntentExtras reads back as a Parcelable.
            return super.extra(EXTRA_DATA, treatCenterModel);
        }

    }

}
