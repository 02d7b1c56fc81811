/*
 * Wires up ProductDescHeartActivity with no injected beans. onCreate installs a per-instance
 * view-change notifier, registers the activity and runs the parent onCreate. Whenever a content
 * view is set, onViewChanged binds six LinearLayout fields by id and then calls initViews. The
 * static intent methods return a builder that starts the screen from a context, a framework
 * fragment or a support fragment, and startForResult chooses the result path.
 */
package com.lanbelor.bluetooth.presentation.view.heart.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.LinearLayout;

import com.lanbelor.bluetooth.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductDescHeartActivity_
        extends ProductDescHeartActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registerOnViewChangedListener adds to whichever
        // notifier is current; the old notifier is put back after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registration is the only setup here; nothing else is assigned before the layout is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notify call follows the layout change so the lookups in onViewChanged see the views
        // just inflated; every overload does the same.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProductDescHeartActivity_.ProductDescIntentBuilder_ intent(Context context) {
        return new ProductDescHeartActivity_.ProductDescIntentBuilder_(context);
    }

    public static ProductDescHeartActivity_.ProductDescIntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProductDescHeartActivity_.ProductDescIntentBuilder_(fragment);
    }

    public static ProductDescHeartActivity_.ProductDescIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProductDescHeartActivity_.ProductDescIntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Two fields take ids unlike their names: tipsLayout comes from weight_tip and
        // bottomLayout from what_bmi. All six are set before initViews runs, and again on every
        // later setContentView.
        tipsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.weight_tip));
        bottomLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.what_bmi));
        imageKnowledge = ((LinearLayout) hasViews.internalFindViewById(R.id.imageKnowledge));
        heartTip = ((LinearLayout) hasViews.internalFindViewById(R.id.heartTip));
        howUse = ((LinearLayout) hasViews.internalFindViewById(R.id.howUse));
        buy = ((LinearLayout) hasViews.internalFindViewById(R.id.buy));
        initViews();
    }

    public static class ProductDescIntentBuilder_
            extends ActivityIntentBuilder<ProductDescHeartActivity_.ProductDescIntentBuilder_>
    {

        /**
         * Filled only by the matching fragment constructor; when both are null, startForResult
         * launches through the context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public ProductDescIntentBuilder_(Context context) {
            super(context, ProductDescHeartActivity_.class);
        }

        public ProductDescIntentBuilder_(android.app.Fragment fragment) {
            // An unattached fragment returns no activity, so the builder would get no context.
            super(fragment.getActivity(), ProductDescHeartActivity_.class);
            fragment_ = fragment;
        }

        public ProductDescIntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ProductDescHeartActivity_.class);
            supportFragment_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is support fragment, framework fragment, then activity; only a
            // non-activity context falls back to startActivity, where the request code goes
            // unused.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
