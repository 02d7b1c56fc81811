/*
 * Lists patients as checkboxes labeled with their names, letting one be checked at a time.
 * Checking a box writes its position into the adapter-wide selectedPosition, which every bound row
 * observes, so the other rows' boxes are unchecked. The optional select listener is then told
 * which patient was picked. A click on the row itself goes only to the item click listener, and a
 * separator line is drawn under every row but the last.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class PatientSelectAdapter extends RxRecyclerAdapter<IPatientModel> {

    /**
     * -1 matches no row, so all boxes start unchecked.
     */
    private RxProperty<Integer> selectedPosition = RxProperty.of(-1);
    private PatientSelectAdapter.OnPatientSelectListener selectListener;

    /**
     * 初始化Adapter。
     */
    public PatientSelectAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_patient_select;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new PatientSelectViewHolder(view);
    }

    /**
     * 点击选择项目监听事件
     */
    public interface OnPatientSelectListener
    {
        void onPatientSelected(int position, IPatientModel patient);
    }

    /**
     * Returns the adapter so calls can be chained.
     */
    public PatientSelectAdapter setSelectListener(OnPatientSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }
    private class PatientSelectViewHolder extends BaseViewHolder
            implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Bindable<IPatientModel>
    {
        private RxView<CheckBox> checkBoxView;
        private RxView<View> lineView;

        /**
         * Per-holder flag recomputed on each bind: with 4 patients, rows 0 to 2 get true and row 3
         * gets false.
         */
        private RxProperty<Boolean> notLastFlag = RxProperty.of(true);
        PatientSelectViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            checkBoxView = RxViewBinder.findInView(itemView, R.id.checkbox);
            lineView = RxViewBinder.findInView(itemView, R.id.line);

            // The checkbox listener is set once here, so it also receives the setChecked calls
            // made by the binding below, not only taps.
            checkBoxView.get().setOnCheckedChangeListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(IPatientModel patientModel) {
            final int position = getAdapterPosition();
            notLastFlag.set(position < getCount() - 1);

            Subscription subscription = Subscriptions.from(
                    lineView.bind(notLastFlag,  ViewActions.bindVisibility()),
                    checkBoxView.bind(patientModel.getName(), ViewActions.bindText()),
                    checkBoxView.bind(selectedPosition, (checkBox, integer) -> {
                        // The position is read each time a new selection arrives rather than
                        // captured at bind time. Since setChecked reports only real changes to the
                        // listener, a row switched on here also goes through onCheckedChanged.
                        checkBox.setChecked(integer == getAdapterPosition());
                    })
            );
            getSubscriptionHolder().set(subscription);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                final int position = getAdapterPosition();
                itemClickListener.onItemClick(view, position, getItem(position));
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking is ignored, so clearing the checked box by hand leaves selectedPosition
            // pointing at that row.
            if(isChecked) {
                selectedPosition.set(getAdapterPosition());
                if(selectListener != null)
                    selectListener.onPatientSelected(getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

}
