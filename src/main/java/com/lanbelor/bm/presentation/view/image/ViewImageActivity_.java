/*
 * Concrete subclass of ViewImageBaseActivity that fills in its fields. During onCreate it reads
 * the intent extras into imageUrl, originalLocation and originalBounds, runs the base onCreate and
 * then sets the layout. Each setContentView override notifies the registered listener, so
 * onViewChanged finds the image and progress views and calls initImage after the extras are in
 * place. onCreate reaches this work through an AspectJ join point whose static part is built once
 * in the static initializer. ViewImageIntentBuilder writes the same extra keys and starts the
 * activity from a context, a framework fragment or a support fragment.
 */
package com.lanbelor.bm.presentation.view.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.data.entity.ui.OriginalImageLocation;
import com.lanbelor.bm.presentation.view.components.SmoothImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ViewImageActivity_ extends ViewImageBaseActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These keys have the same values as the base class's private constants, so start() in the
     * base and this builder fill the same fields. EXTRA_ORG_IMAGE_ARRAY2 shares its value with the
     * base's EXTRA_ORG_IMAGE_ARRAY.
     */
    public final static String EXTRA_DATA = "data";
    public final static String EXTRA_ORG_IMAGE = "org_image";
    public final static String EXTRA_ORG_IMAGE_ARRAY2 = "org_image_array";
    /**
     * This activity's own notifier. It is the current notifier only while registerViewListener
     * runs inside onCreateInternal.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        hideControls();
    }

    private static void hideControls() {
        // Built once when the class loads; this static part describes onCreate and is reused for
        // every join point that onCreate creates.
        Factory factory = new Factory("ViewImageActivity_.java", ViewImageActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.image.ViewImageActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is both this and target, and savedInstanceState is the only argument.
        JoinPoint jp = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        onCreateAspect(this, savedInstanceState, jp, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final Object onCreateAspect(ViewImageActivity_ target, Bundle savedInstanceState, JoinPoint outerJoinPoint, ActivityCreateAspect activityCreateAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs onCreateInternal directly with the join point and always returns null.
        onCreateInternal(target, savedInstanceState, proceedingJoinPoint);
        return null;
    }

    private static final void onCreateInternal(ViewImageActivity_ target, Bundle savedInstanceState, JoinPoint outerJoinPoint) {
        // replaceNotifier returns the previous notifier, which is restored after super.onCreate,
        // so listener registrations made elsewhere later do not land on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.viewChangedNotifier);
        target.registerViewListener(savedInstanceState);
        target.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the restore, yet the override notifies through the viewChangedNotifier field,
        // so onViewChanged still fires.
        target.setContentView(R.layout.activity_viewimage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read here, before setContentView, so initImage sees them when onViewChanged
        // runs.
        showControls();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static ViewImageIntentBuilder intentBuilder(Context context) {
        return new ViewImageIntentBuilder(context);
    }

    public static ViewImageIntentBuilder intentBuilder(Fragment fragment) {
        return new ViewImageIntentBuilder(fragment);
    }

    public static ViewImageIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new ViewImageIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout's view_image is a SmoothImageView and view_image_progress is
        // a ProgressBar. initImage runs again on every setContentView call.
        imageView = (SmoothImageView) hasViews.internalFindViewById(R.id.view_image);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.view_image_progress);
        initImage();    // 初始化图片
    }

    private void showControls() {
        // Missing extras leave all three fields unchanged, and each absent key is skipped on its
        // own.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_DATA)) {
                imageUrl = extras_.getString(EXTRA_DATA);
            }
            if (extras_.containsKey(EXTRA_ORG_IMAGE)) {
                originalLocation = ((OriginalImageLocation) extras_.getSerializable(EXTRA_ORG_IMAGE));
            }
            if (extras_.containsKey(EXTRA_ORG_IMAGE_ARRAY2)) {
                originalBounds = extras_.getIntArray(EXTRA_ORG_IMAGE_ARRAY2);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent refreshes the three fields but does not call initImage, so the image on
        // screen does not change until content is set again.
        super.setIntent(newIntent);
        showControls();
    }

    public static class ViewImageIntentBuilder
            extends ActivityIntentBuilder<ViewImageIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ViewImageIntentBuilder(Context context) {
            super(context, ViewImageActivity_.class);
        }

        public ViewImageIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ViewImageActivity_.class);
            this.fragment = fragment;
        }

        public ViewImageIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ViewImageActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Precedence is support fragment, then framework fragment, then an Activity context; the
         * support-fragment path does not pass lastOptions. A context that is not an Activity gets
         * a plain startActivity, so no result returns for requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if ((context instanceof Activity)) {
                    Activity activity = (Activity) context;
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }


        public ViewImageIntentBuilder setData(String data) {
            return super.extra(ViewImageActivity_.EXTRA_DATA, (data));
        }

        public ViewImageIntentBuilder setOriginalImage(OriginalImageLocation originalImage) {
            return super.extra(ViewImageActivity_.EXTRA_ORG_IMAGE, (originalImage));
        }

        /**
         * initImage reads this array as {x, y, width, height}. For example, {10, 20, 300, 200}
         * becomes setThumbRect(300, 200, 10, 20).
         */
        public ViewImageIntentBuilder setOriginalBounds(int[] originalBounds) {
            return super.extra(ViewImageActivity_.EXTRA_ORG_IMAGE_ARRAY2, (originalBounds));
        }

    }

    // 供织入后的静态方法调用父类的onCreate
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
