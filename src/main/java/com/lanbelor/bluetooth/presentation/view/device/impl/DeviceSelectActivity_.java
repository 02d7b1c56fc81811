/*
 * Concrete activity for the device chooser, supplying the view binding that DeviceSelectActivity's
 * annotations ask for. While init_ and the parent's onCreate run, its own OnViewChangedNotifier is
 * the current one; the parent's setContentView then notifies it, and onViewChanged looks up the
 * three views by id before calling initViews. The nested builder creates intents for this activity
 * from a context, a platform fragment or a support fragment and starts them, for a result when
 * asked.
 */
package com.lanbelor.bluetooth.presentation.view.device.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bluetooth.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceSelectActivity_
    extends DeviceSelectActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on notifier_; the previous notifier
        // returns once the layout is set and the views are bound.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked", "TypeParameterHidesVisibleType"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is taken from the assignment target, so a field of the wrong view type
        // fails with ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static DeviceSelectIntentBuilder intentFor(Context context) {
        return new DeviceSelectIntentBuilder(context);
    }

    public static DeviceSelectIntentBuilder intentFor(Fragment fragment) {
        return new DeviceSelectIntentBuilder(fragment);
    }

    public static DeviceSelectIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new DeviceSelectIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields stay null until here; findViewById returns null for an id missing from the
        // layout, and initViews would then fail on that field.
        weightAView = hasViews.internalFindViewById(R.id.weightA);
        weightBView = hasViews.internalFindViewById(R.id.weightB);
        heartView = hasViews.internalFindViewById(R.id.heart);
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calls super first so the views exist for the lookup; every overload does the same, so
        // setting a new layout rebinds the fields and runs initViews again.
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    public static class DeviceSelectIntentBuilder
        extends ActivityIntentBuilder<DeviceSelectIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment_;

        public DeviceSelectIntentBuilder(Context context) {
            super(context, DeviceSelectActivity_.class);
        }

        public DeviceSelectIntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so the
            // result returns to it.
            super(fragment.getActivity(), DeviceSelectActivity_.class);
            fragment_ = fragment;
        }

        public DeviceSelectIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DeviceSelectActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                        return new PostActivityStarter(context);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    return new PostActivityStarter(context);
                }
                // Reached only for a context that is not an Activity with no fragment set;
                // requestCode is ignored and no result comes back.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

}
