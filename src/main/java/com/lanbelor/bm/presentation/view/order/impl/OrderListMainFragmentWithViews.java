/*
 * Adds argument loading and view binding to OrderListMainFragment. onCreate installs this
 * fragment's notifier, registers for view-changed callbacks, reads the "isConsult" argument into
 * consult and restores the previous notifier. onCreateView stores the root in contentView.
 * onViewCreated fires the notifier, and onViewChanged looks up tabLayout and viewPager in that
 * root before calling setupTabs. onDestroyView clears all three references, and
 * OrderListMainFragmentBuilder writes the argument that onCreate reads.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.lib.common.android.presentation.ui.components.CustomViewPager;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class OrderListMainFragmentWithViews extends OrderListMainFragment implements HasViews, OnViewChangedListener {
    /**
     * The key differs from the field name consult; the builder and loadConsultArgument both use
     * "isConsult".
     */
    public static final String CONSULT_KEY = "isConsult";
    private static JoinPoint.StaticPart onCreateViewPart = null;
    /**
     * Root from the superclass onCreateView. It is null before view creation and after
     * onDestroyView, and internalFindViewById then returns null.
     */
    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    // join point metadata for the woven onCreateView execution
    private static void initJoinPoints() {
        Factory factory = new Factory("OrderListMainFragment_.java", OrderListMainFragmentWithViews.class);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.lanbelor.bm.presentation.view.order.impl.OrderListMainFragment_",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 43);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the call in a join point for FragmentCreateTrackAspect; the view returned is the
        // root that onCreateViewBody stores.
        JoinPoint point = Factory.makeJP(onCreateViewPart, this, this,
                new Object[]{inflater, container, savedInstanceState});
        return (View) onCreateViewAdvised(this, inflater, container, savedInstanceState, point,
                FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init goes to the current notifier, so this one is installed first and
        // the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static final Object onCreateViewAdvised(OrderListMainFragmentWithViews fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point, FragmentCreateTrackAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        return onCreateViewBody(fragment, inflater, container, savedInstanceState, proceedingPoint);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    private static final View onCreateViewBody(OrderListMainFragmentWithViews fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot call super, so superOnCreateView exposes the superclass method;
        // the stored root is what internalFindViewById searches.
        fragment.contentView = fragment.superOnCreateView(inflater, container, savedInstanceState);
        return fragment.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // tabLayout and viewPager are cleared with the root so the old view tree can be released
        // while the fragment instance is kept; onViewChanged binds them again for a new view.
        contentView = null;
        tabLayout = null;
        viewPager = null;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so consult is already set when the superclass onCreate runs.
        loadConsultArgument();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has handled the view and after contentView is set, so the
        // lookups in onViewChanged find the views.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static OrderListMainFragmentBuilder builder() {
        return new OrderListMainFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews views) {
        // setupTabs uses both fields, so the layout must contain the tabLayout and pager ids with
        // these types.
        tabLayout = (TabLayout) views.internalFindViewById(R.id.tabLayout);
        viewPager = (CustomViewPager) views.internalFindViewById(R.id.pager);
        setupTabs();
    }

    private void loadConsultArgument() {
        Bundle args = getArguments();
        // With no arguments or no "isConsult" key, consult keeps its default of true.
        if (args != null) {
            if (args.containsKey(CONSULT_KEY)) {
                consult = args.getBoolean(CONSULT_KEY);
            }
        }
    }

    public static class OrderListMainFragmentBuilder extends FragmentBuilder {
        @Override
        public Object build() {
            return create();
        }

        public OrderListMainFragment create() {
            // Always returns this subclass, typed as OrderListMainFragment, so the argument
            // loading and binding above run.
            OrderListMainFragmentWithViews fragment = new OrderListMainFragmentWithViews();
            fragment.setArguments(args);
            return fragment;
        }

        public OrderListMainFragmentBuilder withConsult(boolean value) {
            // The literal "isConsult" equals CONSULT_KEY, which is the key loadConsultArgument
            // looks up.
            args.putBoolean("isConsult", value);
            return this;
        }
    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
