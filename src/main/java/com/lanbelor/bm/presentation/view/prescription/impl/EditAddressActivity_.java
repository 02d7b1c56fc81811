/*
 * Subclass of EditAddressActivity that injects its presenter, user manager and intent extras,
 * finds its views and wires their clicks. onCreate swaps in this instance's notifier so init_
 * registers on it, fills the fields and extras before the base onCreate, restores the previous
 * notifier and sets the layout. Setting the content view triggers onViewChanged. It assigns the
 * five input fields, attaches click handlers and then calls initEditAddress, so that method sees
 * both the extras and the views. The nested builder is another way to start the screen with the
 * same extras.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.presenter.prescription.AddressEditPresenterProvider;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Keep
public final class EditAddressActivity_ extends EditAddressActivity implements HasViews, OnViewChangedListener {

    /**
     * Equal to FLAG_DATA and FLAG_TYPE in EditAddressActivity, so intents from its add and edit
     * methods and from this builder are read alike.
     */
    public static final String MODEL_EXTRA = "data";
    public static final String ADD_EXTRA = "type";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this listener on whichever notifier is current, so the swap must come
        // first. The old notifier returns after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the restore; notifications go through the field, so onViewChanged still runs.
        setContentView(R.layout.activity_editaddress);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong view type surfaces as a ClassCastException at the caller.
        return (T) findViewById(id);
    }

    /**
     * Runs before super.onCreate, so presenter, userManager, model and add are set before any
     * base-class code uses them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = AddressEditPresenterProvider.create(this);
        userManager = SingletonUserManager.createSingleton(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the base call, so onViewChanged sees the new hierarchy.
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
     * Builder entry points; withModel and withAdd set the extras before starting.
     */
    public static EditAddressIntentBuilder intent(Context context) {
        return new EditAddressIntentBuilder(context);
    }

    public static EditAddressIntentBuilder intent(Fragment fragment) {
        return new EditAddressIntentBuilder(fragment);
    }

    public static EditAddressIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new EditAddressIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned before initEditAddress, which calls name.setFilters and binds
        // all five. A layout lacking one of these ids leaves that field null.
        name = (EditText) hasViews.internalFindViewById(com.lanbelor.im.R.id.name);
        phone = (EditText) hasViews.internalFindViewById(R.id.phone);
        area = (TextView) hasViews.internalFindViewById(R.id.area);
        detailArea = (EditText) hasViews.internalFindViewById(R.id.detail_area);
        isDefault = (CheckBox) hasViews.internalFindViewById(R.id.is_default);
        View view_idbaseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // Both header buttons and the area view go to click(), which tells them apart by view id.
        View view_idbaseheader_func = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_func);
        if (view_idbaseheader_back != null) {
            view_idbaseheader_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditAddressActivity_.this.click(view);
                }
            });
        }
        // area is both a displayed field and a click target; its listener opens the picker through
        // click.
        if (area != null) {
            area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditAddressActivity_.this.click(view);
                }
            });
        }
        if (view_idbaseheader_func != null) {
            view_idbaseheader_func.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditAddressActivity_.this.click(view);
                }
            });
        }
        // Runs last, once every field and listener is in place.
        initEditAddress();
    }

    private void injectExtras_() {
        // Missing keys keep their current values; an absent type key leaves add at its default of
        // false.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(MODEL_EXTRA)) {
                // The cast fails if the parcelable stored under this key is not an IAddressModel.
                model = (IAddressModel) extras_.getParcelable(MODEL_EXTRA);
            }
            if (extras_.containsKey(ADD_EXTRA)) {
                add = extras_.getBoolean(ADD_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras for the new intent. The views and bindings made in initEditAddress are
        // not rebuilt.
        injectExtras_();
    }

    public static class EditAddressIntentBuilder extends ActivityIntentBuilder<EditAddressActivity_.EditAddressIntentBuilder> {

        /**
         * At most one of these is set. startForResult prefers the support fragment, then the
         * platform fragment, then the context.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public EditAddressIntentBuilder(Context context) {
            super(context, EditAddressActivity_.class);
        }

        public EditAddressIntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), EditAddressActivity_.class);
            this.fragment = fragment;
        }

        public EditAddressIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditAddressActivity_.class);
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
                        // A plain Context has no startActivityForResult, so the request code is
                        // dropped and the activity just starts.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public EditAddressIntentBuilder withModel(IAddressModel value) {
            // Writes under MODEL_EXTRA, the key injectExtras_ reads; withAdd likewise uses
            // ADD_EXTRA.
            return super.extra(MODEL_EXTRA, value);
        }

        public EditAddressIntentBuilder withAdd(boolean value) {
            return super.extra(ADD_EXTRA, value);
        }
    }

}
