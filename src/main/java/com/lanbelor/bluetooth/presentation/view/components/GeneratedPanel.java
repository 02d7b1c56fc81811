/*
 * Runs `applyAttributes()` once after a `TitleContentView` has its views, using the
 * AndroidAnnotations view-change notifier. Each constructor registers this view as a listener on
 * its own notifier through `init_`. `onFinishInflate` fires that notifier the first time only,
 * then calls the parent. The static `create` methods build the view in code and call
 * `onFinishInflate` directly, because no layout inflater will call it.
 */
package com.lanbelor.bluetooth.presentation.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class GeneratedPanel
  extends TitleContentView
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

  /**
   * Keeps the notification to one run, even when both `create` and an inflater call
   * `onFinishInflate`.
   */
  private boolean alreadyInflated_ = false;

  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

  public GeneratedPanel(Context context) {
    super(context);
    init_();
  }

  public GeneratedPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * Views built in code are never inflated, so `onFinishInflate` is called by hand so that
   * `applyAttributes` still runs.
   */
  public static TitleContentView create(Context context) {
    GeneratedPanel builder = new GeneratedPanel(context);
    builder.onFinishInflate();
    return builder;
  }

  public static TitleContentView create(Context context, AttributeSet attrs) {
    GeneratedPanel builder = new GeneratedPanel(context, attrs);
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
    // `registerOnViewChangedListener` adds to the static current notifier. Swapping in this
    // instance's notifier makes the registration land here, and restoring the previous one
    // afterwards leaves any outer registration untouched.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings({
    "unchecked",
    "TypeParameterUnusedInFormals"
  })
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // Runs from `notifyViewChanged`, so attributes are applied after inflation finishes and before
    // `super.onFinishInflate`.
    applyAttributes();
  }

}
