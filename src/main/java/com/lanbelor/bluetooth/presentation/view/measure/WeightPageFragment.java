/*
 * A concrete TemperatureFragment written in the AndroidAnnotations generated style. It swaps in
 * its own OnViewChangedNotifier while the parent's onCreate runs, keeps the root view for
 * internalFindViewById, and notifies view listeners once the view exists. Instances come from
 * Builder through resetState, which passes the builder's arguments.
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AndroidAnnotations 生成的 {@link TemperatureFragment} 子类
 */
public final class WeightPageFragment extends TemperatureFragment
        implements HasViews {

    private View rootView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, so listeners registered there
        // attach to this fragment's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        restoreArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and again after onDestroyView.
        if (rootView_ == null) {
            return null;
        }
        return (T) rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
    }

    /**
     * 空方法 代码生成所需
     */
    private void restoreArguments(Bundle bundle_) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired only after the view exists, so bound listeners can find their views through
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Builder resetState() {
        return new Builder();
    }

    public static class Builder extends FragmentBuilder<Builder, TemperatureFragment> {

        @Override
        public TemperatureFragment build() {
            // The builder's accumulated args become the fragment's arguments before it is
            // returned.
            WeightPageFragment fragment_ = new WeightPageFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
