/*
 * Creates RelationVideoFragment's view, supplies its presenter and user manager, and binds
 * recyclerView. onCreate installs a per-instance notifier while registerListener registers this
 * fragment and builds the presenter and user manager from the activity. onCreateView builds an
 * aspect join point and inflates fragment_relationviedeo when the superclass returns no view.
 * onViewCreated fires onViewChanged, which finds the recycler and runs initViews, and
 * onDestroyView drops the view references.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class RelationVideoFragmentViews extends RelationVideoFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  /**
   * Created once in the static initializer and shared by all instances for their onCreateView join
   * points.
   */
  private static JoinPoint.StaticPart onCreateViewStaticPart = null;

  /**
   * Holds the created root view; it is null outside the span between onCreateView and
   * onDestroyView, and lookups then return null.
   */
  private View contentView_;

  /**
   * Per-instance notifier that gets this fragment's registration during onCreate and is fired from
   * onViewCreated.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

  static {
    initStaticParts();
  }

  // Join point description used by the fragment creation tracking aspect
  private static void initStaticParts() {
    Factory factory = new Factory("RelationVideoFragment_.java", RelationVideoFragmentViews.class);
    // The method signature strings describe onCreateView's parameters and View return type for the
    // join point.
    onCreateViewStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView",
            "com.lanbelor.bm.presentation.view.live.impl.RelationVideoFragment_",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
            "inflater:container:savedInstanceState", "", "android.view.View"), 44);
  }

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    // The join point carries this fragment as this and target, plus the three lifecycle arguments.
    org.aspectj.lang.JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
    // The view returned comes from createView, reached through aroundOnCreateView.
    return (android.view.View) aroundOnCreateView(this, inflater, container, savedInstanceState, makeJP, FragmentCreateTrackAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) makeJP);
  }

  @Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // The temporary swap makes registerListener's registration go to this instance's notifier, and
    // the previous notifier is restored once super.onCreate returns.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private static final Object aroundOnCreateView(RelationVideoFragmentViews target, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint thisJoinPoint, FragmentCreateTrackAspect aspectOf, ProceedingJoinPoint joinPoint) {

    return createView(target, inflater, container, savedInstanceState, joinPoint);
  }

  private static final View createView(RelationVideoFragmentViews target, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
  // The superclass view wins if non-null; otherwise the layout is inflated without attaching it to
  // container.
  target.contentView_ = target.superOnCreateView(inflater, container, savedInstanceState);
  if (target.contentView_ == null) {
    target.contentView_ = inflater.inflate(R.layout.fragment_relationviedeo, container, false);
  }
  return target.contentView_;
}

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Cleared after super.onDestroyView so the old recycler isn't held once the view is gone.
    recyclerView = null;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null whenever no content view exists, so callers must handle a null view.
    return contentView_ == null?null:(T) contentView_.findViewById(id);
  }

  private void registerListener(final Bundle nonConfigurationSavedInstanceState) {
    final RelationVideoFragmentViews self = this;
    {
      org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(self);
      // The presenter and user manager are set here, before super.onCreate and before any view
      // exists, so initViews later finds both non-null; they depend on getActivity returning the
      // attached activity at this point.
      presenter = com.lanbelor.bm.presentation.presenter.video.ContextualVideoListPresenter.newInstance(getActivity());
      // The user manager comes from createSingleton with the current activity.
      resourceProvider = SingletonUserManager.createSingleton(getActivity());
    }
  }

  @Override
  public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static RelationVideoFragmentBuilder newBuilder() {
    return new RelationVideoFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The layout id is mRecyclerView, not the field's name.
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView);
    // initViews runs after recyclerView is assigned, since it configures that view.
    initViews();
  }

  public static class RelationVideoFragmentBuilder extends FragmentBuilder {
    public com.lanbelor.bm.presentation.view.live.impl.RelationVideoFragment create() {
      RelationVideoFragmentViews fragment_ = new RelationVideoFragmentViews();
      // Gives the fragment the builder's argument bundle, which setVideoModel later writes into.
      fragment_.setArguments(args);
      return fragment_;
    }

    @Override
    public Object build() {
          return create();
    }
  }

  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Lets the static createView call the superclass version without re-entering this class's
    // onCreateView.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

}
