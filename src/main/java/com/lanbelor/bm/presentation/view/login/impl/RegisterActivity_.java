/*
 * Wires up the registration activity. onCreate passes through an ActivityCreateAspect join point
 * into performOnCreate, which registers this class for view-change callbacks while its own
 * notifier is current, runs the superclass onCreate and then sets the register layout. Each
 * setContentView override notifies the listener, so onViewChanged binds the back button and calls
 * initViews once the views are inflated. Unlike the login activity, it reads no intent extras. The
 * nested builder starts the activity from a context, a platform fragment or a support fragment.
 */
package com.lanbelor.bm.presentation.view.login.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class RegisterActivity_
  extends RegisterActivity
  implements HasViews, OnViewChangedListener
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each call builds a fresh join point from the static part prepared at class load.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateAround(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Advice around onCreate; proceeds straight to the original body
    private static final Object onCreateAround(RegisterActivity_ activity, Bundle savedInstanceState, JoinPoint joinPoint,
            ActivityCreateAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        activity.performOnCreate(savedInstanceState, proceedingJoinPoint);
        return null;
    }

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void performOnCreate(Bundle savedInstanceState, JoinPoint joinPoint) {
        // Made current so the registration in init_ attaches this activity to
        // viewChangedNotifier_; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, and the notifyViewChanged call in the setContentView override is
        // what runs onViewChanged and initViews.
        setContentView(R.layout.activity_register);
    }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, which at this point is viewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched view type surfaces as ClassCastException in the caller.
        return (T) findViewById(id);
    }

    public static RegisterActivityBuilder newBuilder(Context context) {
        return new RegisterActivityBuilder(context);
    }

    public static RegisterActivityBuilder newBuilderFromFragment(Fragment fragment) {
        return new RegisterActivityBuilder(fragment);
    }

    public static RegisterActivityBuilder newBuilderFromFragment(android.support.v4.app.Fragment supportFragment) {
        return new RegisterActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The back id comes from the com.lanbelor.im R class. Without that view no click handler
        // is set, but initViews still runs.
        View view_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onBackClick(view);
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

  private static JoinPoint.StaticPart onCreateStaticPart = null;

  static {
    // Built once when the class loads and reused by every onCreate call.
    Factory factory = new Factory("RegisterActivity_.java", RegisterActivity_.class);
    onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.login.impl.RegisterActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
  }

    public static class RegisterActivityBuilder
        extends ActivityIntentBuilder<RegisterActivityBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public RegisterActivityBuilder(Context context) {
            super(context, RegisterActivity_.class);
        }

        public RegisterActivityBuilder(Fragment fragment) {
            // getActivity() supplies the context, so the fragment must already be attached.
            super(fragment.getActivity(), RegisterActivity_.class);
            this.fragment = fragment;
        }

        public RegisterActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A plain context falls back to startActivity, where the request code is
            // ignored and no result is returned.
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
