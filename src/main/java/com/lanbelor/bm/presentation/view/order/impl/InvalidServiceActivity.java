/*
 * Lists the current user's invalid service orders, 10 per page. initViews sets the header and the
 * empty state, adds spacing, shows the first-loading state and then hands itself to
 * GenericListPresenter. Refreshes call presenter.refresh with false for a pull and true otherwise,
 * and the results come back through showItems. Rows are drawn by a DelegatingAdapter with an
 * InvalidServiceOrderProcessor. Its click listeners open the doctor's detail screen, or an order
 * or operation detail screen chosen by the service category.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable.RefreshMode;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.adapter.processor.InvalidServiceOrderProcessor;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.presenter.order.GenericListPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.lanbelor.bm.presentation.view.order.GenericListView;
import com.lanbelor.bm.session.UserManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity
public class InvalidServiceActivity extends BaseRxRecyclerActivity<Object> implements GenericListView
{
    
    @Bean
    protected GenericListPresenter presenter;
    
    @Bean
    protected UserManager helper;
    
    public static void start(Context context)
    {
        // Uses the base class intent helper. No extras are passed, because the list is keyed by
        // getUid().
        context.startActivity(intent(context, InvalidServiceActivity_.class));
        
    }
    
    @AfterViews
    protected void initViews()
    {
        header.setHeaderTitle(R.string.invalid_service);
        header.hideRightButton();
        
        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>",null,new TextSizeTagHandler()));
        
        
        // The filter is false only for position 0, so the first row is excluded from the 10 dp
        // offset that every later row gets.
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(this, 10)).setFilter(pos->{return pos!=0;}));
        
        // The loading state is shown before the presenter is attached, so it is already visible
        // when loading begins.
        firstLoading();
        
        presenter.setValue(this);
    }
    
    
    @Override
    protected RxRecyclerAdapter<Object> createAdapter()
    {
        // The adapter is typed Object because its rows are drawn through the delegate processor
        // rather than by one fixed model type.
        return new DelegatingAdapter(this).setTypeDelegate(new InvalidServiceOrderProcessor(1).setDoctorClickListener((view,model)->{
            
            // Opens the detail screen of the doctor in the clicked row.
            DoctorDetailActivity.start(this, model);
            
        }).setServiceOrderClickListener((v,orderModel)->{
            
            IServiceModel service=orderModel.getService().get();
            // Both the service and its category must be present. If either is missing, the click
            // does nothing.
            if(service!=null && service.getCategory().get()!=null)
            {
                ServiceCategory category=service.getCategory().get();
               
                    // Categories are matched by id. IM and telephone orders open
                    // OrderDetailActivity, outpatient and operation orders open
                    // OperationDetailActivity, and any other category does nothing.
                    if(ServiceCategory.IM_SERVICE.id.equals(category.id) || ServiceCategory.TEL_SERVICE.id.equals(category.id)  )
                    {
                        OrderDetailActivity.start(this, orderModel);
                    }
                    else if(ServiceCategory.OUTPATIENT_SERVICE.id.equals(category.id) || ServiceCategory.OPERATION_SERVICE.id.equals(category.id) )
                    {
                        OperationDetailActivity.start(this, orderModel);
                    }
                    
            }
            
        }));
    }

    @Override
    protected void onRefresh(RefreshMode mode)
    {
        
        // Only PULL passes false, which reloads from the start. PUSH or any other mode passes true
        // and asks for the next page.
        presenter.refresh(!RefreshMode.PULL.equals(mode));
        
    }
    
   

    @Click(R.id.baseheader_back)
    protected void onBackClick(View v)
    {
        switch (v.getId())
        {
            case R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }
    
    @Override
    public String onPageTitle()
    {
        return getResources().getString(R.string.invalid_service);
    }


    @Override
    public void showLoading()
    {
        firstLoading();
    }
    
    @Override
    public void refresh()
    {
        // Reloads from the first item.
        presenter.refresh(false);
    }
    
    @Override
    public int getLoadedCount()
    {
        // Returns the number of rows already in the adapter, for example 10 after one full page.
        return mAdapter.getCount();
    }

    @Override
    public int getPageSize()
    {
        return 10;
    }

    @Override
    public void showItems(List<Object> items,boolean isMore)
    {
        // The received count is measured against the page size of 10. An empty page gives
        // onDataSize(0, 10).
        onDataSize(CommonUtils.sizeOf(items),getPageSize());
        // isMore false replaces the whole list, and true appends the new page after the rows
        // already loaded.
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
        // The current user's id keys the list.
        return helper.getUid();
    }
   

}
