/*
 * Shows patient rows in a RecyclerView and reports taps back through the base adapter's item click
 * listener. Each holder finds its four views once in initViews. bind then ties those views to the
 * patient model's observable properties, so name, measure time, weight and avatar follow later
 * changes of those properties while the binding lasts.
 */
package com.lanbelor.bluetooth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.model.IBluetoothPatientModel;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class BluetoothPatientListAdapter extends RxRecyclerAdapter<IBluetoothPatientModel> {

    public BluetoothPatientListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new PatientViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_bluetooth_patientlist;
    }

    private class PatientViewHolder extends BaseViewHolder implements View.OnClickListener, Bindable<IBluetoothPatientModel> {

        private RxView<TextView> nameView;
        private RxView<TextView> timeView;
        private RxView<TextView> weightView;
        private RxView<ImageView> avatarView;

        public PatientViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            nameView = RxViewBinder.find(view, R.id.name);
            timeView = RxViewBinder.find(view, R.id.time);
            weightView = RxViewBinder.find(view, R.id.weight);
            avatarView = RxViewBinder.find(view, R.id.avatar);
            view.setOnClickListener(this);
        }

        @Override
        public void bind(IBluetoothPatientModel item) {
            // The four bindings are bundled with Subscriptions.from into one composite and stored
            // in the holder's subscription slot, so they are held and released together as one
            // unit rather than tracked one by one.
            getSubscription()
                    .set(Subscriptions.from(
                            nameView.bind(item.getPatientNameProperty(), ViewActions.bindText()),
                            timeView.bind(item.getMeasureTimeProperty(), (view, value) -> {
                                view.setText(DateUtils.formatDate(value));
                            }),
                            weightView.bind(item.getWeightProperty(),(view,value)->{
                                // The weight is printed with two decimals in the device locale,
                                // followed by kg. For example, 62.5 becomes 62.50kg, or 62,50kg
                                // where the locale uses a decimal comma.
                                view.setText(String.format(Locale.getDefault(), "%.2fkg",value));
                            }),
                            avatarView.bind(item.getAvatarProperty(), ViewActions.loadImageWithPlaceholder(R.mipmap.default_patient))
                    ));
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                int pos = getAdapterPosition();
                // getAdapterPosition gives NO_POSITION while the row is being removed or before
                // its position is laid out. Returning early keeps getItem from being asked for
                // that invalid index.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                itemClickListener.onItemClick(v, pos, getItem(pos));
            }
        }

    }

}
