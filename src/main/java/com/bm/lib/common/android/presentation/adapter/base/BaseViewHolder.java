package com.bm.lib.common.android.presentation.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.base.attach.Attachable;
import com.bm.lib.common.android.presentation.adapter.base.attach.Detachable;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Base of the list holders. The constructor hands the item view to the view-lookup hooks
 * (findViews, initViews, initView, bindViews, in that order) that subclasses override. Each holder
 * keeps its bindings in one SerialSubscription: setting new ones drops the old, and recycling
 * or detaching the adapter (detach) drops them too.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements Attachable, Detachable {

    private final SerialSubscription subscription = new SerialSubscription();

    public BaseViewHolder(View itemView) {
        super(itemView);
        findViews(itemView);
        initViews(itemView);
        initView(itemView);
        bindViews(itemView);
    }

    protected void findViews(View itemView) {
    }

    protected void initViews(View itemView) {
    }

    protected void initView(View itemView) {
    }

    protected void bindViews(View itemView) {
    }

    public SerialSubscription getSubscription() {
        return subscription;
    }

    public SerialSubscription getSubscriber() {
        return subscription;
    }

    public SerialSubscription getSubscriptionHolder() {
        return subscription;
    }

    public SerialSubscription subscriptions() {
        return subscription;
    }

    @Override
    public void attach() {
        subscription.set(Subscriptions.empty());
    }

    @Override
    public void detach() {
        subscription.set(Subscriptions.empty());
    }
}
