/*
 * Wires LoginFragment into the AndroidAnnotations lifecycle. A builder creates the instance and
 * sets its arguments, and onCreate injects the input method service, presenter, user store and any
 * saved username and password. onCreateView then produces rootView. Injection registers this
 * fragment on its own OnViewChangedNotifier, so onViewCreated can call onViewChanged, which finds
 * the widgets inside rootView, attaches the click listeners and runs initViews. onDestroyView
 * clears rootView and the widget fields, after which internalFindViewById returns null.
 */
package com.lanbelor.bm.presentation.view.login.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.presenter.login.LoginPresenterBean;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 这里面做了两件事：1）调用父类LoginFragment的onCreate、onCreateView、onViewCreated等函数处理逻辑
 * 2）把onClickListener绑定到控件上{@link #onViewChanged(HasViews)}
 */
public final class GeneratedLoginFragment extends LoginFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Private to this instance: onCreate makes it the current notifier while registering, and
   * onViewCreated fires it.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Set by createRootView and cleared in onDestroyView; every widget lookup in onViewChanged goes
   * through it.
   */
  private View rootView;

  /**
   * The fragment builder for the arguments
   */
  public static class LoginFragmentBuilder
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

    public LoginFragment buildFragment() {
      GeneratedLoginFragment fragment = new GeneratedLoginFragment();

      // The builder's args bundle becomes the fragment's arguments before the instance is handed
      // out.
      fragment.setArguments(args);

      return fragment;
    }

  }
  /* (non-Javadoc)
   * @see org.androidannotations.api.view.HasViews#internalFindViewById(int)
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
      // Returns null instead of throwing when no view exists yet or after onDestroyView; the cast
      // is unchecked, so a wrong expected type fails only where the result is assigned.
      return rootView == null ? null : (T) rootView.findViewById(id);
  }

  /**
   * Static description of the onCreateView execution, built once at class load and reused for
   * every call.
   */
  private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

  private static void initJoinPoints() {
    Factory factory = new Factory("FragmentLogin_.java", GeneratedLoginFragment.class);
    onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.lanbelor.bm.presentation.view.login.impl.FragmentLogin_", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 47);
  }
  static {
    // Runs before any instance exists, so onCreateViewJoinPoint is ready for the first
    // onCreateView.
    initJoinPoints();
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[] {inflater, container, savedInstanceState});
    return (View) weaveOnCreateView(this, inflater, container, savedInstanceState, joinPoint
            , FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }

  private static final Object weaveOnCreateView(GeneratedLoginFragment aspectContext, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                                                JoinPoint joinPoint, FragmentCreateTrackAspect aspectbean,
                                                ProceedingJoinPoint joinPointWithBinding) {
    // The view comes straight from createRootView, with the join point passed along.
    return createRootView(aspectContext, inflater, container, savedInstanceState, joinPointWithBinding);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
      // replaceNotifier returns the notifier that was current before; it is put back afterwards so
      // listeners registered elsewhere do not land on this fragment's notifier.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
      // Runs before super.onCreate, so the injected fields and restored credentials already exist
      // when the superclass code runs.
      injectDependencies(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }


  private static final View createRootView(GeneratedLoginFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                                           JoinPoint joinPoint) {
    // LoginFragment has no onCreateView override, so this reaches the support Fragment version,
    // which returns null by default and leads to the inflate below.
    fragment.rootView = fragment.superOnCreateView(inflater, container, savedInstanceState);
    if (fragment.rootView == null) {
        // Inflate a fragment view if superclass does not have one
        fragment.rootView = inflater.inflate(R.layout.fragment_login, container, false);
    }

    return fragment.rootView;
  }

  @Override
  public void onDestroyView() {
    // The superclass unregisters from the event bus first; only after that are the references
    // dropped.
    super.onDestroyView();

    // Dropping these lets the view tree be collected while the fragment object lives on;
    // onViewChanged assigns them again for the next view.
    rootView = null;
    forgetView = null;
    usernameView = null;
    passwordView = null;
  }

  private void injectDependencies(Bundle savedInstanceState) {
    // Attaches to whichever notifier is current, which onCreate has just set to
    // viewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    inputMethodManager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
    loginPresenter = LoginPresenterBean.create(getActivity());
    userStore = SingletonUserManager.createSingleton(getActivity());

    restoreState(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Fires after onCreateView has set rootView, so onViewChanged can find the widgets.
      viewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * The entry point to the builder api.
   *
   * @return GeneratedLoginFragment.LoginFragmentBuilder The fragment builder
   *
   *
      注意：这里return的对象是static类LoginFragmentBuilder.
   */
  public static LoginFragmentBuilder login() {

      return new LoginFragmentBuilder();
  }

  /**
   * 恢复由 onSaveInstanceState() 保存的用户名和密码
   *
   * @param instanceState 保存的状态，可为 null
   */
  private void restoreState(Bundle instanceState) {
    // With no saved bundle, as on first creation, the fields keep their null defaults.
    if (instanceState != null) {
        username = instanceState.getString("username");
        password = instanceState.getString("password");
    }
  }

  /**
   * Lets the static createRootView reach LoginFragment's onCreateView through this instance.
   */
  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null if the layout lacks that id, leaving the field null.
    forgetView = (TextView) hasViews.internalFindViewById(R.id.forget);
    usernameView = (EditText) hasViews.internalFindViewById(R.id.username);
    passwordView = (EditText) hasViews.internalFindViewById(R.id.password);
    // The login button gets a listener but is not kept in a field.
    View view_Btn = hasViews.internalFindViewById(R.id.btn_login);
    if (view_Btn != null) {
      view_Btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Both listeners forward to LoginFragment.onClick, which switches on the view id.
          GeneratedLoginFragment.this.onClick(view);
        }
      });
    }
    if (forgetView != null) {
      forgetView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GeneratedLoginFragment.this.onClick(view);
        }
      });
    }
    // Runs last because initViews reads forgetView, usernameView and passwordView, which must be
    // assigned first.
    initViews();
  }

  /*
      保存用户名和密码，供 restoreState() 恢复
   */
  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Either value may be null if validateForm has not run yet. restoreState then restores
    // null.
    savedInstanceState.putString("username", username);
    savedInstanceState.putString("password", password);
  }

}
