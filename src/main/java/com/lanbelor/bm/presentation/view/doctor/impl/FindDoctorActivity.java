/*
 * Start screen for finding a doctor. createAdapter builds a two-delegate list:
 * FindDoctorTopProcessor renders the fixed first item and FindDoctorDepartmentAdapter renders the
 * department rows. setupViews then sets the header and ties the app bar's scroll to the status bar
 * style and to a spacer's height. It also adds the first item and the search panel, and hands this
 * view to the presenter. Every refresh calls loadDepartments. The presenter answers through
 * showList, which rebuilds the rows under the first item, and showHospitalDiseaseNumber, which
 * updates its counts. Clicks on the disease, hospital and department entries open the matching
 * screens, and the panel opens search.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.animation.IntEvaluator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.StatusBarUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.HospitalAndDiseaseNumber;
import com.lanbelor.bm.presentation.adapter.processor.FindDoctorDepartmentAdapter;
import com.lanbelor.bm.presentation.adapter.processor.FindDoctorTopProcessor;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.presenter.doctor2.HospitalDepartmentPresenter;
import com.lanbelor.bm.presentation.view.components.BottomBarLayout;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.doctor.HospitalDiseaseView;
import com.lanbelor.bm.presentation.view.search.impl.SearchActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class FindDoctorActivity extends BaseRxRecyclerActivity<Object> implements
        FindDoctorTopProcessor.DiseaseSearchClickListener,
        FindDoctorTopProcessor.HospitalSearchClickListener,
        FindDoctorDepartmentAdapter.OnDepartmentSelectedListener,
        FindDoctorDepartmentAdapter.OnDepartmentMoreClickListener,
        HospitalDiseaseView {
    @Bean
    protected HospitalDepartmentPresenter presenter;

    protected View searchPanelContainer, searchIconView, searchHintView;

    private View spaceView;
    private ProgressDialog loadingDialog;
    /**
     * Kept from createAdapter so showHospitalDiseaseNumber can update the first item's counts; it
     * is null until createAdapter has run.
     */
    private FindDoctorTopProcessor searchProcessor;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindDoctorActivity_.class));
    }

    @Override
    protected RxRecyclerAdapter<Object> createAdapter() {
        searchProcessor = new FindDoctorTopProcessor(0);
        CompositeDelegate compositeDelegate = new CompositeDelegate()
                .addDelegate(searchProcessor.setDiseaseClickListener(this).setHospClickListener(this))
                .addDelegate(new FindDoctorDepartmentAdapter(1).setOnMoreClickListener(this).setOnSelectListener(this));
        return new DelegatingAdapter(this).setTypeDelegate(compositeDelegate);
    }

    @AfterViews
    protected void setupViews() {
        header.setHeaderTitle(this.getString(R.string.find_doctor));
        header.showBackButton();
        header.setBackOnClickListener(v -> {
            this.finish();
        });

        // Puts a 5 dp top offset on every row except position 0, so the top item sits flush while
        // the department rows are spaced apart.
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(com.bm.lib.common.android.presentation.util.AppUtils.dpToPx(this, 5)).setFilter(position -> position != 0));

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(com.lanbelor.im.R.id.appbar);
        // The lookup returns null when the layout has no view with that id; the status bar style
        // and spacer then never follow scrolling.
        if (appBarLayout != null) {
            final int statusBarHeight = AppUtils.getStatusBarHeight(this);
            final IntEvaluator intEvaluator = new IntEvaluator();
            appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
                // Fully expanded, at offset 0, the light status bar style is cleared; any amount
                // of collapse switches it on.
                if (verticalOffset == 0) {
                    StatusBarUtils.clearLightStatusBar(this.getWindow());
                } else {
                    StatusBarUtils.setLightStatusBar(this.getWindow());
                }

                // Offsets are zero or negative while collapsing, so the absolute value maps the
                // collapse onto 0..1. For example, an offset of -100 with a scroll range of 200
                // gives 0.5, and with a 48 px status bar the spacer becomes 24 px tall.
                float fraction = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
                int target = intEvaluator.evaluate(fraction, 0, statusBarHeight);

                setHeaderHeight(target);
            });
        }

        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>", null, new TextSizeTagHandler()));

        initAdapterItems();
        initSearchPanel();
        presenter.setValue(this);
    }

    private void setHeaderHeight(int target) {
        // spaceView is only assigned in initSearchPanel, which runs after this listener is
        // registered, so an offset callback that arrives earlier finds it null and is skipped.
        if (spaceView != null) {
            ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
            layoutParams.height = target;
            spaceView.setLayoutParams(layoutParams);
        }
    }

    private void initAdapterItems() {
        // Adds the marker that the top delegate renders as the first row; showList calls this
        // again after clearing, so the marker stays at position 0.
        mAdapter.addItem(FindDoctorTopProcessor.FIND_TYPE);
    }

    private void initSearchPanel() {
        // 构造板
        BottomBarLayout bottomBar = new BottomBarLayout(this);
        // Inflated against bottomBar only to get its layout parameters; the view is added by
        // addView below, at index 0.
        View searchPanelView = LayoutInflater.from(this).inflate(R.layout.view_search_panel, bottomBar, false);

        spaceView = searchPanelView.findViewById(R.id.space);
        searchPanelContainer = searchPanelView.findViewById(R.id.search_panel_container);
        searchIconView = searchPanelView.findViewById(R.id.search_icon);
        searchHintView = searchPanelView.findViewById(R.id.search_hint);
        // The container, icon and hint views are passed to SearchActivity.startWithTransition
        // together with this activity.
        searchPanelContainer.setOnClickListener(v -> {
            SearchActivity.startWithTransition(this, searchPanelContainer, searchIconView, searchHintView);
        });

        // Needs mCircleRefreshLayout to be inflated and inside a parent, which holds in the
        // AfterViews callback.
        bottomBar.attachTo((ViewGroup) mCircleRefreshLayout.getParent());
        bottomBar.addView(searchPanelView, 0);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // Pull and push are handled alike: each reloads the whole department list, with no paging.
        presenter.loadDepartments();
    }

    @Override
    public String onPageTitle() {
        return "找医生";
    }

    @Override
    public void showLoading() {
        // The returned dialog is kept so that hideLoading can dismiss it.
        loadingDialog = AppUtils.showProgressDialog(this, "正在加载...", new int[0]);
    }

    @Override
    public void hideLoading() {
        // The dialog is dismissed and dropped only while it is showing; finishRefreshing runs in
        // either case, so a pull refresh ends even when no dialog was shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        finishRefreshing();
    }

    @Override
    public void showList(List<Object> list) {
        // Rebuilds the whole list by clearing it, re-adding the top marker and then appending, so
        // 3 departments give 4 items.
        mAdapter.clearItems();
        initAdapterItems();
        mAdapter.addItems(list);
    }

    @Override
    public void showHospitalDiseaseNumber(HospitalAndDiseaseNumber number) {
        // Passes the disease count first and the hospital count second; searchProcessor must
        // already exist from createAdapter.
        searchProcessor.setCounts(number.disease, number.hospital);
    }

    /**
     * The department delegate's More action opens the department list, while selecting a
     * department through onSelected opens DepartmentForDoctorActivity for it.
     */
    @Override
    public void onMoreClicked(IDepartmentModel model) {
        DepartmentOrDiseaseListActivity.startForDepartment(this, model);
    }

    @Override
    public void onSelected(IDepartmentModel model) {
        DepartmentForDoctorActivity.start(this, model);
    }

    @Override
    public void onDiseaseClick() {
        DepartmentOrDiseaseListActivity.startForDiseases(this);
    }

    @Override
    public void onHospClick() {
        HospitalForDoctorActivity.start(FindDoctorActivity.this);
    }
}
