/*
 * RecommendHospital subclass that performs the view binding and bean injection declared by
 * RecommendHospital's annotations. onCreate sets up its own notifier, registers itself and creates
 * the presenter before the parent's onCreate. onCreateView goes through a join point to
 * onCreateViewBody, which uses the parent's view or inflates fragment_recommend_hospital. After
 * onViewCreated the notifier calls onViewChanged, which looks up the views, wires the click and
 * runs init. onDestroyView drops every view reference, and the nested builder creates instances
 * with arguments.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.hospital.BoundSearchPresenter;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Keep
public final class RecommendHospital_
    extends RecommendHospital
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate and notifies them from onViewCreated; this
     * fragment is the only one registered here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the inflated layout. It is null before onCreateView and after onDestroyView, and
     * internalFindViewById returns null in those periods.
     */
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Packs the three arguments into a join point and hands off to onCreateViewAdvice, which
        // returns the view from onCreateViewBody.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        return (View) RecommendHospital_.onCreateViewAdvice(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier so that registerOnViewChangedListener
        // inside initPresenter lands on this fragment's notifier. The previous one is restored
        // afterwards so other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initPresenter(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast puts the view type on the caller: asking for the wrong type fails
        // with ClassCastException where the result is used.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    private static final Object onCreateViewAdvice(RecommendHospital_ this_, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp, FragmentCreateTrackAspect aspect, ProceedingJoinPoint dummy) {
        return onCreateViewBody(this_, inflater, container, savedInstanceState, dummy);
    }

    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RecommendHospital_.java", RecommendHospital_.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.hospital.impl.RecommendHospital_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), (46));
    }

    private static final View onCreateViewBody(RecommendHospital_ this_, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp) {
        // Uses the parent's view if it returns one; otherwise it inflates the layout with
        // attachToRoot false, because the FragmentManager attaches the returned view itself.
        this_.contentView_ = this_.invokeSuperCreateView(inflater, container, savedInstanceState);
        if (this_.contentView_ == null) {
            this_.contentView_ = inflater.inflate(R.layout.fragment_recommend_hospital, container, false);
        }
        return this_.contentView_;
    }

    private View invokeSuperCreateView(LayoutInflater p0, ViewGroup p1, Bundle p2) {
        return super.onCreateView(p0, p1, p2);
    }

    /**
     * The parent runs first, ending the location subscription. Clearing the fields afterwards lets
     * the old view tree be freed while the fragment object lives on, and a later onViewChanged
     * binds them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mRecyclerView = null;
        more = null;
    }

    private void initPresenter(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is a BoundSearchPresenter tied to the host activity. It exists before the
        // parent's onCreate and before init calls setValue on it.
        presenter = BoundSearchPresenter.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after the parent so the view is fully set up before onViewChanged looks up views
        // and runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RecommendHospitalBuilder builder() {
        return new RecommendHospitalBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This id comes from com.lanbelor.live.R. It must match the id in
        // fragment_recommend_hospital, otherwise mRecyclerView stays null and init fails.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView));
        // This listener forwards to click(), but init, called below, sets its own listener on the
        // same view and replaces this one.
        more = hasViews.internalFindViewById(R.id.more);
        if (more != null) {
            more.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View arg0) {
                    RecommendHospital_.this.click(arg0);
                }

            }
            );
        }
        init();
    }

    public static class RecommendHospitalBuilder
        extends FragmentBuilder {


        @Override
        public Object build() {
            return create();
        }

        /**
         * Returns the binding subclass, typed as RecommendHospital, with any arguments collected
         * by the builder.
         */
        public RecommendHospital create() {
            RecommendHospital_ fragment_ = new RecommendHospital_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
