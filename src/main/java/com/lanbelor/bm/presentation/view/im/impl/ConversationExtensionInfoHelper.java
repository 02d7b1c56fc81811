/*
 * A fragment that wires view lookup for ConversationExtInfoFragment by hand, in the style of
 * AndroidAnnotations-generated code. During onCreate it swaps in its own notifier so that the
 * registration in setupPresenter lands on it, then restores the previous notifier. After the view
 * is created, notifyViewChanged calls onViewChanged, which fills tabLayout, animView and rootView
 * from contentView and then runs initViews. onDestroyView clears those references, and Builder
 * creates instances that carry the builder's arguments.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.presenter.im.PrescriptionPresenterFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConversationExtensionInfoHelper
        extends ConversationExtInfoFragment
        implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces. setupPresenter must run between this
        // swap and the restore below so that its registration goes to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                notifier);
        setupPresenter(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView is unset
        // at those times.
        return this.contentView == null?null:(T) this.contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view is preferred; the fallback layout is inflated without being
        // attached, and the fragment manager adds it.
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.fragment_conversation_ext_info_helper, container, false);
        }

        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is destroyed, so a later onCreateView resolves
        // them again.
        this.contentView = null;
        this.tabLayout = null;
        this.animView = null;
        this.rootView = null;
    }

    private void setupPresenter(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is built from the host activity during onCreate, before the superclass's
        // onCreate runs.
        this.presenter = PrescriptionPresenterFactory.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.notifier.notifyViewChanged(this);
    }

    public static Builder bindVisibility() {
        return new Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tabLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ext_info_tabs);
        this.animView = hasViews.internalFindViewById(R.id.ext_info_anim);
        this.rootView = hasViews.internalFindViewById(R.id.ext_info_root);
        // initViews runs only after all three view fields have been assigned.
        this.initViews();
    }

    public static class Builder
            extends FragmentBuilder {

        public Builder() {
        }

        @Override
        public Object build() {
            return this.newFragment();
        }

        public ConversationExtInfoFragment newFragment() {
            ConversationExtensionInfoHelper fragment = new ConversationExtensionInfoHelper();
            // The new fragment receives the arguments collected by FragmentBuilder.
            fragment.setArguments(this.args);
            return fragment;
        }
    }
}
