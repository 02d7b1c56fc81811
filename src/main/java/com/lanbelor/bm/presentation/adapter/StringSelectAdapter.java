/*
 * Shows plain strings as a single-choice list, each row with its text and an image. Every bound
 * row observes the adapter-wide selectedPosition and marks both its text and its image selected
 * when the value equals the row's current position. Clicks and setSelectedPosition write that
 * property, moving the mark from one row to another.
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
import com.example.beautifulmumu.R;
import com.ogaclejapan.rx.binding.RxActions;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class StringSelectAdapter extends RxRecyclerAdapter<String> {
    /**
     * -1 matches no position, so nothing is selected until a click or a call to
     * setSelectedPosition.
     */
    private RxProperty<Integer> selectedPosition = RxProperty.of(-1);

    public StringSelectAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_single_selected;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        // Because createViewHolder only delegates, a subclass can override newViewHolder to return
        // its own StringViewHolder subclass for the same layout.
        return newViewHolder(parent, view, viewType);
    }

    protected StringSelectAdapter.StringViewHolder newViewHolder(ViewGroup parent, View view, int viewType) {
        return new StringSelectAdapter.StringViewHolder(view);
    }
    class StringViewHolder extends BaseViewHolder
            implements View.OnClickListener, Bindable<String>{

        private RxView<TextView> nameView;
        private RxView<ImageView> imageView;


        public StringViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            nameView = RxViewBinder.findInView(itemView, R.id.name);
            imageView = RxViewBinder.findInView(itemView, R.id.image);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(String string) {
            // The text binding wraps the string in a one-off RxProperty, and the two selection
            // bindings look up the adapter position whenever a new selection arrives. With
            // selectedPosition at 0, row 0's text and image are selected and all other rows are
            // cleared.
            Subscription subscription = Subscriptions.from(
                    nameView.bind(RxProperty.of(string), RxActions.setText()),
                    nameView.bind(selectedPosition, (textView, integer) -> {
                        final int position = getAdapterPosition();
                        textView.setSelected(integer == position);
                    }),
                    imageView.bind(selectedPosition, (imageView, integer) -> {
                        final int position = getAdapterPosition();
                        imageView.setSelected(integer == position);
                    })
            );
            getSubscriptionHolder().set(subscription);
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // The new index is stored even when no click listener is set, so selection works
            // without one.
            selectedPosition.set(position);
            if(itemClickListener != null)
                itemClickListener.onItemClick(v, position, getItem(position));
        }
    }

    /**
     * Moves the mark from code, and the click listener is not notified. An index outside the list
     * leaves every row unmarked.
     */
    public void setSelectedPosition(int index)
    {
        this.selectedPosition.set(index);
    }
}
