/*
 * Extends LiveVideoListActivity by filling its presenter and titleProvider fields and binding its
 * header view. onCreate wraps the body in an AspectJ join point for ActivityCreateAspect. The body
 * swaps in this activity's OnViewChangedNotifier around init_ and the parent onCreate.
 * setContentView then fires onViewChanged, which hooks the back button and calls afterViews().
 * IntentBuilder starts the screen from a Context or from a platform or support fragment.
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
import com.lanbelor.bm.presentation.presenter.video.ContextVideoReplayListPresenter;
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

public final class LiveVideoListActivity_
  extends LiveVideoListActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Set only in initJoinPoints, which the static block runs once when the class loads, so each
   * onCreate call reuses the same value.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint = null;
  
  static
  {
    initJoinPoints();
  }
  
  private static void initJoinPoints()
  {
    // The Factory ties the join points it makes to this source name and class for the aspect's
    // reflective view.
    Factory factory = new Factory("LiveVideoListActivity_.java", LiveVideoListActivity_.class);
    onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.live.impl.LiveVideoListActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
  }
  
  /**
   * Final and per instance, so listeners registered during one activity's creation are not fired
   * by another activity's content changes.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  
  // Around advice of ActivityCreateAspect as inlined by the weaver; it proceeds straight to the original body.
  private static final Object onCreateAspect(LiveVideoListActivity_ activity, Bundle bundle, JoinPoint joinPoint, ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    // proceedingJoinPoint can be passed where onCreateBody expects a JoinPoint because
    // ProceedingJoinPoint extends JoinPoint.
    onCreateBody(activity, bundle, proceedingJoinPoint);
    return null;
  }
  
  private static final void onCreateBody(LiveVideoListActivity_ activity, Bundle bundle, JoinPoint joinPoint)
  {
    // Keeps the previously current notifier so it can be put back once creation ends.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.viewChangedNotifier);
    // Must run before super.onCreate: if setContentView is called there, onViewChanged calls
    // afterViews(), which can then rely on the presenter and title provider being set.
    activity.init_(bundle);
    activity.superOnCreate(bundle);
    // Restores the saved notifier so registrations made after this onCreate do not attach to this
    // activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  /**
   * Shortcuts to the builder constructors; each call returns a fresh builder.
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
  
  private void init_(Bundle bundle)
  {
    // Adds this activity as a listener on whatever notifier is current, which onCreateBody has
    // just set to this activity's own.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.presenter = ContextVideoReplayListPresenter.create(this);
    // titleProvider is filled from SingletonUserManager.createSingleton, the same call the
    // broadcast list uses for its userManager field.
    this.titleProvider = SingletonUserManager.createSingleton(this);
  }
  
  private void superOnCreate(Bundle bundle)
  {
    super.onCreate(bundle);
  }
  
  public void onCreate(Bundle bundle)
  {
    // A fresh join point per call carries this instance as both this and target, plus the bundle
    // argument.
    JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
    onCreateAspect(this, bundle, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    // Lets the notifier path look up views through HasViews without knowing the concrete activity
    // type.
    return findViewById(id);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    // Layouts without baseheader_back give null here; afterViews() runs either way.
    View backView = hasViews.internalFindViewById(R.id.baseheader_back);
    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          // On each tap the handler calls onBackClicked on the enclosing activity, passing the
          // tapped view.
          LiveVideoListActivity_.this.onBackClicked(view);
        }
      });
    }
    afterViews();
  }
  
  /**
   * All three overloads notify, so binding and afterViews() repeat on every content change.
   */
  public void setContentView(int layoutResId)
  {
    // The parent sets the content before the notify call, so onViewChanged finds the newly
    // inflated views.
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
   * Launch helper for this screen; the class literal passed in each constructor fixes the target
   * component.
   */
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, LiveVideoListActivity_.class);
    }
    
    public IntentBuilder(Fragment fragment)
    {
      // The fragment's current host activity becomes the builder's context.
      super(fragment.getActivity(), LiveVideoListActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder(android.support.v4.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), LiveVideoListActivity_.class);
      this.supportFragment = supportFragment;
    }
    
    public PostActivityStarter startForResult(int requestCode)
    {
      // Launching through a fragment routes the result back to that fragment's onActivityResult
      // rather than the host activity's.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        // A non-Activity context cannot receive a result, so requestCode is ignored here; for
        // example, startForResult(7) from a Service context starts the screen plainly.
        this.context.startActivity(this.intent, this.lastOptions);
      }
      // The returned starter wraps the same context that was used for the launch.
      return new PostActivityStarter(this.context);
    }
  }
}
