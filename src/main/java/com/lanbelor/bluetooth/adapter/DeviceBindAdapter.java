/*
 * Lists devices for binding, each row with name, address, a divider and a button. bind ties the
 * text views to the DeviceModel's observables and hides the divider on the last row. It also
 * points the button at the model just bound, so button taps reach the listener from
 * setBindClickListener with that model and no position.
 */
package com.lanbelor.bluetooth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.device.DeviceModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class DeviceBindAdapter extends RxRecyclerAdapter<DeviceModel> {

    public DeviceBindAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new DeviceBindViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_devicebind;
    }

    private DeviceBindClickListener clickListener;

    public interface DeviceBindClickListener {
        void onItemClick(View v, DeviceModel deviceModel);
    }

    /**
     * Returns this for chaining; with no listener set, button taps do nothing.
     */
    public DeviceBindAdapter setBindClickListener(DeviceBindClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
        return this;
    }

    private class DeviceBindViewHolder extends BaseViewHolder implements Bindable<DeviceModel> {

        private RxView<TextView> nameView;
        private RxView<TextView> numberView;
        private RxView<View> lineView;
        private TextView buttonView;

        public DeviceBindViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initViews(View itemView) {
            nameView = RxViewBinder.find(itemView, R.id.name);
            numberView = RxViewBinder.find(itemView, R.id.number);
            lineView = RxViewBinder.find(itemView, R.id.line);
            buttonView = (TextView) itemView.findViewById(R.id.btn);
        }

        @Override
        public void bind(DeviceModel model) {
            // The divider flag is computed once when the row binds. In a five-item list, position
            // 4 equals 5 - 1, so its line is hidden while positions 0 to 3 show theirs.
            getSubscription()
                    .set(Subscriptions.from(
                            nameView.bind(model.getName(), ViewActions.bindText()),
                            numberView.bind(model.getAddress(), ViewActions.bindText()),
                            lineView.bind(RxProperty.of(getAdapterPosition() != getCount() - 1),
                                    ViewActions.bindVisibility())
                    ));
            // Setting the listener inside bind replaces the previous one each time the holder is
            // reused, so the lambda captures the model of the current item rather than one bound
            // earlier.
            buttonView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onItemClick(view, model);
                }
            });
        }

    }

}
