/*
 * Activity subclass that sets the playback layout, injects the video extra, creates the presenter,
 * share dialog and videoIdProvider, and wires the header back and function views to onViewClick.
 * onCreate goes through an AspectJ join point into performOnCreate. There, initialize registers
 * this activity on its own notifier, creates those collaborators and reads extras, all before
 * super.onCreate. The content view is set afterwards, and its notification makes onViewChanged
 * bind click listeners and call initViews; setIntent re-reads the video from a new intent, and the
 * nested builder carries it as an extra.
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
import com.lanbelor.bm.presentation.presenter.video.ContextualVideoActionPresenter;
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

public final class VideoPlaybackActivity_
    extends VideoPlaybackActivity
    implements HasViews, OnViewChangedListener
{

    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Extra key written by withVideo and read by injectExtras; both sides must agree for the video
     * to arrive.
     */
    public final static String EXTRA_VIDEO = "_video";

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoPlaybackActivity_.java", VideoPlaybackActivity_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.live.impl.VideoPlaybackActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint jp = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        // The ActivityCreateAspect instance travels with the join point to the advice, which runs
        // performOnCreate and returns null.
        onCreateAdvice(this, savedInstanceState, jp, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) jp));
    }

    private static final  Object onCreateAdvice(final VideoPlaybackActivity_ target, Bundle savedInstanceState, JoinPoint jp, ActivityCreateAspect aspectOf, final ProceedingJoinPoint jp0) {
        performOnCreate(target, savedInstanceState, jp0);
        return null;
    }

    private static final  void performOnCreate(final VideoPlaybackActivity_ target, Bundle savedInstanceState, JoinPoint jp) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.viewChangedNotifier_);
        // Runs before super.onCreate, so presenter, shareDialog, videoIdProvider and video are set
        // by the time the superclass's onCreate executes.
        target.initialize(savedInstanceState);
        target.superOnCreate(savedInstanceState);
        // Restores the earlier static notifier before the layout is set; this activity's own
        // notifier still holds the registration made in initialize.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last is what fires onViewChanged, so view binding follows
        // super.onCreate.
        target.setContentView(R.layout.activity_videoplayback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Searches the whole window; null before the content view is set or for an absent id.
        return ((T)findViewById(id));
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each collaborator is created with this activity as its argument.
        videoIdProvider = SingletonUserManager.createSingleton(this);
        presenter = ContextualVideoActionPresenter.create(this);
        shareDialog = ShareDialogBean.create(this);
        // Extras are read last in initialize, after the collaborators exist.
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the superclass has placed the content, so the lookups in onViewChanged can
        // find it.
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

    public static VideoPlaybackActivity_.VideoPlaybackActivityBuilder_ builder(Context context) {
        return new VideoPlaybackActivity_.VideoPlaybackActivityBuilder_(context);
    }

    public static VideoPlaybackActivity_.VideoPlaybackActivityBuilder_ builder(Fragment fragment) {
        return new VideoPlaybackActivity_.VideoPlaybackActivityBuilder_(fragment);
    }

    public static VideoPlaybackActivity_.VideoPlaybackActivityBuilder_ builder(android.support.v4.app.Fragment supportFragment) {
        return new VideoPlaybackActivity_.VideoPlaybackActivityBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View backView = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View funcView = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_func);
        // Each click target is optional; an id absent from the layout just leaves it without a
        // listener.
        if (backView != null) {
            backView .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoPlaybackActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (funcView != null) {
            funcView .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoPlaybackActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // Runs after both listeners are in place.
        initViews();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no video key, video keeps its current value; e.g. a new intent lacking
        // the key does not clear an earlier video.
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_VIDEO)) {
                video = ((IVideoModel) extras_.getParcelable(EXTRA_VIDEO));
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // The new intent replaces the old one before extras are re-read, so getIntent in
        // injectExtras returns it.
        super.setIntent(intent);
        injectExtras();
    }

    public static class VideoPlaybackActivityBuilder_
        extends ActivityIntentBuilder<VideoPlaybackActivity_.VideoPlaybackActivityBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public VideoPlaybackActivityBuilder_(Context context) {
            super(context, VideoPlaybackActivity_.class);
        }

        public VideoPlaybackActivityBuilder_(Fragment fragment) {
            // The fragment's activity serves as context; the fragment is kept so the result is
            // delivered to it.
            super(fragment.getActivity(), VideoPlaybackActivity_.class);
            this.fragment = fragment;
        }

        public VideoPlaybackActivityBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), VideoPlaybackActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence: support fragment, then framework fragment, then an Activity
            // context through ActivityCompat; any other context uses startActivity, so no result
            // is delivered.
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
            return new PostActivityStarter(context);
        }

        public VideoPlaybackActivity_.VideoPlaybackActivityBuilder_ withVideo(IVideoModel video) {
            // Stores the video under EXTRA_VIDEO, the key injectExtras reads back with
            // getParcelable.
            return super.extra(EXTRA_VIDEO, video);
        }

    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static performOnCreate access to the superclass onCreate.
        super.onCreate(savedInstanceState);
    }

}
