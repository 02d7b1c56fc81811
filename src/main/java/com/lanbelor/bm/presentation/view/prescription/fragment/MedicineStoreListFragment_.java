/*
 * Subclass that the builder instantiates, which wires MedicineStoreListFragment up at runtime.
 * onCreate runs init_ with this instance's OnViewChangedNotifier installed, so init_ registers
 * this fragment as its listener, reads the model and type arguments from the Bundle and creates
 * the presenter and location manager from the activity. onCreateView is routed through a
 * FragmentCreateTrackAspect join point and keeps the inflated view in contentView_. onViewCreated
 * then fires the notifier, and onViewChanged attaches the header click handlers and calls
 * initMedicineStoreListFragment. The nested builder writes the arguments under the same keys that
 * injectFragmentArguments_ reads.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderType;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.presenter.prescription.MedicineStoreListPresenterImpl;
import com.lanbelor.bm.service.LocationManagerSingleton;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Keep
public final class MedicineStoreListFragment_
        extends MedicineStoreListFragment
        implements HasViews, OnViewChangedListener {

    /**
     * The builder and injectFragmentArguments_ use these same literals, so the constants must stay
     * equal to them.
     */
    public static final String MODEL_ARG = "model";
    public static final String TYPE_ARG = "type";
    /**
     * Collects the view-changed listeners registered during onCreate; it is fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView for internalFindViewById; null before that and after
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The join point records this fragment and the three arguments before the call is handed
        // to the advice method.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        return onCreateView_aroundBody1$advice(this, inflater, container, savedInstanceState, joinPoint,
                FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Installs this fragment's notifier and restores the previous one afterwards, so listeners
        // registered in init_ attach here and not to another component being set up.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so model, type, presenter and locationManager are
        // already set when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet or it has been destroyed, which onViewChanged
        // treats as a missing view.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped after the base teardown so lookups after destruction return null.
        contentView_ = null;
    }

    private void init_(@Nullable Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity is non-null here because onCreate runs while the fragment is attached.
        presenter = MedicineStoreListPresenterImpl.create(getActivity());
        locationManager = LocationManagerSingleton.createSingleton(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class runs first, then the listeners receive the view; this is where clicks are
        // bound and initMedicineStoreListFragment runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MedicineStoreListFragmentBuilder builder() {
        return new MedicineStoreListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both header buttons route to click, which branches on the view id.
        View view_back = hasViews.internalFindViewById(R.id.baseheader_back);
        View view_func = hasViews.internalFindViewById(R.id.baseheader_func);
        // A layout without either button gets no handler for it.
        if (view_back != null) {
            view_back.setOnClickListener((new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    MedicineStoreListFragment_.this.click(view);
                }
            }));
        }
        if (view_func != null) {
            view_func.setOnClickListener((new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    MedicineStoreListFragment_.this.click(view);
                }
            }));
        }
        // Runs once per view creation, so its event-bus registration pairs with the unregister in
        // onDestroyView.
        initMedicineStoreListFragment();
    }

    private void injectFragmentArguments_() {
        // With no arguments, or a missing key, the field keeps its previous value, which is null
        // for a fresh fragment.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("model")) {
                // Read back as a Parcelable, matching withModel.
                model = args_.getParcelable("model");
            }
            if (args_.containsKey("type")) {
                type = (PrescriptionOrderType) args_.getSerializable("type");
            }
        }
    }

    public static class MedicineStoreListFragmentBuilder
            extends FragmentBuilder {

        @Override
        public Object build() {
            return buildFragment();
        }

        public MedicineStoreListFragment buildFragment() {

            MedicineStoreListFragment_ fragment_ = new MedicineStoreListFragment_();
            // Every value added through withModel and withType travels in this Bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

        public MedicineStoreListFragmentBuilder withModel(IPrescriptionModel model) {
            args.putParcelable("model", model);
            return this;
        }

        public MedicineStoreListFragmentBuilder withType(PrescriptionOrderType type) {
            args.putSerializable("type", type);
            return this;
        }
    }

    /**
     * Gives the static advice body access to the superclass onCreateView.
     */
    private View super$onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Static description of the onCreateView join point, filled once when the class loads.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MedicineStoreListFragment_.java", MedicineStoreListFragment_.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.prescription.fragment.MedicineStoreListFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 51);
    }

    /**
     * Forwards straight to onCreateView_aroundBody0 with the proceeding join point.
     */
    private static final  android.view.View onCreateView_aroundBody1$advice(MedicineStoreListFragment_ _super, LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState, org.aspectj.lang.JoinPoint thisJoinPoint, FragmentCreateTrackAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return onCreateView_aroundBody0(_super, inflater, container, savedInstanceState, joinPoint);
    }

    private static final  android.view.View onCreateView_aroundBody0(MedicineStoreListFragment_ _super, LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState, org.aspectj.lang.JoinPoint thisJoinPoint) {
        // Stores the inflated view before returning it so internalFindViewById can search it.
        _super.contentView_ = _super.super$onCreateView(inflater, container, savedInstanceState);
        return  _super.contentView_;
    }
}
