/*
 * Generated subclass of MyBalanceActivity that injects its user manager, binds click handlers and
 * offers launch-intent builders. onCreate passes through an AspectJ join point to runOnCreate,
 * which registers this activity with its own notifier, injects userManager, runs the superclass
 * onCreate, restores the previous notifier and only then sets activity_mybalance. Setting the
 * layout notifies onViewChanged, which attaches onClick to the back, header function, recharge and
 * withdraw views and then calls init. MyBalanceIntentBuilder starts this screen from a context or
 * from either kind of fragment.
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
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MyBalanceActivity_
  extends MyBalanceActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Static description of onCreate, built once in the static block; onCreate combines it with the
   * instance and the bundle into a per-call join point.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint = null;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  static {
    createStaticPart();
  }

  private static void createStaticPart() {
    Factory factory = new Factory("MyBalanceActivity_.java", MyBalanceActivity_.class);
    onCreateJoinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                    "1",
                    "onCreate",
                    "com.lanbelor.bm.presentation.view.setup.impl.MyBalanceActivity_",
                    "android.os.Bundle",
                    "savedInstanceState",
                    "",
                    "void"),
            33)
            ;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    JoinPoint onCreateJoinPoint1 = Factory.makeJP(onCreateJoinPoint, this,
            this, savedInstanceState);
    // Forwards through runOnCreateAdvice, which runs the body and returns null; onCreate ignores
    // that value.
    runOnCreateAdvice(this, savedInstanceState, onCreateJoinPoint1, ActivityCreateAspect.aspectOf(),
            (ProceedingJoinPoint) onCreateJoinPoint1);
  }

  private static final void runOnCreate(MyBalanceActivity_ MyBalanceActivity_, Bundle savedInstanceState, JoinPoint joinPoint) {
    // With this activity's notifier current, the registration in initInjected lands on it; the
    // previous notifier is put back right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(MyBalanceActivity_.notifier);
    MyBalanceActivity_.initInjected(savedInstanceState);
    MyBalanceActivity_.superOnCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the notifier is restored; the resulting notifyViewChanged still reaches this
    // activity through its own notifier field, so onViewChanged and init run with userManager
    // already injected.
    MyBalanceActivity_.setContentView(R.layout.activity_mybalance);
  }

  private static final Object runOnCreateAdvice(MyBalanceActivity_ MyBalanceActivity_, Bundle savedInstanceState, JoinPoint onCreateJoinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint joinPoint) {
    MyBalanceActivity_.runOnCreate(MyBalanceActivity_, savedInstanceState, joinPoint);
    return null;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lets the notifier-driven binding in onViewChanged look views up in this activity's content.
    return findViewById(id);
  }

  private void initInjected(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Injected before super.onCreate, so it is available to any superclass code run there and to
    // init.
    userManager = SingletonUserManager.createSingleton(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies after the layout is in place; calling it again re-runs the listener
    // binding and init.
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

  public static MyBalanceIntentBuilder intentBuilder(Context context) {
    return new MyBalanceIntentBuilder(context);
  }

  public static MyBalanceIntentBuilder intentBuilder(Fragment fragment) {
    return new MyBalanceIntentBuilder(fragment);
  }

  public static MyBalanceIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new MyBalanceIntentBuilder(supportFragment);
  }

  /**
   * All four views share onClick, which has to tell them apart by view id; a view absent from
   * the layout gets no listener.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    {
      // All four lookups run before any listener is attached; the ids come from both the app's and
      // the im module's resources.
      View view_ = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
      View view1 = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_func);
      View view2 = hasViews.internalFindViewById(R.id.recharge);
      View view3 = hasViews.internalFindViewById(R.id.withdraw);
      if (view_ != null) {
        view_.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            MyBalanceActivity_.this.onClick(view);
          }

        });
      }
      if (view1 != null) {
        view1.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            MyBalanceActivity_.this.onClick(view);
          }
        });
      }
      if (view2 != null) {
        view2.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            MyBalanceActivity_.this.onClick(view);
          }
        });
      }
      if (view3 != null) {
        view3.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            MyBalanceActivity_.this.onClick(view);
          }
        });
      }
    }
    // Runs after the listeners are attached, once per notification.
    init();
  }

  public static class MyBalanceIntentBuilder
    extends ActivityIntentBuilder<MyBalanceIntentBuilder>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public MyBalanceIntentBuilder(Context context) {
      super(context, MyBalanceActivity_.class);
    }

    public MyBalanceIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), MyBalanceActivity_.class);
      this.fragment = fragment;
    }

    public MyBalanceIntentBuilder(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), MyBalanceActivity_.class);
      this.supportFragment = supportFragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The origin is chosen in a fixed order: support fragment, platform fragment, Activity
      // context, then any other context; the support-fragment branch does not pass lastOptions.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // Only this branch starts without a request code, since a plain Context has no
            // activity to deliver the result to.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }

  private void superOnCreate(Bundle savedInstanceState) {
    // Bridge from the static runOnCreate to MyBalanceActivity.onCreate, since super cannot be used
    // in a static method.
    super.onCreate(savedInstanceState);
  }

}
