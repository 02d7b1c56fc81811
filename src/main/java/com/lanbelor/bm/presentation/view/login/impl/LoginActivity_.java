/*
 * Wires up the login activity. onCreate is routed through an ActivityCreateAspect join point into
 * performOnCreate, which registers this class for view-change callbacks, reads the ignore_password
 * extra, runs the superclass onCreate and then sets the login layout. Each setContentView override
 * notifies the registered listener, so onViewChanged attaches the header click handler and calls
 * initViews once the views exist. The nested builder creates intents for this activity that carry
 * the ignore_password flag, and starts it from a context, a platform fragment or a support
 * fragment.
 */
package com.lanbelor.bm.presentation.view.login.impl;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class LoginActivity_
  extends LoginActivity
  implements HasViews, OnViewChangedListener
{


  /**
   * Extra key for the ignorePassword flag; it matches the literal read in readIntentExtras and the
   * key the builder writes.
   */
  public final static String IGNORE_PASSWORD = "ignore_password";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A fresh join point is built on each call from the static part prepared when the class loads.
    JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
    onCreateAround(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // Advice around onCreate; proceeds straight to the original body
  private static final Object onCreateAround(LoginActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
      ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    activity.performOnCreate(savedInstanceState, proceedingJoinPoint);
    return null;
  }

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void performOnCreate(Bundle savedInstanceState, JoinPoint joinPoint) {
        // This notifier is made current before init_ so the listener registration there lands on
        // it; the previous notifier is restored once the superclass onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate so ignorePassword already holds the extra's value when the
        // base class initializes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // the override notifies viewChangedNotifier_ directly.
        setContentView(R.layout.activity_login);
    }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
  }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the caller
        // assigns it.
        return (T) findViewById(id);
    }

    public static LoginActivityBuilder newBuilder(Context context) {
        return new LoginActivityBuilder(context);
    }

    public static LoginActivityBuilder newBuilderFromFragment(Fragment fragment) {
        return new LoginActivityBuilder(fragment);
    }

    public static LoginActivityBuilder newBuilderFromFragment(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The header id comes from the com.lanbelor.im R class. When the layout lacks that view
        // no click handler is set, but initViews still runs.
        View view_baseheader_func = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_func);
        if (view_baseheader_func!= null) {
            view_baseheader_func.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onHeaderFuncClick(view);
                }
            });
        }
        initViews();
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

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

  private void readIntentExtras() {
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
    if (extras_!= null) {
      // The field is only overwritten when the key is present, so an intent without it leaves the
      // current value in place.
      if (extras_.containsKey("ignore_password")) {
        this.ignorePassword = extras_.getBoolean("ignore_password");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reading the extras keeps ignorePassword in step with the most recent intent.
    super.setIntent(newIntent);
    readIntentExtras();
  }

  private static JoinPoint.StaticPart onCreateStaticPart = null;

  static {
    // Describes the onCreate execution once at class load; every join point made in onCreate
    // shares this static part.
    Factory factory = new Factory("LoginActivity_.java", LoginActivity_.class);
    onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.login.impl.LoginActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
  }

    public static class LoginActivityBuilder
        extends ActivityIntentBuilder<LoginActivityBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public LoginActivityBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        public LoginActivityBuilder(Fragment fragment) {
            // The fragment's activity supplies the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), LoginActivity_.class);
            this.fragment = fragment;
        }

        public LoginActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, then platform fragment, then
            // an Activity context. A context that is not an Activity can only start the activity,
            // so the request code goes unused and no result comes back.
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

        public LoginActivityBuilder ignorePassword(boolean ignorePassword) {
            // Writes the flag under the same key that readIntentExtras looks for.
            return super.extra(LoginActivity_.IGNORE_PASSWORD, ignorePassword);
        }

    }

}
