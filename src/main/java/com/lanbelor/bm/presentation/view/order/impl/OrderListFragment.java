/*
 * Builds the list page for one order type and sets up its arguments, presenter and user helper
 * before the superclass onCreate runs. onCreate installs this fragment's notifier, reads the
 * "status" argument into orderStatus, creates the presenter and helper, registers for view-changed
 * callbacks and then restores the previous notifier. onCreateView keeps the root in contentView,
 * and onViewCreated fires the notifier, whose onViewChanged callback runs setupViews from
 * OrderRecordFragment. OrderListFragmentBuilder writes the status that onCreate reads back.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.order.ContextOrderListPagePresenter;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class OrderListFragment extends OrderRecordFragment implements HasViews, OnViewChangedListener {

    public static final String STATUS_KEY = "status";
    private static JoinPoint.StaticPart onCreateViewPart = null;
    /**
     * Root from the superclass onCreateView. internalFindViewById returns null while it is null,
     * which is before view creation and after onDestroyView.
     */
    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    // join point metadata for the woven onCreateView execution
    private static void initJoinPoints() {
        Factory factory = new Factory("OrderListFragment_.java", OrderListFragment.class);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.lanbelor.bm.presentation.view.order.impl.OrderListFragment_",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 44);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the call in a join point for FragmentCreateTrackAspect; the view returned is the
        // root that onCreateViewBody stored in contentView.
        JoinPoint point = Factory.makeJP(onCreateViewPart, this, this,
                new Object[]{inflater, container, savedInstanceState});
        return (View) onCreateViewAdvised(this, inflater, container, savedInstanceState, point,
                FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init goes to whichever notifier is current, so this one must be
        // installed first; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private static final Object onCreateViewAdvised(OrderListFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point, FragmentCreateTrackAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        return onCreateViewBody(fragment, inflater, container, savedInstanceState, proceedingPoint);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    private static final View onCreateViewBody(OrderListFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot use super, so the private helper exposes the superclass
        // onCreateView.
        fragment.contentView = fragment.superOnCreateView(inflater, container, savedInstanceState);
        return fragment.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root is cleared here; super.onDestroyView runs OrderRecordFragment's handler,
        // which unregisters events.
        contentView = null;
    }

    private void init(Bundle savedInstanceState) {
        // orderStatus must be loaded first, because getOrderStatus returns it to whoever asks.
        loadStatusArgument();
        // presenter and helper must exist before setupViews hands this view to the presenter and
        // before getUid reads helper.
        presenter = ContextOrderListPagePresenter.create(getActivity());
        helper = SingletonUserManager.createSingleton(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, and through it setupViews, only after the superclass has handled
        // the new view.
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Start here, chain withStatus, then call create.
     */
    public static OrderListFragmentBuilder builder() {
        return new OrderListFragmentBuilder();
    }

    private void loadStatusArgument() {
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments or no "status" key, orderStatus keeps its IMAGE_CONSULT default
            // from OrderRecordFragment.
            if (args.containsKey(STATUS_KEY)) {
                orderStatus = args.getInt(STATUS_KEY);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews views) {
        // This class binds no view fields of its own; it only runs setupViews.
        setupViews();
    }

    public static class OrderListFragmentBuilder extends FragmentBuilder {
        @Override
        public Object build() {
            return create();
        }

        /**
         * Always returns this subclass, which OrderRecordFragment.newInstance relies on to get the
         * status loaded.
         */
        public OrderRecordFragment create() {
            OrderListFragment fragment = new OrderListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public OrderListFragmentBuilder withStatus(int value) {
            // The literal "status" equals STATUS_KEY. For example, withStatus(TEL_CONSULT) leads
            // to orderStatus 1 after onCreate.
            args.putInt("status", value);
            return this;
        }
    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
