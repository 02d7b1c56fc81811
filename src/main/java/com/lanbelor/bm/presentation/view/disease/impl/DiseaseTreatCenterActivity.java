/*
 * Shows a paged list of doctor recommendations for one disease, together with an area filter the
 * user picks from a popup. Setup order matters: setUpHeaderFilter creates areaMenu,
 * setUpAreaSelector creates the picker and attaches the popup panel, and only then does
 * bindRxProperties wire areaMenu to two reactive values, the filter keyword and whether the picker
 * is open. Choosing an area closes the picker, stores the name in filterState and restarts
 * loading. TreatCenterListPresenter, given this view last, can read the disease name through
 * getKeyword and the area through getFilterData, and hands batches back through showDiseases. The
 * bindings live until finish releases them.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.TreatCenterListPresenter;
import com.lanbelor.bm.presentation.view.area.impl.AreaSelectHelper;
import com.lanbelor.bm.presentation.view.components.OptionsMenu;
import com.lanbelor.bm.presentation.view.components.BottomBarLayout;
import com.lanbelor.bm.presentation.view.components.PopupWindowPanel;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.disease.DiseaseRetryView;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterData;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterViewModel;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * <p/>
 * 疾病治疗中心
 */

@EActivity
public class DiseaseTreatCenterActivity extends BaseRxRecyclerActivity<Object> implements DiseaseRetryView {
    private static final String FLAG_DISEASE = "flag_disease";

    @Bean
    protected TreatCenterListPresenter treatCenterPresenter;

    /**
     * Injected from the launch intent; getName() is called on it with no null check, so the screen
     * relies on start having supplied it.
     */
    @Extra(FLAG_DISEASE)
    protected IDiseaseModel disease;

    // -------- 筛选相关 ----------------------------------------------

    private DiseaseFilterViewModel filterState = DiseaseFilterViewModel.create(); // 记录筛选信息

    /**
     * Assigned in setUpHeaderFilter; it must be non-null when bindRxProperties wraps it, which is
     * why that setup step runs first.
     */
    private OptionsMenu areaMenu;

    /**
     * Created in setUpAreaSelector and shown as the popup's fragment whenever areaPickerOpen turns
     * true.
     */
    private AreaSelectHelper areaSelectHelper;

    /**
     * Single switch for the area popup: a menu click sets it true, while an area choice or a popup
     * click sets it false. The binding in bindRxProperties shows or hides the popup and updates
     * the menu status to match.
     */
    private RxProperty<Boolean> areaPickerOpen = RxProperty.create();

    @Bean
    protected PopupWindowPanel popupHelper;

    /**
     * Holds both bindings made in bindRxProperties so that finish can release them together.
     */
    private Subscription subscription;

    public static void start(Context context, IDiseaseModel disease) {
        // Targets the generated DiseaseTreatCenterActivity_ subclass, which performs the @Extra
        // and @Bean injection.
        Intent starter = new Intent(context, DiseaseTreatCenterActivity_.class);
        starter.putExtra(FLAG_DISEASE, disease);
        context.startActivity(starter);
    }

    @AfterViews
    protected void setUpViews() {
        header.setHeaderTitle("推荐医生工作室");
        header.showBackButton();
        // Configures the empty-state tip: a drawable plus HTML text whose custom textSize tag is
        // handled by TextSizeTagHandler.
        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>",
                null, new TextSizeTagHandler()));
        // The order of these three calls is required: this one creates areaMenu, the next creates
        // the picker and attaches the popup, and bindRxProperties uses both.
        setUpHeaderFilter();
        setUpAreaSelector();
        bindRxProperties();
        // loading
        firstLoading();
        // Attached last, after the filter bindings exist, so the presenter can read a ready filter
        // state.
        treatCenterPresenter.setValue(this);
    }

    /**
     * 加载区域
     */
    private void setUpAreaSelector() {
        areaSelectHelper = AreaSelectHelper.create();
        // Picking an area closes the popup, stores the area name as the filter keyword (which the
        // keyword binding also writes into areaMenu's text) and restarts loading.
        areaSelectHelper.setOnSelectListener(name -> {
            areaPickerOpen.set(false);
            filterState.setKeyword(name.getName().get());
            reloadData();
        });
        // The popup panel is hosted in the coordinator layout, and it has to be attached before
        // the open binding first asks it to show.
        popupHelper.attachTo((CoordinatorLayout) findViewById(com.lanbelor.im.R.id.coordinatorLayout));
    }

    /**
     * Shows the first-load state and then requests a PULL refresh, so after a filter change
     * onRefresh passes false to the presenter.
     */
    private void reloadData() {
        firstLoading();
        reload();
    }

    private void bindRxProperties() {
        // Subscriptions.from merges the two bindings into one Subscription; this first binding
        // copies each filter keyword change into areaMenu's text.
        subscription = Subscriptions.from(RxViewBinder.wrap(areaMenu)
                .bind(filterState.getKeyword(), OptionsMenu::setText),

                RxViewBinder.wrap(areaMenu).bind(areaPickerOpen, (menu, isOpen) -> {
                    if (isOpen) {
                        // Opening shows the picker fragment in a popup 300dp tall, converted to
                        // pixels for this screen; a click on the popup resets the property and so
                        // closes it again.
                        popupHelper.showFragment(getSupportFragmentManager(), areaSelectHelper)
                                .setClickListener(() -> areaPickerOpen.set(false))
                                .setContainerHeight(AppUtils.dpToPx(DiseaseTreatCenterActivity.this, 300))
                                .show();
                    } else {
                        popupHelper.hide();
                    }
                    // Runs for both states so that the menu status always follows the property.
                    menu.setStatus(isOpen);
                })
        );
    }

    @Override
    public void finish() {
        // Unsubscribes only if binding happened and has not already been released, then lets the
        // activity finish normally.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.finish();
    }

    private void setUpHeaderFilter() {
        BottomBarLayout bottomBarLayout = new BottomBarLayout(this);

        // 上部分疾病部分
        View rootView = LayoutInflater.from(this).inflate(R.layout.view_disease_item, bottomBarLayout, false);
        // Tapping the disease row opens the introduction screen for the same disease.
        rootView.setOnClickListener(clicked -> DiseaseIntroductionActivity.start(DiseaseTreatCenterActivity.this, disease));

        // The bar goes into the refresh layout's parent, which must be a ViewGroup for this cast;
        // index 0 keeps the disease row on top.
        bottomBarLayout.attachTo(ViewGroup.class.cast(mCircleRefreshLayout.getParent()));
        bottomBarLayout.addView(rootView, 0);

        TextView diseaseName = (TextView) rootView.findViewById(R.id.disease_name);
        diseaseName.setText(
                CommonUtils.nullToEmpty(disease.getName().get())
        );


        // 下部分
        View filterView = LayoutInflater.from(this).inflate(R.layout.view_disease_treat_center_filter, bottomBarLayout, false);

        // The filter layout must contain an OptionsMenu with id menu_area, otherwise this cast
        // fails.
        areaMenu = (OptionsMenu) filterView.findViewById(R.id.menu_area);

        // bind
        areaMenu.setOnClickListener(clicked -> areaPickerOpen.set(true));

        // Added without an index, so the filter row follows the disease row inserted at index 0.
        bottomBarLayout.addView(filterView);
    }

    @Override
    protected RxRecyclerAdapter<Object> createAdapter() {
        // A single delegate renders recommended-doctor rows; doctor taps open DoctorDetailActivity
        // and service taps go through ServiceRouter.
        return new DelegatingAdapter(this)
                .setTypeDelegate(new RecommendDoctorAdapter(1)
                                .setOnDoctorClickListener((v, doctor) -> DoctorDetailActivity.start(DiseaseTreatCenterActivity.this, doctor))
                                .setOnServiceClickListener((view, doctor, category) -> ServiceRouter.route(this, doctor, category))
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
        // PULL maps to false and every other mode to true; reload and reloadData both lead to
        // false.
        treatCenterPresenter.loadTreatCenters(Refreshable.RefreshMode.PULL != type);
    }

    @Override
    public int getLoadedCount() {
        // Counts what the adapter holds, including items appended by earlier batches.
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        return 10;
    }

    @Override
    public void reload() {
        // Always requests PULL mode, the same path reloadData takes after an area choice.
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public DiseaseFilterData getFilterData() {
        // Builds the filter from filterState, where the picker listener stores the chosen area
        // name.
        return filterState.buildFilter();
    }

    @Override
    public String getKeyword() {
        // Supplies the disease name, which is kept apart from the area name held in filterState.
        return disease.getName().get();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void showDiseases(List<Object> diseases, boolean isRefresh) {
        // Reports the batch size against the limit of 10; then true appends the batch and false
        // replaces the shown items with it.
        onDataSize(com.bm.lib.common.android.utils.CommonUtils.sizeOf(diseases), getPageLimit());
        if (isRefresh) {
            mAdapter.addItems(diseases);
        } else {
            mAdapter.setItems2(diseases);
        }
    }
}
