/*
 * Supplies the top header row of a recommendation list. The delegate claims only the
 * RECOMMEND_FIRST_HEADER marker string, inflates list_item_recommend_main_header and wires eight
 * tappable areas to Action0 callbacks supplied by the caller. Callers place the marker string in
 * the item list where the header should appear and register actions through the chainable setters.
 * The header carries no data, so binding does nothing, and all behaviour lives in the click
 * handlers installed once when the holder finds its views.
 */
package com.lanbelor.bm.presentation.adapter.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.example.beautifulmumu.R;

import rx.functions.Action0;

public class RecommendFirstHeaderAdapter extends SingleTypeDelegate {

    /**
     * Marker that stands for this header in the item list; it is matched by content through
     * equals, so any String with the same characters qualifies.
     */
    public static final String RECOMMEND_FIRST_HEADER = "RecommendFIRSTHeader";

    /**
     * Each action field may stay null; its click handler checks for null before calling, so a tile
     * with no action does nothing when tapped.
     */
    private Action0 findDoctorAction;

    private Action0 treatAction;
    private Action0 consultAction;
    private Action0 prescriptionAction;

    private Action0 imAction;
    private Action0 telAction;

    private Action0 outPatientAction;
    private Action0 surgeryAction;

    public RecommendFirstHeaderAdapter(int resType) {
        super(resType);
    }

    @Override
    public boolean handles(Object item) {
        // Only a String equal to RECOMMEND_FIRST_HEADER matches; RecommendHospitalHeaderAdapter
        // uses a different marker, so the two headers never claim the same item.
        return item != null && item instanceof String && item.equals(RECOMMEND_FIRST_HEADER);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_recommend_main_header;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new RecommendFirstHeaderViewHolder(itemView);
    }

    /**
     * The setters return this for chaining and may be called before or after holders exist,
     * because the handlers read the fields only when tapped.
     */
    public RecommendFirstHeaderAdapter setFindDoctorAction(Action0 findDoctorAction) {
        this.findDoctorAction = findDoctorAction;
        return this;
    }

    public RecommendFirstHeaderAdapter setTreatAction(Action0 treatAction) {
        this.treatAction = treatAction;
        return this;
    }

    public RecommendFirstHeaderAdapter setConsultAction(Action0 consultAction) {
        this.consultAction = consultAction;
        return this;
    }

    public RecommendFirstHeaderAdapter setPrescriptionAction(Action0 prescriptionAction) {
        this.prescriptionAction = prescriptionAction;
        return this;
    }

    public RecommendFirstHeaderAdapter setImAction(Action0 imAction) {
        this.imAction = imAction;
        return this;
    }

    public RecommendFirstHeaderAdapter setTelAction(Action0 telAction) {
        this.telAction = telAction;
        return this;
    }

    public RecommendFirstHeaderAdapter setOutPatientAction(Action0 outPatientAction) {
        this.outPatientAction = outPatientAction;
        return this;
    }

    public RecommendFirstHeaderAdapter setSurgeryAction(Action0 surgeryAction) {
        this.surgeryAction = surgeryAction;
        return this;
    }

    private class RecommendFirstHeaderViewHolder extends BaseViewHolder implements Bindable<String>{

        RecommendFirstHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            // Handlers are attached once per holder here, not in bind, because they depend only on
            // adapter fields and not on the bound item. Each id must exist in the header layout,
            // otherwise findViewById returns null and setOnClickListener throws.
            itemView.findViewById(R.id.find_doctor).setOnClickListener(v -> {
                if (findDoctorAction != null){
                    findDoctorAction.call();
                }
            });
            itemView.findViewById(R.id.container_treat).setOnClickListener(v -> {
                if (treatAction != null){
                    treatAction.call();
                }
            });
            itemView.findViewById(R.id.free_consult).setOnClickListener(v -> {
                if (consultAction != null){
                    consultAction.call();
                }
            });
            itemView.findViewById(R.id.prescription).setOnClickListener(v -> {
                if (prescriptionAction != null){
                    prescriptionAction.call();
                }
            });
            itemView.findViewById(R.id.im).setOnClickListener(v -> {
                if (imAction != null){
                    imAction.call();
                }
            });
            itemView.findViewById(R.id.tel).setOnClickListener(v -> {
                if (telAction != null){
                    telAction.call();
                }
            });
            itemView.findViewById(R.id.out_patient).setOnClickListener(v -> {
                if (outPatientAction != null){
                    outPatientAction.call();
                }
            });
            itemView.findViewById(R.id.surgery).setOnClickListener(v -> {
                if (surgeryAction != null){
                    surgeryAction.call();
                }
            });
        }

        /**
         * Nothing to bind, since the item is only the marker string.
         */
        @Override
        public void bind(String item) {

        }
    }

}
