/*
 * The launchable form of OnlineDiseaseActivity: it creates the presenter, sets the layout, binds
 * every view field and click handler, and then calls initViews. onCreate passes through a join
 * point into onCreateBody. That method makes this instance's notifier current, registers this
 * activity as its listener and creates the presenter, calls the superclass onCreate, restores the
 * previous notifier and sets the content view. Setting the content view fires onViewChanged, which
 * looks up the views, so the fields and the presenter are both assigned before initViews runs.
 * OnlineDiseaseIntentBuilder starts the screen from a Context, a Fragment or a support Fragment.
 */
package com.lanbelor.bm.presentation.view.online.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bm.lib.common.android.presentation.ui.components.DefaultHeader;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.online.OnlinePresenterFactory;
import com.lanbelor.bm.presentation.view.components.OptionsMenu;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class OnlineDiseaseActivityNew_ extends OnlineDiseaseActivity implements HasViews, OnViewChangedListener {


    /**
     * Belongs to this instance; every setContentView overload notifies it, and the notification
     * reaches onViewChanged because initPresenter registered this activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initStaticParts();
    }

    /**
     * Builds the join point from the static part and the saved state, then runs the creation steps
     * through onCreateAroundAdvice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateAroundAdvice(this, savedInstanceState, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Describes the public onCreate(Bundle) method so that Factory.makeJP in onCreate can build a
     * join point for each call.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("OnlineDiseaseActivityNew_.java", OnlineDiseaseActivityNew_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.online.impl.OnlineDiseaseActivityNew_", "android.os.Bundle", "savedInstanceState", "", "void"), 33);
    }

    /**
     * The order matters. The listener registered in initPresenter attaches to the notifier that is
     * current at that moment, so replaceNotifier must run first. The previous notifier is restored
     * before setContentView, which notifies this instance's own notifier directly.
     */
    private static final void onCreateBody(OnlineDiseaseActivityNew_ _this, Bundle bundle, JoinPoint makeJP) {
        OnViewChangedNotifier replaceNotifier = OnViewChangedNotifier.replaceNotifier(_this.onViewChangedNotifier_);
        _this.initPresenter(bundle);
        _this.callSuperOnCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(replaceNotifier);
        _this.setContentView(R.layout.activity_onlinedisease);
    }

    /**
     * Runs the creation body with the join point and returns null, since onCreate has no result.
     */
    private static final Object onCreateAroundAdvice(OnlineDiseaseActivityNew_ _this, Bundle bundle, JoinPoint makeJP, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint proceedingJoinPoint) {
        onCreateBody(_this, bundle, proceedingJoinPoint);
        return null;
    }

    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
     * field assignment in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Assigns the presenter here, during onCreate, so it exists before initViews calls
     * presenter.setValue(this).
     */
    private void initPresenter(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.presenter = OnlinePresenterFactory.create(this);
    }

    /**
     * Every overload notifies after the layout is in place, so onViewChanged can find the views by
     * id.
     */
    @Override
    public void setContentView(int layoutResID) {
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

    /**
     * Intent builders for starting this screen from a Context, a Fragment or a support Fragment;
     * the fragment variants let startForResult return the result to that fragment.
     */
    public static OnlineDiseaseIntentBuilder createIntentBuilder(Context context) {
        return new OnlineDiseaseIntentBuilder(context);
    }

    public static OnlineDiseaseIntentBuilder createIntentBuilderForFragment(Fragment fragment) {
        return new OnlineDiseaseIntentBuilder(fragment);
    }

    public static OnlineDiseaseIntentBuilder createIntentBuilderForSupportFragment(android.support.v4.app.Fragment fragment) {
        return new OnlineDiseaseIntentBuilder(fragment);
    }

    /**
     * Copies each view into the superclass fields, then attaches click handlers. The null checks
     * skip an id the layout lacks, and initViews runs last so every field is already set when it
     * runs.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        this.resultEmptyView = hasViews.internalFindViewById(R.id.result_empty);
        this.coordinatorLayout = (CoordinatorLayout) hasViews.internalFindViewById( com.lanbelor.im.R.id.coordinatorLayout);
        this.appBarLayout = (AppBarLayout)  hasViews.internalFindViewById( com.lanbelor.im.R.id.appbar);
        this.swipeRefreshLayout = (SwipeRefreshLayout)  hasViews.internalFindViewById( R.id.swipe_refresh_layout);
        this.header = (DefaultHeader)  hasViews.internalFindViewById( com.lanbelor.im.R.id.header);
        this.areaMenu = (OptionsMenu)  hasViews.internalFindViewById( R.id.menu_area);
        this.departmentMenu = (OptionsMenu)  hasViews.internalFindViewById( R.id.menu_department);
        this.diseaseMenu = (OptionsMenu)  hasViews.internalFindViewById( R.id.menu_disease);
        this.comprehensiveMenu = (OptionsMenu)  hasViews.internalFindViewById( R.id.menu_comprehensive);
        this.searchLayout = hasViews.internalFindViewById( R.id.layout_search);
        this.gridLayout = (GridLayout)  hasViews.internalFindViewById( R.id.grid);
        this.keyWordInput = (EditText)  hasViews.internalFindViewById( R.id.key_word);
        this.submit = hasViews.internalFindViewById( R.id.submit);
        // The header back button and the four menu headers all route to onMenuClick, which
        // switches on the view id.
        View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineDiseaseActivityNew_.this.onMenuClick(view);
                }
            });
        }
        if (areaMenu != null) {
            areaMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineDiseaseActivityNew_.this.onMenuClick(view);
                }
            });
        }
        if (departmentMenu != null) {
            departmentMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineDiseaseActivityNew_.this.onMenuClick(view);
                }
            });
        }
        if (diseaseMenu != null) {
            diseaseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineDiseaseActivityNew_.this.onMenuClick(view);
                }
            });
        }
        if (comprehensiveMenu != null) {
            comprehensiveMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineDiseaseActivityNew_.this.onMenuClick(view);
                }
            });
        }
        initViews();
    }

    /**
     * The fragment fields record which starter was used and are read only by startForResult.
     */
    public static class OnlineDiseaseIntentBuilder extends ActivityIntentBuilder<OnlineDiseaseIntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public OnlineDiseaseIntentBuilder(Context context) {
            super(context, OnlineDiseaseActivityNew_.class);
        }

        public OnlineDiseaseIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), OnlineDiseaseActivityNew_.class);
            fragment_ = fragment;
        }

        public OnlineDiseaseIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OnlineDiseaseActivityNew_.class);
            supportFragment_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the framework fragment, then an Activity
         * context. A plain Context cannot receive a result, so it falls back to startActivity and
         * the request code is ignored.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Lets the static body reach the superclass onCreate; calling _this.onCreate there would
     * re-enter this override and recurse without end.
     */
    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
