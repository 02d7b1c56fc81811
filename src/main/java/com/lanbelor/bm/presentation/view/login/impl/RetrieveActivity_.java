/*
 * Wires up the password retrieval activity. onCreate passes through an ActivityCreateAspect join
 * point into performOnCreate, which injects the account service and presenter, registers for
 * view-change callbacks, runs the superclass onCreate and sets the retrieve layout. Setting the
 * layout triggers onViewChanged, which looks up the code, username and password fields and the
 * apply-code button, routes clicks on the back, retrieve and apply-code views to onViewClick, and
 * then calls initViews. showCountdown and showMessage hand their work to the main thread, so
 * callers on other threads can use them. The nested builder starts the activity from a context or
 * from either kind of fragment.
 */
package com.lanbelor.bm.presentation.view.login.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.login.RetrievePresenterBean;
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

public final class RetrieveActivity_
  extends RetrieveActivity
  implements HasViews, OnViewChangedListener
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each call builds a fresh join point from the static part made at class load.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateAround(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Advice around onCreate; proceeds straight to the original body
    private static final Object onCreateAround(RetrieveActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
            ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        activity.performOnCreate(savedInstanceState, proceedingJoinPoint);
        return null;
    }

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void performOnCreate(Bundle savedInstanceState, JoinPoint joinPoint) {
        // Made current so the registration in init_ lands on viewChangedNotifier_; the previous
        // notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate so accountService and presenter are already assigned when the
        // base class initializes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, which fills the view fields before
        // initViews runs.
        setContentView(R.layout.activity_retrieve);
    }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    accountService = SingletonUserManager.createSingleton(this);
    // The presenter is created with this activity passed in.
    presenter = RetrievePresenterBean.create(this);
  }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the assignment
        // in onViewChanged.
        return (T) findViewById(id);
    }

    public static RetrieveActivityBuilder newBuilder(Context context) {
        return new RetrieveActivityBuilder(context);
    }

    public static RetrieveActivityBuilder newBuilderFromFragment(Fragment fragment) {
        return new RetrieveActivityBuilder(fragment);
    }

    public static RetrieveActivityBuilder newBuilderFromFragment(android.support.v4.app.Fragment supportFragment) {
        return new RetrieveActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes whatever the lookup returns, so an id missing from the layout leaves
        // that field null.
        codeEdit = (EditText) hasViews.internalFindViewById(R.id.code);
        usernameEdit = (EditText) hasViews.internalFindViewById(R.id.username);
        passwordEdit = (EditText) hasViews.internalFindViewById(R.id.password);
        applyCodeButton = (Button) hasViews.internalFindViewById(R.id.apply_code);
        // The back id comes from the com.lanbelor.im R class, while the others use the app's R
        // class.
        View view_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // The retrieve button is only kept locally, since it needs nothing but a click handler.
        View view_btn_retrieve = hasViews.internalFindViewById(R.id.btn_retrieve);
        if (view_back!= null) {
            // All three click handlers call the same onViewClick and pass the clicked view, which
            // is the only thing that distinguishes them.
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RetrieveActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_btn_retrieve!= null) {
            view_btn_retrieve.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RetrieveActivity_.this.onViewClick(view);
                }
            });
        }
        if (applyCodeButton!= null) {
            applyCodeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RetrieveActivity_.this.onViewClick(view);
                }
            });
        }
        // initViews runs only after every field and click handler is in place.
        initViews();
    }

  @Override
  protected void showCountdown(final long millis) {
    // Handed to the main thread with an empty id and zero delay, so the superclass countdown
    // updates views on the UI thread whichever thread calls it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        RetrieveActivity_.super.showCountdown(millis);
      }
    }
    , 0L);
  }

  @Override
  public void showMessage(final String message) {
    // Routed through the main thread for the same reason, so the superclass message display
    // touches views only on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        RetrieveActivity_.super.showMessage(message);
      }
    }
    , 0L);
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

  private static JoinPoint.StaticPart onCreateStaticPart = null;

  static {
    // Built once when the class loads; every onCreate join point shares this static part.
    Factory factory = new Factory("RetrieveActivity_.java", RetrieveActivity_.class);
    onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.login.impl.RetrieveActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
  }

    public static class RetrieveActivityBuilder
        extends ActivityIntentBuilder<RetrieveActivityBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public RetrieveActivityBuilder(Context context) {
            super(context, RetrieveActivity_.class);
        }

        public RetrieveActivityBuilder(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), RetrieveActivity_.class);
            this.fragment = fragment;
        }

        public RetrieveActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RetrieveActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in order: support fragment, then platform fragment, then an
            // Activity context. Any other context uses startActivity, so the request code is
            // dropped and no result is delivered.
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

    }

}
