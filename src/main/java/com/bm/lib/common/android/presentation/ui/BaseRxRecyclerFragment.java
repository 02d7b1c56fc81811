/*
 * Recycler fragment whose adapter holds an RxList, so the tips view follows the item count by
 * itself. afterInit, run at the end of each base setup, copies the adapter count into size on
 * every list change, then shows the tips at zero items and hides them otherwise. onDestroyView
 * detaches the adapter and drops that subscription before the base releases the refresh binding;
 * the next onCreateView runs afterInit again.
 */
package com.bm.lib.common.android.presentation.ui;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.attach.DetachHelper;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;

import rx.Subscription;

public abstract class BaseRxRecyclerFragment<T> extends BaseRecyclerFragment<T> {

    @Override
    protected void afterInit() {
        // beforeBindTipsView runs before either subscription exists.
        beforeBindTipsView();
        RxList<T> items = CommonUtils.checkNotNull(mAdapter.getItems());
        items.onDataSetChanged().subscribe(objectKind -> size.set(mAdapter.getCount()));
        // onBackpressureLatest drops older counts, so the tips follow the newest one. Errors go to
        // printStackTrace.
        subscription = size.asObservable().onBackpressureLatest().subscribe(itemCount -> {
            if (itemCount > 0) {
                hideTipsView();
            } else {
                showTipsView();
            }
        }, Throwable::printStackTrace);
    }

    private RxProperty<Integer> size = RxProperty.of(0);

    private Subscription subscription;

    @Override
    public void onDestroyView() {
        DetachHelper.detach(mAdapter);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    protected void beforeBindTipsView() {

    }

    @Override
    protected RecyclerListAdapter<T> initAdapter() {
        // Subclasses supply an RxRecyclerAdapter through initRxAdapter, whose items afterInit
        // needs.
        return initRxAdapter();
    }

    protected abstract RxRecyclerAdapter<T> initRxAdapter();

}
