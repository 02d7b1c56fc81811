/*
 * Hosts the evaluation list. Once the views are bound it titles the header, hides the header's
 * right button and puts an EvaluateListFragment into list_container, and that fragment does all
 * the loading and paging. The header's back button goes to onBackPressed.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_evaluatelist)
public class EvaluateListActivity extends BaseActivity
{
  
    public static void start(Context context)
    {
        // Launches EvaluateListActivity_ rather than this class, and passes no extras, since the
        // list needs no arguments.
        context.startActivity(new Intent(context,EvaluateListActivity_.class));
        
    }
    
    @AfterViews
    protected void initViews()
    {
        header.setHeaderTitle(R.string.title_evaluatelist);
        header.hideRightButton();
        
        // replace, not add, so a second run of initViews swaps the fragment in list_container
        // instead of stacking another one on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, EvaluateListFragment.newInstance()).commit();
        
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
        return "评价列表";
    }

}
