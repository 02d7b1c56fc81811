/*
 * Extends WeightHelperFragment with view tracking and change notification. onCreate brackets
 * creation with its own notifier, contentView keeps the created view for id lookups and
 * onViewCreated notifies listeners. Its Builder returns instances typed as WeightHelperFragment.
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotifyingFragment
    extends WeightHelperFragment
    implements HasViews
{

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier for the span of creation and restores the previous one
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        restoreSavedInstanceState_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Lookups return null while no view exists, before onCreateView or after onDestroyView.
        if (contentView == null) {
            return null;
        }
        return ((T) contentView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires once the view is in place, after the superclass has handled it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NotifyingFragment.Builder builder() {
        return new NotifyingFragment.Builder();
    }

    public static class Builder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public com.lanbelor.bluetooth.presentation.view.measure.WeightHelperFragment create() {
            // Builder arguments become the fragment's arguments.
            NotifyingFragment fragment_ = new NotifyingFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
