/*
 * Shows the detail of one service order, identified by the id passed in the order_id extra. start
 * launches the screen only for a non-blank id. initViews sets the header and hands the activity to
 * ServiceOrderPresenter, which reaches the id through getOrderNo. A loaded order is shown by
 * putting an OrderDetailFragment into order_container, and a null order gets a failure message
 * instead. showLoading and hideLoading open and close a progress dialog around the request.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.im.ServiceOrderPresenter;
import com.lanbelor.bm.presentation.view.order.OrderItemView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_orderview)
public class OrderViewActivity extends BaseActivity implements OrderItemView
{
    
    private static final String ORDER_ID_KEY="order_id";
    
    @Extra(ORDER_ID_KEY)
    protected String orderId;
    
    private ProgressDialog progressDialog;

    @Bean
    protected ServiceOrderPresenter presenter;
    
    public static void start(Context context,String orderId)
    {
        
        // A null or blank id launches nothing and gives no message.
        if(!CommonUtils.isBlank(orderId))
        {
            Intent intent=new Intent(context,OrderViewActivity_.class);
            intent.putExtra(ORDER_ID_KEY, orderId);
            context.startActivity(intent);
        }
    }
    
    @AfterViews
    protected void initViews()
    {
     
        header.setHeaderTitle(R.string.title_orderdetail);
        header.hideRightButton();
     
        presenter.setValue(this);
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
        return "订单详情";
    }

    @Override
    public String getOrderNo()
    {
        // Returns the injected order_id extra. This is null only if the screen was started without
        // going through start.
        return orderId;
    }

    @Override
    public void showMessage(String msg)
    {
        showMsg(msg);
    }

    @Override
    public void showOrder(IServiceOrderModel model)
    {
            
        // A null model shows a "failed to get order" message and leaves order_container empty.
        if(model==null)
        {
            showMsg("获取订单失败");
        }
        else
        {
            // replace, not add, so a second successful load swaps the detail fragment instead of
            // stacking another one.
            getSupportFragmentManager().beginTransaction().replace(R.id.order_container, OrderDetailFragment.newInstance(model)).commit();
        }
        
    }
    
    @Override
    public void showLoading()
    {
        // The dialog is kept in a field so that hideLoading can dismiss it. An empty int array is
        // passed as the last argument.
        progressDialog = AppUtils.showProgressDialog(this, "订单请求中",new int[0]);
        
    }

    @Override
    public void hideLoading()
    {
        // The guard lets hideLoading run when no dialog was ever shown or it is already gone.
        // Clearing the field drops the reference.
        if(progressDialog!=null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog=null;
        }
        
    }

}
