/*
 * Lists a user's weight records with pull-to-refresh, push-to-load-more, record viewing and
 * deletion. initViews sets up the header, the empty-state tips and the item spacing, and takes the
 * device session from the repository. It then binds the refresh layout's mode to loadingProperty
 * and attaches the presenter. The presenter drives the screen through RefreshableListView.
 * setItems replaces or appends items, removeItem drops a row after a confirmed delete, and
 * refreshingProperty exposes the loading flag that it sets. Clicks are passed to the presenter,
 * and a long press asks it to confirm a delete.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.BluetoothDataStrategy;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.adapter.WeightAdapter;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.lanbelor.bluetooth.presentation.weight.WeightListPresenter;
import com.lanbelor.bluetooth.presentation.view.weight.RefreshableListView;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

import rx.Subscription;

@EActivity
public class WeightListActivity
        extends BaseRxRecyclerActivity
        implements View.OnClickListener, RefreshableListView {

    @Bean
    protected WeightListPresenter presenter;

    @Bean
    protected BluetoothPluginManager repository;

    private BluetoothDataStrategy session;
    private Subscription modeSubscription;

    private RxProperty<Boolean> loadingProperty = RxProperty.of(false);

    @Override
    public void onItemClick(View view, int position, Object item) {
        // The cast assumes that every adapter item is an IWeightModel, as WeightAdapter holds.
        handleItemClick(view, position, (IWeightModel) item);
    }

    @Override
    public boolean onItemLongClick(View view, int position, Object item) {
        // A long press on a row goes through handleItemLongClick, which starts the presenter's
        // confirm-delete flow.
        return handleItemLongClick(view, position, (IWeightModel) item);
    }

    @Override
    protected RxRecyclerAdapter<IWeightModel> createAdapter() {
        // The adapter is given the upper bound of the repository's data strategy as its height
        // value.
        return new WeightAdapter(this)
                .setHeight(repository.getDataStrategy().getUpperBound());
    }

    public static void start(Context context) {
        // Launches WeightListActivityNew_, not this class.
        context.startActivity(new Intent(context, WeightListActivityNew_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle("体重记录");
        header.showBackButton();
        header.setBackOnClickListener(this);

        // getMeasureUserId reads session, so it is set before the presenter attaches.
        session = repository.getDataStrategy();

        setTipsViewDrawable(R.mipmap.noneweight_2x);
        setTipsViewText("暂时还没有体重记录");

        // Adds a 10dp top offset for the items in the list.
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(this, 10)));
        bindRefreshing();
        // Attaches the presenter last, once the session and the mode binding are ready.
        presenter.setValue(this);
    }

    private void bindRefreshing() {
        // While loadingProperty is true, the refresh layout is set to mode 3; when it is false,
        // the layout is set to mode 1. This binding is cancelled in finish.
        modeSubscription = RxView.of(mCircleRefreshLayout)
                .bind(loadingProperty, (refreshLayout, isLoading) -> refreshLayout.setMode(
                        isLoading ? 3 : 1));
    }

    @Override
    public void finish() {
        // Unsubscribing here stops changes to loadingProperty from reaching the refresh layout
        // after the activity has started finishing.
        if (modeSubscription != null && !modeSubscription.isUnsubscribed()) {
            modeSubscription.unsubscribe();
        }

        super.finish();
    }

    @Override
    public String onPageTitle() {
        return "体重记录";
    }

    @Override
    public void onClick(View view) {
        // This activity is registered only as the header's back listener, so any click it receives
        // closes the screen.
        finish();
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        switch (mode) {
            // A pull reloads from the start (loadPage(false)), and a push loads the next page
            // (loadPage(true)). Any other mode does nothing.
            case PULL:
                presenter.loadPage(false);
                break;
            case PUSH:
                presenter.loadPage(true);
                break;
        }
    }

    @Override
    public void reload() {
        presenter.loadPage(false);
    }

    @Override
    public int getLoadedCount() {
        // Counts the rows the adapter holds, which tells the presenter how many records are
        // already loaded.
        return mAdapter.getCount();
    }

    @Override
    public String getMeasureUserId() {
        // Depends on initViews having set the session.
        return session.getDeviceName();
    }

    @Override
    public void setItems(List<IWeightModel> items, boolean itemsMustNotEmpty) {
        // When the flag is true, the batch is appended as the next page. When it is false, the
        // batch replaces the list, as on a pull-refresh or reload.
        if (itemsMustNotEmpty) {
            mAdapter.addItems(items);
        } else {
            mAdapter.setItems2(items);
        }
    }

    @Override
    public RxProperty<Boolean> refreshingProperty() {
        return loadingProperty;
    }

    @Override
    public void addItem(IWeightModel item) {

    }

    @Override
    public void confirmDelete(IWeightModel item, int position) {
        // The record is deleted only after the positive button, using the item's measure id and
        // its position.
        new AlertDialog.Builder(this)
                .setTitle("删除记录")
                .setMessage("确定删除该记录？")
                .setPositiveButton("确定", (dialog, which) -> {
                    presenter.deleteWeight(item.getMeasureId(), position);
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showError(String msg) {
        showMsg(msg);
    }

    @Override
    public void removeItem(int position) {
        // Called once a delete has gone through, using the position that confirmDelete captured.
        mAdapter.removeItem(position);
    }

    public void handleItemClick(View v, int position, IWeightModel model) {
        // The base handling runs first, and then the presenter is asked to show the record.
        super.onItemClick(v, position, model);
        presenter.showWeight(model);
    }

    public boolean handleItemLongClick(View v, int position, IWeightModel item) {
        presenter.confirmDelete(item, position);
        // Returning true consumes the long press, so it is not also treated as a click.
        return true;
    }
}
