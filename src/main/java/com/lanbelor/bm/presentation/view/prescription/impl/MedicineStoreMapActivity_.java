/*
 * Shows one medicine store on a map screen. The builder's withModel stores the store under the
 * "store" key, not the "_flag_model" key that the other screens use. During onCreate the activity
 * creates its presenter and loads storeModel before the superclass's onCreate, then sets the
 * layout. That layout change fires onViewChanged, which binds mapView, sends back-button clicks to
 * onBackClick and calls setupViews. setIntent reloads storeModel for a new intent.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.MapView;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.lanbelor.bm.presentation.presenter.prescription.BranchListPresenterImpl;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MedicineStoreMapActivity_ extends MedicineStoreMapActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Equals the literal that withModel writes and loadExtras reads.
   */
  public static final String EXTRA_STORE = "store";
  /**
   * Set once in the static block, before any onCreate call uses it to build a join point.
   */
  private static JoinPoint.StaticPart onCreateStaticPart = null;
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  static {
    initStaticParts();
  }

  private static void initStaticParts() {
    Factory factory = new Factory("MedicineStoreMapActivity_.java", MedicineStoreMapActivity_.class);
    onCreateStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreate",
            "com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreMapActivity_", "android.os.Bundle",
            "savedInstanceState", "", "void"), 36);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // onCreate runs as a join point of ActivityCreateAspect
    JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
    // Hands the join point to onCreate_aroundBody0, which runs performOnCreate and returns null.
    onCreate_aroundBody0(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final Object onCreate_aroundBody0(MedicineStoreMapActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint,
      ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    performOnCreate(activity, savedInstanceState, proceedingJoinPoint);
    return null;
  }

  private static final void performOnCreate(MedicineStoreMapActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
    // registerAndLoadExtras registers on this activity's notifier while it is current; the
    // previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.viewChangedNotifier_);
    activity.registerAndLoadExtras(savedInstanceState);
    // presenter and storeModel are both set before the superclass's onCreate runs.
    activity.superOnCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    {
      // Fires onViewChanged, so mapView stays null until this line.
      activity.setContentView(R.layout.activity_medicine_store_map);
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null for ids not in the current layout.
    return findViewById(id);
  }

  private void registerAndLoadExtras(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Each onCreate builds a fresh presenter from this activity, ahead of the extras and of the
    // superclass's onCreate.
    presenter = BranchListPresenterImpl.create(this);
    loadExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every layout change fires the notifier, so a later setContentView binds mapView again and
    // calls setupViews again.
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

  /**
   * A Context-built builder launches from that context; the fragment overloads launch from the
   * fragment.
   */
  public static MedicineStoreMapIntentBuilder intent(Context context) {
    return new MedicineStoreMapIntentBuilder(context);
  }

  public static MedicineStoreMapIntentBuilder intent(Fragment fragment) {
    return new MedicineStoreMapIntentBuilder(fragment);
  }

  public static MedicineStoreMapIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new MedicineStoreMapIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The cast throws ClassCastException if the view has another type; a missing id leaves mapView
    // null when setupViews runs.
    mapView = ((MapView) hasViews.internalFindViewById(R.id.mapView));
    {
      View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            // Back-button clicks go to onBackClick.
            MedicineStoreMapActivity_.this.onBackClick(view);
          }
        });
      }
    }
    // Runs after mapView and the back handler are set.
    setupViews();
  }

  private void loadExtras() {
    Bundle args_ = getIntent().getExtras();
    if (args_!= null) {
      // Uses the "store" key, matching EXTRA_STORE and withModel; an absent key or a null extras
      // bundle leaves storeModel unchanged.
      if (args_.containsKey("store")) {
        storeModel = ((IMedicineStoreModel) args_.getParcelable("store"));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // After the intent is replaced, storeModel changes only when the new intent holds "store".
    super.setIntent(newIntent);
    loadExtras();
  }

  /**
   * Builds the intent for MedicineStoreMapActivity_. At most one fragment field is set, and
   * startForResult checks both fragment fields in turn.
   */
  public static class MedicineStoreMapIntentBuilder extends ActivityIntentBuilder<MedicineStoreMapIntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public MedicineStoreMapIntentBuilder(Context context) {
      super(context, MedicineStoreMapActivity_.class);
    }

    public MedicineStoreMapIntentBuilder(android.support.v4.app.Fragment supportFragment) {
      // The fragment must be attached, because its activity is used as the context.
      super(supportFragment.getActivity(), MedicineStoreMapActivity_.class);
      this.supportFragment = supportFragment;
    }

    public MedicineStoreMapIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), MedicineStoreMapActivity_.class);
      this.fragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Support fragment first, then framework fragment, then an Activity context, so the result
      // returns to whichever of them launched the screen.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment!= null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        // No request code can go through a plain Context, so no result comes back.
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    public MedicineStoreMapIntentBuilder withModel(IMedicineStoreModel model) {
      // Stores the model as a Parcelable under "store", read back with getParcelable in
      // loadExtras.
      return super.extra("store", model);
    }

  }

  private void superOnCreate(Bundle savedInstanceState) {
    // Lets the static performOnCreate call the superclass's onCreate.
    super.onCreate(savedInstanceState);
  }

}
