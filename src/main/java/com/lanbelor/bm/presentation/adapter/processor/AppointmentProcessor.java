/*
 * Shows one live appointment per list row for ILiveAppointmentModel items. The holder looks up the
 * name and time labels once in bindViews. On each bind it ties those labels to the model's
 * reactive properties. The nickname binding and the time binding are merged into one subscription,
 * which is handed to the holder's subscription slot on every bind.
 */
package com.lanbelor.bm.presentation.adapter.processor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IUserModel;
import com.lanbelor.bm.presentation.model.live.ILiveAppointmentModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class AppointmentProcessor extends SingleTypeDelegate {

    public AppointmentProcessor(int type) {
        super(type);
    }

    @Override
    public boolean handles(Object item) {
        return item != null && item instanceof ILiveAppointmentModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_appointment;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View view) {
        return new AppointmentViewHolder(view);
    }

    private class AppointmentViewHolder extends BaseViewHolder implements Bindable<ILiveAppointmentModel> {
        private RxView<TextView> timeView;
        private RxView<TextView> nameView;

        AppointmentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View view) {
            // The name and time ids come from other modules' R classes. findInView returns each
            // TextView wrapped for reactive binding.
            nameView = RxViewBinder.findInView(view, com.lanbelor.im.R.id.name);
            timeView = RxViewBinder.findInView(view, io.rong.imkit.R.id.time);
        }

        @Override
        public void bind(ILiveAppointmentModel model) {
            // buildSubscription is evaluated first, as an argument, so a row without a user has
            // its name text cleared before the time binding is attached. The time is formatted
            // with DateUtils.formatDate on each emission.
            getSubscription().set(Subscriptions.from(buildSubscription(model),
                    timeView.bind(model.getAppointmentTimeProperty(), (v, item) -> {
                        v.setText(DateUtils.formatDate(item));
                    })));
        }

        private Subscription buildSubscription(ILiveAppointmentModel model) {
            Subscription subscription;
            // With no user, the subscription is empty and the name view is not bound; its text is
            // cleared instead.
            if (model == null || model.getUser() == null) {
                subscription = Subscriptions.empty();
                ((TextView) itemView.findViewById(com.lanbelor.im.R.id.name)).setText(null);
            }
            else {
                IUserModel user = model.getUser();
                // Both branches return a Subscription, so bind can merge either result the same
                // way. Here each nickname change is pushed into the label through bindText.
                subscription = Subscriptions.from(nameView.bind(user.getNickname(), ViewActions.bindText()));
            }
            return subscription;
        }
    }
}
