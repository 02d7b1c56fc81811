/*
 * Hosts the order list screen. launch passes a boolean flag as an extra, and once views exist the
 * activity titles its header and puts an OrderListMainFragment built from that flag into the list
 * container.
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
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_orderlist)
public class OrderListActivity extends BaseActivity {
    public static final String FLAG_TYPE_KEY = "_flag_type";

    /**
     * Filled from the FLAG_TYPE_KEY extra. When the extra is absent it stays true, which makes
     * OrderListMainFragment show the consultation tabs.
     */
    @Extra(FLAG_TYPE_KEY)
    protected boolean flagType = true;

    @Override
    public String onPageTitle() {
        return "订单列表";
    }

    public static void launch(Context context, boolean flag) {
        // Targets OrderListActivity_, the subclass that injects the extra into flagType.
        Intent i = new Intent(context, OrderListActivity_.class);
        i.putExtra(FLAG_TYPE_KEY, flag);
        context.startActivity(i);
    }

    @AfterViews
    protected void setupContent() {
        header.setHeaderTitle(R.string.title_orderlist);
        header.showBackButton();
        // replace removes any fragment already in list_container, so running this again swaps the
        // list instead of stacking a second one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, OrderListMainFragment.newInstance(flagType))
                .commit();
    }

    @Click(R.id.baseheader_back)
    protected void onBackClick(View v) {
        // Only the baseheader_back id from the com.lanbelor.im R class calls onBackPressed; any
        // other id does nothing.
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }
}
