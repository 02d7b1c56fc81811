/*
 * Recycler activity whose adapter holds an RxList, so the tips view follows the item count by
 * itself. afterInit, run at the end of the base setup, copies the adapter count into itemCount on
 * every list change, then shows the tips at zero items and hides them otherwise. finish detaches
 * the adapter and drops that subscription before the base finish releases the refresh binding.
 */
package com.bm.lib.common.android.presentation.ui;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.attach.DetachHelper;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;

import rx.Subscription;

public abstract class BaseRxRecyclerActivity<T> extends BaseRecyclerActivity<T> {

    @Override
    protected void afterInit() {
        beforeBindAdapter();
        RxList<T> items = CommonUtils.checkNotNull(mAdapter.getItems());
        items.onDataSetChanged().subscribe(objectKind -> itemCount.set(mAdapter.getCount()));
        // Only the newest count is kept when changes outpace the UI. Errors go to printStackTrace, so they
        // are not thrown as unhandled.
        tipsSubscription = itemCount.asObservable().onBackpressureLatest().subscribe(itemCount -> {
            if (itemCount > 0) {
                hideTipsView();
            } else {
                showTipsView();
            }
        }, Throwable::printStackTrace);
    }

    protected void beforeBindAdapter() {

    }

    private RxProperty<Integer> itemCount = RxProperty.of(0);

    private Subscription tipsSubscription;

    @Override
    public void finish() {
        DetachHelper.detach(mAdapter);
        if (tipsSubscription != null && !tipsSubscription.isUnsubscribed()) {
            tipsSubscription.unsubscribe();
        }
        super.finish();
    }


    protected abstract RxRecyclerAdapter<T> createAdapter();

    @Override
    protected RecyclerListAdapter<T> initAdapter() {
        // The base hook goes through createAdapter, so subclasses must return an
        // RxRecyclerAdapter, whose items afterInit observes.
        return createAdapter();
    }

}
