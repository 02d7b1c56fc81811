/*
 * Shows the user's prescription list under two drop-down filters, one for date and one for
 * prescription state, using a single PopupWindow for whichever menu is open. A tap on a filter
 * header sets openedMenu, and the binding made in bindMenuSelection reacts by building that menu's
 * items, expanding one header, collapsing the other and showing the popup at the remembered index.
 * Picking an item updates the label, the chosen value and its index, closes the popup and passes
 * both filters to the list fragment. Resume and the audit, created and refresh events reapply the
 * filters, and the refresh event first resets them to no date and all states.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.PrescriptionState;
import com.lanbelor.bm.data.entity.event.PrescriptionListRefreshEvent;
import com.lanbelor.bm.data.entity.options.IOptionMenu;
import com.lanbelor.bm.data.entity.options.impl.StateMenu;
import com.lanbelor.bm.data.entity.options.impl.TimeMenu;
import com.lanbelor.bm.presentation.adapter.OptionMenuAdapter;
import com.lanbelor.bm.presentation.view.components.OptionsMenu;
import com.lanbelor.bm.presentation.view.prescription.fragment.PrescriptionListFragment;
import com.lanbelor.im.impl.rongim.data.entity.event.PrescriptionAuditEvent;
import com.lanbelor.im.impl.rongim.data.entity.event.PrescriptionCreatedEvent;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_myprescription)
public class MyPrescriptionActivity extends BaseActivity {
    private static final int NO_MENU = -1;      // 未打开订单菜单
    private static final int DATE_MENU = 0;     // 订单时间菜单
    private static final int STATE_MENU = 1;    // 处方状态菜单

    @ViewById(R.id.date_menu)
    protected OptionsMenu dateMenu;

    @ViewById(R.id.state_menu)
    protected OptionsMenu stateMenu;

    @ViewById(com.lanbelor.im.R.id.container)
    protected FrameLayout container;

    /**
     * One popup serves both menus, and only its adapter's items change on each opening. It and
     * menuAdapter are created once in setupPopup and must exist before showPopup or hidePopup run.
     */
    private PopupWindow popupWindow;
    private OptionMenuAdapter menuAdapter;

    private Date selectedDate;                          // 已选的时间菜单
    private PrescriptionState selectedState;            // 已选的状态菜单

    /**
     * These indexes are positions in the lists rebuilt by buildDateMenus and buildStateMenus, so
     * they stay valid only while those lists keep their order. Index 0 is the unlimited date and
     * PrescriptionState.ALL, which matches resetFilters.
     */
    private int dateMenuIndex;                          // 上次已选的时间菜单位置
    private int stateMenuIndex;                         // 上次已选的状态菜单位置
    private PrescriptionListFragment listFragment;
    /**
     * bindMenuSelection replaces this initial SerialSubscription with the composite returned from
     * Subscriptions.from.
     */
    private Subscription subscription = new SerialSubscription();
    /**
     * Starts at NO_MENU. hidePopup never resets it, so after a close it still names the last
     * opened menu, and hidePopup itself relies on that to pick which header to collapse.
     */
    private RxProperty<Integer> openedMenu = RxProperty.of(NO_MENU);

    public static void launch(Context context){
        context.startActivity(new Intent(context, MyPrescriptionActivity_.class));
    }

    @AfterViews
    protected void initViews(){
        header.setHeaderTitle(R.string.title_myprescription);
        header.showBackButton();
        CommonUtils.registerEvents(this);
        // setupDefaults runs before bindMenuSelection so the popup and adapter exist by the time
        // the binding can call showPopup. addListFragment assigns listFragment, which refreshList,
        // the event handlers and onResume all dereference.
        setupDefaults();
        bindMenuSelection();
        addListFragment();
    }

    private void setupDefaults() {
        resetFilters();
        setupPopup();
    }

    private void resetFilters() {
        dateMenu.setText("日期不限");
        stateMenu.setText(PrescriptionState.ALL.desc);

        dateMenu.clearFocus();
        stateMenu.clearFocus();

        // A null date and ALL are the values that position 0 of each built menu yields, so the
        // labels, values and stored indexes agree after a reset.
        selectedDate = null;
        selectedState = PrescriptionState.ALL;
        dateMenuIndex = 0;
        stateMenuIndex = 0;
    }

    private void addListFragment() {
        listFragment = PrescriptionListFragment.newInstance();
        // The reference is kept so applyFilter can be called on the fragment directly.
        getSupportFragmentManager().beginTransaction().add(com.lanbelor.im.R.id.container, listFragment).commit();
    }

    private void bindMenuSelection() {
        subscription = Subscriptions.from(
                RxView.of(dateMenu)
                        .bind(
                                openedMenu,
                                (menu, integer) -> {
                                    List<IOptionMenu> list = new ArrayList<>();
                                    int index = 0;

                                    // NO_MENU only clears focus and returns before showPopup, so
                                    // the popup is neither filled nor shown. The other two cases
                                    // pick the menu's items and its remembered selection and
                                    // expand only the matching header.
                                    switch (integer) {
                                        case NO_MENU:
                                            dateMenu.clearFocus();
                                            stateMenu.clearFocus();
                                            return;

                                        case DATE_MENU:
                                            list = buildDateMenus();
                                            dateMenu.expand();
                                            stateMenu.collapse();
                                            index = dateMenuIndex;
                                            break;

                                        case STATE_MENU:
                                            list = buildStateMenus();
                                            dateMenu.collapse();
                                            stateMenu.expand();
                                            index = stateMenuIndex;
                                            break;
                                    }

                                    // If the popup is already showing, for example the date menu
                                    // is open and the state header is tapped, showPopup only swaps
                                    // the items and selection in place.
                                    showPopup(list, index);
                                }
                        )
        );
    }

    /**
     * 构建时间菜单
     */
    private List<IOptionMenu> buildDateMenus(){
        List<IOptionMenu> list = new ArrayList<>();

        // Position 0 is a TimeMenu with a null date. onMenuItemSelected stores that as
        // selectedDate null, meaning no date limit.
        list.add(new TimeMenu(null));

        TimeMenu m = new TimeMenu(new Date());
        list.add(m);

        m = new TimeMenu();
        Calendar calendar = Calendar.getInstance();
        // Position 2 is one month back from now. Calendar clamps the day, so the 31st of March
        // becomes the last day of February.
        calendar.add(Calendar.MONTH, -1);
        m.setDate(calendar.getTime());
        list.add(m);
        return list;
    }

    /**
     * 构建状态菜单
     */
    private List<IOptionMenu> buildStateMenus(){
        List<IOptionMenu> list = new ArrayList<>();
        // The array order fixes the menu positions. ALL must stay first because resetFilters sets
        // stateMenuIndex to 0 for it.
        PrescriptionState[] states = new PrescriptionState[]{
                PrescriptionState.ALL,
                PrescriptionState.UNFINISHED,
                PrescriptionState.FINISHED,
                PrescriptionState.CLOSEED
        };

        for (PrescriptionState state : states) {
            StateMenu m = new StateMenu();
            m.setState(state);
            list.add(m);
        }

        return list;
    }

    private void setupPopup(){
        // Inflated with no parent, then wrapped in a full-width, full-height PopupWindow that does
        // not take focus. The hide view inside it closes the popup.
        View menuView = View.inflate(this, R.layout.view_popup_options_menu, null);
        RecyclerView menuList = (RecyclerView) menuView.findViewById(R.id.recyclerView);
        menuView.findViewById(R.id.hide).setOnClickListener( v -> hidePopup());
        menuList.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new OptionMenuAdapter(this);
        menuAdapter.setAnimationEnabled(false);
        // Each row click goes to onMenuItemSelected with the row position, which becomes the
        // remembered index for that menu.
        menuAdapter.setItemClickListener((view, position, obj) -> onMenuItemSelected(view, position, obj));
        menuList.setAdapter(menuAdapter);

        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(false);
    }

    private void onMenuItemSelected(View view, int position, IOptionMenu obj) {
        // The item's class, not openedMenu, decides which filter changes. Both current values are
        // always sent afterwards, so changing the date keeps the chosen state and the reverse.
        if (obj instanceof TimeMenu) {
            dateMenu.setText(obj.value().get());
            selectedDate = ((TimeMenu) obj).date();
            dateMenuIndex = position;
        } else if (obj instanceof StateMenu) {
            stateMenu.setText(obj.value().get());
            selectedState = ((StateMenu) obj).state();
            stateMenuIndex = position;
        }

        hidePopup();
        listFragment.applyFilter(selectedDate, selectedState);
    }

    @Click({R.id.date_menu, R.id.state_menu, com.lanbelor.im.R.id.baseheader_back})
    protected void onMenuClick(View view){
        switch (view.getId()) {
            case R.id.date_menu:
                // A second tap on the open header while the popup shows closes it. Otherwise
                // openedMenu is set to this menu for the binding in bindMenuSelection to act on.
                if (openedMenu.get() == DATE_MENU && popupWindow.isShowing()) {
                    hidePopup();
                } else {
                    openedMenu.set(DATE_MENU);
                }

                break;

            case R.id.state_menu:
                if (openedMenu.get() == STATE_MENU && popupWindow.isShowing()) {
                    hidePopup();
                } else {
                    openedMenu.set(STATE_MENU);
                }

                break;

            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListRefresh(PrescriptionListRefreshEvent event){
        // Unlike the audit and created events, a refresh event first drops the chosen filters, so
        // the list is requested with a null date and ALL and the default labels.
        resetFilters();
        refreshList();
    }

    private void refreshList() {
        listFragment.applyFilter(selectedDate, selectedState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuditEvent(PrescriptionAuditEvent event){
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreatedEvent(PrescriptionCreatedEvent event) {
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the current filters each time the screen returns to the foreground.
        // AndroidAnnotations runs initViews during onCreate, so listFragment is already set.
        refreshList();
    }

    private void showPopup(List<IOptionMenu> items, int selectedMenuIndex){
        menuAdapter.setItems2(items);
        menuAdapter.setSelectedPosition(selectedMenuIndex);

        // Sizing and anchoring happen only when the popup is not yet visible. On Android N and
        // later, the height becomes the screen height minus the bottom of dateMenu's visible rect,
        // for example 1920 − 300 = 1620 pixels, so the popup fills the space below the headers.
        // Both menus anchor under dateMenu.
        if (!popupWindow.isShowing()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                dateMenu.getGlobalVisibleRect(rect);
                popupWindow.setHeight(this.getResources().getDisplayMetrics().heightPixels-rect.bottom);
            }

            PopupWindowCompat.showAsDropDown(popupWindow, dateMenu, 0, 0, Gravity.BOTTOM);
        }
    }

    private void hidePopup(){
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
            // openedMenu still names the menu that was shown, so only that header collapses, and
            // openedMenu keeps its value.
            switch (openedMenu.get()) {
                case DATE_MENU:
                    dateMenu.collapse();
                    break;
                case STATE_MENU:
                    stateMenu.collapse();
                    break;
            }
        }
    }

    @Override
    public String onPageTitle() {
        return "我的处方";
    }

    @Override
    public void finish() {
        // finish and onDestroy both run this teardown, and the isUnsubscribed check stops a second
        // unsubscribe.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        CommonUtils.unregisterEvents(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        CommonUtils.unregisterEvents(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup is up, any touch that reaches the activity window closes the popup and
        // is consumed, so the touch does not also reach the views underneath.
        if (popupWindow != null && popupWindow.isShowing()) {
            hidePopup();
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }
}
