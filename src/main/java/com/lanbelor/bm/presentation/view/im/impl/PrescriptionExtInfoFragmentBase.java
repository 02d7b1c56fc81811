/*
 * Shows a prescription summary: a status label chosen by whether the order state is OUT_DATE, plus
 * diagnosis and medicine lines built from comma-joined names behind a colored HTML prefix. The
 * text lives in three RxProperty fields written by setPrescription. bindProperties, run once the
 * subclass has found the views, subscribes the text views to those fields, and onDestroyView
 * removes the subscriptions. A tap on the detail view routes to the last prescription that was
 * set, if any.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderState;
import com.lanbelor.bm.presentation.geo.PrescriptionRouter;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.model.IMedicineUsageModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.ogaclejapan.rx.binding.Rx;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscription;
import rx.observables.StringObservable;
import rx.subscriptions.Subscriptions;

/**
 * 处方扩展信息展示
 */
@EFragment(value = R.layout.fragment_prescription_ext_info)
public class PrescriptionExtInfoFragmentBase extends Fragment {

    /**
     * Assigned by the generated subclass's onViewChanged; these fields are only usable while the
     * view exists.
     */
    @ViewById
    protected TextView statusView;
    @ViewById
    protected TextView diagnosisView;
    @ViewById
    protected TextView medicineView;

    /**
     * These fields belong to the fragment rather than the view, so their values survive view
     * recreation and are bound again in the next onViewsReady.
     */
    private RxProperty<String> diagnosisText = RxProperty.of("");
    private RxProperty<String> medicineText = RxProperty.of("");
    private RxProperty<Boolean> orderOutdated = RxProperty.of(false);

    /**
     * Remembered for detail routing; stays null until a non-null prescription is set.
     */
    private IPrescriptionModel prescription;

    /**
     * One composite subscription covering all three bindings, replaced each time the view is
     * bound.
     */
    private Subscription subscription;

    /**
     * Goes through the generated subclass because layout inflation and view lookup live there; the
     * base class alone does neither.
     */
    public static PrescriptionExtInfoFragmentBase newInstance() {
        return PrescriptionExtInfoFragment
                .builder()
                .create();
    }

    @AfterViews
    protected void onViewsReady() {
        bindProperties();
    }

    private void bindProperties() {
        // Subscriptions.from groups the three bindings, so a single unsubscribe in onDestroyView
        // releases them all; the status view shows the first label when the order is outdated and
        // the second otherwise.
        subscription = Subscriptions.from(RxViewBinder.wrap(statusView)
                        .bind(orderOutdated,
                                (v, o) -> v.setText(o ? "用药建议函" : "处方单")),
                RxViewBinder.wrap(diagnosisView).bind(diagnosisText, formatHtml("<font color=\"#10b5a7\">诊断：</font>%s")),
                RxViewBinder.wrap(medicineView).bind(medicineText, formatHtml("<font color=\"#10b5a7\">药品详情：</font>%s")));
    }

    private <T> Rx.Action<TextView, T> formatHtml(String html) {
        // The value fills the %s, and the result is parsed as HTML; for example "A,B" shows as the
        // colored prefix followed by A,B.
        return (v, o) -> v.setText(Html.fromHtml(String.format(Locale.getDefault(), html, o)));
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onViewsReady ran; the isUnsubscribed check
        // avoids unsubscribing twice.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Click(R.id.showDetail)
    protected void onDetailClick(View v) {
        // Only the showDetail id is handled; any other view id falls through with no effect.
        switch (v.getId()) {
            case R.id.showDetail:
                // Tapping before any prescription has been set does nothing.
                if (prescription != null) {
                    PrescriptionRouter.route(getActivity(), prescription);
                }
                break;
        }
    }

    public String getTitle() {
        return "处方信息";
    }


    private void bindPrescription(IPrescriptionModel prescription) {
        // A null argument is ignored, so the prescription and texts shown before it stay in place.
        if (prescription != null) {
            this.prescription = prescription;
            RxList<IDiseaseModel> diseases = prescription.getDiseases();
            // When CommonUtils.isEmpty reports the list empty, the previous diagnosis text is kept
            // rather than cleared; the same applies to medicines below.
            if (!CommonUtils.isEmpty(diseases)) {
                diagnosisText.set(joinDiseaseNames(diseases));
            }
            RxList<IMedicineUsageModel> usages = prescription.getMedicines();
            if (!CommonUtils.isEmpty(usages)) {
                medicineText.set(joinMedicineNames(usages));
            }
            // Only the OUT_DATE state selects the first status label; every other state selects
            // the second.
            orderOutdated.set(prescription.getOrderState().get() == PrescriptionOrderState.OUT_DATE);
        }
    }

    private String joinMedicineNames(List<IMedicineUsageModel> usages) {
        // Names that CommonUtils.isNotBlank rejects are dropped, and the rest are joined into one
        // string; for example "A", "", "B" gives "A,B". firstOrDefault returns "" if no joined
        // value is emitted.
        return Observable.from(usages)
                .map(medicineUsageModel -> medicineUsageModel.getMedicineName())
                .filter(CommonUtils::isNotBlank)
                .compose(observable -> StringObservable.join(observable, ","))
                .toBlocking()
                .firstOrDefault("");
    }

    private String joinDiseaseNames(List<IDiseaseModel> diseases) {
        // Disease names are properties and are read with get() before filtering and joining, in
        // the same way as the medicine names.
        return Observable.from(diseases)
                .map(diseaseModel -> diseaseModel.getName().get())
                .filter(CommonUtils::isNotBlank)
                .compose(observable -> StringObservable.join(observable, ","))
                .toBlocking()
                .firstOrDefault("");
    }

    /**
     * Public entry point that can be called before or after the view exists, because it only
     * writes the bound properties and the stored prescription.
     */
    public void setPrescription(IPrescriptionModel prescription) {
        bindPrescription(prescription);
    }
}
