/*
 * Provides what PaymentDrugFragment's annotations ask for: it loads the "model" and "order"
 * arguments, finds the five views once the view exists, and then calls setUpViews. onCreate
 * installs this instance's notifier while registering itself as a listener. onViewCreated fires
 * that notifier, so onViewChanged assigns the views before setUpViews runs. onDestroyView drops
 * the root and every view field. builder creates instances with their arguments already set.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.prescription.IPrescriptionOrderModel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PaymentDrugFragment_ extends PaymentDrugFragment implements HasViews, OnViewChangedListener {

    /**
     * Keys used by the builder's withModel and withOrder and by loadArguments, which repeat the
     * same literals.
     */
    public static final String MODEL_KEY = "model";
    public static final String ORDER_KEY = "order";
    /**
     * Notifier owned by this instance; it is installed during onCreate and fired in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set from super.onCreateView and cleared in onDestroyView; while null, view lookups return
     * null.
     */
    private View rootView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the call and its arguments in a join point built from the static part prepared in
        // initJoinPoints.
        JoinPoint joinPoint = Factory.makeJP(createViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        return (android.view.View) createViewAround(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Forwards straight to onCreateViewBody, handing over the join point as a ProceedingJoinPoint.
     */
    private static Object createViewAround(PaymentDrugFragment_ fragment,
                                           LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint,
                                           FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        return fragment.onCreateViewBody(inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    // join point of onCreateView, woven with FragmentCreateTrackAspect
    private static JoinPoint.StaticPart createViewJoinPoint = null;

    static {
        // Must stay below the createViewJoinPoint declaration, whose null initializer runs in
        // textual order.
        initJoinPoints();
    }

    /**
     * Builds the static part describing execution of onCreateView on this class, with its
     * parameter types and View return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PaymentDrugFragment_.java", PaymentDrugFragment_.class);
        createViewJoinPoint = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.prescription.fragment.PaymentDrugFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 46);
    }


    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateViewBody has run or after onDestroyView.
        return rootView_ == null ? null : (T) rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration inside initOnCreate goes to this notifier; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the models are loaded before the superclass's onCreate
        // executes.
        initOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    private View onCreateViewBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // The parent's onCreateView inflates the layout through its own join-point routing; the
        // result becomes the lookup root.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        return rootView_;
    }

    private void initOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so the parent has already released its bindings before
        // these references are dropped.
        rootView_ = null;
        mainView = null;
        recyclerView = null;
        drugCountView = null;
        totalPricesView = null;
        drugstoreView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated; this leads to onViewChanged, which assigns the views
        // and calls setUpViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PaymentDrugFragment_Builder builder() {
        return new PaymentDrugFragment_Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup goes through internalFindViewById under rootView_, and setUpViews runs only
        // after all five fields are assigned.
        mainView = hasViews.internalFindViewById(R.id.main);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView);
        drugCountView = (TextView) hasViews.internalFindViewById(R.id.drugCount);
        totalPricesView = (TextView) hasViews.internalFindViewById(R.id.totalPrices);
        drugstoreView = (TextView) hasViews.internalFindViewById(R.id.drugstore);
        setUpViews();
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        // Each key is optional; a missing key leaves the matching field unchanged.
        if (arguments != null) {
            if (arguments.containsKey("model")) {
                this.prescriptionModel = (IPrescriptionModel) arguments.getParcelable("model");
            }
            if (arguments.containsKey("order")) {
                this.prescriptionOrderModel = (IPrescriptionOrderModel) arguments.getParcelable("order");
            }
        }
    }

    /**
     * Collects the two models as arguments; create returns a new PaymentDrugFragment_ carrying
     * them.
     */
    public static class PaymentDrugFragment_Builder extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public PaymentDrugFragment create() {
            PaymentDrugFragment_ fragment = new PaymentDrugFragment_();
            // Arguments are attached before the fragment is added, so loadArguments finds them in
            // onCreate.
            fragment.setArguments(this.args);
            return fragment;
        }

        public PaymentDrugFragment_Builder withModel(IPrescriptionModel model) {
            this.args.putParcelable("model", model);
            return this;
        }

        public PaymentDrugFragment_Builder withOrder(IPrescriptionOrderModel order) {
            this.args.putParcelable("order", order);
            return this;
        }
    }
}
