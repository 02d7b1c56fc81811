/*
 * Concrete, launchable form of AddressListActivity that fills in the injected fields, extras and
 * view callbacks the parent declares. onCreate makes this activity's notifier current, registers
 * with it and sets presenter, userManager and forResult before super.onCreate runs. Each
 * setContentView overload then fires onViewChanged, which hooks the header back view to click and
 * calls init. AddressListIntentBuilder builds intents for it from a Context, a platform Fragment
 * or a support Fragment, and chooses how to start it for a result.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.presentation.presenter.prescription.ContextMedicineStorePresenter;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Keep
public final class AddressListActivity_
    extends AddressListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Must equal AddressListActivity.FLAG; launch, launchForResult and forResult(boolean) all
     * write this key.
     */
    public final static String FOR_RESULT_EXTRA = "for_result";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making onViewChangedNotifier_ current sends the registration in init_ to it; the
        // previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate, so a setContentView triggered from the parent's
        // onCreate, and the init it leads to, already sees them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = ContextMedicineStorePresenter.create(this);
        userManager = SingletonUserManager.createSingleton(this);
        injectExtras_();
    }

    /**
     * Each overload notifies only after the layout is in place; every call, not just the first,
     * reruns onViewChanged and therefore init.
     */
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

    /**
     * The Fragment variants build the intent from the fragment's host activity, but start it from
     * the fragment itself in startForResult.
     */
    public static AddressListIntentBuilder intent(Context context) {
        return new AddressListIntentBuilder(context);
    }

    public static AddressListIntentBuilder intent(Fragment fragment) {
        return new AddressListIntentBuilder(fragment);
    }

    public static AddressListIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new AddressListIntentBuilder(supportFragment);
    }

    /**
     * If the layout has no baseheader_back view, the click wiring is skipped but init still runs.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_baseheader_back = hasViews.internalFindViewById(R.id.baseheader_back);
        if (view_baseheader_back!= null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddressListActivity_.this.click(view);
                }

            }
            );
        }
        init();
    }

    /**
     * forResult keeps its default false unless the extras contain FOR_RESULT_EXTRA; a missing
     * extras bundle leaves it unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FOR_RESULT_EXTRA)) {
                forResult = extras_.getBoolean(FOR_RESULT_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras so a replacement intent can turn pick mode on or off.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class AddressListIntentBuilder
        extends ActivityIntentBuilder<AddressListIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public AddressListIntentBuilder(Context context) {
            super(context, AddressListActivity_.class);
        }

        public AddressListIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AddressListActivity_.class);
            this.fragment = fragment;
        }

        public AddressListIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddressListActivity_.class);
            supportFragment = fragment;
        }

        /**
         * A support fragment is tried first, then a platform fragment, so the result reaches that
         * fragment's onActivityResult. Otherwise an Activity context starts it for a result, and
         * any other context can only start it plainly, with no result delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

        /**
         * Writes the same key that injectExtras_ reads.
         */
        public AddressListIntentBuilder forResult(boolean forResult) {
            return super.extra("for_result", forResult);
        }

    }

}
