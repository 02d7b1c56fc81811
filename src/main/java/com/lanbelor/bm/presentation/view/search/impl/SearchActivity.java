/*
 * Search screen with a keyword box, a button that either cancels or submits, one tab per
 * SearchType, and three fragments stacked in one container: all-type results, single-type results
 * and history. State lives in three RxProperty values: keywordProperty follows the text box,
 * queryProperty holds the committed query, and searchTypeProperty holds the selected tab. Bindings
 * set up in setupFragments switch the result fragment when the type changes, which also re-runs
 * doSearch. A keyword of two or more non-blank characters hides history and turns the button into
 * 搜索; anything shorter brings history back and shows 取消. doSearch sends the query to the history
 * fragment and to the current fragment when it is a SearchableView.
 */
package com.lanbelor.bm.presentation.view.search.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.Pair;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.reflect.Reflector;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.annotations.HideInputMethod;
import com.lanbelor.bm.presentation.helper.listener.TabSelectedListener;
import com.lanbelor.bm.presentation.view.components.behavior.ScrollFabSlideBehavior;
import com.lanbelor.bm.presentation.view.hospital.impl.FreeConsultActivity;
import com.lanbelor.bm.presentation.view.search.SearchableView;
import com.lanbelor.bm.presentation.view.search.SearchableView.SearchType;
import com.ogaclejapan.rx.binding.RxProperty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_search_main)
public class SearchActivity extends BaseActivity implements SearchAllFragment.SearchTypeListener, SearchHistoryFragment.SearchKeywordListener {
    @ViewById(R.id.key_word)
    protected EditText keywordInput;
    @ViewById(R.id.submit)
    protected TextView submitButton;
    @ViewById(R.id.tab)
    protected TabLayout tabLayout;
    private SearchAllFragment primaryFragment;
    private Fragment currentFragment;
    private SingleItemSearchFragment secondaryFragment;
    private SearchHistoryFragment historyFragment;
    private FloatingActionButton searchFab;
    private Subscription subscription;
    /**
     * Updated on every keystroke; it only drives the history toggle and the button label, never
     * the search itself.
     */
    private RxProperty<String> keywordProperty = RxProperty.of("");
    /**
     * Changed only by submit or by picking a history keyword, so typing alone never starts a
     * search.
     */
    private RxProperty<String> queryProperty = RxProperty.of("");
    private RxProperty<SearchType> searchTypeProperty = RxProperty.of(SearchType.ALL);


    /**
     * Starts SearchActivity_ with a shared-element transition that pairs the container, icon and
     * hint views with transition names from string resources.
     */
    public static void startWithTransition(Activity activity, View container, View icon, View hint) {
        Intent intent = new Intent(activity, SearchActivity_.class);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity,
                        new Pair<View, String>(container, activity.getResources().getString(R.string.transition_name_search_container)),
                        new Pair<View, String>(icon, activity.getResources().getString(R.string.transition_name_search_icon)),
                        new Pair<View, String>(hint, activity.getResources().getString(R.string.transition_name_search_hint))
                );
        activity.startActivity(intent, optionsCompat.toBundle());
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity_.class));
    }


    @AfterViews
    protected void setupViews() {
        //隐藏头部
        header.setVisibility(View.GONE);
        setupFab();
        setupListeners();
        setupFragments();

    }

    private void setupFab() {
        searchFab = new FloatingActionButton(this);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored at the bottom end with a 30dp end margin and a 60dp bottom margin; at 3x
        // density that is 90px and 180px.
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        int margin = AppUtils.dpToPx(this, 30);
        lp.setMargins(0, 0, margin, margin * 2);
        // The behaviour is set through the CoordinatorLayout params, so it only works because the
        // button is added as a direct child of the coordinator below.
        lp.setBehavior(new ScrollFabSlideBehavior());
        searchFab.setLayoutParams(lp);
        searchFab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.text_mfzx, getTheme()));
        searchFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorControlOrange)));
        searchFab.setCompatElevation(50f);
        // Sets FloatingActionButton's maxImageSize field by name to 36dp (support 28 names it so,
        // without the older "m" prefix), so it depends on the library keeping that name.
        Reflector.of(searchFab)
                .set("maxImageSize", AppUtils.dpToPx(this, 36))
                .apply();
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        coordinatorLayout.addView(searchFab);
        searchFab.setOnClickListener(v -> FreeConsultActivity.start(this));
    }

    private void setupListeners() {
        // Copies every text change into keywordProperty, which feeds the keyword binding in
        // setupFragments.
        keywordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                keywordProperty.set(s.toString());
            }
        });
        submitButton.setOnClickListener((v) -> {
            // The label set by the keyword binding decides the mode: with 取消 the button goes back,
            // otherwise the current keyword is committed and searched.
            if ("取消".equals(submitButton.getText())) {
                onBackPressed();
            } else {
                queryProperty.set(keywordProperty.get());
                doSearch();
            }
        });


        // Tabs are added in enum declaration order with the type as tag, so tab index equals
        // ordinal; onSearchTypeChanged relies on this.
        for (SearchType type : SearchType.values()) {
            tabLayout.addTab(tabLayout.newTab().setText(type.text()).setTag(type));
        }


        tabLayout.addOnTabSelectedListener(new TabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                searchTypeProperty.set((SearchType) tab.getTag());
            }
        });
    }

    private void setupFragments() {

        // All three fragments are added to the same container in one transaction. After that only
        // hide and show switch them, so none are removed or recreated.
        primaryFragment = SearchAllFragment.create();
        secondaryFragment = SingleItemSearchFragment.newInstance();

        historyFragment = SearchHistoryFragment.create();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.beginTransaction()
                .add(R.id.search_content_container, primaryFragment)
                .add(R.id.search_content_container, secondaryFragment)
                .add(R.id.search_content_container, historyFragment)
                .commit();

        //切换主要内容Fragment
        subscription = Subscriptions.from(
                RxViewBinder.findInActivity(this, R.id.search_content_container)
                        .bind(searchTypeProperty, (container, type) -> {
                            // ALL shows the all-types fragment; every other type shows the
                            // single-type fragment.
                            switch (type) {
                                case ALL:
                                    showFragment(primaryFragment);
                                    hideFragment(secondaryFragment);
                                    break;
                                default:
                                    showFragment(secondaryFragment);
                                    hideFragment(primaryFragment);
                                    break;
                            }
                        }),
                RxViewBinder.wrap(submitButton)
                        .bind(keywordProperty, (container, keyword) -> {
                            // Needs at least two characters and not all blank. "a" or two spaces
                            // keep history with 取消; a two-character word such as 感冒 hides history
                            // and shows 搜索.
                            if (CommonUtils.isNotBlank(keyword) && keyword.length() >= 2) {
                                //显示
                                hideHistoryFragment();
                                submitButton.setText("搜索");
                            } else {
                                showHistoryFragment();
                                submitButton.setText("取消");
                            }
                        })
        );
    }

    private void hideFragment(Fragment fragment) {
        System.out.println("显示内容Fragment:" + fragment.getClass().getSimpleName());
        // A hide is committed only for a fragment that is currently visible.
        if (!fragment.isHidden()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(fragment)
                    .commit();
        }
    }

    private void showFragment(Fragment fragment) {
        System.out.println("隐藏内容Fragment:" + fragment.getClass().getSimpleName());
        // While history is on screen the fragment is not shown but still becomes currentFragment,
        // so hideHistoryFragment reveals it later. doSearch then re-runs the committed query for
        // the new type.
        if (historyFragment.isHidden()) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.show(fragment);
            transaction.commit();
        }
        currentFragment = fragment;
        doSearch();
    }

    private void showHistoryFragment() {
        System.out.println("显示历史Fragment------------------");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Hiding the result fragment and showing history happen in one transaction.
        if (currentFragment != null && !currentFragment.isHidden()) {
            transaction.hide(currentFragment);
        }
        if (historyFragment.isHidden()) {
            transaction.show(historyFragment);
        }
        transaction.commit();
    }


    private void hideHistoryFragment() {
        System.out.println("隐藏历史Fragment------------------");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!historyFragment.isHidden()) {
            transaction.hide(historyFragment);
        }

        // If no type switch has chosen a fragment yet, the all-types fragment is shown.
        if (currentFragment == null) {
            currentFragment = primaryFragment;
        }

        transaction.show(currentFragment)
                .commit();
    }

    @Override
    public void finish() {
        // Ends both property bindings when the activity finishes.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
        super.finish();
    }

    @HideInputMethod
    private void doSearch() {
        String query = queryProperty.get();
        // A blank committed query is only logged; neither fragment is told anything.
        if (CommonUtils.isBlank(query)) {
            System.out.println("关键字为空，不可搜索");
        } else {
            //显示搜索结果,保存搜索历史
            historyFragment.showMessage(query);
            // If currentFragment is still null or is not a SearchableView, only the history
            // fragment receives the query.
            if (currentFragment instanceof SearchableView) {
                ((SearchableView) currentFragment).setSearch(query, searchTypeProperty.get());
            }
        }
    }

    @Override
    public String onPageTitle() {
        return "搜索";
    }


    @Override
    public void onSearchTypeChanged(SearchType type) {
        // Looks up the tab by ordinal, so DISEASE selects the second tab even though its code is
        // 4. Selecting the tab fires the tab listener, which updates searchTypeProperty. getTabAt
        // returns null for an index that has no tab.
        TabLayout.Tab tabAt = tabLayout.getTabAt(type.ordinal());
        if (tabAt != null) {
            tabAt.select();
        }
    }

    @Override
    public void onKeywordSelected(String keyword) {
        //将关键字填入搜索框，并立关闭键盘，保存历史
        keywordInput.setText(keyword);
        queryProperty.set(keywordProperty.get());
        doSearch();
    }
}
