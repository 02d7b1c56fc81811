/*
 * Android screen for one department of one hospital. start() checks both models, puts them in the
 * Intent as extras and launches DepartmentActivity_, the subclass that fills the @Extra and
 * @ViewById fields. init() runs once the views are bound. It titles the header with the department
 * name and removes the app bar's shadow. It then builds a two-tab pager of recommendation
 * fragments that share one query of hospital and department names, and binds the hospital name
 * into a label. The label binding is a subscription held on the activity; finish() or onDestroy(),
 * whichever runs first, unsubscribes it.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.CommonBaseFragment;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.presentation.adapter.FragmentListPagerAdapter;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.view.recommend.impl.DoctorRecommendListFragment;
import com.lanbelor.bm.presentation.view.recommend.impl.TreatCenterRecommendFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.Subscription;

/**
 * 科室主页
 * <p>
 * 推荐模块包括推荐的专家诊疗中心以及推荐的医生工作室
 */
@EActivity(R.layout.activity_department)
public class DepartmentActivity extends BaseActivity {

    /**
     * If either model is null, an error is logged and nothing is launched, so the screen only ever
     * opens with both extras set; the context argument itself is not checked.
     */
    public static void start(Context context, IHospitalModel hospital, IDepartmentModel department) {
        if (hospital == null || department == null) {
            Debugger.printLog(TAG, "参数不可为空", Log.ERROR);
            return;
        }
        // The target is the DepartmentActivity_ subclass because @Extra injection and view binding
        // happen there; starting this class directly would leave hospital, department and the
        // views null.
        Intent intent = new Intent(context, DepartmentActivity_.class);
        // The keys used here are the same constants named in the @Extra annotations below, which
        // is how the injected fields find these values.
        intent.putExtra(EXTRA_HOSPITAL, hospital);
        intent.putExtra(EXTRA_DEPARTMENT, department);
        context.startActivity(intent);
    }

    @ViewById
    protected ViewPager viewPager;
    @ViewById(R.id.tab)
    protected TabLayout tabLayout;
    @Extra(EXTRA_HOSPITAL)
    protected IHospitalModel hospital;
    @Extra(EXTRA_DEPARTMENT)
    protected IDepartmentModel department;

    /**
     * Depends on the injected extras: department.getName().get() is read at once for the title, so
     * department must be present when the views are bound.
     */
    @AfterViews
    protected void init() {
        header.setHeaderTitle(department.getName().get());
        header.update();
        // The app bar id comes from com.lanbelor.im.R, so it must exist in this activity's layout
        // or findViewById returns null and the calls below fail.
        View appbar = findViewById(com.lanbelor.im.R.id.appbar);
        // setZ, setTranslationZ and setOutlineProvider exist only from API 21; clearing the Z
        // values and the outline provider leaves the bar with no elevation shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appbar.setZ(0);
            appbar.setTranslationZ(0);
            appbar.setOutlineProvider(null);
        }
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        // The adapter gets its pages before it is attached, so the pager and the tabs see both
        // fragments from the start.
        adapter.setPages(createPages());
        viewPager.setAdapter(adapter);
        // MODE_FIXED shares the full width evenly between the tabs instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(com.lanbelor.im.R.color.colorAccent));
        // Must follow viewPager.setAdapter: TabLayout builds one tab per adapter page and keeps
        // selection in sync with swiping.
        tabLayout.setupWithViewPager(viewPager);
        bindTitle();
    }

    /**
     * Null until bindTitle runs; the null checks in finish and onDestroy cover the case where init
     * never ran.
     */
    private Subscription subscription;

    /**
     * Binds the hospital-name source to the hospitalName TextView and writes each value in
     * parentheses, e.g. a name "Central" shows as "(Central)", using the default locale for
     * formatting.
     */
    private void bindTitle() {
        // The returned subscription is released in finish() or onDestroy().
        subscription = RxViewBinder.<TextView>findInActivity(this, R.id.hospitalName)
                .bind(hospital.getName(),
                      (view, text) -> view.setText(String.format(Locale.getDefault(), "(%s)", text)));
    }

    /**
     * Both fragments receive the same RecommendQueryParams object, so a change to it through one
     * fragment is seen by the other. The order of pages.add sets tab order: treatment centres
     * first, doctors second.
     */
    private List<CommonBaseFragment> createPages() {
        RecommendQueryParams queryParams = new RecommendQueryParams();
        queryParams.department = department.getName().get();
        queryParams.hospital = hospital.getName().get();
        List<CommonBaseFragment> pages = new ArrayList<>();
        TreatCenterRecommendFragment recommendFragment = TreatCenterRecommendFragment.newInstance().setQueryParams(queryParams);
        recommendFragment.setPageTitle("推荐专家诊疗中心");
        DoctorRecommendListFragment doctorFragment = DoctorRecommendListFragment.newInstance().setQueryParams(queryParams);
        doctorFragment.setPageTitle("推荐医生工作室");
        pages.add(recommendFragment);
        pages.add(doctorFragment);

        return pages;
    }

    /**
     * The detail button opens the department detail screen for the same department; the header
     * back button behaves like the system back key.
     */
    @Click({R.id.detail, R.id.baseheader_back})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.detail:
                DepartmentDetailActivity.start(this, department);
                break;
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Unsubscribing here stops the title binding as soon as the activity starts closing. The
     * isUnsubscribed check makes the later call in onDestroy do nothing.
     */
    @Override
    public void finish() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.finish();
    }

    /**
     * Also covers destruction that does not go through finish(), for example when the system
     * destroys the activity.
     */
    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public String onPageTitle() {
        return "科室主页";
    }

    /**
     * Used only as the log tag in start().
     */
    private static final String TAG = "HospitalActivity";
    private static final String EXTRA_HOSPITAL = "_data_hospotal";
    private static final String EXTRA_DEPARTMENT = "_data_department";
}
