/*
 * Builds the order detail screen, routes its view creation through aspect hooks, and binds its
 * views and click handlers once the view exists. onCreate installs this fragment's
 * OnViewChangedNotifier, reads the "model" argument into orderModel and creates the presenter,
 * then restores the previous notifier. onCreateView keeps the root view in contentView.
 * onViewCreated then fires the notifier, whose onViewChanged callback looks up views in that root,
 * assigns tipView, imageGrid and orderNoView, attaches click listeners and runs onAfterViews.
 * onDestroyView drops those references, and OrderDetailFragmentBuilder writes the model that
 * onCreate reads back.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.TextViewFilterAspect;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.order.ContextOrderEvaluationPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class OrderDetailFragment2 extends OrderDetailFragment implements HasViews, OnViewChangedListener {
    public static final String MODEL_KEY = "model";
    /**
     * Static descriptors filled once by initJoinPoints from the static initializer: one for
     * onCreateView and two for the orderNoView assignments in onDestroyView and onViewChanged.
     */
    private static JoinPoint.StaticPart onCreateViewPart = null;
    private static JoinPoint.StaticPart orderNoClearPart = null;
    private static JoinPoint.StaticPart orderNoBindPart = null;
    /**
     * Root returned by the superclass onCreateView. It is null before view creation and after
     * onDestroyView, and while it is null internalFindViewById returns null for every id.
     */
    private View contentView;
    /**
     * Per-instance notifier: init registers this fragment with it while onCreate has it installed,
     * and onViewCreated fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    // join point metadata for the woven onCreateView execution and the orderNo assignments
    private static void initJoinPoints() {
        Factory factory = new Factory("OrderDetailFragment_.java", OrderDetailFragment2.class);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.lanbelor.bm.presentation.view.order.impl.OrderDetailFragment_",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 46);
        orderNoClearPart = factory.makeSJP("field-set",
                factory.makeFieldSig("4", "orderNo",
                "com.lanbelor.bm.presentation.view.order.impl.OrderDetailFragment", "android.widget.TextView"), 56);
        orderNoBindPart = factory.makeSJP("field-set",
                factory.makeFieldSig("4", "orderNo",
                "com.lanbelor.bm.presentation.view.order.impl.OrderDetailFragment", "android.widget.TextView"), 79);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Packs the three arguments into a join point so FragmentCreateTrackAspect receives the
        // call; the view returned is the root that onCreateViewBody stored.
        JoinPoint point = Factory.makeJP(onCreateViewPart, this, this,
                new Object[]{inflater, container, savedInstanceState});
        return (View) onCreateViewAdvised(this, inflater, container, savedInstanceState, point,
                FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final Object onCreateViewAdvised(OrderDetailFragment2 fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point, FragmentCreateTrackAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        return onCreateViewBody(fragment, inflater, container, savedInstanceState, proceedingPoint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and returns the one it
        // replaced. init must run while it is installed so that registerOnViewChangedListener
        // registers with it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations by other fragments off this
        // one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    private static final View onCreateViewBody(OrderDetailFragment2 fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot call super, so superOnCreateView exposes the superclass method.
        // Storing the root here is what lets internalFindViewById resolve ids.
        fragment.contentView = fragment.superOnCreateView(inflater, container, savedInstanceState);
        return fragment.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root and bound views are cleared after super so the old view tree can be released
        // while the fragment instance is kept.
        contentView = null;
        tipView = null;
        imageGrid = null;
        // Clearing orderNoView passes through the same TextViewFilterAspect advice as binding it,
        // with null as the new value. The finally block runs the advice even if the assignment
        // throws.
        JoinPoint point = Factory.makeJP(orderNoClearPart, this, this, (Object) null);
        try {
            orderNoView = null;
        } finally {
            TextViewFilterAspect.aspectOf().weaveAdvice(point, null);
        }
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so orderModel is already set when the superclass onCreate
        // runs.
        bindViewModel();
        presenter = ContextOrderEvaluationPresenter.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, which binds the fields and calls onAfterViews. It must follow
        // super.onViewCreated and needs contentView to be set.
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Start here, chain withModel, then call create.
     */
    public static OrderDetailFragmentBuilder initLayout() {
        return new OrderDetailFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews views) {
        tipView = (TextView) views.internalFindViewById(R.id.refund);
        imageGrid = (GridLayout) views.internalFindViewById(R.id.images);
        TextView orderNoView = (TextView) views.internalFindViewById(R.id.orderNo);
        // The join point carries the TextView being assigned; the advice in finally receives it
        // even if the assignment throws.
        JoinPoint point = Factory.makeJP(orderNoBindPart, this, this, orderNoView);
        try {
            this.orderNoView = orderNoView;
        } finally {
            TextViewFilterAspect.aspectOf().weaveAdvice(point, orderNoView);
        }
        View communicateView = views.internalFindViewById(R.id.communicate);
        View helpView = views.internalFindViewById(R.id.help);
        View buttonView = views.internalFindViewById(R.id.btn);
        View prescriptionDetailView = views.internalFindViewById(R.id.prescriptionDetail);
        // Each clickable view is optional. A missing id yields null and gets no listener, and all
        // four route the clicked view to onActionClick.
        if (communicateView != null) {
            communicateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment2.this.onActionClick(view);
                }
            });
        }
        if (helpView != null) {
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment2.this.onActionClick(view);
                }
            });
        }
        if (buttonView != null) {
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment2.this.onActionClick(view);
                }
            });
        }
        if (prescriptionDetailView != null) {
            prescriptionDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment2.this.onActionClick(view);
                }
            });
        }
        // onAfterViews is called last so it sees every bound field and listener.
        onAfterViews();
    }

    private void bindViewModel() {
        Bundle args = getArguments();
        // If there are no arguments or no "model" key, orderModel keeps its current value.
        if (args != null) {
            if (args.containsKey(MODEL_KEY)) {
                orderModel = args.getParcelable(MODEL_KEY);
            }
        }
    }

    public static class OrderDetailFragmentBuilder extends FragmentBuilder {
        @Override
        public Object build() {
            return create();
        }

        public OrderDetailFragment create() {
            // Always returns this subclass, so the argument loading and view binding above run. It
            // is typed as its OrderDetailFragment parent.
            OrderDetailFragment2 fragment = new OrderDetailFragment2();
            fragment.setArguments(args);
            return fragment;
        }

        public OrderDetailFragmentBuilder withModel(IServiceOrderModel value) {
            // The literal "model" equals MODEL_KEY, which is the key bindViewModel looks up.
            args.putParcelable("model", value);
            return this;
        }
    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
