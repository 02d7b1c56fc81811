/*
 * Connects RegisterFragment to the AndroidAnnotations lifecycle. A builder creates the instance,
 * onCreate injects the user store and register presenter while registering on a private notifier,
 * and onCreateView supplies rootView. After onViewCreated, onViewChanged looks up seven widgets,
 * routes four of them to onClick and then runs initViews. showMessage and showCountdown are
 * overridden to post the superclass call to the main thread, so callers may use them from any
 * thread. Nothing is saved to or restored from instance state here.
 */
package com.lanbelor.bm.presentation.view.login.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.login.RegisterPresenterBean;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class GeneratedRegisterFragment extends RegisterFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Made current only while onCreate registers this fragment, then fired from onViewCreated.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Set by createRootView and cleared in onDestroyView; internalFindViewById searches only inside
   * it.
   */
  private View rootView;

  /**
   * The fragment builder for the arguments
   */
  public static class RegisterFragmentBuilder
      extends FragmentBuilder {
    /**
     * Build the fragment instance with the arguments set on this
     * builder.
     *
     * @return The fragment instance
     */
    @Override
    public Object build() {
        return buildFragment();
    }

    public RegisterFragment buildFragment() {
      GeneratedRegisterFragment fragment = new GeneratedRegisterFragment();

      // Arguments from the builder are attached before the instance is returned; newInstance calls
      // this directly.
      fragment.setArguments(args);

      return fragment;
    }

  }
  /* (non-Javadoc)
   * @see org.androidannotations.api.view.HasViews#internalFindViewById(int)
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
      // Null when no view exists; the unchecked cast means a type mismatch shows up only at the
      // assignment in onViewChanged.
      return rootView == null ? null : (T) rootView.findViewById(id);
  }

  private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

  private static void initJoinPoints() {
    Factory factory = new Factory("FragmentRegister_.java", GeneratedRegisterFragment.class);
    onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.login.impl.FragmentRegister_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 46);
  }
  static {
    // Fills onCreateViewJoinPoint once at class load, before the first onCreateView.
    initJoinPoints();
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Wraps this fragment and the three arguments in a join point for the call below.
    JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[] {inflater, container, savedInstanceState});
    return (View) weaveOnCreateView(this, inflater, container, savedInstanceState, joinPoint
            , FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }

  private static final Object weaveOnCreateView(GeneratedRegisterFragment aspectContext, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                                                JoinPoint joinPoint, FragmentCreateTrackAspect aspectbean,
                                                ProceedingJoinPoint joinPointWithBinding) {
    // The view comes straight from createRootView, with the join point passed along.
    return createRootView(aspectContext, inflater, container, savedInstanceState, joinPointWithBinding);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
      // The previous notifier is restored after super.onCreate, so only this fragment's
      // registration uses viewChangedNotifier_.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
      // Runs before super.onCreate; unlike the login counterpart it restores nothing from
      // savedInstanceState.
      injectDependencies(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }


  private static final View createRootView(GeneratedRegisterFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                                           JoinPoint joinPoint) {
    // RegisterFragment has no onCreateView override, so the support Fragment default returns null
    // and fragment_register is inflated instead.
    fragment.rootView = fragment.superOnCreateView(inflater, container, savedInstanceState);
    if (fragment.rootView == null) {
        // Inflate a fragment view if superclass does not have one
        fragment.rootView = inflater.inflate(R.layout.fragment_register, container, false);
    }

    return fragment.rootView;
  }

  @Override
  public void onDestroyView() {
    // The superclass cleanup (receiver and bindings) runs before rootView and the seven widget
    // fields are cleared.
    super.onDestroyView();

    rootView = null;
    protocolView = null;
    applyCodeButton = null;
    registerButton = null;
    codeEdit = null;
    usernameEdit = null;
    passwordEdit = null;
    areaView = null;
  }

  private void injectDependencies(Bundle savedInstanceState) {
    // Attaches to viewChangedNotifier_, which onCreate has just made current.
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    // Both beans are built from the hosting activity before super.onCreate runs.
    userStore = SingletonUserManager.createSingleton(getActivity());
    registerPresenter = RegisterPresenterBean.create(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Triggers onViewChanged once rootView exists.
      viewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * The entry point to the builder api.
   *
   * @return GeneratedRegisterFragment.RegisterFragmentBuilder The fragment builder
   */
  public static RegisterFragmentBuilder builder() {

      // Each call returns a new builder; newInstance uses it.
      return new RegisterFragmentBuilder();
  }

  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All seven fields are reassigned for each new view, replacing the nulls left by
    // onDestroyView.
    protocolView = (TextView) hasViews.internalFindViewById(R.id.protocol);
    applyCodeButton = (Button) hasViews.internalFindViewById(R.id.apply_code);
    registerButton = (Button) hasViews.internalFindViewById(R.id.btn_register);
    codeEdit = (EditText) hasViews.internalFindViewById(R.id.code);
    usernameEdit = (EditText) hasViews.internalFindViewById(R.id.username);
    passwordEdit = (EditText) hasViews.internalFindViewById(R.id.password);
    areaView = (TextView) hasViews.internalFindViewById(R.id.area);
    // Each listener is set only when its widget was found; all four forward to
    // RegisterFragment.onClick, which switches on the id.
    if (protocolView != null) {
      protocolView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GeneratedRegisterFragment.this.onClick(view);
        }
      });
    }
    if (registerButton != null) {
      registerButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GeneratedRegisterFragment.this.onClick(view);
        }
      });
    }
    if (applyCodeButton != null) {
      applyCodeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GeneratedRegisterFragment.this.onClick(view);
        }
      });
    }
    if (areaView != null) {
      areaView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GeneratedRegisterFragment.this.onClick(view);
        }
      });
    }
    // Runs last because initViews and bindViews read protocolView, registerButton, applyCodeButton
    // and areaView.
    initViews();
  }

  @Override
  public void showMessage(final String message) {
    // The presenter may call this off the main thread. The toast in the superclass showMessage
    // then runs on the main thread with no delay.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        GeneratedRegisterFragment.super.showMessage(message);
      }
    }, 0L);

  }

  @Override
  protected void showCountdown(final long seconds) {
    // Posted to the main thread with no delay, like showMessage, so onTick may call it from any
    // thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        // Calls RegisterFragment.showCountdown directly; calling this.showCountdown would post
        // again.
        GeneratedRegisterFragment.super.showCountdown(seconds);
      }
    }, 0L);

  }

}
