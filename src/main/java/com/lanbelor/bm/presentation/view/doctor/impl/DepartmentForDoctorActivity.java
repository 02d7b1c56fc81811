/*
 * Shows a paged list of recommended doctors for one department, narrowed by an area filter and a
 * hospital filter picked from two drop-down popups under a menu row. The department extra seeds
 * queryParams in initViews. Each area or hospital pick rewrites queryParams and calls reload,
 * which restarts loading through the presenter. The DepartmentForDoctorView methods at the end are
 * the side handed to the presenter by setValue(this). The shared RxProperty selectedTab decides
 * which menu is drawn expanded, and while a popup is open, touches and the back key reaching the
 * activity are spent closing it.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.widget.PopupWindowCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.presenter.doctor2.DoctorListPresenter;
import com.lanbelor.bm.presentation.view.area.impl.AreaSelectHelper;
import com.lanbelor.bm.presentation.view.components.OptionsMenu;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.components.BottomBarLayout;
import com.lanbelor.bm.presentation.view.doctor.DepartmentForDoctorView;
import com.lanbelor.bm.presentation.view.hospital.impl.HospitalSelectHelper;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EActivity
public class DepartmentForDoctorActivity extends BaseRxRecyclerActivity<Object> implements View.OnClickListener, DepartmentForDoctorView {

    /**
     * Read without a null check in initViews; start only launches when a department is given,
     * which keeps this non-null on that path.
     */
    @Extra(dataDepartKey)
    protected IDepartmentModel department;
    @Bean
    protected DoctorListPresenter presenter;

    private static final String dataDepartKey = "data_depart";
    /**
     * Tab indices compared with selectedTab; its starting value of -1 matches neither, so both
     * menus begin collapsed.
     */
    private static final int TAB_AREA = 0;
    private static final int TAB_HOSPITAL = 1;

    /**
     * Holds both menu bindings from bindMenuIndicators so finish can drop them together.
     */
    private Subscription subscription;
    private OptionsMenu areaMenu;
    private OptionsMenu hospitalMenu;
    private PopupWindow areaPopup;
    private PopupWindow hospitalPopup;
    private HospitalSelectHelper hospitalFragment;
    private RxProperty<Integer> selectedTab = RxProperty.of(-1);
    private RecommendQueryParams queryParams;

    /**
     * A null department makes this a silent no-op. Otherwise it launches the generated
     * DepartmentForDoctorActivity_ subclass, which injects the extras.
     */
    public static void start(Context context, IDepartmentModel department) {
        if (department != null) {
            Intent intent = new Intent(context, DepartmentForDoctorActivity_.class);
            intent.putExtra(dataDepartKey, department);
            context.startActivity(intent);
        }
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(CommonUtils.nullToEmpty(department.getName().get()));
        header.setBackOnClickListener(v -> finish());
        header.showBackButton();

        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>",
                null, new TextSizeTagHandler()));

        // bindMenuIndicators must follow initMenus because it binds areaMenu and hospitalMenu,
        // which are null until initMenus assigns them.
        forcePinsHeader();
        initAreaPopup();
        initHospitalPopup();
        initMenus();
        bindMenuIndicators();

        // Created before presenter.setValue(this), so the presenter's view already carries a
        // department-filled query; the area and hospital fields are filled later by the selection
        // callbacks.
        queryParams = new RecommendQueryParams();
        queryParams.department = department.getName().get();

        mRecyclerView.addItemDecoration(new TopOffsetDecoration(1));
        presenter.setValue(this);
    }

    private void initMenus() {
        // Puts the filter row at index 0 of a BottomBarLayout attached to the refresh layout's
        // parent, with a 1-pixel divider below it at index 1.
        BottomBarLayout layout = new BottomBarLayout(this);
        View menus = LayoutInflater.from(this).inflate(R.layout.view_condition_hospital_area, layout, false);
        layout.attachTo((View) mCircleRefreshLayout.getParent());
        layout.addView(menus, 0);
        View bottomLine = new View(this);
        bottomLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bottomLine.setBackgroundColor(getResources().getColor(com.lanbelor.im.R.color.colorBorderSecondary));
        layout.addView(bottomLine, 1);

        areaMenu = (OptionsMenu) menus.findViewById(R.id.menu_area);
        hospitalMenu = (OptionsMenu) menus.findViewById(R.id.menu_hospital);
        // Caps each menu label at 5 ems so long area or hospital names cannot push the other menu
        // aside.
        areaMenu.setMaxEms(5);
        hospitalMenu.setMaxEms(5);
        areaMenu.setOnClickListener(this);
        hospitalMenu.setOnClickListener(this);
    }

    private void initAreaPopup() {
        View popupRoot = View.inflate(this, R.layout.view_pw_container_area, null);
        // A click on the popup's click_area closes it and resets that menu's arrow.
        popupRoot.findViewById(R.id.click_area).setOnClickListener(v -> dismissPopup(areaPopup));

        // Both sizes are MATCH_PARENT and focusable is false. A non-focusable popup does not take
        // key events, so closing on back is handled by onKeyDown here.
        areaPopup = new PopupWindow(popupRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        AreaSelectHelper fragment = (AreaSelectHelper) getSupportFragmentManager().findFragmentById(R.id.search_option_area);
        // The nationwide choice this enables is recognised in onAreaSelected by the id
        // "nationwide_area_id".
        fragment.needNationwide(true);
        fragment.setOnSelectListener(this::onAreaSelected);
    }

    private void initHospitalPopup() {
        View popupContainer = View.inflate(this, R.layout.view_pw_container_hospital, null);
        popupContainer.findViewById(R.id.click_area).setOnClickListener(v -> dismissPopup(hospitalPopup));

        hospitalPopup = new PopupWindow(popupContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        hospitalFragment = (HospitalSelectHelper) getSupportFragmentManager().findFragmentById(R.id.search_option_hospital);
        hospitalFragment.setOnSelectListener(this::onHospitalSelected);
    }

    /**
     * Picking the area whose name already equals queryParams.area returns at once, with no reload.
     * The nationwide item clears the area to "" so the query is not limited by area.
     */
    private void onAreaSelected(IdName area) {
        if (CommonUtils.isNotBlank(area.getName().get()) && area.getName().get().equals(queryParams.area)) {
            return;
        }
        if (CommonUtils.isNotBlank(area.getId()) && area.getId().equals("nationwide_area_id")) {
            queryParams.area = "";
        } else {
            queryParams.area = area.getName().get();
        }
        // A new area can hold other hospitals, so the hospital filter and its label are reset
        // before reloading.
        hospitalMenu.setText("医院筛选");
        queryParams.hospital = "";
        areaMenu.setText(area.getName().get());

        dismissPopup(areaPopup);
        // Passes the area to the presenter's searchDoctors before reload restarts the doctor list
        // from the first page.
        presenter.searchDoctors(area);
        reload();
    }

    /**
     * Unlike onAreaSelected there is no same-value check, so even picking the current hospital
     * reloads the list.
     */
    private void onHospitalSelected(IdName hospitalModel) {
        queryParams.hospital = hospitalModel.getName().get();
        hospitalMenu.setText(hospitalModel.getName().get());

        dismissPopup(hospitalPopup);
        reload();
    }

    /**
     * When selectedTab is set, each menu re-evaluates it: the matching menu expands and the other
     * collapses, so at most one shows as open.
     */
    private void bindMenuIndicators() {
        subscription = Subscriptions.from(
                RxView.of(areaMenu).bind(selectedTab, (menu, index) -> {
                    if (index == TAB_AREA) {
                        menu.expand();
                    } else {
                        menu.collapse();
                    }
                }),
                RxView.of(hospitalMenu).bind(selectedTab, (menu, index) -> {
                    if (index == TAB_HOSPITAL) {
                        menu.expand();
                    } else {
                        menu.collapse();
                    }
                })
        );
    }

    @Override
    protected RxRecyclerAdapter<Object> createAdapter() {
        // One delegate renders every row. A doctor tap opens DoctorDetailActivity, and a service
        // tap is routed through ServiceRouter with that doctor and service.
        return new DelegatingAdapter(this)
                .setTypeDelegate(new RecommendDoctorAdapter(1)
                        .setOnDoctorClickListener(this::onDoctorClick)
                        .setOnServiceClickListener((view, doctor, service) ->  ServiceRouter.route(this, doctor, service))
                );
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // PULL reloads the first page (false) and PUSH asks for the next page (true); any other
        // mode does nothing.
        switch (mode) {
            case PULL:
                presenter.loadDoctors(false);
                break;
            case PUSH:
                presenter.loadDoctors(true);
                break;
        }
    }

    private void showPopup(PopupWindow window) {
        // On API 24 and up the height is set explicitly to the space below the filter row. For
        // example, with heightPixels 1920 and areaMenu's visible bottom at 400, the popup is 1520
        // pixels tall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect r = new Rect();
            areaMenu.getGlobalVisibleRect(r);
            window.setHeight(getResources().getDisplayMetrics().heightPixels - r.bottom);
        }
        // Both popups are anchored under areaMenu, so they open at the same place whichever tab
        // was tapped.
        PopupWindowCompat.showAsDropDown(window, areaMenu, 0, 0, Gravity.BOTTOM);
    }

    private void dismissPopup(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        // Only resets the arrow of the tab in selectedTab. selectedTab itself keeps its value
        // until the next selectTab.
        collapseMenuAt(selectedTab.get());
    }

    private void collapseMenu(OptionsMenu menu) {
        menu.collapseArrow();
    }

    /**
     * Calls collapseArrow rather than the collapse used by the bindings. The starting -1 matches
     * no case and changes nothing.
     */
    private void collapseMenuAt(int tabIndex) {
        switch (tabIndex) {
            case TAB_AREA:
                collapseMenu(areaMenu);
                break;
            case TAB_HOSPITAL:
                collapseMenu(hospitalMenu);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a popup is showing, a touch that reaches the activity window is consumed and only
        // closes the popup. This is why a menu tap that closes a popup does not also reopen one.
        return dismissOpenPopup() || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // && binds tighter than ||, so super.onKeyDown runs for any key other than back-down, and
        // for back-down when no popup was open.
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && dismissOpenPopup()
                || super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the area popup first and closes at most one popup per call; true tells the callers
     * the event is used up.
     */
    private boolean dismissOpenPopup() {
        if (areaPopup != null && areaPopup.isShowing()) {
            dismissPopup(areaPopup);
            return true;
        }
        if (hospitalPopup != null && hospitalPopup.isShowing()) {
            dismissPopup(hospitalPopup);
            return true;
        }
        return false;
    }

    @Override
    public String onPageTitle() {
        return "按医院找医生";
    }

    @Override
    public void onClick(View v) {
        // Only reached when no popup is open, since dispatchTouchEvent consumes touches while one
        // shows.
        switch (v.getId()) {
            case R.id.menu_area:
                selectTab(TAB_AREA);
                break;
            case R.id.menu_hospital:
                selectTab(TAB_HOSPITAL);
                break;
        }
    }

    private void selectTab(int tabIndex) {
        // Set before showing the popup so the bindings expand the chosen menu and collapse the
        // other first.
        selectedTab.set(tabIndex);
        switch (tabIndex) {
            case TAB_AREA:
                showPopup(areaPopup);
                break;
            case TAB_HOSPITAL:
                showPopup(hospitalPopup);
                break;
        }
    }

    @Override
    public void finish() {
        // With the popups set to null, later calls to dismissOpenPopup and dismissPopup skip the
        // window check.
        areaPopup = null;
        hospitalPopup = null;
        // Drops both menu bindings so they no longer react to selectedTab.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.finish();
    }

    //region impl. DepartmentForDoctorView

    @Override
    public int getLoadedCount() {
        // Number of rows already in the adapter, which is the offset of the next page.
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        // Every page asks for 10 doctors.
        return 10;
    }

    @Override
    public int getStatus() {
        return 3;
    }

    @Override
    public RecommendQueryParams getQueryParams() {
        return queryParams;
    }

    @Override
    public void reload() {
        // Shows the first-load state, then asks for page one (false means not loading more).
        firstLoading();
        presenter.loadDoctors(false);
    }

    @Override
    public void showItems(List<Object> items, boolean load2More) {
        // Reports the page size against the page limit of 10; for example, 7 items on a page of 10
        // is a short page.
        onDataSize(com.bm.lib.common.android.utils.CommonUtils.sizeOf(items), getPageLimit());
        // A more-page is appended. A fresh load replaces the list, and an empty fresh result
        // clears it so the tips view can show.
        if (load2More) {
            mAdapter.addItems(items);
        } else {

            if (CommonUtils.isEmptyCollection(items)) {
                mAdapter.clearItems();
            } else {
                mAdapter.setItems2(CommonUtils.cast(items));
            }
        }
    }

    @Override
    public void showHospitals(List<IdName> hospitals) {
        // Fills the hospital picker inside hospitalPopup.
        hospitalFragment.showItems(hospitals);
    }

    //endregion

    private void onDoctorClick(View header, IDoctorModel doctor) {
        // The header view argument is ignored; only the doctor is passed on.
        DoctorDetailActivity.start(this, doctor);
    }

}
