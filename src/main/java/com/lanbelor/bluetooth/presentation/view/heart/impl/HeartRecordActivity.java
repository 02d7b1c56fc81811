/*
 * Shows a paged list of heart-rate records for the current device user and lets the user delete
 * one with a long press. The HeartListPresenter is attached in initViews with setValue, and this
 * activity serves as its HeartListView. onRefresh turns a pull into loadRecords(false) and a push
 * into loadRecords(true), while showModels, removeItem, showStatus and confirmDelete update the
 * list and dialogs. pullMode is handed out through getRefreshingState and bound to the refresh
 * layout's mode; finish releases that binding. initViews has to run before getMeasureUserId,
 * because it sets userManager.
 */
package com.lanbelor.bluetooth.presentation.view.heart.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.adapter.HeartRateAdapter;
import com.lanbelor.bluetooth.BluetoothDataStrategy;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.presentation.presenter.heart.HeartListPresenter;
import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.lanbelor.bluetooth.presentation.view.heart.HeartListView;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

import rx.Subscription;

@EActivity
public class HeartRecordActivity extends BaseRxRecyclerActivity implements View.OnClickListener, HeartListView {

    @Bean
    protected HeartListPresenter presenter;

    /**
     * Assigned in initViews. getMeasureUserId reads the device name from it, so calling that
     * earlier throws a NullPointerException.
     */
    private BluetoothDataStrategy userManager;
    /**
     * Starts as false and is exposed through getRefreshingState. Each value written to it sets the
     * refresh layout's mode: true gives 3 and false gives 1.
     */
    private RxProperty<Boolean> pullMode = RxProperty.of(false);
    /**
     * Holds the pullMode binding so that finish can release it.
     */
    private Subscription refreshSubscription;

    @Override
    public void onItemClick(View v, int pos, Object data) {
        // The cast relies on the adapter holding IHeartRateModel items, which is what the
        // HeartRateAdapter from createAdapter is typed for.
        handleItemClick(v, pos, (IHeartRateModel) data);
    }

    @Override
    public boolean onItemLongClick(View v, int pos, Object data) {
        return handleItemLongClick(v, pos, (IHeartRateModel) data);
    }

    @Override
    protected RxRecyclerAdapter<IHeartRateModel> createAdapter() {
        return new HeartRateAdapter(this);
    }

    public static void start(Context context) {
        // Launches HeartListActivityNew_ with a plain intent and no extras.
        context.startActivity(new Intent(context, HeartListActivityNew_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle("胎心记录");
        header.hideRightButton();
        header.setBackOnClickListener(this);
        setTipsViewDrawable(R.mipmap.nonetx_2x);
        setTipsViewText("暂时还没有胎心记录");
        // userManager must be set before getMeasureUserId is called. The refresh binding is made
        // before the presenter attaches, so pullMode changes from the presenter reach the layout.
        userManager = BluetoothPluginManager.getInstance(getApplicationContext()).getDataStrategy();
        bindRefreshMode();
        presenter.setValue(this);
    }

    // 更新下拉刷新、上拉加载的模式
    private void bindRefreshMode() {
        // Every value pushed into pullMode is applied to mCircleRefreshLayout through setMode.
        refreshSubscription = RxView.of(mCircleRefreshLayout)
                .bind(pullMode, (v, enableMove) -> v.setMode(enableMove ? 3 : 1));
    }

    @Override
    public void finish() {
        // The guard covers finish running before initViews created the subscription, and a second
        // finish after it was already released.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed())
            refreshSubscription.unsubscribe();
        super.finish();
    }

    @Override
    public String onPageTitle() {
        return "胎心记录";
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode refreshMode) {
        // A mode other than PULL or PUSH falls through the switch and loads nothing.
        switch (refreshMode) {
            case PULL: { // 下拉刷新
                // This is the same first-page call that reload makes. PUSH passes true to load
                // further records.
                presenter.loadRecords(false);
                break;
            }
            case PUSH: { // 上拉加载
                presenter.loadRecords(true);
                break;
            }
        }
    }

    @Override
    public void showLoading() {
        firstLoading();
    }

    @Override
    public void reload() {
        // Reloads from the first page.
        presenter.loadRecords(false);
    }

    @Override
    public int getLoadedCount() {
        // Reports how many rows the adapter holds right now.
        return mAdapter.getCount();
    }

    @Override
    public String getMeasureUserId() {
        // The measure user id is the device name reported by the data strategy.
        return userManager.getDeviceName();
    }

    @Override
    public void showModels(List<IHeartRateModel> models, boolean append) {
        // Append mode adds rows after the existing ones; otherwise setItems2 replaces the list.
        // With 20 rows shown and 10 new models, appending gives 30 rows and replacing gives 10.
        if (append) {
            mAdapter.addItems(models);
        } else {
            mAdapter.setItems2(models);
        }
    }

    @Override
    public RxProperty<Boolean> getRefreshingState() {
        return pullMode;
    }

    @Override
    public void showModel(IHeartRateModel hrm) {
    }

    @Override
    public void confirmDelete(IHeartRateModel hrm, int pos) {
        // Deletion happens only on the positive button. pos is passed along so removeItem can
        // remove the same row.
        new AlertDialog.Builder(this)
                .setTitle("删除记录")
                .setMessage("确定删除该记录？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // The record is identified by its measure id. pos is passed on so the
                    // presenter can report back which row to remove.
                    presenter.deleteRecord(hrm.getMeasureId(), pos);
                    dialog.dismiss();
                }).setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        }).show();
    }

    @Override
    public void showStatus(String msg) {
        showMsg(msg);
    }

    @Override
    public void removeItem(int pos) {
        mAdapter.removeItem(pos);
    }

    public void handleItemClick(View v, int pos, IHeartRateModel hrm) {
        // Ordinary taps get only the base class behaviour.
        super.onItemClick(v, pos, hrm);
    }

    public boolean handleItemLongClick(View v, int pos, IHeartRateModel hrm) {
        // The long press does not delete directly; it asks the presenter, which can then call
        // confirmDelete. Returning true reports the long press as handled.
        presenter.confirmDelete(hrm, pos);
        return true;
    }


    @Override public void onClick(View v) { // 标题栏, 返回
        // Only the header back button registers this listener in initViews, so any click here
        // closes the screen.
        finish();
    }

}
