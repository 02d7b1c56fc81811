/*
 * Shows a list of recommended doctors and treatment centres that can be filtered by area,
 * department, disease and a doctor-name keyword. Each filter choice or keyword is written into one
 * shared RecommendQueryParams object, and requestData then asks the presenter for a page. The
 * presenter answers through the OnlineDiseaseView callbacks, and scrolling to the end of the list
 * asks for the next page. Four drop-down popups open beneath the search bar, each holding a
 * selection fragment. selectedMenu records which popup was opened last, and Rx bindings use it to
 * expand or collapse the four menu headers. initViews must run after the views are bound, and it
 * creates queryParams before any listener can write to it.
 */
package com.lanbelor.bm.presentation.view.online.impl;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.paging.PagingHelper;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.CommonBaseActivity;
import com.bm.lib.common.android.presentation.ui.components.DefaultHeader;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.adapter.processor.RecommendTreatCenterAdapter;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.presenter.online.OnlinePresenter;
import com.lanbelor.bm.presentation.view.area.impl.AreaSelectHelper;
import com.lanbelor.bm.presentation.view.components.OptionsMenu;
import com.lanbelor.bm.presentation.view.comprehensive.impl.ComprehensiveSelectFragment;
import com.lanbelor.bm.presentation.view.depart.impl.DepartmentSelectFragment;
import com.lanbelor.bm.presentation.view.disease.impl.DiseaseSelectFragment;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.lanbelor.bm.presentation.view.online.OnlineDiseaseView;
import com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailBaseActivity;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * 在线看病
 */
@EActivity(R.layout.activity_onlinedisease)
public class OnlineDiseaseActivity extends CommonBaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnlineDiseaseView {

    /**
     * Tab indices are compared with selectedMenu in the bindings, in resetMenuAt and in openPopup.
     * selectedMenu starts at -1, which matches none of them, so no header counts as selected at
     * first.
     */
    private static final int TAB_AREA = 0;
    private static final int TAB_DEPARTMENT = 1;
    private static final int TAB_DISEASE = 2;
    private static final int TAB_COMPREHENSIVE = 3;


    @ViewById(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @ViewById(R.id.result_empty)
    protected View resultEmptyView;
    @ViewById(com.lanbelor.im.R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    @ViewById(com.lanbelor.im.R.id.appbar)
    protected AppBarLayout appBarLayout;
    @ViewById(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(com.lanbelor.im.R.id.header)
    protected DefaultHeader header;
    @ViewById(R.id.menu_area)
    protected OptionsMenu areaMenu;
    @ViewById(R.id.menu_department)
    protected OptionsMenu departmentMenu;
    @ViewById(R.id.menu_disease)
    protected OptionsMenu diseaseMenu;
    @ViewById(R.id.menu_comprehensive)
    protected OptionsMenu comprehensiveMenu;
    @ViewById(R.id.layout_search)
    protected View searchLayout;
    @ViewById(R.id.grid)
    protected GridLayout gridLayout;
    @ViewById(R.id.key_word)
    protected EditText keyWordInput;
    @ViewById
    protected View submit;
    /**
     * The subclass assigns this from OnlinePresenterFactory during its create step, before
     * initViews calls setValue(this) on it.
     */
    @Bean
    protected OnlinePresenter presenter;

    /**
     * parent of the submit button, animated when the button is added or removed
     */
    private ViewGroup searchContainer;

    /**
     * Holds both doctor rows and treatment-centre rows; showData either appends to its items or
     * replaces them.
     */
    private DelegatingAdapter adapter;
    /**
     * Calls requestData(true) when the list is scrolled to its end. setHasMore tells it whether
     * more pages exist, and showData resets it after each page it appends.
     */
    private PagingHelper scrollLoader;
    /**
     * Each popup is built once in its setup method and set to null in finish; dismissPopup and
     * dismissOpenPopup both check for null before using one.
     */
    private PopupWindow departmentPopup;
    private PopupWindow areaPopup;
    private PopupWindow diseasePopup;
    private PopupWindow comprehensivePopup;

    /**
     * Single composite of the five view bindings made in bindMenuStates, released in finish.
     */
    private Subscription subscription;
    /**
     * One filter object exposed to the presenter through getQueryParams. The area, department,
     * disease and keyword handlers change it in place and then reload, so it always holds the
     * filters currently shown.
     */
    private RecommendQueryParams queryParams;
    /**
     * Index of the menu whose popup was opened last. It is not cleared when that popup closes, so
     * dismissPopup can still tell which header arrow to reset.
     */
    private RxProperty<Integer> selectedMenu = RxProperty.of(-1);
    /**
     * Drives the visibility of resultEmptyView through the binding in bindMenuStates; only a
     * non-incremental showData sets it.
     */
    private RxProperty<Boolean> emptyVisible = RxProperty.of(false);
    /**
     * Parallel to menuIcons: both arrays hold eight entries paired by index, matching the single
     * name and icon that createMenuItemView takes.
     */
    private String[] menuTitles = new String[]{"皮肤科", "妇科", "儿科", "泌尿外科", "生殖中心", "整形科", "神经内科", "骨科"};
    private int[] menuIcons = new int[]{
            R.mipmap.icon_online_hot01,
            R.mipmap.icon_online_hot02,
            R.mipmap.icon_online_hot03,
            R.mipmap.icon_online_hot04,
            R.mipmap.icon_online_hot05,
            R.mipmap.icon_online_hot06,
            R.mipmap.icon_online_hot07,
            R.mipmap.icon_online_hot08
    };

    /**
     * Starts the subclass OnlineDiseaseActivityNew_, which is the class that binds the view fields
     * and then calls initViews.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, OnlineDiseaseActivityNew_.class));
    }

    /**
     * Called from the subclass's onViewChanged once every view field is set. queryParams is
     * created before setupSearch and setupViews register listeners that write to it, and
     * presenter.setValue(this) runs before any load can be requested through the menus.
     */
    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_onlinedisease);
        header.setHeaderTitleColor(getResources().getColor(me.iwf.photopicker.R.color.white));
        header.hideRightButton();
        header.hideDivider();

        // Lets the content draw under the status bar while keeping the layout insets stable as
        // system bars change.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        header.showHiddenView();
        queryParams = new RecommendQueryParams();

        setupSearch();
        setupViews();
        presenter.setValue(this);
        bindMenuStates();
    }

    /**
     * Wires the keyword box to the doctorName filter. Typing only shows or hides the submit
     * button; the filter is applied on submit, or cleared as soon as the box becomes blank.
     */
    private void setupSearch() {
        keyWordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (CommonUtils.isNotBlank(AppUtils.getTrimmedText(keyWordInput))) {
                    showSearchButton();
                } else {
                    // Emptying the box removes the name filter and reloads the first page straight
                    // away, without a tap on submit.
                    hideSearchButton();
                    queryParams.doctorName = null;
                    requestData(false);
                }
            }
        });
        // The parent must be captured here, before hideSearchButton detaches submit. After
        // detaching, submit.getParent() returns null and showSearchButton would have nowhere to
        // add the button back.
        searchContainer = (ViewGroup) submit.getParent();
        // Animates submit over 300 ms as it is added to and removed from the container.
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(300);
        searchContainer.setLayoutTransition(transition);
        submit.setOnClickListener(v -> {
            queryParams.doctorName = AppUtils.getTrimmedText(keyWordInput);
            requestData(false);
        });
        // The button starts detached, so it appears only once the box holds non-blank text.
        hideSearchButton();
    }

    private void hideSearchButton() {
        if (submit.getParent() != null) {
            searchContainer.removeView(submit);
        }
    }

    /**
     * The getParent check stops submit from being added twice, since adding a view that already
     * has a parent throws.
     */
    private void showSearchButton() {
        if (submit.getParent() == null) {
            searchContainer.addView(submit);
        }
    }

    /**
     * Binds each menu header to selectedMenu so that only the menu whose tab index equals the
     * value expands and the other three collapse. For example, setting the value to 2 expands
     * diseaseMenu alone. All five bindings are combined into one subscription so finish can
     * release them together.
     */
    private void bindMenuStates() {
        subscription = Subscriptions.from(
                RxView.of(areaMenu).bind(selectedMenu, (menu, integer) -> {
                    if (integer == TAB_AREA) {
                        menu.expand();
                    } else {
                        menu.collapse();
                    }
                }),
                RxView.of(departmentMenu).bind(selectedMenu, (menu, integer) -> {
                    if (integer == TAB_DEPARTMENT) {
                        menu.expand();
                    } else {
                        menu.collapse();
                    }
                }),
                RxView.of(diseaseMenu).bind(selectedMenu, (menu, integer) -> {
                    if (integer == TAB_DISEASE) {
                        menu.expand();
                    } else {
                        menu.collapse();
                    }
                }),
                RxView.of(comprehensiveMenu).bind(selectedMenu, (menu, integer) -> {
                    if (integer == TAB_COMPREHENSIVE) {
                        menu.expand();
                    } else {
                        menu.collapse();
                    }
                }),
                RxView.of(resultEmptyView).bind(emptyVisible, ViewActions.bindVisibility())
        );
    }

    private void resetMenu(OptionsMenu menu) {
        menu.collapseArrow();
    }

    /**
     * Collapses only the arrow of the menu at that position; -1, or any value that is not a tab
     * index, does nothing.
     */
    private void resetMenuAt(int position) {
        switch (position) {
            case TAB_AREA:
                resetMenu(areaMenu);
                break;
            case TAB_DEPARTMENT:
                resetMenu(departmentMenu);
                break;
            case TAB_DISEASE:
                resetMenu(diseaseMenu);
                break;
            case TAB_COMPREHENSIVE:
                resetMenu(comprehensiveMenu);
                break;
        }
    }

    /**
     * Sets up the list, paging, pull-to-refresh and the four popups. It runs inside initViews
     * after queryParams exists, because the adapter and popup listeners write to it.
     */
    private void setupViews() {
        areaMenu.setMaxEms(4);
        departmentMenu.setMaxEms(4);
        diseaseMenu.setMaxEms(4);
        comprehensiveMenu.setMaxEms(4);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorMain);
        // Two row delegates: doctor rows send taps either to the doctor detail screen or to
        // ServiceRouter for a service category, and treatment-centre rows open the centre detail
        // screen.
        CompositeDelegate compositeDelegate = new CompositeDelegate()
                .addDelegate(new RecommendDoctorAdapter(0)
                        .setOnDoctorClickListener((view, model) -> openDoctor(model))
                        .setOnServiceClickListener((view, model, category) -> ServiceRouter.route(OnlineDiseaseActivity.this, model, category))
                )
                .addDelegate(new RecommendTreatCenterAdapter(1).setClickListener((view, model) -> openTreatCenter(model)));
        adapter = new DelegatingAdapter(this).setTypeDelegate(compositeDelegate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new TopOffsetDecoration(20));
        recyclerView.setAdapter(adapter);
        // Scrolling to the end asks for the next page (incremental), as opposed to the first-page
        // loads the filters trigger.
        scrollLoader = PagingHelper.create(recyclerView).setOnLoadMoreListener(() -> requestData(true));

        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so a
        // downward drag on a collapsed bar expands the bar instead of starting a refresh.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            Debugger.printSimpleLog("appbar offset = " + verticalOffset);
            swipeRefreshLayout.setEnabled(verticalOffset == 0);
        });

        setupAreaPopup();
        setupDepartmentPopup();
        setupDiseasePopup();
        setupComprehensivePopup();
    }

    private void openTreatCenter(ITreatCenterModel model) {
        TreatCenterDetailBaseActivity.start(this, model);
    }

    private void openDoctor(IDoctorModel model) {
        DoctorDetailActivity.start(this, model);
    }

    /**
     * create hot icon item view
     *
     * @param name   item name
     * @param iconId item icon id
     * @return the item view
     */
    private View createMenuItemView(String name, int iconId) {
        // Inflates with gridLayout as the parent only to get GridLayout layout params;
        // attachToRoot is false, so the caller must add the returned view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.view_hot_clinic, gridLayout, false);
        TextView nameView = (TextView) view.findViewById(com.lanbelor.im.R.id.name);
        nameView.setText(name);
        // Falls back to null if loading the icon fails, and the label is then shown without an
        // icon.
        Drawable drawable = CommonUtils.callSilentlyOr(() -> getResources().getDrawable(iconId), null);
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's current bounds, so they must be set first
            // or the icon would not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            nameView.setCompoundDrawables(null, drawable, null, null);
        }
        // Each cell is made square, as wide as the screen divided by the column count. For
        // example, a 1080 px screen with 4 columns gives 270 × 270 px cells.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // always use (width = height) policy
        params.height = params.width = AppUtils.getScreenWidth(this) / gridLayout.getColumnCount();
        return view;
    }

    /**
     * Builds the area popup from a full-screen container whose click_area closes it, then looks up
     * the area selection fragment by id. The cast and the calls that follow assume
     * findFragmentById finds that fragment.
     */
    private void setupAreaPopup() {
        View view = View.inflate(this, R.layout.view_pw_container_area, null);
        view.findViewById(R.id.click_area).setOnClickListener(v -> {
            dismissPopup(areaPopup);
        });
        // The popup is not focusable, so back-key and touch events stay with the activity;
        // onKeyDown and dispatchTouchEvent are what close it.
        areaPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        AreaSelectHelper areaSelectHelper = (AreaSelectHelper) getSupportFragmentManager().findFragmentById(R.id.search_option_area);
        // support nationwide
        areaSelectHelper.needNationwide(true);
        areaSelectHelper.setOnSelectListener(idName -> onAreaSelected(idName));
    }

    private void setupDepartmentPopup() {
        View view = View.inflate(this, R.layout.view_pw_container_department, null);
        view.findViewById(R.id.click_area).setOnClickListener(v -> {
            dismissPopup(departmentPopup);
        });
        departmentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        DepartmentSelectFragment departmentSelectFragment = (DepartmentSelectFragment) getSupportFragmentManager().findFragmentById(R.id.search_option_depart);
        departmentSelectFragment.setOnSelectListener(idName -> onDepartmentSelected(idName));
    }

    private void setupDiseasePopup() {
        View view = View.inflate(this, R.layout.view_pw_container_disease, null);
        view.findViewById(R.id.click_area).setOnClickListener(v -> {
            dismissPopup(diseasePopup);
        });
        diseasePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        DiseaseSelectFragment diseaseSelectFragment = (DiseaseSelectFragment) getSupportFragmentManager().findFragmentById(R.id.search_option_disease);
        diseaseSelectFragment.setOnSelectListener(idName -> onDiseaseSelected(idName));
    }

    private void setupComprehensivePopup() {
        View view = View.inflate(this, R.layout.view_pw_container_comprehensive, null);
        view.findViewById(R.id.click_area).setOnClickListener(v -> {
            dismissPopup(comprehensivePopup);
        });
        comprehensivePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        ComprehensiveSelectFragment comprehensiveSelectFragment = (ComprehensiveSelectFragment) getSupportFragmentManager().findFragmentById(R.id.search_option_comprehensive);
        comprehensiveSelectFragment.setOnSelectListener(idName -> onComprehensiveSelected(idName));
    }

    /**
     * Choosing the entry whose id is "nationwide_area_id" clears the area filter to an empty
     * string, while any other choice filters by its name. The isNotBlank check keeps a null id
     * away from equals.
     */
    private void onAreaSelected(IdName idName) {
        areaMenu.setText(idName.getName().get());
        if (CommonUtils.isNotBlank(idName.getId()) && idName.getId().equals("nationwide_area_id")) {
            queryParams.area = "";
        } else {
            queryParams.area = idName.getName().get();
        }
        dismissPopup(areaPopup);
        requestData(false);
    }

    /**
     * Only says whether to append. The filters are not passed here; they stay in queryParams,
     * which is exposed through getQueryParams.
     */
    private void requestData(boolean incremental) {
        presenter.loadOnlineList(incremental);
    }

    private void onDepartmentSelected(IdName idName) {
        departmentMenu.setText(idName.getName().get());
        queryParams.department = idName.getName().get();
        dismissPopup(departmentPopup);
        requestData(false);
    }

    private void onDiseaseSelected(IdName idName) {
        diseaseMenu.setText(idName.getName().get());
        queryParams.disease = idName.getName().get();
        dismissPopup(diseasePopup);
        requestData(false);
    }

    /**
     * Only updates the header text and closes the popup; queryParams and the list are left as they
     * were.
     */
    private void onComprehensiveSelected(IdName idName) {
        comprehensiveMenu.setText(idName.getName().get());
        dismissPopup(comprehensivePopup);
    }


    /**
     * Also handles the header's back button, which goes through onBackPressed.
     */
    @Click({ R.id.menu_area, R.id.menu_department, R.id.menu_disease, R.id.menu_comprehensive,com.lanbelor.im.R.id.baseheader_back})
    protected void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.menu_area:
                openPopup(TAB_AREA);
                break;
            case R.id.menu_department:
                openPopup(TAB_DEPARTMENT);
                break;
            case R.id.menu_disease:
                openPopup(TAB_DISEASE);
                break;
            case R.id.menu_comprehensive:
                openPopup(TAB_COMPREHENSIVE);
                break;
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Collapses the app bar without animation before the popup is anchored under searchLayout.
     * Setting selectedMenu then expands only the chosen header through the bindings.
     */
    private void openPopup(int tabIndex) {
        appBarLayout.setExpanded(false, false);
        selectedMenu.set(tabIndex);
        switch (tabIndex) {
            case TAB_AREA:
                showPopup(areaPopup);
                break;
            case TAB_DEPARTMENT:
                showPopup(departmentPopup);
                break;
            case TAB_DISEASE:
                showPopup(diseasePopup);
                break;
            case TAB_COMPREHENSIVE:
                showPopup(comprehensivePopup);
                break;
        }
    }

    /**
     * The pull gesture only clears its own spinner; lists reload through reload() and the filter
     * handlers.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void reload() {
        presenter.loadOnlineList(false);
    }

    /**
     * An appended page resets the pager and leaves the empty view as it was. A first page sets the
     * empty view from whether the data is empty, then clears the adapter or replaces its items.
     */
    @Override
    public void showData(List<Object> data, boolean incremental) {
        if (incremental) {
            scrollLoader.reset();
            adapter.addItems(data);
        } else {
            boolean empty = CommonUtils.isEmptyCollection(data);
            emptyVisible.set(empty);
            if (empty) {
                adapter.clearItems();
            } else {
                adapter.setItems2(data);
            }
        }
    }

    @Override
    public void showRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Places the popup one menu-header height below searchLayout. On Android N and above its
     * height is set to the screen height minus searchLayout's visible bottom minus that offset,
     * for example 1920 − 600 − 120 = 1200 px. On older versions it keeps the MATCH_PARENT height
     * given when it was built.
     */
    private void showPopup(PopupWindow popup) {
        // set popup max height for AppBarLayout
        int keyboardHeight = areaMenu.getMeasuredHeight();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect r = new Rect();
            searchLayout.getGlobalVisibleRect(r);
            popup.setHeight(getResources().getDisplayMetrics().heightPixels - r.bottom - keyboardHeight);
        }

        PopupWindowCompat.showAsDropDown(popup, searchLayout, 0, keyboardHeight, Gravity.BOTTOM);
    }

    /**
     * Safe to call for a popup that is null or already hidden. It still resets the arrow of the
     * header at selectedMenu, which is the header of the popup that was opened last.
     */
    private void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        resetMenuAt(selectedMenu.get());
    }

    /**
     * Passed straight to the pager, which decides whether reaching the end of the list requests
     * another page.
     */
    @Override
    public void setHasMore(boolean visible) {
        Debugger.printSimpleLog("在线看病:" + (visible ? "hasMoreData" : "noMoreData"));
        scrollLoader.setHasMore(visible);
    }

    /**
     * Ten items per page.
     */
    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public RecommendQueryParams getQueryParams() {
        return queryParams;
    }

    /**
     * Dropping the popups makes the later null checks in dismissPopup and dismissOpenPopup skip
     * them. Unsubscribing stops the bindings from updating views after the screen is finished; the
     * null check covers the case where initViews never ran.
     */
    @Override
    public void finish() {
        areaPopup = null;
        departmentPopup = null;
        diseasePopup = null;
        comprehensivePopup = null;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.finish();
    }

    @Override
    public String onPageTitle() {
        return "在线看病";
    }

    /**
     * Returning true without calling super means no view receives that touch, so tapping a menu
     * header while a popup is open closes the popup instead of opening another one.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a touch while a popup is open only dismisses that popup
        return dismissOpenPopup() || super.dispatchTouchEvent(ev);
    }

    /**
     * The back key first closes an open popup, and only leaves the screen when no popup is
     * showing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (dismissOpenPopup()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the popups in a fixed order (area, department, disease, comprehensive) and closes
     * only the first one that is showing. It returns true if it closed one.
     */
    private boolean dismissOpenPopup() {
        boolean consumed = true;
        if (areaPopup != null && areaPopup.isShowing()) {
            dismissPopup(areaPopup);
        } else if (departmentPopup != null && departmentPopup.isShowing()) {
            dismissPopup(departmentPopup);
        } else if (diseasePopup != null && diseasePopup.isShowing()) {
            dismissPopup(diseasePopup);
        } else if (comprehensivePopup != null && comprehensivePopup.isShowing()) {
            dismissPopup(comprehensivePopup);
        } else {
            consumed = false;
        }
        return consumed;
    }
}
