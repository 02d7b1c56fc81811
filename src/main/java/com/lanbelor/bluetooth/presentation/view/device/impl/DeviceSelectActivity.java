/*
 * Device chooser screen with three tappable entries, each opening a mall web page for one product,
 * plus a header back button. onCreate sets the layout; DeviceSelectActivity_ binds the three views
 * by id and calls initViews once that content view exists.
 */
package com.lanbelor.bluetooth.presentation.view.device.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.view.MallWebActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class DeviceSelectActivity extends BaseActivity implements View.OnClickListener {
    @ViewById
    protected View weightAView;
    @ViewById
    protected View weightBView;
    @ViewById
    protected View heartView;

    public static void start(Context context) {
        // Starts DeviceSelectActivity_ because only it fills the @ViewById fields and calls
        // initViews.
        context.startActivity(new Intent(context, DeviceSelectActivity_.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout here is what triggers the view binding and initViews in
        // DeviceSelectActivity_.
        setContentView(R.layout.activity_deviceselect);
    }


    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_deviceselect);
        header.setBackOnClickListener(this);
        header.update();

        // The three fields are bound to the views with ids weightA, weightB and heart, which are
        // the ids onClick compares against.
        weightAView.setOnClickListener(this);
        weightBView.setOnClickListener(this);
        heartView.setOnClickListener(this);
    }

    @Override
    public String onPageTitle() {
        return "选择设备";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each product entry opens a web page by path; the back button is matched by the header's
        // own id.
        if (id == R.id.baseheader_back) {
            onBackPressed();
        } else if (id == R.id.weightA) {
            MallWebActivity.start(this, "/item-470.html");
        } else if (id == R.id.weightB) {
            MallWebActivity.start(this, "/item-471.html");
        } else if (id == R.id.heart) {
            MallWebActivity.start(this, "/item-472.html");
        }
    }
}
