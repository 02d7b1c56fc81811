/*
 * Carries an express model into the express-info screen and binds that screen's views. The static
 * intent(...) methods return a builder whose withModel stores the model in the launch intent.
 * onCreate copies that extra into model before the superclass's onCreate runs, then sets the
 * layout. Setting the layout fires this activity's own view-change notifier, so onViewChanged
 * binds the list, the two text views and the back button, then calls initViews. setIntent reads
 * the extras again, so model follows whichever intent is current.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.prescription.IExpressModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ExpressInfoActivity_ extends ExpressInfoActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Same key as the literal read in bindData and written by withModel. All three must change
   * together, or model arrives unset.
   */
  public static final String EXTRA_MODEL = "_flag_model";
  /**
   * AspectJ static part for the onCreate execution. initStaticParts sets it once, when the class
   * loads, and every join point that onCreate creates reuses it.
   */
  private static JoinPoint.StaticPart onCreateStaticPart = null;
  /**
   * Each activity has its own notifier. performOnCreate makes it the current one so this activity
   * registers on it, and each setContentView override fires it.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  static {
    initStaticParts();
  }

  private static void initStaticParts() {
    Factory factory = new Factory("ExpressInfoActivity_.java", ExpressInfoActivity_.class);
    onCreateStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreate",
            "com.lanbelor.bm.presentation.view.prescription.impl.ExpressInfoActivity_", "android.os.Bundle",
            "savedInstanceState", "", "void"), 35);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // onCreate runs as a join point of ActivityCreateAspect
    JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
    // The new join point goes on as the ProceedingJoinPoint, which performOnCreate receives as its
    // last argument.
    onCreate_aroundBody0(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  /**
   * Returns null on every call; the lifecycle work happens in performOnCreate.
   */
  private static final Object onCreate_aroundBody0(ExpressInfoActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint,
      ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    performOnCreate(activity, savedInstanceState, proceedingJoinPoint);
    return null;
  }

  private static final void performOnCreate(ExpressInfoActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
    // replaceNotifier returns the notifier that was current, kept here to put back below. While
    // this activity's notifier is current, registerOnViewChangedListener adds the activity to it
    // and not to another activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.viewChangedNotifier_);
    // Extras load before super.onCreate, so model is already set when the superclass's
    // onCreate code runs.
    activity.registerAndLoadExtras(savedInstanceState);
    activity.superOnCreate(savedInstanceState);
    // The old notifier can be restored before setContentView, because the layout overrides fire
    // the viewChangedNotifier_ field directly, not whichever notifier is current.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    {
      // The view lookups happen only when this line runs, after super.onCreate has returned. Until
      // then expressList, nameView and addressView are null.
      activity.setContentView(R.layout.activity_expressinfo);
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null when the id is not in the current layout; the back-button check in
    // onViewChanged depends on that.
    return findViewById(id);
  }

  private void registerAndLoadExtras(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    bindData();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload fires the notifier after the new layout is in place. Replacing the layout
    // later therefore looks up the views again and calls initViews again.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * A builder made from a Context launches from that context; the two fragment variants launch
   * from the fragment.
   */
  public static ExpressInfoActivityIntentBuilder intent(Context context) {
    return new ExpressInfoActivityIntentBuilder(context);
  }

  public static ExpressInfoActivityIntentBuilder intent(Fragment fragment) {
    return new ExpressInfoActivityIntentBuilder(fragment);
  }

  public static ExpressInfoActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new ExpressInfoActivityIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each cast throws ClassCastException if a view with that id has another type. An id that is
    // not in the layout leaves the field null.
    expressList = ((RecyclerView) hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView));
    nameView = ((TextView) hasViews.internalFindViewById(R.id.company));
    addressView = ((TextView) hasViews.internalFindViewById(com.lanbelor.im.R.id.number));
    {
      View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            ExpressInfoActivity_.this.onClick(view);
          }
        });
      }
    }
    // Runs last, so initViews sees the bound fields and the back-button handler already in place.
    initViews();
  }

  private void bindData() {
    // getExtras is null for an intent without extras. Then, as when the key is missing,
    // model keeps its current value.
    Bundle args_ = getIntent().getExtras();
    if (args_ != null) {
      if (args_.containsKey("_flag_model")) {
        model = ((IExpressModel) args_.getParcelable("_flag_model"));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Reads the extras again, so a new intent set here replaces model.
    super.setIntent(newIntent);
    bindData();
  }

  /**
   * Collects extras into an Intent aimed at ExpressInfoActivity_. The constructor used sets at
   * most one of fragment and supportFragment, and startForResult chooses its launcher from them.
   */
  public static class ExpressInfoActivityIntentBuilder extends ActivityIntentBuilder<ExpressInfoActivityIntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public ExpressInfoActivityIntentBuilder(Context context) {
      super(context, ExpressInfoActivity_.class);
    }

    public ExpressInfoActivityIntentBuilder(android.support.v4.app.Fragment supportFragment) {
      // The fragment must be attached, because its host activity becomes the intent's context.
      super(supportFragment.getActivity(), ExpressInfoActivity_.class);
      this.supportFragment = supportFragment;
    }

    public ExpressInfoActivityIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), ExpressInfoActivity_.class);
      this.fragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries the support fragment first, then the framework fragment, then an Activity context
      // through ActivityCompat. When a fragment was given, the result goes back to that fragment.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        // startActivity takes no request code, so from a plain Context no result comes back.
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    public ExpressInfoActivityIntentBuilder withModel(IExpressModel model) {
      // Returns this builder so calls can chain. bindData reads the model back with getParcelable.
      return super.extra("_flag_model", model);
    }

  }

  private void superOnCreate(Bundle savedInstanceState) {
    // Lets the static performOnCreate reach the superclass's onCreate, which a static method
    // cannot call through super.
    super.onCreate(savedInstanceState);
  }

}
