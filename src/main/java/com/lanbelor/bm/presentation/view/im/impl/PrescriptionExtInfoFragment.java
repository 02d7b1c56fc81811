/*
 * Concrete prescription-summary fragment that inflates its layout, finds the status, diagnosis and
 * medicine text views, wires the detail button and then calls the base class's onViewsReady.
 * onCreate temporarily makes this fragment's notifier the current one and registers the fragment
 * on it; onViewCreated later notifies it, which runs onViewChanged. onCreateView builds an AspectJ
 * join point and reaches inflateView through createViewWithAspect, storing the view in rootView.
 * All lookups read rootView, so they only work between onCreateView and onDestroyView.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Created through the nested builder, which passes the arguments bundle to the new instance.
 */
public final class PrescriptionExtInfoFragment extends PrescriptionExtInfoFragmentBase implements HasViews, OnViewChangedListener {

    /**
     * View hierarchy backing internalFindViewById: null before creation and after onDestroyView.
     */
    private View rootView;

    /**
     * Per-instance notifier whose only registered listener is this fragment.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public static PrescriptionExtInfoFragmentBuilder builder() {
        return new PrescriptionExtInfoFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier first makes registerViewListener attach to viewChangedNotifier_;
        // the previous notifier is put back after super.onCreate so the change does not outlive
        // this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, so onViewChanged would leave the fields null and skip
        // the click wiring.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // Captures this fragment as this and target, plus the inflater, container and saved state.
        JoinPoint jp = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        // The static chain returns Object, and the cast restores the View type.
        return (View) createViewWithAspect(this, inflater, container, savedInstanceState, jp, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView runs first, and in the base class it unsubscribes the bindings,
        // which still hold these views; only then are the references cleared.
        super.onDestroyView();
        rootView = null;
        statusView = null;
        diagnosisView = null;
        medicineView = null;
    }

    /**
     * Adds this fragment to whichever notifier is current, which is why it is only called inside
     * onCreate's swap.
     */
    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView was set in inflateView before onCreateView returned, so the lookups triggered
        // here find the views.
        viewChangedNotifier_.notifyViewChanged(this);
    }


    /**
     * Forwards to inflateView, passing the proceeding join point as the join point.
     */
    private static final Object createViewWithAspect(PrescriptionExtInfoFragment prescriptionExtInfoFragment, android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        return inflateView(prescriptionExtInfoFragment, inflater, container, savedInstanceState, proceedingJoinPoint);
    }

    /**
     * Assigned once at class load by the static initializer.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("PrescriptionExtInfoFragment_.java", PrescriptionExtInfoFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.im.impl.PrescriptionExtInfoFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 43);
    }

    static {
        initJoinPoints();
    }

    private static final android.view.View inflateView(PrescriptionExtInfoFragment prescriptionExtInfoFragment, android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState, JoinPoint joinPoint) {
        // The superclass view wins when it is non-null; otherwise the layout is inflated without
        // attaching, because the framework adds the returned view to the container itself.
        prescriptionExtInfoFragment.rootView = prescriptionExtInfoFragment.superOnCreateView(inflater, container, savedInstanceState);
        if (prescriptionExtInfoFragment.rootView == null) {
            prescriptionExtInfoFragment.rootView = inflater.inflate(R.layout.fragment_prescription_ext_info, container, false);
        }
        return prescriptionExtInfoFragment.rootView;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        statusView = ((TextView) hasViews.internalFindViewById(io.rong.imkit.R.id.title));
        diagnosisView = ((TextView) hasViews.internalFindViewById(R.id.diseases));
        medicineView = ((TextView) hasViews.internalFindViewById(R.id.medicine));
        // The detail button is optional: its click is wired only if the layout contains it, and it
        // is forwarded to the base class's onDetailClick.
        View view_showDetail = hasViews.internalFindViewById(R.id.showDetail);
        if (view_showDetail != null) {
            view_showDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrescriptionExtInfoFragment.this.onDetailClick(view);
                }
            });
        }
        // Called last, so the base binding sees all three text views already assigned.
        onViewsReady();
    }

    /**
     * Bridge that lets the static inflateView call super.onCreateView.
     */
    private View superOnCreateView(LayoutInflater p0,
     ViewGroup p1, Bundle p2) {
        return super.onCreateView(p0, p1, p2);
    }

    public static class PrescriptionExtInfoFragmentBuilder extends FragmentBuilder {

        /**
         * Returns the base type, but the instance is always the concrete subclass that does the
         * view lookups.
         */
        public PrescriptionExtInfoFragmentBase create() {
            PrescriptionExtInfoFragment fragment_ = new PrescriptionExtInfoFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        @Override
        public Object build() {
            return create();
        }
    }
}
