/*
 * Concrete live broadcast activity: it fills session, presenter and broadcastModel, then binds
 * reserveButton, appBar and placeholderView and calls initialize once the layout is set. onCreate
 * passes through a join point for ActivityCreateAspect into onCreateBody, which registers
 * onViewChanged on this activity's notifier, runs the superclass onCreate and sets activity_live;
 * setting the layout is what triggers the binding. The broadcast travels in the intent under
 * EXTRA_FLAG_DATA, written by LiveIntentBuilder.withLiveBroadcast and read by readExtras.
 * LiveIntentBuilder starts the activity from a context, a platform fragment or a support fragment.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.live.ILiveBroadcastModel;
import com.lanbelor.bm.presentation.presenter.video.ContextLiveInteractionPresenter;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class LiveActivity_ extends LiveActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by withLiveBroadcast and readExtras; both must use it for the broadcast to
     * arrive.
     */
    public final static String EXTRA_FLAG_DATA = "flag_data";
    /**
     * Notifier that collects this activity's view listeners; every setContentView overload fires
     * it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Static join point part for onCreate, built once by ajc$preClinit in the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        // The advice receives the aspect instance and the join point as ProceedingJoinPoint, and
        // here only runs onCreateBody and returns null.
        onCreateAdvice(this, savedInstanceState, linkClosureAndJoinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)linkClosureAndJoinPoint);
    }

    private static final Object onCreateAdvice(LiveActivity_ ajc$this, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect ajc$aspectInstance, ProceedingJoinPoint pjp) {
        onCreateBody(ajc$this, savedInstanceState, pjp);
        return null;
    }

    private static final void onCreateBody(LiveActivity_ ajc$this, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        // Makes viewChangedNotifier_ current so the registration in initComponents goes to it.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(ajc$this.viewChangedNotifier_);
        // Services and broadcastModel are set before super.onCreate and before any view binding.
        ajc$this.initComponents(savedInstanceState);
        ajc$this.super$onCreate(savedInstanceState);
        // Restores the previous notifier before the layout is set, so notification reaches this
        // activity only through its own viewChangedNotifier_.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout fires onViewChanged, which binds the views and then calls initialize.
        ajc$this.setContentView(R.layout.activity_live);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets the notifier look views up through findViewById.
        return findViewById(id);
    }

    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        session = SingletonUserManager.createSingleton(this);
        presenter = ContextLiveInteractionPresenter.create(this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views exist when onViewChanged looks them
        // up; each overload does the same.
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

    public static LiveActivity_.LiveIntentBuilder intentBuilder(Context context) {
        return new LiveActivity_.LiveIntentBuilder(context);
    }

    public static LiveActivity_.LiveIntentBuilder intentBuilder(Fragment fragment) {
        return new LiveActivity_.LiveIntentBuilder(fragment);
    }

    public static LiveActivity_.LiveIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new LiveActivity_.LiveIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // reserveButton is assigned whatever the lookup returns and is checked below before a
        // listener is set; appBar and placeholderView are only stored.
        reserveButton = hasViews.internalFindViewById(R.id.btn);
        appBar = hasViews.internalFindViewById(com.lanbelor.im.R.id.appbar);
        placeholderView = hasViews.internalFindViewById(R.id.inputContainer);
        View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // Both the header back button and reserveButton go to onReserveClick, which has to tell them
        // apart by the view it receives.
        if (view_baseheader_back!= null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveActivity_.this.onReserveClick(view);
                }
            }
            );
        }
        if (reserveButton!= null) {
            reserveButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveActivity_.this.onReserveClick(view);
                }
            }
            );
        }
        // initialize runs only after every lookup and listener above, and again each time a
        // setContentView overload fires the notifier.
        initialize();
    }

    private void readExtras() {
        // The intent is read at create time and again from setIntent.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // A missing extra leaves broadcastModel unchanged, which is null on first create.
            if (extras_.containsKey(EXTRA_FLAG_DATA)) {
                this.broadcastModel = ((ILiveBroadcastModel) extras_.getParcelable(EXTRA_FLAG_DATA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes broadcastModel without running initialize again.
        readExtras();
    }

    private final static void ajc$preClinit() {
        Factory factory = new Factory("LiveActivity_.java", LiveActivity_.class);
        // Builds the onCreate signature once for the class; the static part it returns is stored
        // in ajc$tjp_0.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.live.impl.LiveActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    public static class LiveIntentBuilder
        extends ActivityIntentBuilder<LiveActivity_.LiveIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public LiveIntentBuilder(Context context) {
            super(context, LiveActivity_.class);
        }

        public LiveIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), LiveActivity_.class);
            // The fragment's activity becomes the context, and fragment_ is kept so startForResult
            // can start from the fragment.
            fragment_ = fragment;
        }

        public LiveIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LiveActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the first available starter: support fragment, then platform fragment, then
            // ActivityCompat for an activity context, else a plain startActivity, which cannot
            // return a result.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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

        public LiveActivity_.LiveIntentBuilder withLiveBroadcast(ILiveBroadcastModel data) {
            // Puts the broadcast under EXTRA_FLAG_DATA and returns the builder for chaining.
            return super.extra(EXTRA_FLAG_DATA, data);
        }

    }

    /**
     * Gives the static onCreateBody access to the superclass onCreate for this instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
