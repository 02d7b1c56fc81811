/*
 * Makes a `WeightDashPanel` call `onAfterViews()` once, after it is inflated or built in code,
 * using the AndroidAnnotations view-change notifier. Each of the three constructors registers this
 * view as a listener on a notifier owned by the instance, through `init_`. `onFinishInflate` fires
 * that notifier the first time only, then calls the parent. The static `create` methods call
 * `onFinishInflate` themselves, because a view built in code gets no inflater callback. They
 * return the parent type so callers work with `WeightDashPanel`.
 */
package com.lanbelor.bluetooth.presentation.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneratedWeightDashPanel extends com.lanbelor.bluetooth.presentation.view.components.WeightDashPanel implements HasViews, OnViewChangedListener {

  /**
   * Guard so `onAfterViews` runs once, even if `onFinishInflate` is called by both a `create`
   * factory and an inflater.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public GeneratedWeightDashPanel(Context context) {
    super(context);
    init_();
  }

  public GeneratedWeightDashPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public GeneratedWeightDashPanel(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  /**
   * Code-built panels skip inflation, so `onFinishInflate` is called here to trigger the one-time
   * notification.
   */
  public static WeightDashPanel create(Context context) {
    GeneratedWeightDashPanel builder = new GeneratedWeightDashPanel(context);
    builder.onFinishInflate();
    return builder;
  }

  public static WeightDashPanel create(Context context, AttributeSet attrs) {
    GeneratedWeightDashPanel builder = new GeneratedWeightDashPanel(context, attrs);
    builder.onFinishInflate();
    return builder;
  }

  public static WeightDashPanel create(Context context, AttributeSet attrs, int defStyleAttr) {
    GeneratedWeightDashPanel builder = new GeneratedWeightDashPanel(context, attrs, defStyleAttr);
    builder.onFinishInflate();
    return builder;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Registration goes to whatever notifier is statically current. This instance's notifier is
    // swapped in for the call, and the old one is put back so an enclosing registration is not
    // disturbed.
    OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(oldNotifier);
  }

  @Override
  @SuppressWarnings({
    "unchecked",
    "TypeParameterUnusedInFormals"
  })
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Hands the notification to the parent's `@AfterViews` hook.
    onAfterViews();
  }

}
