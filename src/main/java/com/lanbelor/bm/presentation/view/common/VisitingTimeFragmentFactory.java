/*
 * Builds VisitingTimeSelectHelper fragments whose view setup runs through an AndroidAnnotations
 * view-changed notifier. builder() returns a FragmentBuilder whose build() creates a Fragment_
 * carrying the collected arguments. Fragment_ registers itself with its own notifier during
 * onCreate, stores the view from onCreateView as rootView, and fires the notifier in
 * onViewCreated. That calls back onViewChanged, which finds the RecyclerView under rootView and
 * calls setupViews. onDestroyView clears both view references until a new view is created.
 */
package com.lanbelor.bm.presentation.view.common;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Builder of the @EFragment VisitingTimeSelectHelper. Its nested Fragment_ plays the generated subclass: it
 * inflates the layout, injects the views and runs the @AfterViews method. (VisitingTimeSelectHelper has a static
 * builder() of its own, so the subclass cannot be this class.)
 */
@SuppressWarnings("all")
public final class VisitingTimeFragmentFactory {

  private VisitingTimeFragmentFactory() {
  }

  public static VisitingTimeSelectHelperBuilder builder() {
    return new VisitingTimeSelectHelperBuilder();
  }

  public static class VisitingTimeSelectHelperBuilder
      extends FragmentBuilder<VisitingTimeSelectHelperBuilder, VisitingTimeSelectHelper> {

    @Override
    public VisitingTimeSelectHelper build() {
      Fragment_ fragment_ = new Fragment_();
      // args holds whatever was put through the FragmentBuilder's argument setters; setting it
      // before attachment lets the fragment read it with getArguments().
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  public static final class Fragment_ extends VisitingTimeSelectHelper
      implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public Fragment_() {
      super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      // The returned previous notifier is put back after super.onCreate, so registering this
      // listener touches only viewChangedNotifier_ and no notifier owned by another component.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // A view from the superclass wins; the layout is inflated only when super returns null, with
      // attachToRoot false since the fragment manager attaches it.
      View v = super.onCreateView(inflater, container, savedInstanceState);
      if (v == null) {
        v = inflater.inflate(R.layout.fragment_visiting_time_select, container, false);
      }
      rootView = v;
      return v;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
      // Null before onCreateView and after onDestroyView, so a lookup then yields null rather than
      // a view from a destroyed tree.
      View view = rootView;
      if (view == null) {
        return null;
      }
      return (T) view.findViewById(id);
    }

    @Override
    public void onDestroyView() {
      super.onDestroyView();
      // Clearing these stops the fragment from holding the old view tree while it sits on the back
      // stack; onViewChanged fills recyclerView again for the next view.
      rootView = null;
      recyclerView = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
      // The order is onCreateView, onViewCreated, notifyViewChanged, then here; the RecyclerView
      // must be assigned before setupViews uses it.
      recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
      setupViews();
    }
  }
}
