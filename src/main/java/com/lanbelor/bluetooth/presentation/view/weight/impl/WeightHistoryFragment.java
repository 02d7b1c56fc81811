/*
 * Builds a WeightRecordFragment in the style of AndroidAnnotations generated code. In onCreate it
 * creates a ContextRefreshableDetailPresenter and registers itself for view notifications on its
 * own notifier. After the view is created, that notifier calls onViewChanged, which looks up the
 * recycler and swipe views and runs setupViews. onDestroyView drops the view references, and the
 * nested builder creates instances carrying the builder's arguments.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.weight.ContextRefreshableDetailPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeightHistoryFragment extends WeightRecordFragment implements HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered during onCreate and notifies them once the view exists.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static WeightHistoryFragmentBuilder_ bindSelectedDate() {
        return new WeightHistoryFragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is only
        // set in between.
        return this.contentView_ == null ? null : this.contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in so that the registration in initFragment lands on
        // it, and the previous notifier is restored afterwards; changing this order would register
        // the listener on the wrong notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        this.initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are cleared so that a fragment kept alive without its view does not
        // hold destroyed views.
        this.contentView_ = null;
        this.recyclerView = null;
        this.refreshLayout = null;
    }

    private void initFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is created from the host activity in onCreate, before any view exists.
        this.presenter = ContextRefreshableDetailPresenter.create(this.getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment now that the view hierarchy can be searched.
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout has to contain the mRecyclerView and swipe ids; if one is missing, the field
        // is null when setupViews runs.
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView);
        this.refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe);
        this.setupViews();
    }

    public static class WeightHistoryFragmentBuilder_ extends FragmentBuilder {
        @Override
        public Object build() {
            return newFragment();
        }

        public WeightRecordFragment newFragment() {
            WeightHistoryFragment fragment_ = new WeightHistoryFragment();
            // Every fragment built here gets the builder's args Bundle as its arguments.
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
