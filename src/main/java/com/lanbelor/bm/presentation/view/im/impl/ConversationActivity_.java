/*
 * Concrete conversation screen that fills ConversationActivity's fields, loads its layout and
 * binds its views. onCreate passes through onCreateAspect to onCreateBody, which registers this
 * activity as a view-change listener, creates the presenter and session, copies five intent extras
 * into inherited fields and runs the superclass onCreate. It then sets activity_conversation,
 * which triggers onViewChanged to look up views, attach click handlers and finally call initView.
 * IntentBuilder writes the same extra keys and chooses how to start the activity.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.im.ConversationPresenterFactory;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ConversationActivity_
  extends ConversationActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * bindExtras and IntentBuilder repeat these key strings as literals, so all three places must
   * agree.
   */
  public final static String FREE_EXTRA3 = "_free";
  public final static String SERVICE_ORDER_EXTRA2 = "_service_order";
  public final static String DOCTOR_ID_EXTRA2 = "_doctor_id";
  public final static String ORDER_ID_EXTRA2 = "_order_id";
  public final static String DOCTOR_NAME_EXTRA2 = "_doctor_name";
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  @SuppressWarnings("unused")
public static ConversationActivity_.IntentBuilder intent(Context context) {
    return new ConversationActivity_.IntentBuilder(context);
  }

  public static ConversationActivity_.IntentBuilder intent(Fragment fragment) {
    return new ConversationActivity_.IntentBuilder(fragment);
  }

  public static ConversationActivity_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
    return new ConversationActivity_.IntentBuilder(fragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The join point carries this activity and the bundle, and the chain ends in onCreateBody, so
    // the superclass onCreate runs once.
    JoinPoint j = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
    ActivityCreateAspect aspectOfme = ActivityCreateAspect.aspectOf();
    onCreateAspect(this, savedInstanceState, j, aspectOfme, (ProceedingJoinPoint) j);
  }

  final private void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
    // This notifier is installed first so that the registration in initFields lands on it, which
    // is how the later setContentView calls reach onViewChanged. The previous notifier is restored
    // before the layout is set.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    // The layout is set after super.onCreate, so the presenter, session and extras are in place by
    // the time onViewChanged calls initView.
    setContentView(R.layout.activity_conversation);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void initFields(Bundle savedInstanceState) {
    // Registering while viewChangedNotifier_ is current links this activity's onViewChanged to the
    // setContentView overrides below.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    presenter = ConversationPresenterFactory.create(this);
    imSession = SingletonUserManager.createSingleton(this);
    bindExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each variant notifies after attaching the layout, so every call repeats the view lookup, the
    // click binding and initView.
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

  private void bindExtras() {
    Bundle extras_ = getIntent().getExtras();
    // A field is assigned only when its key is present, so a missing extra keeps the field's
    // current value.
    if (extras_!= null) {
      if (extras_.containsKey("_free")) {
        free = extras_ .getBoolean("_free");
      }
      if (extras_.containsKey("_service_order")) {
        // The parcelable under this key must implement IServiceOrderModel, or the cast throws
        // ClassCastException.
        serviceOrder = ((IServiceOrderModel) extras_ .getParcelable("_service_order"));
      }
      if (extras_.containsKey("_doctor_id")) {
        doctorId = extras_ .getString("_doctor_id");
      }
      if (extras_.containsKey("_order_id")) {
        orderId = extras_ .getString("_order_id");
      }
      if (extras_.containsKey("_doctor_name")) {
        doctorName = extras_ .getString("_doctor_name");
      }
    }
  }

  @Override
  public void setIntent(Intent intent) {
    // The fields are refreshed from the replacement intent; keys it lacks leave the previous
    // values unchanged.
    super.setIntent(intent);
    bindExtras();
  }

  static {
    // This runs at class load, before any onCreate. onCreateStaticPart, declared below, has no
    // initializer, so the value assigned here stays.
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("ConversationActivity_.java", ConversationActivity_.class);
    onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.im.impl.ConversationActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 41);
  }

  private static JoinPoint.StaticPart onCreateStaticPart;

  private static final Object onCreateAspect(ConversationActivity_ activity_, Bundle savedInstanceState, JoinPoint j, ActivityCreateAspect aspectOf, ProceedingJoinPoint pj) {
    activity_.onCreateBody(savedInstanceState, pj);
    return null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The coordinator layout and header buttons use ids from the com.lanbelor.im resource class,
    // and the rest use the app's. Both fields are cast, so an id bound to another widget type
    // throws ClassCastException.
    coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(com.lanbelor.im.R.id.coordinatorLayout));
    extInfoContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.ext_info_container));
    View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
    View view_btn = hasViews.internalFindViewById(R.id.btn);
    View view_baseheader_func = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_func);
    View view_doctor_info = hasViews.internalFindViewById(R.id.doctor_info);
    // Any lookup returns null when the current layout lacks that id, and that click target is then
    // skipped without an error.
    if (view_baseheader_back!= null) {
      view_baseheader_back.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // All four click targets share onViewClicked, which has to tell them apart by the view it
          // receives.
          ConversationActivity_ .this.onViewClicked(view);
        }

      }
      );
    }
    if (view_btn!= null) {
      view_btn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ConversationActivity_ .this.onViewClicked(view);
        }

      }
      );
    }
    if (view_baseheader_func!= null) {
      view_baseheader_func.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ConversationActivity_ .this.onViewClicked(view);
        }

      }
      );
    }
    if (view_doctor_info!= null) {
      view_doctor_info.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ConversationActivity_ .this.onViewClicked(view);
        }

      }
      );
    }
    // initView runs last, after the fields and click handlers are bound, and sees
    // coordinatorLayout and extInfoContainer as they were found in the current layout, possibly
    // null.
    initView();
  }

  public static class IntentBuilder
      extends ActivityIntentBuilder<ConversationActivity_.IntentBuilder>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, ConversationActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      // The fragment's host activity becomes the context, and the fragment is kept so
      // startForResult launches through it.
      super(fragment.getActivity(), ConversationActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ConversationActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launcher is chosen in this order: support fragment, platform fragment, activity
      // context, then any other context. The last uses startActivity and ignores requestCode.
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

    public ConversationActivity_.IntentBuilder free(boolean free) {
      return super.extra("_free", free);
    }

    public ConversationActivity_.IntentBuilder serviceOrder(IServiceOrderModel serviceOrder) {
      return super.extra("_service_order", serviceOrder);
    }

    public ConversationActivity_.IntentBuilder doctorId(String doctorId) {
      return super.extra("_doctor_id", doctorId);
    }

    public ConversationActivity_.IntentBuilder orderId(String orderId) {
      return super.extra("_order_id", orderId);
    }

    public ConversationActivity_.IntentBuilder doctorName(String doctorName) {
      return super.extra("_doctor_name", doctorName);
    }

  }

}
