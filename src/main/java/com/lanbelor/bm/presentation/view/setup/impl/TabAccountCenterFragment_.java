/*
 * Extends the account centre tab so that its injected fields are filled and its root view is kept.
 * onCreate makes this fragment's own notifier current, then injects beans and registers the
 * fragment on that notifier before the parent's onCreate runs. onCreateView stores the inflated
 * view in rootView. onViewCreated then fires the notifier, and onViewChanged finds the menu views
 * through internalFindViewById. onDestroyView drops rootView, so later lookups return null.
 */
package com.lanbelor.bm.presentation.view.setup.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.setup.AccountCenterPresenterFactory;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Generated-style subclass of the account centre tab: injects userManager and presenter before
 * onCreate, wires the menu clicks to onMenuClick and runs setupViews once the view exists.
 */
public final class TabAccountCenterFragment_ extends TabAccountCenterFragment implements HasViews, OnViewChangedListener {

    /**
     * Built once in the static block, and used by onCreateView to make a join point on each call.
     */
    private static JoinPoint.StaticPart onCreateViewPoint = null;

    /**
     * onViewChanged looks up each of these ids and skips any the layout does not hold.
     */
    private static final int[] MENU_IDS = {R.id.name, R.id.all_order, R.id.my_prescription, R.id.my_consult,
            R.id.my_clinic, R.id.device, R.id.patient_manage, R.id.balance, R.id.appraise, R.id.my_doctor,
            R.id.my_collect, R.id.feedback, com.lanbelor.im.R.id.baseheader_back};

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    static {
        // Describes onCreateView's signature, name and parameter types for the join points made in
        // onCreateView.
        Factory factory = new Factory("TabAccountCenterFragment_.java", TabAccountCenterFragment_.class);
        onCreateViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.setup.impl.TabAccountCenterFragment_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 42);
    }

    /**
     * The builder hands back this subclass, typed as the parent class, with the collected
     * arguments set.
     */
    public static TabAccountCenterFragmentBuilder_ builder() {
        return new TabAccountCenterFragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateViewPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        // The inflated view is returned as an Object and cast back to View here.
        return (View) createViewWithTrack(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static Object createViewWithTrack(TabAccountCenterFragment_ instance, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // This assignment must happen, since internalFindViewById, and so every menu lookup, reads
        // views through rootView.
        instance.rootView = instance.superOnCreateView(inflater, container, savedInstanceState);
        return instance.rootView;
    }

    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so the swap around
        // injectBeans makes this fragment register on its own notifier. Restoring the previous
        // notifier afterwards leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectBeans();
        // Beans are injected first, so userManager and presenter are already set when the parent's
        // onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectBeans() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userManager = SingletonUserManager.createSingleton(getActivity());
        presenter = AccountCenterPresenterFactory.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires after the root view is stored, so onViewChanged can find the menu views
        // through it.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this is cleared, internalFindViewById returns null instead of reaching into a
        // destroyed view.
        rootView = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is null before onCreateView and after onDestroyView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every menu entry that the layout holds goes to onMenuClick.
        for (int id : MENU_IDS) {
            View view = hasViews.internalFindViewById(id);
            if (view != null) {
                view.setOnClickListener(this::onMenuClick);
            }
        }
        // setupViews runs only after every present menu has its click handler.
        setupViews();
    }

    public static class TabAccountCenterFragmentBuilder_ extends FragmentBuilder<TabAccountCenterFragmentBuilder_, TabAccountCenterFragment> {

        @Override
        public TabAccountCenterFragment build() {
            TabAccountCenterFragment_ fragment_ = new TabAccountCenterFragment_();
            // The arguments collected on the builder become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
