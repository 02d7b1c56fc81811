/*
 * Lists weight analysis entries and supplies sticky headers for them. Each row binds its time text
 * from the model's date property. Its value and state text come from ItemBinder strategies set
 * from outside, so the same adapter can show different measures. Header holders are inflated by
 * createHeaderViewHolder and bound by bindItem, and every header shows the single adapter-wide
 * headerText. getHeaderId and getHeaderTop answer the sticky header decoration's questions per
 * position.
 */
package com.lanbelor.bluetooth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.decoration.StickyHeaderAdapter;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.lanbelor.bluetooth.util.ItemBinder;
import com.ogaclejapan.rx.binding.RxActions;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class WeightAnalysisAdapter extends RxRecyclerAdapter<IWeightModel> implements
        StickyHeaderAdapter<WeightAnalysisAdapter.WeightAnalysisHeaderViewHolder> {
    private static final String TAG = "WeightAnalysisListAdapter";

    public WeightAnalysisAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return newViewHolder(parent, itemView, viewType);
    }

    protected WeightAnalysisViewHolder newViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new WeightAnalysisViewHolder(itemView);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_weight_analysis;
    }

    @Override
    public WeightAnalysisHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(WeightAnalysisHeaderViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Empty by default, so a header bound before setHeaderText shows no text. The text is read
     * when a header binds, so a later change appears only after headers are bound again.
     */
    private String headerText = "";

    public WeightAnalysisAdapter setHeaderText(String headerText) {
        this.headerText = headerText;
        return this;
    }

    /**
     * Optional per-row strategies: each takes a row view and its model and returns the
     * subscription that keeps them linked.
     */
    private ItemBinder valueBinder;
    private ItemBinder stateBinder;

    public WeightAnalysisAdapter setValueBinder(ItemBinder valueBinder) {
        this.valueBinder = valueBinder;
        return this;
    }

    public WeightAnalysisAdapter setStateBinder(ItemBinder stateBinder) {
        this.stateBinder = stateBinder;
        return this;
    }

    class WeightAnalysisViewHolder extends BaseViewHolder implements Bindable<IWeightModel> {

        private RxView<TextView> valueView;
        private RxView<TextView> timeView;
        private RxView<TextView> stateView;

        WeightAnalysisViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            valueView = RxView.findById(itemView, R.id.value);
            timeView = RxView.findById(itemView, R.id.time);
            stateView = RxView.findById(itemView, R.id.state);
        }

        @Override
        public void bind(IWeightModel item) {
            // The time text follows the model's date property directly. A missing binder
            // contributes Subscriptions.empty(), so the composite still builds and that view is
            // left untouched.
            getSubscription()
                    .set(Subscriptions.from(
                            timeView.bind(item.getDateProperty(), RxActions.setText()),
                            valueBinder != null ? valueBinder.bind(valueView, item) : Subscriptions.empty(),
                            stateBinder != null ? stateBinder.bind(stateView, item) : Subscriptions.empty()
                    ));
        }

    }

    class WeightAnalysisHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerView;

        WeightAnalysisHeaderViewHolder(View itemView) {
            super(itemView);
            headerView = (TextView) itemView.findViewById(R.id.w_a_header);
        }

        public void bind() {
            headerView.setText(headerText);
        }
    }

    public WeightAnalysisHeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false, so the view comes back unattached while parent still
        // supplies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.component_weight_analysis_header, parent, false);
        return new WeightAnalysisHeaderViewHolder(view);
    }

    /**
     * The position is ignored, so every header gets the same text.
     */
    public void bindItem(WeightAnalysisHeaderViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public String getHeaderId(int position) {
        return NO_HEADER_ID;
    }

    @Override
    public int getHeaderTop(int position) {
        // The first position gets no offset, and every later one gets 1 dp converted to pixels for
        // the current screen. So position 0 yields 0, and position 5 yields the pixel size of 1
        // dp.
        return  position<=0?0:AppUtils.dpToPx(context, 1);
    }
}
