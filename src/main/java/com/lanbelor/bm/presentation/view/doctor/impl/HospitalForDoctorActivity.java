/*
 * Hospital search screen for finding a doctor by hospital. A panel holds an area menu, a keyword
 * field and a submit button whose label switches between search and cancel as the text changes.
 * Submitting a keyword, or picking an area, calls reload, which runs firstLoading and a PULL
 * refresh; onRefresh maps each mode to HospitalPresenter.loadHospitals. The view reports the area
 * name, the submitted keyword, the loaded count and a page limit of 20. showHospitals appends or
 * replaces the rows it receives. The area picker is a full-screen popup that a touch or Back
 * closes first, and finish releases it together with the keyword subscription.
 */
package com.lanbelor.bm.presentation.view.doctor.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.widget.PopupWindowCompat;
import android.text.Editable;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.HideImputMethodAspect;
import com.lanbelor.bm.aspect.annotations.HideInputMethod;
import com.lanbelor.bm.presentation.adapter.HospitalAdapter;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.presenter.doctor2.HospitalPresenter;
import com.lanbelor.bm.presentation.view.area.impl.AreaSelectHelper;
import com.lanbelor.bm.presentation.view.components.BottomBarLayout;
import com.lanbelor.bm.presentation.view.components.OptionsMenu;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.doctor.HospitalListView;
import com.lanbelor.bm.presentation.view.hospital.impl.HospitalActivity;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EActivity
public class HospitalForDoctorActivity extends BaseRxRecyclerActivity
        implements View.OnClickListener, HospitalListView {
    /**
     * Filled in by the static initializer; doSearch builds its join point from it.
     */
    private static JoinPoint.StaticPart doSearchStaticPart = null;

    @Bean
    protected HospitalPresenter hospitalPresenter;

    private OptionsMenu areaMenu;
    private PopupWindow areaPopupWindow;
    private AreaSelectHelper areaSelectHelper;
    private IdName selectedArea;

    /**
     * Follows the EditText on every change; bindKeyWord watches it to relabel the submit button,
     * and only a submit copies it into searchKeyword.
     */
    private RxProperty<String> keyWordInput = RxProperty.of("");

    /**
     * The submitted keyword, returned by getHospitalName. It resets to "" when the input drops
     * below two characters.
     */
    private RxProperty<String> searchKeyword = RxProperty.of("");

    /**
     * Holds the keyword binding so that finish can unsubscribe it.
     */
    private Subscription textSubscription;

    static {
        initStaticParts();
    }

    // AspectJ static join point for doSearch, used by HideImputMethodAspect
    private static void initStaticParts() {
        Factory factory = new Factory("HospitalForDoctorActivity.java", HospitalForDoctorActivity.class);
        doSearchStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "doSearch",
                        "com.lanbelor.bm.presentation.view.doctor.impl.HospitalForDoctorActivity", "", "", "", "void"), 254);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, HospitalForDoctorActivity_.class));
    }

    @Override
    public void onItemClick(View view, int position, Object model) {
        // Casts because the base class passes rows as Object and HospitalAdapter holds
        // IHospitalModel items. onHospitalItemClick reaches the base handler through super, so
        // this override is not entered again.
        IHospitalModel iHospitalModel = (IHospitalModel) model;
        onHospitalItemClick(view, position, iHospitalModel);
    }

    @AfterViews
    protected void initViews() {
        header.setVisibility(View.GONE);
        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>", null, new TextSizeTagHandler()));
        initSearchBar();

        // initSearchBar has to run before initAreaPicker and bindKeyWord, because it assigns
        // areaMenu and submitView, which onAreaSelected, hidePopup and the binding use.
        initAreaPicker();
        bindKeyWord();
        // TopOffsetDecoration(1) applies to every position, because no filter is set.
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(1));
        // Comes last, after the panel, the picker and the binding exist.
        hospitalPresenter.setValue(this);
    }

    private void initSearchBar() {
        // 构造板
        BottomBarLayout bottomBar = new BottomBarLayout(this);
        View searchPanelView = LayoutInflater.from(this).inflate(R.layout.view_condition_hospital, bottomBar, false);
        // The panel goes in at index 0; a full-width divider, 1 pixel high in the secondary border
        // color, is added below it at index 1.
        bottomBar.attachTo((View) mCircleRefreshLayout.getParent());
        bottomBar.addView(searchPanelView, 0);

        // 分割线
        View divider = new View(this);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(this.getResources().getColor(com.lanbelor.im.R.color.colorBorderSecondary));
        bottomBar.addView(divider, 1);

        areaMenu = (OptionsMenu) searchPanelView.findViewById(R.id.menu_area);
        areaMenu.setOnClickListener(this);
        EditText keyWord = (EditText) searchPanelView.findViewById(R.id.key_word);
        submitView = (TextView) searchPanelView.findViewById(R.id.submit);
        keyWord.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Every edit, including clearing the field, pushes the full text into
                // keyWordInput, which drives the label binding.
                keyWordInput.set(s.toString());
            }
        });
        submitView.setOnClickListener(clickedView -> {
            // The label decides the action. 取消, shown for blank input or fewer than two
            // characters, leaves through onBackPressed; otherwise the current input becomes
            // searchKeyword and the search runs.
            if ("取消".equals(submitView.getText())) {
                onBackPressed();
            } else {
                searchKeyword.set(keyWordInput.get());
                doSearch();
            }
        });
    }

    private TextView submitView;

    private void initAreaPicker() {
        // 区域选择
        View areaMenuView = View.inflate(this, R.layout.view_pw_container_area, null);
        areaMenuView.findViewById(R.id.click_area).setOnClickListener(clicked -> hidePopup(areaPopupWindow));
        // Full-screen and not focusable, so key events stay with the activity, whose onKeyDown
        // closes the popup on Back; a click on R.id.click_area inside it closes it as well.
        areaPopupWindow = new PopupWindow(areaMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // The area picker is a fragment found in the layout under R.id.search_option_area.
        areaSelectHelper = (AreaSelectHelper) getSupportFragmentManager().findFragmentById(R.id.search_option_area);
        // Adds the nationwide choice. getAreaName turns its id into "".
        areaSelectHelper.needNationwide(true);
        areaSelectHelper.setOnSelectListener(this::onAreaSelected);
    }

    private void onAreaSelected(IdName area) {
        // Shows the chosen name on the menu and stores the area for getAreaName, then reloads the
        // hospitals for that area and closes the popup.
        areaMenu.setText(area.getName().get());
        selectedArea = area;
        reload();
        hidePopup(areaPopupWindow);
    }

    private void bindKeyWord() {
        textSubscription = Subscriptions.from(RxViewBinder.wrap(submitView).bind(keyWordInput, (view, keyword) -> {
            // For example, "a" or blank input shows 取消 and empties searchKeyword, so
            // getHospitalName then returns "". "ab", or " a" (non-blank, and two characters
            // counting the space), shows 搜索.
            if (CommonUtils.isNotBlank(keyword) && keyword.length() >= 2) {
                submitView.setText("搜索");
            } else {
                submitView.setText("取消");
                searchKeyword.set("");
            }
        }));
    }

    @Override
    protected RxRecyclerAdapter<IHospitalModel> createAdapter() {
        // The items are IHospitalModel, which the cast in onItemClick relies on.
        return new HospitalAdapter(this);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // PULL passes false and PUSH passes true to loadHospitals; any other mode starts nothing.
        switch (mode) {
            case PULL:
                hospitalPresenter.loadHospitals(false);
                break;
            case PUSH:
                hospitalPresenter.loadHospitals(true);
                break;
        }
    }

    private void showAreaPopup(PopupWindow popupWindow) {
        // From API 24 the popup's height is set to the screen height minus the menu's bottom edge,
        // e.g. 1920 - 300 = 1620 px, so it fills only the space below the menu; older versions
        // keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            areaMenu.getGlobalVisibleRect(visibleFrame);
            popupWindow.setHeight(this.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
        }
        PopupWindowCompat.showAsDropDown(popupWindow, areaMenu, 0, 0, Gravity.BOTTOM);
    }

    private void hidePopup(PopupWindow popupWindow) {
        // The arrow is collapsed even when the popup was not showing, so the menu always ends in
        // its collapsed state.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        areaMenu.collapseArrow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup is open, the touch only closes it and never reaches the list or the
        // panel.
        if (hideAreaPopupIfShowing()) {
            // true 表示自己消费这次事件，不继续向下传递事件
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is checked on ACTION_DOWN; when the popup is closed, the key goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (hideAreaPopupIfShowing()) {
                // true 表示自己消费这次事件，不继续向下传递事件
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the touch and Back handlers; it returns false once finish has set the popup to
     * null.
     */
    private boolean hideAreaPopupIfShowing() {
        if (areaPopupWindow != null && areaPopupWindow.isShowing()) {
            hidePopup(areaPopupWindow);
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
        // Only the area menu is handled: its arrow expands before the popup is shown below it.
        switch (v.getId()) {
            case R.id.menu_area:
                areaMenu.expand();
                showAreaPopup(areaPopupWindow);
                break;
            default:
                break;
        }
    }

    @HideInputMethod
    private void doSearch() {
        // The join point is built from the static part, and the input-method advice runs before
        // the keyword check, so it runs even when a blank keyword stops the search.
        JoinPoint joinPoint = Factory.makeJP(doSearchStaticPart, this, this);
        HideImputMethodAspect.aspectOf().weaveHideInputMethodAdvice(joinPoint);
        if (CommonUtils.isBlank(searchKeyword.get())) {
            System.out.println("关键字为空，不可搜索");
            return;
        }
        // A non-blank keyword reloads the list.
        reload();
    }

    @Override
    public void finish() {
        // Setting the popup to null makes hideAreaPopupIfShowing return false from then on; the
        // unsubscribe stops the keyword binding from updating submitView.
        areaPopupWindow = null;
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(textSubscription);
        super.finish();
    }

    @Override
    public int getLoadedCount() {
        // The number of rows shown so far, e.g. 40 after two full pages of 20.
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        return 20;
    }

    @Override
    public String getAreaName() {
        // Three cases give "": no area chosen yet, a blank name, or the nationwide entry whose id
        // is nationwide_area_id. Any other area returns its name.
        if (selectedArea == null) {
            return "";
        }

        final String name = selectedArea.getName().get();
        if (CommonUtils.isBlank(name)) {
            return "";
        }

        final String id = selectedArea.getId();
        if (CommonUtils.isNotBlank(id) && id.equals("nationwide_area_id")) {
            return "";
        } else {
            return name;
        }
    }

    @Override
    public void reload() {
        // Called by area selection and by doSearch; firstLoading runs before the PULL refresh is
        // started.
        firstLoading();
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public void showHospitals(List<IHospitalModel> hospitals, boolean append) {
        // Appended pages are added as they come. A replacement that is empty clears the list and
        // reports a size of zero. Otherwise it replaces the items and scrolls to the top.
        if (append) {
            mAdapter.addItems(hospitals);
        } else {
            if (CommonUtils.isEmptyCollection(hospitals)) {
                mAdapter.clearItems();
                onDataSize(0, getPageLimit());
                return;
            }
            mAdapter.setItems2(hospitals);
            mRecyclerView.scrollToPosition(0);
        }
        // Reports the size of the page received against the limit, e.g. 7 against 20.
        onDataSize(hospitals.size(), getPageLimit());
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getHospitalName() {
        return searchKeyword.get();
    }

    @Override
    public int getStatus() {
        return 2;
    }

    public void onHospitalItemClick(View view, int position, IHospitalModel model) {
        // The base handler runs first, then HospitalActivity opens for the tapped hospital.
        super.onItemClick(view, position, model);
        HospitalActivity.start(this, model);
    }

    private String normalizeCity(String cityName) {
        String result = "";
        if (CommonUtils.isBlank(cityName)) {
            return result;
        }

        result = cityName.trim();
        if (result.endsWith("市") || result.endsWith("县")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
