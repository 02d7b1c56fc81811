/*
 * Wires an AppointmentListFragment by hand through AndroidAnnotations' notifier API. During
 * onCreate it fills target from the "liveId" argument and creates the presenter. Once the view
 * exists, onViewCreated fires the registered listener, which runs setupViews. internalFindViewById
 * searches the stored content view, so lookups only find views between onCreateView and
 * onDestroyView. The Builder is how callers create the fragment and put the live id into its
 * arguments bundle.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.presentation.presenter.video.VideoPresenterWithModel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentFragment extends AppointmentListFragment implements HasViews,
        OnViewChangedListener {

    /**
     * Same string that the builder and injectFragmentArguments use as a literal.
     */
    public static final String LIVE_ID_KEY = "liveId";

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registerOnViewChangedListener call inside
        // init land here; the previous notifier is put back once onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // init runs before super.onCreate, so target and presenter are already set when the
        // parent's onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so internalFindViewById returns null once the view is gone.
        contentView = null;
    }

    private void init(Bundle savedInstanceState) {
        injectFragmentArguments();
        presenter = VideoPresenterWithModel.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so setupViews sees a view the parent has already set
        // up.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void injectFragmentArguments() {
        Bundle arguments = getArguments();
        // With no bundle or no "liveId" key, target keeps whatever value it already had.
        if (arguments != null && arguments.containsKey("liveId")) {
            target = arguments.getString("liveId");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }

    public static class Builder extends FragmentBuilder {
        @Override
        public Object build() {
            return create();
        }

        public AppointmentListFragment create() {
            AppointmentFragment fragment = new AppointmentFragment();
            // args is the builder's bundle, so a liveId set before create travels with the new
            // fragment.
            fragment.setArguments(args);
            return fragment;
        }

        public Builder liveId(String liveId) {
            args.putString("liveId", liveId);
            return this;
        }
    }
}
