/*
 * Lists a drugstore and its branch stores in one recycler view, with the store itself kept as the
 * first item. initViews adds the store model, hands the view to the presenter and binds modeFlags
 * to the refresh layout. Pull and push refreshes ask the presenter for branches, and the results
 * come back through onBranchData. The presenter turns load-more on and off through enablePush and
 * onNoData, which flip bit value 2 in modeFlags, while finishRefreshing sets bit value 1. Each
 * change reaches the refresh layout through the binding until onDestroyView unsubscribes it.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.lanbelor.bm.presentation.adapter.processor.MedicineStoreDetailItem;
import com.lanbelor.bm.presentation.adapter.processor.MedicineStoreHeaderItem;
import com.lanbelor.bm.presentation.model.impl.prescription.MedicineStoreModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.lanbelor.bm.presentation.presenter.prescription.MedicineStoreBranchPresenter;
import com.lanbelor.bm.presentation.view.prescription.MedicineStoreBranchView;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

import rx.Subscription;
import rx.subscriptions.SerialSubscription;

@EFragment
public class BranchStoreListFragment2 extends BaseRxRecyclerFragment<Object> implements MedicineStoreBranchView {


    /**
     * Store whose branches are listed; it is the first adapter item and the source of the id
     * returned by getDrugstoreId.
     */
    @FragmentArg
    protected IMedicineStoreModel model;

    @Bean
    protected MedicineStoreBranchPresenter presenter;


    /**
     * Bit flags applied to mCircleRefreshLayout.setMode through the binding in bindRefreshMode;
     * value 2 is the load-more bit toggled by enablePush and onNoData.
     */
    private RxProperty<Integer> modeFlags;

    /**
     * Replaced by the binding returned in bindRefreshMode, so onDestroyView can stop mode updates
     * to a layout that is going away.
     */
    private Subscription subscription = new SerialSubscription();


    public BranchStoreListFragment2() {
        modeFlags = RxProperty.of(0); //模式 0禁用  push+pull
    }

    /**
     * A null model is swapped for an empty MedicineStoreModel, so later calls on model do not meet
     * null.
     */
    public static BranchStoreListFragment2 newInstance(IMedicineStoreModel model) {
        if (model == null) {
            Debugger.printSimpleLog("IMedicineStoreModel为空");
            model = new MedicineStoreModel();
        }

        return MedicineStoreDetailFragment_.builder()
                .withModel(model)
                .create();
    }

    @AfterViews
    protected void initViews() {

        header.setVisibility(View.GONE);

        //默认添加自己
        mAdapter.addItem(model);
        // The view goes to the presenter only after the store item is in the adapter, so
        // getLoadedCount already counts it.
        presenter.setValue(this);

        bindRefreshMode();
    }


    /**
     * 将刷新模式标志绑定到刷新控件
     */
    private void bindRefreshMode() {

        // Each value set on modeFlags is passed to setMode on the layout; the returned
        // subscription replaces the field so it can be cancelled.
        subscription = RxView.of(mCircleRefreshLayout)
                .bind(modeFlags, (refreshLayout, modes) -> refreshLayout.setMode(modes));
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the base class tears the views down, so no mode change reaches a
        // detached layout.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Registers two item delegates, one for the store header and one for branch details, under
     * types 0 and 1.
     */
    @Override
    protected RxRecyclerAdapter<Object> initRxAdapter() {

        //多类型布局
        CompositeDelegate delegate = new CompositeDelegate()
                .addDelegate(new MedicineStoreHeaderItem(0))
                .addDelegate(new MedicineStoreDetailItem(1));


        return new DelegatingAdapter(getActivity())
                .setTypeDelegate(delegate);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {

        // PULL reloads from the start and PUSH appends the next page; any other mode does nothing.
        switch (mode) {

            case PULL:
                //下拉刷新
                presenter.loadBranches(false);

                break;
            case PUSH:
                //上拉加载
                presenter.loadBranches(true);

                break;
        }
    }


    @Override
    public String onPageTitle() {
        return "药店详情";
    }

    @Override
    public void showLoading() {
        firstLoading();
    }


    @Override
    public void finishRefreshing() {
        super.finishRefreshing();
        // ORs in bit value 1 after every refresh and leaves the load-more bit as it was, e.g. 2
        // becomes 3.
        modeFlags.set(modeFlags.get() | 1);
    }

    @Override
    public void pullToRefresh() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    /**
     * With append, or while the adapter holds only the store (count 0 or 1), the branches are
     * added after the existing items. Otherwise the store is put back at index 0 and the whole
     * list goes to setItems2, e.g. store plus 5 branches and then a pull that returns 4 gives
     * [store, 4 branches].
     */
    @Override
    public void onBranchData(List<IMedicineStoreBranchModel> models, boolean append) {

        List<Object> list = new ArrayList<>();
        list.addAll(models);

        if (append || mAdapter.getCount() <= 1) {
            //1 上拉
            //只有自己
            mAdapter.addItems(list);
        } else {
            //1 下拉刷新 2.新增
            list.add(0, model);
            mAdapter.setItems2(list);
        }

    }

    @Override
    public int getLoadedCount() {
        // Includes the store item, so this is one more than the number of branches loaded.
        return mAdapter.getCount();
    }

    @Override
    public String getDrugstoreId() {
        return model.getId();
    }

    /**
     * Clears only bit value 2, e.g. 3 & ~2 gives 1, keeping bit 1.
     */
    @Override
    public void onNoData() {
        //禁用上拉加载
        modeFlags.set(modeFlags.get() & (~2));
    }


    /**
     * Setting the bit again has no further effect, e.g. 1 becomes 3 and stays 3.
     */
    @Override
    public void enablePush() {
        //加上上拉加载 操作
        modeFlags.set(modeFlags.get() | 2);
    }

    @Override
    public void showError(String message) {
        showMsg(message);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onLoadError() {
        // Reports the error the same way as onLoadFailed.
        onLoadFailed();
    }


    @Override
    public void onLoadFailed() {
        showMsg("获取失败，请稍后再试");
    }
}
