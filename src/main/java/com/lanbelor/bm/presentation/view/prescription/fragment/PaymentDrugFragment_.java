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

/**
 * Subclass that reads the "model" and "order" arguments and binds the view fields before
 * setUpViews runs. Create instances through builder().
 */
public final class PaymentDrugFragment_ extends PaymentDrugFragment implements HasViews, OnViewChangedListener {

    /**
     * MODEL_KEY and ORDER_KEY must match the literals in loadArguments and in the builder.
     */
    public static final String MODEL_KEY = "model";
    public static final String ORDER_KEY = "order";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView_;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        JoinPoint localJoinPoint = Factory.makeJP(createViewJoinPoint2, this, this, new Object[]{paramLayoutInflater, paramViewGroup, paramBundle});
        return (android.view.View) createViewAround(this, paramLayoutInflater, paramViewGroup, paramBundle, localJoinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
    }

    private static Object createViewAround(PaymentDrugFragment_ paramPaymentDrugFragment_,
                                           LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle, JoinPoint paramJoinPoint,
                                           FragmentCreateTrackAspect paramFragmentCreateTrackAspect, ProceedingJoinPoint paramProceedingJoinPoint) {
        return paramPaymentDrugFragment_.onCreateViewBody(paramLayoutInflater, paramViewGroup, paramBundle, paramProceedingJoinPoint);
    }

    // join point of onCreateView, woven with FragmentCreateTrackAspect
    private static JoinPoint.StaticPart createViewJoinPoint2 = null;

    static {
        // Must stay below the createViewJoinPoint2 declaration, whose null initializer runs in
        // textual order.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory localFactory = new Factory("PaymentDrugFragment_.java", PaymentDrugFragment_.class);
        // The modifier string "1" means public; the static part names this class's onCreateView.
        createViewJoinPoint2 = localFactory.makeSJP("method-execution", localFactory
                .makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.prescription.fragment.PaymentDrugFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 46);
    }


    @Override
    public <T extends View> T internalFindViewById(int paramInt) {
        // Returns null outside the view lifetime, i.e. before onCreateView or after onDestroyView.
        return rootView_ == null ? null : (T) rootView_.findViewById(paramInt);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // This fragment's notifier is installed while initOnCreate registers the listener, then
        // the previous notifier is restored.
        OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are loaded before super.onCreate, so the fields already hold them from then
        // on.
        initOnCreate(paramBundle);
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    }


    private View onCreateViewBody(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle, JoinPoint paramJoinPoint) {
        rootView_ = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        return rootView_;
    }

    private void initOnCreate(Bundle paramBundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
    }

    @Override
    public void onDestroyView() {
        // super runs first so PaymentDrugFragment unsubscribes its bindings while the view fields
        // are still set. The fields are cleared afterwards.
        super.onDestroyView();
        rootView_ = null;
        mainView = null;
        recyclerView = null;
        drugCountView = null;
        totalPricesView = null;
        drugstoreView = null;
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // Triggers onViewChanged, which looks up views in rootView_ and then calls setUpViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PaymentDrugFragment_Builder builder() {
        return new PaymentDrugFragment_Builder();
    }

    @Override
    public void onViewChanged(HasViews paramHasViews) {
        mainView = paramHasViews.internalFindViewById(R.id.main);
        recyclerView = (RecyclerView) paramHasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView);
        drugCountView = (TextView) paramHasViews.internalFindViewById(R.id.drugCount);
        totalPricesView = (TextView) paramHasViews.internalFindViewById(R.id.totalPrices);
        drugstoreView = (TextView) paramHasViews.internalFindViewById(R.id.drugstore);
        // setUpViews dereferences recyclerView, so the list id must exist in the inflated layout.
        setUpViews();
    }

    private void loadArguments() {
        Bundle localBundle = getArguments();
        // A missing key leaves that field untouched. Without an "order" argument, setUpViews later
        // throws on prescriptionOrderModel.
        if (localBundle != null) {
            if (localBundle.containsKey("model")) {
                this.prescriptionModel = (IPrescriptionModel) localBundle.getParcelable("model");
            }
            if (localBundle.containsKey("order")) {
                this.prescriptionOrderModel = (IPrescriptionOrderModel) localBundle.getParcelable("order");
            }
        }
    }

    public static class PaymentDrugFragment_Builder extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public PaymentDrugFragment create() {
            PaymentDrugFragment_ localPaymentDrugFragment_ = new PaymentDrugFragment_();
            // Each fragment gets the builder's args bundle as filled by withModel and withOrder.
            localPaymentDrugFragment_.setArguments(this.args);
            return localPaymentDrugFragment_;
        }

        public PaymentDrugFragment_Builder withModel(IPrescriptionModel paramIPrescriptionModel) {
            this.args.putParcelable("model", paramIPrescriptionModel);
            return this;
        }

        public PaymentDrugFragment_Builder withOrder(IPrescriptionOrderModel paramIPrescriptionOrderModel) {
            this.args.putParcelable("order", paramIPrescriptionOrderModel);
            return this;
        }
    }
}
