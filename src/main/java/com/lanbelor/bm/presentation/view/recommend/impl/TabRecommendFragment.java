/*
 * Hosts the recommendation screen: a keyword search bar above two tabs, with treat centers first
 * and doctors second. Both child lists get the same RecommendQueryParams object, so the doctor
 * name typed into the search box is written once and seen by both. doSearch then hands the params
 * over again and reloads each list. The nested builders supply the category, query and hospital
 * keyword, and these must be set before setupViews runs, because setupViews reads them when it
 * builds the children.
 */
package com.lanbelor.bm.presentation.view.recommend.impl;

import android.animation.LayoutTransition;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.CommonBaseFragment;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.HideImputMethodAspect;
import com.lanbelor.bm.aspect.annotations.HideInputMethod;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.enums.SubordinationType;
import com.lanbelor.bm.data.entity.query.RecommendQueryParams;
import com.lanbelor.bm.presentation.model.IHospitalModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 推荐列表父容器
 */
@EFragment
public class TabRecommendFragment extends CommonBaseFragment {

    /**
     * Join point static part for doSearch; it lets the hide-input advice be applied by hand at the
     * start of doSearch.
     */
    private static JoinPoint.StaticPart doSearchPoint = null;

    @ViewById(R.id.tab)
    protected TabLayout tabLayout;

    @ViewById
    protected ViewPager viewPager;

    @ViewById(R.id.key_word)
    protected EditText keywordInput;

    @ViewById
    protected View submitButton;

    private ViewGroup searchContainer;

    private ServiceCategory serviceCategory;

    private String keyword;

    private RecommendQueryParams queryParams;

    private DoctorRecommendListFragment doctorFragment;

    private TreatCenterRecommendFragment treatCenterFragment;

    /**
     * Defaults to NONE; it becomes HOSPITAL only through setKeyword.
     */
    private SubordinationType subordinationType;

    {
        subordinationType = SubordinationType.NONE;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TabRecommendFragment.java", TabRecommendFragment.class);
        doSearchPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "doSearch", "com.lanbelor.bm.presentation.view.recommend.impl.TabRecommendFragment", "", "", "", "void"), 198);
    }

    /**
     * Setting a keyword also scopes both children to HOSPITAL subordination.
     * HospitalTabRecommendFragmentBuilder calls this even when setHospital was never called, which
     * leaves keyword null but the type HOSPITAL.
     */
    private TabRecommendFragment setKeyword(String word) {
        keyword = word;
        subordinationType = SubordinationType.HOSPITAL;
        return this;
    }

    public static TabRecommendFragment newInstance() {
        return TabRecommendFragmentBinding.createInstance().buildFragment();
    }

    private static TabRecommendFragment createFragment() {
        return TabRecommendFragmentBinding.createInstance().buildFragment();
    }

    private TabRecommendFragment setServiceCategory(ServiceCategory category) {
        this.serviceCategory = category;
        return this;
    }

    private TabRecommendFragment setQueryParams(RecommendQueryParams params) {
        this.queryParams = params;
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend_tab;
    }

    @AfterViews
    protected void setupViews() {
        header.setHeaderTitle(R.string.recommend);
        header.showBackButton();
        header.hideRightButton();

        // Without a builder-supplied query, a new empty one is made here and shared with both
        // children below.
        if (queryParams == null) {
            queryParams = new RecommendQueryParams();
        }

        // 有关键字时显示提交按钮, 清空时重新查询
        keywordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Example: typing abc sets doctorName to abc and shows the submit button without
                // querying. Deleting back to empty, or to spaces only, clears doctorName, hides
                // the button and searches at once, so the lists return to the unfiltered query.
                String text = AppUtils.getTrimmedText(keywordInput);
                if (CommonUtils.isNotBlank(text)) {
                    queryParams.doctorName = text;
                    addSubmitButton();
                } else {
                    queryParams.doctorName = null;
                    removeSubmitButton();
                    doSearch();
                }
            }
        });

        // 增加动画效果
        searchContainer = (ViewGroup) submitButton.getParent();
        // The container was captured from the button's parent before the button is removed below,
        // since getParent would return null afterwards; the 300 ms transition animates the button
        // appearing and disappearing.
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(300);
        searchContainer.setLayoutTransition(transition);

        // Tapping submit runs the same search as clearing the field, using the doctorName the
        // watcher stored last.
        submitButton.setOnClickListener(v -> doSearch());

        // 默认隐藏提交按钮
        removeSubmitButton();

        // Both children get the same query reference plus this fragment's subordination type and
        // keyword; the order of adding fixes the tabs: index 0 is treat centers and index 1 is
        // doctors.
        List<CommonBaseFragment> fragments = new ArrayList<>();
        treatCenterFragment = TreatCenterRecommendFragment.newInstance()
                .setQueryParams(queryParams)
                .setSubordinationType(subordinationType)
                .setKeyword(keyword);
        doctorFragment = DoctorRecommendListFragment.newInstance()
                .setQueryParams(queryParams)
                .setSubordinationType(subordinationType)
                .setKeyword(keyword);
        // A category from the builder hides this screen's header and narrows both children to that
        // category.
        if (serviceCategory != null) {
            header.setVisibility(View.GONE);
            treatCenterFragment.setServiceCategory(serviceCategory);
            doctorFragment.setServiceCategory(serviceCategory);
        }
        fragments.add(treatCenterFragment);
        fragments.add(doctorFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        tabLayout.setupWithViewPager(viewPager);

        // Custom tab views can be set only after setupWithViewPager has created the tabs; each one
        // shows the adapter's title for its position.
        for (int i = 0, n = tabLayout.getTabCount(); i < n; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.createTabView(i));
            }
        }
    }

    @HideInputMethod
    private void doSearch() {
        // The join point is built by hand and passed to the input-method hiding advice, so both
        // the button path and the watcher path get it before reloading.
        JoinPoint joinPoint = Factory.makeJP(doSearchPoint, this, this);
        HideImputMethodAspect.aspectOf().weaveHideInputMethodAdvice(joinPoint);
        // The child fields are assigned in setupViews, and doSearch is reached only from listeners
        // registered there.
        treatCenterFragment.setQueryParams(queryParams).reload();
        doctorFragment.setQueryParams(queryParams).reload();
    }

    private void removeSubmitButton() {
        // The parent checks make both helpers idempotent: removing a detached button or adding an
        // attached one does nothing, and addView appends the button at the end of the container.
        if (submitButton.getParent() != null) {
            searchContainer.removeView(submitButton);
        }
    }

    private void addSubmitButton() {
        if (submitButton.getParent() == null) {
            searchContainer.addView(submitButton);
        }
    }

    @Override
    public String onPageTitle() {
        return getResources().getString(R.string.recommend);
    }

    public static class TabRecommendFragmentBuilder {

        private ServiceCategory serviceCategory;

        private RecommendQueryParams queryParams;

        public TabRecommendFragmentBuilder setServiceCategory(ServiceCategory serviceCategory) {
            this.serviceCategory = serviceCategory;
            return this;
        }

        public TabRecommendFragmentBuilder setQueryParams(RecommendQueryParams queryParams) {
            this.queryParams = queryParams;
            return this;
        }

        /**
         * Stores category and query on the new instance; both take effect only when setupViews
         * later reads them.
         */
        public TabRecommendFragment build() {
            return createFragment()
                    .setServiceCategory(serviceCategory)
                    .setQueryParams(queryParams);

        }
    }

    public static class HospitalTabRecommendFragmentBuilder extends TabRecommendFragmentBuilder {

        private String keyword;

        public HospitalTabRecommendFragmentBuilder setHospital(IHospitalModel model) {
            keyword = model.getName().get();
            return this;
        }

        @Override
        public TabRecommendFragment build() {
            // Adds the keyword after the base build, which also switches subordination to
            // HOSPITAL.
            return super.build().setKeyword(keyword);
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        private List<CommonBaseFragment> fragments;

        {
            fragments = new ArrayList<>();
        }

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null or empty list is ignored, and the adapter keeps its previous list, which starts
         * empty.
         */
        void setFragments(List<CommonBaseFragment> fragments) {
            if (!CommonUtils.isEmptyCollection(fragments)) {
                this.fragments = fragments;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside the list return null instead of throwing.
            if (!CommonUtils.isEmptyCollection(fragments)
                    && position < fragments.size()) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (!CommonUtils.isEmptyCollection(fragments)
                    && position < fragments.size()) {
                // Each tab title comes from the child's pageTitle; other positions fall back to
                // the default.
                return fragments.get(position).pageTitle();
            }
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        View createTabView(int position) {
            // Inflated without a parent, because Tab.setCustomView in setupViews installs the
            // result.
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_recommend, null);
            TextView title = (TextView) tabView.findViewById(R.id.title);
            title.setText(getPageTitle(position));
            return tabView;
        }

    }
}
