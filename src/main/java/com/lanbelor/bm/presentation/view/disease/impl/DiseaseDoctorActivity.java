/*
 * Lists doctors recommended for one disease, which it receives as an intent extra, and lets the
 * user narrow the list with three dropdown filter menus in a bottom bar under the refresh layout.
 * Each menu has a Boolean RxProperty. A menu tap sets it to true, which opens that menu's selector
 * panel in the shared PopupWindowPanel. A pick in the panel sets it back to false, writes the pick
 * into DiseaseFilterViewModel and reloads. Reloading runs through the base class's pull refresh
 * into onRefresh and DoctorListPresenter. The presenter reads the filter back through
 * getFilterData and getKeyword and returns rows through showDiseases.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.DoctorListPresenter;
import com.lanbelor.bm.presentation.view.area.impl.AreaSelectHelper;
import com.lanbelor.bm.presentation.view.common.ServicePropertySelectHelper;
import com.lanbelor.bm.presentation.view.common.ServiceTypeSelectHelper;
import com.lanbelor.bm.presentation.view.components.BottomBarLayout;
import com.lanbelor.bm.presentation.view.components.OptionsMenu;
import com.lanbelor.bm.presentation.view.components.PopupWindowPanel;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.disease.DiseaseSearchView;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterData;
import com.lanbelor.bm.presentation.view.disease.filter.DiseaseFilterViewModel;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EActivity
public class DiseaseDoctorActivity extends BaseRxRecyclerActivity<Object> implements DiseaseSearchView {
    private static final String EXTRA_DISEASE = "flag_disease";

    @Extra(EXTRA_DISEASE)
    protected IDiseaseModel disease;

    @Bean
    protected DoctorListPresenter presenter;

    @Bean
    protected PopupWindowPanel layoutHelper;

    /**
     * Set in addFilterViews from the inflated filter panel; bindMenus dereferences them, so
     * addFilterViews must run first.
     */
    private OptionsMenu areaMenu;
    private OptionsMenu serviceTypeMenu;
    private OptionsMenu otherMenu;

    /**
     * Composite of every menu binding made in bindMenus, released together in finish.
     */
    private Subscription subscription;
    private AreaSelectHelper areaSelectHelper;
    private ServiceTypeSelectHelper categorySelectHelper;
    private ServicePropertySelectHelper optionSelectHelper;

    /**
     * Built when the instance is constructed, so it already exists when the selector listeners and
     * bindings reference it in initViews.
     */
    private DiseaseFilterViewModel viewModel = DiseaseFilterViewModel.create();

    /**
     * Open state of each dropdown: true shows its panel and marks the menu active, false hides the
     * shared panel; menu taps set true, picks and panel clicks set false.
     */
    private RxProperty<Boolean> areaSelected = RxProperty.create();
    private RxProperty<Boolean> serviceTypeSelected = RxProperty.create();
    private RxProperty<Boolean> otherSelected = RxProperty.create();

    /**
     * Entry point for other screens; the disease travels as an extra under EXTRA_DISEASE and
     * becomes the disease field.
     */
    public static void start(Context context, IDiseaseModel diseaseModel) {
        Intent intent = new Intent(context, DiseaseDoctorActivity_.class);
        intent.putExtra(EXTRA_DISEASE, diseaseModel);
        context.startActivity(intent);
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle("推荐医生工作室");
        header.showBackButton();

        // Empty-list view; Html.fromHtml hands the unknown textSize tag to TextSizeTagHandler,
        // which applies the size to "暂无数据".
        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>",
                null,
                new TextSizeTagHandler()));

        // Order matters: menus are created here, the selectors and the panel host next, and
        // bindMenus then wires both together.
        addFilterViews();
        initSelectors();
        bindMenus();

        // The first-load state is shown before the presenter is given this view.
        firstLoading();
        presenter.setValue(this);
    }

    private void initSelectors() {
        // Each selector's listener follows the same sequence: close its dropdown, store the pick
        // in the view model, then refreshData so the list reflects the new filter.
        areaSelectHelper = AreaSelectHelper.create();
        areaSelectHelper.setOnSelectListener(item -> {
            areaSelected.set(false);
            // The picked area's name goes into the view model's keyword, which bindMenus also
            // shows as the area menu's text.
            viewModel.setKeyword(item.getName().get());
            refreshData();
        });

        categorySelectHelper = ServiceTypeSelectHelper.builder()
                .setListener(category -> {
                    serviceTypeSelected.set(false);
                    viewModel.setCategory(category);
                    refreshData();
                });

        optionSelectHelper = ServicePropertySelectHelper.builder()
                .setListener(item -> {
                    otherSelected.set(false);
                    viewModel.setSelection(item);
                    refreshData();
                });


        // The shared panel host must be attached to the activity's coordinator layout before a
        // menu binding can show a panel in it.
        layoutHelper.attachTo((CoordinatorLayout) findViewById(com.lanbelor.im.R.id.coordinatorLayout));
    }

    /**
     * Shows the first-load state, then restarts loading from the top through a pull refresh (see
     * reload and onRefresh).
     */
    private void refreshData() {
        firstLoading();
        reload();
    }

    private void bindMenus() {
        // Two bindings copy the view model's keyword and category into the menu labels; three
        // bindings turn the open flags into showing or hiding the panel.
        subscription = Subscriptions.from(
                RxViewBinder.wrap(areaMenu).bind(viewModel.getKeyword(), OptionsMenu::setText),
                RxViewBinder.wrap(serviceTypeMenu).bind(viewModel.getCategory(), (menu, value) -> menu.setText(value.name)),

                RxViewBinder.wrap(areaMenu).bind(areaSelected, (menu, value) -> {
                    // The area panel gets a fixed height of 300dp converted to pixels, while the
                    // other two panels wrap their content.
                    if (value) {
                        // Tapping the panel host sets the flag back to false, which re-enters this
                        // binding and hides the panel.
                        layoutHelper.showFragment(getSupportFragmentManager(), areaSelectHelper)
                                .setClickListener(() -> areaSelected.set(false))
                                .setContainerHeight(AppUtils.dpToPx(this, 300)).show();
                    } else {
                        layoutHelper.hide();
                    }

                    menu.setStatus(value);
                }),

                RxViewBinder.wrap(serviceTypeMenu).bind(serviceTypeSelected, (menu, value) -> {
                    if (value) {
                        // Preselects the current category's row, so the view model must hold a
                        // category whenever this menu opens.
                        int selIndex = viewModel.getCategory().get().index;
                        layoutHelper.showFragment(getSupportFragmentManager(),
                                categorySelectHelper.setSelectedPosition(selIndex))
                                .setClickListener(() -> serviceTypeSelected.set(false))
                                .setContainerHeight(RelativeLayout.LayoutParams.WRAP_CONTENT).show();
                    } else {
                        layoutHelper.hide();
                    }

                    menu.setStatus(value);
                }),

                RxViewBinder.wrap(otherMenu).bind(otherSelected, (menu, value) -> {
                    if (value) {
                        layoutHelper.showFragment(getSupportFragmentManager(), optionSelectHelper)
                                .setClickListener(() -> otherSelected.set(false))
                                .setContainerHeight(RelativeLayout.LayoutParams.WRAP_CONTENT).show();
                    } else {
                        layoutHelper.hide();
                    }
                    menu.setStatus(value);
                })
        );
    }

    @Override
    public void finish() {
        // The subscription is only assigned in bindMenus, hence the null check; unsubscribing
        // stops the view model and flags from driving views after finish.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        super.finish();
    }

    /**
     * Builds the bottom bar with a tappable disease row followed by the filter panel, placed in
     * the container that holds the refresh layout.
     */
    private void addFilterViews() {
        BottomBarLayout bottomBar = new BottomBarLayout(this);
        View diseaseBarView = LayoutInflater.from(this).inflate(R.layout.view_disease_item, bottomBar, false);
        diseaseBarView.setOnClickListener(v -> DiseaseIntroductionActivity.start(this, disease));
        bottomBar.attachTo((ViewGroup) mCircleRefreshLayout.getParent());
        // Index 0 puts the disease row first; the filter panel added at the end of this method
        // comes after it.
        bottomBar.addView(diseaseBarView, 0);
        TextView diseaseText = (TextView) diseaseBarView.findViewById(R.id.disease_name);
        // nullToEmpty keeps a missing disease name from reaching the TextView as null.
        diseaseText.setText(CommonUtils.nullToEmpty(disease.getName().get()));

        View filterPanel = LayoutInflater.from(this).inflate(R.layout.view_disease_doctor_filter, bottomBar, false);
        areaMenu = (OptionsMenu) filterPanel.findViewById(R.id.menu_area);
        serviceTypeMenu = (OptionsMenu) filterPanel.findViewById(R.id.menu_service_type);
        otherMenu = (OptionsMenu) filterPanel.findViewById(R.id.menu_other);

        // Taps only raise the flag; the panel is opened by the matching binding in bindMenus.
        areaMenu.setOnClickListener(v -> areaSelected.set(true));
        serviceTypeMenu.setOnClickListener(v -> serviceTypeSelected.set(true));
        otherMenu.setOnClickListener(v -> otherSelected.set(true));

        bottomBar.addView(filterPanel);
    }

    @Override
    protected RxRecyclerAdapter<Object> createAdapter() {
        // Doctor rows are drawn by RecommendDoctorAdapter; doctor taps open the doctor's detail
        // screen, and service taps go to ServiceRouter with the tapped category.
        return new DelegatingAdapter(this)
                .setTypeDelegate(
                        new RecommendDoctorAdapter(1)
                                .setOnDoctorClickListener((op, v) -> {
                                    DoctorDetailActivity.start(this, v);
                                })
                                .setOnServiceClickListener((op, v, category) -> {
                                    ServiceRouter.route(this, v, category);
                                })
                );
    }

    @Click(com.lanbelor.im.R.id.baseheader_back)
    protected void onBackClick(View view) {
        // Only the header back button is routed here; any other id is ignored.
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // The flag is false for a pull refresh and true for every other mode, e.g. PULL gives
        // loadDoctors(false).
        presenter.loadDoctors(Refreshable.RefreshMode.PULL != mode);
    }

    @Override
    public int getLoadedCount() {
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        // Page size, also passed to onDataSize in showDiseases together with the received count.
        return 10;
    }

    @Override
    public void reload() {
        // Restarts loading as a pull refresh, which reaches onRefresh and so loadDoctors(false).
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public DiseaseFilterData getFilterData() {
        // The filter is rebuilt from the view model on each call, so it carries the latest area,
        // category and option picks.
        return viewModel.buildFilter();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void showDiseases(List<Object> participants, boolean append) {
        // The batch size and the page limit of 10 are reported before the rows are added or
        // replaced.
        onDataSize(com.bm.lib.common.android.utils.CommonUtils.sizeOf((Collection) participants), getPageLimit());
        // append adds the batch after the rows already shown; otherwise the batch replaces the
        // list.
        if (append) {
            mAdapter.addItems(participants);
        } else {
            mAdapter.setItems2(participants);
        }
    }

    @Override
    public String getKeyword() {
        // The presenter's keyword is the disease name, not the area keyword held in the view
        // model.
        return disease.getName().get();
    }

    @Override
    public String onPageTitle() {
        return "疾病相关医生推荐";
    }
}
