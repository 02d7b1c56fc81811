/*
 * Shows order lists as two tabs, choosing consultation or appointment pages from the consult
 * argument. newInstance builds the OrderListMainFragmentWithViews subclass, which binds tabLayout
 * and viewPager and then calls setupTabs. setupTabs fills a pager with one OrderRecordFragment per
 * page and links the tab strip to it.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.CommonBaseFragment;
import com.bm.lib.common.android.presentation.ui.components.CustomViewPager;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment
public class OrderListMainFragment extends CommonBaseFragment{
    /**
     * Defaults to true, so a missing argument gives the two consultation pages.
     */
    @FragmentArg
    protected boolean consult = true;

    @ViewById(R.id.tabLayout)
    protected TabLayout tabLayout;

    @ViewById(R.id.pager)
    protected CustomViewPager viewPager;

    public static CommonBaseFragment newInstance(boolean consult) {
        return OrderListMainFragmentWithViews.builder()
                .withConsult(consult)
                .create();
    }

    @AfterViews
    protected void setupTabs() {
        header.setVisibility(View.GONE);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
        pagerAdapter.setPages(buildPages());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(com.lanbelor.im.R.color.colorAccent));
        // Linked only after the adapter is set, so the tab strip can take its tabs from the
        // pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    private List<CommonBaseFragment> buildPages() {
        List<CommonBaseFragment> pages = new ArrayList<>();
        // consult true gives IMAGE_CONSULT (0), then TEL_CONSULT (1). false gives
        // OUTPATIENT_APPOINTMENT (2), then OPERATION_APPOINTMENT (3). List order is pager order.
        if (consult) {
            pages.add(createPage(OrderRecordFragment.IMAGE_CONSULT, "图文咨询"));
            pages.add(createPage(OrderRecordFragment.TEL_CONSULT, "电话咨询"));
        } else {
            pages.add(createPage(OrderRecordFragment.OUTPATIENT_APPOINTMENT, "门诊预约单"));
            pages.add(createPage(OrderRecordFragment.OPERATION_APPOINTMENT, "手术预约单"));
        }
        return pages;
    }

    private CommonBaseFragment createPage(int type, String title) {
        // Yields an OrderListFragment with type as its status argument; the title is set on the
        // instance, not in its arguments.
        OrderRecordFragment fragment = OrderRecordFragment.newInstance(type);
        fragment.setPageTitle(title);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_operationlist_main;
    }

    @Override
    public String onPageTitle() {
        return "订单列表";
    }
}
