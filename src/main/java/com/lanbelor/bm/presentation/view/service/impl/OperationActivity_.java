/*
 * Extends OperationActivity so that it wires its dependencies, reads the doctor extra from the
 * launching intent and binds its views when the layout is set. onCreate goes through an
 * ActivityCreateAspect join point whose advice runs onCreateInternal. That method installs this
 * class's notifier, registers the activity as its listener, and then calls the parent onCreate.
 * setContentView then fires the notifier, and onViewChanged looks up the views and calls
 * setupViews. IntentBuilder launches the screen from a context, a framework fragment or a support
 * fragment, carrying the doctor as a parcelable extra.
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
import android.widget.Button;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.presenter.service.OperationPresenterBinder;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class OperationActivity_
  extends OperationActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Shared key: IntentBuilder.doctor writes the doctor under it, and setupListeners reads it back.
   */
  public final static String EXTRA_FLAG_DOCTOR = "flag_doctor";
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Built once by the static initializer before any instance exists; onCreate needs it to make
   * each join point.
   */
  private static org.aspectj.lang.JoinPoint.StaticPart onCreateStaticPart;

  static {
    OperationActivity_.bindObservables();
  }

  private static void bindObservables() {
    Factory _aspectj_Factory = new Factory("OperationActivity_.java", OperationActivity_.class);
    onCreateStaticPart = _aspectj_Factory.makeSJP("method-execution", _aspectj_Factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.service.impl.OperationActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    final JoinPoint _aspectj_Factory = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
    // The same join point object is passed both as the plain join point and cast as the proceeding
    // one for the advice.
    OperationActivity_.onCreateAspect(this, savedInstanceState, _aspectj_Factory, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) _aspectj_Factory);
  }

  // Woven around-advice body: proceeds straight into the original onCreate.
  private static final Object onCreateAspect(final OperationActivity_ _this,final Bundle savedInstanceState,final JoinPoint processJoinPoint,final ActivityCreateAspect _aspect,final ProceedingJoinPoint _aspectj_Factory) {
    _this.onCreateInternal(savedInstanceState, _aspectj_Factory);
    return null;
  }

  private void onCreateInternal(Bundle savedInstanceState, JoinPoint _aspectj_Factory) {
    // Swapping in this class's notifier first makes the registration inside initComponents attach
    // to viewChangedNotifier_ rather than to whichever notifier was current. The previous notifier
    // is restored once the parent onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    initComponents((savedInstanceState));
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the notifier is restored, but the override still fires viewChangedNotifier_, so
    // onViewChanged runs here, after the parent onCreate.
    setContentView(R.layout.activity_operation);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void initComponents(final Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    presenter = OperationPresenterBinder.create(this);
    dataSource = SingletonUserManager.createSingleton(this);
    setupListeners();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies listeners, so onViewChanged and setupViews run again
    // on every content change.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static IntentBuilder intent(Context context) {
    return new IntentBuilder(context);
  }

  public static IntentBuilder intent(Fragment fragment) {
    return new IntentBuilder(fragment);
  }

  public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each field is null if the current layout lacks that id; the casts fail only if the view has
    // a different type.
    patientRow = hasViews.internalFindViewById(R.id.rlPatientName);
    remarkInput = ((EditText) hasViews.internalFindViewById(R.id.edit));
    photoContainer = hasViews.internalFindViewById(R.id.photoMain);
    photoGrid = ((GridLayout) hasViews.internalFindViewById(R.id.images));
    submitButton = ((Button) hasViews.internalFindViewById(R.id.btn));
    setupViews();
  }

  private void setupListeners() {
    // An intent without extras, or without the key, leaves doctor as it was, so a later setIntent
    // without the extra keeps the earlier doctor.
    Bundle _extras = getIntent().getExtras();
    if (_extras!= null) {
      if (_extras.containsKey(EXTRA_FLAG_DOCTOR)) {
        doctor = ((IDoctorModel) _extras.getParcelable(EXTRA_FLAG_DOCTOR));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the doctor extra so a replaced intent updates the field.
    setupListeners();
  }

  @Override
  protected void updateUploadProgress(final long uploadSize, final long totalSize) {
    // Posts the parent's progress update to the UI thread with no delay, so callers on background
    // threads can report upload progress.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        OperationActivity_.super.updateUploadProgress(uploadSize, totalSize);
      }
    }, 0);
  }

  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, OperationActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), OperationActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), OperationActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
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

    public IntentBuilder doctor(IDoctorModel doctor) {
      // Stored as a parcelable under EXTRA_FLAG_DOCTOR, which setupListeners casts back to
      // IDoctorModel.
      return super.extra(EXTRA_FLAG_DOCTOR, doctor);
    }

  }

}
