/*
 * AndroidAnnotations-style subclass that wires BaseUpgradeActivity. Before super.onCreate it
 * supplies the presenter, copies the Intent extras into the base fields, and registers for
 * view-change notices. Every setContentView then notifies, which runs setupViews. showErrorDialog
 * is routed through UiThreadExecutor so the base dialog is built on the main thread. The nested
 * builder puts together the same extras and starts the activity from a Context or from either
 * Fragment type.
 */
package com.lanbelor.bm.upgrade.presentation.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.upgrade.presentation.model.IVersionModel;
import com.lanbelor.bm.upgrade.presentation.presenter.UpgradePresenterProvider;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpgradeActivity_
    extends BaseUpgradeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These strings equal the private EXTRA_* keys in BaseUpgradeActivity, so intents made by
     * startUpgrade and startUpgradeError are read here.
     */
    public static final String PACKAGE_NAME_EXTRA = "package_name";
    public static final String TYPE_EXTRA = "type";
    public static final String MESSAGE_EXTRA = "message";
    public static final String DATA_EXTRA = "data";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current while init_ runs, so the listener registration
        // attaches to onViewChangedNotifier_. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run before super.onCreate. The base onCreate calls setContentView, which
        // triggers setupViews, and setupViews needs the presenter and extras already in place.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's choice of T decides the view type.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // The presenter comes from UpgradePresenterProvider rather than being constructed here.
        presenter = UpgradePresenterProvider.provide(this);
        readExtras();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super so the views exist when setupViews runs. Calling
        // setContentView again runs setupViews again, which inflates a new dialogView.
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

    public static UpgradeActivity_.UpgradeActivityBuilder intentBuilder(Context context) {
        return new UpgradeActivity_.UpgradeActivityBuilder(context);
    }

    public static UpgradeActivity_.UpgradeActivityBuilder intentBuilder(android.app.Fragment fragment) {
        return new UpgradeActivity_.UpgradeActivityBuilder(fragment);
    }

    public static UpgradeActivity_.UpgradeActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new UpgradeActivity_.UpgradeActivityBuilder(supportFragment);
    }

    private void readExtras() {
        // Only keys that are present overwrite fields. For example, a later Intent without "data"
        // keeps the previous versionModel, and one without "type" leaves versionType unchanged,
        // which is 0 if it was never set.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PACKAGE_NAME_EXTRA)) {
                packageName = extras_.getString(PACKAGE_NAME_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                versionType = extras_.getInt(TYPE_EXTRA);
            }
            if (extras_.containsKey(MESSAGE_EXTRA)) {
                // The error is read as a Serializable and the model as a Parcelable, matching how
                // startUpgradeError and startUpgrade put them into the Intent.
                error = ((Throwable) extras_.getSerializable(MESSAGE_EXTRA));
            }
            if (extras_.containsKey(DATA_EXTRA)) {
                versionModel = ((IVersionModel) extras_.getParcelable(DATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again so a replacement Intent updates the fields.
        super.setIntent(newIntent);
        readExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }

    @Override
    protected void showErrorDialog(final String message) {
        // A delay of 0 posts the base dialog to the main thread as soon as possible, whichever
        // thread the call came from.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpgradeActivity_.super.showErrorDialog(message);
            }

        }, 0L);
    }

    public static class UpgradeActivityBuilder
        extends ActivityIntentBuilder<UpgradeActivity_.UpgradeActivityBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public UpgradeActivityBuilder(Context context) {
            super(context, UpgradeActivity_.class);
        }

        public UpgradeActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), UpgradeActivity_.class);
            fragment_ = fragment;
        }

        public UpgradeActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UpgradeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in this order: support Fragment, then platform Fragment, then
            // an Activity context. The last case is a plain startActivity, where no result can
            // come back and requestCode goes unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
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
            // The returned PostActivityStarter wraps the builder's context.
            return new PostActivityStarter(context);
        }

        /**
         * @param packageName  包名
         */
        public UpgradeActivity_.UpgradeActivityBuilder withPackageName(String packageName) {
            return super.extra(PACKAGE_NAME_EXTRA, packageName);
        }

        /**
         * @param versionType  0有新版本，1检测出错
         */
        public UpgradeActivity_.UpgradeActivityBuilder withType(int versionType) {
            return super.extra(TYPE_EXTRA, versionType);
        }

        public UpgradeActivity_.UpgradeActivityBuilder withMessage(Throwable error) {
            // The Throwable ends up under MESSAGE_EXTRA, which readExtras reads as a Serializable.
            return super.extra(MESSAGE_EXTRA, error);
        }

        public UpgradeActivity_.UpgradeActivityBuilder withData(IVersionModel versionModel) {
            // The model ends up under DATA_EXTRA, which readExtras reads as a Parcelable.
            return super.extra(DATA_EXTRA, versionModel);
        }

    }

}
