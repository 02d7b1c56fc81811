/*
 * Supplies AreaSelectHelper's wiring: it creates the presenter in onCreate, tracks the content
 * view and calls init once the views exist. During onCreate its own OnViewChangedNotifier is made
 * current, so that registerOnViewChangedListener attaches this fragment to it, and the previous
 * notifier is restored afterwards. onViewCreated later fires that notifier, which reaches
 * onViewChanged and therefore init after the real view is in place. The Builder creates instances
 * that carry the collected arguments.
 */
package com.lanbelor.bm.presentation.view.area.impl;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.presentation.presenter.area.AreaPresenterBean;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Keep
public final class AreaSelectHelper_
        extends AreaSelectHelper
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept so that internalFindViewById can search it, and it is cleared again in
        // onDestroyView.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_, so that the listener is registered on this fragment's
        // notifier rather than on the previously current one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The presenter is built from the hosting activity, so getActivity must be non-null at
        // this point.
        presenter = AreaPresenterBean.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super means getView already returns the view when init inserts the
        // location row.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AreaSelectHelper_.Builder builder() {
        return new AreaSelectHelper_.Builder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

    public static class Builder
            extends FragmentBuilder<AreaSelectHelper_.Builder, AreaSelectHelper>
    {

        @Override
        public AreaSelectHelper build() {
            AreaSelectHelper_ fragment_ = new AreaSelectHelper_();
            // args holds whatever arguments the FragmentBuilder has collected.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
