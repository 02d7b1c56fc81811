/*
 * Concrete activity for the cached device list, adding to DeviceListActivity the wiring its
 * annotations ask for: it creates the presenter before the parent's onCreate and runs initViews
 * whenever a content view is set. During onCreate it installs its own OnViewChangedNotifier as the
 * current one, so the listener registered in init_ belongs to this activity, and restores the
 * previous notifier afterwards. The nested builder creates intents for this activity from a
 * context, a platform fragment or a support fragment and starts them, for a result when asked.
 */
package com.lanbelor.bluetooth.presentation.view.device.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bluetooth.presentation.presenter.DevicePresenterInstance;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CachedDeviceListActivity_
    extends DeviceListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so the swap must
        // wrap both init_ and the parent's onCreate, where setContentView is expected to fire the
        // notification.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        // init_ runs first so presenter is already assigned when the parent's onCreate and
        // initViews run.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked", "TypeParameterHidesVisibleType"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type decides T, so a wrong view type fails with
        // ClassCastException at the call site.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        presenter = DevicePresenterInstance.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static CachedDeviceListIntentBuilder intentFor(Context context) {
        return new CachedDeviceListIntentBuilder(context);
    }

    public static CachedDeviceListIntentBuilder intentFor(Fragment fragment) {
        return new CachedDeviceListIntentBuilder(fragment);
    }

    public static CachedDeviceListIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new CachedDeviceListIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs the parent's initViews only after a layout is in place, since it configures the
        // header and the recycler view; each later setContentView runs it again.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView ensures the views exist when listeners look them
        // up.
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

    public static class CachedDeviceListIntentBuilder
        extends ActivityIntentBuilder<CachedDeviceListIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment_;

        public CachedDeviceListIntentBuilder(Context context) {
            super(context, CachedDeviceListActivity_.class);
        }

        public CachedDeviceListIntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the intent's context, and the fragment is
            // kept so the result is delivered to it.
            super(fragment.getActivity(), CachedDeviceListActivity_.class);
            fragment_ = fragment;
        }

        public CachedDeviceListIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CachedDeviceListActivity_.class);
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
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

}
