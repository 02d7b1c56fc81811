/*
 * Concrete subclass that actually runs: launch starts it, and it wires the annotated members of
 * ImageServiceActivity. onCreate goes through ActivityCreateAspect's around advice to
 * onCreateBody. That body swaps in this activity's view notifier, creates the presenter, injects
 * the extras and calls the base onCreate, then restores the notifier and sets the layout. Setting
 * the layout fires onViewChanged, which binds prices, attaches click listeners and finally calls
 * initViews, so the extras and presenter exist before any view setup. IntentBuilder offers a typed
 * way to start it with the same extras.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.presenter.service.ImageServicePresenterFactory;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ImageServiceActivity_ extends ImageServiceActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Same key strings as the base class's launch uses, so extras written there are found by
   * injectExtras.
   */
  public static final String EXTRA_DOCTOR = "_doctor";

  public static final String EXTRA_CATE_ID = "_cateid";

  /**
   * Collects listeners registered during onCreateBody and calls them when content is set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The join point for this onCreate call is passed to the inlined around advice.
    JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
    aroundOnCreate(this, savedInstanceState, makeJP, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)makeJP);
  }
  
  private static final void onCreateBody(ImageServiceActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint) {
    // While this activity's notifier is current, registerOnViewChangedListener in initPresenter
    // attaches to it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(activity.onViewChangedNotifier_);
    activity.initPresenter(savedInstanceState);
    // initPresenter runs before the base onCreate and before setContentView, so doctor and cateId
    // are set when initViews reads them.
    activity.callSuperOnCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    activity.setContentView(R.layout.activity_imageservice);
  }

  // Around advice of ActivityCreateAspect, woven in place
  private static final Object aroundOnCreate(ImageServiceActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    onCreateBody(activity, savedInstanceState, proceedingJoinPoint);
    return null;
  }
  
  /**
   * Static description of onCreate, built once in initStaticParts.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint = null;
  static {
    initStaticParts();
  }

  private static void initStaticParts() {
    Factory factory = new Factory("ImageServiceActivity_.java", ImageServiceActivity_.class);
    // Describes onCreate taking a Bundle and returning void on this class, for use by makeJP.
    onCreateJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.service.impl.ImageServiceActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast to whatever view type the caller expects.
    return (T) findViewById(id);
  }

  public static ImageServiceActivity_.IntentBuilder intentBuilder(Context context) {
    return new ImageServiceActivity_.IntentBuilder(context);
  }

  public static IntentBuilder intentBuilder(Fragment fragment) {
    return new IntentBuilder(fragment);
  }

  public static IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder(supportFragment);
  }

  private void initPresenter(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The presenter comes from ImageServicePresenterFactory for this activity rather than from the
    // bean field's own construction.
    presenter = ImageServicePresenterFactory.create(this);
    injectExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies, so calling any of them again reruns onViewChanged and
    // the whole initViews setup.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    super.setContentView(view, layoutParams);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Both click targets may be absent from the layout; only those found get a listener.
    prices = (GridLayout) hasViews.internalFindViewById(R.id.prices);
    View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
    View view_btn = hasViews.internalFindViewById(R.id.btn);
    if (view_baseheader_back != null) {
      view_baseheader_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ImageServiceActivity_.this.onButtonClick(view);
        }
      });
    }
    if (view_btn != null) {
      view_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ImageServiceActivity_.this.onButtonClick(view);
        }
      });
    }
    // Runs last, after prices and the listeners are in place.
    initViews();
  }

  /**
   * Only keys present in the extras overwrite the fields; an intent without extras leaves doctor
   * and cateId as they were.
   */
  private void injectExtras() {
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(EXTRA_DOCTOR)) {
        doctor = ((IDoctorModel) extras_.getParcelable(EXTRA_DOCTOR));
      }
      if (extras_.containsKey(EXTRA_CATE_ID)) {
        cateId = extras_.getString(EXTRA_CATE_ID);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras();
  }

  /**
   * Typed intent builder. The fragment a builder is created from decides how startForResult
   * launches.
   */
  public static class IntentBuilder
      extends ActivityIntentBuilder<ImageServiceActivity_.IntentBuilder> {
    private Fragment fragment_;
    
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder(Context context) {
      super(context, ImageServiceActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), ImageServiceActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ImageServiceActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
    
    public ImageServiceActivity_.IntentBuilder setDoctor(IDoctorModel doctor) {
      // Stores the doctor under the key injectExtras reads.
      return super.extra(EXTRA_DOCTOR, doctor);
    }
    
    public ImageServiceActivity_.IntentBuilder setCateId(String cateId) {
      return super.extra(EXTRA_CATE_ID, cateId);
    }
  }

  private void callSuperOnCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
