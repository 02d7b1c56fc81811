/*
 * Displays the goods of a payment as read-only rows: name, specification, a discounted price, a
 * struck-through market price and a quantity. Each IGoodsModel field is bound to its TextView
 * through a formatter, and the five bindings are joined into one Subscription kept by the view
 * holder. No click listener is registered, so rows do not react to taps.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.prescription.IGoodsModel;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class PaymentDrugAdapter extends RxRecyclerAdapter<IGoodsModel> {

    /**
     * 初始化Adapter。
     */
    public PaymentDrugAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_paymentdrug;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new PaymentDrugViewHolder(view);
    }

    private class PaymentDrugViewHolder extends BaseViewHolder
            implements Bindable<IGoodsModel>
    {
        private RxView<TextView> nameView;
        private RxView<TextView> specificationView;
        private RxView<TextView> discountPriceView;
        private RxView<TextView> marketPriceView;
        private RxView<TextView> quantityView;

        PaymentDrugViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            nameView = RxViewBinder.findInView(itemView, R.id.name);
            specificationView = RxViewBinder.findInView(itemView, R.id.specification);
            discountPriceView = RxViewBinder.findInView(itemView, R.id.discounPrice);
            marketPriceView = RxViewBinder.findInView(itemView, R.id.marketPrice);
            quantityView = RxViewBinder.findInView(itemView, R.id.quantity);
        }

        /**
         * Every value comes from the goods model passed to this call and nothing depends on the
         * row position, so rows can be bound in any order.
         */
        @Override
        public void bind(IGoodsModel goodsModel) {
            // Both prices are kept in fen and read divided by 100 (getDiscount, getTotal). Both get
            // a currency sign and exactly two decimals, so 12.5 shows as 12.50
            // after the sign and 3 shows as 3.00. The quantity is prefixed with X, so 3 shows as
            // "X3".
            Subscription subscription = Subscriptions.from(
                    nameView.bind(goodsModel.getName(), ViewActions.bindText()),
                    specificationView.bind(goodsModel.getSpec(), ViewActions.bindText()),
                    discountPriceView.bind(goodsModel.getDiscount(), (textView, aDouble) ->
                        textView.setText(String.format(Locale.getDefault(),"\uffe5%.2f", aDouble))
                    ),
                    marketPriceView.bind(goodsModel.getTotal(), (textView, price) -> {
                        // Locale.getDefault() decides the decimal separator, so in a locale that
                        // uses commas 12.5 appears as 12,50.
                        textView.setText(String.format(Locale.getDefault(),"\uffe5%.2f", price));
                        // The strike-through bit is OR-ed into the existing paint flags, so other
                        // flags survive. Binding again sets the same bit, so the text stays struck
                        // through only once.
                        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }),
                    quantityView.bind(goodsModel.getQuantity(), (textView, integer) ->
                            textView.setText(String.format(Locale.getDefault(),"X%d", integer))
                    )
            );
            // The combined subscription is handed to the holder, so all five bindings are kept
            // together under one handle.
            getSubscriptionHolder().set(subscription);
        }
    }
}
