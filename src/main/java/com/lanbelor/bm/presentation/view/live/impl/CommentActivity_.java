/*
 * Concrete activity started for the comment screen: it builds the user session, share dialog
 * controller and presenter, reads the video from the intent, and binds the views once the layout
 * is set. Its onCreate runs through a join point for ActivityCreateAspect, then onCreateBody fills
 * the components before the superclass onCreate and sets the layout afterwards, which triggers
 * onViewChanged and finally setupViews. CommentIntentBuilder is a second way to start it with the
 * video as an extra, from a context, a platform fragment or a support fragment.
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
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.presenter.video.ContextVideoCommentPresenter;
import com.lanbelor.bm.presentation.view.components.ShareDialogBean;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class CommentActivity_ extends CommentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same value as CommentActivity.EXTRA_DATA, so start and withVideo both write the key
     * readExtras reads.
     */
    public final static String DATA_EXTRA = "_data";
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Filled once in the static initializer by ajc$preClinit and reused for every onCreate join
     * point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        // The join point is also passed as the ProceedingJoinPoint; the advice shown here runs
        // onCreateBody directly and returns null.
        onCreateAdvice(this, savedInstanceState, linkClosureAndJoinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)linkClosureAndJoinPoint);
    }

    private static final Object onCreateAdvice(CommentActivity_ ajc$this, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect ajc$aspectInstance, ProceedingJoinPoint pjp) {
        onCreateBody(ajc$this, savedInstanceState, pjp);
        return null;
    }

    private static final void onCreateBody(CommentActivity_ ajc$this, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        // Swaps in this activity's notifier so the listener registered in initComponents lands on
        // it, then restores the previous one before the layout is set.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(ajc$this.viewChangedNotifier_);
        ajc$this.initComponents(savedInstanceState);
        ajc$this.super$onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout last fires viewChangedNotifier_, so onViewChanged and setupViews run
        // with the presenter and videoModel already filled.
        ajc$this.setContentView(R.layout.activity_comment);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initComponents(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreateBody has just set to
        // viewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        videoService = SingletonUserManager.createSingleton(this);
        shareHelper = ShareDialogBean.create(this);
        presenter = ContextVideoCommentPresenter.create(this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the layout is attached, so the lookups in onViewChanged can
        // find the views.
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

    public static CommentActivity_.CommentIntentBuilder intentBuilder(Context context) {
        return new CommentActivity_.CommentIntentBuilder(context);
    }

    public static CommentActivity_.CommentIntentBuilder intentBuilder(Fragment fragment) {
        return new CommentActivity_.CommentIntentBuilder(fragment);
    }

    public static CommentActivity_.CommentIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new CommentActivity_.CommentIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id; a missing header button is skipped by the null checks, while
        // recyclerView and refreshLayout are assigned whatever the lookup returns.
        recyclerView = hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView);
        refreshLayout = hasViews.internalFindViewById(R.id.swipe);
        View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_baseheader_func = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_func);
        if (view_baseheader_back!= null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommentActivity_.this.onClick(view);
                }
            }
            );
        }
        if (view_baseheader_func!= null) {
            view_baseheader_func.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommentActivity_.this.onClick(view);
                }
            }
            );
        }
        // Runs after every field above is bound, since setupViews uses the list and refresh views
        // at once.
        setupViews();
    }

    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Without extras or the key, videoModel keeps its current value.
            if (extras_.containsKey("_data")) {
                this.videoModel = ((IVideoModel) extras_.getParcelable(DATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent refreshes videoModel, but setupViews is not run again, so the list
        // keeps the video row it was given.
        readExtras();
    }

    private final static void ajc$preClinit() {
        Factory factory = new Factory("CommentActivity_.java", CommentActivity_.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.live.impl.CommentActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    public static class CommentIntentBuilder
        extends ActivityIntentBuilder<CommentActivity_.CommentIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public CommentIntentBuilder(Context context) {
            super(context, CommentActivity_.class);
        }

        public CommentIntentBuilder(Fragment fragment) {
            // Uses the fragment's activity as context; fragment_ is kept so the result returns to
            // the fragment.
            super(fragment.getActivity(), CommentActivity_.class);
            fragment_ = fragment;
        }

        public CommentIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CommentActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in order: support fragment, platform fragment, ActivityCompat
            // for an activity context, and otherwise a plain start with no result.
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

        public CommentActivity_.CommentIntentBuilder withVideo(IVideoModel video) {
            // Stores the video under DATA_EXTRA for readExtras.
            return super.extra(DATA_EXTRA, video);
        }

    }

    /**
     * Lets the static onCreateBody reach the superclass onCreate on this instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
