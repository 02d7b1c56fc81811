/*
 * Completes the fragment with view handling: it looks up views in the inflated root, wires the
 * three clickable areas to onViewClick, and supplies a presenter created for the host activity.
 * onCreate registers this fragment as listener on its own notifier, and onViewCreated fires that
 * notifier, which runs onViewChanged and finally initViews. onDestroyView clears every view
 * reference.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.presenter.video.ContextualLivePresenterBase;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoExtraInfoFragmentWithViews extends VideoExtraInfoFragment implements HasViews, OnViewChangedListener {

    /**
     * Private notifier that receives this fragment's registration during onCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Root of the inflated layout, searched by internalFindViewById and cleared in onDestroyView.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.createRootView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Runs while this fragment's notifier is current, so the registration inside lands on it.
        initPresenter(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    private View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the portrait or horizontal layout; the result is kept for id
        // lookups.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The superclass releases the bindings first, then the root and view fields are cleared so
        // that destroyed views are no longer referenced.
        super.onDestroyView();
        rootView = null;
        zanLayout = null;
        viewsNumberSwitcher = null;
        commentsNumberSwitcher = null;
        zanNumberSwitcher = null;
        videoTitle = null;

    }

    private void initPresenter(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is already attached during onCreate, so the presenter is built for the
        // hosting activity.
        presenter = ContextualLivePresenterBase.newInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment once the view is in place.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static VideoExtraInfoFragmentBuilder builder() {
        return new VideoExtraInfoFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the view fields from the root; the title is found by the id matching its field
        // name.
        zanLayout = hasViews.internalFindViewById(R.id.layout_zan);
        viewsNumberSwitcher = hasViews.internalFindViewById(R.id.views_number);
        commentsNumberSwitcher = hasViews.internalFindViewById(R.id.comments_number);
        zanNumberSwitcher = hasViews.internalFindViewById(R.id.zan_number);
        videoTitle = hasViews.internalFindViewById(R.id.videoTitle);
        View view_layout_comment = hasViews.internalFindViewById(R.id.layout_comment);
        View view_layout_share = hasViews.internalFindViewById(R.id.layout_share);
        // Each click listener is attached only if its view exists in the inflated layout.
        if (view_layout_comment != null) {
            view_layout_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoExtraInfoFragmentWithViews.this.onViewClick(view);
                }
            });
        }
        if (zanLayout != null) {
            zanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoExtraInfoFragmentWithViews.this.onViewClick(view);
                }
            });
        }
        if (view_layout_share != null) {
            view_layout_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoExtraInfoFragmentWithViews.this.onViewClick(view);
                }
            });
        }
        // Runs last, so the bindings in initViews see the fields assigned above.
        initViews();
    }

    public static class VideoExtraInfoFragmentBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            // Delegates to buildFragment, which creates the subclass and passes along the
            // builder's arguments.
            return buildFragment();
        }

        public VideoExtraInfoFragment buildFragment() {
            VideoExtraInfoFragmentWithViews fragment_ = new VideoExtraInfoFragmentWithViews();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
