/*
 * Shows hospitals recommended for one disease: a disease header and a filter bar with area and
 * hospital-type menus are wrapped around the refreshable list, and HospitalListPresenter loads
 * pages using getAreaName and getKeyword, then calls showDiseases. Two open-state properties drive
 * the shared popup and the menus' arrows. Picking an entry closes its popup, stores the name and
 * reloads. Setup in setUpViews must build the menus and helpers before bindRxProperties, because
 * the bindings use them. finish releases all bindings together.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.recommend.DiseaseHospitalAdapter;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.HospitalListPresenter;
import com.lanbelor.bm.presentation.view.area.impl.AreaSelectHelper;
import com.lanbelor.bm.presentation.view.components.OptionsMenu;
import com.lanbelor.bm.presentation.view.components.BottomBarLayout;
import com.lanbelor.bm.presentation.view.components.PopupWindowPanel;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.disease.DiseaseResultView;
import com.lanbelor.bm.presentation.view.hospital.impl.HospitalSelectHelper;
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
 * 疾病相关的医院推荐
 */

@EActivity
public class DiseaseHospitalActivity2 extends BaseRxRecyclerActivity<Object>  implements DiseaseResultView {
    private static final String FLAG_DISEASE = "flag_disease";
    private static final String DISEASE_HOSPITAL_TAG = "DiseaseHospitalActivity";

    @Bean
    protected HospitalListPresenter hospitalPresenter;

    @Extra(FLAG_DISEASE)
    protected IDiseaseModel disease;

    // -------- 筛选相关 ----------------------------------------------

    @Bean
    protected PopupWindowPanel popupHelper;

    protected OptionsMenu hospitalTypeMenu, areaMenu;


    // status
    private RxProperty<Boolean> areaPickerOpen = RxProperty.of(false), hospitalTypePickerOpen = RxProperty.of(false);

    private AreaSelectHelper areaSelectHelper;

    private HospitalSelectHelper hospitalTypeSelectHelper;

    // data
    private RxProperty<String> selectedArea = RxProperties.newProperty(), selectedHospitalType = RxProperties.newProperty();

    private Subscription subscription;

    public static void start(Context context, IDiseaseModel disease) {
        // A null disease is only logged and no screen starts, since setUpHeaderFilter reads the
        // disease's name without a null check.
        if (disease == null) {
            Debugger.printLog(DISEASE_HOSPITAL_TAG, "疾病模型不可为空", Log.ERROR);
        }  else {
            // The generated DiseaseHospitalActivity_ subclass is started so that
            // AndroidAnnotations injects the FLAG_DISEASE extra into disease.
            Intent starter = new Intent(context, DiseaseHospitalActivity_.class);
            starter.putExtra(FLAG_DISEASE, disease);
            context.startActivity(starter);
        }
    }

    @AfterViews
    protected void setUpViews() {
        header.setHeaderTitle(R.string.recommend_hospital);
        header.showBackButton();
        setTipsViewDrawable(R.mipmap.default_data2x);
        // TextSizeTagHandler draws the empty-state text at 15 dip; without it, Html.fromHtml would
        // drop the unknown textSize tag and keep the default size.
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>",
                null, new TextSizeTagHandler()));
        // The order matters: setUpHeaderFilter creates areaMenu and hospitalTypeMenu, and
        // setUpAreaSelectors creates the two helpers, all of which bindRxProperties uses.
        setUpHeaderFilter();
        setUpAreaSelectors();
        bindRxProperties();
        // loading
        firstLoading();
        // bind
        hospitalPresenter.setValue(this);
    }

    // ---------- 筛选相关的状态属性 ----------
    private void bindRxProperties() {
        // All four bindings are merged into one subscription so that finish can release them with
        // a single unsubscribe.
        subscription = Subscriptions.from(
                RxViewBinder.wrap(areaMenu)
                        .bind(selectedArea, (m, a) -> m.setText(a != null ? a : "所有地区")),

                RxViewBinder.wrap(hospitalTypeMenu)
                        .bind(selectedHospitalType, (m, t) -> m.setText(t != null ? t : "全部医院")),

                // status
                RxViewBinder.wrap(areaMenu).bind(areaPickerOpen, (menu, isOpen) -> {
                    // Opening shows the area fragment in the shared popup at 300 dp high; the
                    // panel's click listener sets the property back to false, which runs this
                    // binding again and takes the hide branch.
                    if (isOpen) {
                        popupHelper.showFragment(getSupportFragmentManager(), areaSelectHelper)
                                .setClickListener(() -> areaPickerOpen.set(false))
                                .setContainerHeight(AppUtils.dpToPx(DiseaseHospitalActivity2.this, 300))
                                .show();
                    } else {
                        popupHelper.hide();
                    }
                    // setStatus flips both the arrow and the selected state, so the menu always
                    // follows the property, whether it was opened by a click or closed by the
                    // popup.
                    menu.setStatus(isOpen);
                }),

                RxViewBinder.wrap(hospitalTypeMenu).bind(hospitalTypePickerOpen, (menu, isOpen) -> {
                    // This is the same flow as the area picker. Both pickers use one popupHelper,
                    // so hide closes whichever fragment is showing.
                    if (isOpen) {
                        popupHelper.showFragment(getSupportFragmentManager(), hospitalTypeSelectHelper)
                                .setClickListener(() -> hospitalTypePickerOpen.set(false))
                                .setContainerHeight(AppUtils.dpToPx(DiseaseHospitalActivity2.this, 300))
                                .show();
                    } else {
                        popupHelper.hide();
                    }
                    menu.setStatus(isOpen);
                })
        );
    }

    @Override
    public void finish() {
        // This guards against finish running again after the bindings were already released.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        super.finish();
    }

    /**
     * 加载区域
     */
    private void setUpAreaSelectors() {
        areaSelectHelper = AreaSelectHelper.create();
        // Closing the picker comes first, so the popup is hidden before the new area name is
        // stored and the list reloads with it through getAreaName.
        areaSelectHelper.setOnSelectListener(name -> {
            areaPickerOpen.set(false);
            selectedArea.set(name.getName().get());
            reloadData();
        });

        // 医院类型
        hospitalTypeSelectHelper = HospitalSelectHelper.newInstance();
        hospitalTypeSelectHelper.setOnSelectListener(name -> {
            hospitalTypePickerOpen.set(false);
            selectedHospitalType.set(name.getName().get());
            reloadData();
        });

        // The popup is anchored to the coordinator layout, which is looked up with the im module's
        // R class.
        popupHelper.attachTo((CoordinatorLayout) findViewById(com.lanbelor.im.R.id.coordinatorLayout));
    }

    private void reloadData() {
        // firstLoading shows the loading state, then reload starts a PULL refresh, which onRefresh
        // turns into loadHospitals(false).
        firstLoading();
        reload();
    }

    private void setUpHeaderFilter() {
        BottomBarLayout bottomBarLayout = new BottomBarLayout(this);

        // 上部分疾病部分
        View rootView = LayoutInflater.from(this).inflate(R.layout.view_disease_item, bottomBarLayout, false);
        // Tapping the disease header opens that disease's introduction screen.
        rootView.setOnClickListener(clicked -> DiseaseIntroductionActivity.start(DiseaseHospitalActivity2.this, disease));

        // The bar takes the place of the refresh layout's parent, so the header added at index 0
        // sits above the list and filterView, added at the end, follows it.
        bottomBarLayout.attachTo(ViewGroup.class.cast(mCircleRefreshLayout.getParent()));
        bottomBarLayout.addView(rootView, 0);

        TextView diseaseName = (TextView) rootView.findViewById(R.id.disease_name);
        diseaseName.setText(
                CommonUtils.nullToEmpty(disease.getName().get())
        );


        // 下部分
        View filterView = LayoutInflater.from(this).inflate(R.layout.view_disease_hospital_filter, bottomBarLayout, false);

        areaMenu = (OptionsMenu) filterView.findViewById(R.id.menu_area);
        hospitalTypeMenu = (OptionsMenu) filterView.findViewById(R.id.menu_hospital_type);

        // bind
        areaMenu.setOnClickListener(clicked -> areaPickerOpen.set(true));
        hospitalTypeMenu.setOnClickListener(clicked -> hospitalTypePickerOpen.set(true));

        bottomBarLayout.addView(filterView);
    }

    @Override
    protected RxRecyclerAdapter<Object> createAdapter() {
        return new DelegatingAdapter(this)
                .setTypeDelegate(new DiseaseHospitalAdapter(1));
    }

    @Override
    public void reload() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public String getAreaName() {
        // selectedArea holds the name last picked in the area popup, and it is passed to the
        // presenter as the area filter.
        return CommonUtils.nullToEmpty(selectedArea.get());
    }

    @Override
    public String getKeyword() {
        // The keyword is the disease name, or null when there is no disease or
        // CommonUtils.isNotBlank rejects its name.
        return disease != null && CommonUtils.isNotBlank(disease.getName().get())? disease.getName().get() : null;
    }

    @Override
    public void showError() {

    }

    @Override
    public void showDiseases(List<Object> diseases, boolean isRefresh) {
        // The page's item count is reported against the 20-item limit from getPageLimit before the
        // items are shown.
        onDataSize(diseases.size(), getPageLimit());
        // A true flag appends the items to the adapter, and a false flag replaces its contents.
        if (isRefresh) {
            mAdapter.addItems(diseases);
        } else {
            mAdapter.setItems2(diseases);
        }
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode type) {
        // PULL passes false to loadHospitals, and every other refresh mode passes true.
        hospitalPresenter.loadHospitals(Refreshable.RefreshMode.PULL != type);
    }

    @Override
    public int getLoadedCount() {
        // This is the number of rows already in the adapter, which the presenter can read as the
        // loaded count.
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        return 20;
    }

    @Override
    public String onPageTitle() {
        return "疾病-推荐医院";
    }

    @Click(R.id.baseheader_back)
    protected void onBackClicked(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }
}
