/*
 * Subclass of DispatchWayActivity that fills its fields before the base onCreate runs and hooks up
 * its views once the layout is set. onCreate swaps in this instance's notifier so the listener
 * registration in initServices lands on it. It then injects the two services and reads the model
 * and store id extras, runs the base onCreate, restores the previous notifier and sets the layout.
 * Setting any content view fires onViewChanged, which attaches the click listeners and then calls
 * initViews, so initViews sees both the extras and the views. The nested builder starts this
 * screen with those extras from a context or from either kind of fragment.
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
import com.lanbelor.bm.presentation.presenter.prescription.PrescriptionTypePresenter;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DispatchWayActivity_ extends DispatchWayActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra keys read by hasDeliveryAddress. The builder's withModel and withStoreId write the
     * same literal strings, so both sides must change together.
     */
    public static final String MODEL_EXTRA = "_flag_model";
    public static final String STORE_ID_EXTRA = "_flag_store_id";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping first means the static registration in initServices attaches this activity to
        // its own notifier. The previous notifier is put back once the base onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore, but notifications go through the onViewChangedNotifier_ field,
        // so onViewChanged still runs here.
        setContentView(R.layout.activity_dispatchway);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a caller asking for the wrong view type gets a ClassCastException
        // at its own assignment, not here.
        return (T) findViewById(id);
    }

    /**
     * Runs before super.onCreate, so the base class already has these fields and the extras when
     * its own onCreate executes.
     */
    private void initServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        prescriptionOrderService = SingletonUserManager.createSingleton(this);
        addressPresenter = PrescriptionTypePresenter.create(this);
        // Reads the intent extras into model and storeId.
        hasDeliveryAddress();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the base call, so listeners look up views
        // only once the new hierarchy is in place.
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
     * Entry points for the builder; chain withModel and withStoreId on the result, then start it.
     */
    public static DispatchWayIntentBuilder intent(Context context) {
        return new DispatchWayIntentBuilder(context);
    }

    public static DispatchWayIntentBuilder intent(Fragment fragment) {
        return new DispatchWayIntentBuilder(fragment);
    }

    public static DispatchWayIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new DispatchWayIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can return null if the layout lacks that id. Listeners go only on views that
        // were found. All three route to onClick, which must tell them apart by the view passed
        // in.
        View view_idbaseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view_idway_home_delivery = hasViews.internalFindViewById(R.id.way_home_delivery);
        View view_idway_buy_in_store = hasViews.internalFindViewById(R.id.way_buy_in_store);
        if (view_idbaseheader_back != null) {
            view_idbaseheader_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DispatchWayActivity_.this.onClick(view);
                }
            });
        }
        if (view_idway_home_delivery != null) {
            view_idway_home_delivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DispatchWayActivity_.this.onClick(view);
                }
            });
        }
        if (view_idway_buy_in_store != null) {
            view_idway_buy_in_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DispatchWayActivity_.this.onClick(view);
                }
            });
        }
        // Called last, after every listener found in the layout is attached.
        initViews();
    }

    private void hasDeliveryAddress() {
        // A missing key leaves that field at its current value; with no extras at all, neither
        // field changes.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(MODEL_EXTRA)) {
                // The cast fails if the parcelable stored under this key is not an
                // IPrescriptionModel.
                model = (com.lanbelor.bm.presentation.model.IPrescriptionModel) extras_.getParcelable(MODEL_EXTRA);
            }
            if (extras_.containsKey(STORE_ID_EXTRA)) {
                storeId = extras_.getString(STORE_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so model and storeId follow the new intent. Keys absent from it keep the
        // earlier values, and initViews is not run again.
        hasDeliveryAddress();
    }

    public static class DispatchWayIntentBuilder extends ActivityIntentBuilder<DispatchWayActivity_.DispatchWayIntentBuilder> {

        /**
         * At most one of these is set, chosen by the constructor. startForResult prefers the
         * support fragment, then the platform fragment, then the context.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public DispatchWayIntentBuilder(Context context) {
            super(context, DispatchWayActivity_.class);
        }

        public DispatchWayIntentBuilder(Fragment fragment) {
            // fragment.getActivity() becomes the builder's context, so the fragment must be
            // attached when the builder is made.
            super(fragment.getActivity(), DispatchWayActivity_.class);
            this.fragment = fragment;
        }

        public DispatchWayIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DispatchWayActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity has no startActivityForResult, so here
                        // requestCode is dropped and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public DispatchWayIntentBuilder withModel(IPrescriptionModel value) {
            return super.extra("_flag_model", value);
        }

        public DispatchWayIntentBuilder withStoreId(String value) {
            return super.extra("_flag_store_id", value);
        }
    }

}
