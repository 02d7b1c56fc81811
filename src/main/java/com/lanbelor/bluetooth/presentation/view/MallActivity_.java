/*
 * Launchable subclass of MallWebActivity that reads a URL from the launching intent, binds a web
 * view and its container, and runs initViews each time a content view is set. Before
 * super.onCreate, registerViewListener registers for view changes and copies the extra_url extra
 * into url; setIntent repeats that copy for a replacement intent. handleBack is deferred onto the
 * UI thread. MallIntentBuilder launches the activity from a Context, a framework Fragment or a
 * support Fragment, and its url method stores the address under the same key that releaseWebView
 * reads.
 */
package com.lanbelor.bluetooth.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanbelor.bluetooth.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MallActivity_
    extends MallWebActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This is the same key that releaseWebView reads and MallIntentBuilder.url writes.
     */
    public static final String URL_EXTRA = "extra_url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only while super.onCreate runs, so the registration
        // in registerViewListener attaches to it; the prior notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // url is read here, before super.onCreate, so it is available to initViews even when a
        // content view is set during creation.
        releaseWebView();
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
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
        // Both views are bound before initViews runs. An id missing from the layout leaves the
        // field null.
        webView = ((WebView) hasViews.internalFindViewById(R.id.mWebView));
        container = ((ViewGroup) hasViews.internalFindViewById(R.id.mallRoot));
        initViews();
    }

    public static MallIntentBuilder intentBuilder(Context context) {
        return new MallIntentBuilder(context);
    }

    public static MallIntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new MallIntentBuilder(fragment);
    }

    public static MallIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new MallIntentBuilder(fragment);
    }

    // reads the url extra from the current intent
    private void releaseWebView() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A missing key leaves url at its previous value, while a key present with a null
            // value sets url to null.
            if (extras_.containsKey("extra_url")) {
                url = extras_.getString("extra_url");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading after setIntent keeps url in step with the intent that getIntent now returns.
        releaseWebView();
    }

    @Override
    protected void handleBack() {
        // Posts the base class's back handling to the UI thread with zero delay instead of running
        // it inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MallActivity_ .super.handleBack();
            }
        }, 0L);
    }

    public static class MallIntentBuilder
        extends ActivityIntentBuilder<MallIntentBuilder>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public MallIntentBuilder(Context context) {
            super(context, MallActivity_ .class);
        }

        public MallIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), MallActivity_ .class);
            fragment_ = fragment;
        }

        public MallIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MallActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, framework fragment, Activity context, plain
            // Context. The support fragment path passes no options, and the plain Context path
            // cannot return a result.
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

        public MallIntentBuilder url(String url) {
            return super.extra("extra_url", url);
        }

    }

}
