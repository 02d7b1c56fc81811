/*
 * Prepares HeartRecordActivity for use. onCreate installs a per-instance view-change notifier,
 * assigns the list presenter and registers the activity, then runs the parent onCreate. Any
 * setContentView call notifies the listener, and onViewChanged hands over to initViews with no
 * view lookups of its own. The static intent methods give a builder for starting the screen from a
 * context or a fragment.
 */
package com.lanbelor.bluetooth.presentation.view.heart.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.lanbelor.bluetooth.presentation.presenter.heart.HeartListPresenterInstance;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeartListActivityNew_
        extends HeartRecordActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier before init_ ties the registration to this instance; restoring it
        // after the parent onCreate leaves the previous notifier in force for other screens.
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
        // The presenter is assigned before super.onCreate, so it is already set when
        // setContentView leads into initViews.
        presenter = HeartListPresenterInstance.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies, so initViews runs again every time the content view is set.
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

    public static HeartListActivityNew_.HeartListIntentBuilder_ intent(Context context) {
        return new HeartListActivityNew_.HeartListIntentBuilder_(context);
    }

    public static HeartListActivityNew_.HeartListIntentBuilder_ intent(android.app.Fragment fragment) {
        return new HeartListActivityNew_.HeartListIntentBuilder_(fragment);
    }

    public static HeartListActivityNew_.HeartListIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HeartListActivityNew_.HeartListIntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    public static class HeartListIntentBuilder_
            extends ActivityIntentBuilder<HeartListActivityNew_.HeartListIntentBuilder_>
    {

        /**
         * Only the constructor that receives a fragment fills its field; these fields choose how
         * startForResult launches.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public HeartListIntentBuilder_(Context context) {
            super(context, HeartListActivityNew_.class);
        }

        public HeartListIntentBuilder_(android.app.Fragment fragment) {
            // getActivity supplies the context, so the fragment has to be attached when the
            // builder is made.
            super(fragment.getActivity(), HeartListActivityNew_.class);
            fragment_ = fragment;
        }

        public HeartListIntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), HeartListActivityNew_.class);
            supportFragment_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, framework fragment next, then an activity context; a plain
            // context starts the screen without any result delivery.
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
