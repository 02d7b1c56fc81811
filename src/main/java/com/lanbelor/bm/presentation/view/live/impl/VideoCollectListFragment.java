/*
 * Concrete VideoCollectFragment that wires its dependencies and view setup through
 * AndroidAnnotations' notifier API. onCreate sets the presenter, user manager and share controller
 * before super.onCreate. onViewCreated then fires the registered listener, which runs initViews
 * once the content view exists. The stored content view backs internalFindViewById between
 * onCreateView and onDestroyView. Instances come from the Builder, which
 * VideoCollectFragment.newInstance uses.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.presentation.presenter.video.ContextualVideoCollectListPresenter;
import com.lanbelor.bm.presentation.view.components.ShareDialogBean;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoCollectListFragment extends VideoCollectFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap routes the registration made in init to this fragment's notifier; the previous
        // notifier is restored after onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView clears contentView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
    }

    private void init(Bundle savedInstanceState) {
        presenter = ContextualVideoCollectListPresenter.newInstance(getActivity());
        // getUid in the parent reads the uid from this user manager.
        liveProvider = SingletonUserManager.createSingleton(getActivity());
        shareHelper = ShareDialogBean.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs only after the parent has finished its own onViewCreated.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    public static class Builder extends FragmentBuilder {
        @Override
        public Object build() {
            return create();
        }

        /**
         * Typed as VideoCollectFragment so newInstance can return the result directly.
         */
        public VideoCollectFragment create() {
            VideoCollectListFragment fragment = new VideoCollectListFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
