/*
 * Hosts a patient's weight history as tabbed pages. start refuses a null patient and otherwise
 * launches the activity with the patient as an extra. After the views are bound, setupViews titles
 * the header with the patient's name and builds four pages in a fixed order: weight change, BMI,
 * body-fat rate and muscle. It then links the tab bar to the pager, so each tab takes the page
 * title of its fragment. The inner pager adapter serves those fragments by position.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.CommonBaseFragment;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.model.IBluetoothPatientModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class WeightHistoryActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_PATIENT = "_patient";

    @ViewById
    protected TabLayout tabLayout;
    @ViewById
    protected ViewPager viewPager;

    @Extra(EXTRA_PATIENT)
    protected IBluetoothPatientModel patient;

    public static void start(Context context, IBluetoothPatientModel patient) {
        // A null patient is logged and the launch is skipped, because setupViews reads the
        // patient's name and every page is built from it.
        if (patient == null) {
            Debugger.printSimpleLog("IBluetoothPatientModel不能为空！");
            return;
        }

        // The intent targets WeightHistoryActivity_, the class that reads the EXTRA_PATIENT extra
        // into the patient field.
        Intent starter = new Intent(context, WeightHistoryActivity_.class);
        starter.putExtra(EXTRA_PATIENT, patient);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weighthistory);
    }

    @AfterViews
    protected void setupViews() {
        // Depends on the patient extra having been injected before the views are bound; a launch
        // that skipped start and sent no patient would fail here.
        header.setHeaderTitle(patient.getPatientNameProperty().get());
        header.setBackOnClickListener(this);
        header.showBackButton();

        WeightHistoryPagerAdapter adapter = new WeightHistoryPagerAdapter(
                getSupportFragmentManager());
        adapter.setFragments(createFragments());
        viewPager.setAdapter(adapter);

        // Fixed mode spreads the four tabs over the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        // Must follow setAdapter, because the tabs are built from the adapter's count and page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Pages are returned in display order; the tab at index 0 is the weight-change page, and the
     * tab at index 3 is the muscle page.
     */
    private List<CommonBaseFragment> createFragments() {
        WeightChangeFragment2 fragment1 = WeightChangeFragment2.forPatient(patient);
        fragment1.setPageTitle("体重变化");

        BmiRecordFragment fragment2 = BmiRecordFragment.newInstance(patient);
        fragment2.setPageTitle("BMI");

        WeightRecordFragment fragment3 = WeightRecordFragment.newInstance(patient);
        fragment3.setPageTitle("体脂率");

        WeightChangeFragment fragment4 = WeightChangeFragment.newInstance(patient);
        fragment4.setPageTitle("肌肉");

        List<CommonBaseFragment> fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        return fragments;
    }

    @Override
    public String onPageTitle() {
        return "体重历史主界面";
    }

    @Override
    public void onClick(View view) {
        // The activity registers itself as the back button's click listener, so only clicks on the
        // header's back button are handled.
        if (view.getId() == R.id.baseheader_back) {
            onBackPressed();
        }
    }

    private class WeightHistoryPagerAdapter extends FragmentPagerAdapter {

        private List<CommonBaseFragment> fragments = new ArrayList<>();

        private WeightHistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<CommonBaseFragment> fragments) {
            // An empty or missing list is ignored, and the adapter keeps its current list, which
            // starts out as an empty ArrayList.
            if (!CommonUtils.isEmptyCollection(fragments)) {
                this.fragments = fragments;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the end of the list give null rather than throwing.
            return !CommonUtils.isEmptyCollection(this.fragments)
                    && position < this.fragments.size()
                    ? this.fragments.get(position) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the default title when the position has no fragment.
            return !CommonUtils.isEmptyCollection(this.fragments)
                    && position < this.fragments.size() ?
                    this.fragments.get(position).getPageTitle() :
                    super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            return this.fragments != null ? this.fragments.size() : 0;
        }
    }
}
