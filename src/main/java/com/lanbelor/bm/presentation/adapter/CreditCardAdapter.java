/*
 * Lists credit cards as one line of text: the bank name followed by the last four characters of
 * the card number. Each holder's bind zips the bank name and number properties into that label.
 * Taps on the row go to the inherited itemClickListener, with the adapter position read at click
 * time.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.ICreditCardModel;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class CreditCardAdapter extends RxRecyclerAdapter<ICreditCardModel>{
    public CreditCardAdapter(Context context) {
        super(context);
    }


    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new CreditCardViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_credit_card;
    }

    class CreditCardViewHolder extends BaseViewHolder
        implements View.OnClickListener, Bindable<ICreditCardModel> {

        private RxView<TextView> nameView;

        public CreditCardViewHolder(View itemView) {
            super(itemView);
            // The row click listener is attached here in the constructor, while initViews only
            // finds the name view.
            itemView.setOnClickListener(this);
        }

        @Override
        protected void initViews(View view) {
            nameView = RxViewBinder.findInView(view, R.id.name);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }

        @Override
        public void bind(ICreditCardModel item) {
            getSubscription().set(
                    Subscriptions.from(
                            nameView.bind(
                                    Observable.zip(
                                            item.getBankName().asObservable(),
                                            item.getNumber().asObservable(),
                                            (s, s2) -> String.format(Locale.getDefault(), "%s(尾号:%s)", s, lastFourDigits(s2))),
                                    (textView, s) -> textView.setText(s))
                    )
            );
        }

        /** Last four characters of the number; shorter numbers as they are, null as "". */
        private String lastFourDigits(String number) {
            if (number != null) {
                int length = number.length();
                // For a length of 16 this takes substring(12, 16); for a length of exactly 4 it
                // returns the whole string.
                if (length >= 4) {
                    return number.substring(length - 4, length);
                }
                return number;
            }
            return "";
        }
    }
}
