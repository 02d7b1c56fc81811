/*
 * Opens the medicine store list, passing up to three extras: a prescription under "_flag_model",
 * an order type under "_flag_type" and a store list under "_FLS". One builder method sets each
 * extra. onCreate copies whichever extras are present into model, orderType and storeList, runs
 * the superclass's onCreate, and then sets the layout. The layout change wires the back button and
 * calls initViews. An absent extra leaves its field unchanged, and setIntent reads the extras
 * again for a new intent.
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

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderType;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MedicineStoreListActivity_ extends MedicineStoreListActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Each of these constants equals the key that one builder method writes and one check in
   * loadExtras reads.
   */
  public static final String EXTRA_MODEL = "_flag_model";
  public static final String EXTRA_TYPE = "_flag_type";
  public static final String EXTRA_STORES = "_FLS";
  /**
   * Built once by initStaticParts when the class loads; every onCreate call creates its join point
   * from it.
   */
  private static JoinPoint.StaticPart onCreateStaticPart = null;
  /**
   * The activity's private notifier. Registering on it and firing it from setContentView is what
   * routes layout changes to onViewChanged.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  static {
    initStaticParts();
  }

  private static void initStaticParts() {
    Factory factory = new Factory("MedicineStoreListActivity_.java", MedicineStoreListActivity_.class);
    onCreateStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreate",
            "com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreListActivity_", "android.os.Bundle",
            "savedInstanceState", "", "void"), 41);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // onCreate runs as a join point of ActivityCreateAspect
    JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
    // Passes the join point on as a ProceedingJoinPoint; all the lifecycle steps run in
    // performOnCreate.
    onCreate_aroundBody0(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  /**
   * Always returns null after running performOnCreate.
   */
  private static final Object onCreate_aroundBody0(MedicineStoreListActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint,
      ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    performOnCreate(activity, savedInstanceState, proceedingJoinPoint);
    return null;
  }

  private static final void performOnCreate(MedicineStoreListActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
    // The swap makes registerAndLoadExtras register this activity on its own notifier. The
    // notifier that was current before is kept and restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.viewChangedNotifier_);
    // All three extras are read before super.onCreate, so model, orderType and
    // storeList are ready for it.
    activity.registerAndLoadExtras(savedInstanceState);
    activity.superOnCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    {
      // The view wiring happens here, after super.onCreate, through the overridden setContentView.
      activity.setContentView(R.layout.activity_medicinestorelist);
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null for an id that the current layout lacks.
    return findViewById(id);
  }

  private void registerAndLoadExtras(Bundle savedInstanceState) {
    // Registration must happen while viewChangedNotifier_ is the current notifier; otherwise
    // setContentView would fire a notifier with no listener.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // All three overloads fire the notifier. A later layout swap wires the back button again and
    // repeats initViews.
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
   * Entry point from a Context. The fragment overloads below make startForResult launch through
   * the fragment.
   */
  public static MedicineStoreListIntentBuilder intent(Context context) {
    return new MedicineStoreListIntentBuilder(context);
  }

  public static MedicineStoreListIntentBuilder intent(Fragment fragment) {
    return new MedicineStoreListIntentBuilder(fragment);
  }

  public static MedicineStoreListIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new MedicineStoreListIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    {
      // Missing from the layout means null, and then no click handler is attached.
      View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            MedicineStoreListActivity_.this.onClick(view);
          }
        });
      }
    }
    // Called after the back button is wired, so initViews sees the handler already in place.
    initViews();
  }

  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("_flag_model")) {
        // A value of another type under this key throws ClassCastException on the cast.
        model = ((IPrescriptionModel) extras_.getParcelable("_flag_model"));
      }
      if (extras_.containsKey("_flag_type")) {
        // Read with getSerializable, matching withOrderType, which stores the type as a
        // Serializable extra.
        orderType = ((PrescriptionOrderType) extras_.getSerializable("_flag_type"));
      }
      if (extras_.containsKey("_FLS")) {
        // Assigned as stored by withMedicineStores; when the key is missing, storeList keeps its
        // current value.
        storeList = (extras_.getParcelableArrayList("_FLS"));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reloads all three extras from the new intent; any key it lacks keeps the older value.
    loadExtras();
  }

  /**
   * Intent builder for MedicineStoreListActivity_. At most one of the two fragment fields is set,
   * by the constructor used.
   */
  public static class MedicineStoreListIntentBuilder extends ActivityIntentBuilder<MedicineStoreListIntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public MedicineStoreListIntentBuilder(Context context) {
      super(context, MedicineStoreListActivity_.class);
    }

    public MedicineStoreListIntentBuilder(android.support.v4.app.Fragment supportFragment) {
      // The fragment needs an attached activity, which becomes the intent's context.
      super(supportFragment.getActivity(), MedicineStoreListActivity_.class);
      this.supportFragment = supportFragment;
    }

    public MedicineStoreListIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), MedicineStoreListActivity_.class);
      this.fragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launches through the support fragment, then the framework fragment, then an Activity
      // context, so the result reaches whichever of them started the screen.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment!= null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        // A context that is not an Activity takes no request code, so no result returns.
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    public MedicineStoreListIntentBuilder withPrescription(IPrescriptionModel prescription) {
      // Stored under "_flag_model", which loadExtras copies into model.
      return super.extra("_flag_model", prescription);
    }

    public MedicineStoreListIntentBuilder withOrderType(PrescriptionOrderType type) {
      // Kept as a Serializable; loadExtras casts it back to PrescriptionOrderType.
      return super.extra("_flag_type", type);
    }

    public MedicineStoreListIntentBuilder withMedicineStores(ArrayList<IMedicineStoreModel> medicineStores) {
      // loadExtras reads the list back with getParcelableArrayList.
      return super.extra("_FLS", medicineStores);
    }

  }

  private void superOnCreate(Bundle savedInstanceState) {
    // Lets the static performOnCreate call the superclass's onCreate.
    super.onCreate(savedInstanceState);
  }

}
