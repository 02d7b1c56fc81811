/*
 * Shows doctors as a single-choice list. Tapping a row writes its adapter position into the shared
 * selectedPosition property. Each bound row's check box view listens to that property and marks
 * itself selected only when the value equals its own position, so one tap updates every visible
 * row. A doctorId given through setDoctorId preselects the matching row the first time that row is
 * bound, and is then cleared. getSelectedItem reads the item at the stored position.
 */
package com.lanbelor.bm.presentation.adapter.doctor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import rx.subscriptions.Subscriptions;

public class DoctorAdapter extends RxRecyclerAdapter<IDoctorModel> {

    /**
     * Id of the doctor to preselect. The first matching bind consumes it and sets it to null, so a
     * later rebind of the same row does not undo a user's tap.
     */
    private String doctorId;

    /**
     * Position of the selected row, shared by all holders. The starting value of -1 marks that
     * nothing has been chosen yet.
     */
    private RxProperty<Integer> selectedPosition = RxProperty.of(-1);

    public DoctorAdapter(Context context) {
        super(context);
    }

    /**
     * Looks up the item at selectedPosition, so the result follows the last tap or the
     * preselection, whichever came later.
     */
    public IDoctorModel getSelectedItem() {
        return getItem(selectedPosition.get());
    }

    private class DoctorViewHolder extends BaseViewHolder implements Bindable<IDoctorModel> {
        private RxView<TextView> nameView;
        private RxView<TextView> jobView;
        private RxView<TextView> hospitalView;
        private RxView<TextView> departView;
        private RxView<ImageView> checkBoxView;

        DoctorViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            // Setting the shared property re-runs every row's check box binding, so the previous
            // selection is cleared without notifying the adapter of any change.
            view.setOnClickListener(v -> {
                selectedPosition.set(getAdapterPosition());
            });
            nameView = RxViewBinder.findInView(view, R.id.doctorName);
            jobView = RxViewBinder.findInView(view, R.id.job);
            hospitalView = RxViewBinder.findInView(view, R.id.hospital);
            departView = RxViewBinder.findInView(view, R.id.depart);
            checkBoxView = RxViewBinder.findInView(view, R.id.checkBox);
        }

        @Override
        public void bind(IDoctorModel i) {
            // Preselects, once, the row whose i.getId() equals the doctorId given through setDoctorId. A
            // blank value on either side never matches.
            if (CommonUtils.isNotBlank(doctorId) && CommonUtils.isNotBlank(i.getId()) && doctorId.equals(i.getId())) {
                selectedPosition.set(getAdapterPosition());
                doctorId = null;
            }
            // All five bindings go into one subscription. The check box binding compares each
            // emitted position with this holder's current adapter position; for example, after a
            // tap on row 2 only row 2's view becomes selected.
            getSubscription().set(Subscriptions.from(
                    nameView.bind(i.getName(), ViewActions.bindText()),
                    jobView.bind(i.getTitle(), ViewActions.bindText()),
                    hospitalView.bind(i.getHospitalName(), ViewActions.bindText()),
                    departView.bind(i.getDepartment(), ViewActions.bindText()),
                    checkBoxView.bind(selectedPosition, (view, position) -> view.setSelected(position == getAdapterPosition()))));
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_attending_doctor;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new DoctorViewHolder(itemView);
    }

    /**
     * Returns this so the call can be chained after the constructor. It must be set before the
     * matching row is first bound, or the preselection does not apply.
     */
    public DoctorAdapter setDoctorId(String doctorId) {
        this.doctorId = doctorId;
        return this;
    }
}
