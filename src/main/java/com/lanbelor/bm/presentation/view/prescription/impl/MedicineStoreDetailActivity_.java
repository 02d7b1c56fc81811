/*
 * Passes a medicine store model into the store detail screen. The nested builder stores the model
 * under "_flag_model". onCreate copies it into storeModel, runs the superclass's onCreate, and
 * then sets the layout. Setting the layout fires onViewChanged through the activity's own
 * notifier. onViewChanged binds no view fields: it only connects the back button to onClick and
 * calls initViews. Each new intent passed to setIntent reloads the extra.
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
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MedicineStoreDetailActivity_ extends MedicineStoreDetailActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Equals the literal that withModel writes and loadExtras reads.
   */
  public static final String EXTRA_MODEL = "_flag_model";
  /**
   * The static block fills this in, so it is set before any instance's onCreate builds a join
   * point.
   */
  private static JoinPoint.StaticPart onCreateStaticPart = null;
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  static {
    initStaticParts();
  }

  private static void initStaticParts() {
    Factory factory = new Factory("MedicineStoreDetailActivity_.java", MedicineStoreDetailActivity_.class);
    onCreateStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreate",
            "com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreDetailActivity_",
            "android.os.Bundle", "savedInstanceState", "", "void"), 35);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // onCreate runs as a join point of ActivityCreateAspect
    JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
    // Hands the join point and the aspect instance to onCreate_aroundBody0, which runs
    // performOnCreate and returns null.
    onCreate_aroundBody0(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final Object onCreate_aroundBody0(MedicineStoreDetailActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint,
      ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    performOnCreate(activity, savedInstanceState, proceedingJoinPoint);
    return null;
  }

  private static final void performOnCreate(MedicineStoreDetailActivity_ activity, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
    // This activity's notifier is current only for the registration in registerAndLoadExtras; the
    // previous notifier comes back two lines later.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.viewChangedNotifier_);
    activity.registerAndLoadExtras(savedInstanceState);
    // storeModel has already been loaded from the extras by the time the superclass's onCreate
    // runs.
    activity.superOnCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    {
      // Goes through the overridden setContentView, which fires the notifier, so initViews runs
      // after super.onCreate has returned.
      activity.setContentView(R.layout.activity_medicinestoredetail);
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void registerAndLoadExtras(Bundle savedInstanceState) {
    // The listener joins whichever notifier is current at this moment, which performOnCreate has
    // set to viewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Because every layout change fires the notifier, a later setContentView wires the back button
    // and calls initViews again.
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
   * The three intent methods differ only in where startForResult launches from: a context, a
   * framework fragment or a support fragment.
   */
  public static MedicineStoreDetailIntentBuilder intent(Context context) {
    return new MedicineStoreDetailIntentBuilder(context);
  }

  public static MedicineStoreDetailIntentBuilder intent(Fragment fragment) {
    return new MedicineStoreDetailIntentBuilder(fragment);
  }

  public static MedicineStoreDetailIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new MedicineStoreDetailIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    {
      View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
      // Without a back button in the layout, no click handler is attached and onClick is never
      // called.
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            MedicineStoreDetailActivity_.this.onClick(view);
          }
        });
      }
    }
    // Runs whether or not the back button was found.
    initViews();
  }

  private void loadExtras() {
    Bundle args_ = getIntent().getExtras();
    // An intent with no extras gives null here. In that case, and when the key is absent,
    // storeModel keeps its previous value.
    if (args_!= null) {
      if (args_.containsKey("_flag_model")) {
        storeModel = ((IMedicineStoreModel) args_.getParcelable("_flag_model"));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // After the intent is replaced, storeModel changes only if the new intent carries the key.
    super.setIntent(newIntent);
    loadExtras();
  }

  /**
   * Builds the intent for MedicineStoreDetailActivity_. Each constructor stores at most one
   * fragment, and startForResult checks the stored fragments in turn.
   */
  public static class MedicineStoreDetailIntentBuilder extends ActivityIntentBuilder<MedicineStoreDetailIntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public MedicineStoreDetailIntentBuilder(Context context) {
      super(context, MedicineStoreDetailActivity_.class);
    }

    public MedicineStoreDetailIntentBuilder(android.support.v4.app.Fragment supportFragment) {
      // Needs an attached fragment, because its activity serves as the context.
      super(supportFragment.getActivity(), MedicineStoreDetailActivity_.class);
      this.supportFragment = supportFragment;
    }

    public MedicineStoreDetailIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), MedicineStoreDetailActivity_.class);
      this.fragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Precedence is support fragment, then framework fragment, then an Activity context. The
      // result returns to whichever of them started the screen.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment!= null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        // Not an Activity, so the request code is dropped and no result arrives.
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    public MedicineStoreDetailIntentBuilder withModel(IMedicineStoreModel model) {
      // loadExtras reads the model back with getParcelable under the same key.
      return super.extra("_flag_model", model);
    }

  }

  private void superOnCreate(Bundle savedInstanceState) {
    // Exists so the static performOnCreate can run the superclass's onCreate.
    super.onCreate(savedInstanceState);
  }

}
