/*
 * Generated subclass of SetupActivity that injects the user manager and share component, binds
 * click handlers, moves loading-indicator calls to the main thread and builds launch intents.
 * onCreate goes through an AspectJ join point into runOnCreate, which registers this activity on
 * its own notifier, injects fields, runs the superclass onCreate, restores the previous notifier
 * and then sets activity_setting. That layout change notifies onViewChanged, which routes clicks
 * on eight views (back, account, address, protocol, share, grade, exit and debug) to onViewClick
 * and then calls initViews.
 */
package com.lanbelor.bm.presentation.view.setup.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.view.components.ShareDialogBean;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SetupActivity_
  extends SetupActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Built once by the static block from the signature of this class's onCreate(Bundle); each
   * onCreate call pairs it with the instance and the bundle.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint = null;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  static {
    createStaticPart();
  }

  private static void createStaticPart() {
    Factory factory = new Factory("SetupActivity_.java", SetupActivity_.class);
    onCreateJoinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                    "1", "onCreate", "com.lanbelor.bm.presentation.view.setup.impl.SetupActivity_", "android.os.Bundle", "savedInstanceState", "", "void"),
            35)
            ;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    JoinPoint onCreateJoinPoint1 = Factory.makeJP(onCreateJoinPoint, this,
            this, savedInstanceState);
    // runOnCreateAdvice simply delegates to runOnCreate and returns null, which onCreate ignores.
    runOnCreateAdvice(this, savedInstanceState, onCreateJoinPoint1, ActivityCreateAspect.aspectOf(),
            (ProceedingJoinPoint) onCreateJoinPoint1);
  }

  private static final Object runOnCreateAdvice(SetupActivity_ SetupActivity_, Bundle savedInstanceState, JoinPoint onCreateJoinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint joinPoint) {
    SetupActivity_.runOnCreate(SetupActivity_, savedInstanceState, joinPoint);
    return null;
  }

  private static final void runOnCreate(SetupActivity_ SetupActivity_, Bundle savedInstanceState, JoinPoint joinPoint) {
    // Installing this activity's notifier first means registerOnViewChangedListener in
    // initInjected attaches to it rather than to whichever notifier was current.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(SetupActivity_.notifier);
    SetupActivity_.initInjected(savedInstanceState);
    SetupActivity_.superOnCreate(savedInstanceState);
    // Restored before setContentView, yet the notification still reaches this activity because
    // setContentView uses the notifier field directly.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last guarantees userManager and shareComponent are injected before
    // initViews runs via onViewChanged.
    SetupActivity_.setContentView(R.layout.activity_setting);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void initInjected(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Both injected fields are assigned before super.onCreate runs, so they are ready for any
    // later lifecycle code and for initViews.
    userManager = SingletonUserManager.createSingleton(this);

    shareComponent = ShareDialogBean.getInstance(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies after delegating, so replacing the layout rebinds all
    // listeners and calls initViews again.
    notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    notifier.notifyViewChanged(this);
  }

  public static SetupIntentBuilder intentBuilder(Context context) {
    return new SetupIntentBuilder(context);
  }

  public static SetupIntentBuilder intentBuilder(Fragment fragment) {
    return new SetupIntentBuilder(fragment);
  }

  public static SetupIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new SetupIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    {
      // All eight lookups happen up front; a view missing from the layout yields null and simply
      // gets no listener.
      View view_ = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
      View view1 = hasViews.internalFindViewById(R.id.account_manage);
      View view2 = hasViews.internalFindViewById(R.id.address_manage);
      View view3 = hasViews.internalFindViewById(R.id.protocol);
      View view4 = hasViews.internalFindViewById(R.id.share);
      View view5 = hasViews.internalFindViewById(R.id.grade);
      View view6 = hasViews.internalFindViewById(R.id.exit_btn);
      View view7 = hasViews.internalFindViewById(R.id.debug);
      if (view_ != null) {
        view_.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            // Every listener forwards the clicked view to the one onViewClick handler.
            onViewClick(view);
          }
        });
      }
      if (view1 != null) {
        view1.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            onViewClick(view);
          }
        });
      }
      if (view2 != null) {
        view2.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            onViewClick(view);
          }
        });
      }
      if (view3 != null) {
        view3.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            onViewClick(view);
          }
        });
      }
      if (view4 != null) {
        view4.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            onViewClick(view);
          }
        });
      }
      if (view5 != null) {
        view5.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            onViewClick(view);
          }
        });
      }
      if (view6 != null) {
        view6.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            onViewClick(view);
          }
        });
      }
      if (view7 != null) {
        view7.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            onViewClick(view);
          }
        });
      }
    }
    // Runs once the listeners are attached, on every content change.
    initViews();
  }

  @Override
  protected void showLoading() {
    // Posts the superclass call to the main thread with no delay, so showLoading can be called
    // from a worker thread; the indicator may appear after this method returns.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SetupActivity_.super.showLoading();
      }
    }, 0L);
  }

  @Override
  protected void hideLoading() {
    // Uses the same main-thread hand-off as showLoading. Because both are queued with zero delay,
    // a show followed by a hide from one thread runs in that order.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SetupActivity_.super.hideLoading();
      }
    }, 0L);
  }

  public static class SetupIntentBuilder
    extends ActivityIntentBuilder<SetupIntentBuilder>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public SetupIntentBuilder(Context context) {
      super(context, SetupActivity_.class);
    }

    public SetupIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), SetupActivity_.class);
      this.fragment = fragment;
    }

    public SetupIntentBuilder(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), SetupActivity_.class);
      this.supportFragment = supportFragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The origin is tried in order: support fragment, platform fragment, Activity context, then
      // any other context; lastOptions is passed on every path except the support fragment.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot receive results, so the request code is dropped here.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }

  private void superOnCreate(Bundle savedInstanceState) {
    // Gives the static runOnCreate a way to call SetupActivity.onCreate, as super is not usable
    // from a static method.
    super.onCreate(savedInstanceState);
  }

}
