/*
 * Renders service-appraisal rows in a delegate-based RecyclerView list: the delegate claims
 * IServiceAppraiseModel items, inflates list_item_appraise and creates one holder per row. The
 * holder looks up four text views once, then on each bind ties them to the item's service order,
 * comment, appraise time and patient. All four bindings are collected into one composite
 * subscription stored on the holder. Before display, patient names are cut down to their first
 * character plus asterisks, and a missing date, name or history title shows as empty text.
 */
package com.lanbelor.bm.presentation.adapter.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.delegate.SingleTypeDelegate;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.impl.prescription.ImageAndTelMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.ogaclejapan.rx.binding.RxView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import rx.subscriptions.Subscriptions;

public class AppraiseAdapter extends SingleTypeDelegate{

    public AppraiseAdapter(int appraiseType) {
        super(appraiseType);
    }

    @Override
    public boolean handles(Object item) {
        // Matches by interface, so any IServiceAppraiseModel implementation uses this layout; null
        // fails instanceof and is not claimed.
        return item instanceof IServiceAppraiseModel;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_appraise;
    }

    @Override
    protected RecyclerView.ViewHolder newHolder(View itemView) {
        return new AppraiseViewHolder(itemView);
    }

    private class AppraiseViewHolder extends BaseViewHolder implements Bindable<IServiceAppraiseModel>{
        private RxView<TextView> patientView;
        private RxView<TextView> diseaseView;
        private RxView<TextView> descView;
        private RxView<TextView> dateView;

        /**
         * Built once per holder and reused on every bind; the pattern gives year.month.day with
         * two-digit month and day, in the device's default locale.
         */
        private SimpleDateFormat dateFormat;

        AppraiseViewHolder(View itemView) {
            super(itemView);
            dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        }

        @Override
        protected void findViews(View itemView) {
            patientView = RxViewBinder.findInView(itemView, R.id.patient);
            diseaseView = RxViewBinder.findInView(itemView, R.id.disease);
            dateView = RxViewBinder.findInView(itemView, R.id.date);
            descView = RxViewBinder.findInView(itemView, R.id.desc);
        }

        @Override
        public void bind(IServiceAppraiseModel item) {
            // Subscriptions.from groups the four bindings into one composite, so unsubscribing it
            // releases them all at once. The patient text is wrapped in nullToEmpty because
            // formatPatientName can return null, and a null appraise time is shown as an empty
            // string rather than passed to the formatter.
            getSubscription().set(Subscriptions.from(
                    diseaseView.bind(item.getServiceOrder(), (textView, orderModel) ->
                            textView.setText(formatHistoryContact(orderModel))),
                    descView.bind(item.getComment(), ViewActions.bindText()),
                    dateView.bind(item.getAppraiseTime(), (textView, date) ->
                            textView.setText(date == null ? "" : dateFormat.format(date))),
                    patientView.bind(item.getPatient(), (textView, patientModel) ->
                        textView.setText(CommonUtils.nullToEmpty(formatPatientName(patientModel)))))
            );
        }

        // Falls back to null when the name cannot be read
        private String formatPatientName(IPatientModel patient){
            // Blank names skip masking and the label and are returned unchanged; a null name also
            // comes back as null, which bind turns into empty text. Example: "Alice" becomes the
            // label followed by "A****".
            return CommonUtils.callLoggedOr(() -> {
                String name = patient.getName().get();
                if (CommonUtils.isNotBlank(name)){
                    name = "患者:" + maskName(name);
                }
                return name;
            },null);
        }

        // Keeps the first character and replaces every other one with '*'
        private String maskName(String name){
            // The output keeps the input's length, so "Li" becomes "L*". An empty string would
            // give an empty result, but formatPatientName only passes non-blank names.
            StringBuilder maskedName = new StringBuilder();
            int length = name.length();
            for(int i = 0 ; i < length ; i++){
                if (i == 0){
                    maskedName.append(name.charAt(0));
                }else{
                    maskedName.append("*");
                }
            }
            return maskedName.toString();
        }

        private String formatHistoryContact(IServiceOrderModel orderModel){
            // Only an ImageAndTelMedicalHistoryModel supplies text here, its title, and a null
            // title becomes empty text. Any other history type, a null history, and the
            // callLoggedOr fallback all show "***".
            return CommonUtils.callLoggedOr(() ->{
                IMedicalHistoryModel medicalHistoryModel = orderModel.getMedicalHistory().get();
                if (medicalHistoryModel != null && (medicalHistoryModel instanceof ImageAndTelMedicalHistoryModel)){
                    return CommonUtils.nullToEmpty(((ImageAndTelMedicalHistoryModel) medicalHistoryModel).getTitle().get());
                }
                return "***";
            },"***");
        }
    }

}
