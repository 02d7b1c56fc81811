/*
 * Shows one hospital's home page. start() checks the hospital and passes it as an extra. initViews
 * sets the header, flattens the app bar on Lollipop and later, and builds query params from the
 * hospital's name. It then embeds a DepartmentListFragment and binds the level, the patient and
 * doctor counts and the address to text views. Taps open the hospital detail page or one of four
 * doctor-list modes, each given the same params and hospital, and finish() releases the combined
 * bindings.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorListActivity;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_hospital)
public class HospitalActivity extends BaseActivity {
    private static final String TAG = "HospitalActivity";

    private static final String EXTRA_DATA = "_data";

    @Extra(EXTRA_DATA)
    protected IHospitalModel hospital;

    private Subscription subscription;
    private RecommendQueryParams queryParams;

    /**
     * Both counts start at 0; their bindings redraw the matching text views whenever a new value
     * is set.
     */
    private RxProperty<Integer> patientNumber = RxProperty.of(0);
    private RxProperty<Integer> doctorNumber = RxProperty.of(0);

    /**
     * Logs and returns on null, so initViews can dereference hospital without a check.
     */
    public static void start(Context context, IHospitalModel item) {
        if (item == null) {
            Debugger.printLog(TAG, "医院不可为空", Log.ERROR);
            return;
        }
        Intent intent = new Intent(context, HospitalActivity_.class);
        intent.putExtra(EXTRA_DATA, item);
        context.startActivity(intent);
    }

    @Override
    public String onPageTitle() {
        return "";
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(hospital.getName().get());
        header.showBackButton();
        header.hideDivider();
        View toolbar = findViewById(R.id.appbar);
        // for hide toolbar shadow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation, translation Z and the outline provider each feed the view's shadow, so
            // all three are cleared; these APIs exist only from Lollipop, hence the version check.
            toolbar.setZ(0);
            toolbar.setTranslationZ(0);
            toolbar.setOutlineProvider(null);
        }
        // The params carry the hospital's name, not its id, into every doctor-list launch in
        // onHospitalClick.
        queryParams = new RecommendQueryParams();
        queryParams.hospital = hospital.getName().get();

        DepartmentListFragment fragment = DepartmentListFragment.newInstance(hospital);
        // replace() removes whatever sits in R.id.container first; commit() runs asynchronously,
        // so the fragment's views appear after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

        bindViews();
    }

    private void bindViews() {
        // Subscriptions.from merges the four bindings into one subscription, so the single
        // unsubscribe in finish() detaches them all.
        subscription = Subscriptions.from(
                RxViewBinder.findInActivity(this, R.id.hospital_level).bind(
                        hospital.getLevel(),
                        (TextView textView, String level) -> textView.setText(String.format(Locale.getDefault(), "", level))
                ),
                RxViewBinder.findInActivity(this, R.id.patient_number).bind(
                        patientNumber,
                        (TextView tv, Integer num) -> tv.setText(String.format(Locale.getDefault(), "", num))
                ),
                RxViewBinder.findInActivity(this, R.id.doctor_number).bind(
                        doctorNumber,
                        (TextView tv, Integer num) -> tv.setText(String.format(Locale.getDefault(), "", num))
                ),
                RxViewBinder.findInActivity(this, R.id.address).bind(hospital.getAddress(), ViewActions.bindText())
        );
    }

    @Click({
            R.id.baseheader_back,
            R.id.detail,
            R.id.im,
            R.id.tel,
            R.id.outPatient,
            R.id.surgery})
    protected void onHospitalClick(View view) {
        // The four doctor-list cases differ only in launcher and all pass queryParams, which is
        // set in initViews, so these clicks depend on initViews having run.
        switch (view.getId()) {
            case R.id.baseheader_back:
                onBackPressed();
                break;
            case R.id.detail:
                HospitalDetailActivity.start(this, hospital);
                break;
            case R.id.im:
                DoctorListActivity.startIm(this, queryParams, hospital);
                break;
            case R.id.tel:
                DoctorListActivity.startTelephone(this, queryParams, hospital);
                break;
            case R.id.outPatient:
                DoctorListActivity.startOutpatient(this, queryParams, hospital);
                break;
            case R.id.surgery:
                DoctorListActivity.startOperation(this, queryParams, hospital);
                break;
        }
    }

    @Override
    public void finish() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.finish();
    }
}
