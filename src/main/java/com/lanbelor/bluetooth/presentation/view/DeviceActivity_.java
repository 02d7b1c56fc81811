/*
 * Launchable subclass of DeviceActivity that creates its presenter and runs setupViews when a
 * content view is set, with an intent builder for starting it from a Context, a framework Fragment
 * or a support Fragment. registerViewListener runs before super.onCreate. It assigns
 * devicePresenter from BasePresenterInstance.create and registers for view changes on the notifier
 * installed just before. Each setContentView override fires that notifier, which calls
 * onViewChanged and so setupViews, where the presenter receives the activity.
 */
package com.lanbelor.bluetooth.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bluetooth.presentation.presenter.BasePresenterInstance;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceActivity_
    extends DeviceActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only during super.onCreate. The previous one is
        // restored afterwards, so registrations made elsewhere are not redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that the field is non-null if setupViews runs during
        // creation, since setupViews calls devicePresenter.setValue.
        devicePresenter = BasePresenterInstance.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView ensures the views exist before setupViews runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // There are no view fields to bind here, so onViewChanged goes straight to setupViews.
        setupViews();
    }

    public static DeviceIntentBuilder intentBuilder(Context context) {
        return new DeviceIntentBuilder(context);
    }

    public static DeviceIntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new DeviceIntentBuilder(fragment);
    }

    public static DeviceIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new DeviceIntentBuilder(fragment);
    }

    public static class DeviceIntentBuilder
        extends ActivityIntentBuilder<DeviceIntentBuilder>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public DeviceIntentBuilder(Context context) {
            super(context, DeviceActivity_ .class);
        }

        public DeviceIntentBuilder(android.app.Fragment fragment) {
            // The fragment's activity becomes the intent's context, and the fragment is kept for
            // result routing.
            super(fragment.getActivity(), DeviceActivity_ .class);
            fragment_ = fragment;
        }

        public DeviceIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DeviceActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch path order: support fragment, framework fragment, Activity context, then
            // plain Context. Only the last ignores requestCode, and only the first passes no
            // options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
