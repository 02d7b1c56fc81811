/*
 * Shows a single-choice option menu. Each row shows an IOptionMenu value, has a divider above it
 * except in the first row, and shows a selected mark when its position equals selectedPosition.
 * selectedPosition is shared by all holders and changes through setSelectedPosition or a tap on a
 * row. Each change redraws the mark and the selected text state of every bound row. It starts at
 * 0, so the first row is selected until something changes it.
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
import com.lanbelor.bm.data.entity.options.IOptionMenu;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class OptionMenuAdapter extends RxRecyclerAdapter<IOptionMenu> {

    /**
     * Public, so callers can also read or observe the selection directly besides using
     * setSelectedPosition.
     */
    public RxProperty<Integer> selectedPosition = RxProperty.of(0);

    public OptionMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        return new OptionViewHolder(root);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.view_menu_option;
    }


    public void setSelectedPosition(int i){
        selectedPosition.set(i);
    }

    class OptionViewHolder extends BaseViewHolder implements View.OnClickListener,Bindable<IOptionMenu> {
        private RxView<TextView> option;
        private RxView<ImageView> selected;
        private RxView<View> divider;
        /**
         * Kept per holder and recomputed on every bind from the row's position.
         */
        private RxProperty<Boolean> dividerVisible= RxProperty.of(true);

        public OptionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View root) {
            option = RxViewBinder.findInView(root, R.id.option);
            selected = RxViewBinder.findInView(root, com.lanbelor.im.R.id.selected);
            divider = RxViewBinder.findInView(root,R.id.divider);
            root.setOnClickListener(this);
        }

        @Override
        public void bind(IOptionMenu optionItem) {
            // Captured once per bind and used by the selection binding below to decide whether
            // this row is the chosen one.
            final int position = getAdapterPosition();
            // Only the row at position 0 hides its divider; every other position shows one.
            dividerVisible.set(position !=0);
            getSubscription().set(Subscriptions.from(
                    divider.bind(dividerVisible, ViewActions.bindVisibility()),
                    option.bind(optionItem.value(), ViewActions.bindText()),
                    selected.bind(selectedPosition,(view, integer) -> {
                        // For example, with selectedPosition at 2 only the row bound at position 2
                        // shows the mark and has its option text selected.
                        view.setVisibility(position == integer ? View.VISIBLE : View.GONE);
                        option.get().setSelected(position == integer);
                    })
            ));
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Set before the listener runs, so the listener already sees the new selection.
            selectedPosition.set(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, getItem(position));
            }
        }
    }
}
