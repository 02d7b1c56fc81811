/*
 * Opens the hospital detail screen. onCreate passes through aroundOnCreate to doOnCreate, which
 * creates the presenter, reads the hospital model from the intent extras under EXTRA_HOSPITAL,
 * runs the superclass onCreate and then sets the detail layout. Setting content fires the
 * notifier; onViewChanged then fills mapView and descriptionView, connects the back button to
 * onHeaderClick and calls setupViews. HospitalDetailIntentBuilder builds the launching intent and
 * puts the model under the same key.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.presenter.hospital.BoundHospitalDetailPresenter;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class HospitalDetailActivity_ extends HospitalDetailActivity implements HasViews, OnViewChangedListener {
  /**
   * Must be the same for setHospitalModel and bindData; a model stored under any other key is
   * never read.
   */
  public final static String EXTRA_HOSPITAL = "_hospital";
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  private static JoinPoint.StaticPart onCreateStaticPart = null;
  static {
        initJoinPoints();
    }
  
  private static void initJoinPoints(){
        Factory factory = new Factory("HospitalDetailActivity_.java", HospitalDetailActivity_.class);
        onCreateStaticPart =factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.hospital.impl.HospitalDetailActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
    
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
    // The aspect instance and join point are passed along on each call, but doOnCreate does the
    // actual work.
    aroundOnCreate(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
    private static final  Object
aroundOnCreate(HospitalDetailActivity_ ajc$this, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect ajc$aspectInstance, ProceedingJoinPoint ajc$aj){
    doOnCreate(ajc$this, savedInstanceState, ajc$aj);
    return null;
  }   
  private static final void doOnCreate(HospitalDetailActivity_ ajc$this, Bundle savedInstanceState, JoinPoint thisJoinPoint){
    // While this activity's notifier is the global one, the registration in initState and any made
    // by the superclass onCreate attach to it; putting the old notifier back afterwards keeps
    // later registrations elsewhere from landing here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(ajc$this.notifier);
    // Presenter and hospital are both set before HospitalDetailActivity.onCreate runs, so that
    // code can use them.
    ajc$this.initState(savedInstanceState);
    ajc$this.callSuperOnCreate(savedInstanceState) ;
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged through the setContentView override, so mapView
    // and descriptionView are filled only from this point on.
    ajc$this.setContentView(R.layout.activity_hospital_detail);
    
    
  }

  @SuppressWarnings({
      "rawtypes",
      "unchecked"
  })
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void initState(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The presenter is bound to this activity instance, and a new one is made on every onCreate.
    presenter = BoundHospitalDetailPresenter.create(this);
    bindData();
    
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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

  public static HospitalDetailIntentBuilder intentBuilder(Context context) {
    return new HospitalDetailIntentBuilder(context);
  }

  public static HospitalDetailIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new HospitalDetailIntentBuilder(supportFragment);
  }

  public static HospitalDetailIntentBuilder intentBuilder(android.app.Fragment fragment) {
    return new HospitalDetailIntentBuilder(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The casts have no type check: a view of another type under these ids throws
    // ClassCastException, and a missing id leaves the field null.
    mapView = ((MapView) hasViews.internalFindViewById(R.id.mMapView));
    descriptionView = ((TextView) hasViews.internalFindViewById(com.lanbelor.im.R.id.introduction));
    // Only the back button gets a listener; it is null-checked because the layout may lack it.
    View internalCompatId_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
    
    if (internalCompatId_baseheader_back!=null) {
      internalCompatId_baseheader_back.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          HospitalDetailActivity_.this.onHeaderClick(view);
        }
      }
      );
    }
    // Runs after mapView and descriptionView are assigned, so setupViews can use them.
    setupViews();
  }

  private void bindData() {
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
    if (extras_!= null) {
      // When the key is missing, hospital is left as it was.
      if (extras_.containsKey(EXTRA_HOSPITAL)) {
        hospital = ((IHospitalModel) extras_.getParcelable(EXTRA_HOSPITAL));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Keeps hospital in step with a new intent; the views and presenter are not touched here.
    bindData();
  }

  public static class HospitalDetailIntentBuilder
      extends ActivityIntentBuilder<HospitalDetailIntentBuilder>
  {

    private android.app.Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public HospitalDetailIntentBuilder(Context context) {
      super(context, HospitalDetailActivity_.class);
    }

    public HospitalDetailIntentBuilder(android.app.Fragment fragment) {
      super(fragment.getActivity(), HospitalDetailActivity_.class);
      this.fragment = fragment;
    }

    public HospitalDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), HospitalDetailActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Support fragment first, then platform fragment, then an Activity context with a result;
      // for any other Context it does a plain start, where requestCode has no effect.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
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

    /**
     * Example: intentBuilder(activity).setHospitalModel(model) puts the model in the intent under
     * EXTRA_HOSPITAL, which bindData reads in the new activity.
     */
    public HospitalDetailIntentBuilder setHospitalModel(IHospitalModel hospitalModel) {
      return super.extra(EXTRA_HOSPITAL, hospitalModel);
    }

  }

  /**
   * The static doOnCreate calls this to reach the superclass onCreate.
   */
  private void callSuperOnCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

}
