/*
 * Hosts the home screen: five tab fragments share one container and a row of tab views, and one
 * selectedTab property drives both. initTabs fills the tab list, registers the restart receiver,
 * builds the tab views and then binds selection, in that order because the later steps read tabs.
 * Tab clicks, onMyDoctorClicked and SWITCH actions only set selectedTab. The bindings then hide
 * every added fragment, show or add the chosen one, and mark the matching tab view selected. The
 * activity also handles START, SWITCH and NATIVE_START actions, and in onResume it takes a pending
 * StartStrategy from ActionQueue.
 */
package com.lanbelor.bm.presentation.view.main.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.navigation.ActionQueue;
import com.bm.lib.common.android.navigation.destination.Destination;
import com.bm.lib.common.android.navigation.action.IAction;
import com.bm.lib.common.android.navigation.handler.ActionHandler;
import com.bm.lib.common.android.presentation.receiver.FinishOnActionReceiver;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.presentation.view.setup.impl.TabAccountCenterFragment;
import com.lanbelor.bm.presentation.view.contact.impl.ContactTabFragment;
import com.lanbelor.bm.presentation.view.hospital.impl.TabHospitalFragment;
import com.lanbelor.bm.presentation.view.live.impl.LiveBroadcastFragment;
import com.lanbelor.bm.presentation.view.recommend.impl.TabRecommendFragment;
import com.lanbelor.bm.push.action.item.NativeStartAction;
import com.lanbelor.bm.push.action.strategy.StartStrategy;
import com.lanbelor.zx.R;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * @功能描述 首页
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements ActionHandler,
        TabAccountCenterFragment.MyDoctorClickHandler {

    @ViewById(com.example.beautifulmumu.R.id.tablayout)
    protected LinearLayout tabLayout;

    /**
     * Created and registered in registerRestartReceiver and unregistered in onDestroy; it stays
     * null until initTabs has run.
     */
    private FinishOnActionReceiver restartReceiver;
    /**
     * Filled once in initTabs. A tab's position in this list is its index in selectedTab and the
     * tag on its tab view.
     */
    private List<TabItem> tabs = new ArrayList<>();
    /**
     * Index of the shown tab, starting at 0, the hospital tab; every tab change goes through set
     * on this property.
     */
    private RxProperty<Integer> selectedTab = RxProperty.of(0);
    /**
     * Holds the two bindings made in bindTabSelection as one subscription.
     */
    private SerialSubscription tabSubscription = new SerialSubscription();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity_.class));
    }

    @Override
    public void onMyDoctorClicked() {
        // Index 1 is the contact tab, in the order initTabs adds the tabs.
        selectedTab.set(1);
    }

    /**
     * Pairs a tab's fragment with the drawable and string resources that createTabView puts on its
     * tab view.
     */
    private class TabItem {
        Fragment fragment;
        int iconRes;
        int titleRes;

        TabItem(Fragment fragment, int iconRes, int titleRes) {
            this.fragment = fragment;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }

    /**
     * Runs once the views are bound. Every fragment goes through restoredOr, so after the activity
     * is recreated the fragment manager's existing instance is reused rather than added a second
     * time.
     */
    @AfterViews
    protected void initTabs() {
        header.setVisibility(View.GONE);
        tabs.add(new TabItem(restoredOr(TabHospitalFragment.newInstance()), com.example.beautifulmumu.R.drawable.tab_hospital_selector, com.example.beautifulmumu.R.string.tab_hospital_title));
        tabs.add(new TabItem(restoredOr(ContactTabFragment.newInstance()), com.example.beautifulmumu.R.drawable.tab_contact_selector, com.example.beautifulmumu.R.string.tab_contact_title));
        tabs.add(new TabItem(restoredOr(TabRecommendFragment.newInstance()), com.example.beautifulmumu.R.drawable.tab_recommend_selector, com.example.beautifulmumu.R.string.tab_recommend_title));
        tabs.add(new TabItem(restoredOr(LiveBroadcastFragment.newInstance()), com.example.beautifulmumu.R.drawable.tab_live_selector, com.example.beautifulmumu.R.string.tab_live_title));
        tabs.add(new TabItem(restoredOr(TabAccountCenterFragment.Companion.newInstance()), com.example.beautifulmumu.R.drawable.tab_account_center_selector, com.example.beautifulmumu.R.string.tab_account_center_title));

        // buildTabs and bindTabSelection both read tabs, so they must follow the adds. Building
        // first lets the selection binding find every tab view.
        registerRestartReceiver();
        buildTabs();
        bindTabSelection();
    }

    /**
     * Looks up a fragment by its class name, the same tag bindTabSelection uses when adding it.
     * The new instance is returned only when none is found, so each fragment class should appear
     * at most once in tabs.
     */
    private Fragment restoredOr(Fragment fresh) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(fresh.getClass().getName());
        return restored != null ? restored : fresh;
    }

    /**
     * currentIndex starts at -1, so the first selection, whatever its index, takes the
     * slide-from-the-right animation branch.
     */
    private int currentIndex = -1;
    private Fragment currentFragment = null;

    private void bindTabSelection() {
        tabSubscription.set(
                Subscriptions.from(RxWeakRef.of(getSupportFragmentManager())
                        .bind(selectedTab, (fm, index) -> {
                            // The direction comes from the old and new index. Going from 3 to 1
                            // slides in from the left, going from 1 to 3 slides in from the right,
                            // and reselecting the same tab runs no animation.
                            FragmentTransaction ft = fm.beginTransaction();
                            if (currentIndex > index) {
                                ft.setCustomAnimations(com.example.beautifulmumu.R.anim.push_left_in, com.example.beautifulmumu.R.anim.push_right_out);
                            } else if (currentIndex < index) {
                                ft.setCustomAnimations(com.example.beautifulmumu.R.anim.push_right_in, com.example.beautifulmumu.R.anim.push_left_out);
                            } else {
                                ft.setCustomAnimations(0, 0);
                            }
                            // Hiding every added fragment first means only the chosen one is shown
                            // after commit, even if several were restored.
                            for (TabItem tab : tabs) {
                                if (tab.fragment.isAdded()) {
                                    ft.hide(tab.fragment);
                                }
                            }

                            // Recorded here so the next change compares against this index.
                            currentFragment = tabs.get(index).fragment;
                            currentIndex = index;

                            if (currentFragment.isAdded()) {
                                ft.show(currentFragment);
                            } else {
                                // This class-name tag is what restoredOr searches for.
                                ft.add(com.example.beautifulmumu.R.id.main_fragment_container, currentFragment, currentFragment.getClass().getName())
                                        .show(currentFragment);
                            }
                            ft.commit();
                        }),
                RxView.of(tabLayout).bind(selectedTab, (layout, tabIndex) -> {
                    // Only the child at the selected index is marked selected, so the selector
                    // drawables show a single active tab.
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        View child = layout.getChildAt(i);
                        if (tabIndex == i) {
                            child.setSelected(true);
                        } else {
                            child.setSelected(false);
                        }
                    }
                }))
        );
    }

    private void buildTabs() {
        // Cleared so that a repeated call does not add a second row of tabs.
        tabLayout.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TabItem item = tabs.get(i);
            View view = createTabView(item.iconRes, item.titleRes, tabLayout);
            // The tag carries the list index back to tabClickListener.
            view.setTag(i);
            // Inflating against the parent yields LinearLayout params, and weight 1 gives every
            // tab an equal share of the row.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) view.getLayoutParams();
            llp.weight = 1;
            view.setOnClickListener(tabClickListener);
            tabLayout.addView(view);
        }

        // Marks the first tab before the selection binding runs, which matches selectedTab's start
        // value of 0.
        if (tabLayout.getChildCount() > 0) {
            View child = tabLayout.getChildAt(0);
            child.setSelected(true);
        }
    }

    private View.OnClickListener tabClickListener = view -> {
        // Both branches end in selectedTab.set with the tapped index, which fires both bindings.
        int tabIndex = (int) view.getTag();
        if (tabIndex == 2) {
            selectTab(tabIndex);
        } else {
            selectedTab.set(tabIndex);
        }
    };

    private View createTabView(@DrawableRes int imgId, @StringRes int titleId, ViewGroup parent) {
        // Inflated without attaching, because buildTabs sets the weight and then adds the view
        // itself.
        View view = LayoutInflater.from(this).inflate(com.example.beautifulmumu.R.layout.tab_item_main, parent, false);
        ImageView icon = (ImageView) view.findViewById(io.rong.imkit.R.id.icon);
        TextView title = (TextView) view.findViewById(io.rong.imkit.R.id.title);
        icon.setImageResource(imgId);
        title.setText(titleId);
        return view;
    }

    private void selectTab(int tab) {
        selectedTab.set(tab);
    }


    @Override
    public void doAction(IAction action) {
        // Types not listed here are ignored; supportAction reports the same three types.
        switch (action.getType()) {
            case START:
                CommonUtils.runSilently(() -> {
                    // The payload's string form is read as a fully qualified activity class name.
                    // Failures such as an unknown class are handed to runSilently.
                    Intent intent = new Intent(this, Class.forName(action.getPayload().toString()));
                    if (action.getExtras() != null) {
                        intent.putExtras(action.getExtras());
                    }
                    startActivity(intent);
                });
                break;
            case SWITCH:
                CommonUtils.runSilently(() -> {
                    // Targets outside 0 to 2 fall back to the first tab, so a payload of 4 selects
                    // tab 0. A payload that is not an Integer fails the cast inside runSilently.
                    int targetTab = (int) action.getPayload();
                    selectedTab.set(targetTab > 2 || targetTab < 0 ? 0 : targetTab);
                });
                break;
            case NATIVE_START:
                CommonUtils.runLogged(() -> {
                    // Treats any NATIVE_START action as a NativeStartAction; its payload launches
                    // with this activity as the context.
                    NativeStartAction nativeStartAction = (NativeStartAction) action;
                    nativeStartAction.getPayload().launch(this);
                });
                break;
        }
    }

    @Override
    public boolean supportAction(IAction action) {
        return action.getType() == IAction.Type.START
                || action.getType() == IAction.Type.SWITCH
                || action.getType() == IAction.Type.NATIVE_START;
    }

    @Override
    public String onPageTitle() {
        return "主界面";
    }

    private void registerRestartReceiver() {
        // The filter and the receiver use the same action string.
        IntentFilter filter = new IntentFilter("com.lanbelor.action.restart.bm");
        restartReceiver = new FinishOnActionReceiver(this, "com.lanbelor.action.restart.bm");
        registerReceiver(restartReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a StartStrategy at the head of the queue is taken; any other pending entry stays
        // queued. The destination gets this activity as its action handler before it navigates
        // with the application context.
        if (ActionQueue.hasPending()) {
            Debugger.printLog("MainActivity",
                    "onResume, doStrategy---------------------------",
                    10 - 4);
            if (ActionQueue.peek() instanceof StartStrategy) {
                Destination dest = ActionQueue.dequeue();
                dest.setActionHandler(this);
                dest.navigate(getApplicationContext());
            }
        }
    }

    /**
     * Time of the last back press that showed the hint. Starting at 0 makes the first press always
     * show it.
     */
    private long lastBackPressTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventConsumed;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second press within 2500 ms moves the task to the background instead of finishing.
            // For example, presses at 0 and 1000 ms leave the app, while presses at 0 and 3000 ms
            // show the hint twice. Both outcomes consume the event.
            if (System.currentTimeMillis() - lastBackPressTime > 2500) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                eventConsumed = true;
            } else {
                moveTaskToBack(true);
                eventConsumed = true;
            }
        } else {
            eventConsumed = super.onKeyDown(keyCode, event);
        }
        return eventConsumed;
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered during initTabs.
        AppUtils.unregisterReceiverSafely(this, restartReceiver);
        super.onDestroy();
    }

}
