/*
 * Concrete consult screen that sets up ConsultActivity's fields before the superclass onCreate
 * runs and offers a builder to launch it. onCreate passes through onCreateAspect to onCreateBody,
 * which creates the presenter and user session and copies the free, order and doctorId extras into
 * inherited fields. Each setContentView variant then notifies this activity's view-change
 * notifier, and setIntent copies the extras again.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.im.ConversationInfoPresenterFactory;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ConsultActivity_
  extends ConsultActivity
  implements HasViews
{

  /**
   * These keys are also written as literals in bindExtras and IntentBuilder, so a change to one
   * must be made in all three places.
   */
  public final static String FREE_EXTRA2 = "_free";
  public final static String ORDER_EXTRA2 = "_order";
  public final static String DOCTOR_ID_EXTRA = "_doctor_id";
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  @SuppressWarnings("unused")
public static ConsultActivity_.IntentBuilder intent(Context context) {
    return new ConsultActivity_.IntentBuilder(context);
  }

  public static ConsultActivity_.IntentBuilder intent(Fragment fragment) {
    return new ConsultActivity_.IntentBuilder(fragment);
  }

  public static ConsultActivity_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
    return new ConsultActivity_.IntentBuilder(fragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The join point carries this activity and the bundle, and the call chain ends in
    // onCreateBody, so the superclass onCreate runs once per creation.
    JoinPoint j = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
    ActivityCreateAspect aspectOfme = ActivityCreateAspect.aspectOf();
    onCreateAspect(this, savedInstanceState, j, aspectOfme, (ProceedingJoinPoint) j);
  }

  final private void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
    // While this notifier is current, view-change listeners registered during field setup and the
    // superclass onCreate attach to it. The previous notifier is then restored for other
    // components.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    // The fields are set before super.onCreate, so ConsultActivity's onCreate already sees the
    // presenter, session and extras.
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void initFields(Bundle savedInstanceState) {
    presenter = ConversationInfoPresenterFactory.create(this);
    conversationSession = SingletonUserManager.createSingleton(this);
    bindExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notification comes after the layout is set, so listeners can find the new views through
    // internalFindViewById.
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier.notifyViewChanged(this);
  }

  private void bindExtras() {
    Bundle extras_ = getIntent().getExtras();
    // A field is written only when its key is present, so a missing extra keeps the field's
    // current value.
    if (extras_!= null) {
      if (extras_.containsKey("_free")) {
        free = extras_ .getBoolean("_free");
      }
      if (extras_.containsKey("_order")) {
        // The stored parcelable must implement IServiceOrderModel, or this cast throws
        // ClassCastException.
        order = ((IServiceOrderModel) extras_ .getParcelable("_order"));
      }
      if (extras_.containsKey("_doctor_id")) {
        doctorId = extras_ .getString("_doctor_id");
      }
    }
  }

  @Override
  public void setIntent(Intent intent) {
    // After the stored intent is replaced, the fields are refreshed from it; keys absent from the
    // new intent leave the earlier values in place.
    super.setIntent(intent);
    bindExtras();
  }

  static {
    // This runs at class load, before any onCreate, so onCreateStaticPart is ready for the first
    // join point. The field declared below has no initializer, so this assignment stays.
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("ConsultActivity_.java", ConsultActivity_.class);
    onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.im.impl.ConsultActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
  }

  private static JoinPoint.StaticPart onCreateStaticPart;

  private static final Object onCreateAspect(ConsultActivity_ activity_, Bundle savedInstanceState, JoinPoint j, ActivityCreateAspect aspectOf, ProceedingJoinPoint pj) {
    activity_.onCreateBody(savedInstanceState, pj);
    return null;
  }

  public static class IntentBuilder
      extends ActivityIntentBuilder<ConsultActivity_.IntentBuilder>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, ConsultActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      // The fragment's host activity serves as the launching context, and the fragment is kept so
      // startForResult can launch through it and get the result back there.
      super(fragment.getActivity(), ConsultActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ConsultActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launcher is chosen in this order: support fragment, platform fragment, activity
      // context, then any other context. The last uses plain startActivity, where requestCode
      // plays no part.
      if (supportFragment!= null) {
      supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            // activity can be one from android-support-v4 or from API
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
          context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public ConsultActivity_.IntentBuilder free(boolean free) {
      return super.extra("_free", free);
    }

    public ConsultActivity_.IntentBuilder order(IServiceOrderModel order) {
      return super.extra("_order", order);
    }

    public ConsultActivity_.IntentBuilder doctorId(String doctorId) {
      return super.extra("_doctor_id", doctorId);
    }

  }

}
