/*
 * Concrete subclass of WelcomeActivity that start launches. It supplies the UserManager and
 * MainPresenter, binds the view fields and then calls decideNextAction. In onCreate it installs
 * its own OnViewChangedNotifier so that initInjected registers this activity with it, then
 * restores the previous notifier and sets the layout. Each setContentView override notifies
 * listeners, which runs onViewChanged. IntentBuilder_ builds intents for this activity from a
 * context or from either kind of fragment.
 */
package com.lanbelor.bm.presentation.view.main.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.presenter.main.MainPresenterInjector;
import com.lanbelor.bm.presentation.view.components.RoundProgressBar;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WelcomeActivity_
    extends WelcomeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround initInjected, because registerOnViewChangedListener adds to
        // whichever notifier is current at the time.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The beans are set before super.onCreate, so they exist before any view callback runs.
        initInjected(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, so view binding and decideNextAction happen here, after
        // super.onCreate.
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made in onViewChanged resolve against this activity's content view.
        return findViewById(id);
    }

    private void initInjected(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userManager = SingletonUserManager.getInstance(this);
        presenter = MainPresenterInjector.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WelcomeActivity_.IntentBuilder_ intent(Context context) {
        return new WelcomeActivity_.IntentBuilder_(context);
    }

    public static WelcomeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WelcomeActivity_.IntentBuilder_(fragment);
    }

    public static WelcomeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WelcomeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every call rebinds all four fields and runs decideNextAction again, so any later
        // setContentView repeats that whole setup.
        adImage = ((ImageView) hasViews.internalFindViewById(com.lanbelor.im.R.id.image));
        skipView = hasViews.internalFindViewById(R.id.skipView);
        progressBar = ((RoundProgressBar) hasViews.internalFindViewById(R.id.progress));
        skipText = ((TextView) hasViews.internalFindViewById(com.lanbelor.im.R.id.text));
        decideNextAction();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WelcomeActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; startForResult checks them in
         * that order.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, WelcomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WelcomeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WelcomeActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch source is chosen in this order: support fragment, platform fragment, then
            // an Activity context. A plain Context cannot receive a result, so it just starts the
            // activity.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent,requestCode);
            }
            else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                }
                else {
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
