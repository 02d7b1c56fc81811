/*
 * Subclass that runs DiseaseTreatCenterActivity's setup around onCreate and offers an intent
 * builder for starting it. onCreate builds a join point and passes through onCreateWithTrace to
 * performOnCreate. performOnCreate installs this activity's notifier, creates the presenter and
 * popup helper, reads the disease extra, and then calls the superclass onCreate. Each
 * setContentView override fires the notifier afterwards, and onViewChanged then attaches the back
 * handler and runs setUpViews. setIntent reads the disease extra again.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.DoctorListPresenterBean;
import com.lanbelor.bm.presentation.view.components.PopupPanelBean;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DiseaseTreatCenterActivity_
  extends DiseaseTreatCenterActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * This is the same key string as the disease extra used by the other disease screens.
   * withDisease writes it and setUpAreaSelector reads it.
   */
  public static final String EXTRA_DISEASE = "flag_disease";
  private static JoinPoint.StaticPart ajc$tjp_0;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


  static
  {
    ajc$preClinit();
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("DiseaseTreatCenterActivity_.java", DiseaseTreatCenterActivity_.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.disease.impl.DiseaseTreatCenterActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
  }

  /**
   * onCreate 经 ActivityCreateAspect 包装后执行
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
    onCreateWithTrace(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
  private static final Object onCreateWithTrace(DiseaseTreatCenterActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    performOnCreate(activity, savedInstanceState, proceedingJoinPoint);
    return null;
  }

  private static final void performOnCreate(DiseaseTreatCenterActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint)
  {
    // The notifier is swapped in only for initComponents and super.onCreate, and the previous one
    // is then restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activity.onViewChangedNotifier_);
    // This must come before super.onCreate: the listener registration has to target this notifier,
    // and the fields must be set before superclass code runs.
    activity.initComponents(savedInstanceState);
    activity.super$onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Uses the activity's own lookup, so views are found only after a content view is set.
    return findViewById(id);
  }

  private void initComponents(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    treatCenterPresenter = DoctorListPresenterBean.newInstance(this);
    popupHelper = PopupPanelBean.getInstance(this);
    // Reads the disease extra during component setup, so disease is set before super.onCreate.
    setUpAreaSelector();

  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // All three overloads fire the notifier after the content is in place, so onViewChanged can
    // find the views. Each call binds again and runs setUpViews again.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static DiseaseTreatCenterActivityBuilder intentBuilder(Context context) {
    return new DiseaseTreatCenterActivityBuilder(context);
  }

  public static DiseaseTreatCenterActivityBuilder intentBuilder(Fragment fragment) {
    return new DiseaseTreatCenterActivityBuilder(fragment);
  }

  public static DiseaseTreatCenterActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new DiseaseTreatCenterActivityBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_baseheader_back = hasViews.internalFindViewById(R.id.baseheader_back);
    // The back handler is attached only when the header back view exists in the layout.
    if (view_baseheader_back != null) {
      view_baseheader_back.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          DiseaseTreatCenterActivity_.this.onBackClicked(view);
        }
      });
    }
    setUpViews();
  }

  private void setUpAreaSelector() {
    Bundle extras = getIntent().getExtras();
    // disease is left unchanged when there are no extras or no such key. For example, a new intent
    // without the extra keeps the previous model.
    if (extras != null) {
      if (extras.containsKey(EXTRA_DISEASE)) {
        disease = extras.getParcelable(EXTRA_DISEASE);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reads the extra again, so a new intent that carries a disease replaces the stored model.
    setUpAreaSelector();
  }

  public static class DiseaseTreatCenterActivityBuilder
    extends ActivityIntentBuilder<DiseaseTreatCenterActivityBuilder>
  {

    /**
     * At most one of fragment and supportFragment is set, depending on the constructor used. With
     * neither, the context starts the activity.
     */
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public DiseaseTreatCenterActivityBuilder(Context context) {
      super(context, DiseaseTreatCenterActivity_.class);
    }

    public DiseaseTreatCenterActivityBuilder(Fragment fragment) {
      super(fragment.getActivity(), DiseaseTreatCenterActivity_.class);
      this.fragment = fragment;
    }

    public DiseaseTreatCenterActivityBuilder(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), DiseaseTreatCenterActivity_.class);
      this.supportFragment = supportFragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The order of preference is support fragment, then platform fragment, then an Activity
      // context. The support path passes no options. A context that is not an Activity can only
      // call startActivity, so no result returns and requestCode goes unused.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if ((context instanceof Activity)) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }

    public DiseaseTreatCenterActivityBuilder withDisease(IDiseaseModel disease) {
      // Stores the model under EXTRA_DISEASE in the intent being built.
      return super.extra(EXTRA_DISEASE, disease);
    }

  }

  private void super$onCreate(Bundle savedInstanceState) {
    // Lets the static performOnCreate reach the superclass onCreate.
    super.onCreate(savedInstanceState);
  }
}
