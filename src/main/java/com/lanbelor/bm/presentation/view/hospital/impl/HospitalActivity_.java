/*
 * Opens the hospital screen and wires up its clicks. onCreate goes through aroundOnCreate into
 * doOnCreate, which reads the hospital model from the launching intent, runs the superclass
 * onCreate and then sets the layout. Every setContentView overload fires this activity's notifier,
 * whose callback onViewChanged finds six views, sends each click to onHospitalClick and then calls
 * initViews. setIntent reads the extras into the shared hospital field again.
 * HospitalIntentBuilder is the launch side: it stores the model under the same EXTRA_DATA key that
 * bindViews reads.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IHospitalModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class HospitalActivity_ extends HospitalActivity implements HasViews, OnViewChangedListener {
  /**
   * Key shared by setHospitalModel, which writes the model, and bindViews, which reads it back;
   * changing it on only one side leaves hospital unset on the new screen.
   */
  public final static String EXTRA_DATA = "_data";
  /**
   * Per-instance notifier; listeners registered while it is the current global notifier, inside
   * doOnCreate, are told each time content views change.
   */
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  /**
   * Built once in the static initializer and reused by every onCreate call to make its join point.
   */
  private static JoinPoint.StaticPart onCreateStaticPart = null;
  static {
        initJoinPoints();
    }
  
  private static void initJoinPoints(){
        Factory factory = new Factory("HospitalActivity_.java", HospitalActivity_.class);
        onCreateStaticPart =factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.hospital.impl.HospitalActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A fresh join point per call carries this activity and the saved state bundle; it is cast to
    // ProceedingJoinPoint because aroundOnCreate hands it on to doOnCreate.
    JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
    aroundOnCreate(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
    /**
     * Returns null once doOnCreate finishes; onCreate ignores the result, so all of the setup
     * happens in doOnCreate.
     */
    private static final  Object
aroundOnCreate(HospitalActivity_ ajc$this, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect ajc$aspectInstance, ProceedingJoinPoint ajc$aj){
    doOnCreate(ajc$this, savedInstanceState, ajc$aj);
    return null;
  }   
  private static final void doOnCreate(HospitalActivity_ ajc$this, Bundle savedInstanceState, JoinPoint thisJoinPoint){
    // Swaps in this activity's notifier so that registrations made by initState and by the
    // superclass onCreate land on it; the previous global notifier is put back right after, so
    // other components keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(ajc$this.notifier);
    // initState runs before super.onCreate, so hospital is already read from the extras when
    // HospitalActivity.onCreate sees it.
    ajc$this.initState(savedInstanceState);
    ajc$this.callSuperOnCreate(savedInstanceState) ;
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the notifier is restored; the setContentView override still calls
    // notifier.notifyViewChanged, which runs onViewChanged, so click wiring and initViews happen
    // only once the views exist.
    ajc$this.setContentView(R.layout.activity_hospital);
    
  }

  @SuppressWarnings({
      "rawtypes",
      "unchecked"
  })
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Searches the activity's whole window and returns null for an id that is not there, which
    // onViewChanged checks for each view.
    return (T) findViewById(id);
  }

  private void initState(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, and doOnCreate has made that this activity's
    // own.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    bindViews();
    
  }

  /**
   * Each overload notifies after the super call, so onViewChanged repeats its lookups and click
   * wiring every time content is replaced, not only from doOnCreate.
   */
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

  /**
   * Entry points for launching this screen; the three overloads differ only in which object starts
   * the activity later in startForResult.
   */
  public static HospitalIntentBuilder intentBuilder(Context context) {
    return new HospitalIntentBuilder(context);
  }

  public static HospitalIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new HospitalIntentBuilder(supportFragment);
  }

  public static HospitalIntentBuilder intentBuilder(android.app.Fragment fragment) {
    return new HospitalIntentBuilder(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The back button id comes from the com.lanbelor.im R class, while the other five come from
    // the app's own R class.
    View internalCompatId_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
    View internalCompatId_detail = hasViews.internalFindViewById(R.id.detail);
    View internalCompatId_im = hasViews.internalFindViewById(R.id.im);
    View internalCompatId_tel = hasViews.internalFindViewById(R.id.tel);
    View internalCompatId_outPatient = hasViews.internalFindViewById(R.id.outPatient);
    View internalCompatId_surgery = hasViews.internalFindViewById(R.id.surgery);
    
    // Any of the six views may be missing from the layout, so listeners go only on views that were
    // found; all six share onHospitalClick, which gets the clicked view to tell them apart.
    if (internalCompatId_baseheader_back!=null) {
      internalCompatId_baseheader_back.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          HospitalActivity_.this.onHospitalClick(view);
        }
      }
      );
    }
    if (internalCompatId_detail!=null) {
      internalCompatId_detail.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          HospitalActivity_.this.onHospitalClick(view);
        }
      }
      );
    }
    if (internalCompatId_im!=null) {
      internalCompatId_im.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          HospitalActivity_.this.onHospitalClick(view);
        }
      }
      );
    }
    if (internalCompatId_tel!=null) {
      internalCompatId_tel.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          HospitalActivity_.this.onHospitalClick(view);
        }
      }
      );
    }
    if (internalCompatId_outPatient!=null) {
      internalCompatId_outPatient.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          HospitalActivity_.this.onHospitalClick(view);
        }
      }
      );
    }
    if (internalCompatId_surgery!=null) {
      internalCompatId_surgery.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          HospitalActivity_.this.onHospitalClick(view);
        }
      }
      );
    }
    // Called after all listeners are attached, and again each time content is set.
    initViews();
  }

  private void bindViews() {
    // If the extras are absent or lack EXTRA_DATA, hospital keeps whatever value it already had.
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(EXTRA_DATA)) {
        hospital = ((IHospitalModel) extras_.getParcelable(EXTRA_DATA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reads the model again so hospital follows the latest intent; the views are not touched here.
    bindViews();
  }

  public static class HospitalIntentBuilder
      extends ActivityIntentBuilder<HospitalIntentBuilder>
  {

    /**
     * At most one of these is set, depending on which constructor was used; both stay null for the
     * Context constructor.
     */
    private android.app.Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public HospitalIntentBuilder(Context context) {
      super(context, HospitalActivity_.class);
    }

    public HospitalIntentBuilder(android.app.Fragment fragment) {
      // The fragment's host activity becomes the context, so the fragment must already be attached
      // when the builder is made.
      super(fragment.getActivity(), HospitalActivity_.class);
      this.fragment = fragment;
    }

    public HospitalIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), HospitalActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Chooses who starts the activity, in this order: support fragment, platform fragment, then
      // the context. Example: built from an application Context, the last branch calls
      // startActivity, so requestCode is dropped and no result comes back.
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
     * Stores the model in the intent under EXTRA_DATA and returns this builder for chaining.
     */
    public HospitalIntentBuilder setHospitalModel(IHospitalModel hospitalModel) {
      return super.extra(EXTRA_DATA, hospitalModel);
    }

  }

  /**
   * Lets the static doOnCreate reach HospitalActivity.onCreate, since super cannot be used from a
   * static method.
   */
  private void callSuperOnCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

}
