/*
 * Builds UrlPlayerFragment's view and restores its state. The builder puts a URI and a title into
 * the arguments, and onCreate reads them before letting any saved state overwrite them.
 * onCreateView inflates fragment_url_player when the superclass returns no view. onViewChanged
 * binds eight view fields, routes the back and action clicks to onClick and runs initViews.
 * Playback position, duration, URI and title go into the saved-state bundle and are read back on
 * recreation, while onDestroyView clears the content view and every bound field.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bm.lib.common.android.presentation.ui.components.DefaultHeader;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class UrlPlayerFragmentViews extends UrlPlayerFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  /**
   * The argument key shared by withUri and onSwipeRight; it differs from the saved-state key
   * "uri".
   */
  public static final String URI_ARG = "_uri";

  /**
   * The argument key shared by withTitle and onSwipeRight; it differs from the saved-state key
   * "title".
   */
  public static final String TITLE_ARG = "_title";

  /**
   * Set once by the static initializer and reused by every onCreateView call.
   */
  private static JoinPoint.StaticPart onCreateViewStaticPart = null;

  static {
    initStaticParts();
  }

  // Join point description used by the fragment creation tracking aspect
  private static void initStaticParts() {
    Factory factory = new Factory("UrlPlayerFragment_.java", UrlPlayerFragmentViews.class);
    onCreateViewStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView",
            "com.lanbelor.bm.presentation.view.live.impl.UrlPlayerFragment_",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
            "inflater:container:savedInstanceState", "", "android.view.View"), 46);
  }

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    // The join point records this fragment as this and target together with the three arguments.
    org.aspectj.lang.JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
    // The result is whatever view createView stored in contentView_.
    return (android.view.View) aroundOnCreateView(this, inflater, container, savedInstanceState, makeJP, FragmentCreateTrackAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) makeJP);
  }

  /**
   * Root view between onCreateView and onDestroyView, and null outside that span.
   */
  private View contentView_;

  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // The swap routes the listener registration made in registerListener to this instance, and the
    // old notifier is put back after super.onCreate.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private static final Object aroundOnCreateView(UrlPlayerFragmentViews target, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint thisJoinPoint, FragmentCreateTrackAspect aspectOf, ProceedingJoinPoint joinPoint) {

    return createView(target, inflater, container, savedInstanceState, joinPoint);
  }

  private static final View createView(UrlPlayerFragmentViews target, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
  // The superclass view takes priority, and the layout is inflated unattached only when that view
  // is null.
  target.contentView_ = target.superOnCreateView(inflater, container, savedInstanceState);
  if (target.contentView_ == null) {
    target.contentView_ = inflater.inflate(R.layout.fragment_url_player, container, false);
  }
  return target.contentView_;
}

  @Override
  public void onDestroyView() {
    // The superclass tears down first, then the content view and all eight bound views are
    // released.
    super.onDestroyView();
    contentView_ = null;
    surfaceView = null;
    bottomPanel = null;
    playRoot = null;
    seekBar = null;
    header = null;
    fullscreenButton = null;
    lightView = null;
    volumeView = null;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before the view exists or after it is destroyed.
    return contentView_ == null?null:(T) contentView_.findViewById(id);
  }

  private void registerListener(final Bundle nonConfigurationSavedInstanceState) {
    final UrlPlayerFragmentViews self = this;
    {
      org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(self);
      // Arguments are read first and saved state second, so saved values win: with argument URI A
      // and saved URI B, uri ends up B.
      onSwipeRight();
      // On first creation the bundle is null and the values taken from the arguments stay.
      restoreState(nonConfigurationSavedInstanceState);
    }
  }

  @Override
  public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged only after the content view exists, so the lookups there find their
    // views.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Returns a fresh builder; chain withUri and withTitle, then call create.
   */
  public static UrlPlayerFragmentBuilder setupGestures() {
    return new UrlPlayerFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    surfaceView = (SurfaceView) hasViews.internalFindViewById(R.id.mSurfaceView);
    // bottomPanel, playRoot and fullscreenButton are plain Views, so they need no cast.
    bottomPanel = hasViews.internalFindViewById(R.id.mPlayPanel);
    playRoot = hasViews.internalFindViewById(R.id.play_root);
    seekBar = (SeekBar) hasViews.internalFindViewById(R.id.mProgressPlay);
    header = (DefaultHeader) hasViews.internalFindViewById(R.id.header);
    fullscreenButton = hasViews.internalFindViewById(R.id.zoom);
    lightView = (TextView) hasViews.internalFindViewById(R.id.light_view);
    volumeView = (TextView) hasViews.internalFindViewById(R.id.volume_view);
    View view_backward = hasViews.internalFindViewById(R.id.baseheader_back);
    View mAction = hasViews.internalFindViewById(R.id.mAction);
    // Either view may be missing from the layout, in which case it gets no listener. Both clicks
    // go to onClick.
    if (view_backward!= null) {
      view_backward.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          UrlPlayerFragmentViews.this.onClick(view);
        }
      });
    }
    if (mAction!= null) {
      mAction.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          UrlPlayerFragmentViews.this.onClick(view);
        }
      });
    }
    // initViews runs last, after every field and click listener is in place.
    initViews();
  }

  private void onSwipeRight() {
    Bundle args = getArguments();
    // With null arguments, or a missing key, the matching field keeps its current value.
    if (args != null) {
      if (args.containsKey(URI_ARG)) {
        uri = (android.net.Uri) args.getParcelable(URI_ARG);
      }
      if (args.containsKey(TITLE_ARG)) {
        title = args.getString(TITLE_ARG);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match restoreState; position is stored under "currentPosition".
    outState.putInt("currentPosition", position);
    outState.putInt("duration", duration);
    outState.putParcelable("uri", uri);
    outState.putString("title", title);
  }

  private void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState!= null) {
      // Bundle.getInt gives 0 for a missing key, so an absent position or duration restores as 0.
      position = savedInstanceState.getInt("currentPosition");
      duration = savedInstanceState.getInt("duration");
      uri = savedInstanceState.getParcelable("uri");
      title = savedInstanceState.getString("title");
    }
  }

  public static class UrlPlayerFragmentBuilder extends FragmentBuilder {
    public com.lanbelor.bm.presentation.view.live.impl.UrlPlayerFragment create() {
      UrlPlayerFragmentViews fragment_ = new UrlPlayerFragmentViews();
      // The bundle filled by withUri and withTitle becomes the fragment's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }

    @Override
    public Object build() {
          return create();
    }

    public UrlPlayerFragmentBuilder withUri(android.net.Uri uri) {
      // Stored under URI_ARG so onSwipeRight picks it up in onCreate.
      args.putParcelable(UrlPlayerFragmentViews.URI_ARG, uri);
      return this;
    }

    public UrlPlayerFragmentBuilder withTitle(String title) {
      args.putString(UrlPlayerFragmentViews.TITLE_ARG, title);
      return this;
    }
  }

  private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Gives the static createView access to the superclass's onCreateView without recursing into
    // this class's override.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

}
