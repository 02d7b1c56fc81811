/*
 * Extends HeartRateFragment with the wiring its annotations declare. It injects the two mappers in
 * onCreate, keeps the created view for id lookups and notifies listeners once the view exists.
 * HeartRateFragment.newInstance obtains instances through its Builder.
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bluetooth.data.mapper.ContextHeartRateMapper;
import com.lanbelor.bluetooth.presentation.model.converter.ContextHeartRateConverter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeartRateFragmentImpl
    extends HeartRateFragment
    implements HasViews
{

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed around injection and super.onCreate and the
        // previous one restored afterwards, so only registrations made during this creation attach
        // to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, because lookups go through
        // contentView.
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

    private void injectDependencies(Bundle savedInstanceState) {
        // Both mappers are built from the host activity; they are first used when
        // ProcessFinishedEvent arrives, after attach and create.
        heartRateRepo = ContextHeartRateMapper.create(getActivity());
        heartRateModel = ContextHeartRateConverter.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after super.onViewCreated has run, so listeners see the finished view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HeartRateFragmentImpl.Builder builder() {
        return new HeartRateFragmentImpl.Builder();
    }

    public static class Builder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        /**
         * Arguments gathered in the builder's args bundle become the fragment's arguments.
         */
        public com.lanbelor.bluetooth.presentation.view.measure.HeartRateFragment create() {
            HeartRateFragmentImpl fragment_ = new HeartRateFragmentImpl();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
