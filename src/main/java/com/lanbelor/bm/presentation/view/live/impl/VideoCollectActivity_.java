/*
 * Activity subclass that sets the video-collect layout, binds the tab layout, pager, keyword field
 * and search panel, and wires the back and submit views to onViewClicked. onCreate builds an
 * AspectJ join point and goes through the advice into performOnCreate, which registers this
 * activity on its own notifier around super.onCreate and then sets the content view. Each
 * setContentView overload fires that notifier, so onViewChanged binds views and runs initViews.
 * The nested builder creates the launch intent from a context, a framework fragment or a support
 * fragment.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.presentation.ui.components.CustomViewPager;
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

public final class VideoCollectActivity_
    extends VideoCollectActivity
    implements HasViews, OnViewChangedListener
{

    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        // Caches the onCreate static part once per class load.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoCollectActivity_.java", VideoCollectActivity_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.live.impl.VideoCollectActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint jp = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        // The ActivityCreateAspect instance and the join point, cast to ProceedingJoinPoint, go to
        // the advice; its null result is discarded.
        onCreateAdvice(this, savedInstanceState, jp, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) jp));
    }

    private static final  void performOnCreate(final VideoCollectActivity_ target, Bundle savedInstanceState, JoinPoint jp) {
        // The static current notifier is swapped only around super.onCreate and restored before
        // the layout is set; this activity's own notifier, which holds the registration, still
        // fires from setContentView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.viewChangedNotifier_);
        target.registerListener(savedInstanceState);
        target.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs last, so view binding and initViews happen after super.onCreate has completed.
        target.setContentView(R.layout.activity_videocollect_list);
    }

    private static final  Object onCreateAdvice(final VideoCollectActivity_ target, Bundle savedInstanceState, JoinPoint jp, ActivityCreateAspect aspectOf, final ProceedingJoinPoint jp0) {
        // Always returns null because onCreate is void.
        performOnCreate(target, savedInstanceState, jp0);
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Looks up ids across the whole activity window, so it yields null before a content view
        // exists.
        return ((T)findViewById(id));
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the superclass has installed the content, so onViewChanged
        // sees the new views.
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

    public static VideoCollectActivity_.VideoCollectActivityBuilder_ intent(Context context) {
        return new VideoCollectActivity_.VideoCollectActivityBuilder_(context);
    }

    public static VideoCollectActivity_.VideoCollectActivityBuilder_ fragmentIntent(Fragment fragment) {
        return new VideoCollectActivity_.VideoCollectActivityBuilder_(fragment);
    }

    public static VideoCollectActivity_.VideoCollectActivityBuilder_ fragmentIntent(android.support.v4.app.Fragment supportFragment) {
        return new VideoCollectActivity_.VideoCollectActivityBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabLayout);
        pager = (CustomViewPager) hasViews.internalFindViewById(R.id.pager);
        // submitView is kept only as a local, needed just to attach the click listener.
        TextView submitView = (TextView) hasViews.internalFindViewById(R.id.submit);
        keyWordEdit = (EditText) hasViews.internalFindViewById(R.id.key_word);
        searchPanelRoot = (ViewGroup) hasViews.internalFindViewById(R.id.search_panel_root);
        View backView = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // Both click targets are optional; if an id is absent from the layout, no listener is set
        // and no error is raised.
        if (backView!= null) {
            backView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoCollectActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (submitView != null) {
            submitView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoCollectActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        // Called after all lookups and listeners, so initViews can use every bound field.
        initViews();
    }

    public static class VideoCollectActivityBuilder_
        extends ActivityIntentBuilder<VideoCollectActivity_.VideoCollectActivityBuilder_>
    {

        /**
         * At most one of fragment and supportFragment is set, depending on which constructor built
         * the builder.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public VideoCollectActivityBuilder_(Context context) {
            super(context, VideoCollectActivity_.class);
        }

        public VideoCollectActivityBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context; the fragment is also kept so
            // the result comes back to it.
            super(fragment.getActivity(), VideoCollectActivity_.class);
            this.fragment = fragment;
        }

        public VideoCollectActivityBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), VideoCollectActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence: support fragment first, then framework fragment, then an Activity
            // context; any other context starts the intent with plain startActivity, which
            // delivers no result.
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
            // The returned starter wraps the same context used to build the intent.
            return new PostActivityStarter(context);
        }

    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Lets the static performOnCreate reach the superclass onCreate, which a static method
        // cannot call through super.
        super.onCreate(savedInstanceState);
    }

}
