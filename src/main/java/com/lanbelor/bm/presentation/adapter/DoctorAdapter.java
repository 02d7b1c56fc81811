/*
 * Shows a list of IDoctorModel entries, one list_item_doctor row each, with the doctor's name
 * bound into the row's name text. The holder sets no click listener, so rows report no taps to the
 * item click listener.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class DoctorAdapter extends RxRecyclerAdapter<IDoctorModel> {

    public DoctorAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        return new DoctorViewHolder(root);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_doctor;
    }

    private class DoctorViewHolder extends BaseViewHolder implements Bindable<IDoctorModel> {
        private RxView<TextView> name;
        private RxView<ImageView> avatar;

        public DoctorViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View root) {
            // The id comes from another module's R class, so the list_item_doctor layout must
            // declare that id for the lookup to find the view.
            name = RxViewBinder.findInView(root, com.lanbelor.im.R.id.name);
        }

        @Override
        public void bind(IDoctorModel model) {
            // Replacing the subscription on each bind detaches the name text from the item a
            // recycled row showed before.
            getSubscription().set(Subscriptions.from(
                    name.bind(model.getName(), ViewActions.bindText())
            ));
        }
    }
}
