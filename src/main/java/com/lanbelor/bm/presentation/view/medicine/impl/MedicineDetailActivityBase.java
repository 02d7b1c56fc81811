/*
 * Shows one medicine's details, taken from the launching intent, and hands loading to a presenter.
 * start builds the intent with the model under the extra key. Once the views exist, initViews sets
 * the header, binds each of the model's eleven text fields to its view through RxViewBinder, and
 * attaches the presenter. Loaded data comes back through showMedicine, which writes into the same
 * medicine object the bindings were made from. finish releases the bindings.
 */
package com.lanbelor.bm.presentation.view.medicine.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IMedicineModel;
import com.lanbelor.bm.presentation.presenter.medicine.MedicinePresenter;
import com.lanbelor.bm.presentation.view.medicine.MedicineDetailView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_medicine_detail)
public class MedicineDetailActivityBase extends BaseActivity implements MedicineDetailView {
    /**
     * Must equal the key the subclass reads the extra with and the literal its intent builder
     * writes; if they differ, medicine stays null.
     */
    private final static String EXTRA_MEDICINE = "flag_medicine";

    /**
     * Launches the subclass rather than this class, because only the subclass fills the injected
     * fields. The model is read back with getParcelable.
     */
    public static void start(Context context, IMedicineModel model) {
        Intent intent = new Intent(context, MedicineDetailActivity_.class);
        intent.putExtra(EXTRA_MEDICINE, model);
        context.startActivity(intent);
    }

    /**
     * Filled from the intent before the views are bound. bindFields calls methods on it, so a
     * launch without this extra fails there.
     */
    @Extra(EXTRA_MEDICINE)
    protected IMedicineModel medicine;

    @Bean
    protected MedicinePresenter presenter;

    /**
     * Holds all the view bindings as one composite, so a single unsubscribe releases them.
     */
    private Subscription subscription;

    /**
     * Runs once the layout is set. The presenter is attached last, after every binding exists.
     */
    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_medicine_detail);
        header.update();
        bindFields();
        presenter.setValue(this);
    }

    private void bindFields() {
        // Subscriptions.from groups the eleven bindings. Each one finds its view by id in this
        // activity and pushes the matching model field into it as text.
        subscription = Subscriptions.from(
                RxViewBinder.findInActivity(this, R.id.medicine_name)
                        .bind(medicine.name(), ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.company_name)
                        .bind(medicine.companyName(), ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.approval_number)
                        .bind(medicine.approvalNumber(), ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.medicine_character)
                        .bind(medicine.character(), ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.medicine_element)
                        .bind(medicine.element(), ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.medicine_specification)
                        .bind(medicine.specification(), ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.medicine_function)
                        .bind(medicine.function(), ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.medicine_usage)
                        .bind(medicine.usage(), ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.medicine_untoward_effect)
                        .bind(medicine.untowardEffect(), ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.medicine_taboo)
                        .bind(medicine.taboo(), ViewActions.bindText()),
                RxViewBinder.findInActivity(this, R.id.medicine_attention)
                        .bind(medicine.attention(), ViewActions.bindText())
        );
    }

    /**
     * The switch acts only on the back id, the same id the click annotation wires, so any other
     * view routed here is ignored.
     */
    @Click(R.id.baseheader_back)
    protected void onBackClicked(View view){
        switch (view.getId()){
            case com.lanbelor.im.R.id.baseheader_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void finish() {
        // Unsubscribing here drops the view bindings. The null check covers a finish before
        // initViews ran, and the isUnsubscribed check skips a repeat.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        super.finish();
    }

    @Override
    public String onPageTitle() {
        return this.getResources().getString(R.string.title_medicine_detail);
    }

    @Override
    public void loadMedicine() {
        presenter.loadMedicines();
    }

    /**
     * Comes from the model passed in the intent, so it is available before any load.
     */
    @Override
    public String getMedicineId() {
        return medicine.getId();
    }

    @Override
    public void showMedicine(IMedicineModel model) {
        // Copies field by field into the existing medicine instead of reassigning it, so the
        // objects handed to the bindings in bindFields remain the ones being changed. model and
        // each of its field holders must be non-null, because get() is called on every holder.
        this.medicine.setId(model.getId());
        this.medicine.setName(model.name().get());
        this.medicine.setCompanyName(model.companyName().get());
        this.medicine.setCharacter(model.character().get());
        this.medicine.setElement(model.element().get());
        this.medicine.setSpecification(model.specification().get());
        this.medicine.setUsage(model.usage().get());
        this.medicine.setUntowardEffect(model.untowardEffect().get());
        this.medicine.setTaboo(model.taboo().get());
        this.medicine.setAttention(model.attention().get());
        this.medicine.setFlag(model.flag().get());
        this.medicine.setApprovalNumber(model.approvalNumber().get());
        this.medicine.setFunction(model.function().get());
        this.medicine.setData(model.getData());
    }
}
