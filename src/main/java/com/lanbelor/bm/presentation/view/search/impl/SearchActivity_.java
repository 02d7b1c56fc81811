/*
 * Concrete subclass launched in place of SearchActivity; it binds the views and sends onCreate
 * through an ActivityCreateAspect join point. onCreate builds the join point, and onCreateAspect
 * passes straight to restoreAndCreate. That method runs SearchActivity's onCreate while this
 * activity's own view notifier is installed, then sets the layout. Each setContentView overload
 * notifies onViewChanged, which binds key_word, submit and tab and then runs setupViews. An intent
 * builder starts the activity from a context, a framework fragment or a support fragment.
 */
package com.lanbelor.bm.presentation.view.search.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

public final class SearchActivity_ extends SearchActivity implements HasViews, OnViewChangedListener {
   /**
    * Static description of onCreate, filled once by the static initializer and reused to build
    * each join point.
    */
   private static JoinPoint.StaticPart onCreateJoinPoint = null;
   private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

   public SearchActivity_() {
   }

   static {
      initStaticParts();
   }

   private static void initStaticParts() {
      Factory factory = new Factory("SearchActivity_.java", SearchActivity_.class);
      onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.search.impl.SearchActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 31);
   }

   public void onCreate(Bundle savedInstanceState) {
      // A new join point is made for each call, with this activity as both this and target and the
      // bundle as its argument.
      JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
      onCreateAspect(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   private static final Object onCreateAspect(SearchActivity_ target, Bundle savedInstanceState, JoinPoint thisJoinPoint, ActivityCreateAspect aspect, ProceedingJoinPoint thisProceedingJoinPoint) {
      target.restoreAndCreate(savedInstanceState, thisProceedingJoinPoint);
      return null;
   }

   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   private void registerViewListener(Bundle bundle) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
   }

   private void restoreAndCreate(Bundle bundle, JoinPoint thisJoinPoint) {
      // The notifier is swapped so that the static registration on the next line, and any made
      // during super.onCreate, go to this activity's notifier. The previous one is restored
      // afterwards.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
      this.registerViewListener(bundle);
      super.onCreate(bundle);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // The layout is set only after SearchActivity's onCreate returns. The override below then
      // notifies listeners, so setupViews runs after onCreate has completed.
      this.setContentView(R.layout.activity_search_main);
   }

   /**
    * Each overload notifies after setting content, so views are rebound whatever form of content
    * is set.
    */
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      this.viewChangedNotifier_.notifyViewChanged(this);
   }

   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewChangedNotifier_.notifyViewChanged(this);
   }

   public void setContentView(View view) {
      super.setContentView(view);
      this.viewChangedNotifier_.notifyViewChanged(this);
   }

   public static SearchActivity_.SearchActivityIntentBuilder intentBuilder(Context context) {
      return new SearchActivity_.SearchActivityIntentBuilder(context);
   }

   public static SearchActivity_.SearchActivityIntentBuilder intentBuilder(Fragment fragment) {
      return new SearchActivity_.SearchActivityIntentBuilder(fragment);
   }

   public static SearchActivity_.SearchActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
      return new SearchActivity_.SearchActivityIntentBuilder(supportFragment);
   }

   public void onViewChanged(HasViews hasViews) {
      // The casts assume these ids in activity_search_main are an EditText, a TextView and a
      // TabLayout.
      this.keywordInput = (EditText)hasViews.internalFindViewById(R.id.key_word);
      this.submitButton = (TextView)hasViews.internalFindViewById(R.id.submit);
      this.tabLayout = (TabLayout)hasViews.internalFindViewById(R.id.tab);
      // Runs only after all three fields are bound, because setupViews and its listeners use them.
      this.setupViews();
   }

   /**
    * Builds the intent for SearchActivity_. The constructor decides which caller startForResult
    * uses to launch the activity.
    */
   public static class SearchActivityIntentBuilder extends ActivityIntentBuilder<SearchActivity_.SearchActivityIntentBuilder> {
      private Fragment fragment_;
      private android.support.v4.app.Fragment fragmentSupport_;

      public SearchActivityIntentBuilder(Context context) {
         super(context, SearchActivity_.class);
      }

      public SearchActivityIntentBuilder(Fragment fragment) {
         super(fragment.getActivity(), SearchActivity_.class);
         this.fragment_ = fragment;
      }

      public SearchActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
         super(fragment.getActivity(), SearchActivity_.class);
         this.fragmentSupport_ = fragment;
      }

      public PostActivityStarter startForResult(int requestCode) {
         // The support fragment is tried first, then the framework fragment, then an Activity
         // context. Any other context uses plain startActivity, where the request code is ignored.
         // The support-fragment branch passes no options bundle.
         if(this.fragmentSupport_ != null) {
            this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
         } else if(this.fragment_ != null) {
            this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else if(this.context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
         } else {
            this.context.startActivity(this.intent, this.lastOptions);
         }

         return new PostActivityStarter(this.context);
      }
   }
}
