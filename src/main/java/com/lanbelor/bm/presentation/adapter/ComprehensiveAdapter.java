/*
 * A single-choice list of IdName items in which the selected row shows a highlighted label and a
 * visible marker icon. All holders observe the shared selectedPosition. A click or
 * setSelectedPosition changes it, and every bound row then shows or hides its icon and sets its
 * label's selected flag by comparing its own adapter position with the new value.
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
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class ComprehensiveAdapter extends RxRecyclerAdapter<IdName>{

    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private RxProperty<Integer> selectedPosition= RxProperty.of(0);

    public ComprehensiveAdapter(Context context) {
        super(context);
        setAnimationEnabled(false);
    }


    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ComprehensiveViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_comprehensive;
    }

    private class ComprehensiveViewHolder extends BaseViewHolder
        implements View.OnClickListener, Bindable<IdName>
    {

        private RxView<TextView> labelView;
        private RxView<ImageView> selectedIcon;

        ComprehensiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            labelView = RxViewBinder.findInView(view, R.id.tv);
            selectedIcon = RxViewBinder.findInView(view, R.id.selected);
            view.setOnClickListener(this);
        }

        @Override
        public void bind(IdName item) {
            getSubscription().set(
                    Subscriptions.from(
                            selectedIcon.bind(selectedPosition,(view,position)->view.setVisibility(getAdapterPosition() == position ? View.VISIBLE : View.GONE)),
                            labelView.bind(selectedPosition, (view, position) -> view.setSelected(getAdapterPosition() == position)),
                            labelView.bind(item.getName(), ViewActions.bindText())
                    )
            );
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Updated before the listener runs, so the listener already sees the new selection.
            selectedPosition.set(position);
            if(itemClickListener != null) {
                itemClickListener.onItemClick(v, position, getItem(position));
            }
        }
    }

    /**
     * Moves the marker without calling the click listener and without a range check; a value that
     * matches no row hides the icon and the highlight on every row.
     */
    public void setSelectedPosition(int position){
        selectedPosition.set(position);
    }
}
