/*
 * Extends DiseaseIntroductionActivity to wire an activity that shows one disease model in text
 * views. onCreate goes through an AspectJ join point to onCreateBody. onCreateBody registers the
 * activity on its own OnViewChangedNotifier, injects the disease extra, runs the superclass
 * onCreate and then sets the layout itself. That setContentView call fires the notifier, so
 * onViewChanged looks up three TextViews, binds the back button to handleClick and calls
 * initViews. The nested builder starts the activity with the disease model stored under the
 * disease key.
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
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IDiseaseModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DiseaseIntroductionActivity_
  extends DiseaseIntroductionActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Extra key for the model; withDisease and injectFromIntent repeat the same literal, so all
   * three places must change together.
   */
  public final static String DISEASE = "disease";
  /**
   * Notifier owned by this activity; onCreateBody makes it current just long enough for
   * initComponents to register on it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
/**
 * Built once at class load and reused, so each onCreate call only creates the dynamic join point.
 */
private static JoinPoint.StaticPart ON_CREATE_JOIN_POINT = null;static {
    initJoinPoints();
    }
private static void initJoinPoints(){
        Factory lcFactory = new Factory("DiseaseIntroductionActivity_.java",DiseaseIntroductionActivity_.class);
        ON_CREATE_JOIN_POINT = lcFactory.makeSJP("method-execution", lcFactory.makeMethodSig("1", "onCreate","com.lanbelor.bm.presentation.view.disease.impl.DiseaseIntroductionActivity_","android.os.Bundle","savedInstanceState","","void"),35);
    }@Override public void onCreate(Bundle savedInstanceState){
        android.os.Bundle state = savedInstanceState;
        // This activity is both the this and target objects, and the saved state is the single
        // argument.
        JoinPoint joinPoint = Factory.makeJP(ON_CREATE_JOIN_POINT,this, this, state);
      ActivityCreateAspect aspect = ActivityCreateAspect.aspectOf();
      onCreateBodyAspectPatch(aspect, this, state, (ProceedingJoinPoint) joinPoint);
      return;
      }
// Inlined around advice: proceeds straight to the original onCreate body.
private static final void onCreateBodyAspectPatch(ActivityCreateAspect aspect, DiseaseIntroductionActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint) {
    final Bundle state = savedInstanceState;
    {
        activity.onCreateBody(state,joinPoint);
        }
    }
private final void onCreateBody(final Bundle savedInstanceState,JoinPoint joinPoint) {
        // Swaps in this instance's notifier so the listener registration in initComponents lands
        // on it; the old notifier is restored two steps later.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injects the disease extra before super.onCreate, so the superclass creation code already
        // sees it.
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Runs after the notifier is restored, yet still reaches onViewChanged, because the
        // listener is held by onViewChangedNotifier_ and setContentView notifies that instance
        // directly.
        setContentView(R.layout.activity_disease_introduction);
    }
@SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Delegates to the activity's findViewById, which returns null for an id that is not in the
    // current content view.
    return (T) findViewById(id);
  }

  private void initComponents(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Reading the intent here, before super.onCreate, means disease is set before the layout is
    // bound.
    injectFromIntent();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each content change triggers onViewChanged again, so the fields below are re-resolved
    // against the new view tree.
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

  public static DiseaseIntroductionActivityIntentBuilder intent(Context context) {
    return new DiseaseIntroductionActivityIntentBuilder(context);
  }

  public static DiseaseIntroductionActivityIntentBuilder intent(android.app.Fragment fragment) {
    return new DiseaseIntroductionActivityIntentBuilder(fragment);
  }

  public static DiseaseIntroductionActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new DiseaseIntroductionActivityIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup is cast to TextView; a missing id gives null, and a view of another type would
    // throw ClassCastException here.
    introductionView = ((TextView) hasViews.internalFindViewById(io.rong.imkit.R.id.title));
    contentView = ((TextView) hasViews.internalFindViewById(io.rong.recognizer.R.id.description));
    subtitleView = ((TextView) hasViews.internalFindViewById(com.lanbelor.im.R.id.introduction));
  	View view = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
  	// Without a back view no listener is attached, but initViews still runs.
  	if (view != null) {
  		view.setOnClickListener(new View.OnClickListener() {

  			@Override
  			public void onClick(View view) {
  				handleClick(view);
  			}
  		});
  	}
  	// Runs after the three fields and the back listener are set, so initViews can use them.
  	initViews();
  }

  /**
   * Builds the Intent for this activity. The Fragment constructors take the fragment's activity as
   * the Context and keep the fragment, so a result is delivered to that fragment.
   */
  public static class DiseaseIntroductionActivityIntentBuilder
    extends ActivityIntentBuilder<DiseaseIntroductionActivityIntentBuilder>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public DiseaseIntroductionActivityIntentBuilder(Context context) {
      super(context, DiseaseIntroductionActivity_.class);
    }

    public DiseaseIntroductionActivityIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), DiseaseIntroductionActivity_.class);
      this.fragment = fragment;
    }

    public DiseaseIntroductionActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), DiseaseIntroductionActivity_.class);
      this.supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Chooses a support fragment first, then a platform fragment, then an Activity context; only
      // the last two calls pass lastOptions.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if ((context)instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A Context that is not an Activity cannot receive results, so the activity is started
            // without the request code.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public DiseaseIntroductionActivityIntentBuilder withDisease(IDiseaseModel value) {
      // Stored under the disease key and read back with getParcelable in injectFromIntent, so the
      // model must be Parcelable.
      return super.extra("disease", value);
    }

  }

  /**
   * Loads the disease extra of the intent into its field.
   */
  private void injectFromIntent() {
    // With no extras, or without the key, disease keeps its current value.
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("disease")) {
        super.disease = ((IDiseaseModel) extras_.getParcelable("disease"));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-injects so a replacement Intent updates disease; this does not rebind the text views.
    injectFromIntent();
  }

}
