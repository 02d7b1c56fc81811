/*
 * Subclass of ContactTabFragment that carries its wiring. onCreate registers this as the
 * view-changed listener and assigns presenter and manager. onCreateView passes through an AspectJ
 * join point for FragmentCreateTrackAspect and keeps the created view, and onViewCreated fires the
 * notifier so that onViewChanged binds the header click and calls initViews. onDestroyView drops
 * the kept view, so lookups between destroy and the next create find nothing. Instances come from
 * the nested builder, which attaches the builder's arguments.
 */
package com.lanbelor.bm.presentation.view.contact.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.doctor.ContextDoctorListPresenter;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Generated subclass that sets presenter and manager, binds the header click and runs initViews
 * once the view exists. Create it through newBuilder.
 */
public final class ContactTabFragmentWrapper extends ContactTabFragment implements HasViews, OnViewChangedListener {

    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    /**
     * Root view from the last onCreateView; null before that call and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        // Built once at class load; this static part is reused for every onCreateView join point.
        Factory factory = new Factory("TabContactFragment_.java", ContactTabFragmentWrapper.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.lanbelor.bm.presentation.view.contact.impl.TabContactFragment_",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 45);
    }

    // Runs through FragmentCreateTrackAspect
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Packs the three arguments into the join point in the order of the declared signature.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        return (View) onCreateViewAspect(this, inflater, container, savedInstanceState, joinPoint,
                FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object onCreateViewAspect(ContactTabFragmentWrapper fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint thisJoinPoint,
            FragmentCreateTrackAspect aspect, ProceedingJoinPoint joinPoint) {
        // Hands straight off to performOnCreateView along with the proceeding join point.
        return performOnCreateView(fragment, inflater, container, savedInstanceState, joinPoint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current for the registration in initDependencies, then
        // restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView or after onDestroyView, so onViewChanged then binds nothing.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    private static final View performOnCreateView(ContactTabFragmentWrapper fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // A static method cannot call super on the fragment, so it goes through the private
        // superOnCreateView.
        fragment.contentView_ = fragment.superOnCreateView(inflater, container, savedInstanceState);
        return fragment.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no destroyed view and later lookups return null.
        contentView_ = null;
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        //dependencies
        presenter = ContextDoctorListPresenter.create(getActivity());
        manager = SingletonUserManager.createSingleton(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated binds the click and runs initViews once for each
        // newly created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ContactTabFragmentWrapper.ContactTabFragmentBuilder newBuilder() {
        return new ContactTabFragmentWrapper.ContactTabFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view;
        view = hasViews.internalFindViewById(R.id.baseheader_func);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactTabFragmentWrapper.this.onHeaderClick(view);
                }
            });
        }
        // initViews runs only after the header click is bound.
        initViews();
    }

    public static class ContactTabFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return createFragment();
        }

        public ContactTabFragment createFragment() {
            // Always creates the wrapper, never a bare ContactTabFragment, so the assigned fields
            // and bindings are present.
            ContactTabFragmentWrapper contactTabFragmentWrapper = new ContactTabFragmentWrapper();
            // Passes on the args bundle kept by the FragmentBuilder base.
            contactTabFragmentWrapper.setArguments(args);
            return contactTabFragmentWrapper;
        }

    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls the inherited onCreateView directly, bypassing this class's aspect-wrapped
        // override.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
