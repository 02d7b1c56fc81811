/*
 * Extends DiseaseTreatCenterActivityNew to wire an activity built around a disease list presenter
 * and a popup helper. onCreate is wrapped in an AspectJ join point and routed to onCreateBody.
 * onCreateBody registers the activity on its own OnViewChangedNotifier and fills the presenter,
 * popup helper and disease fields before the superclass onCreate runs. After that, every
 * setContentView overload fires the notifier, and onViewChanged binds the back button and calls
 * setUpViews. The nested builder starts the activity and passes the disease model under
 * flag_disease.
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
import com.lanbelor.bm.presentation.presenter.disease.DiseaseListPresenterBean;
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

public final class DiseaseTreatCenterActivityNew_
  extends DiseaseTreatCenterActivityNew
  implements HasViews, OnViewChangedListener
{

  /**
   * Extra key for the disease model; withDisease and injectFromIntent use the same literal rather
   * than this constant, so any rename has to touch all three.
   */
  public final static String FLAG_DISEASE = "flag_disease";
  /**
   * Notifier owned by this instance; only listeners that register while it is the current static
   * notifier receive its events.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
/**
 * Created once when the class loads, so each onCreate call only builds the dynamic join point.
 */
private static JoinPoint.StaticPart ON_CREATE_JOIN_POINT = null;static {
    initJoinPoints();
    }
private static void initJoinPoints(){
        Factory lcFactory = new Factory("DiseaseTreatCenterActivityNew_.java",DiseaseTreatCenterActivityNew_.class);
        ON_CREATE_JOIN_POINT = lcFactory.makeSJP("method-execution", lcFactory.makeMethodSig("1", "onCreate","com.lanbelor.bm.presentation.view.disease.impl.DiseaseTreatCenterActivityNew_","android.os.Bundle","savedInstanceState","","void"),37);
    }@Override public void onCreate(Bundle savedInstanceState){
        android.os.Bundle state = savedInstanceState;
        // Wraps this activity as both the this and target objects, with the saved state as the
        // single argument.
        JoinPoint joinPoint = Factory.makeJP(ON_CREATE_JOIN_POINT,this, this, state);
      ActivityCreateAspect aspect = ActivityCreateAspect.aspectOf();
      onCreateBodyAspectPatch(aspect, this, state, (ProceedingJoinPoint) joinPoint);
      return;
      }
// Inlined around advice: proceeds straight to the original onCreate body.
private static final void onCreateBodyAspectPatch(ActivityCreateAspect aspect, DiseaseTreatCenterActivityNew_ activity, Bundle savedInstanceState, JoinPoint joinPoint) {
    final Bundle state = savedInstanceState;
    {
        activity.onCreateBody(state,joinPoint);
        }
    }
private final void onCreateBody(final Bundle savedInstanceState,JoinPoint joinPoint) {
        // Sets this instance's notifier as the current one so initComponents registers the
        // activity on it, keeping the previous notifier for restoration.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate so the superclass creation code already has the
        // presenter, popup helper and disease model.
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the outer notifier, so registrations made elsewhere afterwards do not reach
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        
    }
@SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Views are searched in the activity's window; an id that is not in the content view gives
    // null.
    return (T) findViewById(id);
  }

  private void initComponents(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // A new presenter instance is made for each activity creation, bound to this activity.
    treatCenterPresenter = DiseaseListPresenterBean.newInstance(this);
    popupHelper = PopupPanelBean.getInstance(this);
    // Reads the extra now, so disease is set before super.onCreate and before the views are bound.
    injectFromIntent();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies after the content is set, so onViewChanged and setUpViews run again on every
    // content change.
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

  public static DiseaseTreatCenterActivityNewIntentBuilder intent(Context context) {
    return new DiseaseTreatCenterActivityNewIntentBuilder(context);
  }

  public static DiseaseTreatCenterActivityNewIntentBuilder intent(android.app.Fragment fragment) {
    return new DiseaseTreatCenterActivityNewIntentBuilder(fragment);
  }

  public static DiseaseTreatCenterActivityNewIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new DiseaseTreatCenterActivityNewIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
  	// If the layout has no back view, the listener step is skipped but setUpViews still runs.
  	View view = hasViews.internalFindViewById(R.id.baseheader_back);
  	if (view != null) {
  		view.setOnClickListener(new View.OnClickListener() {

  			@Override
  			public void onClick(View view) {
  				onBackClicked(view);
  			}
  		});
  	}
  	setUpViews();
  }

  /**
   * Builds the Intent for this activity. The Fragment constructors take the fragment's activity as
   * the Context and keep the fragment, so startForResult can deliver the result to it.
   */
  public static class DiseaseTreatCenterActivityNewIntentBuilder
    extends ActivityIntentBuilder<DiseaseTreatCenterActivityNewIntentBuilder>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public DiseaseTreatCenterActivityNewIntentBuilder(Context context) {
      super(context, DiseaseTreatCenterActivityNew_.class);
    }

    public DiseaseTreatCenterActivityNewIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), DiseaseTreatCenterActivityNew_.class);
      this.fragment = fragment;
    }

    public DiseaseTreatCenterActivityNewIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), DiseaseTreatCenterActivityNew_.class);
      this.supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The order is support fragment, then platform fragment, then Activity context; the support
      // fragment call does not pass lastOptions.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if ((context)instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A Context that is not an Activity cannot receive a result, so requestCode is not
            // used here.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public DiseaseTreatCenterActivityNewIntentBuilder withDisease(IDiseaseModel value) {
      // Puts the model under flag_disease, where injectFromIntent reads it back with
      // getParcelable, so it crosses as a Parcelable.
      return super.extra("flag_disease", value);
    }

  }

  /**
   * Loads the disease extra of the intent into its field.
   */
  private void injectFromIntent() {
    // With no extras, or without the key, disease keeps the value it already holds.
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("flag_disease")) {
        super.disease = ((IDiseaseModel) extras_.getParcelable("flag_disease"));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-injects so that a replacement Intent carrying the key updates disease; one without the
    // key keeps the old model.
    injectFromIntent();
  }

}
