/*
 * Shows the current user's service appraisals as a paged recycler list. After its views are bound
 * it hides its own header, sets the empty-state picture and text, adds spacing between items and
 * then hands itself to AppraiseListPresenter as the view. As the AppraiseListView it answers
 * getUid, getLoadedCount and getPageSize, and it takes pages through showAppraises and errors
 * through showError. Pull and push gestures become presenter.refresh(false) and
 * presenter.refresh(true).
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable.RefreshMode;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.EvaluateAdapter;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.presenter.order.AppraiseListPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.order.AppraiseListView;
import com.lanbelor.bm.session.UserManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

/**
 * Fragment listing service evaluations
 */
@EFragment
public class EvaluateListFragment extends BaseRxRecyclerFragment<IServiceAppraiseModel> implements AppraiseListView
{
    @Bean
    protected AppraiseListPresenter presenter;
    
    @Bean
    protected UserManager helper;
    
    
    public static EvaluateListFragment newInstance()
    {
        return EvaluateListFragment_.builder().newFragment();

    }

    @AfterViews
    protected void initViews()
    {
        // The host screen supplies the visible title, so the base fragment's header is hidden.
        header.setVisibility(View.GONE);
        
        setTipsViewDrawable(R.mipmap.default_order2x);
        // The empty-list text is set at size 15 in colour #333333. The custom textSize tag is read
        // by the TextSizeTagHandler passed as the tag handler, and no image getter is given.
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>您还没有任何订单</textSize></font>", null, new TextSizeTagHandler()));
        
        // 10 dp is converted to pixels for the device's density before the offset decoration is
        // built.
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getActivity(), 10)));
        
        // The presenter is attached last, so the list, its decoration and the empty state are
        // ready before any data can arrive.
        presenter.setValue(this);
        
    }

    @Override
    protected RxRecyclerAdapter<IServiceAppraiseModel> initRxAdapter()
    {
        return new EvaluateAdapter(getContext());
    }

    @Override
    protected void onRefresh(RefreshMode mode)
    {
        // Each gesture is passed on as the isMore flag: PULL gives false and PUSH gives true. Any
        // other mode does nothing.
        switch (mode)
        {
            case PULL:
                presenter.refresh(false);
                break;
            case PUSH:
                presenter.refresh(true);
                break;
        }
    }
    
    @Override
    public String onPageTitle()
    {
       return "评价列表";
    }
    
    
    

    @Override
    public void showLoading()
    {
        firstLoading();
        
    }
    
    
    @Override
    public void refresh()
    {
        // Starts a pull refresh, which loads again from the first item.
        startRefreshing(RefreshMode.PULL);
    }
    
    @Override
    public int getLoadedCount()
    {
        // Returns the number of items already in the adapter. For example, it is 20 after two full
        // pages.
        return mAdapter.getCount();
    }

    @Override
    public int getPageSize()
    {
        // The page size is fixed at 10, and onDataSize in showAppraises measures each page against
        // it.
        return 10;
    }

    @Override
    public void showAppraises(List<IServiceAppraiseModel> items,boolean isMore)
    {
        // Passes the received count and the page size to the base class. A short last page of 7
        // items gives onDataSize(7, 10).
        onDataSize(CommonUtils.sizeOf(items),getPageSize());
        // A first page (isMore false) replaces every item in the adapter, and a following page is
        // appended after the items already shown.
        if(!isMore)
           mAdapter.setItems2(items);
        else
           mAdapter.addItems(items);
    }

    @Override
    public void showError(String error)
    {
        showMsg(error);
    }

    @Override
    public String getUid()
    {
        // The current user's id is what the presenter reads through getUid.
        return helper.getUid();
    }

}
