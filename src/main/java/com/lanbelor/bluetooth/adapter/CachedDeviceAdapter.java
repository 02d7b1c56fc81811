/*
 * Lists cached devices with name, address, a Bluetooth version label and a type icon, each bound
 * from the DeviceModel's observables in bind. The version label comes from the device type bits
 * and the Android version, and the icon comes from the device's type. initViews wires the swipe
 * toggle and the delete view once per holder. Delete taps go to whichever listener
 * setDeleteListener last stored, along with the row's current position and item.
 */
package com.lanbelor.bluetooth.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.ui.components.swipe.SwipeLayout;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.device.DeviceModel;
import com.ogaclejapan.rx.binding.RxActions;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

/**
 * Lists cached devices in swipeable rows. Tapping the front opens or closes the row, and the
 * delete view reports the row to deleteClickListener.
 */
public class CachedDeviceAdapter extends RxRecyclerAdapter<DeviceModel> {
    private static final String TAG = "CachedDeviceAdapter";

    public CachedDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return newViewHolder(parent, itemView, viewType);
    }

    /**
     * Protected factory called from createViewHolder, so a subclass can supply its own holder for
     * the same layout.
     */
    protected CachedDeviceViewHolder newViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new CachedDeviceViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_device_cached;
    }

    private CachedDeviceItemClickListener deleteClickListener;

    public interface CachedDeviceItemClickListener{
        void onItemClick(View v, int poss, DeviceModel deviceModel);
    }

    /**
     * Returns this so the setter can be chained after the constructor; passing null turns delete
     * taps into no-ops.
     */
    public CachedDeviceAdapter setDeleteListener(CachedDeviceItemClickListener onItemClickListener){
        this.deleteClickListener = onItemClickListener;
        return this;
    }

    /**
     * Delegates unchanged to the base adapter's removal.
     */
    @Override
    public void removeItem(int pos) {
        super.removeItem(pos);
    }

    class CachedDeviceViewHolder extends BaseViewHolder implements Bindable<DeviceModel> {

        private RxView<TextView> nameView;
        private RxView<TextView> macView;
        private RxView<TextView> versionView;
        private RxView<ImageView> iconView;
        private View deleteView;

        public CachedDeviceViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initViews(View itemView) {
            nameView = RxView.findById(itemView, R.id.tvName);
            macView = RxView.findById(itemView, R.id.tvMac);
            versionView = RxView.findById(itemView, R.id.btVersion);
            iconView = RxView.findById(itemView, R.id.ivIcon);
            deleteView = itemView.findViewById(R.id.delete);

            final SwipeLayout swipeLayout = (SwipeLayout)itemView.findViewById(R.id.swipe);
            // Taps on the front panel toggle the swipe: an open row closes, and any status other
            // than Open makes it open.
            swipeLayout.findViewById(R.id.front).setOnClickListener(v->{
                if (swipeLayout.getStatus() == SwipeLayout.Status.Open) {
                    swipeLayout.close();
                } else {
                    swipeLayout.open();
                }
            });

            deleteView.setOnClickListener(v->{
                // The position is read at tap time rather than at bind time, so it matches the
                // row's current place after earlier rows are removed.
                int pos = getAdapterPosition();
                if (deleteClickListener != null){
                    deleteClickListener.onItemClick(v, pos, getItem(pos));
                }
            });
        }

        @Override
        public void bind(DeviceModel item) {
            getSubscription().set(Subscriptions.from(
                    nameView.bind(item.getName(), RxActions.setText()),
                    macView.bind(item.getAddress(),RxActions.setText()),
                    versionView.bind(item.getType(), (view, value) -> {
                        // The 2.0 label is the default. It stays on devices below API 18 and for
                        // types whose 2 bit is clear. Traced: type 1 gives 1 & 2 = 0, so 2.0
                        // stays; types 2 and 3 give 2, so the label becomes 4.0 on API 18 and up.
                        view.setText("蓝牙2.0");
                        // bit 2 of the device type marks a Bluetooth LE device
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            if (2 == (value & 2)) {
                                view.setText("蓝牙4.0");
                            }
                        }

                    }),
                    iconView.bind(item.getDevice(), (view, value) -> {
                        // A null device leaves the icon's background as it was; FHR devices get
                        // one icon and every other type gets the other.
                        if (value != null) {
                            switch (value.type) {
                                case FHR:
                                    view.setBackgroundResource(R.mipmap.ico_me_index09);
                                    break;
                                default:
                                    view.setBackgroundResource(R.mipmap.ico_me_index10);
                            }
                        }
                    })
            ));
        }
    }


}
