/*
 * Concrete, launchable form of BranchStoreListActivity: it reads the model and storeId extras into
 * the parent's fields, sets the store list layout and hooks up the header back view. onCreate
 * makes its own notifier current while init registers this activity and injects extras, then calls
 * super.onCreate, restores the previous notifier and sets the layout. Because the setContentView
 * overrides notify viewChangedNotifier directly, onViewChanged still runs, routing back clicks to
 * the parent's onClick and calling initViews. BranchStoreListIntentBuilder builds launch intents
 * carrying those two extras.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BranchStoreListActivity_
    extends BranchStoreListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys; the builder's model and storeId methods write the same literals, so they must
     * stay in step.
     */
    public final static String MODEL_EXTRA = "_flag_model";
    public final static String STORE_ID_EXTRA = "_flag_store_id";
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // Registration in init goes to viewChangedNotifier because it is the current notifier at
        // that point.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, yet still reaches onViewChanged, because
        // setContentView notifies the viewChangedNotifier field directly.
        setContentView(R.layout.activity_medicinestorelist);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static BranchStoreListIntentBuilder intent(Context context) {
        return new BranchStoreListIntentBuilder(context);
    }

    public static BranchStoreListIntentBuilder intent(Fragment fragment) {
        return new BranchStoreListIntentBuilder(fragment);
    }

    public static BranchStoreListIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new BranchStoreListIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Routes back-view clicks to the parent's onClick when the view exists, then runs
        // initViews; model and storeId were already injected in onCreate.
        View view_baseheader_back = hasViews.internalFindViewById(R.id.baseheader_back);
        if (view_baseheader_back!= null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BranchStoreListActivity_.this.onClick(view);
                }

            }
            );
        }
        initViews();
    }

    /**
     * Each field changes only when its key is present. model is read as a Parcelable and cast, so
     * a parcel of another type throws ClassCastException.
     */
    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MODEL_EXTRA)) {
                model = ((IPrescriptionModel) extras_.getParcelable(MODEL_EXTRA));
            }
            if (extras_.containsKey(STORE_ID_EXTRA)) {
                storeId = extras_.getString(STORE_ID_EXTRA);
            }
        }
    }

    /**
     * Re-injects so a new intent replaces model and storeId wherever it carries them.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class BranchStoreListIntentBuilder
        extends ActivityIntentBuilder<BranchStoreListIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public BranchStoreListIntentBuilder(Context context) {
            super(context, BranchStoreListActivity_.class);
        }

        public BranchStoreListIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), BranchStoreListActivity_.class);
            this.fragment = fragment;
        }

        public BranchStoreListIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BranchStoreListActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Same order as the address builder: support fragment, platform fragment, Activity
         * context, and finally a plain start with no result for any other context.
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
         * Stored under the key that injectExtras reads back with getParcelable.
         */
        public BranchStoreListIntentBuilder model(IPrescriptionModel model) {
            return super.extra("_flag_model", model);
        }

        /**
         * Stored under the key that injectExtras reads back with getString.
         */
        public BranchStoreListIntentBuilder storeId(String storeId) {
            return super.extra("_flag_store_id", storeId);
        }

    }

}
