/*
 * Shows a paged list for one disease that can mix recommended doctors and treat centers, loaded by
 * DiseaseListPresenter2. setUpViews puts a disease-name row above the list, shows the first-load
 * state and then hands this view to the presenter. The presenter calls back through the
 * DiseaseEmptyView methods: getKeyword returns the disease name, getLoadedCount and getPageLimit
 * describe paging, and showDiseases delivers each batch. onRefresh converts the refresh mode into
 * the presenter's boolean flag. Taps in the list open doctor details, route services, or open
 * treat center details.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.adapter.processor.RecommendTreatCenterAdapter;
import com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailBaseActivity;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.DiseaseListPresenter2;
import com.lanbelor.bm.presentation.view.components.BottomBarLayout;
import com.lanbelor.bm.presentation.view.components.PopupWindowPanel;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.disease.DiseaseEmptyView;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * <p/>
 * 疾病治疗中心
 */

@EActivity
public class DiseaseTreatCenterActivityNew extends BaseRxRecyclerActivity<Object> implements DiseaseEmptyView {
    private static final String FLAG_DISEASE = "flag_disease";

    @Bean
    protected DiseaseListPresenter2 treatCenterPresenter;

    /**
     * Injected from the launch intent; getName() is called on it with no null check, so the screen
     * relies on start having supplied it.
     */
    @Extra(FLAG_DISEASE)
    protected IDiseaseModel disease;

    @Bean
    protected PopupWindowPanel popupHelper;

    public static void start(Context context, IDiseaseModel disease) {
        // Targets the generated DiseaseTreatCenterActivityNew_ subclass, which performs the @Extra
        // and @Bean injection.
        Intent starter = new Intent(context, DiseaseTreatCenterActivityNew_.class);
        starter.putExtra(FLAG_DISEASE, disease);
        context.startActivity(starter);
    }

    @AfterViews
    protected void setUpViews() {
        header.setHeaderTitle("推荐医生专家诊疗中心");
        header.showBackButton();
        // Configures the empty-state tip: a drawable plus HTML text whose custom textSize tag is
        // handled by TextSizeTagHandler.
        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>",
                null, new TextSizeTagHandler()));
        setUpFilterBar();

        // loading
        firstLoading();
        // Done last, after the header and loading state are in place, so results delivered through
        // showDiseases land in a fully built screen.
        treatCenterPresenter.setValue(this);
    }

    private void setUpFilterBar() {
        BottomBarLayout bottomBarLayout = new BottomBarLayout(this);

        // 上部分疾病部分
        View rootView = LayoutInflater.from(this).inflate(R.layout.view_disease_item, bottomBarLayout, false);
        // Tapping the disease row opens the introduction screen for the same disease.
        rootView.setOnClickListener(clicked -> DiseaseIntroductionActivity.start(DiseaseTreatCenterActivityNew.this, disease));

        // The bar goes into the refresh layout's parent, which must be a ViewGroup for this cast;
        // index 0 puts the disease row first.
        bottomBarLayout.attachTo(ViewGroup.class.cast(mCircleRefreshLayout.getParent()));
        bottomBarLayout.addView(rootView, 0);

        TextView diseaseName = (TextView) rootView.findViewById(R.id.disease_name);
        diseaseName.setText(
                CommonUtils.nullToEmpty(disease.getName().get())
        );
    }

    /**
     * A CompositeDelegate holds two delegates, RecommendDoctorAdapter(1) for doctor rows and
     * RecommendTreatCenterAdapter(2) for treat center rows, so one list can contain both kinds;
     * treat center taps open TreatCenterDetailBaseActivity.
     */
    @Override
    protected RxRecyclerAdapter<Object> createAdapter() {
        // the presenter loads the disease's treat centres (DiseaseListPresenter2)
        return new DelegatingAdapter(this)
                .setTypeDelegate(new CompositeDelegate().addDelegate(new RecommendDoctorAdapter(1)
                                .setOnDoctorClickListener((v, doctor) -> DoctorDetailActivity.start(DiseaseTreatCenterActivityNew.this, doctor))
                                .setOnServiceClickListener((view, doctor, category) -> ServiceRouter.route(this, doctor, category))
                        ).addDelegate(new RecommendTreatCenterAdapter(2)
                                .setClickListener((view, center) -> TreatCenterDetailBaseActivity.start(this, center)))
                );
    }

    @Click(R.id.baseheader_back)
    protected void onBackClicked(View view) {
        // Only the back-button id reacts; any other id falls through with no effect.
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "疾病相关医生推荐";
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode type) {
        // PULL maps to false and every other mode to true, so reload leads to loadDiseases(false).
        treatCenterPresenter.loadDiseases(Refreshable.RefreshMode.PULL != type);
    }

    @Override
    public int getLoadedCount() {
        // Counts what the adapter holds, including items appended by earlier batches.
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        // Fixed page size, also the limit that showDiseases reports each batch against.
        return 10;
    }

    @Override
    public void reload() {
        // Always requests PULL mode, which onRefresh turns into a false argument.
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public String getKeyword() {
        return disease.getName().get();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void showDiseases(List<Object> diseases, boolean isRefresh) {
        // Reports the batch size against the limit of 10; for example, a batch of 3 falls short of
        // it.
        onDataSize(com.bm.lib.common.android.utils.CommonUtils.sizeOf(diseases), getPageLimit());
        // A true flag appends the batch to the items already shown; false replaces them with it
        // through setItems2.
        if (isRefresh) {
            mAdapter.addItems(diseases);
        } else {
            mAdapter.setItems2(diseases);
        }
    }
}
