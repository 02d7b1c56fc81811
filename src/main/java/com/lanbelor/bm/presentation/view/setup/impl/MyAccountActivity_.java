/*
 * Generated subclass of MyAccountActivity that wires up its dependencies, views and launch
 * intents. onCreate routes through an AspectJ join point into runOnCreate, which registers this
 * activity as a view listener, injects the presenter, the user manager and the balance extra, runs
 * the superclass onCreate and then sets the layout. Setting the layout fires onViewChanged, which
 * binds the recycler view, the swipe layout and the back button before calling init.
 * MyAccountIntentBuilder builds launch intents carrying the balance under FLAG_BALANCE_EXTRA, and
 * setIntent re-reads that extra when a new intent arrives.
 */
package com.lanbelor.bm.presentation.view.setup.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.setup.RevenueStatisticsPresenterFactory;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MyAccountActivity_
  extends MyAccountActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Intent extra key shared by extraBalance, which writes the double, and loadBalanceExtra, which
   * reads it.
   */
  public static final String FLAG_BALANCE_EXTRA = "flag_balance";
  private static JoinPoint.StaticPart onCreateJoinPoint = null;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  static {
    createStaticPart();
  }

  private static void createStaticPart() {
    Factory factory = new Factory("MyAccountActivity_.java", MyAccountActivity_.class);
    // Describes this class's public onCreate(Bundle) as a method-execution join point; onCreate
    // wraps it into a per-call JoinPoint.
    onCreateJoinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                    "1",
                    "onCreate",
                    "com.lanbelor.bm.presentation.view.setup.impl.MyAccountActivity_",
                    "android.os.Bundle",
                    "savedInstanceState",
                    "",
                    "void"),
            36
    );
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    JoinPoint onCreateJoinPoint1 = Factory.makeJP(onCreateJoinPoint, this,
            this, savedInstanceState);
    // The join point is passed on as the proceeding point; runOnCreateAdvice just runs the body
    // through runOnCreate and returns null.
    runOnCreateAdvice(this, savedInstanceState, onCreateJoinPoint1, ActivityCreateAspect.aspectOf(),
            (ProceedingJoinPoint) onCreateJoinPoint1);
  }

  private static final Object runOnCreateAdvice(MyAccountActivity_ MyAccountActivity_, Bundle savedInstanceState, JoinPoint onCreateJoinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint joinPoint) {
    MyAccountActivity_.runOnCreate(MyAccountActivity_, savedInstanceState, joinPoint);
    return null;
  }

  private static final void runOnCreate(MyAccountActivity_ MyAccountActivity_, Bundle savedInstanceState, JoinPoint joinPoint) {
    // Swapping in this activity's notifier makes the registerOnViewChangedListener call in
    // initInjected attach to it. The previous notifier is put back after super.onCreate, so other
    // components are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(MyAccountActivity_.notifier);
    MyAccountActivity_.initInjected(savedInstanceState);
    MyAccountActivity_.superOnCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs last, after injection and the superclass onCreate, so the notifyViewChanged it triggers
    // finds presenter, userManager and balance already set when init runs.
    MyAccountActivity_.setContentView(R.layout.activity_myaccount);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void initInjected(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    presenter = RevenueStatisticsPresenterFactory.create(this);
    userManager = SingletonUserManager.createSingleton(this);
    // Reads the balance after the other fields, from the intent that launched the activity.
    loadBalanceExtra();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies listeners, so a later call with a new layout rebinds
    // the views and calls init again.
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

  public static MyAccountIntentBuilder intentBuilder(Context context) {
    return new MyAccountIntentBuilder(context);
  }

  public static MyAccountIntentBuilder intentBuilder(Fragment fragment) {
    return new MyAccountIntentBuilder(fragment);
  }

  public static MyAccountIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new MyAccountIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    recyclerView = hasViews.internalFindViewById(com.lanbelor.live.R.id.mRecyclerView);
    refreshLayout = hasViews.internalFindViewById(R.id.swipe);
    {
      View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            MyAccountActivity_.this.onClick(view);
          }
        });
      }
    }
    init();
  }

  /**
   * 从 Intent 中读取余额
   */
  private void loadBalanceExtra() {
    // getExtras is null when the intent has no extras; if the key is missing, balance keeps
    // whatever value it already had.
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey(FLAG_BALANCE_EXTRA)) {
        balance = extras_.getDouble(FLAG_BALANCE_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Keeps balance in step with the intent that getIntent now returns; an intent without the
    // extra leaves the old balance in place.
    loadBalanceExtra();
  }

  public static class MyAccountIntentBuilder
    extends ActivityIntentBuilder<MyAccountIntentBuilder>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public MyAccountIntentBuilder(Context context) {
      super(context, MyAccountActivity_.class);
    }

    public MyAccountIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), MyAccountActivity_.class);
      this.fragment = fragment;
    }

    public MyAccountIntentBuilder(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), MyAccountActivity_.class);
      this.supportFragment = supportFragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Starts from whichever origin was given, trying the support fragment, then the platform
      // fragment, then an Activity context; only the support-fragment call omits lastOptions.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot receive a result, so the activity is started without
            // the request code.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public MyAccountIntentBuilder extraBalance(double balance) {
      return super.extra(FLAG_BALANCE_EXTRA, balance);
    }
  }

  private void superOnCreate(Bundle savedInstanceState) {
    // Lets the static runOnCreate reach the superclass onCreate, which a static method cannot call
    // through super.
    super.onCreate(savedInstanceState);
  }

}
