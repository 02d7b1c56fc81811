/*
 * Shows courier tracking for one express record passed in as an IExpressModel extra. initViews
 * sets up the header and fills a TrackAdapter with the model's tracks. bindData then binds the
 * company property to nameView and the express id to addressView. Both bindings are held in one
 * SerialSubscription, which onDestroy unsubscribes.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.TrackAdapter;
import com.lanbelor.bm.presentation.model.prescription.IExpressModel;
import com.lanbelor.bm.presentation.view.prescription.PrescriptionPlaceholderView;
import com.ogaclejapan.rx.binding.RxProperty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_expressinfo)
public class ExpressInfoActivity extends BaseActivity implements PrescriptionPlaceholderView {
    public static final String FLAG_MODEL = "_flag_model";
    @Extra(FLAG_MODEL)
    protected IExpressModel model;
    @ViewById
    protected TextView nameView;
    /**
     * This view shows the express id rather than an address, as bindData binds it.
     */
    @ViewById
    protected TextView addressView;
    @ViewById
    protected RecyclerView expressList;

    protected TrackAdapter adapter;
    /**
     * Holds the composite of both view bindings. SerialSubscription.set unsubscribes any earlier
     * value when it replaces it.
     */
    private SerialSubscription subscription = new SerialSubscription();

    /**
     * A null model is only logged and no activity starts. This is what lets initViews read model
     * without a null check.
     */
    public static void launch(Context context, IExpressModel model) {
        if (model == null) {
            Debugger.printSimpleLog("IExpressModel为空");
        } else {
            Intent i = new Intent(context, ExpressInfoActivity_.class);
            i.putExtra(FLAG_MODEL, model);
            context.startActivity(i);
        }
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_expressinfo);
        header.showBackButton();
        // Vertical scrolling is switched off in the layout manager, so the track list never
        // scrolls on its own.
        expressList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new TrackAdapter(this);
        adapter.setItems2(model.getTracks());
        expressList.setAdapter(adapter);
        bindData();
    }

    /**
     * Called once from initViews after the adapter is attached, and relies on model being
     * non-null.
     */
    private void bindData() {
        // The express id is a plain value, so it is wrapped in a fixed RxProperty to bind like the
        // company property.
        subscription.set(Subscriptions.from(RxViewBinder.wrap(nameView).bind(model.getCompany(), ViewActions.bindText()),
                RxViewBinder.wrap(addressView).bind(RxProperty.of(model.getExpressId()), ViewActions.bindText())));
    }

    @Click({R.id.baseheader_back})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "查看物流";
    }


    @Override
    protected void onDestroy() {
        // The guard skips a subscription that is already unsubscribed. Unsubscribing ends both
        // text bindings along with the activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
