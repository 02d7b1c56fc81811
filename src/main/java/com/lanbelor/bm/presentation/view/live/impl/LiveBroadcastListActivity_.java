/*
 * Extends LiveBroadcastListActivity with the wiring that fills its presenter and userManager
 * fields and binds its views. onCreate builds an AspectJ join point and passes through
 * ActivityCreateAspect's advice into onCreateBody. That method makes this activity's
 * OnViewChangedNotifier current, runs init_ and then the parent onCreate, and restores the old
 * notifier. Each setContentView overload then notifies listeners, so onViewChanged hooks the back
 * button and calls initialize(). The nested IntentBuilder and the static intent methods launch
 * this activity from a context or from either kind of fragment.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.video.ContextBroadcastListPresenter;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class LiveBroadcastListActivity_
  extends LiveBroadcastListActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Static description of the onCreate execution, built once in the static block below and shared
   * by every instance; onCreate pairs it with the current instance and bundle on each call.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint = null;
  
  static
  {
    initJoinPoints();
  }
  
  private static void initJoinPoints()
  {
    // The signature passed to makeMethodSig describes the public void onCreate(Bundle
    // savedInstanceState) of this class, so the aspect sees this subclass as the join point's
    // declaring type.
    Factory factory = new Factory("LiveBroadcastListActivity_.java", LiveBroadcastListActivity_.class);
    onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.live.impl.LiveBroadcastListActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
  }
  
  /**
   * Per-activity notifier; it collects the listener registered in init_ and is fired by each
   * setContentView overload.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  
  // Around advice of ActivityCreateAspect as inlined by the weaver; it proceeds straight to the original body.
  private static final Object onCreateAspect(LiveBroadcastListActivity_ activity, Bundle bundle, JoinPoint joinPoint, ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    // The proceeding join point is handed on as the plain join point, and the null return stands
    // in for the void onCreate result.
    onCreateBody(activity, bundle, proceedingJoinPoint);
    return null;
  }
  
  private static final void onCreateBody(LiveBroadcastListActivity_ activity, Bundle bundle, JoinPoint joinPoint)
  {
    // replaceNotifier returns the notifier that was current, so the static registration in init_
    // lands on this activity's notifier; the last step puts the earlier one back so later
    // registrations go elsewhere.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.viewChangedNotifier);
    // init_ runs before the parent onCreate so presenter and userManager are already set if that
    // onCreate calls setContentView and thereby initialize().
    activity.init_(bundle);
    activity.superOnCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  /**
   * Static entry points; each returns a new builder on which launch options are chained.
   */
  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }
  
  public static IntentBuilder intent(Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }
  
  public static IntentBuilder intent(android.support.v4.app.Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }
  
  /**
   * Must run while this activity's notifier is current; called at another time, the registration
   * would go to whichever notifier is current then.
   */
  private void init_(Bundle bundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.presenter = ContextBroadcastListPresenter.create(this);
    this.userManager = SingletonUserManager.createSingleton(this);
  }
  
  private void superOnCreate(Bundle bundle)
  {
    super.onCreate(bundle);
  }
  
  public void onCreate(Bundle bundle)
  {
    JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
    onCreateAspect(this, bundle, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    // The found view is returned as the caller's T without a check, so a wrong T fails with
    // ClassCastException at the call site.
    return findViewById(id);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    // Layouts without baseheader_back yield null here, so the click binding is skipped while
    // initialize() still runs.
    View backView = hasViews.internalFindViewById(R.id.baseheader_back);
    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          LiveBroadcastListActivity_.this.onBackClick(view);
        }
      });
    }
    initialize();
  }
  
  public void setContentView(int layoutResId)
  {
    // super runs first so the new views exist when listeners look them up.
    super.setContentView(layoutResId);
    this.viewChangedNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewChangedNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewChangedNotifier.notifyViewChanged(this);
  }
  
  /**
   * At most one of the two fragment fields is set, by the matching constructor, and that field
   * decides who starts the activity.
   */
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, LiveBroadcastListActivity_.class);
    }
    
    public IntentBuilder(Fragment fragment)
    {
      // The fragment's host activity serves as the context; the fragment itself is also kept so a
      // result can return to it.
      super(fragment.getActivity(), LiveBroadcastListActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder(android.support.v4.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), LiveBroadcastListActivity_.class);
      this.supportFragment = supportFragment;
    }
    
    public PostActivityStarter startForResult(int requestCode)
    {
      // Order of choice: support fragment, then platform fragment, then an Activity context. Any
      // other context starts the activity without a result and drops requestCode; for example, a
      // builder made from an Application context with requestCode 5 just calls startActivity.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        this.context.startActivity(this.intent, this.lastOptions);
      }
      // Wraps the builder's context, whichever path started the activity.
      return new PostActivityStarter(this.context);
    }
  }
}
