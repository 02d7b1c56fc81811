/*
 * Shows one doctor's detail screen. start() puts the model into an Intent under EXTRA_DATA and
 * launches DoctorDetailActivity_, which fills the model field from that extra. Once views are
 * bound, setupViews configures the floating header, subscribes to events and places a
 * DoctorDetailFragment for the model in the container. The fragment reports scroll progress
 * through onHeaderAlphaChanged, which fades the header, and any OrderCreatedEvent closes the
 * screen.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;


import com.bm.lib.common.android.utils.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.event.OrderCreatedEvent;
import com.lanbelor.bm.presentation.model.IDoctorModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_doctor_detail)
public class DoctorDetailActivity extends BaseActivity implements DoctorDetailFragment.HeaderAlphaListener {

    private static final String TAG = "DoctorDetailActivity";

    private static final String EXTRA_DATA = "_data";

    @Extra(EXTRA_DATA)
    protected IDoctorModel model;

    public static void start(Context context, IDoctorModel model) {
        // A null model only logs an error and returns, so nothing starts and the caller gets no
        // signal.
        if (model == null) {
            Debugger.printLog(TAG, "医生模型不可为空", Log.ERROR);
            return;
        }

        Intent intent = new Intent(context, DoctorDetailActivity_.class);
        // The model must travel under the same EXTRA_DATA key that the @Extra field reads, or the
        // field stays unset.
        intent.putExtra(EXTRA_DATA, model);
        context.startActivity(intent);
    }


    @AfterViews
    protected void setupViews() {
        header.setHeaderTitle(R.string.title_doctor_detail);
        header.update();
        letHeaderFloating();

        // Registered here so onOrderCreated hears events. It is unregistered in finish() and onDestroy().
        CommonUtils.registerEvents(this);

        // replace clears the container before adding, so running setupViews again does not stack a
        // second fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.doctor_detail_container, DoctorDetailFragment.newInstance(model))
                .commit();
    }

    /**
     * MAIN delivery makes finish() run on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCreated(OrderCreatedEvent event) {
        finish();
    }

    @Override
    public void finish() {
        // Unregistering here stops event delivery as soon as the screen starts closing, before
        // onDestroy runs.
        CommonUtils.unregisterEvents(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        CommonUtils.unregisterEvents(this);
        super.onDestroy();
    }

    @Click(com.lanbelor.im.R.id.baseheader_back)
    protected void onBackClick(View view) {
        // The switch acts only on the header back button and ignores every other id.
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onHeaderAlphaChanged(int alpha) {
        // alpha ranges from 0 to 255 and comes from the fragment's scroll position.
        header.setBackgroundAlpha(alpha);
    }

    @Override
    public String onPageTitle() {
        return "医生详情";
    }
}
